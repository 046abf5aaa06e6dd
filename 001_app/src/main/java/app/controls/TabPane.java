package app.controls;

import com.garlevel.util.ControlSerializer;

import errors.InvalidInputException;
import errors.UnexpectedStateException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import ui.Container;
import ui.Control;
import ui.ControlFactory;
import ui.EventListener;
import ui.Form;
import ui.ImageStore;
import ui.MenuLoader;

/**
 * Container with a single tab header above exactly one Form, which is its only item at index 0.
 */
public final class TabPane extends Container {
   Form content;
   TabHeader header;

   public TabPane(int id) {
      super(id);
      this.header = new TabHeader();
   }

   /**
    * The listener is forwarded to the form so events from its controls reach the same handler; the
    * form must already be deserialized.
    */
   public final void setListener(EventListener listener) {
      super.setListener(listener);
      this.content.setListener(listener);
   }

   public final void show() {
      super.show();
      this.content.show();
   }

   public final void layout() {
      super.layout();
      this.header.layout();
      this.content.setMarginX(2);
      this.content.setMarginY(2);
      this.content.setBoundsWidth(this.getBoundsWidth());
      // The form fills the area below the header: a pane 200 high with a 30 high header gives a
      // form 170 high placed at y = 30.
      this.content.setBoundsHeight(this.getBoundsHeight() - this.header.getHeight());
      this.content.setPosition(0, this.header.getHeight());
      this.content.layout();
   }

   public final int getItemCount() {
      return 1;
   }

   /**
    * Any index other than 0 throws InvalidInputException, since the form is the only child.
    */
   public final Control getItem(int index) {
      if(index == 0) {
         return this.content;
      } else {
         throw new InvalidInputException();
      }
   }

   public final int getFocusIndex() {
      return 0;
   }

   public final int getSelectedIndex() {
      return 0;
   }

   public final int indexOf(Control control) {
      if(control.equals(this.content)) {
         return 0;
      } else {
         throw new InvalidInputException();
      }
   }

   /**
    * Children cannot be added; the form's content comes only from deserialization.
    */
   public final void addItem(Control control) {
      throw new UnexpectedStateException();
   }

   public final void setItemFocusable(int index, boolean focusable) {
   }

   public final void hideContent() {
      this.content.hideContent();
   }

   public final void paint(Graphics g) {
      this.header.paint(g, false);
      this.content.draw(g);
   }

   public final int getControlType() {
      return 1017;
   }

   public final byte[] serialize() throws IOException {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      output.write(super.serialize());
      output.write((byte[])null);
      ControlFactory.getInstance();
      ControlSerializer.write(this.content, output);
      return output.toByteArray();
   }

   /**
    * Header fields are read in fixed order and must match the layout data byte for byte; each
    * image id is resolved through ImageStore as soon as it is read.
    */
   public final ByteArrayInputStream deserialize(ByteArrayInputStream stream) throws IOException {
      super.deserialize(stream);
      this.header.setTitle(MenuLoader.readString(stream));
      this.header.setFontId(MenuLoader.readSigned(stream, 1));
      this.header.setFont(ImageStore.getInstance().getFont(this.header.getFontId()));
      this.header.setTitleColor(MenuLoader.readSigned(stream, 1));
      this.header.setSelectedTitleColor(MenuLoader.readSigned(stream, 1));
      this.header.setBackgroundColor(MenuLoader.readSigned(stream, 1));
      this.header.setLeftPadding(MenuLoader.readShort(stream));
      this.header.setRightPadding(MenuLoader.readShort(stream));
      this.header.setTopPadding(MenuLoader.readShort(stream));
      this.header.setBottomPadding(MenuLoader.readShort(stream));
      this.header.setTabSpacing(MenuLoader.readShort(stream));
      this.header.setTitleSpacing(MenuLoader.readShort(stream));
      this.header.setTabLeftImageId(MenuLoader.readUnsigned(stream, 2));
      this.header.setTabLeftImage(ImageStore.getInstance().getImage(this.header.getTabLeftImageId()));
      this.header.setTabCenterImageId(MenuLoader.readUnsigned(stream, 2));
      this.header.setTabCenterImage(ImageStore.getInstance().getImage(this.header.getTabCenterImageId()));
      this.header.setTabRightImageId(MenuLoader.readUnsigned(stream, 2));
      this.header.setTabRightImage(ImageStore.getInstance().getImage(this.header.getTabRightImageId()));
      this.header.setSelectedTabLeftImageId(MenuLoader.readUnsigned(stream, 2));
      this.header.setSelectedTabLeftImage(ImageStore.getInstance().getImage(this.header.getSelectedTabLeftImageId()));
      this.header.setSelectedTabCenterImageId(MenuLoader.readUnsigned(stream, 2));
      this.header.setSelectedTabCenterImage(ImageStore.getInstance().getImage(this.header.getSelectedTabCenterImageId()));
      this.header.setSelectedTabRightImageId(MenuLoader.readUnsigned(stream, 2));
      this.header.setSelectedTabRightImage(ImageStore.getInstance().getImage(this.header.getSelectedTabRightImageId()));
      this.header.setLeftArrowImageId(MenuLoader.readUnsigned(stream, 2));
      this.header.setLeftArrowImage(ImageStore.getInstance().getImage(this.header.getLeftArrowImageId()));
      this.header.setRightArrowImageId(MenuLoader.readUnsigned(stream, 2));
      this.header.setRightArrowImage(ImageStore.getInstance().getImage(this.header.getRightArrowImageId()));
      this.header.setBorderColor(MenuLoader.readSigned(stream, 1));
      this.header.setBorderThickness(MenuLoader.readUnsigned(stream, 2));
      this.header.setHighlightColor(MenuLoader.readSigned(stream, 1));
      this.header.setShadowColor(MenuLoader.readSigned(stream, 1));
      this.header.setMinTabWidth(MenuLoader.readUnsigned(stream, 2));
      this.header.setMinTabHeight(MenuLoader.readUnsigned(stream, 2));
      this.header.setTitleOffsetX(MenuLoader.readSigned(stream, 2));
      this.header.setTitleOffsetY(MenuLoader.readSigned(stream, 2));
      // Two flags are read only to keep the stream position aligned; their values are not used.
      MenuLoader.readBoolean(stream);
      MenuLoader.readBoolean(stream);
      ControlFactory.getInstance();
      // The nested form is read last from the same stream and gets this pane as its parent, so
      // layout and events reach it.
      this.content = (Form)ControlSerializer.read(stream, ControlFactory.getInstance());
      this.content.setParent(this);
      return stream;
   }

   public final String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("TabPane: ");
      buffer.append(this.getId());
      return buffer.toString();
   }
}

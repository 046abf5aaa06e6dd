/*
 * Lays out a header above a nested content Form and routes calls to that content. load reads the
 * header's fonts, colors, paddings and images from a layout stream in a fixed order. It then reads
 * the content Form through EntityFactory and sets this pane as its parent. layout sizes the
 * content from the header height. setListener, onEnter, paint and hideContent all pass through to
 * the content, so load must run before any of them.
 */
package app.controls;

import com.garlevel.util.ValueSerializer;

import errors.InvalidInputException;
import errors.UnexpectedStateException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

import runtime.Form;
import runtime.Component;
import runtime.EntityFactory;
import runtime.Listener;
import runtime.ResourceCache;
import runtime.ControlUtils;

/**
 * Form with a single tab header above exactly one Form, which is its only item at index 0.
 */
public final class TabPane extends Form {
   /**
    * Set only by load and null until then.
    */
   Form content;
   /**
    * Created in the constructor, so the header exists before load fills in its fields.
    */
   TabHeader header;

   public TabPane(int id) {
      super(id);
      this.header = new TabHeader();
   }

   /**
    * The listener is set on both the pane and the content, so events from controls inside the
    * content reach the same listener.
    */
   public final void setListener(Listener listener) {
      super.setListener(listener);
      this.content.setListener(listener);
   }

   public final void onEnter() {
      super.onEnter();
      this.content.onEnter();
   }

   /**
    * The header is laid out first because the content's height and y position come from the header
    * height. For example, a pane 200 high with a 30-pixel header gives content 170 high placed at
    * y 30.
    */
   public final void layout() {
      super.layout();
      this.header.layout();
      // The 2-pixel margins are set before the content is sized and laid out, so its own layout
      // uses them.
      this.content.setMarginX(2);
      this.content.setMarginY(2);
      this.content.setBoundsWidth(this.getWidth());
      this.content.setBoundsHeight(this.getHeight() - this.header.getHeight());
      this.content.setPosition(0, this.header.getHeight());
      this.content.layout();
   }

   public final int getItemCount() {
      return 1;
   }

   /**
    * Index 0 is the only valid item; any other index throws InvalidInputException.
    */
   public final Component getItem(int index) {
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

   /**
    * The control is compared with equals, so anything other than the content throws instead of
    * returning an index.
    */
   public final int indexOf(Component control) {
      if(control.equals(this.content)) {
         return 0;
      } else {
         throw new InvalidInputException();
      }
   }

   /**
    * Items cannot be added; the content comes only from load.
    */
   public final void addItem(Component control) {
      throw new UnexpectedStateException();
   }

   /**
    * This does nothing, so the single item's focusability never changes.
    */
   public final void setItemFocusable(int index, boolean focusable) {
   }

   public final void hideContent() {
      this.content.hideContent();
   }

   /**
    * The header is drawn first, with false as its second argument, and the content then draws
    * itself in the area below it.
    */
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
      EntityFactory.getInstance();
      ValueSerializer.writeValue(this.content, output);
      return output.toByteArray();
   }

   /**
    * Header fields are read in fixed order and must match the layout data byte for byte; each
    * image id is resolved through ResourceCache as soon as it is read.
    */
   public final ByteArrayInputStream load(ByteArrayInputStream stream) throws IOException {
      // The base Form fields are read first. Colors and the font id are 1 byte each. Paddings,
      // spacings, title offsets, image ids, border thickness and minimum tab sizes are 2 bytes
      // each.
      super.load(stream);
      this.header.setTitle(ControlUtils.readString(stream));
      this.header.setFontId(ControlUtils.readSigned(stream, 1));
      // The font is resolved right after its id is read, so the header holds both the id and the
      // loaded object.
      this.header.setFont(ResourceCache.getInstance().getFrame(this.header.getFontId()));
      this.header.setTitleColor(ControlUtils.readSigned(stream, 1));
      this.header.setSelectedTitleColor(ControlUtils.readSigned(stream, 1));
      this.header.setBackgroundColor(ControlUtils.readSigned(stream, 1));
      this.header.setLeftPadding(ControlUtils.readSigned(stream, 2));
      this.header.setRightPadding(ControlUtils.readSigned(stream, 2));
      this.header.setTopPadding(ControlUtils.readSigned(stream, 2));
      this.header.setBottomPadding(ControlUtils.readSigned(stream, 2));
      this.header.setTabSpacing(ControlUtils.readSigned(stream, 2));
      this.header.setTitleSpacing(ControlUtils.readSigned(stream, 2));
      this.header.setTabLeftImageId(ControlUtils.readUnsigned(stream, 2));
      this.header.setTabLeftImage(ResourceCache.getInstance().getImage(this.header.getTabLeftImageId()));
      this.header.setTabCenterImageId(ControlUtils.readUnsigned(stream, 2));
      this.header.setTabCenterImage(ResourceCache.getInstance().getImage(this.header.getTabCenterImageId()));
      this.header.setTabRightImageId(ControlUtils.readUnsigned(stream, 2));
      this.header.setTabRightImage(ResourceCache.getInstance().getImage(this.header.getTabRightImageId()));
      this.header.setSelectedTabLeftImageId(ControlUtils.readUnsigned(stream, 2));
      this.header.setSelectedTabLeftImage(ResourceCache.getInstance().getImage(this.header.getSelectedTabLeftImageId()));
      this.header.setSelectedTabCenterImageId(ControlUtils.readUnsigned(stream, 2));
      this.header.setSelectedTabCenterImage(ResourceCache.getInstance().getImage(this.header.getSelectedTabCenterImageId()));
      this.header.setSelectedTabRightImageId(ControlUtils.readUnsigned(stream, 2));
      this.header.setSelectedTabRightImage(ResourceCache.getInstance().getImage(this.header.getSelectedTabRightImageId()));
      this.header.setLeftArrowImageId(ControlUtils.readUnsigned(stream, 2));
      this.header.setLeftArrowImage(ResourceCache.getInstance().getImage(this.header.getLeftArrowImageId()));
      this.header.setRightArrowImageId(ControlUtils.readUnsigned(stream, 2));
      this.header.setRightArrowImage(ResourceCache.getInstance().getImage(this.header.getRightArrowImageId()));
      this.header.setBorderColor(ControlUtils.readSigned(stream, 1));
      this.header.setBorderThickness(ControlUtils.readUnsigned(stream, 2));
      this.header.setHighlightColor(ControlUtils.readSigned(stream, 1));
      this.header.setShadowColor(ControlUtils.readSigned(stream, 1));
      this.header.setMinTabWidth(ControlUtils.readUnsigned(stream, 2));
      this.header.setMinTabHeight(ControlUtils.readUnsigned(stream, 2));
      this.header.setTitleOffsetX(ControlUtils.readSigned(stream, 2));
      this.header.setTitleOffsetY(ControlUtils.readSigned(stream, 2));
      // Two boolean flags are read and dropped only to move the stream position to the content
      // entry.
      ControlUtils.readBoolean(stream);
      ControlUtils.readBoolean(stream);
      EntityFactory.getInstance();
      // The content entry is read through the factory. The cast throws ClassCastException if that
      // entry is not a Form.
      this.content = (Form)ValueSerializer.readValue(stream, EntityFactory.getInstance());
      // The content is linked back to this pane as its parent.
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

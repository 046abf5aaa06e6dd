/*
 * Implements a two-state icon button that draws an image and optional text centred in its bounds,
 * with a separate disabled look. deserialize reads image ids, texts and font ids, and from layout
 * version 2 onward also text colors. It resolves each id through ResourceCache and then sets the
 * initial disabled and selected flags. Game action 8, or a pointer release over the control, flips
 * selected and sends a type 2 CommandEvent to the listener. While the control is disabled, neither
 * input changes anything. releaseResources drops the loaded objects; sizing then falls back to 10
 * pixels plus padding.
 */
package app.controls;

import com.garlevel.gtantra.GFont;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import runtime.Component;
import ui.ControlManager;
import runtime.ResourceCache;
import runtime.CommandEvent;
import ui.LayoutFormat;
import runtime.ControlUtils;

public final class ToggleIconControl extends Component {
   private int normalImageId;
   private int pressedImageId;
   /**
    * Chooses which image and text paint draws. It is changed by toggle, setSelected and
    * deserialize.
    */
   private boolean selected;
   /**
    * When true, toggle does nothing and paint can switch to the background image and disabled
    * text.
    */
   private boolean disabled = false;
   private String unselectedText;
   private String selectedText;
   private String disabledText;
   private int cachedStateS = -1;
   private int cachedStateT = -1;
   private int cachedStateU = -1;
   private int backgroundImageId;
   private GFont textFont;
   private GFont captionFont;
   private int textFontId;
   private int captionFontId;
   private int unselectedTextColor;
   private int selectedTextColor;
   private int captionTextColor;
   private Image unselectedImage;
   private Image selectedImage;
   private Image backgroundImage;

   public ToggleIconControl(int id) {
      super(id);
   }

   public ToggleIconControl() {
      this(-1);
   }

   public final void paint(Graphics g) {
      // The disabled look is used only when there is disabled text or a background image. A
      // disabled control that has neither falls through to the else branch and draws only its
      // normal image.
      if(this.disabled && (this.disabledText != null || this.backgroundImage != null)) {
         if(this.backgroundImage != null) {
            Image image = this.backgroundImage;
            // Centred as (inner size minus image size) >> 1. The subtraction happens before the
            // shift because >> binds more loosely. For example, an inner width of 50 and an image
            // width of 30 give x 10.
            ControlUtils.drawImage(g, image, this.getInnerWidth() - ControlUtils.getImageWidth(image) >> 1, this.getInnerHeight() - ControlUtils.getImageHeight(image) >> 1);
         }

         if(this.disabledText != null && this.captionFont != null) {
            this.captionFont.setColor(this.captionTextColor);
            // The text is placed at the centre point of the bounds with anchor 65. Disabled text
            // appears only when the caption font is loaded.
            this.captionFont.drawString(g, this.disabledText, this.getBoundsWidth() >> 1, this.getBoundsHeight() >> 1, 65);
         }

      } else {
         Image image = this.unselectedImage;
         if(this.selected) {
            image = this.selectedImage;
         }

         if(image != null) {
            ControlUtils.drawImage(g, image, this.getInnerWidth() - ControlUtils.getImageWidth(image) >> 1, this.getInnerHeight() - ControlUtils.getImageHeight(image) >> 1);
         }

         // disabled is checked again because a disabled control with no disabled text and no
         // background image reaches this branch.
         if(this.textFont != null && !this.disabled) {
            if(this.selected && this.selectedText != null) {
               this.textFont.setColor(this.selectedTextColor);
               this.textFont.drawString(g, this.selectedText, this.getBoundsWidth() >> 1, this.getBoundsHeight() >> 1, 65);
            }

            if(!this.selected && this.unselectedText != null) {
               this.textFont.setColor(this.unselectedTextColor);
               this.textFont.drawString(g, this.unselectedText, this.getBoundsWidth() >> 1, this.getBoundsHeight() >> 1, 65);
            }
         }

      }
   }

   public final int getWidth() {
      // Width 10 applies when no image is loaded. Later images overwrite earlier ones instead of
      // taking the maximum, so the selected image's width wins over the unselected and background
      // widths.
      int width = 10;
      if(this.backgroundImage != null) {
         width = ControlUtils.getImageWidth(this.backgroundImage);
      }

      if(this.unselectedImage != null) {
         width = ControlUtils.getImageWidth(this.unselectedImage);
      }

      if(this.selectedImage != null) {
         width = ControlUtils.getImageWidth(this.selectedImage);
      }

      // Texts can only widen the result. For example, a 40-pixel image with 55-pixel text gives 55
      // plus the left and right padding.
      if(this.captionFont != null && this.disabledText != null) {
         width = Math.max(width, this.captionFont.getStringWidth(this.disabledText));
      }

      if(this.textFont != null && this.unselectedText != null) {
         width = Math.max(width, this.textFont.getStringWidth(this.unselectedText));
      }

      if(this.textFont != null && this.selectedText != null) {
         width = Math.max(width, this.textFont.getStringWidth(this.selectedText));
      }

      return width + this.getLeftPadding() + this.getRightPadding();
   }

   public final int getHeight() {
      int height = 10;
      if(this.backgroundImage != null) {
         height = ControlUtils.getImageHeight(this.backgroundImage);
      }

      if(this.unselectedImage != null) {
         height = ControlUtils.getImageHeight(this.unselectedImage);
      }

      if(this.selectedImage != null) {
         height = ControlUtils.getImageHeight(this.selectedImage);
      }

      // Font heights count even when no text is set, so a loaded font alone can make the control
      // taller than its image.
      if(this.textFont != null) {
         height = Math.max(height, this.textFont.getFontHeight());
      }

      if(this.captionFont != null) {
         height = Math.max(height, this.captionFont.getFontHeight());
      }

      return height + this.getTopPadding() + this.getBottomPadding();
   }

   public final int getControlType() {
      return 1013;
   }

   public final String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("ToggleIconControl-");
      buffer.append(this.getId());
      return buffer.toString();
   }

   /**
    * The listener gets event type 2 only after selected has flipped. A disabled control neither
    * flips nor sends an event.
    */
   private void toggle() {
      if(!this.disabled) {
         this.selected = !this.selected;
         if(this.getListener() != null) {
            this.getListener().onAction(new CommandEvent(2, this, null));
         }
      }

   }

   public final boolean handleKeyPress(int keyCode, int gameAction) {
      super.handleKeyPress(keyCode, gameAction);
      // Game action 8 toggles the control and reports the key as handled. Other keys return false
      // after the base handler has seen them.
      if(gameAction == 8 || gameAction == 8) {
         this.toggle();
         return true;
      } else {
         return false;
      }
   }

   public final boolean handlePointerReleased(int x, int y) {
      super.handlePointerReleased(x, y);
      // The release is reported as handled whether or not the pointer is over the control; only a
      // release over it toggles.
      if(this.isPointerOver()) {
         this.toggle();
         return true;
      } else {
         return true;
      }
   }

   public final byte[] serialize() {
      return null;
   }

   public final ByteArrayInputStream deserialize(ByteArrayInputStream stream) throws IOException {
      super.deserialize(stream);
      // Fields are read in this fixed order: three 2-byte image ids, three strings, two 1-byte
      // font ids, three 1-byte colors (only from layout version 2), then the disabled and selected
      // flags.
      this.normalImageId = ControlUtils.readUnsigned(stream, 2);
      this.unselectedImage = ResourceCache.getInstance().getImage(this.normalImageId);
      this.pressedImageId = ControlUtils.readUnsigned(stream, 2);
      this.selectedImage = ResourceCache.getInstance().getImage(this.pressedImageId);
      this.backgroundImageId = ControlUtils.readUnsigned(stream, 2);
      this.backgroundImage = ResourceCache.getInstance().getImage(this.backgroundImageId);
      this.unselectedText = ControlUtils.readString(stream);
      this.selectedText = ControlUtils.readString(stream);
      this.disabledText = ControlUtils.readString(stream);
      this.textFontId = ControlUtils.readUnsigned(stream, 1);
      this.captionFontId = ControlUtils.readUnsigned(stream, 1);
      this.textFont = ResourceCache.getInstance().getFrame(this.textFontId);
      this.captionFont = ResourceCache.getInstance().getFrame(this.captionFontId);
      // Older layouts carry no color bytes, so the three colors keep their current values, which
      // are 0 on a freshly built control.
      if(LayoutFormat.version >= 2) {
         this.unselectedTextColor = ControlUtils.readSigned(stream, 1);
         this.selectedTextColor = ControlUtils.readSigned(stream, 1);
         this.captionTextColor = ControlUtils.readSigned(stream, 1);
      }

      this.disabled = ControlUtils.readBoolean(stream);
      this.selected = ControlUtils.readBoolean(stream);
      // The stream is closed here and null is returned, not the stream.
      stream.close();
      return null;
   }

   public final void captureState() {
      ControlManager.getInstance();
      ControlManager.getInstance();
      ControlManager.getInstance();
      super.captureState();
   }

   /**
    * Sets the state directly. Unlike toggle, it sends no event and ignores the disabled flag.
    */
   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   /**
    * After the base release, paint draws nothing for the released images and fonts until
    * deserialize runs again.
    */
   public final void releaseResources() {
      super.releaseResources();
      this.textFont = null;
      this.captionFont = null;
      this.unselectedText = null;
      this.selectedImage = null;
      this.disabledText = null;
      this.backgroundImage = null;
      this.unselectedImage = null;
   }
}

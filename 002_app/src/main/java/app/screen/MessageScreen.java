/*
 * Shows a heading message above a scrollable body on a full black screen, with only a right soft
 * key. Keys, presses and drags go straight to the ScrollableBox so it scrolls the body, and
 * releases do nothing. Only action 1 leaves the screen, to state 2.
 */
package app.screen;

import com.garlevel.gtantra.GFont;
import app.audio.TouchWidget;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.util.ScrollableBox;
import view.ButtonListener;

import javax.microedition.lcdui.Graphics;

public final class MessageScreen extends TouchWidget implements ButtonListener {
   private String message;
   private ScrollableBox textBox;
   private int offsetY;
   private int lineY;

   public MessageScreen(GFont font, String leftLabel, String rightLabel, String message, String body) {
      // The left label passed in is dropped, so the widget gets no left soft key.
      super((String)null, rightLabel);
      GameConstants.pauseArrowSprite.load();
      this.message = message;
      // The arrow sprite is loaded only so the box gets its image, and it is released right after.
      // The box is full width, and its height is the screen less one font height and 25 pixels.
      this.textBox = new ScrollableBox(body, font, GameConstants.screenWidth, GameConstants.screenHeight - (0 + this.getFontHeight()) - 25, GameConstants.pauseArrowSprite.getImage(), 0);
      this.setListener(this);
      GameConstants.pauseArrowSprite.release();
   }

   protected final void paintBody(Graphics canvas) {
      canvas.setColor(0);
      canvas.fillRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
      // The two lines mark the top of the screen and the top of the bottom font-height strip;
      // offsetY is reset to 0 each frame, so lineY is always 0.
      int barHeight = GameConstants.screenHeight - (0 + this.getFontHeight());
      this.offsetY = 0;
      this.lineY = 0 + this.offsetY;
      canvas.setColor(16776960);
      canvas.drawLine(0, this.lineY, GameConstants.screenWidth, this.lineY);
      canvas.drawLine(0, this.lineY + barHeight, GameConstants.screenWidth, this.lineY + barHeight);
      // The body starts 25 pixels below the top line, leaving that band for the heading.
      this.textBox.paint(canvas, 0, this.lineY + 25);
      GameConstants.fontPrimary.setColor(0);
      // Message drawn in the font's palette colour 0 (white), centred at the top edge with anchor 17.
      GameConstants.fontPrimary.drawString(canvas, message, GameConstants.screenWidth >> 1, this.lineY, 17);
      GameConstants.fontPrimary.drawString(canvas, message, GameConstants.screenWidth >> 1, this.lineY, 17);
   }

   protected final void onKeyPressed(int keyValue, int keyCode) {
      this.textBox.keyPressed(keyCode);
   }

   protected final void onDrag(int x, int y) {
      this.textBox.pointerDragged(x, y);
   }

   protected final void onPressMiss(int x, int y) {
      this.textBox.pointerPressed(x, y);
   }

   protected final void onReleaseMiss(int x, int y) {
   }

   public final void onSelect(int item) {
      this.handleAction(item);
   }

   /**
    * Action 0 and any other value do nothing; only action 1 leaves the screen and releases the
    * arrow sprite.
    */
   public final void handleAction(int actionId) {
      switch(actionId) {
      case 0:
      default:
         break;
      case 1:
         GameEngine.getInstance().setState(2);
         GameConstants.pauseArrowSprite.release();
      }

   }
}

package app.screen;

import com.garlevel.gtantra.GFont;
import com.garlevel.dragondefense.DragonsEmpireMidlet;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.util.ImageLoadInfo;
import net.lormetro.HighScoreScreen;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen {
   private HighScoreScreen menu;

   public MainMenuScreen(GameEngine engine, GFont titleFont, GFont bodyFont, ImageLoadInfo images) {
      GFont systemFont;
      (systemFont = new GFont(Font.getFont(0, 0, 0))).setColor(16777215);
      this.menu = new HighScoreScreen(engine, DragonsEmpireMidlet.getInstance().getDisplay(), GameConstants.screenWidth, GameConstants.screenHeight, systemFont, titleFont, bodyFont, images, "dragondefense");
      this.menu.setListener(this);
      this.menu.resume();
   }

   public final void select(int score) {
      this.menu.resume();
      this.menu.setScore(score);
   }

   public final void paint(Graphics graphics) {
      this.menu.paint(graphics);
   }

   /** Up/Down (game actions 1/6) scroll the list; the soft keys (key codes) act as Back and Submit. */
   public final boolean handleKey(int gameAction, int keyCode) {
      return this.menu.handleKey(gameAction, keyCode);
   }

   public final void pointerPressed(int x, int y) {
      this.menu.pointerPressed(x, y);
   }

   public final void pointerDragged(int x, int y) {
      this.menu.pointerDragged(x, y);
   }

   /** The list acts on the press; a release is not handed on, so a tap is not taken twice. */
   public final void pointerReleased(int x, int y) {
   }

   /**
    * Switches the engine to state 2 before resuming the menu.
    */
   public final void openMenu() {
      GameEngine.getInstance().setState(2);
      this.menu.resume();
   }
}

/*
 * Puts a LevelMap under a title and the widget's soft keys, and turns key and touch input into two
 * actions. Keys other than the soft keys and fire, and touches that miss the widget's buttons, go
 * to the map. Action 0 returns to state 2, and action 1 starts the selected level if it is
 * unlocked.
 */
package app.screen;

import app.audio.TouchWidget;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.util.Util;
import view.ButtonListener;

import javax.microedition.lcdui.Graphics;

public final class LevelSelectScreen extends TouchWidget implements ButtonListener {
   public LevelMap levelMap;

   private String title;
   private static int titleY;

   private int titleAreaHeight;

   private String leftLabel = "";
   private String rightLabel = "";

   public LevelSelectScreen(String leftLabel, String rightLabel, String title) {
      super(leftLabel, rightLabel);
      this.setListener(this);
      this.leftLabel = leftLabel;
      this.rightLabel = rightLabel;
      this.title = title;
      // The title area is four and a half level boxes tall, and titleY centres it on the screen;
      // the title is drawn one font height above it.
      this.titleAreaHeight = (GameConstants.levelBoxSprite.getImage().getHeight() << 2) + (GameConstants.levelBoxSprite.getImage().getHeight() >> 1);
      titleY = (GameConstants.screenHeight >> 1) - (this.titleAreaHeight >> 1);
      this.levelMap = new LevelMap(GameConstants.screenWidth, GameConstants.screenHeight);
   }

   public final void paintBody(Graphics graphics) {
      graphics.drawImage(GameConstants.menuSplashSprite.getImage(), 0, 0, 0);
      GameConstants.fontSecondary.setColor(0);
      // The title is centred by the width of 'a' times its length.
      GameConstants.fontSecondary.drawString(graphics, this.title, (GameConstants.screenWidth >> 1) - (GameConstants.fontSecondary.getCharWidth('a') * this.title.length() >> 1), titleY - GameConstants.fontSecondary.getFontHeight(), 0);
      GameConstants.fontSecondary.setColor(1);
      this.levelMap.paint(graphics);
      // Drawn after the map, so the widget's own contents appear on top of it.
      super.paintContents(graphics);
   }

   public final void onKeyPressed(int keyValue, int keyCode) {
      // The left soft key goes back; the right soft key or fire starts a level; any other key
      // moves the selection in the map.
      if(Util.isLeftSoftkeyPressed(keyValue)) {
         this.handleAction(0);
      } else if(!Util.isRightSoftkeyPressed(keyValue) && !Util.isFirePressed(keyCode)) {
         this.levelMap.handleNavigation(keyValue, keyCode);
      } else {
         this.handleAction(1);
      }

   }

   protected final void onPressMiss(int x, int y) {
      this.levelMap.onPointerPressed(x, y);
   }

   protected final void onDrag(int x, int y) {
      this.levelMap.onDragX(x);
   }

   protected final void onReleaseMiss(int x, int y) {
      // Each label's hit area is its string width by one character height in its bottom corner;
      // the map still receives the release after a label is hit.
      if(Util.isInRect(0, GameConstants.screenHeight - GameConstants.fontSecondary.getCharHeight('A'), GameConstants.fontSecondary.getStringWidth(this.leftLabel), GameConstants.fontSecondary.getCharHeight('A'), x, y)) {
         this.handleAction(0);
      } else if(Util.isInRect(GameConstants.screenWidth - GameConstants.fontSecondary.getStringWidth(this.rightLabel), GameConstants.screenHeight - GameConstants.fontSecondary.getCharHeight('A'), GameConstants.fontSecondary.getStringWidth(this.rightLabel), GameConstants.fontSecondary.getCharHeight('A'), x, y)) {
         this.handleAction(1);
      }

      this.levelMap.onPointerReleased(x, y);
   }

   /** The soft-key bar's pick (TouchWidget): 0 Back, 1 start the level. */
   public final void onSelect(int item) {
      this.handleAction(item);
   }

   public final void handleAction(int actionId) {
      if(actionId == 0) {
         GameEngine.getInstance().setState(2);
      } else if(actionId == 1) {
         this.startLevel();
      }

   }

   /**
    * Levels at or above unlockedCount are ignored. Level 0 goes to state 23 without setting
    * selectedDragon, and any other level is stored in selectedDragon before state 16.
    */
   public final void startLevel() {
      if(this.levelMap.selectedLevel < LevelMap.unlockedCount) {
         if(this.levelMap.selectedLevel == 0) {
            GameEngine.getInstance().setState(23);
         } else {
            GameConstants.selectedDragon = this.levelMap.selectedLevel;
            GameEngine.getInstance().setState(16);
         }

      }
   }
}

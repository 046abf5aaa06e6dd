/*
 * Steps through the Basics tutorial one slide at a time, with slideIndex choosing both the help
 * text from GameConstants.layoutHelpTexts and the board highlight drawn under it. drawContent
 * paints the background, the pebble lists held in a GameStateManager, a coloured frame or image
 * for some slides, and a ScrollPanel of the slide's text offset by scrollY. onPrimaryAction moves
 * between slides: going back past the first returns to menu state 11, and going forward past the
 * last shows the result screen in state 10.
 */
package com.garlevel.mancala;

import com.garlevel.util.ScrollPanel;
import com.garlevel.util.SoundManager;
import com.garlevel.gtantra.GFont;
import javax.microedition.lcdui.Graphics;

public final class TutorialScreen extends BaseScreen implements MenuActionListener {

   /**
    * Current slide, 0 to layoutHelpTexts.length - 1 between calls; onPrimaryAction briefly moves
    * it to -1 or to length before wrapping it to 0.
    */
   private int slideIndex = 0;
   /**
    * Holds the pebble lists drawn here: animations on every slide but 0 and 7, and
    * pendingAnimations on slide 7.
    */
   private GameStateManager effects = new GameStateManager();
   /**
    * Reset to 0 on every listed slide; only scrollY is passed to the panel.
    */
   private int scrollX;
   private int scrollY;


   public TutorialScreen(GFont font, String leftLabel, String rightLabel) {
      super(font, leftLabel, rightLabel);
      this.effects.init();
      this.setListener(this);
   }

   /**
    * Each slide branch tests only slideIndex, so at most one runs per frame; an index outside 0 to
    * 7 gets no highlight and keeps the previous scrollY.
    */
   protected final void drawContent(Graphics graphics) {
      graphics.drawImage(GameConstants.backgroundImage.getImage(), 0, 0, 20);
      int index;
      if(this.slideIndex != 0 && this.slideIndex != 7) {
         for(index = 0; index < this.effects.animations.size(); ++index) {
            Pebble pebble;
            (pebble = (Pebble)this.effects.animations.elementAt(index)).draw(graphics);
         }
      }

      if(this.slideIndex == 0) {
         this.scrollX = 0;
         this.scrollY = 0;
      }

      if(this.slideIndex == 1) {
         this.scrollX = 0;
         this.scrollY = 0;
      }

      if(this.slideIndex == 2) {
         this.scrollX = 0;
         this.scrollY = GameConstants.centerY - GameConstants.stepHeight / 2;
         // Green outline inside the frame1 area; the inner loop draws the same rectangle six times
         // and the outer loop runs once.
         graphics.setColor(65280);

         for(index = 1; index < 2; ++index) {
            for(int repeat = 0; repeat <= 5; ++repeat) {
               graphics.drawRect(GameConstants.frame1X + 1, GameConstants.frame1Y + 1, GameConstants.frame1W - 2, GameConstants.frame1H - 2);
            }
         }
      }

      if(this.slideIndex == 3) {
         this.scrollX = 0;
         this.scrollY = GameConstants.rowTop + GameConstants.rowHeight + GameConstants.stepHeight / 2;
         graphics.setColor(16711680);

         for(index = 1; index < 2; ++index) {
            for(int repeat = 0; repeat <= 5; ++repeat) {
               graphics.drawRect(GameConstants.frame2X + 1, GameConstants.frame2Y + 1, GameConstants.frame2W - 2, GameConstants.frame2H - 2);
            }
         }
      }

      if(this.slideIndex == 5) {
         this.scrollX = 0;
         this.scrollY = 0;
         graphics.setColor(16711680);

         for(index = 1; index < 2; ++index) {
            for(int repeat = 0; repeat <= 5; ++repeat) {
               graphics.drawRect(GameConstants.frame3X + 1, GameConstants.frame3Y + 1, GameConstants.frame3W - 2, GameConstants.frame3H - 2);
            }
         }
      }

      if(this.slideIndex == 4) {
         this.scrollX = 0;
         this.scrollY = GameConstants.rowTop + GameConstants.rowHeight + GameConstants.stepHeight / 2;
         graphics.setColor(65280);

         for(index = 1; index < 2; ++index) {
            for(int repeat = 0; repeat <= 5; ++repeat) {
               graphics.drawRect(GameConstants.frame4X + 1, GameConstants.frame4Y + 1, GameConstants.frame4W - 2, GameConstants.frame4H - 2);
            }
         }
      }

      if(this.slideIndex == 6) {
         this.scrollX = 0;
         // Anchor 3 is HCENTER with VCENTER, so the image's middle lands at half the screen width
         // and height.
         this.scrollY = GameConstants.centerY;
         graphics.drawImage(GameConstants.beansMoveImage.getImage(), GameConstants.screenWidth >> 1, GameConstants.screenHeight >> 1, 3);
      }

      if(this.slideIndex == 7) {
         this.scrollX = 0;
         this.scrollY = 0;
         graphics.drawImage(GameConstants.backgroundImage.getImage(), 0, 0, 20);

         for(index = 0; index < this.effects.pendingAnimations.size(); ++index) {
            Pebble pebble;
            (pebble = (Pebble)this.effects.pendingAnimations.elementAt(index)).draw(graphics);
         }
      }

      // A new panel is built every frame for this slide's text, as wide as the screen and
      // panelHeight tall, and painted at x 0 and y scrollY.
      ScrollPanel panel;
      (panel = new ScrollPanel(GameConstants.layoutHelpTexts[this.slideIndex], super.canvas, GameConstants.screenWidth, GameConstants.panelHeight, GameConstants.downArrowImage.getImage(), 17)).paint(graphics, 0, this.scrollY);
   }

   protected final void handleKey(int slide) {}

   public final void onAlternateAction(int action) {}

   /**
    * Action 0 steps back and action 1 steps forward; other values do nothing.
    */
   public final void onPrimaryAction(int action) {
      switch(action) {
      case 0:
         // From slide 0 the index drops to -1, which resets it to 0, returns to menu state 11 and
         // clears basicsMode.
         if(this.slideIndex >= 0) {
            --this.slideIndex;
         }

         if(this.slideIndex == -1) {
            this.slideIndex = 0;
            MancalaCanvas.getInstance().setState(11);
            GameState.basicsMode = false;
         }
         break;
      case 1:
         if(this.slideIndex < GameConstants.layoutHelpTexts.length) {
            ++this.slideIndex;
         }

         // Reaching the last slide appends 25 pebbles to pendingAnimations, 20 at (50, 50) and 5
         // at (-50, -50), with kinds cycling 0 to 3; each later arrival appends another 25.
         if(this.slideIndex == GameConstants.layoutHelpTexts.length - 1) {
            int index;
            for(index = 0; index < 20; ++index) {
               this.effects.pendingAnimations.addElement(new Pebble(50, 50, -1, -1, index % 4));
            }

            for(index = 0; index < 5; ++index) {
               this.effects.pendingAnimations.addElement(new Pebble(-50, -50, -1, -1, index % 4));
            }
         }

         // Stepping past the last slide wraps to 0, requests track 4, sets the result message and
         // switches to state 10.
         if(this.slideIndex == GameConstants.layoutHelpTexts.length) {
            this.slideIndex = 0;
            SoundManager.getInstance().requestTrack(4);
            ResultScreen resultScreen = MancalaCanvas.textScreen;
            String message = " you learnt Basics of Mancala Game ";
            ResultScreen target = resultScreen;
            resultScreen.message = message;
            MancalaCanvas.getInstance().setState(10);
         }
      default:
      }
   }

   public final void onSelectOption(int option) {}
}

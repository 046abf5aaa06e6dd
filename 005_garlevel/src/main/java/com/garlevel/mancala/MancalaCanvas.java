/*
 * Drives the whole game as one full-screen canvas whose integer state picks which screen runs
 * logic, draws and receives input. A thread started by the constructor calls repaint and
 * serviceRepaints about every 83 ms. Each paint first advances per-state logic in one switch,
 * which may call setState, and then draws whatever state results through drawState. Keys and
 * touches are sent by the same state number to the screen objects that initScreens builds, and
 * touch and drag points are mapped back through the quarter-turn rotation used when
 * leftRightSwapped is set. The state, shared dialogs, fonts and timing counters are static, so
 * other screens change the flow by calling setState on getInstance.
 */
package com.garlevel.mancala;

import com.garlevel.util.GameUtils;
import com.garlevel.util.SoundManager;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.GFont;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MancalaCanvas extends Canvas implements Runnable {

   /**
    * Set by hideNotify and cleared by showNotify; while true, menu states 2, 4 and 11 stop the
    * sound player on every frame instead of requesting track 0.
    */
   private static boolean paused = false;
   /**
    * Current screen number, 0 to 17; static so getState can report it without an instance, and
    * read by paint, drawState and every input handler.
    */
   private static int state;
   GameState boardScreen;
   public MainMenu selectScreen;
   private MainMenuScreen homeMenu;
   private PlayerModeMenu levelSelectMenu;
   public ChoiceMenu helpScreen;
   public static TurnIndicator pauseDialog;
   private AboutScreen backScreen;
   private TutorialScreen tutorialScreen;
   public DifficultyMenu messageScreen;
   public static ResultScreen textScreen;
   public static GTantra confetti = new GTantra();
   public static GFont smallFont;
   public static GFont largeFont;
   /**
    * Off-screen image used only when leftRightSwapped is set; created on the first such paint at
    * screenWidth by screenHeight and reused afterwards.
    */
   private Image backBuffer;
   private Image logoImage;
   private static MancalaCanvas instance;
   /**
    * Frames spent in state 8; at 20 it goes back to 0 and raises transitionReady.
    */
   private static int delayCounter = 0;
   private static boolean transitionReady = false;
   /**
    * Incremented on every state-1 frame to blink the continue prompt.
    */
   private static int blinkCounter = 0;
   /**
    * Set by a key or touch in state 1 and consumed by the next paint, so the move to state 2
    * happens inside paint rather than in the input callback.
    */
   private boolean startRequested;
   public static boolean touchStarted = false;
   private Graphics offscreenGraphics;
   // States that are entered through a delayed task
   private int[] delayedStates = new int[] {0, 6, 9};

   /**
    * Creates the canvas on the first call and returns the same object afterwards; the constructor
    * it triggers also starts the frame thread.
    */
   public static MancalaCanvas getInstance() {
      if(instance == null) {
         instance = new MancalaCanvas();
      }

      return instance;
   }

   public MancalaCanvas() {
      // Full-screen mode is set first so getWidth and getHeight report the full display when
      // copied into GameConstants, and rescaleLayout then works from those sizes; an exception in
      // any step skips the rest silently.
      try {
         this.setFullScreenMode(true);
         (new Thread(this)).start();
         GameConstants.screenWidth = this.getWidth();
         GameConstants.screenHeight = this.getHeight();
         // Turns on the rotated drawing path in paint and the coordinate mapping in both pointer
         // handlers.
         GameUtils.leftRightSwapped = true;
         SoundManager.getInstance().loadTracks();
         GameConstants.rescaleLayout();
      } catch (Exception e) {
         ;
      }

   }

   public static int getState() {
      return state;
   }

   /**
    * Stores the new state at once, then for states listed in delayedStates (0, 6, 9) constructs a
    * DelayedStateTask with this canvas and that state; for other states only the field changes. An
    * exception from the task is dropped after the state is already set.
    */
   public final void setState(int newState) {
      state = newState;

      try {
         for(int index = 0; index < this.delayedStates.length; ++index) {
            if(this.delayedStates[index] == state) {
               new DelayedStateTask(this, state);
               break;
            }
         }
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Runs one frame: the first switch advances logic for the current state and may call setState,
    * then the frame is drawn for the resulting state, so a transition shows in the same paint that
    * makes it. An exception in the logic step is dropped and drawing still happens.
    */
   protected final void paint(Graphics graphics) {
      try {
         MancalaCanvas canvas = this;
         switch(state) {
         case 0:
         default:
            break;
         case 1:
            ++blinkCounter;
            // Input in state 1 only sets the flag; the switch to menu state 2 happens here on the
            // next frame.
            if(canvas.startRequested) {
               canvas.setState(2);
               canvas.startRequested = false;
            }
            break;
         case 2:
         case 4:
         case 11:
            // Menu states request track 0 on every frame unless muted; while the canvas is hidden
            // they stop the player instead.
            if(paused) {
               SoundManager.getInstance().stopPlayer();
            } else if(!SoundManager.getInstance().isMuted()) {
               SoundManager.getInstance().requestTrack(0);
            }
            break;
         case 3:
            try {
               canvas.boardScreen.update();
            } catch (Exception ignored) {
               ;
            }
            break;
         case 8:
            // At about 83 ms per frame, 20 frames hold the state-8 screen for roughly 1.7 seconds
            // before moving on.
            ++delayCounter;
            if(delayCounter == 20) {
               transitionReady = true;
               delayCounter = 0;
            }

            // strategyMode goes to state 16, the others to 3 or 14.
            if(transitionReady) {
               // Both flags on the shared pause dialog are cleared before leaving state 8, so the
               // next state starts without them.
               pauseDialog.freeTurn = false;
               pauseDialog.captured = false;
               if(GameState.strategyMode) {
                  // Reset here because the break skips the reset at the end of this block.
                  transitionReady = false;
                  canvas.setState(16);
                  break;
               }

               if(!GameState.rulesMode) {
                  canvas.setState(3);
               } else {
                  canvas.setState(14);
               }

               transitionReady = false;
            }
            break;
         case 10:
            // Advances the first 35 entries of ResultScreen.particles; elementAt throws if the
            // list is shorter, and the outer catch then ends this frame's logic.
            for(int index = 0; index < 35; ++index) {
               PendingMove particle = (PendingMove)ResultScreen.particles.elementAt(index);
               PendingMove movedParticle = particle;
               PendingMove checkedParticle = particle;
               // While stones is below screenHeight it grows by a step picked by targetPit, e.g.
               // targetPit 6 adds 8 per frame, so from 0 it reaches a 320-pixel height after 40
               // frames; at or past screenHeight it wraps to 0, so each entry cycles. A targetPit
               // outside 0 to 14 leaves it unchanged.
               if(particle.stones < GameConstants.screenHeight) {
                  if(checkedParticle.targetPit == 0) {
                     movedParticle.stones += 1;
                  }

                  if(checkedParticle.targetPit == 1) {
                     movedParticle.stones += 2;
                  }

                  if(checkedParticle.targetPit == 2) {
                     movedParticle.stones += 3;
                  }

                  if(checkedParticle.targetPit == 3) {
                     movedParticle.stones += 4;
                  }

                  if(checkedParticle.targetPit == 4) {
                     movedParticle.stones += 2;
                  }

                  if(checkedParticle.targetPit == 5) {
                     movedParticle.stones += 1;
                  }

                  if(checkedParticle.targetPit == 6) {
                     movedParticle.stones += 8;
                  }

                  if(checkedParticle.targetPit == 7) {
                     movedParticle.stones += 5;
                  }

                  if(checkedParticle.targetPit == 8) {
                     movedParticle.stones += 2;
                  }

                  if(checkedParticle.targetPit == 9) {
                     movedParticle.stones += 3;
                  }

                  if(checkedParticle.targetPit == 10) {
                     movedParticle.stones += 9;
                  }

                  if(checkedParticle.targetPit == 11) {
                     movedParticle.stones += 1;
                  }

                  if(checkedParticle.targetPit == 12) {
                     movedParticle.stones += 7;
                  }

                  if(checkedParticle.targetPit == 13) {
                     movedParticle.stones += 3;
                  }

                  if(checkedParticle.targetPit == 14) {
                     movedParticle.stones += 6;
                  }
               } else {
                  movedParticle.stones = 0;
               }
            }
            break;
         case 14:
            canvas.boardScreen.update();
            break;
         case 15:
            try {
               // The 2-second sleep holds this paint, and with it the frame thread waiting in
               // serviceRepaints, after the images load.
               loadResources();
               Thread.sleep(2000L);
            } catch (InterruptedException e) {
               InterruptedException interrupted = e;
               e.printStackTrace();
            }

            // The board is reset only after the resources are loaded, in state 14: resetBoard
            // lays out the tutorial level there. This is the one path into the Rules tutorial.
            SoundManager.getInstance().stopPlayer();
            canvas.setState(14);
            canvas.boardScreen.resetBoard();
            break;
         case 16:
            canvas.boardScreen.update();
            break;
         case 17:
            try {
               // Unlike state 15, the player is stopped before loading and the board is reset
               // before the state becomes 16; an interrupted sleep still falls through to both
               // calls.
               SoundManager.getInstance().stopPlayer();
               loadResources();
               Thread.sleep(2000L);
            } catch (InterruptedException e) {
               InterruptedException interrupted = e;
               e.printStackTrace();
            }

            canvas.boardScreen.resetBoard();
            canvas.setState(16);
         }
      } catch (Exception e) {
         // Logic errors are discarded; the frame is still drawn below.
         e.getMessage();
      }

      // Draw into an off-screen buffer and blit it rotated
      if(GameUtils.leftRightSwapped) {
         if(this.backBuffer == null) {
            this.backBuffer = Image.createImage(GameConstants.screenWidth, GameConstants.screenHeight);
            this.offscreenGraphics = this.backBuffer.getGraphics();
         }

         try {
            this.drawState(this.offscreenGraphics);
         } catch (Exception ignored) {
            ;
         }

         // Transform 5 is Sprite.TRANS_ROT90, so the buffer is drawn turned a quarter turn
         // clockwise onto the real screen at the origin.
         graphics.drawRegion(this.backBuffer, 0, 0, this.backBuffer.getWidth(), this.backBuffer.getHeight(), 5, 0, 0, 0);
      } else {
         this.drawState(graphics);
      }

   }

   /**
    * Draws one frame for the current state and changes no state; the only field it touches is the
    * logo reference. Menu states paint the splash image first and then their screen on top.
    */
   private void drawState(Graphics graphics) {
      switch(state) {
      case 0:
         try {
            if(this.logoImage == null) {
               this.logoImage = Image.createImage("/appon_logo.png");
            }

            graphics.setColor(16777215);
            graphics.fillRect(0, 0, this.getWidth(), this.getHeight());
            if(GameUtils.leftRightSwapped) {
               // Centres the logo: subtraction binds before the shift, so a 100-pixel-wide logo on
               // a 240-pixel screen lands at x = 70.
               graphics.drawRegion(this.logoImage, 0, 0, this.logoImage.getWidth(), this.logoImage.getHeight(), 0, GameConstants.screenWidth - this.logoImage.getWidth() >> 1, GameConstants.screenHeight - this.logoImage.getHeight() >> 1, 0);
            } else {
               graphics.drawImage(this.logoImage, this.getWidth() - this.logoImage.getWidth() >> 1, this.getHeight() - this.logoImage.getHeight() >> 1, 0);
            }

            // Clearing the reference makes the next state-0 frame load the image again from the
            // resource.
            this.logoImage = null;
         } catch (Exception e) {
            Exception error = e;
            e.printStackTrace();
         }
         break;
      case 1:
         graphics.drawImage(GameConstants.splashImage.getImage(), 0, 0, 0);
         // Shows the prompt on three frames out of four, e.g. counters 5, 6 and 7 show it and 8
         // hides it.
         if(blinkCounter % 4 == 1 || blinkCounter % 4 == 2 || blinkCounter % 4 == 3) {
            largeFont.drawString(graphics, "Touch / press Fire to", GameConstants.screenWidth / 2, GameConstants.screenHeight - (largeFont.getFontHeight() << 1), 65);
            largeFont.drawString(graphics, "Continue", GameConstants.screenWidth / 2, GameConstants.screenHeight - largeFont.getFontHeight(), 65);
         }
         break;
      case 2:
         graphics.drawImage(GameConstants.splashImage.getImage(), 0, 0, 0);
         this.selectScreen.paint(graphics);
         break;
      case 3:
         this.boardScreen.paint(graphics);
         break;
      case 4:
         graphics.drawImage(GameConstants.splashImage.getImage(), 0, 0, 0);
         this.backScreen.paint(graphics);
         break;
      case 5:
         this.tutorialScreen.paint(graphics);
         break;
      case 6:
         graphics.drawImage(GameConstants.splashImage.getImage(), 0, 0, 0);
         graphics.setColor(9070595);
         // The two rules sit two font heights below the Loading text, which is drawn at 80% of the
         // screen height; with height 320 and font height 10 the lines are at y 276 and 273 and
         // the text at y 256.
         graphics.drawLine(0, GameConstants.screenHeight - GameConstants.screenHeight * 20 / 100 + (smallFont.getFontHeight() << 1), GameConstants.screenWidth, GameConstants.screenHeight - GameConstants.screenHeight * 20 / 100 + (smallFont.getFontHeight() << 1));
         graphics.drawLine(0, -3 + (GameConstants.screenHeight - GameConstants.screenHeight * 20 / 100) + (smallFont.getFontHeight() << 1), GameConstants.screenWidth, -3 + (GameConstants.screenHeight - GameConstants.screenHeight * 20 / 100) + (smallFont.getFontHeight() << 1));
         smallFont.drawString(graphics, "Loading...", 4, GameConstants.screenHeight - GameConstants.screenHeight * 20 / 100, 4);
         break;
      case 7:
         // State 7 shows the board's content with the pause choice menu drawn on top.
         this.boardScreen.drawContent(graphics);
         this.helpScreen.paint(graphics);
         break;
      case 8:
         this.boardScreen.paint(graphics);
         pauseDialog.paint(graphics);
         break;
      case 9:
      case 15:
      case 17:
         // Loading screen shared by states 9, 15 and 17, with the same layout as state 6.
         graphics.drawImage(GameConstants.splashImage.getImage(), 0, 0, 0);
         graphics.setColor(9070595);
         graphics.drawLine(0, GameConstants.screenHeight - GameConstants.screenHeight * 20 / 100 + (smallFont.getFontHeight() << 1), GameConstants.screenWidth, GameConstants.screenHeight - GameConstants.screenHeight * 20 / 100 + (smallFont.getFontHeight() << 1));
         graphics.drawLine(0, -3 + (GameConstants.screenHeight - GameConstants.screenHeight * 20 / 100) + (smallFont.getFontHeight() << 1), GameConstants.screenWidth, -3 + (GameConstants.screenHeight - GameConstants.screenHeight * 20 / 100) + (smallFont.getFontHeight() << 1));
         smallFont.drawString(graphics, "Loading...", 4, GameConstants.screenHeight - GameConstants.screenHeight * 20 / 100, 4);
         break;
      case 10:
         textScreen.paint(graphics);
         break;
      case 11:
         graphics.drawImage(GameConstants.splashImage.getImage(), 0, 0, 0);
         this.homeMenu.paint(graphics);
         break;
      case 12:
         graphics.drawImage(GameConstants.splashImage.getImage(), 0, 0, 0);
         this.levelSelectMenu.paint(graphics);
         break;
      case 13:
         graphics.drawImage(GameConstants.splashImage.getImage(), 0, 0, 0);
         this.messageScreen.paint(graphics);
         break;
      case 14:
         this.boardScreen.paint(graphics);
         break;
      case 16:
         this.boardScreen.paint(graphics);
      }

   }

   /**
    * Routes each key to the active screen by state, passing both the raw key code and its game
    * action to that screen's pointerPressed; states 0, 6, 8, 9, 15 and 17 ignore keys.
    */
   protected final void keyPressed(int keyCode) {
      int gameAction = this.getGameAction(keyCode);
      int pressedKey = keyCode;
      MancalaCanvas canvas = this;
      switch(state) {
      case 0:
      case 9:
      case 17:
      default:
         break;
      case 1:
         canvas.startRequested = true;
         break;
      case 2:
         canvas.selectScreen.pointerPressed(pressedKey, gameAction);
         break;
      case 3:
         canvas.boardScreen.pointerPressed(pressedKey, gameAction);
         break;
      case 4:
         canvas.backScreen.pointerPressed(pressedKey, gameAction);
         break;
      case 5:
         canvas.tutorialScreen.pointerPressed(pressedKey, gameAction);
         break;
      case 6:
      case 8:
      case 15:
         break;
      case 7:
         canvas.helpScreen.pointerPressed(pressedKey, gameAction);
         break;
      case 10:
         textScreen.pointerPressed(pressedKey, gameAction);
         break;
      case 11:
         canvas.homeMenu.pointerPressed(pressedKey, gameAction);
         break;
      case 12:
         canvas.levelSelectMenu.pointerPressed(pressedKey, gameAction);
         break;
      case 13:
         canvas.messageScreen.pointerPressed(pressedKey, gameAction);
         break;
      case 14:
         canvas.boardScreen.pointerPressed(pressedKey, gameAction);
         break;
      case 16:
         canvas.boardScreen.pointerPressed(pressedKey, gameAction);
      }

   }

   /**
    * A tap goes to the active screen's pointerReleased after the rotation mapping; states 0, 6, 8,
    * 9, 15 and 17 ignore it.
    */
   protected final void pointerPressed(int x, int y) {
      // The screen is drawn rotated, so map touch coordinates back
      if(GameUtils.leftRightSwapped) {
         // Inverse of the quarter-turn blit: a physical touch at (10, 30) with screenHeight 320
         // becomes (30, 310).
         int originalX = x;
         x = y;
         y = GameConstants.screenHeight - originalX;
      }

      switch(state) {
      case 0:
      case 9:
      case 17:
      default:
         break;
      case 1:
         this.startRequested = true;
         // Marks that state 1 was left by a touch; keyPressed never sets this flag.
         touchStarted = true;
         break;
      case 2:
         this.selectScreen.pointerReleased(x, y);
         break;
      case 3:
         this.boardScreen.pointerReleased(x, y);
         break;
      case 4:
         this.backScreen.pointerReleased(x, y);
         break;
      case 5:
         this.tutorialScreen.pointerReleased(x, y);
         break;
      case 6:
      case 8:
      case 15:
         break;
      case 7:
         this.helpScreen.pointerReleased(x, y);
         break;
      case 10:
         textScreen.pointerReleased(x, y);
         break;
      case 11:
         this.homeMenu.pointerReleased(x, y);
         break;
      case 12:
         this.levelSelectMenu.pointerReleased(x, y);
         break;
      case 13:
         this.messageScreen.pointerReleased(x, y);
         break;
      case 14:
         this.boardScreen.pointerReleased(x, y);
         break;
      case 16:
         this.boardScreen.pointerReleased(x, y);
      }

   }

   /**
    * Frame loop for the thread started in the constructor: it spins with Thread.yield until 83 ms
    * have passed, then asks for a repaint and waits for it, about 12 frames per second. An
    * exception restarts the inner loop, so the thread never exits.
    */
   public final void run() {
      while(true) {
         try {
            while(true) {
               long frameStart = System.currentTimeMillis();

               while(System.currentTimeMillis() - frameStart < 83L) {
                  Thread.yield();
               }

               this.repaint();
               // serviceRepaints blocks until paint returns, so frames never overlap and a long
               // paint, such as a 2-second load, stretches that frame.
               this.serviceRepaints();
            }
         } catch (Exception ignored) {
            ;
         }
      }
   }

   /**
    * Only the about screen takes drags, mapped back from the rotated screen as taps are.
    */
   protected final void pointerDragged(int x, int y) {
      if(GameUtils.leftRightSwapped) {
         int originalX = x;
         x = y;
         y = GameConstants.screenHeight - originalX;
      }
      switch(state) {
      case 4:
         this.backScreen.forwardPointer(x, y);
      default:
      }
   }

   /**
    * Calls load on the background image, the four shadow images and the bean-move image; an
    * exception stops the remaining calls silently.
    */
   public static void releaseSomeResources() {
      try {
         GameConstants.backgroundImage.load();
         GameConstants.m4ShadowImage.load();
         GameConstants.m1ShadowImage.load();
         GameConstants.m3ShadowImage.load();
         GameConstants.m2ShadowImage.load();
         GameConstants.beansMoveImage.load();
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Loads the board images and then creates a new pause dialog with the small font, so smallFont
    * must already be set by initScreens. An exception in any load skips the rest, including the
    * dialog.
    */
   public static void loadResources() {
      try {
         GameConstants.backgroundImage.load();
         GameConstants.ringImage.load();
         GameConstants.m4Image.load();
         GameConstants.m1Image.load();
         GameConstants.m3Image.load();
         GameConstants.m2Image.load();
         GameConstants.m4ShadowImage.load();
         GameConstants.m1ShadowImage.load();
         GameConstants.m3ShadowImage.load();
         GameConstants.m2ShadowImage.load();
         GameConstants.shadowImage.load();
         GameConstants.popLeftTopImage.load();
         GameConstants.tickWrongImage.load();
         GameConstants.tickRightImage.load();
         GameConstants.yourTurnImage.load();
         GameConstants.myTurnImage.load();
         GameConstants.beansMoveImage.load();
         pauseDialog = new TurnIndicator(smallFont, "", "Pause");
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * On leaving the screen outside states 0 and 1, a game in progress (states 3, 14 or 8) switches
    * to pause menu state 7 once helpScreen exists, sound stops unless muted, and paused is set.
    */
   protected final void hideNotify() {
      try {
         if(state != 0 && state != 1) {
            if((state == 3 || state == 14 || state == 8) && this.helpScreen != null) {
               this.setState(7);
            }

            if(!SoundManager.getInstance().isMuted() && SoundManager.getInstance() != null) {
               SoundManager.getInstance().stopPlayer();
            }

            paused = true;
         }
      } catch (Exception ignored) {
         ;
      }

   }

   /**
    * Only clears paused; the state stays as hideNotify left it, so a hidden game comes back on the
    * pause menu.
    */
   protected final void showNotify() {
      paused = false;
   }

   /**
    * Builds both fonts and every screen object for the given canvas; paint and the input handlers
    * dereference these, so this must run before the canvas reaches state 1 or later. The fonts
    * come first because each screen constructor takes one.
    */
   static void initScreens(MancalaCanvas target) {
      MancalaCanvas canvas = target;
      GameConstants.downArrowImage.load();
      GameConstants.splashImage.load();
      smallFont = new GFont(GTantra.getFileByteData("/font.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-/?,.~<>", true);
      largeFont = new GFont(GTantra.getFileByteData("/revenue.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-/?,.~<>", true);
      smallFont.setColor(2);
      canvas.selectScreen = new MainMenu(largeFont, "", "Select");

      try {
         canvas.backScreen = new AboutScreen(largeFont, "", " Back");
      } catch (Exception ignored) {
         ;
      }

      canvas.tutorialScreen = new TutorialScreen(smallFont, "Back", "Next");
      textScreen = new ResultScreen(largeFont, "", "Back");
      canvas.homeMenu = new MainMenuScreen(largeFont, GameConstants.helpMenuItems, "Home", "Select");
      canvas.levelSelectMenu = new PlayerModeMenu(largeFont, GameConstants.modeMenuItems, "Home", "Select");
      canvas.boardScreen = new GameState(4, smallFont, "", "Pause");
      canvas.messageScreen = new DifficultyMenu(largeFont, GameConstants.difficultyMenuItems, "Home", " Ok");
      confetti.Load(GTantra.getFileByteData("/confetti.GT"), true);
      canvas.helpScreen = new ChoiceMenu(largeFont, GameConstants.pauseMenuItems);
   }
}

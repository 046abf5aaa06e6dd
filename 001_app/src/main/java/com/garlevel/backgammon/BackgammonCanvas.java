/*
 * Runs the whole game interface as one full-screen MIDP canvas, where the integer screenState
 * chooses which screen singleton is updated, painted and given input. A thread started by the
 * constructor calls repaint about twelve times a second. Each paint frees images the current state
 * does not need, runs that screen's per-frame update, then draws it; states 0, 2, 5 and 34 move
 * themselves on to a next state from inside paint. Key, repeat, pointer and visibility callbacks
 * are routed by the same value, and states without a screen of their own fall through to the
 * running BackgammonGame, chosen by its getState. In this class only setScreenState calls
 * ControlUtils.showForm; it records previousState and prepares the new screen before screenState
 * changes.
 */
package com.garlevel.backgammon;

import com.garlevel.util.ImageCache;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;
import com.garlevel.util.SoundServer;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import app.lang.LanguageManager;
import app.avatars.AvatarSelectionMenu;
import app.avatars.AvatarSelector;
import app.avatars.CarrierMenu;
import app.avatars.ChallengeMenu;
import app.avatars.DecisionPopup;
import app.avatars.DoubleOfferScreen;
import app.avatars.GameAssets;
import app.avatars.InGameMenu;
import app.avatars.LearnMenu;
import app.avatars.LearnPopup;
import app.avatars.LoadingScreen;
import app.avatars.MainMenu;
import app.avatars.QuickPlayMenu;
import app.avatars.ScoreUtil;
import app.avatars.ThemeScreen;
import app.avatars.TournamentMenu;
import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public final class BackgammonCanvas extends Canvas implements Runnable
{
	/**
	 * Selects the screen for painting and input. It is written only at the end of setScreenState,
	 * so while a screen is being prepared getScreenState still returns the old value.
	 */
	private int screenState;

	/**
	 * Set by a key or tap on the splash screen (state 2) and consumed in paint, so the move to
	 * state 3 happens on the paint call rather than inside the input callback.
	 */
	private boolean transitionPending;
	/**
	 * Blink counter for the splash prompt. Paint increments it before drawing and resets it after
	 * it reaches 5, so it cycles through 1 to 5.
	 */
	private int frameCounter = 0;
	private Graphics currentGraphics;
	/**
	 * The game built in state 5. Input handlers test it for null to mean "a game exists", then
	 * call BackgammonGame.getInstance() for the actual work.
	 */
	public BackgammonGame softKeys;

	static BackgammonCanvas instance;

	public static GFont textRenderer;
	public static GFont sound;

	/**
	 * The state that was current before the last setScreenState call. showNotify reads it to tell
	 * a return from the in-game menu (30) apart from other returns.
	 */
	private int previousState;

	/**
	 * Built by initMenuScreen in state 34 and used only while in state 35.
	 */
	private Form facebookMenu;
	/**
	 * One flag per state. Each is set on a press in that state and cleared on the matching
	 * release, so a release is delivered only to a screen that also received the press.
	 */
	private boolean pointerHeldInState11 = false;
	private boolean pointerHeldInState32 = false;
	private boolean pointerHeldInState35 = false;
	private boolean pointerHeldInState7 = false;
	private boolean pointerHeldInState3 = false;
	private boolean pointerHeldInState16 = false;
	private boolean pointerHeldInState8 = false;
	private boolean pointerHeldInState6 = false;
	private boolean pointerHeldInState31 = false;
	private boolean pointerHeldInState30 = false;
	private boolean pointerHeldInState9 = false;
	private boolean pointerHeldInState10 = false;
	private boolean pointerHeldInState36 = false;
	private Image logoImage;

	public static String getString(int index)
	{
		// Looks up localized text by index through the LanguageManager singleton.
		return LanguageManager.getInstance().getText(index);
	}

	public final int getPreviousState()
	{
		return previousState;
	}

	public BackgammonCanvas()
	{
		// Assigned first so that getInstance works for code reached from setScreenState and for
		// the repaint thread started below.
		instance = this;
		setFullScreenMode(true);
		// Starts at state 0, which the paint cycle uses to draw the logo and then initialise
		// resources.
		setScreenState(0);
		new Thread(this).start();
	}

	protected final void paint(Graphics g)
	{
		// currentGraphics is stored here and not read again anywhere in this class.
		this.currentGraphics = g;
		// Each image is kept only in the one state that draws it. The splash belongs to state 2,
		// the app logo to state 0 and the down arrow to state 14; in every other state they are
		// cleared if still loaded.
		if (screenState != 2)
		{
			if (!GameData.splashImage.isNull())
			{
				GameData.splashImage.clear();
			}
		}
		if (this.screenState != 0)
		{
			if (!GameData.appLogoImage.isNull())
			{
				GameData.appLogoImage.clear();
			}
		}
		if (this.screenState != 14)
		{
			if (!GameData.downArrowImage.isNull())
			{
				GameData.downArrowImage.clear();
			}
		}

		// per-frame update of the current screen
		switch (screenState)
		{
			case 4:
				LoadingScreen.getInstance().update();
				break;
		
			case 3:
				AvatarSelectionMenu.getInstance().applySelection();
				break;
		
			case 2:
				if (GameData.splashImage.isNull())
				{
					GameData.splashImage.load();
				}
				frameCounter++;
				break;
		
			case 5:
				// Lasts a single frame: the assets and a new game with "UNDO"/"PAUSE" soft key
				// labels are made here, and the drawing switch below then moves straight to state
				// 4.
				new GameAssets();
				softKeys = new BackgammonGame("UNDO", "PAUSE");
				softKeys.player2.side = GameFlags.secondPlayerSide;
		
				softKeys.player1.score = 167;
				softKeys.player2.score = 167;
		
				softKeys.player1.active = true;
				softKeys.player2.active = true;
		
				ScoreUtil.setMultiplier(1);
				break;
		
			case 6:
				AvatarSelector.getInstance().reset();
				break;
		
			case 7:
				MainMenu.getInstance().refresh();
				break;
		
			case 11:
				LearnMenu.getInstance().refresh();
				break;
		
			case 16:
				QuickPlayMenu.getInstance().refresh();
				break;
		
			case 30:
				InGameMenu.getInstance().refresh();
				break;
		
			case 32:
				DecisionPopup.getInstance().update();
				break;
		
			case 36:
				ThemeScreen.getInstance().updateOfferText();
				break;
		
			case 31:
				ChallengeMenu.getInstance().refresh();
				break;
		
			case 34:
				// Builds the menu and switches to state 35 during this frame. Because the drawing
				// switch has no case 34, nothing is drawn until the next frame.
				initMenuScreen();
				break;
		
			case 8:
				TournamentMenu.getInstance().refresh();
				break;
		
			case 10:
				DoubleOfferScreen.getInstance().refreshLabel();
				break;
		
			case 14:
				if (GameData.downArrowImage.isNull())
				{
					GameData.downArrowImage.load();
				}
				break;
		
			case 17:
				BackgammonGame.getInstance().update();
				break;
			default:
				break;
		}

		switch (this.screenState)
		{
			case 0:
				// the logo is drawn once per frame until the counter reaches ten, then the game initialises
				try
				{
					// logoImage is nulled again at the end of this block, so the logo is reloaded
					// and redrawn on every frame spent in state 0. Each pass also sleeps 200 ms,
					// and if loading throws, the counter does not advance that frame.
					if (logoImage == null)
					{
						logoImage = Image.createImage("/appon_logo.png");
						// Clears the screen to white, then centres the logo by halving the free
						// space; a 100 px wide logo on a 240 px screen is drawn at x = 70.
						g.setColor(16777215);
						g.fillRect(0, 0, getWidth(), getHeight());
						g.drawImage(logoImage,
								(getWidth() - logoImage.getWidth()) >> 1,
								(getHeight() - logoImage.getHeight()) >> 1,
								0);
						Thread.sleep(200L);
						GameData.winnerIndex += 1;

						logoImage = null;
					}
				} catch (Exception ex)
				{
					ex.printStackTrace();
				}

				// Checked right after the increment, so the tenth pass performs initialisation in
				// the same frame.
				if (GameData.winnerIndex == 10)
				{
					GameData.screenWidth = getWidth();
					GameData.screenHeight = getHeight();
					GameData.rescaleLayout();

					// Each value becomes the average of its old value and the screen size. For
					// example, currentScreen 200 with a width of 240 gives (200 + 240) >> 1 = 220.
					GameData.currentScreen = ((GameData.currentScreen + GameData.screenWidth) >> 1);
					GameData.bottomMargin = ((GameData.bottomMargin + GameData.screenHeight) >> 1);

					ImageCache.getInstance();
					ImageCache.setScreenSize(this);
					initTextResources();
					GameData.splashImage.load();

					SoundServer.getInstance().load();

					g.setColor(0);

					// The move to state 1 happens before the opening sound starts; return skips
					// the rest of this frame's drawing.
					setScreenState(1);

					if (!SoundServer.getInstance().isSoundOff())
					{
						SoundServer.getInstance().playSound(0);
					}
					return;
				}

				break;
			case 2:
				g.drawImage(GameData.splashImage.getImage(), 0, 0, 0);

				String presentsText = LanguageManager.getInstance().getText(43);

				int height = sound.getNumberOfLines(presentsText,
						GameData.screenWidth, GameData.screenHeight);
				// The band is one line taller than the wrapped text. If the prompt wraps to 2
				// lines of 20 px, rectHeight = 3 * 20 = 60, and a black band is drawn from
				// screenHeight - 60.
				int heightCount = height + 1;
				int rectHeight = heightCount
						* sound.getStringHeight(presentsText);

				g.setColor(0);
				g.fillRect(0, GameData.screenHeight - rectHeight,
						GameData.screenWidth, rectHeight);

				// the prompt blinks: shown for three of every five frames
				if ((frameCounter % 5 != 0) && (frameCounter % 5) != 1
						&& (frameCounter % 5) != 2)
				{
				} else
				{
					// frameCounter reaches this point as 1, 2, 3, 4, 5, in that order. 1 % 5, 2 %
					// 5 and 5 % 5 pass the test and are drawn; 3 and 4 are skipped.
					sound
							.drawPage(
									g,
									presentsText,
									0,
									GameData.screenHeight - rectHeight,
									GameData.screenWidth,
									rectHeight,
									65);
				}

				if (transitionPending)
				{
					// Leaves the splash once per input, whether it came from a key or a tap;
					// transitionPending is cleared so the move is not repeated.
					setScreenState(3);
					transitionPending = false;
				}

				// Reset after drawing, so the next frame's increment starts the cycle again at 1.
				if (frameCounter == 5)
				{
					frameCounter = 0;
				}
				break;
		
			case 3:
				AvatarSelectionMenu.getInstance().paint(g);
				break;
		
			case 4:
				LoadingScreen.getInstance().paint(g);
				break;
		
			case 5:
				// State 5 has finished its setup in the update switch above, so the loading screen
				// takes over from the next frame.
				setScreenState(4);
				break;
		
			case 6:
				AvatarSelector.getInstance().paint(g);
				break;
		
			case 7:
				Form mainForm = MainMenu.getInstance().getForm();
				mainForm.paint(g);
				break;
		
			case 9:
				CarrierMenu.getInstance().paint(g);
				break;
		
			case 11:
				LearnMenu.getInstance().paint(g);
				break;
		
			case 16:
				QuickPlayMenu.getInstance().paint(g);
				break;
		
			case 30:
				// The board is drawn first and the in-game menu on top of it.
				BackgammonGame.getInstance().paintContent(g);
				InGameMenu.getInstance().paint(g);
				break;
		
			case 17:
				BackgammonGame.getInstance().paintStatus(g);
				break;
		
			case 31:
				ChallengeMenu.getInstance().paint(g);
				break;
		
			case 8:
				TournamentMenu.getInstance().paint(g);
				break;
		
			case 10:
				DoubleOfferScreen.getInstance().paint(g);
				break;
		
			case 32:
				DecisionPopup.getInstance().drawBackground(g);
				break;
		
			case 35:
				facebookMenu.paint(g);
				break;
		
			case 36:
				ThemeScreen.getInstance().getOfferMenu().paint(g);
				break;
		
			case 1:
				LanguageManager.getInstance().paint(g);
				break;
		
			case 14:
				break;
		}
	}

	public final void run()
	{
		// repaint about every 83 ms
		for (;;)
		{
			// Busy-waits with Thread.yield instead of sleeping, and the loop never ends, so
			// repaints continue for the life of the app.
			long startTime = System.currentTimeMillis();
			while (System.currentTimeMillis() - startTime < 83L)
			{
				Thread.yield();
			}
			BackgammonCanvas.this.repaint();
		}
	}

	protected final void hideNotify()
	{
		try
		{
			// In state 0 only pauseGame runs; the checks below need the state that initialisation
			// in paint sets up.
			if (screenState != 0)
			{
				// a running game is switched to the in-game menu when the canvas is hidden
				if ((screenState == 17) && (instance.getScreenState() != 30))
				{
					// The game is sent to the in-game menu only when neither GameData.initialized
					// nor showingHints is set. lastKeyAction is set to 1 before the state change.
					if ((!GameData.initialized) && (GameData.showingHints == false))
					{
						softKeys.lastKeyAction = 1;
						instance.setScreenState(30);
					}
				}
				if (!SoundServer.getInstance().isSoundOff())
				{
					if (SoundServer.getInstance() != null)
					{
						SoundServer.getInstance().stopMedia();
					}
				}
			}
			// Called for every state, including 0, after sound has been stopped; any exception in
			// this method is ignored.
			BackgammonMidlet.pauseGame();
		} catch (Exception localException)
		{
		}
	}

	/**
	 * SoundServer.playSound(0) is skipped whenever the state is 30, so the in-game menu stays paused
	 * after the canvas is shown again. Exceptions are swallowed.
	 */
	protected final void showNotify()
	{
		try
		{
			// Case one: back in the main menu after leaving the in-game menu.
			if (screenState == 7)
			{
				if ((getPreviousState() == 30)
						&& (!SoundServer.getInstance().isSoundOff()) && (SoundServer.getInstance() != null))
				{
					if (instance.getScreenState() != 30)
					{
						SoundServer.getInstance().playSound(0);
					}
				}
			}
			// Case two: any state except 17, 0 and 32 whose previous state was not 30. It excludes
			// case one, because that needs a previous state of 30.
			if ((screenState != 17) && (screenState != 0)
					&& (getPreviousState() != 30))
			{
				if ((screenState != 32) && (!SoundServer.getInstance().isSoundOff()))
				{
					if (SoundServer.getInstance() != null)
					{
						if (instance.getScreenState() != 30)
						{
							SoundServer.getInstance().playSound(0);
						}
					}
				}
			}
			// Case three: hints are showing. This can be true together with case two, so
			// playSound(0) may be called twice.
			if ((GameData.showingHints)
					&& (!SoundServer.getInstance().isSoundOff()) && (SoundServer.getInstance() != null))
			{
				if (instance.getScreenState() != 30)
				{
					SoundServer.getInstance().playSound(0);
				}
			}
		} catch (Exception localException)
		{
		}
	}

	protected final void keyPressed(int keyCode)
	{
		int gameAction = getGameAction(keyCode);

		// Key '0' is handled before the per-screen switch, so it offers a double from any state
		// once a game exists and touch mode is off.
		switch (keyCode)
		{
			// Compared against the character code of '0', which matches MIDP's KEY_NUM0. There is
			// no return, so the same key also goes on to the state switch below.
			case '0':

				if (!GameData.isTouchMode)
				{
					if (this.softKeys != null)
					{
						BackgammonGame.getInstance().offerDouble();
					}
				}
				break;

		}
		switch (screenState)
		{

			case 1:
				LanguageManager.getInstance().keyPressed(keyCode, gameAction);
				break;
		
			case 6:
				// In the avatar selector, the left soft key drops the unused characters and moves
				// to the tournament screen (state 8); every other key goes to the avatar screen.
				if (Util.isLeftSoftkeyPressed(keyCode))
				{
					AvatarSelector.getInstance();
					if (Util.isLeftSoftkeyPressed(keyCode))
					{
						AvatarSelector.releaseUnusedCharacters();
						instance.setScreenState(8);
					}
				} else
				{
					AvatarSelector.getInstance().getAvatarScreen()
							.keyPressed(keyCode, gameAction);
				}
				break;
		
			case 3:
				AvatarSelectionMenu.getInstance().getScreen()
						.keyPressed(keyCode, gameAction);
				break;
		
			case 2:
				// A key press on the splash turns touch mode off before leaving, which is the
				// opposite of a tap.
				GameData.isTouchMode = false;
				transitionPending = true;
				break;
		
			case 4:
				// Only fire is passed to the loading screen; other keys are ignored there.
				if (Util.isFirePressed(gameAction))
				{
					LoadingScreen.getInstance().onKeyPressed(gameAction);
				}
				break;
		
			case 7:
				if (Util.isRightSoftkeyPressed(keyCode))
				{
					// The right soft key goes to the static MainMenu.handleKey after the singleton
					// is fetched; all other keys go to the form.
					MainMenu.getInstance();
					MainMenu.handleKey(keyCode);
				} else
				{
					MainMenu.getInstance().getForm().keyPressed(keyCode, gameAction);
				}
				break;
		
			case 11:
				if (Util.isRightSoftkeyPressed(keyCode))
				{
					LearnMenu.getInstance().handleCommand(keyCode, gameAction);
				} else
				{
					LearnMenu.getInstance().getForm().keyPressed(keyCode, gameAction);
				}
				break;
		
			case 30:
				// In the in-game menu a key first reaches the game's onKeyDown (keys only, with a
				// game present), then the menu screen as well.
				if ((!GameData.isTouchMode) && (screenState != 2))
				{
					if (this.softKeys != null)
					{
						BackgammonGame.getInstance().onKeyDown(keyCode);
					}
				}
				InGameMenu.getInstance().getScreen()
						.keyPressed(keyCode, gameAction);
				break;
		
			case 17:
				if ((!GameData.isTouchMode) && (screenState != 2))
				{
					if (this.softKeys != null)
					{
						BackgammonGame.getInstance().onKeyDown(keyCode);
					}
				}
				break;
		
			case 31:
				// the soft key handed on is the one ChallengeMenu goes back with
				if ((Util.isUpPressed(gameAction))
						|| (Util.isDownPressed(gameAction))
						|| (Util.isRightSoftkeyPressed(keyCode))
						|| (Util.isFirePressed(gameAction)))
				{
					ChallengeMenu.getInstance().handleInput(keyCode, gameAction);
				} else
				{
					ChallengeMenu.getInstance().getScreen()
							.keyPressed(keyCode, gameAction);
				}
				break;
		
			case 9:
				if (Util.isRightSoftkeyPressed(keyCode))
				{
					CarrierMenu.getInstance().onPointer(keyCode, gameAction);
				} else
				{
					CarrierMenu.getInstance().getMenu().keyPressed(keyCode, gameAction);
				}
				break;
		
			case 8:
				// Navigation, fire and the right soft key go to TournamentMenu's own handler;
				// anything else goes to its root form.
				if ((Util.isUpPressed(gameAction))
						|| (Util.isDownPressed(gameAction))
						|| (Util.isRightSoftkeyPressed(keyCode))
						|| (Util.isFirePressed(gameAction)))
				{
					TournamentMenu.getInstance().onKeyPressed(keyCode, gameAction);
				} else
				{
					TournamentMenu.getInstance().getRoot().keyPressed(keyCode, gameAction);
				}
				break;
		
			case 10:
				DoubleOfferScreen.getInstance().getView().keyPressed(keyCode, gameAction);
				break;
		
			case 32:
				// Both soft keys go to the popup's own handler, and other keys to its menu.
				if ((Util.isLeftSoftkeyPressed(keyCode))
						|| (Util.isRightSoftkeyPressed(keyCode)))
				{
					DecisionPopup.getInstance().handleInput(keyCode, gameAction);
				} else
				{
					DecisionPopup.getInstance().getMenu().keyPressed(keyCode, gameAction);
				}
				break;
		
			case 16:
				if (Util.isRightSoftkeyPressed(keyCode))
				{
					QuickPlayMenu.getInstance().onPointer(keyCode, gameAction);
				} else
				{
					QuickPlayMenu.getInstance().getMenu().keyPressed(keyCode, gameAction);
				}
				break;
		
			case 35:
				// The menu gets the key first. Then the left soft key exits, and the right soft
				// key opens a page before exiting; both also increment the "liked" counter.
				facebookMenu.keyPressed(keyCode, gameAction);
		
				if (Util.isLeftSoftkeyPressed(keyCode))
				{
					exitGame();
				} else if (Util.isRightSoftkeyPressed(keyCode))
				{
					openFacebookAndExit();
				}
				break;
		
			case 36:
				ThemeScreen.getInstance().getOfferMenu().keyPressed(keyCode, gameAction);
				break;
		
			case 14:
				break;
		}
	}

	protected final void keyReleased(int keyCode)
	{
		// The game action is computed but not used. For the listed states the only effect is
		// calling that screen's getInstance.
		getGameAction(keyCode);
		switch (screenState)
		{

			case 1:
				LanguageManager.getInstance();
				break;

			case 6:
				AvatarSelector.getInstance();
				break;

			case 7:
				MainMenu.getInstance();
				break;

			case 11:
				LearnMenu.getInstance();
				break;

			case 16:
				QuickPlayMenu.getInstance();
				break;

			case 30:
				InGameMenu.getInstance();
				break;

			case 8:
				TournamentMenu.getInstance();
				break;

			case 3:
				AvatarSelectionMenu.getInstance();
				break;

			case 31:
				ChallengeMenu.getInstance();
				break;

			case 9:
				CarrierMenu.getInstance();
				break;

			case 10:
				DoubleOfferScreen.getInstance();
				break;

			case 32:
				DecisionPopup.getInstance();
				break;

			case 35:
				break;

			case 36:
				ThemeScreen.getInstance();
				break;

			default:
				// For states with no case of their own, the game's last key action is reset to -1.
				if (this.softKeys != null)
				{
					this.softKeys.lastKeyAction = -1;
				}

				if (softKeys != null)
				{
					switch (this.softKeys.getState())
					{
						case 10:

							DoubleOfferScreen.getInstance();
							break;

						case 29:

							break;

						case 13:

							LearnPopup.getInstance();
					}
				}
				break;
		}

	}

	protected final void keyRepeated(int keyCode)
	{
		// Repeats go to the same targets as presses, but without the soft key special cases.
		int gameAction = getGameAction(keyCode);
		switch (screenState)
		{
			case 1:

				LanguageManager.getInstance().keyRepeated(keyCode, gameAction);

				break;

			case 6:

				AvatarSelector.getInstance().getAvatarScreen().keyRepeated(keyCode, gameAction);

				break;

			case 7:

				MainMenu.getInstance().getForm().keyRepeated(keyCode, gameAction);

				break;

			case 10:

				DoubleOfferScreen.getInstance().getView().keyRepeated(keyCode, gameAction);

				break;

			case 11:

				LearnMenu.getInstance().getForm().keyRepeated(keyCode, gameAction);

				break;

			case 16:

				QuickPlayMenu.getInstance().getMenu().keyRepeated(keyCode, gameAction);

				break;

			case 30:

				InGameMenu.getInstance().getScreen().keyRepeated(keyCode, gameAction);

				break;

			case 8:

				TournamentMenu.getInstance().getRoot().keyRepeated(keyCode, gameAction);

				break;

			case 3:

				AvatarSelectionMenu.getInstance().getScreen().keyRepeated(keyCode, gameAction);

				break;

			case 31:

				ChallengeMenu.getInstance().getScreen().keyRepeated(keyCode, gameAction);

				break;

			case 32:

				DecisionPopup.getInstance().getMenu().keyRepeated(keyCode, gameAction);

				break;

			case 9:

				CarrierMenu.getInstance().getMenu().keyRepeated(keyCode, gameAction);

				break;

			case 35:

				facebookMenu.keyRepeated(keyCode, gameAction);

				break;

			case 36:

				ThemeScreen.getInstance().getOfferMenu().keyRepeated(keyCode, gameAction);

				break;

			default:
				// States without their own screen use the game's state instead: 10 is the double
				// offer view, 29 the game's dialog and 13 the learn popup.
				if (softKeys != null)
				{
					switch (this.softKeys.getState())
					{
						case 10:

							DoubleOfferScreen.getInstance().getView().keyRepeated(keyCode, gameAction);

							break;

						case 29:

							BackgammonGame.getInstance().dialog.keyRepeated(keyCode, gameAction);

							break;

						case 13:

							LearnPopup.getInstance().getForm().keyRepeated(keyCode, gameAction);
					}
				}
				break;
		}

	}

	protected final void pointerPressed(int x, int y)
	{
		switch (screenState)
		{
			case 1:

				LanguageManager.getInstance().pointerPressed(x, y);

				break;

			// A tap on the splash screen turns touch mode on, while a key press turns it off.
			// Both then leave through transitionPending.
			case 2:

				// A tap turns touch mode on; the move to state 3 then happens in the next paint
				// through transitionPending.
				GameData.isTouchMode = true;
				transitionPending = true;

				break;

			case 4:

				// A tap on the loading screen only schedules a reset; a key press needs fire to
				// have any effect there.
				LoadingScreen.getInstance().scheduleReset();

				break;

			case 3:
				pointerHeldInState3 = true;
				AvatarSelectionMenu.getInstance().getScreen().pointerPressed(x, y);

				break;

			case 6:
				pointerHeldInState6 = true;
				AvatarSelector.getInstance().getAvatarScreen().pointerPressed(x, y);

				break;

			case 7:
				pointerHeldInState7 = true;
				MainMenu.getInstance().getForm().pointerPressed(x, y);

				break;

			case 11:
				pointerHeldInState11 = true;
				LearnMenu.getInstance().getForm().pointerPressed(x, y);

				break;

			case 16:
				pointerHeldInState16 = true;
				QuickPlayMenu.getInstance().getMenu().pointerPressed(x, y);

				break;

			case 30:
				pointerHeldInState30 = true;
				InGameMenu.getInstance().getScreen().pointerPressed(x, y);

				break;

			case 8:
				pointerHeldInState8 = true;
				// TournamentMenu receives the press through its own pointerPressed, while drag
				// goes to getRoot().
				TournamentMenu.getInstance().pointerPressed(x, y);

				break;

			case 31:
				pointerHeldInState31 = true;
				ChallengeMenu.getInstance().getScreen().pointerPressed(x, y);

				break;

			case 10:
				pointerHeldInState10 = true;
				DoubleOfferScreen.getInstance().getView().pointerPressed(x, y);

				break;

			case 14:
				break;

			case 9:
				pointerHeldInState9 = true;
				CarrierMenu.getInstance().getMenu().pointerPressed(x, y);

				break;

			case 32:
				pointerHeldInState32 = true;
				DecisionPopup.getInstance().getMenu().pointerPressed(x, y);

				break;

			case 35:
				pointerHeldInState35 = true;
				facebookMenu.pointerPressed(x, y);

				break;

			case 36:
				pointerHeldInState36 = true;
				ThemeScreen.getInstance().getOfferMenu().pointerPressed(x, y);

				break;

			// Presses in other states, such as 17, go to the running game when one exists.
			default:
				if (softKeys != null)
				{
					BackgammonGame.getInstance().onPointerPressed(x, y);
				}
		}
	}

	protected final void pointerReleased(int x, int y)
	{
		// a release is only forwarded when the press happened in the same screen
		switch (screenState)
		{

			case 1:
				LanguageManager.getInstance().pointerReleased(x, y);
				break;

			case 3:
				// Example: a press made in state 7 followed by a release after the state has
				// become 11 is dropped, because pointerHeldInState11 is still false.
				if (pointerHeldInState3)
				{
					pointerHeldInState3 = false;
					AvatarSelectionMenu.getInstance().getScreen().pointerReleased(x, y);
				}
				break;

			case 6:
				if (pointerHeldInState6)
				{
					pointerHeldInState6 = false;
					AvatarSelector.getInstance().getAvatarScreen().pointerReleased(x, y);
				}
				break;

			case 7:
				if (pointerHeldInState7)
				{
					pointerHeldInState7 = false;
					MainMenu.getInstance().getForm().pointerReleased(x, y);
				}
				break;

			case 11:
				if (pointerHeldInState11)
				{
					pointerHeldInState11 = false;
					LearnMenu.getInstance().getForm().pointerReleased(x, y);
				}
				break;

			case 16:
				if (pointerHeldInState16)
				{
					pointerHeldInState16 = false;
					QuickPlayMenu.getInstance().getMenu().pointerReleased(x, y);
				}
				break;

			case 30:
				if (pointerHeldInState30)
				{
					pointerHeldInState30 = false;
					InGameMenu.getInstance().getScreen().pointerReleased(x, y);
				}
				break;

			case 31:
				if (pointerHeldInState31)
				{
					pointerHeldInState31 = false;
					ChallengeMenu.getInstance().getScreen().pointerReleased(x, y);
				}
				break;

			case 8:
				if (pointerHeldInState8)
				{
					pointerHeldInState8 = false;
					TournamentMenu.getInstance().pointerReleased(x, y);
				}
				break;

			case 10:
				if (pointerHeldInState10)
				{
					pointerHeldInState10 = false;
					DoubleOfferScreen.getInstance().getView().pointerReleased(x, y);
				}
				break;

			case 9:
				if (pointerHeldInState9)
				{
					pointerHeldInState9 = false;
					CarrierMenu.getInstance().getMenu().pointerReleased(x, y);
				}
				break;

			case 32:
				if (pointerHeldInState32)
				{
					pointerHeldInState32 = false;
					DecisionPopup.getInstance().getMenu().pointerReleased(x, y);
				}
				break;

			case 35:
				if (pointerHeldInState35)
				{
					pointerHeldInState35 = false;
					facebookMenu.pointerReleased(x, y);
				}
				break;

			case 36:
				if (pointerHeldInState36)
				{
					pointerHeldInState36 = false;
					ThemeScreen.getInstance().getOfferMenu().pointerReleased(x, y);
				}
				break;

			default:
				// As with key release, lastKeyAction is reset to -1, and the release is then
				// routed by the game's own state.
				if (this.softKeys != null)
				{
					this.softKeys.lastKeyAction = -1;
				}
				if (softKeys != null)
				{
					switch (this.softKeys.getState())
					{
						case 10:

							DoubleOfferScreen.getInstance().getView().pointerReleased(x, y);

							break;

						case 29:

							BackgammonGame.getInstance().dialog.pointerReleased(x, y);

							break;

						case 13:
							LearnPopup.getInstance().getForm().pointerReleased(x, y);
							break;
					}
				}

		}

	}

	protected final void pointerDragged(int x, int y)
	{
		// Drags are forwarded without checking the press flags, so a drag can reach a screen that
		// never saw the press.
		switch (screenState)
		{
			case 1:
				LanguageManager.getInstance().pointerDragged(x, y);
				break;

			case 3:
				AvatarSelectionMenu.getInstance().getScreen().pointerDragged(x, y);

				break;

			case 6:
				AvatarSelector.getInstance().getAvatarScreen().pointerDragged(x, y);

				break;

			case 7:
				MainMenu.getInstance().getForm().pointerDragged(x, y);

				break;

			case 11:
				LearnMenu.getInstance().getForm().pointerDragged(x, y);

				break;

			case 16:
				QuickPlayMenu.getInstance().getMenu().pointerDragged(x, y);
				break;

			case 30:
				InGameMenu.getInstance().getScreen().pointerDragged(x, y);
				break;

			case 8:
				TournamentMenu.getInstance().getRoot().pointerDragged(x, y);
				break;

			case 31:
				ChallengeMenu.getInstance().getScreen().pointerDragged(x, y);

				break;

			case 10:

				DoubleOfferScreen.getInstance().getView().pointerDragged(x, y);
				break;

			case 9:

				CarrierMenu.getInstance().getMenu().pointerDragged(x, y);

				break;

			case 32:

				DecisionPopup.getInstance().getMenu().pointerDragged(x, y);

				break;

			case 35:

				facebookMenu.pointerDragged(x, y);

				break;

			case 36:

				ThemeScreen.getInstance().getOfferMenu().pointerDragged(x, y);

				break;

			default:
				if (this.softKeys != null)
				{
					switch (this.softKeys.getState())
					{
						case 10:

							DoubleOfferScreen.getInstance().getView().pointerDragged(x, y);
							break;

						case 29:

							BackgammonGame.getInstance().dialog.pointerDragged(x, y);
							break;

						case 13:
							LearnPopup.getInstance().getForm().pointerDragged(x, y);
							break;
					}
				}

		}
	}

	public final void setScreenState(int newScreenState)
	{
		int temporaryState;

		int oldState = this.screenState;
		// Recorded before the new screen is prepared, so code run during preparation can read both
		// values.
		previousState = oldState;
		temporaryState = newScreenState;

		switch (temporaryState)
		{
			case 3:

				ControlUtils.showForm(AvatarSelectionMenu.getInstance().getScreen());
				break;

			case 4:

				ControlUtils.showForm(LoadingScreen.getInstance().getMenu());
				break;

			case 6:

				ControlUtils.showForm(AvatarSelector.getInstance().getAvatarScreen());
				break;

			case 7:

				// Entering the main menu or the learn menu (11) restarts sound 0 unless sound is
				// off.
				if (!SoundServer.getInstance().isSoundOff())
				{
					SoundServer.getInstance().playSound(0);
				}
				ControlUtils.showForm(MainMenu.getInstance().getForm());
				break;

			case 11:

				if (!SoundServer.getInstance().isSoundOff())
				{
					SoundServer.getInstance().playSound(0);
				}
				ControlUtils.showForm(LearnMenu.getInstance().getForm());
				break;

			case 16:

				ControlUtils.showForm(QuickPlayMenu.getInstance().getMenu());
				break;

			case 30:

				// shown again over itself (the sound toggle), the menu stays as it is, its focus too;
				// the frame's refresh shows the toggle's new state
				if (oldState != 30)
				{
					InGameMenu.getInstance().load();
				}

				ControlUtils.showForm(InGameMenu.getInstance().getScreen());

				break;

			case 31:

				ControlUtils.showForm(ChallengeMenu.getInstance().getScreen());

				break;

			case 32:

				ControlUtils.showForm(DecisionPopup.getInstance().getMenu());

				break;

			case 8:
				// The old background is cleared before its reference is replaced, so it is not
				// left loaded.
				TournamentMenu.getInstance().refresh();
				if (!GameData.bg1Image.isNull())
				{
					GameData.bg1Image.clear();
				}
				// background image of the current round
				GameData.bg1Image = new ImageLoadInfo("bg" + (GameData.roundNumber + 1), (byte) 0);

				if (GameData.bg1Image.isNull())
				{
					GameData.bg1Image.load();
				}

				ControlUtils.showForm(TournamentMenu.getInstance().getRoot());

				break;

			case 9:

				CarrierMenu.getInstance().init();
				CarrierMenu.getInstance().refresh();
				ControlUtils.showForm(CarrierMenu.getInstance().getMenu());

				break;

			case 10:

				DoubleOfferScreen.getInstance().show();
				ControlUtils.showForm(DoubleOfferScreen.getInstance().getView());

				break;

			case 36:

				ThemeScreen.getInstance().loadOfferMenu();
				ControlUtils.showForm(ThemeScreen.getInstance().getOfferMenu());
				break;

			// States with no case here, such as 0, 1, 2, 5, 14, 17, 34 and 35, only have the value
			// assigned and show no form.
			default:
		}

		this.screenState = temporaryState;
	}

	public final int getScreenState()
	{
		return this.screenState;
	}

	public static BackgammonCanvas getInstance()
	{
		return instance;
	}

	private void initTextResources()
	{
		try
		{
			// Only makes sure the LanguageManager singleton exists; a failure is printed and
			// start-up goes on.
			LanguageManager.getInstance();
		} catch (Exception e)
		{

			e.printStackTrace();
		}
	}

	private void initMenuScreen()
	{
		GameData.facebookLikeImage.load();
		GameData.cancelImage.load();

		GameData.fbLikeImage.load();
		GameData.cancelSelectionImage.load();

		// Slots 0 to 3 of ResourceCache receive these four images, in this order, before the menu
		// file is loaded.
		ResourceCache.getInstance().putImage(0, GameData.facebookLikeImage.getImage());
		ResourceCache.getInstance().putImage(1, GameData.cancelImage.getImage());

		ResourceCache.getInstance().putImage(2, GameData.fbLikeImage.getImage());
		ResourceCache.getInstance().putImage(3, GameData.cancelSelectionImage.getImage());
		try
		{
			// The menu is loaded from a layout made for 240x320 and given the real screen size and
			// touch mode. A load failure is printed and setup continues.
			this.facebookMenu = ControlUtils.loadMenu(GTantra.getFileByteData("/facebook.menuex"), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		// A Board built on this canvas handles the menu's events.
		this.facebookMenu.setListener(new Board(this));

		setScreenState(35);

	}

	/**
	 * Incremented on both ways out of the state 35 menu and written as decimal text to the "liked"
	 * record; 0 becomes "1".
	 */
	public static int likeCount;

	/**
	 * Both of these methods just forward to setScreenState.
	 */
	public final void showMessage(int newScreenState)
	{
		setScreenState(newScreenState);
	}

	public final void changeState(int newScreenState)
	{
		setScreenState(newScreenState);
	}

	public static void exitGame()
	{

		++BackgammonCanvas.likeCount;

		String res = likeCount + "";

		Util.updateRecord("liked", res.getBytes());

		try
		{
			// Destroys the MIDlet unconditionally; a state change exception is printed and
			// ignored.
			BackgammonMidlet.getInstance().destroyApp(true);
		} catch (MIDletStateChangeException e)
		{
			e.printStackTrace();
		}
	}

	public static void openFacebookAndExit()
	{

		++BackgammonCanvas.likeCount;

		String res = likeCount + "";

		Util.updateRecord("liked", res.getBytes());

		try
		{
			// Asks the platform to open a web page. If no connection handler is found the error is
			// printed, and the app still exits below.
			BackgammonMidlet.getInstance()
					.platformRequest("http://m.facebook.com/samplegamestudio");

		} catch (ConnectionNotFoundException e)
		{
			e.printStackTrace();
		}

		try
		{
			BackgammonMidlet.getInstance().destroyApp(true);
		} catch (MIDletStateChangeException e)
		{
			e.printStackTrace();
		}
	}

}

/*
 * Runs the opponent-choice screen for whichever table flag is set in GameData (lasVegasSelected,
 * monteCarloSelected or bahamasSelected). It loads avatar and frame images, registers them in the
 * shared ResourceCache, builds parallel lists of avatar names and images, and reads the
 * challenges.menuex layout into a Form. A window index, selectedIndex, marks the leftmost of three
 * visible slots, so the three opponent panels show list positions selectedIndex, selectedIndex + 1
 * and selectedIndex + 2; the table's wins, locked, beaten and amount arrays use the same
 * positions. refresh() and paint() keep arrows, labels and status text in step with that window,
 * and paintSlot() draws one slot. handleInput() forwards keys to the Form, then either starts a
 * match (saving the window, releasing images through loadResources() and dropping the singleton)
 * or shifts the window.
 */
package app.avatars;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.backgammon.Panel;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;

import app.controls.Button;
import app.ui.controls.TextLabel;
import app.lang.LanguageManager;
import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;
import com.garlevel.gtantra.GTantra;

public final class ChallengeMenu {
	/**
	 * Shared menu, created lazily by getInstance() and set back to null by loadResources(), so the
	 * next getInstance() builds a new menu that reloads images and re-reads the layout.
	 */
	private static ChallengeMenu instance;
	/**
	 * Form read from challenges.menuex in the constructor; it stays null if reading the layout
	 * throws.
	 */
	private Form screen;

	/**
	 * Control with id 14; refresh() enables it and takes it out of focus traversal.
	 */
	private Button panel;
	/**
	 * The three visible slots, ids 3, 5 and 7, map to list positions selectedIndex, selectedIndex
	 * + 1 and selectedIndex + 2; their isSelected() state tells which slot has focus.
	 */
	public Panel firstOpponent;
	public Panel secondOpponent;
	public Panel thirdOpponent;

	/**
	 * List position of the leftmost visible slot. handleInput keeps it between 0 and
	 * slotImages.size() - 3 so that selectedIndex + 2 is still a valid position; for the ten-entry
	 * Las Vegas list that is 0 to 7. It is saved per table in cubeValue, gameCounter or
	 * doubleCount.
	 */
	private int selectedIndex;
	/**
	 * Holds the avatar images in the same order as slotNames; position i of both lists is the same
	 * avatar.
	 */
	private Vector slotImages;
	/**
	 * Names used to look up localized text, to load the chosen opponent's image and to fill
	 * GameData.messageQueue.
	 */
	private Vector slotNames = new Vector();

	/**
	 * Arrow controls with ids 8 and 9; their enabled state shows whether the window can still move
	 * left or right.
	 */
	private Button prevArrow;
	private Button nextArrow;

	/**
	 * Control with id 15 that shows the selected table's title image.
	 */
	private Button titleLabel;
	private TextLabel line1Label;
	private TextLabel line2Label;
	private TextLabel line3Label;
	/**
	 * Shows GameData.panelHeight, the value that paint() and handleInput() compare with the slot
	 * amounts.
	 */
	private TextLabel extraLabel;
	/**
	 * Status line; it starts as a single space and is later set to localized text 82, 83, 84 or
	 * 85.
	 */
	private TextLabel statusLabel;
	/**
	 * Fixed help line, set once to localized text 86.
	 */
	private TextLabel infoLabel;



	public final Form getScreen() {
		return screen;
	}

	/**
	 * Static accessors that let other code in the package read or change a given menu's window
	 * index.
	 */
	static int getSelectedIndex(ChallengeMenu menu) {
		return menu.selectedIndex;
	}

	static void setSelectedIndex(ChallengeMenu menu, int index) {
		menu.selectedIndex = index;
	}

	/**
	 * These two change the index by one with no bounds check; the limits kept by handleInput (0 to
	 * slotImages.size() - 3) are not applied here, so the caller must keep them.
	 */
	static void incrementIndex(ChallengeMenu menu) {
		menu.selectedIndex++;
	}

	static void decrementIndex(ChallengeMenu menu) {
		menu.selectedIndex--;
	}

	/**
	 * The arrow and list accessors return the menu's own field objects, so changes made through
	 * them act on this menu directly.
	 */
	static Button getPrevArrow(ChallengeMenu menu) {
		return menu.prevArrow;
	}

	static Button getNextArrow(ChallengeMenu menu) {
		return menu.nextArrow;
	}

	static Vector getSlotNames(ChallengeMenu menu) {
		return menu.slotNames;
	}

	static Vector getSlotImages(ChallengeMenu menu) {
		return menu.slotImages;
	}

	/**
	 * A new menu is built on the first call and again after loadResources() has cleared the field.
	 * Each new build runs the whole constructor, including the image loads and the layout read.
	 */
	public static ChallengeMenu getInstance() {

		if (instance == null) {
			instance = new ChallengeMenu();
		}

		return instance;
	}

	/**
	 * Makes sure the images are loaded and registered in ResourceCache before the menu file is read,
	 * then fills the slot lists, then reads the layout and finds its controls.
	 */
	public ChallengeMenu() {

		// This must run before ControlUtils.loadMenu, because the menu layout takes its images from
		// the ResourceCache entries set up here.
		unloadResources();

		// slotImages must exist before populateSlots(), which empties and refills it. slotNames is
		// created where it is declared.
		this.slotImages = new Vector();
		populateSlots();

		try {
			// Alias for this object, used for reading selectedIndex in the label text and passed
			// to the listener below.
			ChallengeMenu menu = this;
			// The layout bytes are read by GTantra and built with 240 and 320 passed alongside the
			// real screen size and the touch flag. Image ids inside the layout resolve through the
			// ResourceCache entries registered above.
			screen = ControlUtils.loadMenu(GTantra.getFileByteData("/challenges.menuex"), 240,
					320, GameData.screenWidth, GameData.screenHeight,
					GameData.isTouchMode);
			// Each id is cast to the expected control type. A control of another type throws
			// ClassCastException, which the catch below prints, and every field after that one
			// stays null.
			this.panel = (Button) ControlUtils.findById(this.screen, 14);
			firstOpponent = (Panel) ControlUtils.findById(this.screen, 3);
			secondOpponent = (Panel) ControlUtils.findById(this.screen, 5);
			thirdOpponent = (Panel) ControlUtils.findById(this.screen, 7);
			prevArrow = (Button) ControlUtils.findById(this.screen, 8);
			nextArrow = (Button) ControlUtils.findById(this.screen, 9);
			titleLabel = (Button) ControlUtils.findById(this.screen, 15);
			line1Label = (TextLabel) ControlUtils.findById(this.screen, 10);
			line2Label = (TextLabel) ControlUtils.findById(this.screen, 11);
			line3Label = (TextLabel) ControlUtils.findById(this.screen, 12);
			extraLabel = (TextLabel) ControlUtils.findById(this.screen, 17);
			statusLabel = (TextLabel) ControlUtils.findById(this.screen, 13);
			infoLabel = (TextLabel) ControlUtils.findById(this.screen, 16);

			// A single space keeps the status line empty until refresh() or paint() writes a
			// message.
			statusLabel.setText(" ");

			infoLabel.setText(LanguageManager.getInstance().getText(86));

			// In touch mode the window cannot scroll, so the arrows are hidden and take no
			// focus.
			if (GameData.isTouchMode) {
				prevArrow.setSkipFocus(true);
				prevArrow.setHidden(true);
				nextArrow.setSkipFocus(true);
				nextArrow.setHidden(true);
			} else if (!GameData.isTouchMode) {
				prevArrow.setSkipFocus(false);
				prevArrow.setHidden(false);
				nextArrow.setSkipFocus(false);
				nextArrow.setHidden(false);
			}

			// Only the first matching flag picks the table: lasVegasSelected comes first, then
			// monteCarloSelected, then bahamasSelected. Each table shows the amounts for the three visible
			// slots, read from its own array.
			if (GameData.lasVegasSelected) {
				titleLabel.setImage(GameData.lasVegasImage.getImage());
				// The window is restored from the value saved for this table, so reopening the
				// menu shows the same three slots. Example: cubeValue 3 shows rewardAmounts[3],
				// [4] and [5]. A saved value above slotImages.size() - 3 would put selectedIndex +
				// 2 outside the lists.
				selectedIndex = GameData.cubeValue;
				line1Label.setText(""
						+ GameData.rewardAmounts[menu.selectedIndex]);
				line2Label.setText(""
						+ GameData.rewardAmounts[menu.selectedIndex + 1]);
				line3Label.setText(""
						+ GameData.rewardAmounts[menu.selectedIndex + 2]);
			} else {
				if (GameData.monteCarloSelected) {
					titleLabel.setImage(GameData.monteCarloImage.getImage());
					// Monte Carlo stores its window in gameCounter and takes amounts from
					// bonusAmounts.
					selectedIndex = GameData.gameCounter;
					line1Label.setText(""
							+ GameData.bonusAmounts[menu.selectedIndex]);
					line2Label
							.setText(""
									+ GameData.bonusAmounts[menu.selectedIndex + 1]);
					line3Label
							.setText(""
									+ GameData.bonusAmounts[menu.selectedIndex + 2]);
				} else {
					if (GameData.bahamasSelected) {
						titleLabel.setImage(GameData.bahamasImage.getImage());
						// Bahamas stores its window in doubleCount and takes amounts from
						// betAmounts.
						selectedIndex = GameData.doubleCount;
						line1Label.setText(""
								+ GameData.betAmounts[menu.selectedIndex]);
						line2Label
								.setText(""
										+ GameData.betAmounts[menu.selectedIndex + 1]);
						line3Label
								.setText(""
										+ GameData.betAmounts[menu.selectedIndex + 2]);
					}
				}
			}
			// The listener is attached only after all controls are found and the labels are set.
			screen.setListener(new LevelSelectListener(menu));
		} catch (Exception e) {
			// On any failure the menu still exists, but with whatever fields were set before the
			// exception.
			e.printStackTrace();
		}
	}

	/**
	 * Brings an existing menu up to date without re-reading the layout. It reloads released
	 * images, re-registers the cache, rebuilds the slot lists in place, resets arrows, title,
	 * amounts and status, marks avatars with five or more wins as beaten, and shows panelHeight.
	 * The amount labels get a trailing space here; the constructor sets them without one.
	 */
	public final void refresh() {
		unloadResources();
		populateSlots();

		if (GameData.isTouchMode) {
			prevArrow.setSkipFocus(true);
			prevArrow.setHidden(true);
			nextArrow.setSkipFocus(true);
			nextArrow.setHidden(true);
		} else if (!GameData.isTouchMode) {
			prevArrow.setSkipFocus(false);
			prevArrow.setHidden(false);
			nextArrow.setSkipFocus(false);
			nextArrow.setHidden(false);
		}

		// Same flag order as the constructor: only the first set flag among lasVegasSelected,
		// monteCarloSelected and bahamasSelected picks the table.
		if (GameData.lasVegasSelected) {
			titleLabel.setImage(GameData.lasVegasImage.getImage());
			selectedIndex = GameData.cubeValue;
			line1Label.setText(""
					+ GameData.rewardAmounts[selectedIndex] + " ");
			line2Label.setText(""
					+ GameData.rewardAmounts[selectedIndex + 1]
					+ " ");
			line3Label.setText(""
					+ GameData.rewardAmounts[selectedIndex + 2]
					+ " ");
			// Only the focused slot's win count is tested. A count that is a multiple of 5,
			// including 0, selects text 82; any other count with a slot focused selects 83. With
			// no slot focused the status line keeps its current text. Example: second slot focused
			// and lasVegasWins[selectedIndex + 1] == 3 gives 83, while 0 or 5 gives 82.
			if ((firstOpponent.isSelected() && GameData.lasVegasWins[selectedIndex] % 5 == 0)
					|| (secondOpponent.isSelected() && GameData.lasVegasWins[selectedIndex + 1] % 5 == 0)
					|| (thirdOpponent.isSelected() && GameData.lasVegasWins[selectedIndex + 2] % 5 == 0)) {
				// In touch mode the status line is kept blank whichever count applies.
				if (!GameData.isTouchMode) {
					statusLabel
							.setText(LanguageManager
									.getInstance()
									.getText(82));
				} else {
					statusLabel
							.setText(" ");
				}
			} else if ((firstOpponent.isSelected() || secondOpponent.isSelected() || thirdOpponent
					.isSelected())) {
				if (!GameData.isTouchMode) {
					statusLabel
							.setText(LanguageManager
									.getInstance()
									.getText(83));
				} else {
					statusLabel
							.setText(" ");
				}
			}

		} else {
			// Same status rule, using monteCarloWins and bonusAmounts.
			if (GameData.monteCarloSelected) {

				titleLabel.setImage(GameData.monteCarloImage.getImage());
				selectedIndex = GameData.gameCounter;
				line1Label.setText(""
						+ GameData.bonusAmounts[selectedIndex] + " ");
				line2Label.setText(""
						+ GameData.bonusAmounts[selectedIndex + 1] + " ");
				line3Label.setText(""
						+ GameData.bonusAmounts[selectedIndex + 2] + " ");
				if ((firstOpponent.isSelected() && GameData.monteCarloWins[selectedIndex] % 5 == 0)
						|| (secondOpponent.isSelected() && GameData.monteCarloWins[selectedIndex + 1] % 5 == 0)
						|| (thirdOpponent.isSelected() && GameData.monteCarloWins[selectedIndex + 2] % 5 == 0)) {
					if (!GameData.isTouchMode) {
						statusLabel
								.setText(LanguageManager
										.getInstance()
										.getText(82));
					} else {
						statusLabel
								.setText(" ");
					}
				} else if ((firstOpponent.isSelected() || secondOpponent.isSelected() || thirdOpponent
						.isSelected())) {
					if (!GameData.isTouchMode) {
						statusLabel
								.setText(LanguageManager
										.getInstance()
										.getText(83));
					} else {
						statusLabel
								.setText(" ");
					}
				}

			} else {
				// Same status rule, using bahamasWins and betAmounts.
				if (GameData.bahamasSelected) {
					titleLabel.setImage(GameData.bahamasImage.getImage());
					selectedIndex = GameData.doubleCount;
					line1Label.setText(""
							+ GameData.betAmounts[selectedIndex] + " ");
					line2Label.setText(""
							+ GameData.betAmounts[selectedIndex + 1]
							+ " ");
					line3Label.setText(""
							+ GameData.betAmounts[selectedIndex + 2]
							+ " ");

					if ((firstOpponent.isSelected() && GameData.bahamasWins[selectedIndex] % 5 == 0)
							|| (secondOpponent.isSelected() && GameData.bahamasWins[selectedIndex + 1] % 5 == 0)
							|| (thirdOpponent.isSelected() && GameData.bahamasWins[selectedIndex + 2] % 5 == 0)) {
						if (!GameData.isTouchMode) {
							statusLabel
									.setText(LanguageManager
											.getInstance()
											.getText(82));
						} else {
							statusLabel
									.setText(" ");
						}
					} else if ((firstOpponent.isSelected() || secondOpponent.isSelected() || thirdOpponent
							.isSelected())) {
						if (!GameData.isTouchMode) {
							statusLabel
									.setText(LanguageManager
											.getInstance()
											.getText(83));
						} else {
							statusLabel
									.setText(" ");
						}
					}

				}
			}
		}
		// Both branches leave the panel enabled and out of focus traversal. The null check covers
		// a layout where id 14 was not found.
		if (!GameData.isTouchMode && panel != null) {

			this.panel.setEnabled(true);
			panel.setSkipFocus(true);
		} else if (panel != null) {
			panel.setEnabled(true);
			panel.setSkipFocus(true);
		}
		// five wins mark an avatar as beaten
		for (int i = 0; i < 10; i++) {

			// Runs over positions 0 to 9 of all three tables, whichever table is shown, so each
			// wins and beaten array must hold at least 10 entries. A beaten flag is only set here,
			// never cleared.
			if (GameData.lasVegasWins[i] >= 5) {
				GameData.lasVegasBeaten[i] = true;
			}
			if (GameData.monteCarloWins[i] >= 5) {
				GameData.monteCarloBeaten[i] = true;
			}
			if (GameData.bahamasWins[i] >= 5) {
				GameData.bahamasBeaten[i] = true;
			}
		}
		// The trailing space matches the amount labels set above.
		extraLabel.setText(GameData.panelHeight + " ");

	}

	/**
	 * Loads again any image that has been released and is needed by this screen, then registers
	 * the menu images in the shared ResourceCache.
	 */
	private static void unloadResources() {
		// Only the title image of the first set flag is loaded, using the same lasVegas,
		// monteCarlo, bahamas order used for the labels.
		if (GameData.lasVegasSelected && GameData.lasVegasImage.isNull()) {
			GameData.lasVegasImage.load();
		} else {
			if (GameData.monteCarloSelected && GameData.monteCarloImage.isNull()) {
				GameData.monteCarloImage.load();
			} else {
				if (GameData.bahamasSelected && GameData.bahamasImage.isNull()) {
					GameData.bahamasImage.load();
				}
			}
		}
		// Shared slot images are loaded again here because loadResources() releases them when a
		// match starts.
		if (GameData.charaBg3Image.isNull()) {
			GameData.charaBg3Image.load();
		}
		if (GameData.lockImage.isNull()) {
			GameData.lockImage.load();
		}

		if (GameData.arrow1Image.isNull()) {
			GameData.arrow1Image.load();
		}
		if (GameData.arrow2Image.isNull()) {
			GameData.arrow2Image.load();
		}
		if (GameData.buttonImage.isNull()) {
			GameData.buttonImage.load();
		}
		if (GameData.winTickImage.isNull()) {
			GameData.winTickImage.load();
		}
		// Avatar images for all three tables are loaded whatever the current table, so
		// populateSlots() can call getImage() on any of them.
		if (GameData.anaImage.isNull()) {
			GameData.anaImage.load();
		}
		if (GameData.evaImage.isNull()) {
			GameData.evaImage.load();
		}
		if (GameData.ivyImage.isNull()) {
			GameData.ivyImage.load();
		}
		if (GameData.johnImage.isNull()) {
			GameData.johnImage.load();
		}
		if (GameData.janeImage.isNull()) {
			GameData.janeImage.load();
		}

		if (GameData.jiaImage.isNull()) {
			GameData.jiaImage.load();
		}

		if (GameData.joeImage.isNull()) {
			GameData.joeImage.load();
		}

		if (GameData.kaiImage.isNull()) {
			GameData.kaiImage.load();
		}

		if (GameData.kimImage.isNull()) {
			GameData.kimImage.load();
		}

		if (GameData.linImage.isNull()) {
			GameData.linImage.load();
		}

		if (GameData.lizImage.isNull()) {
			GameData.lizImage.load();
		}

		if (GameData.maxImage.isNull()) {
			GameData.maxImage.load();
		}
		if (GameData.ronImage.isNull()) {
			GameData.ronImage.load();
		}

		if (GameData.timImage.isNull()) {
			GameData.timImage.load();
		}

		if (GameData.rexImage.isNull()) {
			GameData.rexImage.load();
		}
		// The cache is emptied and then refilled. The keys used here (frame 0; images 0, 1, 3, 4,
		// 5, 7, 8, 9 and 11) are the ones the menu layout refers to, so a key changed here must
		// also change in challenges.menuex.
		ResourceCache.getInstance().clear();
		ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
		// charaBg3Image is checked again just before it is registered at key 0.
		if (GameData.charaBg3Image.isNull()) {
			GameData.charaBg3Image.load();
		}
		ResourceCache.getInstance().putImage(0, GameData.charaBg3Image.getImage());
		ResourceCache.getInstance().putImage(1, GameData.menuBorderImage.getImage());
		ResourceCache.getInstance().putImage(3, GameData.arrow1Image.getImage());
		ResourceCache.getInstance().putImage(4, GameData.arrow2Image.getImage());
		ResourceCache.getInstance().putImage(5, GameData.buttonImage.getImage());

		ResourceCache.getInstance().putImage(7, GameData.headerImage.getImage());
		ResourceCache.getInstance().putImage(8, GameData.footerImage.getImage());
		// highlightImage is loaded on demand before it is registered at key 9.
		if (GameData.highlightImage.isNull()) {
			GameData.highlightImage.load();
		}
		ResourceCache.getInstance().putImage(9, GameData.highlightImage.getImage());
		ResourceCache.getInstance().putImage(11, GameData.iconImage.getImage());

	}

	/**
	 * Releases the images this screen loaded and then clears the singleton. handleInput calls it
	 * after setting currentOpponentName, so the test below already sees the chosen avatar and
	 * keeps its image. The menu object that made the call can still be used afterwards, but
	 * getInstance() will build a new one.
	 */
	public static void loadResources() {

		// Only the title image of the first set flag is released, and only if it is loaded.
		if (GameData.lasVegasSelected && !GameData.lasVegasImage.isNull()) {
			GameData.lasVegasImage.release();
		} else {
			if (GameData.monteCarloSelected && !GameData.monteCarloImage.isNull()) {
				GameData.monteCarloImage.release();
			} else {
				if (GameData.bahamasSelected && !GameData.bahamasImage.isNull()) {
					GameData.bahamasImage.release();
				}
			}
		}
		// Shared slot images are released without a check. paintSlot reloads lockImage on demand,
		// and unloadResources reloads the rest.
		GameData.charaBg3Image.release();
		GameData.buttonImage.release();
		GameData.winTickImage.release();
		GameData.lockImage.release();
		GameData.arrow1Image.release();
		GameData.arrow2Image.release();
		// the player's avatar and the chosen opponent keep their images
		if (GameData.lastChatText != "Ana"
				&& GameData.currentOpponentName != "Ana") {
			// An avatar image is released only when its name matches neither lastChatText nor
			// currentOpponentName.
			GameData.anaImage.release();
		}
		if (GameData.lastChatText != "Eva"
				&& GameData.currentOpponentName != "Eva") {
			GameData.evaImage.release();
		}
		if (GameData.lastChatText != "Ivy"
				&& GameData.currentOpponentName != "Ivy") {
			GameData.ivyImage.release();
		}
		if (GameData.lastChatText != "Jia"
				&& GameData.currentOpponentName != "Jia") {
			GameData.jiaImage.release();
		}
		if (GameData.lastChatText != "Joe"
				&& GameData.currentOpponentName != "Joe") {
			GameData.joeImage.release();
		}
		if (GameData.lastChatText != "Kai"
				&& GameData.currentOpponentName != "Kai") {
			GameData.kaiImage.release();
		}
		if (GameData.lastChatText != "Kim"
				&& GameData.currentOpponentName != "Kim") {
			GameData.kimImage.release();
		}
		if (GameData.lastChatText != "Lin"
				&& GameData.currentOpponentName != "Lin") {
			GameData.linImage.release();
		}
		if (GameData.lastChatText != "Liz"
				&& GameData.currentOpponentName != "Liz") {
			GameData.lizImage.release();
		}
		if (GameData.lastChatText != "Max"
				&& GameData.currentOpponentName != "Max") {
			GameData.maxImage.release();
		}
		if (GameData.lastChatText != "Ron"
				&& GameData.currentOpponentName != "Ron") {
			GameData.ronImage.release();
		}
		if (GameData.lastChatText != "Tim"
				&& GameData.currentOpponentName != "Tim") {
			GameData.timImage.release();
		}
		// The next getInstance() builds a new menu.
		instance = null;
	}

	/**
	 * Updates the arrows and the status line for the current window and focus, then draws the
	 * Form. Example: with 10 slots the last window starts at 7, so index 0 disables the left arrow
	 * and 7 disables the right one. With exactly 3 slots both tests hold and the second one wins,
	 * leaving the left arrow enabled and the right one disabled.
	 */
	public final void paint(Graphics g) {

		if (selectedIndex == 0) {
			prevArrow.setEnabled(false);
			nextArrow.setEnabled(true);
		}

		if (selectedIndex == slotImages.size() - 3) {
			prevArrow.setEnabled(true);
			nextArrow.setEnabled(false);
		}

		// A locked focused slot shows text 84. Otherwise, when panelHeight is below the focused
		// slot's amount, it shows 85. Example: panelHeight 200 with the second slot focused and
		// betAmounts[selectedIndex + 1] at 500 gives 85. If neither holds, the status set by
		// refresh() stays.
		if (GameData.bahamasSelected) {
			if ((firstOpponent.isSelected() && GameData.bahamasLocked[selectedIndex])
					|| (secondOpponent.isSelected() && GameData.bahamasLocked[selectedIndex + 1])
					|| (thirdOpponent.isSelected() && GameData.bahamasLocked[selectedIndex + 2])) {
				statusLabel.setText(LanguageManager.getInstance().getText(84));
			} else if ((firstOpponent.isSelected() && GameData.panelHeight < GameData.betAmounts[selectedIndex])
					|| (secondOpponent.isSelected() && GameData.panelHeight < GameData.betAmounts[selectedIndex + 1])
					|| (thirdOpponent.isSelected() && GameData.panelHeight < GameData.betAmounts[selectedIndex + 2])) {
				statusLabel
						.setText(LanguageManager
								.getInstance()
								.getText(85));

			}

		}

		// The table blocks are separate if statements rather than else-if, so when several flags
		// are set the later block writes the status last.
		if (GameData.lasVegasSelected) {
			if ((firstOpponent.isSelected() && GameData.lasVegasLocked[selectedIndex])
					|| (secondOpponent.isSelected() && GameData.lasVegasLocked[selectedIndex + 1])
					|| (thirdOpponent.isSelected() && GameData.lasVegasLocked[selectedIndex + 2])) {
				statusLabel.setText(LanguageManager.getInstance().getText(84));
			} else if ((firstOpponent.isSelected() && GameData.panelHeight < GameData.rewardAmounts[selectedIndex])
					|| (secondOpponent.isSelected() && GameData.panelHeight < GameData.rewardAmounts[selectedIndex + 1])
					|| (thirdOpponent.isSelected() && GameData.panelHeight < GameData.rewardAmounts[selectedIndex + 2])) {
				statusLabel
						.setText(LanguageManager
								.getInstance()
								.getText(85));

			}
		}

		if (GameData.monteCarloSelected) {
			if ((firstOpponent.isSelected() && GameData.monteCarloLocked[selectedIndex])
					|| (secondOpponent.isSelected() && GameData.monteCarloLocked[selectedIndex + 1])
					|| (thirdOpponent.isSelected() && GameData.monteCarloLocked[selectedIndex + 2])) {
				statusLabel.setText(LanguageManager.getInstance().getText(84));
			} else if ((firstOpponent.isSelected() && GameData.panelHeight < GameData.bonusAmounts[selectedIndex])
					|| (secondOpponent.isSelected() && GameData.panelHeight < GameData.bonusAmounts[selectedIndex + 1])
					|| (thirdOpponent.isSelected() && GameData.panelHeight < GameData.bonusAmounts[selectedIndex + 2])) {
				statusLabel
						.setText(LanguageManager
								.getInstance()
								.getText(85));

			}

		}

		// The Form is drawn after the labels change, so this frame already shows the new status
		// and arrows.
		this.screen.paint(g);

	}

	/**
	 * Draws one visible slot at origin 0,0. slotType 7, 8 and 9 select list positions
	 * selectedIndex, + 1 and + 2; any other value draws nothing. Layers, bottom to top: the avatar
	 * image; then either the locked background with a centred lock, or the beaten tick, the
	 * win-progress strip and the name strip; and last the character frame.
	 */
	public final void paintSlot(Graphics g, int slotType) {
		int x = 0;
		int y = 0;
		// lockImage is loaded on demand because loadResources() releases it.
		if (GameData.lockImage.isNull()) {
			GameData.lockImage.load();
		}

		switch (slotType) {
		case 7:
			g.drawImage((Image) this.slotImages.elementAt(selectedIndex), x, y,
					0);
			// Sets the fill colour to black for the strips drawn below.
			g.setColor(0);

			// The lock is centred on the avatar. Example: a 60-pixel-wide image and a
			// 20-pixel-wide lock give tranX = 30 - 10 = 20.
			int tranX = ((Image) this.slotImages.elementAt(selectedIndex))
					.getWidth() >> 1;
			int tranY = ((Image) this.slotImages.elementAt(selectedIndex))
					.getHeight() >> 1;

			tranX -= GameData.lockImage.getImage().getWidth() >> 1;
			tranY -= GameData.lockImage.getImage().getHeight() >> 1;

			if (GameData.lasVegasSelected) {
				// A locked slot covers the avatar with charaBg3Image and the lock and shows no
				// wins, tick or name; only the frame is drawn over it.
				if (GameData.lasVegasLocked[selectedIndex]) {
					g.drawImage(GameData.charaBg3Image.getImage(), x, y, 0);
					g.drawImage(GameData.lockImage.getImage(), tranX, tranY, 0);
				} else {
					// The tick sits at the left edge just above the bottom name strip. Example:
					// image height 80, tick height 16, textPadding 12 gives y = 80 - (16 + 12) =
					// 52.
					if (GameData.lasVegasBeaten[selectedIndex]) {
						g.drawImage(
								GameData.winTickImage.getImage(),
								x,
								((Image) this.slotImages.elementAt(selectedIndex))
										.getHeight()
										- (GameData.winTickImage.getImage().getHeight() + GameData.textPadding),
								0);
					}
					// The top progress strip and the win count appear only for 1 to 4 wins. At 0
					// nothing is shown, and at 5 or more only the beaten tick marks the slot.
					if (GameData.lasVegasWins[selectedIndex] >= 1
							&& GameData.lasVegasWins[selectedIndex] < 5) {
						// Top strip: full image width, textPadding pixels high.
						g.fillRect(
								x,
								y,
								((Image) this.slotImages.elementAt(selectedIndex))
										.getWidth(), GameData.textPadding);

						int w = ((Image) this.slotImages
								.elementAt(selectedIndex)).getWidth();
						w = w >> 1;

						// The count text is centred: half the image width minus half the text
						// width. Example: width 60, text width 24 gives x = 30 - 12 = 18.
						int halfTextWidth = (BackgammonCanvas.textRenderer
								.getStringWidth(GameData.lasVegasWins[selectedIndex]
										+ "\\5") >> 1);

						w -= halfTextWidth;

						// Vertically centred in the top strip and shifted by buttonPadding.
						// Example: textPadding 12 and text height 10 give buttonPadding + (6 - 5)
						// = buttonPadding + 1.
						int h = GameData.buttonPadding
								+ ((GameData.textPadding >> 1) - (BackgammonCanvas.textRenderer
										.getStringHeight(GameData.lasVegasWins[selectedIndex]
												+ "\\5") >> 1));

						BackgammonCanvas.textRenderer.drawString(g,
								GameData.lasVegasWins[selectedIndex]
										+ "\\5", w, h, 0);

					}
					// Bottom name strip: full width, textPadding high, starting at imageHeight -
					// textPadding.
					g.fillRect(
							x,
							y
									+ ((Image) this.slotImages
											.elementAt(selectedIndex))
											.getHeight() - GameData.textPadding,
							((Image) this.slotImages.elementAt(selectedIndex))
									.getWidth(), GameData.textPadding);

					int w = ((Image) this.slotImages.elementAt(selectedIndex))
							.getWidth();
					w = w >> 1;

					// The slot name is turned into a text id by GameData.getCharacterIndex and
					// then localized, so the width is measured on the text that is actually drawn.
					int halfTextWidth = (BackgammonCanvas.textRenderer
							.getStringWidth(LanguageManager.getInstance().getText(
									GameData.getCharacterIndex(""
											+ slotNames.elementAt(selectedIndex)))) >> 1);

					w -= halfTextWidth;

					// The y position places the name text inside the bottom strip. Example: height
					// 80, textPadding 12, text height 10 gives 80 - 12 - (6 - 5) = 67.
					int h = ((Image) this.slotImages
							.elementAt(selectedIndex + 2)).getHeight()
							- GameData.textPadding
							- ((GameData.textPadding >> 1)
							- (BackgammonCanvas.textRenderer
									.getStringHeight(LanguageManager.getInstance().getText(
											GameData.getCharacterIndex(""
													+ slotNames
															.elementAt(selectedIndex)))) >> 1));

					BackgammonCanvas.textRenderer.drawString(g, LanguageManager
							.getInstance().getText(
									GameData.getCharacterIndex(""
											+ slotNames.elementAt(selectedIndex))),
							w, h, 0);
				}
			} else {
				// In the Monte Carlo branch the progress strip is drawn only for an avatar that is
				// not yet beaten; in the other two tables it depends only on the win count.
				if (GameData.monteCarloSelected) {
					if (GameData.monteCarloLocked[selectedIndex]) {
						g.drawImage(GameData.charaBg3Image.getImage(), x, y, 0);
						g.drawImage(GameData.lockImage.getImage(), tranX, tranY, 0);
					} else {
						if (GameData.monteCarloBeaten[selectedIndex]) {
							g.drawImage(
									GameData.winTickImage.getImage(),
									x,
									((Image) this.slotImages
											.elementAt(selectedIndex))
											.getHeight()
											- (GameData.winTickImage.getImage()
													.getHeight() + GameData.textPadding),
									0);
						} else {
							if (GameData.monteCarloWins[selectedIndex] >= 1
									&& GameData.monteCarloWins[selectedIndex] < 5) {
								g.fillRect(
										x,
										y,
										((Image) this.slotImages
												.elementAt(selectedIndex))
												.getWidth(),
										GameData.textPadding);

								int w = ((Image) this.slotImages
										.elementAt(selectedIndex)).getWidth();
								w = w >> 1;

								int halfTextWidth = (BackgammonCanvas.textRenderer
										.getStringWidth(GameData.monteCarloWins[selectedIndex]
												+ "\\5") >> 1);

								w -= halfTextWidth;

								int h = GameData.buttonPadding
										+ ((GameData.textPadding >> 1) - (BackgammonCanvas.textRenderer
												.getStringHeight(GameData.monteCarloWins[selectedIndex]
														+ "\\5") >> 1));

								BackgammonCanvas.textRenderer.drawString(g,
										GameData.monteCarloWins[selectedIndex]
												+ "\\5", w, h, 0);

							}
						}
						g.fillRect(
								x,
								y
										+ ((Image) this.slotImages
												.elementAt(selectedIndex))
												.getHeight()
										- GameData.textPadding,
								((Image) this.slotImages
										.elementAt(selectedIndex)).getWidth(),
								GameData.textPadding);

						int w = ((Image) this.slotImages
								.elementAt(selectedIndex)).getWidth();
						w = w >> 1;

						int halfTextWidth = (BackgammonCanvas.textRenderer
								.getStringWidth(LanguageManager.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames.elementAt(selectedIndex)))) >> 1);

						w -= halfTextWidth;

						int h = ((Image) this.slotImages
								.elementAt(selectedIndex + 2)).getHeight()
								- GameData.textPadding
								- ((GameData.textPadding >> 1)
								- (BackgammonCanvas.textRenderer
										.getStringHeight(LanguageManager.getInstance().getText(
												GameData.getCharacterIndex(""
														+ slotNames
																.elementAt(selectedIndex)))) >> 1));

						BackgammonCanvas.textRenderer.drawString(g, LanguageManager
								.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames
														.elementAt(selectedIndex))),
								w, h, 0);

					}
				} else {
					if (GameData.bahamasSelected) {
						if (GameData.bahamasLocked[selectedIndex]) {
							g.drawImage(GameData.charaBg3Image.getImage(), x, y, 0);
							g.drawImage(GameData.lockImage.getImage(), tranX, tranY, 0);
						} else {
							if (GameData.bahamasBeaten[selectedIndex]) {
								g.drawImage(
										GameData.winTickImage.getImage(),
										x,
										((Image) this.slotImages.elementAt(selectedIndex)).getHeight()
												- (GameData.winTickImage.getImage().getHeight() + GameData.textPadding),
										0);
							}
							if (GameData.bahamasWins[selectedIndex] >= 1
									&& GameData.bahamasWins[selectedIndex] < 5) {

								g.fillRect(
										x,
										y,
										((Image) this.slotImages
												.elementAt(selectedIndex))
												.getWidth(),
										GameData.textPadding);

								int w = ((Image) this.slotImages
										.elementAt(selectedIndex)).getWidth();
								w = w >> 1;

								int halfTextWidth = (BackgammonCanvas.textRenderer
										.getStringWidth(GameData.bahamasWins[selectedIndex]
												+ "\\5") >> 1);

								w -= halfTextWidth;

								int h = GameData.buttonPadding
										+ ((GameData.textPadding >> 1) - (BackgammonCanvas.textRenderer
												.getStringHeight(GameData.bahamasWins[selectedIndex]
														+ "\\5") >> 1));

								BackgammonCanvas.textRenderer.drawString(g,
										GameData.bahamasWins[selectedIndex]
												+ "\\5", w, h, 0);

							}
						}
						g.fillRect(
								x,
								y
										+ ((Image) this.slotImages
												.elementAt(selectedIndex))
												.getHeight()
										- GameData.textPadding,
								((Image) this.slotImages
										.elementAt(selectedIndex)).getWidth(),
								GameData.textPadding);

						int w = ((Image) this.slotImages
								.elementAt(selectedIndex)).getWidth();
						w = w >> 1;

						int halfTextWidth = (BackgammonCanvas.textRenderer
								.getStringWidth(LanguageManager.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames.elementAt(selectedIndex)))) >> 1);

						w -= halfTextWidth;

						int h = ((Image) this.slotImages
								.elementAt(selectedIndex + 2)).getHeight()
								- GameData.textPadding
								- ((GameData.textPadding >> 1)
								- (BackgammonCanvas.textRenderer
										.getStringHeight(LanguageManager.getInstance().getText(
												GameData.getCharacterIndex(""
														+ slotNames
																.elementAt(selectedIndex)))) >> 1));

						BackgammonCanvas.textRenderer.drawString(g, LanguageManager
								.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames
														.elementAt(selectedIndex))),
								w, h, 0);

					}
				}
			}
			// The frame is drawn last, over every layer, including on locked slots.
			g.drawImage(GameData.charaFrameImage.getImage(), x, y, 0);
			break;
		// Same layers for the middle slot, using list position selectedIndex + 1 throughout.
		case 8:
			g.drawImage((Image) this.slotImages.elementAt(selectedIndex + 1),
					x, y, 0);

			g.setColor(0);

			tranX = ((Image) this.slotImages.elementAt(selectedIndex + 1))
					.getWidth() >> 1;
			tranY = ((Image) this.slotImages.elementAt(selectedIndex + 1))
					.getHeight() >> 1;

			tranX -= GameData.lockImage.getImage().getWidth() >> 1;
			tranY -= GameData.lockImage.getImage().getHeight() >> 1;

			if (GameData.lasVegasSelected) {
				if (GameData.lasVegasLocked[selectedIndex + 1]) {
					g.drawImage(GameData.charaBg3Image.getImage(), x, y, 0);
					g.drawImage(GameData.lockImage.getImage(), tranX, tranY, 0);
				} else {

					if (GameData.lasVegasBeaten[selectedIndex + 1]) {

						g.drawImage(
								GameData.winTickImage.getImage(),
								x,
								((Image) this.slotImages
										.elementAt(selectedIndex + 1))
										.getHeight()
										- (GameData.winTickImage.getImage()
												.getHeight() + GameData.textPadding),
								0);

					}

					if (GameData.lasVegasWins[selectedIndex + 1] >= 1
							&& GameData.lasVegasWins[selectedIndex + 1] < 5) {

						g.fillRect(
								x,
								y,
								((Image) this.slotImages
										.elementAt(selectedIndex + 1))
										.getWidth(), GameData.textPadding);

						int w = ((Image) this.slotImages
								.elementAt(selectedIndex + 1)).getWidth();
						w = w >> 1;

						int halfTextWidth = (BackgammonCanvas.textRenderer
								.getStringWidth(GameData.lasVegasWins[selectedIndex + 1]
										+ "\\5") >> 1);

						w -= halfTextWidth;

						int h = GameData.buttonPadding
								+ ((GameData.textPadding >> 1) - (BackgammonCanvas.textRenderer
										.getStringHeight(GameData.lasVegasWins[selectedIndex + 1]
												+ "\\5") >> 1));

						BackgammonCanvas.textRenderer.drawString(g,
								GameData.lasVegasWins[selectedIndex + 1]
										+ "\\5", w, h, 0);

					}

					g.fillRect(
							x,
							y
									+ ((Image) this.slotImages
											.elementAt(selectedIndex + 1))
											.getHeight() - GameData.textPadding,
							((Image) this.slotImages
									.elementAt(selectedIndex + 1)).getWidth(),
							GameData.textPadding);

					int w = ((Image) this.slotImages
							.elementAt(selectedIndex + 1)).getWidth();
					w = w >> 1;

					int halfTextWidth = (BackgammonCanvas.textRenderer
							.getStringWidth(LanguageManager.getInstance().getText(
									GameData.getCharacterIndex(""
											+ slotNames
													.elementAt(selectedIndex + 1)))) >> 1);

					w -= halfTextWidth;

					int h = ((Image) this.slotImages
							.elementAt(selectedIndex + 1)).getHeight()
							- GameData.textPadding
							- ((GameData.textPadding >> 1)
							- (BackgammonCanvas.textRenderer
									.getStringHeight(LanguageManager.getInstance().getText(
											GameData.getCharacterIndex(""
													+ slotNames
															.elementAt(selectedIndex + 1)))) >> 1));

					BackgammonCanvas.textRenderer.drawString(g, LanguageManager
							.getInstance().getText(
									GameData.getCharacterIndex(""
											+ slotNames
													.elementAt(selectedIndex + 1))),
							w, h, 0);

				}
			} else {
				if (GameData.monteCarloSelected) {

					if (GameData.monteCarloLocked[selectedIndex + 1]) {
						g.drawImage(GameData.charaBg3Image.getImage(), x, y, 0);
						g.drawImage(GameData.lockImage.getImage(), tranX, tranY, 0);
					} else {
						if (GameData.monteCarloBeaten[selectedIndex + 1]) {

							g.drawImage(
									GameData.winTickImage.getImage(),
									x,
									((Image) this.slotImages
											.elementAt(selectedIndex + 1))
											.getHeight()
											- (GameData.winTickImage.getImage()
													.getHeight() + GameData.textPadding),
									0);

						}

						if (GameData.monteCarloWins[selectedIndex + 1] >= 1
								&& GameData.monteCarloWins[selectedIndex + 1] < 5) {
							g.fillRect(
									x,
									y,
									((Image) this.slotImages
											.elementAt(selectedIndex + 1))
											.getWidth(), GameData.textPadding);

							int w = ((Image) this.slotImages
									.elementAt(selectedIndex + 1)).getWidth();
							w = w >> 1;

							int halfTextWidth = (BackgammonCanvas.textRenderer
									.getStringWidth(GameData.monteCarloWins[selectedIndex + 1]
											+ "\\5") >> 1);

							w -= halfTextWidth;

							int h = GameData.buttonPadding
									+ ((GameData.textPadding >> 1) - (BackgammonCanvas.textRenderer
											.getStringHeight(GameData.monteCarloWins[selectedIndex + 1]
													+ "\\5") >> 1));

							BackgammonCanvas.textRenderer.drawString(g,
									GameData.monteCarloWins[selectedIndex + 1]
											+ "\\5", w, h, 0);

						}

						g.fillRect(
								x,
								y
										+ ((Image) this.slotImages
												.elementAt(selectedIndex + 1))
												.getHeight()
										- GameData.textPadding,
								((Image) this.slotImages
										.elementAt(selectedIndex + 1))
										.getWidth(), GameData.textPadding);

						int w = ((Image) this.slotImages
								.elementAt(selectedIndex + 1)).getWidth();
						w = w >> 1;

						int halfTextWidth = (BackgammonCanvas.textRenderer
								.getStringWidth(LanguageManager.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames
														.elementAt(selectedIndex + 1)))) >> 1);

						w -= halfTextWidth;

						int h = ((Image) this.slotImages
								.elementAt(selectedIndex + 2)).getHeight()
								- GameData.textPadding
								- ((GameData.textPadding >> 1)
								- (BackgammonCanvas.textRenderer
										.getStringHeight(LanguageManager.getInstance().getText(
												GameData.getCharacterIndex(""
														+ slotNames
																.elementAt(selectedIndex + 1)))) >> 1));

						BackgammonCanvas.textRenderer.drawString(g, LanguageManager
								.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames
														.elementAt(selectedIndex + 1))),
								w, h, 0);

					}
				} else {
					if (GameData.bahamasSelected) {
						if (GameData.bahamasLocked[selectedIndex + 1]) {
							g.drawImage(GameData.charaBg3Image.getImage(), x, y, 0);
							g.drawImage(GameData.lockImage.getImage(), tranX, tranY, 0);
						} else {
							if (GameData.bahamasBeaten[selectedIndex + 1]) {
								g.drawImage(
										GameData.winTickImage.getImage(),
										x,
										((Image) this.slotImages
												.elementAt(selectedIndex + 1))
												.getHeight()
												- (GameData.winTickImage.getImage()
														.getHeight() + GameData.textPadding),
										0);

							}
							if (GameData.bahamasWins[selectedIndex + 1] >= 1
									&& GameData.bahamasWins[selectedIndex + 1] < 5) {

								g.fillRect(
										x,
										y,
										((Image) this.slotImages
												.elementAt(selectedIndex + 1))
												.getWidth(),
										GameData.textPadding);

								int w = ((Image) this.slotImages
										.elementAt(selectedIndex + 1))
										.getWidth();
								w = w >> 1;

								int halfTextWidth = (BackgammonCanvas.textRenderer
										.getStringWidth(GameData.bahamasWins[selectedIndex + 1]
												+ "\\5") >> 1);

								w -= halfTextWidth;

								int h = GameData.buttonPadding
										+ ((GameData.textPadding >> 1) - (BackgammonCanvas.textRenderer
												.getStringHeight(GameData.bahamasWins[selectedIndex + 1]
														+ "\\5") >> 1));

								BackgammonCanvas.textRenderer.drawString(g,
										GameData.bahamasWins[selectedIndex + 1]
												+ "\\5", w, h, 0);

							}
						}
						g.fillRect(
								x,
								y
										+ ((Image) this.slotImages
												.elementAt(selectedIndex + 1))
												.getHeight()
										- GameData.textPadding,
								((Image) this.slotImages
										.elementAt(selectedIndex + 1))
										.getWidth(), GameData.textPadding);

						int w = ((Image) this.slotImages
								.elementAt(selectedIndex + 1)).getWidth();
						w = w >> 1;

						int halfTextWidth = (BackgammonCanvas.textRenderer
								.getStringWidth(LanguageManager.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames
														.elementAt(selectedIndex + 1)))) >> 1);

						w -= halfTextWidth;

						int h = ((Image) this.slotImages
								.elementAt(selectedIndex + 2)).getHeight()
								- GameData.textPadding
								- ((GameData.textPadding >> 1)
								- (BackgammonCanvas.textRenderer
										.getStringHeight(LanguageManager.getInstance().getText(
												GameData.getCharacterIndex(""
														+ slotNames
																.elementAt(selectedIndex + 1)))) >> 1));

						BackgammonCanvas.textRenderer.drawString(g, LanguageManager
								.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames
														.elementAt(selectedIndex + 1))),
								w, h, 0);

					}
				}
			}
			g.drawImage(GameData.charaFrameImage.getImage(), x, y, 0);
			break;
		// Same layers for the right slot, using list position selectedIndex + 2 throughout.
		case 9:
			g.drawImage((Image) this.slotImages.elementAt(selectedIndex + 2), x,
					y, 0);
			g.setColor(0);

			tranX = ((Image) this.slotImages.elementAt(selectedIndex + 2))
					.getWidth() >> 1;
			tranY = ((Image) this.slotImages.elementAt(selectedIndex + 2))
					.getHeight() >> 1;

			tranX -= GameData.lockImage.getImage().getWidth() >> 1;
			tranY -= GameData.lockImage.getImage().getHeight() >> 1;

			if (GameData.lasVegasSelected) {

				if (GameData.lasVegasLocked[selectedIndex + 2]) {
					g.drawImage(GameData.charaBg3Image.getImage(), x, y, 0);
					g.drawImage(GameData.lockImage.getImage(), tranX, tranY, 0);
				} else {

					if (GameData.lasVegasBeaten[selectedIndex + 2]) {

						g.drawImage(
								GameData.winTickImage.getImage(),
								x,
								((Image) this.slotImages
										.elementAt(selectedIndex + 2))
										.getHeight()
										- (GameData.winTickImage.getImage()
												.getHeight() + GameData.textPadding),
								0);

					}

					if (GameData.lasVegasWins[selectedIndex + 2] >= 1
							&& GameData.lasVegasWins[selectedIndex + 2] < 5) {
						g.fillRect(
								x,
								y,
								((Image) this.slotImages
										.elementAt(selectedIndex + 2))
										.getWidth(), GameData.textPadding);

						int w = ((Image) this.slotImages
								.elementAt(selectedIndex + 2)).getWidth();
						w = w >> 1;

						int halfTextWidth = (BackgammonCanvas.textRenderer
								.getStringWidth(GameData.lasVegasWins[selectedIndex + 2]
										+ "\\5") >> 1);

						w -= halfTextWidth;

						int h = GameData.buttonPadding
								+ ((GameData.textPadding >> 1) - (BackgammonCanvas.textRenderer
										.getStringHeight(GameData.lasVegasWins[selectedIndex + 2]
												+ "\\5") >> 1));

						BackgammonCanvas.textRenderer.drawString(g,
								GameData.lasVegasWins[selectedIndex + 2]
										+ "\\5", w, h, 0);

					}
					g.fillRect(
							x,
							y
									+ ((Image) this.slotImages
											.elementAt(selectedIndex + 2))
											.getHeight() - GameData.textPadding,
							((Image) this.slotImages
									.elementAt(selectedIndex + 2)).getWidth(),
							GameData.textPadding);

					int w = ((Image) this.slotImages
							.elementAt(selectedIndex + 2)).getWidth();
					w = w >> 1;

					int halfTextWidth = (BackgammonCanvas.textRenderer
							.getStringWidth(LanguageManager.getInstance().getText(
									GameData.getCharacterIndex(""
											+ slotNames
													.elementAt(selectedIndex + 2)))) >> 1);

					w -= halfTextWidth;

					int h = ((Image) this.slotImages
							.elementAt(selectedIndex + 2)).getHeight()
							- GameData.textPadding
							- ((GameData.textPadding >> 1)
							- (BackgammonCanvas.textRenderer
									.getStringHeight(LanguageManager.getInstance().getText(
											GameData.getCharacterIndex(""
													+ slotNames
															.elementAt(selectedIndex + 2)))) >> 1));

					BackgammonCanvas.textRenderer.drawString(g, LanguageManager
							.getInstance().getText(
									GameData.getCharacterIndex(""
											+ slotNames
													.elementAt(selectedIndex + 2))),
							w, h, 0);

				}
			} else {
				if (GameData.monteCarloSelected) {

					if (GameData.monteCarloLocked[selectedIndex + 2]) {
						g.drawImage(GameData.charaBg3Image.getImage(), x, y, 0);
						g.drawImage(GameData.lockImage.getImage(), tranX, tranY, 0);
					} else {
						if (GameData.monteCarloBeaten[selectedIndex + 2]) {

							g.drawImage(
									GameData.winTickImage.getImage(),
									x,
									((Image) this.slotImages
											.elementAt(selectedIndex + 2))
											.getHeight()
											- (GameData.winTickImage.getImage()
													.getHeight() + GameData.textPadding),
									0);

						}

						if (GameData.monteCarloWins[selectedIndex + 2] >= 1
								&& GameData.monteCarloWins[selectedIndex + 2] < 5) {
							g.fillRect(
									x,
									y,
									((Image) this.slotImages
											.elementAt(selectedIndex + 2))
											.getWidth(), GameData.textPadding);

							int w = ((Image) this.slotImages
									.elementAt(selectedIndex + 2)).getWidth();
							w = w >> 1;

							int halfTextWidth = (BackgammonCanvas.textRenderer
									.getStringWidth(GameData.monteCarloWins[selectedIndex + 2]
											+ "\\5") >> 1);

							w -= halfTextWidth;

							int h = GameData.buttonPadding
									+ ((GameData.textPadding >> 1) - (BackgammonCanvas.textRenderer
											.getStringHeight(GameData.monteCarloWins[selectedIndex + 2]
													+ "\\5") >> 1));

							BackgammonCanvas.textRenderer.drawString(g,
									GameData.monteCarloWins[selectedIndex + 2]
											+ "\\5", w, h, 0);

						}

						g.fillRect(
								x,
								y
										+ ((Image) this.slotImages
												.elementAt(selectedIndex + 2))
												.getHeight()
										- GameData.textPadding,
								((Image) this.slotImages
										.elementAt(selectedIndex + 2))
										.getWidth(), GameData.textPadding);

						int w = ((Image) this.slotImages
								.elementAt(selectedIndex + 2)).getWidth();
						w = w >> 1;

						int halfTextWidth = (BackgammonCanvas.textRenderer
								.getStringWidth(LanguageManager.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames
														.elementAt(selectedIndex + 2)))) >> 1);

						w -= halfTextWidth;

						int h = ((Image) this.slotImages
								.elementAt(selectedIndex + 2)).getHeight()
								- GameData.textPadding
								- ((GameData.textPadding >> 1)
								- (BackgammonCanvas.textRenderer
										.getStringHeight(LanguageManager.getInstance().getText(
												GameData.getCharacterIndex(""
														+ slotNames
																.elementAt(selectedIndex + 2)))) >> 1));

						BackgammonCanvas.textRenderer.drawString(g, LanguageManager
								.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames
														.elementAt(selectedIndex + 2))),
								w, h, 0);

					}
				} else {
					if (GameData.bahamasSelected) {
						if (GameData.bahamasLocked[selectedIndex + 2]) {
							g.drawImage(GameData.charaBg3Image.getImage(), x, y, 0);
							g.drawImage(GameData.lockImage.getImage(), tranX, tranY, 0);
						} else {
							if (GameData.bahamasBeaten[selectedIndex + 2]) {

								g.drawImage(
										GameData.winTickImage.getImage(),
										x,
										((Image) this.slotImages
												.elementAt(selectedIndex + 2))
												.getHeight()
												- (GameData.winTickImage.getImage()
														.getHeight() + GameData.textPadding),
										0);

							}
							if (GameData.bahamasWins[selectedIndex + 2] >= 1
									&& GameData.bahamasWins[selectedIndex + 2] < 5) {
								g.fillRect(
										x,
										y,
										((Image) this.slotImages
												.elementAt(selectedIndex + 2))
												.getWidth(),
										GameData.textPadding);

								int w = ((Image) this.slotImages
										.elementAt(selectedIndex + 2))
										.getWidth();
								w = w >> 1;

								int halfTextWidth = (BackgammonCanvas.textRenderer
										.getStringWidth(GameData.bahamasWins[selectedIndex + 2]
												+ "\\5") >> 1);

								w -= halfTextWidth;

								int h = GameData.buttonPadding
										+ ((GameData.textPadding >> 1) - (BackgammonCanvas.textRenderer
												.getStringHeight(GameData.bahamasWins[selectedIndex + 2]
														+ "\\5") >> 1));

								BackgammonCanvas.textRenderer.drawString(g,
										GameData.bahamasWins[selectedIndex + 2]
												+ "\\5", w, h, 0);

							}
						}
						g.fillRect(
								x,
								y
										+ ((Image) this.slotImages
												.elementAt(selectedIndex + 2))
												.getHeight()
										- GameData.textPadding,
								((Image) this.slotImages
										.elementAt(selectedIndex + 2))
										.getWidth(), GameData.textPadding);

						int w = ((Image) this.slotImages
								.elementAt(selectedIndex + 2)).getWidth();
						w = w >> 1;

						int halfTextWidth = (BackgammonCanvas.textRenderer
								.getStringWidth(LanguageManager.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames
														.elementAt(selectedIndex + 2)))) >> 1);

						w -= halfTextWidth;

						int h = ((Image) this.slotImages
								.elementAt(selectedIndex + 2)).getHeight()
								- GameData.textPadding
								- ((GameData.textPadding >> 1)
								- (BackgammonCanvas.textRenderer
										.getStringHeight(LanguageManager.getInstance().getText(
												GameData.getCharacterIndex(""
														+ slotNames
																.elementAt(selectedIndex + 2)))) >> 1));

						BackgammonCanvas.textRenderer.drawString(g, LanguageManager
								.getInstance().getText(
										GameData.getCharacterIndex(""
												+ slotNames
														.elementAt(selectedIndex + 2))),
								w, h, 0);

					}
				}
			}

			g.drawImage(GameData.charaFrameImage.getImage(), x, y, 0);
			break;
		}
	}

	/**
	 * Keys go to the Form first, so the panels' isSelected() state already reflects this key when
	 * the checks below read it.
	 */
	public final void handleInput(int keyCode, int action) {

		this.screen.keyPressed(keyCode, action);

		// The right soft key asks for screen state 8 but does not return, so the fire and arrow
		// checks below still run for the same key.
		if (Util.isRightSoftkeyPressed(keyCode)) {
			BackgammonCanvas backgammonCanvas=BackgammonCanvas.getInstance();
			backgammonCanvas.setScreenState(8);

		}
		// Pressing fire on a focused slot starts a match, except in touch mode. This branch
		// always returns, so the arrow handling below is skipped.
		if ((this.firstOpponent.isSelected() || secondOpponent.isSelected() || thirdOpponent.isSelected())
				&& Util.isFirePressed(action) && !GameData.isTouchMode) {

			// Absolute list position of the focused slot. Example: window 4 with the third slot
			// focused gives 6.
			int avatarIndex = 0;

			if (!this.firstOpponent.isSelected()) {
				if (secondOpponent.isSelected()) {
					// messageTimer receives the same list position as avatarIndex.
					GameData.currentOpponentName = slotNames.elementAt(selectedIndex + 1).toString();
					avatarIndex = selectedIndex + 1;
					GameData.messageTimer = selectedIndex + 1;
				} else if (thirdOpponent.isSelected()) {
					GameData.currentOpponentName = slotNames.elementAt(selectedIndex + 2).toString();
					avatarIndex = selectedIndex + 2;
					GameData.messageTimer = selectedIndex + 2;
				} else {
					GameData.currentOpponentName = slotNames.elementAt(selectedIndex).toString();
					avatarIndex = selectedIndex;
					GameData.messageTimer = selectedIndex;
				}
			} else {
				GameData.currentOpponentName = slotNames.elementAt(selectedIndex).toString();
				avatarIndex = selectedIndex;
				GameData.messageTimer = selectedIndex;
			}

			// The previous player2 image is released before it is replaced by one keyed by the
			// chosen name, and the new one is loaded at once.
			GameData.player2.release();
			GameData.player2 = new ImageLoadInfo(
					GameData.currentOpponentName, (byte) 0);
			GameData.player2
					.load();
			// pick the move mode from the avatar's position in the list
			if (avatarIndex < 5) {

				// Positions 0 to 4 select mode 1, 5 to 7 select mode 2, and 8 and above select
				// mode 3. Example: window 6 with the third slot focused is position 8, which gives
				// mode 3.
				MoveHandler.setMode(1);
			}
			if (avatarIndex > 4 && avatarIndex < 8) {

				MoveHandler.setMode(2);
			}
			if (avatarIndex > 7) {
				MoveHandler.setMode(3);

			}
			// The window is saved for this table, so the constructor restores it next time.
			if (GameData.lasVegasSelected) {
				GameData.cubeValue = selectedIndex;
			} else if (GameData.monteCarloSelected) {
				GameData.gameCounter = selectedIndex;
			} else if (GameData.bahamasSelected) {
				GameData.doubleCount = selectedIndex;
			}
			// This must come after currentOpponentName is set so that the chosen avatar's image is
			// kept. It also clears the singleton, yet this object's panels and arrays stay
			// readable for the checks below.
			ChallengeMenu.loadResources();
			if (GameData.bahamasSelected) {
				// A match starts (state 5) only when the focused slot is unlocked and panelHeight
				// is at least its amount; otherwise state 31 is requested. Example: panelHeight
				// 500 with betAmounts[selectedIndex] at 300 on an unlocked first slot gives state
				// 5.
				if ((firstOpponent.isSelected() && !GameData.bahamasLocked[selectedIndex] && GameData.panelHeight >= GameData.betAmounts[selectedIndex])
						|| (secondOpponent.isSelected()
								&& !GameData.bahamasLocked[selectedIndex + 1] && GameData.panelHeight >= GameData.betAmounts[selectedIndex + 1])
						|| (thirdOpponent.isSelected() && !GameData.bahamasLocked[selectedIndex + 2] && GameData.panelHeight >= GameData.betAmounts[selectedIndex + 2])) {
					BackgammonCanvas.getInstance().setScreenState(5);
				} else {
					BackgammonCanvas.getInstance().setScreenState(31);
				}
			}
			if (GameData.lasVegasSelected) {
				if ((firstOpponent.isSelected() && !GameData.lasVegasLocked[selectedIndex] && GameData.panelHeight >= GameData.rewardAmounts[selectedIndex])
						|| (secondOpponent.isSelected()
								&& !GameData.lasVegasLocked[selectedIndex + 1] && GameData.panelHeight >= GameData.rewardAmounts[selectedIndex + 1])
						|| (thirdOpponent.isSelected() && !GameData.lasVegasLocked[selectedIndex + 2] && GameData.panelHeight >= GameData.rewardAmounts[selectedIndex + 2])) {
					BackgammonCanvas.getInstance().setScreenState(5);
				} else {
					BackgammonCanvas.getInstance().setScreenState(31);
				}
			}
			if (GameData.monteCarloSelected) {
				if ((firstOpponent.isSelected() && !GameData.monteCarloLocked[selectedIndex] && GameData.panelHeight >= GameData.bonusAmounts[selectedIndex])
						|| (secondOpponent.isSelected()
								&& !GameData.monteCarloLocked[selectedIndex + 1] && GameData.panelHeight >= GameData.bonusAmounts[selectedIndex + 1])
						|| (thirdOpponent.isSelected() && !GameData.monteCarloLocked[selectedIndex + 2] && GameData.panelHeight >= GameData.bonusAmounts[selectedIndex + 2])) {
					BackgammonCanvas.getInstance().setScreenState(5);
				} else {
					BackgammonCanvas.getInstance().setScreenState(31);
				}
			}
			return;
		}

		if (Util.isLeftPressed(action)) {

			// The window moves left only when the first slot has focus and the index is above 0.
			// Example: index 3 with the first slot focused becomes 2 and both arrows are enabled.
			// Reaching 0 disables the left arrow.
			if (selectedIndex == 0) {
				prevArrow.setEnabled(false);
				selectedIndex = 0;
			} else {
				if (firstOpponent.isSelected()) {
					nextArrow.setEnabled(true);
					prevArrow.setEnabled(true);
					selectedIndex -= 1;
					if (selectedIndex == 0) {
						prevArrow.setEnabled(false);
						selectedIndex = 0;
					}
				}
			}

			// The window is saved for the current table even when it did not move.
			if (GameData.lasVegasSelected) {
				GameData.cubeValue = selectedIndex;
			} else if (GameData.monteCarloSelected) {
				GameData.gameCounter = selectedIndex;
			} else if (GameData.bahamasSelected) {
				GameData.doubleCount = selectedIndex;
			}

			// State 31 is requested after every left press, moved or not; it is the same state
			// used when a match cannot start.
			BackgammonCanvas.getInstance().setScreenState(31);

			return;
		}

		if (Util.isRightPressed(action)) {

			// Mirror of the left case: the window moves only when the third slot has focus and
			// there is room. Example: the ten-entry Las Vegas list at index 6 moves to 7, which
			// equals size - 3, so the right arrow is disabled.
			if (selectedIndex == slotImages.size() - 3) {
				nextArrow.setEnabled(false);
				selectedIndex = slotImages.size() - 3;
			} else {
				if (thirdOpponent.isSelected()) {
					nextArrow.setEnabled(true);
					prevArrow.setEnabled(true);
					selectedIndex += 1;
					if (selectedIndex == slotImages.size() - 3) {
						nextArrow.setEnabled(false);
						selectedIndex = slotImages.size() - 3;
					}
				}
			}
			if (GameData.lasVegasSelected) {
				GameData.cubeValue = selectedIndex;
			} else if (GameData.monteCarloSelected) {
				GameData.gameCounter = selectedIndex;
			} else if (GameData.bahamasSelected) {
				GameData.doubleCount = selectedIndex;
			}


			// As with left, state 31 is requested after every right press.
			BackgammonCanvas.getInstance().setScreenState(31);
		}
	}

	/**
	 * Rebuilds the avatar list for the current table. Each block clears the lists before adding,
	 * so when several flags are set the last matching block wins: lasVegasSelected, then monteCarloSelected,
	 * then bahamasSelected.
	 */
	private void populateSlots() {

		// Positions here index the Bahamas arrays and pick the move mode in handleInput. Jane and
		// John are left out when lastChatText equals their name, which shifts every later avatar
		// down one position. Example: without Jane, Jia moves from 4 to 3, the list has 10 entries
		// and the last window is 7.
		if (GameData.bahamasSelected) {
			slotNames.removeAllElements();
			slotImages.removeAllElements();

			slotImages.addElement(GameData.anaImage.getImage());
			slotNames.addElement("Ana");
			slotImages.addElement(GameData.evaImage.getImage());
			slotNames.addElement("Eva");
			slotImages.addElement(GameData.ivyImage.getImage());
			slotNames.addElement("Ivy");
			if (GameData.lastChatText != "Jane") {
				slotImages.addElement(GameData.janeImage.getImage());
				slotNames.addElement("Jane");
			}
			slotImages.addElement(GameData.jiaImage.getImage());
			slotNames.addElement("Jia");
			slotImages.addElement(GameData.joeImage.getImage());
			slotNames.addElement("Joe");

			if (GameData.lastChatText != "John") {
				slotImages.addElement(GameData.johnImage.getImage());
				slotNames.addElement("John");
			}
			slotImages.addElement(GameData.kaiImage.getImage());
			slotNames.addElement("Kai");
			slotImages.addElement(GameData.kimImage.getImage());
			slotNames.addElement("Kim");
			slotImages.addElement(GameData.linImage.getImage());
			slotNames.addElement("Lin");

			slotImages.addElement(GameData.lizImage.getImage());
			slotNames.addElement("Liz");
		}

		if (GameData.monteCarloSelected) {
			slotNames.removeAllElements();
			slotImages.removeAllElements();

			// Monte Carlo has 11 entries, or 9 to 10 when Jane or John is left out.
			if (GameData.lastChatText != "Jane") {
				slotImages.addElement(GameData.janeImage.getImage());
				slotNames.addElement("Jane");
			}
			slotImages.addElement(GameData.maxImage.getImage());
			slotNames.addElement("Max");
			slotImages.addElement(GameData.jiaImage.getImage());
			slotNames.addElement("Jia");
			slotImages.addElement(GameData.ronImage.getImage());
			slotNames.addElement("Ron");

			if (GameData.lastChatText != "John") {
				slotImages.addElement(GameData.johnImage.getImage());
				slotNames.addElement("John");
			}
			slotImages.addElement(GameData.kimImage.getImage());
			slotNames.addElement("Kim");
			slotImages.addElement(GameData.kaiImage.getImage());
			slotNames.addElement("Kai");
			slotImages.addElement(GameData.linImage.getImage());
			slotNames.addElement("Lin");

			slotImages.addElement(GameData.lizImage.getImage());
			slotNames.addElement("Liz");
			slotImages.addElement(GameData.rexImage.getImage());
			slotNames.addElement("Rex");
			slotImages.addElement(GameData.timImage.getImage());
			slotNames.addElement("Tim");
		}

		if (GameData.lasVegasSelected) {
			slotImages.removeAllElements();
			slotNames.removeAllElements();

			// The Las Vegas list has no conditional entries, so it always holds 10 avatars and its
			// window runs from 0 to 7.
			slotImages.addElement(GameData.anaImage.getImage());
			slotNames.addElement("Ana");
			slotImages.addElement(GameData.maxImage.getImage());
			slotNames.addElement("Max");
			slotImages.addElement(GameData.evaImage.getImage());
			slotNames.addElement("Eva");
			slotImages.addElement(GameData.rexImage.getImage());
			slotNames.addElement("Rex");

			slotImages.addElement(GameData.ivyImage.getImage());
			slotNames.addElement("Ivy");
			slotImages.addElement(GameData.ronImage.getImage());
			slotNames.addElement("Ron");
			slotImages.addElement(GameData.jiaImage.getImage());
			slotNames.addElement("Jia");
			slotImages.addElement(GameData.timImage.getImage());
			slotNames.addElement("Tim");
			slotImages.addElement(GameData.kimImage.getImage());
			slotNames.addElement("Kim");
			slotImages.addElement(GameData.joeImage.getImage());
			slotNames.addElement("Joe");
		}
		// messageQueue is replaced with the current names in list order, so its positions match
		// slotNames.
		GameData.messageQueue.removeAllElements();
		for (int play = 0; play < slotNames.size(); play++) {
			GameData.messageQueue.addElement(slotNames
					.elementAt(play));
		}
	}
}

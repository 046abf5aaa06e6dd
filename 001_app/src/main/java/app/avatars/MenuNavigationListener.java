/*
 * Handles input on the tournament selection menu by reading and changing GameData.roundNumber and
 * the arrow and picture controls of the TournamentMenu it was built with. Controls 10 and 12 step
 * roundNumber down or up within the range of the menu's background images, update the pictured
 * round and reload the board background. Control 9 sets the venue flags for the current round and
 * moves on, and control 15 leaves the menu. Which state comes next depends on whether lastMessage
 * is text 35 and on GameFlags.
 */
package app.avatars;

import app.lang.LanguageManager;
import runtime.Listener;
import runtime.CommandEvent;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.backgammon.GameFlags;
import com.garlevel.util.ImageLoadInfo;
import javax.microedition.lcdui.Image;

final class MenuNavigationListener implements Listener {
	/**
	 * Supplies the arrow controls and image vectors that each navigation case updates.
	 */
	private final TournamentMenu menu;

	MenuNavigationListener(TournamentMenu menu) {
		this.menu = menu;
	}

	public final void onAction(CommandEvent event) {
		// Event type 4 handles only controls 9 and 15; the arrow controls 10 and 12 react only to
		// type 0.
		if (event.getType() == 0) {

			switch (event.getSource().getId()) {
			case 9: {
				// A locked round stays on state 8. Otherwise the tournament (the main menu's mode
				// flags) shows state 6, the two-avatar screen, first.
				if (GameData.tournamentLocked[GameData.roundNumber] == true) {
					BackgammonCanvas.getInstance().setScreenState(8);
				} else {
					if (GameFlags.flagB && !GameFlags.flagC) {
						BackgammonCanvas.getInstance().setScreenState(6);
					} else {
						// Round 0 sets only bahamasSelected, 1 sets only lasVegasSelected and 2
						// sets only monteCarloSelected. Any other index leaves the three flags as
						// they were, and updateCounters in DoubleOfferListener reads them later.
						if (GameData.roundNumber == 0) {
							GameData.bahamasSelected = true;
							GameData.monteCarloSelected = false;
							GameData.lasVegasSelected = false;
						}

						if (GameData.roundNumber == 2) {
							GameData.bahamasSelected = false;
							GameData.monteCarloSelected = true;
							GameData.lasVegasSelected = false;
						}
						if (GameData.roundNumber == 1) {
							GameData.bahamasSelected = false;
							GameData.monteCarloSelected = false;
							GameData.lasVegasSelected = true;
						}

						// State 5 follows when lastMessage is the string returned by getText(35);
						// otherwise state 31 follows.
						if (GameData.lastMessage == LanguageManager.getInstance()
								.getText(35)) {
							BackgammonCanvas.getInstance().setScreenState(5);
						} else {
							BackgammonCanvas.getInstance().setScreenState(31);
						}
					}
				}
				break;
			}
			case 10: {
				// Steps back one round but never below 0. Example: from round 1 the index drops to
				// 0, the previous arrow is disabled and the next arrow is enabled. From round 0
				// nothing moves and the previous arrow stays disabled.
				if (GameData.roundNumber == 0) {
					TournamentMenu.getPrevArrow(this.menu).setEnabled(false);
					GameData.roundNumber = 0;
				} else {
					TournamentMenu.getNextArrow(this.menu).setEnabled(true);
					TournamentMenu.getPrevArrow(this.menu).setEnabled(true);
					--GameData.roundNumber;
					if (GameData.roundNumber == 0) {
						TournamentMenu.getPrevArrow(this.menu).setEnabled(false);
						TournamentMenu.getNextArrow(this.menu).setEnabled(true);
						GameData.roundNumber = 0;
					}
				}

				// The normal and selected pictures both come from vectors indexed by roundNumber,
				// so highlightImages needs at least as many entries as bgImages.
				TournamentMenu.getBgImage(this.menu).setImage(
						(Image) TournamentMenu.getBgImages(this.menu).elementAt(
								GameData.roundNumber));
				TournamentMenu.getBgImage(this.menu).setSelectedImage(
						(Image) TournamentMenu.getHighlightImages(this.menu).elementAt(
								GameData.roundNumber));

				// When lastMessage is text 35 no overlay is shown; otherwise the round's highlight
				// picture is also used as the overlay.
				if (GameData.lastMessage == LanguageManager.getInstance()
						.getText(35)) {
					TournamentMenu.getBgImage(this.menu).setOverlayImage((Image) null);
				} else {
					TournamentMenu.getBgImage(this.menu).setOverlayImage(
							(Image) TournamentMenu.getHighlightImages(this.menu)
									.elementAt(GameData.roundNumber));
				}
				// swap the board background for the selected round
				GameData.bg1Image.clear();
				// The file name is one-based: round 0 loads bg1 and round 2 loads bg3.
				GameData.bg1Image = new ImageLoadInfo("bg" + (GameData.roundNumber + 1), (byte) 0);
				GameData.bg1Image.load();
				BackgammonCanvas.getInstance().setScreenState(8);

				break;
			}
			case 12: {
				// The last valid round is bgImages.size() - 1. Example: with three images, round 1
				// advances to 2, which is the last, so the next arrow is disabled and the previous
				// one enabled. At round 2 the index stays put.
				if (GameData.roundNumber == TournamentMenu.getBgImages(this.menu)
						.size() - 1) {
					TournamentMenu.getNextArrow(this.menu).setEnabled(false);
					GameData.roundNumber = TournamentMenu.getBgImages(this.menu)
							.size() - 1;
				} else {
					TournamentMenu.getNextArrow(this.menu).setEnabled(true);
					TournamentMenu.getPrevArrow(this.menu).setEnabled(true);
					++GameData.roundNumber;
					if (GameData.roundNumber == TournamentMenu
							.getBgImages(this.menu).size() - 1) {
						TournamentMenu.getNextArrow(this.menu).setEnabled(false);
						TournamentMenu.getPrevArrow(this.menu).setEnabled(true);
						GameData.roundNumber = TournamentMenu
								.getBgImages(this.menu).size() - 1;
					}
				}

				TournamentMenu.getBgImage(this.menu).setImage(
						(Image) TournamentMenu.getBgImages(this.menu).elementAt(
								GameData.roundNumber));
				TournamentMenu.getBgImage(this.menu).setSelectedImage(
						(Image) TournamentMenu.getHighlightImages(this.menu).elementAt(
								GameData.roundNumber));
				// Uses the same overlay rule as the previous-arrow case.
				if (GameData.lastMessage == LanguageManager.getInstance()
						.getText(35)) {
					TournamentMenu.getBgImage(this.menu).setOverlayImage((Image) null);
				} else {
					TournamentMenu.getBgImage(this.menu).setOverlayImage(
							(Image) TournamentMenu.getHighlightImages(this.menu)
									.elementAt(GameData.roundNumber));
				}
				GameData.bg1Image.clear();
				GameData.bg1Image = new ImageLoadInfo("bg" + (GameData.roundNumber + 1), (byte) 0);
				GameData.bg1Image.load();
				BackgammonCanvas.getInstance().setScreenState(8);
				break;
			}
			case 15: {
				// Leaves to state 9 unless lastMessage is text 35, in which case state 7 follows.
				if (GameData.lastMessage != LanguageManager.getInstance()
						.getText(35))
					BackgammonCanvas.getInstance().setScreenState(9);
				else if (GameData.lastMessage == LanguageManager.getInstance()
						.getText(35)) {
					BackgammonCanvas.getInstance().setScreenState(7);
				}
			}
			}
		}
		if (event.getType() == 4) {
			switch (event.getSource().getId()) {
			case 9: {
				if (GameData.tournamentLocked[GameData.roundNumber] == true) {
					BackgammonCanvas.getInstance().setScreenState(8);
				} else {
					if (GameFlags.flagB && !GameFlags.flagC) {
						BackgammonCanvas.getInstance().setScreenState(6);
					} else {
						if (GameData.roundNumber == 0) {
							GameData.bahamasSelected = true;
							GameData.monteCarloSelected = false;
							GameData.lasVegasSelected = false;
						}

						if (GameData.roundNumber == 2) {
							GameData.bahamasSelected = false;
							GameData.monteCarloSelected = true;
							GameData.lasVegasSelected = false;
						}
						if (GameData.roundNumber == 1) {
							GameData.bahamasSelected = false;
							GameData.monteCarloSelected = false;
							GameData.lasVegasSelected = true;
						}

						if (GameData.lastMessage == LanguageManager.getInstance()
								.getText(35)) {
							BackgammonCanvas.getInstance().setScreenState(5);
						} else {
							BackgammonCanvas.getInstance().setScreenState(31);
						}
					}
				}
				break;
			}

			case 15: {
				if (GameData.lastMessage != LanguageManager.getInstance()
						.getText(35))
					BackgammonCanvas.getInstance().setScreenState(9);
				else if (GameData.lastMessage == LanguageManager.getInstance()
						.getText(35)) {
					BackgammonCanvas.getInstance().setScreenState(7);
				}
			}

			}
		}

	}
}

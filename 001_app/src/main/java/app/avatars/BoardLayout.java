/*
 * Builds and keeps the board's slot table. The constructor loads the coin sheet, creates one
 * animation per GameData.listeners entry, then fills slots from a GameData.layoutMode preset when
 * GameData.initialized is set, or from the standard arrangement otherwise. drawSlots renders those
 * slots each frame and can filter them by colour while hints are shown. initialSlots and the dice
 * and player fields hold values that restoreState writes back into the slots, both dice, both
 * players and many GameData flags. It then recomputes the moves and the selected point, and
 * finally resets initialSlots to placeholders.
 */
package app.avatars;

import javax.microedition.lcdui.Graphics;

import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

public final class BoardLayout {

	/**
	 * Live table read by drawSlots and shared through getSlots; the layout methods fill only the
	 * first maxPoints + 4 entries.
	 */
	Point[] slots;
	/**
	 * Values that restoreState copies into slots; each entry starts as Point(-2, 0) and is set
	 * back to that after a restore.
	 */
	Point[] initialSlots;

	/**
	 * Dice flags and values that restoreState applies to dice1 and dice2.
	 */
	boolean dice1Rollable;
	boolean dice2Rollable;
	boolean dice1Rolled;
	boolean dice2Rolled;

	int dice1Value;
	int dice2Value;

	/**
	 * restoreState reads the player and multiplier values from GameAssets.instance.data, not from
	 * these fields of this object.
	 */
	int player1Highlighted;
	int multiplier;
	int player2Highlighted;
	int player1Value;
	int player2Value;
	boolean player1Sprite;
	boolean player2Sprite;

	public BoardLayout() {

		// Both arrays hold 28 entries; initialSlots gets the placeholder Point(-2, 0) at once,
		// while slots stays null until a layout method runs below.
		initialSlots = new Point[28];
		for (int i = 0; i < initialSlots.length; i++) {
			initialSlots[i] = new Point(-2, 0);
		}

		slots = new Point[28];

		// The sheet must be loaded before its frame height is read and before any GAnim is built
		// on it.
		GameData.coinSheet.Load(GTantra.getFileByteData("/coin_selection.GT"), true);
		GameData.checkerSpacing = GameData.coinSheet.getFrameHeight(GameData.stateMenu);
		// listeners[i] plays animation i of the sheet (1 and 2 the move hints, 9 the die).
		for (int i = 0; i < GameData.listeners.length; i++) {
			GameData.listeners[i] = new GAnim(GameData.coinSheet, i);
		}

		// When GameData.initialized is set, a layoutMode preset is used instead of the standard
		// arrangement.
		if (GameData.initialized)
			setVariantLayout();
		else
			setStandardLayout();
	}

	/**
	 * Fills slot indexes 0 to maxPoints + 3 with a Point keyed by k = i + 1. The k values 1, 6, 8,
	 * 12, 13, 17, 19, 24, 26, 27 and 28 get a colour and a third argument, and every other k gets
	 * Point(k, 0). Since slots has 28 entries, maxPoints + 4 must not exceed 28. Example: i = 5
	 * gives k = 6 and Point(6, stateMenu, 5).
	 */
	private void setStandardLayout() {
		int k = 0;

		for (int i = 0; i < (GameData.maxPoints + 4); i++) {
			k = i + 1;

			switch (k) {
			case 6:
				slots[i] = new Point(k, GameData.stateMenu, 5);
				break;

			case 12:
				slots[i] = new Point(k, GameData.stateResult, 5);
				break;

			case 13:
				slots[i] = new Point(k, GameData.stateMenu, 5);
				break;

			case 19:
				slots[i] = new Point(k, GameData.stateResult, 5);
				break;

			case 24:
				slots[i] = new Point(k, GameData.stateMenu, 2);
				break;

			case 27:
				slots[i] = new Point(k, GameData.stateMenu, 0);
				break;

			case 28:
				slots[i] = new Point(k, GameData.stateResult, 0);
				break;

			case 26:
				slots[i] = new Point(k, GameData.stateResult, 0);
				break;

			// k = 25 (slot index 24) is built with -1 instead of 25, matching how drawMarker maps
			// index -1 to slot 24.
			case 25:
				slots[i] = new Point(-1, GameData.stateMenu, 0);
				break;
			case 8:
				slots[i] = new Point(k, GameData.stateMenu, 3);
				break;
			case 17:
				slots[i] = new Point(k, GameData.stateResult, 3);
				break;
			case 1:
				slots[i] = new Point(k, GameData.stateResult, 2);
				break;
			default:
				slots[i] = new Point(k, 0);
			}
		}
	}
	/**
	 * Fills slots the same way as setStandardLayout, but GameData.layoutMode decides which k
	 * values get a colour and which arguments they get. A layoutMode outside -1 to 10 matches no
	 * case and leaves slots null, so callers must keep the mode within these cases before
	 * drawSlots runs.
	 */
	private void setVariantLayout() {
		int k = 0;

		switch (GameData.layoutMode) {

		// Modes -1, 0 and 1 share one table.
		case -1:
		case 0:
		case 1:
			for (int i = 0; i < (GameData.maxPoints + 4); i++) {
				k = i + 1;

				switch (k) {
				case 24:
					slots[i] = new Point(k, GameData.stateMenu, 1);
					break;

				case 25:
					slots[i] = new Point(-1, GameData.stateMenu, 0);
					break;

				case 26:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;

				case 27:
					slots[i] = new Point(k, GameData.stateMenu, 0);
					break;
				case 28:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;

				default:
					slots[i] = new Point(k, 0);
				}
			}
			break;

		case 2:
			for (int i = 0; i < (GameData.maxPoints + 4); i++) {
				k = i + 1;

				switch (k) {
				case 14:
					slots[i] = new Point(k, GameData.stateResult, 2);
					break;
				case 24:
					slots[i] = new Point(k, GameData.stateMenu, 2);
					break;
				case 27:
					slots[i] = new Point(k, GameData.stateMenu, 0);
					break;
				case 28:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;
				case 26:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;
				case 25:
					slots[i] = new Point(-1, GameData.stateMenu, 0);
					break;
				default:
					slots[i] = new Point(k, 0);
				}
			}
			break;

		case 3:
			for (int i = 0; i < (GameData.maxPoints + 4); i++) {
				k = i + 1;

				switch (k) {
				case 24:
					slots[i] = new Point(k, GameData.stateMenu, 1);
					break;

				case 27:
					slots[i] = new Point(k, GameData.stateMenu, 0);
					break;

				case 28:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;
				case 26:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;
				case 25:
					slots[i] = new Point(-1, GameData.stateMenu, 0);
					break;
				default:
					slots[i] = new Point(k, 0);
				}
			}
			break;

		case 4:
			for (int i = 0; i < (GameData.maxPoints + 4); i++) {
				k = i + 1;

				switch (k) {
				case 14:
					slots[i] = new Point(k, GameData.stateResult, 1);
					break;
				case 18:
					slots[i] = new Point(k, GameData.stateResult, 2);
					break;
				case 20:
					slots[i] = new Point(k, GameData.stateResult, 1);
					break;
				case 24:
					slots[i] = new Point(k, GameData.stateMenu, 1);
					break;
				case 27:
					slots[i] = new Point(k, GameData.stateMenu, 0);
					break;
				case 28:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;
				case 26:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;
				case 25:
					slots[i] = new Point(-1, GameData.stateMenu, 0);
					break;
				default:
					slots[i] = new Point(k, 0);
				}
			}
			break;

		case 5:
			for (int i = 0; i < (GameData.maxPoints + 4); i++) {
				k = i + 1;

				switch (k) {
				case 14:
					slots[i] = new Point(k, GameData.stateResult, 1);
					break;

				case 25:
					slots[i] = new Point(-1, GameData.stateMenu, 0);
					break;

				case 26:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;

				case 27:
					slots[i] = new Point(k, GameData.stateMenu, 2);
					break;

				case 28:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;

				default:
					slots[i] = new Point(k, 0);
				}
			}
			break;

		case 6:
			for (int i = 0; i < (GameData.maxPoints + 4); i++) {
				k = i + 1;

				switch (k) {
				case 18:
					slots[i] = new Point(k, GameData.stateResult, 2);
					break;

				case 20:
					slots[i] = new Point(k, GameData.stateResult, 2);
					break;

				case 24:
					slots[i] = new Point(k, GameData.stateMenu, 1);
					break;

				case 27:
					slots[i] = new Point(k, GameData.stateMenu, 0);
					break;

				case 28:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;
				case 26:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;
				case 25:
					slots[i] = new Point(-1, GameData.stateMenu, 0);
					break;
				default:
					slots[i] = new Point(k, 0);
				}
			}
			break;

		case 7:
			for (int i = 0; i < (GameData.maxPoints + 4); i++) {
				k = i + 1;

				switch (k) {
				case 1:
					slots[i] = new Point(k, GameData.stateMenu, 4);
					break;

				case 2:
					slots[i] = new Point(k, GameData.stateMenu, 3);
					break;

				case 3:
					slots[i] = new Point(k, GameData.stateMenu, 3);
					break;

				case 4:
					slots[i] = new Point(k, GameData.stateMenu, 2);
					break;

				case 5:
					slots[i] = new Point(k, GameData.stateMenu, 2);
					break;

				case 6:
					slots[i] = new Point(k, GameData.stateMenu, 1);
					break;

				case 24:
					slots[i] = new Point(k, GameData.stateResult, 2);
					break;

				case 27:
					slots[i] = new Point(k, GameData.stateMenu, 0);
					break;

				case 28:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;

				case 26:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;
				case 25:
					slots[i] = new Point(-1, GameData.stateMenu, 0);
					break;

				default:
					slots[i] = new Point(k, 0);
				}
			}
			break;

		case 8:
			for (int i = 0; i < (GameData.maxPoints + 4); i++) {
				k = i + 1;

				switch (k) {
				case 25:
					// In mode 8 the -1 slot and k = 26 get 13 as the third argument instead of 0.
					slots[i] = new Point(-1, GameData.stateMenu, 13);
					break;

				case 26:
					slots[i] = new Point(k, GameData.stateResult, 13);
					break;

				case 27:
					slots[i] = new Point(k, GameData.stateMenu, 0);
					break;

				case 28:
					slots[i] = new Point(k, GameData.stateResult, 0);
					break;
				case 24:
					slots[i] = new Point(k, GameData.stateResult, 2);
					break;

				case 1:
					slots[i] = new Point(k, GameData.stateMenu, 2);
					break;

				default:
					slots[i] = new Point(k, 0);
				}
			}
			break;

		// Modes 9 and 10 give every slot the two-argument Point(k, 0), so k = 25 keeps 25 here
		// rather than -1.
		case 9:
		case 10:
			for (int i = 0; i < (GameData.maxPoints + 4); i++) {
				k = i + 1;
				slots[i] = new Point(k, 0);
			}
			break;
		}
	}

	/**
	 * With hints off, every filled slot is drawn. With hints on, only slots whose color equals
	 * stateMenu are drawn when selectedIndex is 3, only stateResult ones when it is 4, and none
	 * for any other selectedIndex. The loop uses the same maxPoints + 4 bound as the layout
	 * methods, so it stays within the filled entries.
	 */
	public final void drawSlots(Graphics graphics) {
		for (int i = 0; i < (GameData.maxPoints + 4); i++) {
			if (GameData.showingHints) {
				if (GameData.selectedIndex == 3 && slots[i].color == GameData.stateMenu)
					slots[i].drawCheckers(graphics);
				else if (GameData.selectedIndex == 4 && slots[i].color == GameData.stateResult)
					slots[i].drawCheckers(graphics);
			} else
				slots[i].drawCheckers(graphics);
		}
	}

	/**
	 * Returns the live array itself, so a caller's changes show up in drawSlots and restoreState.
	 */
	public final Point[] getSlots() {
		return slots;
	}

	public final Point[] getInitialSlots() {
		return initialSlots;
	}

	/**
	 * Skips null entries of initialSlots and replaces slots[i] with a new Point built from each
	 * other entry. Every step after the copy sits inside the loop, so it runs once per non-null
	 * entry with the same saved values.
	 */
	public final void restoreState() {
		for(int i=0;i<slots.length;i++) {
			if(initialSlots[i] == null){
				continue;
			}
			slots[i]  = new Point(initialSlots[i]);
			(BackgammonGame.getInstance()).dice1.rollable = dice1Rollable;
			(BackgammonGame.getInstance()).dice2.rollable = dice2Rollable;
			GameData.fromPoint = GameData.toPoint;
			// activeScene must be restored before pickIndex below, because pickIndex takes the
			// highest or lowest level depending on which player is active.
			GameData.activeScene = GameData.pendingScene;
			(BackgammonGame.getInstance()).dice1.rolled = dice1Rolled;
			(BackgammonGame.getInstance()).dice2.rolled = dice2Rolled;
			(BackgammonGame.getInstance()).dice1.setValue(dice1Value);
			(BackgammonGame.getInstance()).dice2.setValue(dice2Value);
			(BackgammonGame.getInstance()).player1.hasBarChecker = GameAssets.instance.data.player1Sprite;
			(BackgammonGame.getInstance()).player2.hasBarChecker = GameAssets.instance.data.player2Sprite;
			(BackgammonGame.getInstance()).player1.highlighted = GameAssets.instance.data.player1Highlighted;
			(BackgammonGame.getInstance()).player2.highlighted = GameAssets.instance.data.player2Highlighted;
			(BackgammonGame.getInstance()).player1.score = GameAssets.instance.data.player1Value;
			(BackgammonGame.getInstance()).player2.score = GameAssets.instance.data.player2Value;
			ScoreUtil.setMultiplier(GameAssets.instance.data.multiplier);
			// Each line copies a saved GameData value back into its live counterpart; the left
			// side is overwritten and the right side is left as it was.
			GameData.lastTouchY = GameData.hintX;
			GameData.menuSelection = GameData.hintY;
			GameData.dialogSelection = GameData.hintWidth;
			GameData.boardSelection = GameData.hintHeight;
			GameData.isPaused = GameData.isHintVisible;
			GameData.isTutorialShown = GameData.isUndoAvailable;
			GameData.isInfoOpen = GameData.isRedoAvailable;
			GameData.isDialogOpen = GameData.isNextAvailable;
			GameData.isMatchOver = GameData.isAnimating;
			GameData.isBoardLocked = GameData.isDragging;
			GameData.isReplaying = GameData.isTrayVisible;
			GameData.isChipsFull = GameData.isBoardFlipped;
			GameData.isSoundOn = GameData.isGameOver;
			GameData.isMusicOn = GameData.isWinner;
			GameData.isFbLiked = GameData.isChipsEnabled;
			GameData.isBackPressed = GameData.isFocused;
			(BackgammonGame.getInstance()).computeMoves();
			// computeMoves runs first so that pickIndex works on the move list for the restored
			// board and dice; an empty move list makes pickIndex return -1.
			GameData.selectedPoint = Checker.pickIndex((BackgammonGame.getInstance()).getMoves());
			(BackgammonGame.getInstance()).setState(GameData.roundTimer);
			(BackgammonGame.getInstance()).setPrevState(GameData.moveTimer);
			(BackgammonGame.getInstance()).setCounter(GameData.turnTimer);
		}
		// Resets every initialSlots entry to the placeholder, so a later restoreState with no new
		// values in between copies Point(-2, 0) into slots.
		for (int i = 0; i < initialSlots.length; i++) {
			initialSlots[i] = new Point(-2, 0);
		}
	}
}

/*
 * Handles input on the double-offer screen and changes the shared GameData statics based on the
 * canvas's previous screen state. Control 10 either wipes all progress (after state 9) or charges
 * a loss to the selected venue (after state 30), then moves to another state. Control 11 goes back
 * to the state that was active before. Both helpers end with BackgammonMidlet.saveRecords, so
 * their changes are saved before the state switch.
 */
package app.avatars;

import runtime.Listener;
import runtime.CommandEvent;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.BackgammonMidlet;
import com.garlevel.backgammon.GameData;

final class DoubleOfferListener implements Listener{
	
	DoubleOfferListener(DoubleOfferScreen offerScreen) {
	}

	public final void onAction(CommandEvent event) {
		// Event types 0 and 4 take identical paths below, so a change to one branch needs the same
		// change in the other.
		if (event.getType() == 0) {
			switch (event.getSource().getId()) {
			case 10: {
				// Previous state 9 resets everything and shows state 8. Previous state 30 records
				// a loss and shows state 7. Any other previous state leaves the screen as it is.
				if (BackgammonCanvas.getInstance().getPreviousState() == 9) {
					resetGame();
					BackgammonCanvas.getInstance().setScreenState(8);
				} else if (BackgammonCanvas.getInstance().getPreviousState() == 30) {
					updateCounters();
					BackgammonCanvas.getInstance().setScreenState(7);
				}
				break;
			}
			
			case 11: {
				// Control 11 goes back to whichever of states 9 or 30 led here, and changes no
				// data.
				if (BackgammonCanvas.getInstance().getPreviousState() == 9) {
					BackgammonCanvas.getInstance().setScreenState(9);
				} else if (BackgammonCanvas.getInstance()
						.getPreviousState() == 30) {
					BackgammonCanvas.getInstance().setScreenState(30);
				}
				break;
			}
			}

		}
		if (event.getType() == 4) {
			switch (event.getSource().getId()) {
			case 10: {
				if (BackgammonCanvas.getInstance().getPreviousState() == 9) {
					resetGame();
					BackgammonCanvas.getInstance().setScreenState(8);
				} else if (BackgammonCanvas.getInstance().getPreviousState() == 30) {
					updateCounters();
					BackgammonCanvas.getInstance().setScreenState(7);
				}
				break;
			}
			case 11: {
				if (BackgammonCanvas.getInstance().getPreviousState() == 9) {
					BackgammonCanvas.getInstance().setScreenState(9);
				} else if (BackgammonCanvas.getInstance()
						.getPreviousState() == 30) {
					BackgammonCanvas.getInstance().setScreenState(30);
				}
				break;
			}

			}
		}

	}
	private static void resetGame() {

		// Sets panelHeight to 100 and clears the per-index arrays over indexes 0 to 9, so each
		// array here needs at least ten slots (tournamentLocked needs three).
		GameData.panelHeight = 100;
		
		for (int i = 0; i < 10; i++) {

			// tournamentLocked is touched only for indexes 0 to 2; later slots keep their
			// values.
			if (i < 3) {
				GameData.tournamentLocked[i] = true;
			}

			GameData.bahamasOpponentLocked[i] = true;
			GameData.lasVegasOpponentLocked[i] = true;
			GameData.monteCarloOpponentLocked[i] = true;

			GameData.bahamasOpponentBeaten[i] = false;
			GameData.lasVegasOpponentBeaten[i] = false;
			GameData.monteCarloOpponentBeaten[i] = false;
			GameData.chipBets[i] = 0;
			GameData.winBets[i] = 0;
			GameData.pointsWon[i] = 0;
			GameData.pointsLost[i] = 0;
			GameData.lasVegasLossPoints[i] = 0;
			GameData.lossStreaks[i] = 0;
			GameData.timeLimits[i] = 0;
			GameData.scoreBoard[i] = 0;
			GameData.characterLevels[i] = 0;

		}

		GameData.messageTimer = 0;
		GameData.roundNumber = 0;
		GameData.gameCounter = 0;
		GameData.doubleCount = 0;
		GameData.cubeValue = 0;
		GameData.barCount = 0;
		GameData.offBoardCount = 0;
		GameData.hitCount = 0;
		// These unlocks must come after the loop, which has just locked slot 0; afterwards only
		// slot 0 of tournamentLocked and bahamasOpponentLocked is unlocked.
		GameData.tournamentLocked[0] = false;
		GameData.bahamasOpponentLocked[0] = false;

		BackgammonMidlet.saveRecords();
	}

	// Adds the multiplier to the active counter; once it reaches five the amount is deducted and the counters restart.
	private static void updateCounters() {

		// Each venue flag is tested on its own, so if several are set, each one's counters change.
		// messageTimer indexes every array here and must be within their bounds. Example:
		// multiplier 2 with pointsLost[0] at 4 gives 6, which reaches 5, so panelHeight drops by
		// betAmounts[0] and pointsLost[0], chipBets[0] and timeLimits[0] go to 0. Starting from 2
		// it would give 4, and only timeLimits[0] would grow by one.
		if (GameData.bahamasSelected) {
			GameData.pointsLost[GameData.messageTimer] += ScoreUtil
					.getMultiplier();
			if (GameData.pointsLost[GameData.messageTimer] >= 5) {
				GameData.timeLimits[GameData.messageTimer] = 0;
				GameData.panelHeight -= GameData.betAmounts[GameData.messageTimer];
				GameData.pointsLost[GameData.messageTimer] = 0;
				GameData.chipBets[GameData.messageTimer] = 0;

			} else {
				GameData.timeLimits[GameData.messageTimer]++;
			}

		}

		if (GameData.lasVegasSelected) {
			GameData.lasVegasLossPoints[GameData.messageTimer] += ScoreUtil
					.getMultiplier();
			if (GameData.lasVegasLossPoints[GameData.messageTimer] >= 5) {
				GameData.scoreBoard[GameData.messageTimer] = 0;
				GameData.panelHeight -= GameData.rewardAmounts[GameData.messageTimer];
				GameData.lasVegasLossPoints[GameData.messageTimer] = 0;
				GameData.winBets[GameData.messageTimer] = 0;

			} else {
				GameData.scoreBoard[GameData.messageTimer]++;
			}

		}
		if (GameData.monteCarloSelected) {
			GameData.lossStreaks[GameData.messageTimer] += ScoreUtil
					.getMultiplier();
			if (GameData.lossStreaks[GameData.messageTimer] >= 5) {
				GameData.characterLevels[GameData.messageTimer] = 0;
				GameData.panelHeight -= GameData.bonusAmounts[GameData.messageTimer];
				GameData.lossStreaks[GameData.messageTimer] = 0;
				GameData.pointsWon[GameData.messageTimer] = 0;

			} else {
				GameData.characterLevels[GameData.messageTimer]++;
			}

		}
		BackgammonMidlet.saveRecords();
	}

}

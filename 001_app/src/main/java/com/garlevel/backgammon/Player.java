package com.garlevel.backgammon;

public final class Player {

	
	private int index;
	public boolean moved;
	public boolean blocked = false;
	public int score = 167;
	public int points = 1;
	public boolean active = true;
	/** played by the computer */
	public boolean computer;
	public boolean isBusy;
	/** a checker of this player waits on the bar */
	public boolean hasBarChecker;
	public int highlighted;
	public int side;


	public Player(String name , boolean isCpu) {
		moved = false;
		computer = isCpu;
	}


	public final void setIndex(int index) {
		this.index = index;
	}


	public final int getIndex() {
		return index;
	}


	// True when player two is active and its score is lower than player one's
	// by a margin that depends on player two's own score.
	public static boolean shouldDouble() {
		Player pCPU = BackgammonGame.getInstance().player1;
		Player pHuman = BackgammonGame.getInstance().player2;
		if (GameData.activeScene == pHuman && pHuman.active) {
			if (pHuman.score >= 101) {
				if ((pCPU.score - pHuman.score) >= 35) {
					return true;
				} else {
					return false;
				}
			}else if (pHuman.score < 101 && pHuman.score >= 40) {
				if ((pCPU.score - pHuman.score) >= 25) {
					return true;
				} else {
					return false;
				}
			} else {
				if ((pCPU.score - pHuman.score) >= 20) {
					return true;
				} else {
					return false;
				}
			}
		}
		return false;
	}
}

package com.garlevel.mancala;

/**
 * The strategy held for the player at the device: that player's moves come from the keys and
 * taps, so it gives no hint, and asked for a move it takes its first pit that holds stones.
 */
final class ConstantPlayer implements MoveStrategy {

    ConstantPlayer(int player) {
    }

    public int chooseMove(Board b) {
	for (int i = 0; i < 6; i++) {
	    if (b.isMoveLegal(i)) {
		return i;
	    }
	}
	// No pit holds stones. 0 is returned, although it was just found not legal.
	return 0;
    }

    public Object getHint(Board b) {
	return null;
    }
}

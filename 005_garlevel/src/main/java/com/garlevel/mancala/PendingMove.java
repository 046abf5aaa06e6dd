package com.garlevel.mancala;

import engine.Player;

/**
 * Holds the data of one move.
 */
public final class PendingMove {
    Player	owner;
    int			stones;
    int			fromPit;
    int			targetPit;


    public PendingMove(int fromPit, int stones, Player owner, int targetPit) {
	this.fromPit = fromPit;
	// The stones argument is ignored; stones always starts at 0.
	this.stones = 0;
	this.owner = owner;
	this.targetPit = targetPit;
    }
}

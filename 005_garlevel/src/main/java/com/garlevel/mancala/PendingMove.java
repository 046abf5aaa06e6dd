/*
 * Carries the pit to sow from, the target pit and the GAnim that owns the move, as package-visible
 * fields.
 */
package com.garlevel.mancala;

import com.garlevel.gtantra.GAnim;

/**
 * Holds the data of one move.
 */
public final class PendingMove {
    GAnim	owner;
    int			stones;
    int			fromPit;
    int			targetPit;


    public PendingMove(int fromPit, int stones, GAnim owner, int targetPit) {
	this.fromPit = fromPit;
	this.stones = 0;
	this.owner = owner;
	this.targetPit = targetPit;
    }
}

package com.garlevel.mancala;

/**
 * Defines the interface for various strategies to select moves.
 */
interface MoveStrategy {
	// Determine the best move for the current player according to the determined strategy, given the board.
	public abstract int chooseMove( Board b );
	
	// Get a hint for the next best move for the current player.
	public abstract Object getHint( Board b );
}

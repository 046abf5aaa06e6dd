package com.garlevel.mancala;

public final class ScoreEvaluator {
    private Board	board;
    private int			player;
    private int			opponent;


    public ScoreEvaluator(Board b, int p) {
	board = b;
	player = p;
	opponent = 1 - p;
    }


    /**
     * Store difference between the player and the opponent; the argument is not used.
     */
    public final int evaluate(int numMovesPlayed) {
	// Positive when the player leads in stored stones. Example: stores 10 and 7 give 3 for player
	// 0 and -3 for player 1.
	return board.getStore(player) - board.getStore(opponent);
    }
}

package com.garlevel.mancala;

abstract class Board {

    /** How many rows of pits there are on the board */
    protected int	rows;
    /** How many columns of pits there are on the board */
    protected int	columns;
    /** How many stones should occupy a pit when the board is initialized? */
    protected int	initialStones;
    /** Which player's turn it is. */
    protected int	turn;
    /** Store pit values. */
    protected int[][]	pits;
    /**
     * A parallel pit array that subclasses must allocate; reset and clear write it, so it must
     * exist before they are called.
     */
    public int[][] pitsCopy;
    /** Holds the score totals of players. */
    public int[] scores;
    /** Holds the number of stones in player's Mancala pits. */
    protected int[]	stores;
    /** Is the game over? */
    protected boolean	gameOver;


    /**
     * The pit arrays are created in the subclass.
     *
     * @param initialStones how many initial starting stones to place in each pit
     */
    public Board(int initialStones) {
	// Pit arrays are not made here, so rows, columns and pits must be set by the subclass before
	// reset or copyFrom.
	this.initialStones = initialStones;
	stores = new int[2];
	scores = new int[2];
    }


    /**
     * Make a copy of the board instance.
     */
    public abstract Board copy();


    /**
     * Copy only required fields from Board (e.g. pits values).
     *
     * @param b The Board instance to copy values from.
     */
    protected void copyFrom(Board b) {
	// Both boards must have at least this board's rows and columns. pitsCopy and scores are not
	// copied.
	for (int r = 0; r < this.rows; r++)
	    for (int c = 0; c < this.columns; c++)
		this.pits[r][c] = b.pits[r][c];
	this.stores[0] = b.stores[0];
	this.stores[1] = b.stores[1];
	this.gameOver = b.gameOver;
	this.turn = b.turn;
    }


    /**
     * Get pit value in a board row/column of the copy.
     *
     * @param r row, 0 indexed
     * @param c column, 0 indexed
     * @return stone count in the pit
     */
    public final int getPitCopy(int r, int c) {
	return pitsCopy[r][c];
    }


    /**
     * Set pit value of the copy.
     *
     * @param r row, 0 indexed
     * @param c column, 0 indexed
     * @param value stone count in the pit
     */
    public final void setPitCopy(int r, int c, int value) {
	pitsCopy[r][c] = value;
    }




    /**
     * Reset the board to initial state.
     */
    public void reset() {
	for (int r = 0; r < this.rows; r++) {
	    for (int c = 0; c < this.columns; c++) {
		pits[r][c] = this.initialStones;
		pitsCopy[r][c] = this.initialStones;
	    }
	}
	stores[0] = 0;
	stores[1] = 0;

	// Scores mirror the stores only at reset; nothing shown keeps them in sync later.
	scores[0] = stores[0];
	scores[1] = stores[1];
	gameOver = false;
	turn = 0;
    }


    /**
     * Clear the board (no stones in pits or stores).
     */
    public final void clear() {
	for (int r = 0; r < this.rows; r++) {
	    for (int c = 0; c < this.columns; c++) {
		pits[r][c] = 0;
		pitsCopy[r][c] = 0;
	    }
	}
	stores[0] = 0;
	stores[1] = 0;

	scores[0] = stores[0];
	scores[1] = stores[1];
	gameOver = false;
	turn = 0;
    }


    /**
     * Set pit value.
     *
     * @param r row, 0 indexed
     * @param c column, 0 indexed
     * @param value stone count in the pit
     */
    public final void setPit(int r, int c, int value) {
	this.pits[r][c] = value;
    }


    /**
     * Get player's turn that's next/current.
     *
     * @return 0 if first player's turn, 1 if it's second player
     */
    public final int getTurn() {
	return this.turn;
    }


    /**
     * Get pit value in a board row/column.
     *
     * @param r row, 0 indexed
     * @param c column, 0 indexed
     * @return stone count in the pit
     */
    public final int getPit(int r, int c) {
	return this.pits[r][c];
    }


    /**
     * Get player's store count.
     *
     * @param i player, 0 or 1. 0 means first player.
     * @return stone count in the store
     */
    public final int getStore(int i) {
	return this.stores[i];
    }


    /**
     * Is the move legal?
     *
     * @param i index of a pit
     * @return is the move legal?
     */
    public abstract boolean isMoveLegal(int i);


    /**
     * Make a move i.e. take stones from pit given as argument and distribute them to other pits/stores.
     *
     * @param i index of a pit to sow
     * @return Board after the move
     */
    public abstract Board makeMove(int i);


    /**
     * Check to see if the game is game over.
     *
     * @return is the game over?
     */
    public abstract boolean isGameOver();


    /**
     * Update fields for board's game over condition.
     */
    public abstract void updateGameOver();
}

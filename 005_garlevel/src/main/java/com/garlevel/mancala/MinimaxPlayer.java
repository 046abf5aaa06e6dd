package com.garlevel.mancala;

/**
 * The computer player of the Hard level. It plays DEPTH moves ahead on copies of the board (the
 * caller sets MancalaBoard.simulating, so the copies start no animation), keeps them as a tree of
 * MoveNodes and weighs each leaf with ScoreEvaluator for the player to move at the root; at each
 * node the side to move takes its best weight. A move that ends in the mover's store leaves the
 * turn with the mover, so each node follows its board's turn. A move that ends the game sweeps
 * each row to its owner's store on the copy before it is weighed. It chooses among pits 0 to 5
 * only, never the flip move -1.
 */
final class MinimaxPlayer implements MoveStrategy {

    private static final int DEPTH = 4;
    /**
     * One instance is made on the first getInstance and kept.
     */
    private static MinimaxPlayer instance;

    static MinimaxPlayer getInstance() {
	if (instance == null) {
	    instance = new MinimaxPlayer();
	}
	return instance;
    }

    public int chooseMove(Board b) {
	MoveNode root = new MoveNode(b, b.getTurn());
	weigh(root, DEPTH, b.getTurn());
	// On a tie the lowest pit whose child has the root's best weight is played.
	for (int pit = 0; pit < 6; pit++) {
	    MoveNode child = root.findChild(pit);
	    // The root's weight is copied from one child's weight, so an exact double comparison finds
	    // it.
	    if (child != null && child.getWeight() == root.getWeight()) {
		return pit;
	    }
	}
	// No child was found: the root game is already over or it has no legal move.
	return firstLegal(b);
    }

    private static int firstLegal(Board b) {
	for (int pit = 0; pit < 6; pit++) {
	    if (b.isMoveLegal(pit)) {
		return pit;
	    }
	}
	return 0;
    }

    private double weigh(MoveNode node, int depth, int player) {
	Board board = node.board;
	if (depth == 0 || board.isGameOver()) {
	    // The evaluator is given the number of plies played from the root.
	    node.setWeight(new ScoreEvaluator(board, player).evaluate(DEPTH - depth));
	    return node.getWeight();
	}
	// A turn can stay with the mover, so two nodes in a row may both be ours. Because of that the
	// side follows the node's player, not the depth.
	boolean ours = node.getPlayer() == player;
	// -Double.MAX_VALUE is used because Double.MIN_VALUE is the smallest positive double, not the
	// most negative one.
	double best = ours ? -Double.MAX_VALUE : Double.MAX_VALUE;
	for (int pit = 0; pit < 6; pit++) {
	    if (board.isMoveLegal(pit)) {
		// The move is made on a copy, so this node's board stays as it was for the other pits.
		Board next = board.copy().makeMove(pit);
		// This must come before weigh, so a move that ends the game becomes a leaf at the
		// isGameOver test.
		next.updateGameOver();
		MoveNode child = new MoveNode(next, next.getTurn());
		child.setParent(node);
		node.addChild(child, pit);
		double weight = weigh(child, depth - 1, player);
		if (ours ? weight > best : weight < best) {
		    best = weight;
		}
	    }
	}
	node.setWeight(best);
	return best;
    }

    /** The move the search would play for the player to move, searched without animations. */
    public Object getHint(Board b) {
	// The old value is restored afterwards, so a caller that was already simulating stays so.
	boolean simulating = MancalaBoard.simulating;
	MancalaBoard.simulating = true;
	try {
	    return new Integer(chooseMove(b));
	} finally {
	    MancalaBoard.simulating = simulating;
	}
    }
}

package com.garlevel.mancala;

import java.util.Vector;

import com.garlevel.util.GameUtils;

public final class RandomMoveStrategy implements MoveStrategy {
	private static RandomMoveStrategy instance;
	private static int callCount = 0;
	
	private RandomMoveStrategy(int p) {	
		
	}
	
	public static RandomMoveStrategy getInstance() {
		if (instance == null)
		{
			instance = new RandomMoveStrategy(1);
		}
		
		return instance;
	}
	
	public int chooseMove(Board b) {	
		++callCount;

		// For every second call, use the minimax algorithm
		int move = -1;		
		// Even-numbered calls use minimax and odd calls pick a random move; the counter is static
		// and shared by all callers.
		if ( callCount % 2 == 0 )
		{
			MinimaxPlayer minimax = MinimaxPlayer.getInstance ();
			move = minimax.chooseMove (b);
		}
		else
		{
			// Make sure it's a legal move.
			Vector legalMoves = new Vector();
			
			// Get all legal pits.
			for (int i=0; i<6; i++)
			{
				if (b.isMoveLegal( i ))
				{
					legalMoves.addElement(new Integer(i));
				}
			}
			
			// Choose a random move, if there are more than one possible.
			int chosenMoveIndex = 0;
			
			// If there are no legal moves, elementAt on the empty Vector throws.
			if (legalMoves.size() != 1)
			{
				chosenMoveIndex = GameUtils.randomInt(0, legalMoves.size());
			}
			
			Integer move2 = (Integer)legalMoves.elementAt(chosenMoveIndex);
			move = move2.intValue(); // Allow an exception otherwise.
		}
		
		return move;
	}

	public Object getHint(Board b) {
		return null;
	}
}

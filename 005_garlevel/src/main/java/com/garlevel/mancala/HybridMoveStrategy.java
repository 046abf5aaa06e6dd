package com.garlevel.mancala;

import java.util.Vector;

import com.garlevel.util.GameUtils;

public final class HybridMoveStrategy implements MoveStrategy {
	private int player;
	private int opponent;
	
	private static int callCount = 0;
	
	private static HybridMoveStrategy instance;

	// Opponent columns checked by default.
	private boolean[] safeSlots = { false, false, true, false, false, true }; 
	// Opponent columns checked when the third column holds exactly one stone.
	private boolean[] dangerSlots = { false, false, false, true, true, true }; 
	
	// Singleton pattern.
	private HybridMoveStrategy (int p) {	
		// The argument is ignored; the strategy always plays as player 1.
		this.player = 1;
		this.opponent = 1 - player;
	}
	
	public static HybridMoveStrategy getInstance () {
		if (instance == null) {
			instance = new HybridMoveStrategy(1);
		}
		
		return instance;
	}
	
	public int chooseMove(Board b)
	{
		callCount++;
		boolean alternative = false;
		
		// When the board may be flipped, play pit 0 if any checked opponent column is empty.
		if (b.isMoveLegal(-1))
		{
			boolean[] slots = safeSlots;
			
			if (slots[2] && b.getPit(opponent, 2) == 1)
			{
				slots = dangerSlots;
			}
			
			for (int i=0; i<6; i++)
			{
				if (!slots[i])
				{
					continue;
				}
				
				if (b.getPit(opponent, i) == 0)
				{
					alternative = true;
					break;
				}
			}		
		}
		
		if (alternative)
		{
			// Returns pit 0, not the flip move -1, even though the flip is legal here.
			return 0;
		}
		
		int move = -1;
		
		// For every third call, use the minimax algorithm.
		if ( callCount % 3 == 0 )
		{
			MinimaxPlayer minimax = MinimaxPlayer.getInstance();
			move = minimax.chooseMove( b );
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
			
			// With no legal moves, randomInt(0, 0) is followed by elementAt on an empty Vector,
			// which throws.
			if (legalMoves.size() != 1)
			{
				chosenMoveIndex = GameUtils.randomInt( 0, legalMoves.size() );
			}
			
			Integer move2 = (Integer)legalMoves.elementAt(chosenMoveIndex);
			move = move2.intValue(); // Allow an exception otherwise.
		}
		
		return move;
	}
	
	// Get a hint for the next best move for the current player.
	public Object getHint(Board b)
	{
		return null;
	}
}

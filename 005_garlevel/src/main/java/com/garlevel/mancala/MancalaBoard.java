package com.garlevel.mancala;

import com.garlevel.util.GameUtils;

public final class MancalaBoard extends Board {
	private boolean boardFlipped;
	public static boolean simulating = false;
	
	public MancalaBoard(int initialStones) {
		super(initialStones);
		
		rows = 2;
		columns = 6;
		pits = new int[rows][columns];
		pitsCopy = new int[rows][columns];
		
		reset();
	}
	
	public Board copy() {
		Board board = new MancalaBoard(initialStones);
		board.copyFrom(this);
		return board;
	}
	
	public void copyFrom(Board board) {
		super.copyFrom(board);
		this.boardFlipped = ((MancalaBoard)board).boardFlipped;
	}
	
	public void reset() {
		super.reset();
		this.boardFlipped = false;
	}
	
	public boolean isMoveLegal(int pitIndex) {
		// Pit -1 is the flip move; it is legal only for player 1 while the board has not been
		// flipped.
		if ((pitIndex>=0 && pitIndex<columns && pits[turn][pitIndex]>0) || 
				(turn==1 && !boardFlipped && pitIndex==-1))
	{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Plays the given pit, or flips the board when pitIndex is -1.
	 * 
	 * @param pitIndex The pit that has been chosen.
	 */
	public Board makeMove ( int pitIndex )
	{
		if ( !isMoveLegal( pitIndex ) )
		{
			// Throw the checked exception without declaring it.
			throw MancalaBoard.<RuntimeException>rethrowUnchecked( new Exception( "Invalid move! " + pitIndex ) );
		}
		
		// Flip the board.
		if ( pitIndex == -1 )
		{
			// Flip the pits.
			int[][] old = new int [rows][columns];
			
			// Builds a new array rotated 180 degrees, so each side's pits end up in the other's
			// row in reverse order; e.g. pits[0][0] takes the old pits[1][5].
			for ( int i=0; i<rows; i++ )
			{
				for ( int j=0; j<columns; j++ )
				{
					old[i][j] = pits[rows - 1 - i][columns - 1 - j];
				}
				
			}
			
			pits = old;
			
			// Flip the stores.
			stores[0] ^= stores[1];
			stores[1] ^= stores[0];
			stores[0] ^= stores[1];
			
			// Flip the turn.
			turn = 1 - turn;
			
			// A flip is allowed only once, and only for player 1 before the board counts as
			// flipped, as isMoveLegal shows.
			boardFlipped = true;
			
			return this;
		}
		
		// This function assumes that a legal move is being played!
		int row = turn; // The pits of the player with turn should be non-empty.
		int col = pitIndex;
		// Legality guarantees seeds is at least 1 here.
		int seeds = pits[row][col];
		boolean lastIsStore = false;
		
		pits[row][col] = 0;
		
		// Player 0 sows left to right along row 0 and player 1 right to left along row 1, so each
		// row runs toward its owner's store.
		int increment = ( turn == 0 ) ? 1 : -1;
		// The post-decrement makes seeds the number still left after this stone, so seeds == 0
		// marks the last stone.
		while ( seeds-- > 0 )
		{
			col += increment;
			
			Pebble animationObject = null;
			if(!simulating)
			{
				// Each stone sown takes pendingAnimations[seeds], so that vector must hold at
				// least as many pebbles as the pit had stones.
				animationObject = (Pebble) GameState.scene.pendingAnimations
				.elementAt(seeds);
			}
			
			// The following code is for the animation...
			if(!simulating)
			{
				animationObject.setTargetRow(row);
				animationObject.setTargetColumn(col);
				
				if (col == 6 && row== 0)
				{
					if(getTurn()== 1)
					{
						animationObject.setTargetRow(1);
						animationObject.setTargetColumn(5);
					}
					else {
						animationObject.setTargetRow(50);
						animationObject.setTargetColumn(50);
					}
					
				}
				if (col == -1 && row== 1)
				{
					if(getTurn()== 0)
					{
						animationObject.setTargetRow(0);
						if(col==-1)
						animationObject.setTargetColumn(0);
						else
							animationObject.setTargetColumn(col);
					}
					else {
						animationObject.setTargetRow(-50);
						animationObject.setTargetColumn(-50);
					}
					
				}
				
			}
			
			
			// Walking off the right end goes past player 0's store; player 1 skips it by stepping
			// col back to 5 and dropping the stone into pits[1][5] instead.
			if ( col >= columns )
			{
				// Switch sides.
				row = 1;
				
				if ( turn == 0 )
				{
					++stores[0];
					
					if ( seeds == 0 )
					{
						lastIsStore = true;
						// Add some pause here...
						if(!simulating)
							MancalaCanvas.pauseDialog.freeTurn = true;
					}
				} 
				else
				{
					// Skip this column.
					++pits[1][--col];
				}
				
				increment = -1;
			}
			else if ( col < 0 )
			{
				row = 0;
				
				if ( turn == 1 )
				{
					++stores[1];
					
					if ( seeds == 0 )
					{
						lastIsStore = true;
						
						// Add some pause here...
						if(!simulating)
							MancalaCanvas.pauseDialog.freeTurn =true;
					}
				} 
				else
				{
					// Skip this column.
					++pits[0][++col];
				}
				
				increment = 1;
			}
			else
			{
				++pits[row][col];
			}
			
			// Capture!
			if ( col >= 0 && col < columns &&
					pits[row][col] == 1 &&
					seeds == 0 )
			{
				if ( row == 0 && row == turn &&
						pits[1][col] > 0 )
				{
					// Add this many stones to us.
					int capturedStones = pits[1][col] + 1; // 1 because this was our initial stone.

					// Animate the captured pebbles off the board.
					if(!simulating){
						Pebble capturedBy=new Pebble(1, col, -1, -1, 0);
						GameState.scene.scoreA = 1;
						GameState.scene.scoreB = col;
						
						for (int i = 0; i < GameState.scene.animations
								.size(); i++) 
						{
							Pebble sprite = (Pebble) GameState.scene.animations
							.elementAt(i);
							if (sprite.equals(capturedBy)) 
							{
								sprite.setTargetRow(50);
								sprite.setTargetColumn(50);
								sprite.startMove();
								sprite.moving = true;
								GameUtils.addUnique(GameState.scene.finishedAnimations, sprite);
							}
						}

						for (int i = GameState.scene.finishedAnimations.size() - 1; i >= 0; i--) 
						{
							Pebble pendingObject = (Pebble) GameState.scene.finishedAnimations
							.elementAt(i);
							GameUtils.removeFromVector(GameState.scene.animations, pendingObject);
							GameUtils.addUnique(GameState.scene.animations, pendingObject);
						}
						GameState.scene.busy = true;
					}
					stores[turn] += capturedStones;
					pits[1][col] = 0;
					pits[0][col] = 0;
				}
				else if ( row == 1 && row == turn &&
						pits[0][col] > 0 )
				{
					// Add this many stones to us.
					// Player 2;
					int capturedStones = pits[0][col] + 1; // 1 because this was our initial stone.

					// Animate the captured pebbles off the board.
					if(!simulating){
						Pebble capturedBy = new Pebble(0, col, -1, -1, 0);
						GameState.scene.scoreA = 0;
						GameState.scene.scoreB = col;
						
						for (int i = 0; i < GameState.scene.animations
								.size(); i++) 
						{
							Pebble object = (Pebble) GameState.scene.animations
							.elementAt(i);
							if (object.equals(capturedBy)) 
							{
								object.setTargetRow(-50);
								object.setTargetColumn(-50);
								object.moving = true;
								object.startMove();
								GameUtils.addUnique(GameState.scene.finishedAnimations, object);
							}
						}

						for (int i = GameState.scene.finishedAnimations.size() - 1; i >= 0; i--) 
						{
							Pebble pendingObject = (Pebble) GameState.scene.finishedAnimations
							.elementAt(i);
							GameUtils.removeFromVector(GameState.scene.animations, pendingObject);
							GameUtils.addUnique(GameState.scene.animations, pendingObject);
						}
						
						GameState.scene.busy = true;
					
					}

					stores[turn] += capturedStones;
					pits[0][col] = 0;
					pits[1][col] = 0;
				}
 			}
		} // End while: sowing.
		
		if(!simulating)
		{
			if(turn==0){
				for (int i = GameState.scene.pendingAnimations
						.size() - 1; i >= 0; i--) 
				{
					Pebble sprite = (Pebble) GameState.scene.pendingAnimations.elementAt(i);
					sprite.setTargetX(sprite.x);
					sprite.setTargetY(sprite.y + GameConstants.pebbleOffset);
					sprite.resumeMove();
				}
			}
			else{
				for (int i = 0; i < GameState.scene.pendingAnimations
						.size(); i++) 
				{
					Pebble sprite = (Pebble) GameState.scene.pendingAnimations.elementAt(i);
					sprite.setTargetX(sprite.x);
					sprite.setTargetY(sprite.y - GameConstants.pebbleOffset);
					sprite.resumeMove();
				}
			}
		}
		
		// Mark the board as flipped once the second player has moved.
		if ( !boardFlipped && turn == 1 )
		{
			boardFlipped = true;
		}
		
		// Change turns, unless the last stone landed in a store.
		if ( !lastIsStore )
		{
			if(MancalaCanvas.getState()== 16)
			{
				GameState.scene.turnFinished = true;
			}
			
					turn = 1 - turn;
		}
		
		return this;
	}

	/**
	 * The game ends when either row is empty.
	 */
	public boolean isGameOver() {
		int p1 = 1;
		
		for ( int j=0; j<columns; j++ )
		{
			if ( pits[0][j] != 0 )
			{
				p1 = 0;
				break;
			}
		}
		
		int p2 = 1;
		
		for ( int j=0; j<columns; j++ )
		{
			if ( pits[1][j] != 0 )
			{
				p2 = 0;
				break;
			}
		}

		return ( p1==1 || p2==1 );
	}
	
	public void updateGameOver() {
		if ( !isGameOver() )
		{
			return;
		}
		
		// Guards against adding the leftover stones to the stores twice.
		if ( gameOver )
		{
			// Already added the remaining to the stores.
			return;
		}
		
		// Empty both rows to their own stores.
		for ( int j=0; j<columns; j++ )
		{
			// Player 1;
			stores[0] += pits[0][j];
			pits[0][j] = 0;
		}
		for ( int j=0; j<columns; j++ )
		{
			// Player 2.
			stores[1] += pits[1][j];
			pits[1][j] = 0;
		}

		gameOver = true;
	}
	
	/**
	 * The unchecked cast lets a checked exception leave makeMove without a throws clause.
	 */
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}

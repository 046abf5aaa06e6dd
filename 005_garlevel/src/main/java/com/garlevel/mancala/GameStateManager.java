/*
 * Holds 48 pebble sprites and steps their animation once per update call. MancalaBoard.makeMove
 * reads sown pebbles from pendingAnimations, adds captured ones to finishedAnimations and sets
 * busy. update steps pending pebbles first, then captured ones one per call, then clears
 * moveInProgress and busy. When gameEnded is set, it drains captured pebbles, sweeps the pits into
 * the stores, picks the result message and track, and switches to state 10.
 */
package com.garlevel.mancala;

import java.util.Vector;

import com.garlevel.util.SoundManager;

public final class GameStateManager {
	public Vector animations;
	public Vector pendingAnimations;
	public Vector finishedAnimations;
	boolean busy;
	/**
	 * A capture sets these to the captured row and column, not to points.
	 */
	public int scoreA=0;
	public int scoreB=0;
	/**
	 * Static, so it is shared by all instances; update clears it once the result is chosen.
	 */
	public static boolean gameEnded;
	boolean turnFinished;
	public GameStateManager() {	
		pendingAnimations = new Vector();
		finishedAnimations = new Vector();
		animations = new Vector();
		init();
	}
	
	public void init() {
		clearAll();
		// Four pebbles per pit, row 0 first, so vector order is row, column, stone. For example,
		// index 9 is row 0, column 2, stone 1.
		for (int column = 0; column < 6; column++) {
			for (int stonesCount = 0; stonesCount < 4; stonesCount++) {
				animations.addElement(new Pebble(0, column, -1, -1, stonesCount));
			} 
		}
		for (int column = 0; column < 6 ; column++) {
			for (int stonesCount = 0; stonesCount < 4; stonesCount++) {
				animations.addElement(new Pebble(1, column, -1, -1, stonesCount));
			}
		}
	}
	
	public void clearAll() {
		if (!pendingAnimations.isEmpty()) {
			pendingAnimations.removeAllElements();
		}
		if (!finishedAnimations.isEmpty()) {
			finishedAnimations.removeAllElements();
		}
		if (!animations.isEmpty()) {
			animations.removeAllElements();
		}
	}
	
	public void restart() {
		GameState.board.reset();
		// Clears the capture and free-turn flags kept on the pause dialog so they do not carry
		// into the new game.
		MancalaCanvas.pauseDialog.captured = false;
		MancalaCanvas.pauseDialog.freeTurn = false;
		
		animations.removeAllElements();
		init();
		
	}
	
public void update(){
  if (gameEnded) { // On game end.
  	// Animate the remaining finished stones one at a time.
  	if (!finishedAnimations.isEmpty()) 
   {
  	  // Only the last captured pebble is stepped per call, and the result is not decided until
  	  // this vector is empty.
  	  Pebble object = (Pebble)finishedAnimations.lastElement();
  	  object.highlighted = true;
  	  object.animating = true;
  	  object.step();
  	  return;
  	}
  	
  	GameState.board.updateGameOver();

      // A higher store 0 means player 1 wins with track 4. A tie or a player 2 win both play track
      // 5, and only a loss against the computer sets lost.
      if ( GameState.board.stores[0] > GameState.board.stores[1] )
      {
      	SoundManager.getInstance().stopPlayer();
			SoundManager.getInstance().requestTrack(4);
          MancalaCanvas.textScreen.message = " Player 1 Won the Game  ";
          
      } else if(GameState.board.stores[0] == GameState.board.stores[1]){
    	  SoundManager.getInstance().stopPlayer();
  		SoundManager.getInstance().requestTrack(5);
        MancalaCanvas.textScreen.message = "Game Drawn";
      }
      	
      else {
    	  if(GameState.secondPlayerMode.equals("computer")){
    		  MancalaCanvas.textScreen.lost = true;
    	  }
    	  SoundManager.getInstance().stopPlayer();
   		SoundManager.getInstance().requestTrack(5);
          MancalaCanvas.textScreen.message = " Player 2 Won the Game  ";
      }
      
      // In rules mode the board is kept after the game, otherwise it is reset at once.
      if (!GameState.rulesMode) {
      	restart();
      }
      
		// Cleared before the state change so a later update does not pick the result again.
		gameEnded = false;
      MancalaCanvas.getInstance().setState(10);
      return;
  }

  if (pendingAnimations.isEmpty()) 
  {
  	if (!finishedAnimations.isEmpty()) 
  	{
  		Pebble object = (Pebble) finishedAnimations.lastElement();
  		object.highlighted = true;
  		object.animating = true;
  		object.step();
  		
  		return;
  	}
  	
  	// Nothing is queued or captured, so the move is marked finished.
  	GameState.moveInProgress = false;
  	busy = false;
  	return;
  }
  
  boolean allAnimated = true;
  
  // Update stone positions that are animating.
  for (int i = 0; i < pendingAnimations.size(); i++) {
      Pebble sprite = (Pebble) pendingAnimations.elementAt(i);
      sprite.highlighted = true;
      sprite.animating = true;

      // Pebbles not yet moving are stepped here. A pebble already moving sets allAnimated to
      // false, so only the last queued pebble advances below.
      if (!sprite.moving){ 
    	  sprite.step();
      }    
      else 
      {
      	sprite.highlighted = false; // No highlight for the pending stones.
      	allAnimated = false;
      }
  }
  
  // Animate the stone in the queue.
  if (!allAnimated) {
      Pebble last = (Pebble)pendingAnimations.lastElement();
      last.highlighted = true;
      last.animating = true;
      if (last.moving) {
      	last.step();
      }
  }
}

	
}

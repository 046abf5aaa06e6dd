/*
 * Handles pause commands for event types 4 and 0: source 3 clears GameCanvas.interrupted, replays
 * sound 0 when sound is on and the current index is 0, and sets the screen states to 0; source 5
 * sets state 0 then GameScreen state 1; source 2 moves the canvas to state 6.
 */
package com.garlevel.hero;

import com.garlevel.util.SoundServer;
import runtime.CommandEvent;
import runtime.Listener;
import runtime.ResourceCache;

final class PauseMenuListener implements Listener {

	private final GameScreen screen;
	
	
	PauseMenuListener(GameScreen screen) {
		this.screen = screen;
	}

	
	public final void onAction(CommandEvent event) {
		if (event.getType() ==  4 || event.getType() ==  0) {
			System.out.println("event.getSource().getId()--------"+event.getSource().getId());
			if (event.getSource().getId() ==  3 ) {
				GameCanvas.interrupted = false;
				if(!SoundServer.getInstance().isSoundOff()){
					if(SoundServer.getInstance().getCurrentIndex() == 0){
						SoundServer.getInstance().playSound(0);
					}
					
				}
				screen.setState(0);
				screen.currentCommand = "Pause";
				GameScreen.getInstance().setState(0);
			}
			if(event.getSource().getId() == 5){
				screen.currentCommand = "Pause";
				screen.setState(0);
				GameScreen.getInstance().setState(1);
			}
			
			if (event.getSource().getId() ==  2) {
				
				GameCanvas.getInstance().setState(6);
				
			}
			
			// Cleared for every type 0 or 4 event, whichever source sent it.
			GameCanvas.interrupted = false;
			
		} else if (event.getType() == 2) {
			if (event.getSource().getId() == 6 ) {
				SoundServer.getInstance().soundSwitchToggle();
			}
		} 
		// Runs after every event, including types no branch handles.
		ResourceCache.getInstance().clear();
	}
}

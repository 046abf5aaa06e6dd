package com.garlevel.hero;

import runtime.CommandEvent;
import runtime.Listener;

/**
 * Sends the canvas to state 5 when the event source is of type 0 or 1; other events are ignored.
 */
final class HeroEventListener implements Listener {
    
    private final GameCanvas target;

    /**
     * Constructs a new event listener with the specified target game canvas.
     * 
     * @param t 
     *            the game canvas
     */
    HeroEventListener(GameCanvas t) {
        this.target = t;
    }

    
    public final void onAction(CommandEvent e) {
              	if( e.getSource().getType() == 0 || e.getSource().getType() == 1){
        		
        	    target.setState(5);

        	}
    }
}

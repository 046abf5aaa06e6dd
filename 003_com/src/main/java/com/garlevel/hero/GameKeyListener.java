/*
 * For events of type 0 or 4, source 21 moves the shared canvas to state 6 and source 23 sets the
 * owning screen's state to 1; the two checks are independent.
 */
package com.garlevel.hero;

import runtime.CommandEvent;
import runtime.Listener;

final class GameKeyListener implements Listener {

	private final GameScreen screen;

	GameKeyListener(GameScreen screen) {
		this.screen = screen;
	}

	
	public final void onAction(CommandEvent event) {
		if (event.getType() == 0 || event.getType() == 4) {
			 if (event.getSource().getId() == 21) {
				 GameCanvas.getInstance().setState(6);
			}
			if (event.getSource().getId() == 23) {
				screen.setState(1);
			}
		}
	}
}

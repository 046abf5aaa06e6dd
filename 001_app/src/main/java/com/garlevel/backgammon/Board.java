package com.garlevel.backgammon;

import runtime.CommandEvent;
import runtime.Listener;

/**
 * Listener of the page (facebook.menuex) shown on exit: the like button hands the page to the
 * host and exits, the cancel button exits.
 */
final class Board implements Listener {
	Board(BackgammonCanvas canvas) {
	}

	public final void onAction(CommandEvent event) {
		if (event.getType() == 0 || event.getType() == 4) {
			if (event.getSource().getCommand() == 1) {
				BackgammonCanvas.openFacebookAndExit();
			} else {
				BackgammonCanvas.exitGame();
			}
		}
	}
}

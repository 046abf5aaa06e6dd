package com.garlevel.backgammon;

import runtime.CommandEvent;
import runtime.Listener;

/**
 * Listener of the page (facebook.menuex) shown on exit: the like button (command 3, as 002's
 * FacebookMenuListener has it on the same file) hands the page to the host and exits, the cancel
 * button (2) exits.
 */
final class Board implements Listener {
	Board(BackgammonCanvas canvas) {
	}

	public final void onAction(CommandEvent event) {
		// Only event types 0 and 4 act. Any command but 3 exits.
		if (event.getType() == 0 || event.getType() == 4) {
			if (event.getSource().getCommand() == 3) {
				BackgammonCanvas.openFacebookAndExit();
			} else {
				BackgammonCanvas.exitGame();
			}
		}
	}
}

/*
 * Handles type-0 command events from the in-game menu: command 2 switches to screen 24 and resets
 * pendingIndex to 0, command 3 switches to screen 15; both then call openMenu on the engine passed
 * in.
 */
package com.garlevel.dragondefense;

import runtime.CommandEvent;
import runtime.Listener;

final class GameMenuListener implements Listener {

    private final GameEngine screen;

    GameMenuListener(GameEngine screen) {
        this.screen = screen;
    }

    public final void onAction(CommandEvent event) {
        if (event.getType() == 0) {
            switch (event.getSource().getCommandId()) {
                case 2:
                    GameEngine.getInstance().setScreen(24);
                    this.screen.pendingIndex = 0;
                    this.screen.openMenu();
                    break;
                case 3:
                    GameEngine.getInstance().setScreen(15);
                    this.screen.openMenu();
            }
        }
    }
}

/*
 * Handles the pause menu: type-0 command 1 resumes to screen 3, 2 restarts at screen 24 with
 * pendingIndex 0, and 3 goes to screen 15; type-2 command 4 toggles mute.
 */
package com.garlevel.dragondefense;

import runtime.CommandEvent;
import runtime.Listener;
import app.audio.SoundPlayer;

final class PauseMenuListener implements Listener {

    private final GameEngine screen;

    PauseMenuListener(GameEngine screen) {
        this.screen = screen;
    }

    public final void onAction(CommandEvent event) {
        if (event.getType() == 0) {
            switch (event.getSource().getCommandId()) {
                case 1:
                    GameEngine.getInstance().setScreen(3);
                    // Commands 1 and 2 call closeMenu after switching screens; command 3 does not
                    // close it.
                    this.screen.closeMenu();
                    break;
                case 2:
                    this.screen.pendingIndex = 0;
                    GameEngine.getInstance().setScreen(24);
                    this.screen.closeMenu();
                    break;
                case 3:
                    GameEngine.getInstance().setScreen(15);
            }
        }

        if (event.getType() == 2) {
            switch (event.getSource().getCommandId()) {
                case 4:
                    SoundPlayer.getInstance().toggleMute();
            }
        }

    }
}

/*
 * Handles menu commands on type-0 events, mostly by switching the engine's screen, and toggles
 * mute on a type-2 event with command 11; the two event types are checked independently.
 */
package com.garlevel.dragondefense;

import runtime.CommandEvent;
import runtime.Listener;
import app.audio.SoundPlayer;

final class ModeSelectListener implements Listener {

    private final GameEngine screen;

    ModeSelectListener(GameEngine screen) {
        this.screen = screen;
    }

    public final void onAction(CommandEvent event) {
        if (event.getType() == 0) {
            switch (event.getSource().getCommandId()) {
                case 4:
                    // With selectedDragon 0, command 4 opens screen 23; any other dragon opens 16.
                    if (GameConstants.selectedDragon != 0) {
                        GameEngine.getInstance().setScreen(16);
                    } else {
                        GameEngine.getInstance().setScreen(23);
                    }
                    break;
                case 6:
                    GameEngine.getInstance().setScreen(11);
                    break;
                case 7:
                    GameEngine.getInstance().setScreen(5);
                    break;
                case 10:
                    // Command 10 hands off to GameEngine.startLevel with the engine this listener
                    // was built with.
                    GameEngine.startLevel(this.screen);
                    break;
                case 12:
                    GameEngine.getInstance().setScreen(4);
            }
        }

        if (event.getType() == 2) {
            switch (event.getSource().getCommandId()) {
                case 11:
                    SoundPlayer.getInstance().toggleMute();
            }
        }

    }
}

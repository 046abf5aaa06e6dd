/*
 * Handles type-0 commands: 2 restarts at screen 24 with pendingIndex 0, 3 advances level progress
 * and goes to screen 15, and 4 stops the sound player before going to screen 24. Every branch ends
 * by calling enterLevel on the engine.
 */
package com.garlevel.dragondefense;

import runtime.CommandEvent;
import runtime.Listener;
import app.audio.SoundPlayer;
import app.screen.LevelProgress;

final class MainMenuListener implements Listener {

    private final GameEngine screen;

    MainMenuListener(GameEngine screen) {
        this.screen = screen;
    }

    public final void onAction(CommandEvent event) {
        if (event.getType() == 0) {
            switch (event.getSource().getCommandId()) {
                case 2:
                    this.screen.pendingIndex = 0;
                    GameEngine.getInstance().setScreen(24);
                    this.screen.enterLevel();
                    break;
                case 3:
                    LevelProgress.advanceLevel();
                    GameEngine.getInstance().setScreen(15);
                    this.screen.enterLevel();
                    break;
                case 4:
                    SoundPlayer.getInstance().stopPlayer();
                    // The screen is read before setScreen(24) replaces it, so progress advances
                    // only when leaving screen 10.
                    if (GameEngine.getInstance().getScreen() == 10) {
                        LevelProgress.advanceLevel();
                    }

                    GameEngine.getInstance().setScreen(24);
                    this.screen.pendingIndex = 0;
                    this.screen.enterLevel();
            }
        }

    }
}

/*
 * Routes command events of type 0 from a story menu form to its controller: source id 1 completes
 * the level, id 5 goes to the next screen, and other ids or types do nothing.
 */
package com.garlevel.dragondefense;

import runtime.CommandEvent;
import runtime.Listener;

final class MenuEventHandler implements Listener {
    private final StoryMenuController owner;

    MenuEventHandler(StoryMenuController owner) {
        this.owner = owner;
    }

    public void onAction(CommandEvent e) {
        if (e.getType() == 0) {
            switch (e.getSource().getId()) {
                case 1:
                    this.owner.completeLevel();
                    return;
                case 5:
                    this.owner.goToNextScreen();
                    return;
                default:
                    return;
            }
        }
    }
}

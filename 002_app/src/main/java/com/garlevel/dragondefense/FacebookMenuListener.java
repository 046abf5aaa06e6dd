/*
 * Handles only type-0 command events: command 2 calls FacebookLike.confirmLike, command 3 calls
 * openFacebookPage, and other ids or types are ignored.
 */
package com.garlevel.dragondefense;

import runtime.CommandEvent;
import runtime.Listener;

final class FacebookMenuListener implements Listener {

    FacebookMenuListener() {
    }

    public final void onAction(CommandEvent event) {
        if (event.getType() == 0) {
            switch (event.getSource().getCommandId()) {
                case 2:
                    FacebookLike.confirmLike();
                    break;
                case 3:
                    FacebookLike.openFacebookPage();
            }
        }
    }
}

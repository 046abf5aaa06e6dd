/*
 * Forwards commands from a DecisionPopup form: for event type 0 or 4, id 7 calls
 * DecisionPopup.confirm and id 9 calls DecisionPopup.cancel.
 */
package app.avatars;

import runtime.Listener;
import runtime.CommandEvent;

final class StateChangeListener implements Listener {
    private final DecisionPopup popup;

    StateChangeListener(final DecisionPopup popup) {
        this.popup = popup;
    }

    public final void onAction(final CommandEvent keyEvent) {
        // Any other type or id is ignored.
        if ((keyEvent.getType() == 0) || (keyEvent.getType() == 4)) {
            switch (keyEvent.getSource().getId()) {
                case 7: {
                    DecisionPopup.confirm(popup);
                    break;
                }
                case 9: {
                    DecisionPopup.cancel(popup);
                    break;
                }
            }
        }
    }
}

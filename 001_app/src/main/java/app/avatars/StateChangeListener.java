package app.avatars;

import ui.EventListener;
import ui.KeyEvent;

/**
 * Control 7 shows the popup and control 9 dismisses it; type 0 and type 4 events are treated the
 * same way.
 */
final class StateChangeListener implements EventListener {
    private final DecisionPopup popup;

    StateChangeListener(final DecisionPopup popup) {
        this.popup = popup;
    }

    public final void onEvent(final KeyEvent keyEvent) {
        if ((keyEvent.getType() == 0) || (keyEvent.getType() == 4)) {
            switch (keyEvent.getSource().getId()) {
                case 7: {
                    DecisionPopup.show(popup);
                    break;
                }
                case 9: {
                    DecisionPopup.dismiss(popup);
                    break;
                }
            }
        }
    }
}

/*
 * Routes commands from a QuickPlayMenu form by source control id, for event types 0 and 4 alike.
 * Id 12 switches the canvas to state 7. Ids 6, 7 and 5 each call QuickPlayMenu.onShown, then
 * MoveHandler.setMode with 1, 2 or 3, then switch to state 8. Other types and ids do nothing.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import runtime.Listener;
import runtime.CommandEvent;

final class ModeSelectListener implements Listener {
    /**
     * Passed to QuickPlayMenu.onShown before any mode is set.
     */
    private final QuickPlayMenu menu;

    ModeSelectListener(final QuickPlayMenu menu) {
        this.menu = menu;
    }

    public final void onAction(final CommandEvent keyEvent) {
        if (keyEvent.getType() == 0) {
            switch (keyEvent.getSource().getId()) {
                case 12: {
                    BackgammonCanvas.getInstance().setScreenState(7);
                    break;
                }

                case 6: {
                    // setMode is called before the state switch, so the mode is already set when
                    // state 8 is entered.
                    QuickPlayMenu.onShown(menu);
                    MoveHandler.setMode(1);
                    BackgammonCanvas.getInstance().setScreenState(8);
                    break;
                }
                case 7: {
                    QuickPlayMenu.onShown(menu);
                    MoveHandler.setMode(2);
                    BackgammonCanvas.getInstance().setScreenState(8);
                    break;
                }
                // Id 5 maps to mode 3, not 5: the control id and the mode number differ.
                case 5: {
                    QuickPlayMenu.onShown(menu);
                    MoveHandler.setMode(3);
                    BackgammonCanvas.getInstance().setScreenState(8);
                    break;
                }
            }
        }
        // Duplicates the type 0 switch exactly; a new id or mode must be added to both.
        if (keyEvent.getType() == 4) {
            switch (keyEvent.getSource().getId()) {
                case 12: {
                    BackgammonCanvas.getInstance().setScreenState(7);
                    break;
                }

                case 6: {
                    QuickPlayMenu.onShown(menu);
                    MoveHandler.setMode(1);
                    BackgammonCanvas.getInstance().setScreenState(8);
                    break;
                }
                case 7: {
                    QuickPlayMenu.onShown(menu);
                    MoveHandler.setMode(2);
                    BackgammonCanvas.getInstance().setScreenState(8);
                    break;
                }
                case 5: {
                    QuickPlayMenu.onShown(menu);
                    MoveHandler.setMode(3);
                    BackgammonCanvas.getInstance().setScreenState(8);
                    break;
                }
            }
        }
    }
}

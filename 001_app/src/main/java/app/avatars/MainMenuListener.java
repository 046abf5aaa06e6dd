/*
 * Routes commands from a CarrierMenu form to canvas screen states by source control id. Event
 * types 0 and 4 take the same actions for ids 6, 7 and 12, and other types and ids are ignored. Id
 * 6 calls CarrierMenu.onShown with the held menu before switching to state 8, id 12 switches to
 * state 7, and id 7 picks state 8 or 10 from a check on six GameData fields.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import runtime.Listener;
import runtime.CommandEvent;

final class MainMenuListener implements Listener {
    /**
     * Passed to CarrierMenu.onShown when id 6 is chosen.
     */
    private final CarrierMenu menu;

    MainMenuListener(final CarrierMenu carrierMenu) {
        menu = carrierMenu;
    }

    public final void onAction(final CommandEvent keyEvent) {
        if (keyEvent.getType() == 0) {
            switch (keyEvent.getSource().getId()) {
                case 6: {
                    // onShown runs before the state switch.
                    CarrierMenu.onShown(menu);
                    BackgammonCanvas.getInstance().setScreenState(8);
                    break;
                }
                case 12: {
                    BackgammonCanvas.getInstance().setScreenState(7);
                    break;
                }
                case 7: {
                    // Screen 8 is reached only on a career not played yet (the chips too: a match
                    // lost leaves its counters at 0); else the player is asked first (screen 10).
                    if ((GameData.chipBets[0] == 0) && (GameData.pointsLost[0] == 0) && (GameData.tournamentLocked[1]) && (!GameData.bahamasOpponentBeaten[0]) && (GameData.bahamasOpponentLocked[1]) && (GameData.panelHeight == 100)) {
                        // All six tests must hold; for example, chipBets[0] 0 but panelHeight 120
                        // fails the last test and sets state 10.
                        BackgammonCanvas.getInstance().setScreenState(8);
                    } else {
                        BackgammonCanvas.getInstance().setScreenState(10);
                    }
                    break;
                }
            }
        }
        // Repeats the type 0 mapping case for case, so a change to one switch must be made in the
        // other as well.
        if (keyEvent.getType() == 4) {
            switch (keyEvent.getSource().getId()) {
                case 7: {
                    // Same gate as the type 0 branch.
                    if ((GameData.chipBets[0] == 0) && (GameData.pointsLost[0] == 0) && (GameData.tournamentLocked[1]) && (!GameData.bahamasOpponentBeaten[0]) && (GameData.bahamasOpponentLocked[1]) && (GameData.panelHeight == 100)) {
                        BackgammonCanvas.getInstance().setScreenState(8);
                    } else {
                        BackgammonCanvas.getInstance().setScreenState(10);
                    }
                    break;
                }
                case 12: {
                    BackgammonCanvas.getInstance().setScreenState(7);
                    break;
                }
                case 6: {
                    CarrierMenu.onShown(menu);
                    BackgammonCanvas.getInstance().setScreenState(8);
                    break;
                }
            }
        }
    }
}

package app.unit;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.dragondefense.GameScreen;

/**
 * Tracks the "no active wizard" condition over game-loop ticks and enqueues an in-game dialog pointing
 * out which task is waiting for a wizard (fallen jewel, dragon egg to hatch, fallen gold, or uncollected
 * elixir). This class only holds the tick counter and the dialog wording.
 */
public final class WizardHintChecker {

    /** Ticks since the last hint while no wizard is on the field. */
    private int idleTicks;

    /** Clears the idle counter. */
    public void reset() {
        this.idleTicks = 0;
    }

    /**
     * Considers whether a wizard is needed. Shows a hint dialog on the first tick without a wizard and
     * again every 250 ticks while that lasts; resets the counter once a wizard is active again.
     */
    public void checkWizards() {
        // No wizard on the field
        if (GameScreen.getInstance().getPowerUps().size() < 1) {
            if (idleTicks == 0) {
                // The counter is advanced before any task is checked. So even when no task below
                // matches, nothing is re-checked until the 250-tick wait ends.
                idleTicks++;
                // Has fallen jewel
                if ((GameScreen.getInstance().getRoute() != null) && !GameScreen.getInstance().getRoute().isCompleted()) {
                    // Only the first matching task is shown per cycle, in this order: jewel, egg,
                    // gold, elixir. A later task stays hidden while an earlier one is pending.
                    GameScreen.getInstance().dialogBox.showMessage(GameConstants.itemSprites[4][0].getImage(),
                            "No Wizard available to bring Fallen Jewel back. Get wizard.", false, -1, GameEngine.getDialogFont(),
                            false, false);
                    return;
                }
                // Has Dragon Eggs
                if (GameScreen.getInstance().getBullets().size() > 0) {
                    GameScreen.getInstance().dialogBox.showMessage(GameConstants.itemSprites[4][0].getImage(),
                            "No Wizard available to Hatch the Dragon Egg. Get wizard.", false, -1, GameEngine.getDialogFont(),
                            false, false);
                    return;
                }
                // Has fallen gold
                if (GameScreen.getInstance().getWards().size() > 0) {
                    GameScreen.getInstance().dialogBox.showMessage(GameConstants.itemSprites[4][0].getImage(),
                            "No Wizard available to bring Fallen Gold back. Get wizard.", false, -1, GameEngine.getDialogFont(),
                            false, false);
                    return;
                }
                // Has Elixir
                if (GameScreen.getInstance().getDynamicObjects().size() > 0) {
                    GameScreen.getInstance().dialogBox.showMessage(GameConstants.itemSprites[4][0].getImage(),
                            "No Wizard available to collect Elixir. Get wizard.", false, -1, GameEngine.getDialogFont(), false,
                            false);
                    return;
                }
                return;
            } else {
                idleTicks++;
                // 25 * 10 = 250. Counting continues from 1 after the first hint, so the counter
                // reaches 250 after 249 more idle ticks.
                if (idleTicks < 25 * 10) {
                    return;
                }
            }
        }
        // Reached both when a wizard is present and when the wait hits 250. In the second case the
        // next tick without a wizard counts as a first tick again, so hints repeat every 250
        // ticks.
        idleTicks = 0;
    }
}

package com.garlevel.dragondefense;

import static com.garlevel.dragondefense.DragonLevelPlayTest.closeHints;
import static com.garlevel.dragondefense.DragonLevelPlayTest.toPlay;

import org.junit.Test;

import app.game.VikingUnit;
import app.unit.Wizard;
import com.garlevel.testing.Emulator;

/** Level 0 of com.garlevel.dragondefense's MIDlet: the wizard fights back a viking that attacks it. */
public class DragonWizardTest {

    @Test
    public void theWizardThrowsItsBombsAtAVikingThatAttacksIt() throws Exception {
        GameEngine engine = toPlay();
        // The wizard is the level's first power-up.
        Wizard wizard = (Wizard) engine.gameScreen.getPowerUps().elementAt(0);
        // One tile (32 pixels) to the right of the wizard on its row: in reach at once.
        VikingUnit viking = new VikingUnit(wizard.getX() + 32, wizard.getY(), 0); // as a catapult throws one in
        engine.gameScreen.getUnits().addElement(viking);
        int health = viking.getHealth();
        Emulator.until(() -> {
            // A hint stops the level, so hints are closed on every poll.
            closeHints(engine);
            return viking.getHealth() < health;
        }, 10000);
    }
}

package com.garlevel.dragondefense;

import static com.garlevel.dragondefense.DragonLevelPlayTest.closeHints;
import static com.garlevel.dragondefense.DragonLevelPlayTest.toPlay;
import static com.garlevel.dragondefense.DragonLevelPlayTest.until;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.game.VikingUnit;
import com.garlevel.testing.Emulator;
import game.ui.Indicator;
import game.ui.LevelBadge;

/**
 * Level 0 of com.garlevel.dragondefense's MIDlet lost: with the gold taken (each badge at -1, as a
 * viking leaves it) a viking goes for the jewel (column 11, row 13) and lifts it; killed, it drops
 * the jewel, which the wizard brings back; the next one carries it down off the map (past the
 * fence's row 19, to the nearest slot): the lost result (9, its level, Retry at y 150), and Retry starts the
 * level again with the jewel and the gold in place.
 */
public class DragonLevelLostTest {

    private static final int BUTTON = 0xE0B040;

    @Test
    public void aJewelCarriedOffTheMapLosesTheLevelAndRetryStartsItAgain() throws Exception {
        GameEngine engine = toPlay();
        GameScreen screen = engine.gameScreen;
        // A value of -1 on every badge takes all the gold at once.
        for (int i = 0; i < screen.getTowers().size(); i++) {
            ((LevelBadge) screen.getTowers().elementAt(i)).setValue(-1);
        }
        VikingUnit first = thrownIn(screen);
        until(() -> {
            closeHints(engine);
            return first.getGatherTarget() != null;
        }, 30000); // lifted: the marker left empty
        Indicator jewel = screen.getRoute();
        // The path is inactive while the jewel is off its place.
        assertFalse(screen.getPathData().isActive());
        // A damage this large kills the viking whatever health it has left.
        first.addHealth(-10000); // killed
        until(jewel::isDropped);
        until(() -> screen.getRoute() == null, 20000); // the wizard brought it back

        thrownIn(screen);
        until(() -> {
            closeHints(engine);
            return engine.getState() == 9;
        }, 60000); // carried down off the map: lost

        until(() -> Emulator.pixel(120, 150) == BUTTON); // the result's form shown (set on the engine's thread)
        until(() -> Emulator.drawn(80, 78, 130, 96)); // its level, "1\50"
        tap(120, 150); // Retry
        // Either state is accepted, since Retry may show a hint first or go straight to play.
        until(() -> engine.getState() == 18 || engine.getState() == 3, 8000);
        assertNull(screen.getRoute());
        assertTrue(screen.getPathData().isActive());
        // The badge is back at level 1 after the -1 set above.
        assertEquals(1, ((LevelBadge) screen.getTowers().elementAt(0)).getLevel());
    }

    /** A viking put on the right lane (column 17, row 13), as a catapult's missile throws one in. */
    private static VikingUnit thrownIn(GameScreen screen) {
        // The tile's centre: 17 * 32 + 16 = 560 and 13 * 32 + 16 = 432.
        VikingUnit viking = new VikingUnit(17 * 32 + 16, 13 * 32 + 16, 0);
        screen.getUnits().addElement(viking);
        return viking;
    }
}

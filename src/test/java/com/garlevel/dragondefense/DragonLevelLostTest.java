package com.garlevel.dragondefense;

import static com.garlevel.dragondefense.DragonLevelPlayTest.buyEgg;
import static com.garlevel.dragondefense.DragonLevelPlayTest.closeHints;
import static com.garlevel.dragondefense.DragonLevelPlayTest.tap;
import static com.garlevel.dragondefense.DragonLevelPlayTest.toPlay;
import static com.garlevel.dragondefense.DragonLevelPlayTest.until;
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
 * fence's row 19): the lost result (9, Retry at y 150), and Retry starts the level again with the
 * jewel in its place.
 */
public class DragonLevelLostTest {

    private static final int BUTTON = 0xE0B040;

    @Test
    public void aJewelCarriedOffTheMapLosesTheLevelAndRetryStartsItAgain() throws Exception {
        GameEngine engine = toPlay();
        GameScreen screen = engine.gameScreen;
        buyEgg(engine); // starts the tutorial's vikings
        until(() -> {
            closeHints(engine);
            return screen.getUnits().size() > 0;
        }, 15000);
        for (int i = 0; i < screen.getTowers().size(); i++) {
            ((LevelBadge) screen.getTowers().elementAt(i)).setValue(-1);
        }
        VikingUnit first = byTheJewel(screen, 0);
        until(() -> first.getGatherTarget() != null, 15000); // lifted: the marker left empty
        Indicator jewel = screen.getRoute();
        assertFalse(screen.getPathData().isActive());
        first.setY(-10000); // killed (view.Drawable: setY adds to the health)
        until(() -> first.getState() == 12);
        assertTrue(jewel.isDropped());
        until(() -> {
            closeHints(engine);
            return screen.getRoute() == null;
        }, 15000); // the wizard brought it back

        VikingUnit next = byTheJewel(screen, screen.getUnits().size() - 1);
        until(() -> {
            closeHints(engine);
            return engine.getState() == 9;
        }, 30000); // carried down off the map: lost
        assertTrue(next.getY() > 19 * 32);
        assertEquals(next.getGatherTarget(), screen.getRoute());

        until(() -> Emulator.pixel(120, 150) == BUTTON); // the result's form shown (set on the engine's thread)
        tap(120, 150); // Retry
        until(() -> engine.getState() == 18 || engine.getState() == 3, 8000);
        assertNull(screen.getRoute());
        assertTrue(screen.getPathData().isActive());
        assertEquals(1, ((LevelBadge) screen.getTowers().elementAt(0)).getLevel());
    }

    /** The viking at index i put on the lane right of the jewel, to look for gold anew. */
    private static VikingUnit byTheJewel(GameScreen screen, int i) {
        VikingUnit viking = (VikingUnit) screen.getUnits().elementAt(i);
        viking.setX(400);
        viking.setY2(432);
        viking.getPathFinder().start(400, 432, 400, 432); // the mover sets the position each frame
        viking.setState(5);
        return viking;
    }
}

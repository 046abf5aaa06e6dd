package com.garlevel.dragondefense;

import static com.garlevel.dragondefense.DragonLevelPlayTest.buyEgg;
import static com.garlevel.dragondefense.DragonLevelPlayTest.closeHints;
import static com.garlevel.dragondefense.DragonLevelPlayTest.openShop;
import static com.garlevel.dragondefense.DragonLevelPlayTest.startLevelZero;
import static com.garlevel.dragondefense.DragonLevelPlayTest.tapTile;
import static com.garlevel.dragondefense.DragonLevelPlayTest.until;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.game.VikingUnit;
import app.towers.Barrier;

/**
 * Level 0 of com.garlevel.dragondefense's MIDlet, walked as DragonLevelPlayTest does, the egg
 * bought: the beacon bought in the shop opened on the free spot by the lane (column 5, row 12),
 * its item 6 at (60, 220), holds the first viking as it walks by; the meteor fall, item 7 at
 * (120, 220), cast there then hurts it. A spell's cooldown counts frames up to its cost (800 for
 * the beacon, a minute of play; 1800 for the meteors): the test sets it there.
 */
public class DragonSpellTest {

    @Test
    public void theBeaconBoughtHoldsAVikingWalkingBy() throws Exception {
        GameEngine engine = startLevelZero();
        key(engine, Canvas.FIRE);
        buyEgg(engine);
        until(() -> { // the first viking's and the wizard's introductions closed
            closeHints(engine);
            return engine.gameScreen.getUnits().size() == 1;
        }, 10000);
        VikingUnit viking = (VikingUnit) engine.gameScreen.getUnits().elementAt(0);
        closeHints(engine);

        GameConstants.beaconCooldown = GameConstants.unlockCosts[6];
        openShop(engine, 5, 12);
        Thread.sleep(300); // painted: the beacon offered
        tap(60, 220);
        assertEquals(3, engine.getState());
        assertEquals(1, engine.gameScreen.getSpells().size());
        assertTrue(GameConstants.beaconCooldown < 10); // started again
        until(() -> {
            closeHints(engine);
            return viking.isPaused();
        }, 15000); // held as it walks by
        Thread.sleep(1000);
        assertTrue(viking.isPaused()); // still held, by the spot, not walked on
        assertTrue(Math.abs(viking.getX() - (5 * 32 + 16)) < 48);

        // the meteor fall (item 7) cast on the same spot: the held viking is hit
        GameConstants.meteorCooldown = GameConstants.unlockCosts[7];
        closeHints(engine);
        // the dragon hatched, level 0's tutorial turns away taps but on the marked tile (a first tap may end a drag)
        for (int i = 0; i < 2 && engine.gameScreen.tutorialPending; i++) {
            tapTile(7, 11);
        }
        if (engine.getState() == 18) { // the dragon at home: its options opened, Upgrade taken (Back would mark the tile again)
            engine.gameScreen.money = 1200; // the money a level's play brings
            key(engine, Canvas.LEFT);
            key(engine, Canvas.FIRE);
        }
        openShop(engine, 5, 12);
        Thread.sleep(300);
        int health = viking.getHealth();
        tap(120, 220);
        assertEquals(3, engine.getState());
        assertTrue(GameConstants.meteorCooldown < 10); // started again
        assertTrue(engine.gameScreen.getMissiles().size() > 0); // falling
        Barrier first = (Barrier) engine.gameScreen.getMissiles().elementAt(0);
        LinearMover fall = (LinearMover) field(first, "path");
        until(() -> fall.isFinished(), 5000);
        until(() -> field(first, "y").equals(fall.getEndY()), 1000); // landed on its target, not a step short
        until(() -> engine.gameScreen.getMissiles().isEmpty(), 8000); // all ten landed
        assertTrue("health " + health + " at the cast, " + viking.getHealth() + " after, at " + viking.getX() + ","
                + viking.getY() + " in state " + viking.getState(), viking.getHealth() <= health - 80); // 80 a barrier (a dragon's hit takes 50)
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}

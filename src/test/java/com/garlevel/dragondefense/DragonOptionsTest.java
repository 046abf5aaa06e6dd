package com.garlevel.dragondefense;

import static com.garlevel.dragondefense.DragonLevelPlayTest.buyEgg;
import static com.garlevel.dragondefense.DragonLevelPlayTest.closeHints;
import static com.garlevel.dragondefense.DragonLevelPlayTest.hatch;
import static com.garlevel.dragondefense.DragonLevelPlayTest.pickByKeys;
import static com.garlevel.dragondefense.DragonLevelPlayTest.startLevelZero;
import static com.garlevel.dragondefense.DragonLevelPlayTest.tapTile;
import static com.garlevel.dragondefense.DragonLevelPlayTest.until;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.garlevel.testing.Emulator;

import app.hud.Dragon;

/**
 * Level 0 of com.garlevel.dragondefense's MIDlet, walked as DragonLevelPlayTest does to the
 * hatched dragon: its options (state 18) by keys and by taps, Upgrade, Heal, and Move (state 20) to the
 * free spot at column 5, row 12. Level 0 is a tutorial step, so the option picked applies at once.
 */
public class DragonOptionsTest {

    @Test
    public void aDragonPickedIsUpgradedByKeysAndMovedByTaps() throws Exception {
        GameEngine engine = startLevelZero();
        // FIRE closes the first hint, as toPlay does.
        key(engine, Canvas.FIRE);
        buyEgg(engine);
        Dragon dragon = hatch(engine);
        pickByKeys(engine, dragon, 7, 11); // the cursor onto the dragon at home, then FIRE: its options
        key(engine, Canvas.FIRE);
        assertEquals(18, engine.getState());
        assertTrue(dragon.isInspecting());
        engine.gameScreen.money = 1200; // the money a level's play brings
        key(engine, Canvas.LEFT); // Upgrade
        assertEquals(18, engine.getState());
        key(engine, Canvas.FIRE);
        assertEquals(3, engine.getState());
        assertEquals(1, dragon.getLevel());
        // The upgrade cost 1000: 1200 - 1000 = 200.
        assertEquals(200, engine.gameScreen.money);

        // FIRE again, Heal (the right one): the elixir a level brings spent on the hurt dragon
        dragon.addHealth(-300); // a viking's hits
        int health = dragon.getHealth();
        until(() -> barGreen(dragon) > 0 && barGreen(dragon) < 20); // its bar shows the loss
        int hurt = barGreen(dragon);
        engine.gameScreen.getScoreBoard().setElixirCount(1);
        key(engine, Canvas.FIRE);
        assertEquals(18, engine.getState());
        key(engine, Canvas.RIGHT);
        key(engine, Canvas.FIRE);
        assertEquals(3, engine.getState());
        assertEquals(0, engine.gameScreen.getScoreBoard().getElixirCount());
        // One elixir heals 150.
        assertEquals(health + 150, dragon.getHealth());
        until(() -> barGreen(dragon) > hurt); // and the bar grows

        // a second tap on the dragon: its options; a tap on Move (the top one) and on a free spot
        closeHints(engine);
        Camera camera = GameConstants.camera;
        // Up to two taps, 8 pixels above the dragon's centre; a first tap may be taken as a drag's
        // end.
        for (int i = 0; i < 2 && engine.getState() != 18; i++) {
            tap(dragon.getX() - camera.cameraX, dragon.getY() - 8 - camera.cameraY);
        }
        assertEquals(18, engine.getState());
        assertTrue(dragon.isInspecting());
        // Move is the top option, 40 pixels above the dragon's centre.
        tap(dragon.getX() - camera.cameraX, dragon.getY() - 40 - camera.cameraY);
        assertEquals(20, engine.getState());
        tapTile(5, 12);
        assertEquals(3, engine.getState());
        assertEquals(5 * 32 + 16, dragon.getHomeX());
        assertEquals(12 * 32 + 16, dragon.getHomeY());
        // it flies there: home once within a quarter tile (Dragon.update); a hint on the way stops the level till closed
        until(() -> {
            closeHints(engine);
            // 8 pixels is a quarter of a 32-pixel tile.
            return Math.abs(dragon.getX() - (5 * 32 + 16)) <= 8 && Math.abs(dragon.getY() - (12 * 32 + 16)) <= 8;
        }, 8000);
    }

    /**
     * The green pixels of the dragon's health bar as drawn (Util.drawHealthBar: half its 40-pixel
     * frame wide, its three rows just above the frame), the rest dark red.
     */
    private static int barGreen(Dragon dragon) throws Exception {
        // The bar is 20 pixels wide (half the 40-pixel frame), centred on the dragon so it starts
        // at x - 10. y - 23 is one of its rows.
        int x = dragon.getX() - GameConstants.camera.cameraX - 10;
        int y = dragon.getY() - GameConstants.camera.cameraY - 23;
        int green = 0;
        for (int i = 0; i < 20; i++) {
            green += Emulator.pixel(x + i, y) == 0x00E000 ? 1 : 0;
        }
        return green;
    }
}

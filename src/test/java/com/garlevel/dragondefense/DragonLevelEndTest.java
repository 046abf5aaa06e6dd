package com.garlevel.dragondefense;

import static com.garlevel.dragondefense.DragonLevelPlayTest.buyEgg;
import static com.garlevel.dragondefense.DragonLevelPlayTest.closeHints;
import static com.garlevel.dragondefense.DragonLevelPlayTest.hatch;
import static com.garlevel.dragondefense.DragonLevelPlayTest.pickByKeys;
import static com.garlevel.dragondefense.DragonLevelPlayTest.toPlay;
import static com.garlevel.dragondefense.DragonLevelPlayTest.until;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.hud.Dragon;
import app.screen.LevelMap;
import com.garlevel.testing.Emulator;

/**
 * com.garlevel.dragondefense's level 0 paused, resumed, restarted and won in play: the pause key
 * (the right soft key) and a tap on the pause button open the pause menu (state 13: Resume,
 * Restart, Menu at y 150, 190, 230); the egg bought, the dragon hatched kills the tutorial's
 * vikings, is picked on the marked tile and moved by keys (its options' Move, LEFT onto the
 * spot beside it, FIRE); the fence's hint, three more vikings killed, and the level's one wave is
 * done: the won result (10) shows its stars, the next level opens, Next plays it: FIRE on its
 * first cursor (the green square) opens the shop and the egg bought there is placed, the HUD
 * shows the whole money; Menu leaves to the main menu and Play loads it anew.
 */
public class DragonLevelEndTest {

    private static final int STAR = 0xFFD700;

    @Test
    public void pauseResumeRestartThenAWinInPlayOpensTheNextLevelAndMenuLeaves() throws Exception {
        GameEngine engine = toPlay();
        GridLayout cursor = GameConstants.cursor;
        // The cursor is moved one cell left, so Resume can be told from Restart. cellWidth stays 7
        // after Resume and goes back to 8 after Restart.
        key(engine, Canvas.LEFT);
        Emulator.display().keyPressed(-7); // the pause key
        Emulator.settle();
        assertEquals(13, engine.getState());
        tap(120, 150); // Resume: the same level, the cursor where it was
        assertEquals(3, engine.getState());
        assertEquals(7, cursor.cellWidth);

        tap(225, 305); // the pause button
        assertEquals(13, engine.getState());
        tap(120, 190); // Restart: the level from its start, its hint again
        until(() -> engine.getState() == 18);
        assertEquals(8, cursor.cellWidth);
        key(engine, Canvas.FIRE);
        assertEquals(3, engine.getState());

        buyEgg(engine);
        Dragon dragon = hatch(engine);
        until(() -> {
            closeHints(engine);
            // 3 * 80 = 240, which is 80 for each viking.
            return engine.gameScreen.money == 3 * 80; // the tutorial's three vikings killed
        }, 30000);
        // The dragon is picked where it stands, at column 7, row 11.
        pickByKeys(engine, dragon, 7, 11);
        key(engine, Canvas.FIRE); // its options, Move marked
        assertEquals(18, engine.getState());
        key(engine, Canvas.FIRE);
        assertEquals(20, engine.getState());
        key(engine, Canvas.LEFT); // the spot beside it
        key(engine, Canvas.FIRE);
        assertEquals(3, engine.getState());
        // The home is the tile's centre: 6 * 32 + 16 = 208 and 11 * 32 + 16 = 368. LEFT moved it
        // from column 7 to 6.
        assertEquals(6 * 32 + 16, dragon.getHomeX());
        assertEquals(11 * 32 + 16, dragon.getHomeY());
        until(() -> {
            closeHints(engine);
            return engine.getState() == 10;
        }, 60000); // the fence's vikings killed, no wave to come: won
        // 6 * 80 = 480: the fence's three vikings are added to the first three.
        assertEquals(6 * 80, engine.gameScreen.money);
        assertEquals('3', LevelMap.getStarRating()); // the gold and the jewel kept
        assertEquals(2, LevelMap.unlockedCount);
        // The first character of labelBuffer holds level 0's stars.
        assertEquals('3', engine.levelSelectScreen.levelMap.labelBuffer.charAt(0));
        until(() -> Emulator.pixel(112, 112) == STAR); // the stars drawn

        tap(120, 150); // Next: level 1, its planting hint over it
        until(() -> engine.getState() == 18);
        assertEquals(1, GameConstants.selectedDragon);
        key(engine, Canvas.FIRE);
        assertEquals(3, engine.getState());
        until(() -> moneyShown() >= 18); // "500" centred on the HUD's x 30
        key(engine, Canvas.FIRE); // on the green square: the shop
        assertEquals(19, engine.getState());
        until(() -> Emulator.pixel(60, 80) == 0xC0392B); // its first item, the blood dragon's egg, offered
        tap(60, 80);
        assertEquals(3, engine.getState());
        // The egg bought is placed as one entry in getBullets.
        assertEquals(1, engine.gameScreen.getBullets().size());
        // The egg cost all of the 500 shown before.
        assertEquals(0, engine.gameScreen.money);
        until(() -> moneyShown() > 0 && moneyShown() < 12); // "0"
        Emulator.display().keyPressed(-7);
        Emulator.settle();
        assertEquals(13, engine.getState()); // its waves to come: the pause menu, not the one after the waves
        tap(120, 230); // Menu
        until(() -> engine.getState() == 2);
        tap(60, 110); // Play: level 1 again, loaded anew after the last one was unloaded
        until(() -> engine.getState() == 18, 8000);
        assertEquals(1, GameConstants.selectedDragon);
    }

    /** How wide the white money figure is on the HUD's dark band (juwel_effect frame 60), or 0 if it is not about x 30. */
    private static int moneyShown() throws Exception {
        // left starts past the scanned range and right before it, so a band with no light pixel
        // gives 0.
        int left = 60;
        int right = -1;
        for (int x = 0; x < 60; x++) {
            for (int y = 2; y < 22; y++) {
                if (Emulator.light(Emulator.pixel(x, y))) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // For example, light pixels from x 21 to x 38 span x 30 and give 38 - 21 + 1 = 18.
        return left < 30 && right > 30 ? right - left + 1 : 0;
    }
}

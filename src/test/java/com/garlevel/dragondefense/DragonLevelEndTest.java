package com.garlevel.dragondefense;

import static com.garlevel.dragondefense.DragonLevelPlayTest.toPlay;
import static com.garlevel.dragondefense.DragonLevelPlayTest.until;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.screen.LevelMap;
import com.garlevel.testing.Emulator;

/**
 * com.garlevel.dragondefense's level 0 paused, resumed, restarted and won: the pause key (the right
 * soft key) and a tap on the pause button open the pause menu (state 13: Resume, Restart, Menu at y
 * 150, 190, 230); with the tutorial's end marked on the screen (its dragon steps come with the
 * dragon's menu) the level's one wave is done, the won result (10) shows its stars, the next level
 * opens, Next plays it (its pause menu is 13 again), Menu leaves to the main menu and Play loads
 * it anew.
 */
public class DragonLevelEndTest {

    private static final int STAR = 0xFFD700;

    @Test
    public void pauseResumeRestartThenAWinOpensTheNextLevelAndMenuLeaves() throws Exception {
        GameEngine engine = toPlay();
        GridLayout cursor = GameConstants.cursor;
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

        engine.gameScreen.tutorialPending = false;
        engine.gameScreen.tutorialStep = 5;
        until(() -> engine.getState() == 10); // no vikings left and no wave to come: won
        assertEquals('3', LevelMap.getStarRating()); // the gold and the jewel kept
        assertEquals(2, LevelMap.unlockedCount);
        assertEquals('3', engine.levelSelectScreen.levelMap.labelBuffer.charAt(0));
        until(() -> Emulator.pixel(112, 112) == STAR); // the stars drawn

        tap(120, 150); // Next: level 1, its planting hint over it
        until(() -> engine.getState() == 18);
        assertEquals(1, GameConstants.selectedDragon);
        key(engine, Canvas.FIRE);
        assertEquals(3, engine.getState());
        Emulator.display().keyPressed(-7);
        Emulator.settle();
        assertEquals(13, engine.getState()); // its waves to come: the pause menu, not the one after the waves
        tap(120, 230); // Menu
        until(() -> engine.getState() == 2);
        tap(60, 110); // Play: level 1 again, loaded anew after the last one was unloaded
        until(() -> engine.getState() == 18, 8000);
        assertEquals(1, GameConstants.selectedDragon);
    }
}

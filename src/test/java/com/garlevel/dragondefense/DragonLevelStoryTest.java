package com.garlevel.dragondefense;

import static com.garlevel.dragondefense.DragonLevelPlayTest.until;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;


import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.garlevel.testing.Emulator;

/**
 * com.garlevel.dragondefense's MIDlet at 240x320: the main menu's Levels opens the level map
 * (state 4; 56-pixel cells from (16, 56) every 76 pixels, six page dots at y 287 from x 40 every
 * 30), where only level 0 is open; keys, a swipe and the dots move between levels and pages, a
 * locked level does not start and Back returns to the menu. Level 0 then shows the story (state
 * 23), whose Next (soft key, tap, FIRE) and Skip reach state 16 with level 0 chosen. One start a
 * JVM: the canvas is a singleton.
 */
public class DragonLevelStoryTest {

    /**
     * Colours sampled on the level map: the cell box, the lock, an empty star and the current
     * page's dot.
     */
    private static final int BOX = 0x8B5A2B, LOCK = 0x808080, STAR = 0x606060, DOT = 0xFFFFFF;

    @Test
    public void levelMapByKeysSwipeAndDotThenTheStoryToLevelZero() throws Exception {
        Emulator.start("com.garlevel.dragondefense.DragonsEmpireMidlet", 240, 320);
        GameEngine engine = (GameEngine) Emulator.current();
        until(() -> engine.getState() == 2, 8000);
        tap(60, 150); // Levels
        assertEquals(4, engine.getState());
        // x 45 falls on the first page dot (40 + 5).
        until(() -> Emulator.pixel(45, 292) == DOT && Emulator.pixel(196, 90) == LOCK); // page 0, level 2 locked

        key(engine, Canvas.RIGHT); // level 1, locked
        // (18, 58) and (94, 58) lie two pixels inside the first and second cells: 16 + 2 and 16 +
        // 76 + 2.
        until(() -> Emulator.pixel(18, 58) == BOX && Emulator.pixel(94, 58) != BOX); // the highlight moved
        until(() -> Emulator.pixel(29, 94) == STAR); // level 0 open, no stars earned
        // Neither FIRE nor the soft key starts a locked level: the map stays (state 4).
        key(engine, Canvas.FIRE);
        Emulator.display().keyPressed(-7); // the soft key under Play
        Emulator.settle();
        assertEquals(4, engine.getState());

        Emulator.display().keyPressed(-6); // Back
        Emulator.settle();
        assertEquals(2, engine.getState());
        tap(60, 150);
        assertEquals(4, engine.getState());

        // y 122 lies between the first row (56 to 112) and the second (from 56 + 76 = 132), so the
        // press starts on no cell.
        Emulator.display().pointerPressed(200, 122); // a swipe to the left, between two rows
        Emulator.display().pointerDragged(120, 122);
        Emulator.display().pointerDragged(60, 122);
        Emulator.display().pointerReleased(60, 122);
        // x 75 is the second dot (40 + 30 + 5). Nine levels a page put level 9 in page 1's first
        // cell.
        until(() -> Emulator.pixel(75, 292) == DOT && Emulator.pixel(44, 90) == LOCK); // page 1, level 9 locked
        tap(44, 84); // level 9
        key(engine, Canvas.FIRE);
        assertEquals(4, engine.getState());

        // x 195 is the sixth dot (40 + 5 * 30 + 5).
        tap(195, 292); // the last page's dot: level 9 + 4 * 9, the first of the five left
        until(() -> Emulator.pixel(195, 292) == DOT && Emulator.pixel(18, 58) != BOX);
        key(engine, Canvas.RIGHT);
        key(engine, Canvas.RIGHT);
        key(engine, Canvas.DOWN); // no level 50 below level 47
        // (170, 58) lies inside the third cell: 16 + 2 * 76 + 2.
        until(() -> Emulator.pixel(18, 58) == BOX && Emulator.pixel(170, 58) != BOX);

        tap(45, 292); // the first page's dot: level 47 - 5 * 9
        key(engine, Canvas.LEFT);
        key(engine, Canvas.LEFT);
        until(() -> Emulator.pixel(45, 292) == DOT && Emulator.pixel(18, 58) != BOX);
        key(engine, Canvas.FIRE); // level 0 starts with the story
        assertEquals(23, engine.getState());

        // The four story pictures, in order. Each Next is proven by the next picture showing at
        // (120, 150).
        int[] pictures = {0xA0C0E0, 0xC0E0A0, 0xE0A0C0, 0xE0E0A0};
        until(() -> Emulator.pixel(120, 150) == pictures[0]);
        Emulator.display().keyPressed(-6); // Next, by its soft key
        Emulator.settle();
        until(() -> Emulator.pixel(120, 150) == pictures[1]);
        tap(40, 300); // Next
        until(() -> Emulator.pixel(120, 150) == pictures[2]);
        key(engine, Canvas.FIRE); // Next has the focus
        until(() -> Emulator.pixel(120, 150) == pictures[3]);
        GameConstants.selectedDragon = 7; // as a later level saved would leave it
        tap(200, 300); // Skip
        assertEquals(16, engine.getState());
        // Skip resets the chosen dragon to level 0's.
        assertEquals(0, GameConstants.selectedDragon);
    }
}

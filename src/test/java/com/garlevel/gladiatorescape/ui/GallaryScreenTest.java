package com.garlevel.gladiatorescape.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.garlevel.testing.Emulator;
import com.indiagames.runnergame.KnightTestEngine;
import com.indiagames.runnergame.LevelGenerator;
import com.indiagames.runnergame.RunnerGameMidlet;
import com.indiagames.runnergame.TempleRunCanvas;

/**
 * RunnerGameMidlet's level gallery: pages of ten levels in two rows of five. Keys, swipes and taps
 * pick a level and hand it to the LevelGenerator.
 */
public class GallaryScreenTest {

    private static final String MIDLET = "com.indiagames.runnergame.RunnerGameMidlet";

    @Test
    public void keysPageAndSelectFireHandsTheLevelOnBackLeaves() throws Exception {
        GallaryScreen gallery = start();
        // This is a static flag, set before the keys so the gallery takes them as from a keypad.
        TempleRunCanvas.isTouchScreen = false; // a keypad phone
        TempleRunCanvas canvas = (TempleRunCanvas) Emulator.current();
        for (int i = 0; i < 5; i++) {
            key(canvas, Canvas.RIGHT);
        }
        // Five RIGHTs from the first box pass the fifth column, turning to page 1, whose first box
        // is level 10.
        assertEquals(1, gallery.screen_Id); // right from the fifth column turns the page
        assertEquals(10, gallery.selectedIndex);
        key(canvas, Canvas.DOWN);
        // DOWN adds a row of five: 10 + 5.
        assertEquals(15, gallery.selectedIndex);
        key(canvas, Canvas.FIRE);
        LevelGenerator generator = KnightTestEngine.getInstance().levelGenerator;
        assertEquals(15, generator.getLevel()); // locked, and handed on all the same
        assertTrue(generator.isInLevelMode());

        start();
        Emulator.display().keyPressed(-6); // Back
        // Waits up to 5 s, in 10 ms steps, for the MIDlet to stop running.
        for (int waited = 0; Emulator.running() instanceof RunnerGameMidlet && waited < 5000; waited += 10) {
            Thread.sleep(10);
        }
        assertFalse(generator.isInLevelMode());
        assertFalse(Emulator.running() instanceof RunnerGameMidlet);
    }

    @Test
    public void swipesPageUpToTheLastPageAndATapHandsTheLevelOn() throws Exception {
        GallaryScreen gallery = start();
        for (int page = 1; page <= 3; page++) {
            Emulator.display().pointerPressed(200, 150);
            Emulator.display().pointerDragged(60, 150);
            Emulator.display().pointerReleased(60, 150);
            Emulator.settle();
            // Waits up to 2 s for the slide's offset to reach zero.
            for (int waited = 0; field(gallery, "diffX") != 0 && waited < 2000; waited += 10) {
                Thread.sleep(10); // the slide moves on as the canvas repaints
            }
            // Three swipes give pages 1, 2 and 2 again, since page 2 is the last.
            assertEquals(Math.min(page, 2), field(gallery, "currentScreen")); // the last page springs back
        }
        Emulator.display().pointerPressed(120, 130); // third box of the first row
        Emulator.display().pointerReleased(120, 130);
        Emulator.settle();
        // Third box of the first row on page 2: 2 * 10 + 2 = 22.
        assertEquals(22, KnightTestEngine.getInstance().levelGenerator.getLevel());
    }

    private static GallaryScreen start() throws Exception {
        Emulator.start(MIDLET, 240, 320);
        return ((TempleRunCanvas) Emulator.current()).chalengsMenu.gallery;
    }

    private static void key(Canvas canvas, int gameAction) throws Exception {
        // The game action is turned into this canvas's key code, as a keypad would send it.
        Emulator.display().keyPressed(canvas.getKeyCode(gameAction));
        Emulator.settle();
    }

    private static int field(Object object, String name) throws Exception {
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getInt(object);
    }
}

package com.garlevel.mancala;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;
import org.microemu.DisplayAccess;

import com.garlevel.testing.Emulator;
import com.garlevel.util.KeyCodes;
import com.garlevel.util.SoundManager;

/**
 * The game as a user meets it on the 240x320 screen it is made for: the canvas draws a 320x240
 * landscape turned a quarter clockwise, so the user holds the phone on its side; here points are
 * given in that landscape, and the arrow keys act turned (left moves down the menu, right up).
 */
public class MancalaMidletTest {

    static final int WHITE = 0xFFFFFF, LOGO = 0x1E5AA0, SPLASH = 0x2E5A1C, BAND = 0x0B2637, BOLD = 0xFFC800;

    private MancalaCanvas canvas;

    @Test
    public void startsOnLogoThenTitleThenMenuWhoseEntriesOpenTheirScreensAndExitEnds() throws Exception {
        Emulator.start("com.garlevel.mancala.MancalaMidlet", 240, 320);
        canvas = (MancalaCanvas) Emulator.current();
        boolean logo = false;
        while (MancalaCanvas.getState() == 0) { // the logo stays while the screens load, at least 200 ms
            logo |= shows(160, 120, LOGO) && shows(10, 10, WHITE);
        }
        assertTrue("the logo showed", logo);
        waitFor(1);
        until(() -> shows(10, 10, SPLASH));
        key(canvas.getKeyCode(Canvas.FIRE));
        waitFor(2);
        until(() -> shows(5, 85, BAND) && highlighted(0) && !highlighted(1));

        key(canvas.getKeyCode(Canvas.LEFT));
        until(() -> highlighted(1) && !highlighted(0));
        key(canvas.getKeyCode(Canvas.FIRE)); // How to Play
        waitFor(11);
        key(KeyCodes.softRightKey); // Home
        waitFor(2);
        tap(160, row(3)); // Credit
        waitFor(4);
        key(KeyCodes.softLeftKey); // Back
        waitFor(2);

        tap(160, row(2)); // Sound on: off
        until(() -> SoundManager.getInstance().isMuted() && canvas.selectScreen.choices[2] == 1);
        key(canvas.getKeyCode(Canvas.FIRE)); // the tap highlighted it; Sound off: on
        until(() -> !SoundManager.getInstance().isMuted() && canvas.selectScreen.choices[2] == 0);

        tap(160, row(0)); // Play: loading, then the choice of players
        waitFor(12);
        key(KeyCodes.softRightKey);
        waitFor(2);
        for (int i = 0; i < 4; i++) {
            key(canvas.getKeyCode(Canvas.LEFT));
        }
        until(() -> highlighted(4));
        key(canvas.getKeyCode(Canvas.FIRE)); // Exit
        until(() -> !(Emulator.running() instanceof MancalaMidlet));
    }

    /**
     * What the screen shows now, painted on the event thread between the canvas' own paints (two
     * paints at once share its back buffer and can stop its repaints).
     */
    static Image paint() throws Exception {
        Image screen = Image.createImage(240, 320);
        Emulator.display().getDisplay().callSerially(() -> Emulator.display().paint(screen.getGraphics()));
        Emulator.settle();
        return screen;
    }

    /** A fresh start, past the logo and a tap on the title, to the main menu drawn. */
    static MancalaCanvas startToMenu() throws Exception {
        Emulator.start("com.garlevel.mancala.MancalaMidlet", 240, 320);
        waitFor(1);
        tap(160, 120);
        waitFor(2);
        until(() -> highlighted(0)); // shown: a tap finds its entries
        return (MancalaCanvas) Emulator.current();
    }

    static boolean shows(int x, int y, int colour) throws Exception {
        return at(paint(), x, y) == colour;
    }

    /** The colour the user sees at landscape point x, y. */
    static int at(Image screen, int x, int y) {
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 239 - y, x, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    /** The middle of a main menu entry: a band from a third down, rows of font height 14 and 8. */
    static int row(int entry) {
        return 240 / 3 + entry * 22 + 4 + 7;
    }

    static boolean highlighted(int entry) throws Exception {
        Image screen = paint();
        for (int x = 0; x < 320; x++) {
            if (at(screen, x, row(entry)) == BOLD) {
                return true;
            }
        }
        return false;
    }

    static void key(int code) {
        DisplayAccess display = Emulator.display(); // a press may end the MIDlet before the release
        display.keyPressed(code);
        display.keyReleased(code);
    }

    static void tap(int x, int y) {
        Emulator.display().pointerPressed(240 - y, x);
        Emulator.display().pointerReleased(240 - y, x);
    }

    static void waitFor(int state) throws Exception {
        until(() -> MancalaCanvas.getState() == state);
    }

    static void until(Callable<Boolean> condition) throws Exception {
        for (int waited = 0; !condition.call(); waited += 20) {
            assertFalse("timed out in state " + MancalaCanvas.getState(), waited > 20000);
            Thread.sleep(20);
        }
    }
}

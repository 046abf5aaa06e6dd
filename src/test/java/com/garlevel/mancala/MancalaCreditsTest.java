package com.garlevel.mancala;

import static com.garlevel.mancala.MancalaMidletTest.startToMenu;
import static com.garlevel.mancala.MancalaMidletTest.BAND;
import static com.garlevel.mancala.MancalaMidletTest.WHITE;
import static com.garlevel.mancala.MancalaMidletTest.at;
import static com.garlevel.mancala.MancalaMidletTest.highlighted;
import static com.garlevel.mancala.MancalaMidletTest.key;
import static com.garlevel.mancala.MancalaMidletTest.paint;
import static com.garlevel.mancala.MancalaMidletTest.row;
import static com.garlevel.mancala.MancalaMidletTest.tap;
import static com.garlevel.mancala.MancalaMidletTest.until;
import static com.garlevel.mancala.MancalaMidletTest.waitFor;
import static com.garlevel.mancala.MancalaPauseTest.playing;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.garlevel.testing.Emulator;
import com.garlevel.util.KeyCodes;

/** The Credits screen from a fresh start (one start per JVM: the canvas is a singleton). */
public class MancalaCreditsTest {

    /**
     * The credits scroll down and up by the arrow keys and by dragging the text (the arrows show
     * which way is left to go); the menu music stops in the background and plays again on coming
     * back; Back returns to the main menu.
     */
    @Test
    public void creditsScrollByKeysAndDragAndGoBack() throws Exception {
        MancalaCanvas canvas = startToMenu();
        tap(160, row(3)); // Credit
        waitFor(4);
        until(() -> arrows(false, true)); // at the top: only the down arrow
        until(() -> playing());

        Emulator.display().setCurrent(new Form("call")); // to the background: the music stops
        until(() -> !playing());
        Emulator.display().setCurrent(canvas);
        until(() -> playing());

        for (int i = 0; i < 40; i++) {
            key(canvas.getKeyCode(Canvas.LEFT)); // down, turned
        }
        until(() -> arrows(true, false)); // at the bottom: only the up arrow
        key(canvas.getKeyCode(Canvas.RIGHT)); // up
        until(() -> arrows(true, true));
        for (int i = 0; i < 40; i++) {
            key(canvas.getKeyCode(Canvas.RIGHT));
        }
        until(() -> arrows(false, true));

        Emulator.display().pointerPressed(240 - 150, 160); // a finger on the text drags it up
        drag(150, 60);
        Emulator.display().pointerReleased(240 - 60, 160);
        until(() -> arrows(true, true));
        Emulator.display().pointerPressed(240 - 60, 160); // and down to the top again
        drag(60, 200);
        Emulator.display().pointerReleased(240 - 200, 160);
        until(() -> arrows(false, true));

        key(KeyCodes.softLeftKey); // Back
        waitFor(2);
    }

    /** The finger moves from landscape y to y at x 160, one event handled before the next. */
    private static void drag(int from, int to) throws Exception {
        for (int y = from; y != to; ) {
            y += from < to ? 10 : -10;
            Emulator.display().pointerDragged(240 - y, 160);
            Emulator.settle();
        }
    }

    /** Whether the up arrow (top of the panel) and the down arrow (its bottom) show. */
    private static boolean arrows(boolean up, boolean down) throws Exception {
        Image screen = paint();
        return at(screen, 155, 44) == (up ? WHITE : BAND) && at(screen, 155, 236) == (down ? WHITE : BAND);
    }
}

package com.garlevel.car;

import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.garlevel.testing.Emulator;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.SoundServer;

/**
 * The car MIDlet on the 320x240 screen it is laid out for: the logo, then the main menu, whose
 * Sound, Play and Exit are driven by keys and by taps.
 */
public class CarMidletTest {

    @Test
    public void soundTogglesByTapAndKeyAndPlayReachesTheGame() throws Exception {
        CarCanvas canvas = start();
        SoundServer sound = SoundServer.getInstance();
        // The toggle is compared against the sound state at start, so the test holds whichever way
        // the sound begins.
        boolean off = sound.isSoundOff();
        tap(60, 200); // Sound
        assertEquals(!off, sound.isSoundOff());
        key(canvas, Canvas.FIRE); // the tapped control has the focus
        assertEquals(off, sound.isSoundOff());

        key(canvas, Canvas.UP); // Play
        key(canvas, Canvas.FIRE);
        // the car body and a wheel where the camera holds the car, the road below
        until(() -> canvas.getState() == CarCanvas.STATE_GAMEPLAY && shows(0xC03020, 78) && shows(0x404040, 96)
                && Emulator.pixel(140, 232) == 0x303C32 && Emulator.pixel(180, 232) == 0x303C32);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        start();
        Emulator.display().pointerPressed(270, 210); // Exit
        Emulator.display().pointerReleased(270, 210);
        until(() -> !(Emulator.running() instanceof CarMidlet));
    }

    /** Starts the MIDlet, sees the logo, and waits for the main menu. */
    static CarCanvas start() throws Exception {
        new ImageLoadInfo("appOn-logo", (byte) 0).clear(); // a device starts each run anew; here the store is static
        Emulator.start("com.garlevel.car.CarMidlet", 320, 240);
        CarCanvas canvas = (CarCanvas) Emulator.current();
        // This is checked straight after start, before the logo's time has run out.
        assertEquals(CarCanvas.STATE_DRAW_LOGO, canvas.getState());
        until(() -> Emulator.pixel(160, 120) == 0xC02020); // the logo, in the middle
        until(() -> canvas.getState() == CarCanvas.STATE_MAINMENU);
        return canvas;
    }

    /**
     * Scans column x from top to bottom for the exact colour; the car's height on screen is not
     * fixed.
     */
    private static boolean shows(int colour, int x) throws Exception {
        for (int y = 0; y < 240; y++) {
            if (Emulator.pixel(x, y) == colour) {
                return true;
            }
        }
        return false;
    }

    /**
     * A 5 second limit for the waits in these tests.
     */
    static void until(Callable<Boolean> seen) throws Exception {
        Emulator.until(seen, 5000);
    }
}

package com.garlevel.hero;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.garlevel.testing.Emulator;

/**
 * HeroMidlet on the 640x360 screen it is laid out for: the logo on white, the second logo, the
 * loading bar, then the splash with its blinking prompt.
 */
public class HeroMidletTest {

    @Test
    public void bootsThroughTheLogosAndTheLoadingBarToTheBlinkingSplash() throws Exception {
        Emulator.start("com.garlevel.hero.HeroMidlet", 640, 360);
        GameCanvas canvas = (GameCanvas) Emulator.current();
        // The first logo: red in the centre on a white background.
        until(() -> Emulator.pixel(320, 180) == 0xC0392B && Emulator.pixel(5, 5) == 0xFFFFFF); // /logo.png
        until(() -> Emulator.pixel(320, 180) == 0x1F3A93); // /SKF_Logo.png
        // The loading bar: the corner takes the menu grey and the second logo is gone.
        until(() -> Emulator.pixel(5, 5) == 0x303424 && Emulator.pixel(320, 180) != 0x1F3A93); // the loading bar
        until(() -> state(canvas) == 4);
        until(() -> Emulator.pixel(5, 5) != 0x303424 && Emulator.pixel(5, 350) == 0); // splash_bg, the black strip
        // "Touch\Fire to Continue" in palette 1 on the strip, every other frame
        until(() -> prompt());
        until(() -> !prompt());
        until(() -> prompt());
        assertTrue(state(canvas) == 4);
    }

    private static boolean prompt() throws Exception {
        // Stepping by 2 checks every other column of row 350, which lies in the strip.
        for (int x = 0; x < 640; x += 2) {
            if (Emulator.pixel(x, 350) == 0xFFD800) {
                return true;
            }
        }
        return false;
    }

    private static int state(GameCanvas canvas) throws Exception {
        Field state = GameCanvas.class.getDeclaredField("state");
        state.setAccessible(true);
        return state.getInt(canvas);
    }

    private static void until(Callable<Boolean> seen) throws Exception {
        Emulator.until(seen, 15000);
    }
}

package com.garlevel.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import com.garlevel.testing.Emulator;
import com.garlevel.util.SoundServer;

/**
 * HeroMidlet from its splash to the main menu and out of it, by keys and by touch, on 640x360:
 * the sound question (No on the left, Yes on the right), the list of Play, Sound and Exit.
 */
public class HeroMainMenuTest {

    private static final int SOUND = 0xF0F000, MUTE = 0xF00000; // i_sound and i_mute on the toggle

    private GameCanvas canvas;

    @Before
    public void start() throws Exception {
        // The statics outlive the previous test's MIDlet in this VM, so they are set back to their
        // values at a fresh start.
        GameCanvas.splashTouched = false; // a new start, as on a device: the classes' statics stay here
        // Starting with the sound on lets Yes show i_sound on the toggle and No show i_mute.
        SoundServer.getInstance().setSoundOff(false);
        Emulator.start("com.garlevel.hero.HeroMidlet", 640, 360);
        canvas = (GameCanvas) Emulator.current();
        // State 4 is the splash.
        until(() -> state() == 4);
    }

    @Test
    public void byKeysYesKeepsTheSoundFireOnSoundTurnsItOffAndExitEndsTheMidlet() throws Exception {
        key(Canvas.KEY_NUM5);
        // Any key on the splash moves to state 5, the sound question.
        assertEquals(5, state());
        key(-7); // the right soft key: Yes
        until(() -> Emulator.pixel(320, 300) == SOUND); // the main menu, its list on Play
        key(canvas.getKeyCode(Canvas.RIGHT));
        key(canvas.getKeyCode(Canvas.FIRE)); // Sound
        assertTrue(SoundServer.getInstance().isSoundOff());
        until(() -> Emulator.pixel(320, 300) == MUTE);
        key(canvas.getKeyCode(Canvas.RIGHT));
        Emulator.display().keyPressed(canvas.getKeyCode(Canvas.FIRE)); // Exit
        until(() -> !(Emulator.running() instanceof HeroMidlet));
    }

    @Test
    public void byTouchNoMutesTheToggleShowsItAndPlayLeavesForTheGamesLoading() throws Exception {
        tap(320, 180);
        assertEquals(5, state());
        tap(40, 350); // the left quarter of the bottom strip: No
        until(() -> state() == 7 && Emulator.pixel(320, 300) == MUTE);
        tap(190, 300); // Play
        // Play moves to state 13 straight away, before the game has loaded.
        assertEquals(13, state());
    }

    private void key(int code) throws Exception {
        Emulator.display().keyPressed(code);
        Emulator.display().keyReleased(code);
        Emulator.settle();
    }

    private void tap(int x, int y) throws Exception {
        Emulator.display().pointerPressed(x, y);
        Emulator.display().pointerReleased(x, y);
        Emulator.settle();
    }

    private int state() throws Exception {
        // Read by reflection; setAccessible lets the field be read whatever its access is.
        Field state = GameCanvas.class.getDeclaredField("state");
        state.setAccessible(true);
        return state.getInt(canvas);
    }

    private static void until(Callable<Boolean> seen) throws Exception {
        // Every wait in this class gets up to 15 s.
        Emulator.until(seen, 15000);
    }
}

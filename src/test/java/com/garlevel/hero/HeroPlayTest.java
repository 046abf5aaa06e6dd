package com.garlevel.hero;

import static com.garlevel.testing.Emulator.tap;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import com.garlevel.testing.Emulator;

/**
 * HeroMidlet's Quick Play on 640x360, on the touch layout: Play loads the game into play, where
 * the hero (hero.GT, flat blue, its sword frames striped) stands at x 150 on the level.
 */
public class HeroPlayTest {

    private static final int HERO = 0x2E86DE, SWING = 0xECF0F1;

    private GameCanvas canvas;

    @Before
    public void play() throws Exception {
        canvas = boot();
    }

    static GameCanvas boot() throws Exception {
        return boot(false);
    }

    /**
     * Starts HeroMidlet (again, keeping the record stores, when restart is set) and plays Quick
     * Play on the touch layout, up to the hero in play.
     */
    static GameCanvas boot(boolean restart) throws Exception {
        // The statics outlive the previous test's MIDlet in this VM, so they are set back to a
        // fresh start's values.
        GameCanvas.splashTouched = false; // a new start: the classes' statics stay in this VM
        GameScreen.loaded = false;
        GameCanvas.loadCount = 0;
        if (restart) {
            Emulator.restart("com.garlevel.hero.HeroMidlet", 640, 360);
        } else {
            Emulator.start("com.garlevel.hero.HeroMidlet", 640, 360);
        }
        GameCanvas canvas = (GameCanvas) Emulator.current();
        // Cleared after the start and before the splash is played through.
        GameCanvas.interrupted = false; // set by the last test's canvas as it was hidden
        until(() -> Emulator.pixel(5, 350) == 0); // the splash
        // A tap in the centre leaves the splash; the bottom-left tap answers No to sound.
        tap(320, 180);
        tap(40, 350); // No
        until(() -> Emulator.pixel(320, 300) == 0xF00000); // the main menu, its sound toggle muted
        tap(190, 300); // Play
        // The hero is drawn at 180,220 from its standing x of 150.
        until(() -> GameScreen.getState() == 0 && Emulator.pixel(180, 220) == HERO);
        until(() -> Emulator.pixel(615, 25) == 0xE0E0E0); // the pause icon, top right
        return canvas;
    }

    @Test
    public void rightHeldWalksTheHeroToTheCentreThenTheLevelScrolls() throws Exception {
        Emulator.display().keyPressed(canvas.getKeyCode(Canvas.RIGHT));
        // While the camera is still at 0, the hero itself crosses to past x 250.
        until(() -> hero().getPosX() > 250 && HeroLayout.engine.getCameraPosition() == 0 && Emulator.pixel(290, 220) == HERO);
        until(() -> HeroLayout.engine.getCameraPosition() <= -100); // past the centre the hero stays
        // Past the centre the level scrolls instead, so the hero stays short of 400.
        assertTrue(hero().getPosX() < 400); // walking on, it would be at 430
        Emulator.display().keyReleased(canvas.getKeyCode(Canvas.RIGHT));
        until(() -> hero().getState() == 0);
    }

    @Test
    public void aTapOnTheSwordButtonSwingsTheSword() throws Exception {
        // Held until the swing (state 2) and its striped frame are seen, then let go.
        Emulator.display().pointerPressed(582, 312);
        until(() -> hero().getState() == 2 && Emulator.pixel(180, 205) == SWING);
        Emulator.display().pointerReleased(582, 312);
        until(() -> hero().getState() == 0);
    }

    static Hero hero() {
        // The board's engine is the hero.
        return GameScreen.getInstance().getBoard().getEngine();
    }

    static void until(Callable<Boolean> seen) throws Exception {
        Emulator.until(seen, 15000);
    }
}

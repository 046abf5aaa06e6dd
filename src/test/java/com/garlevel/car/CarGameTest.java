package com.garlevel.car;

import static com.garlevel.car.CarMidletTest.until;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.garlevel.testing.Emulator;

/**
 * The car game played by keys from the MIDlet's start (a JVM of its own, as a device starts the
 * game anew): Jump, coins and the score, a crash by tilting, game over, and the high score that the
 * next start reads back from record store "highscore".
 */
public class CarGameTest {

    @Test
    public void coinsCountAndACrashEndsTheRunWhoseScoreTheNextStartReadsBackAsTheHighScore() throws Exception {
        // Each start clears the stored logo first, so the logo screen is shown again before the
        // main menu.
        CarCanvas canvas = CarMidletTest.start();
        key(canvas, Canvas.FIRE); // Play
        until(() -> canvas.getState() == CarCanvas.STATE_GAMEPLAY);

        // The front wheel's y before the jump; the jump counts once that y has fallen more than 40
        // below this value.
        float y = canvas.carWheelFront.getPosition().getY();
        key(canvas, Canvas.FIRE); // Jump
        // This is checked straight after the key, with no wait, so Jump must already be disabled
        // on that same key press.
        assertFalse(jump(canvas).isEnabled()); // not again in the air
        until(() -> canvas.carWheelFront.getPosition().getY() < y - 40);
        until(() -> jump(canvas).isEnabled()); // a wheel is back on the road

        while (score() == 0) { // the road is random: a run that crashes before its first coin is replayed
            until(() -> score() > 0 || canvas.getState() == CarCanvas.STATE_OVER, 30000);
            if (score() == 0) {
                key(canvas, Canvas.RIGHT); // Replay
                key(canvas, Canvas.FIRE);
                until(() -> canvas.getState() == CarCanvas.STATE_GAMEPLAY);
            }
        }

        // A one-element array, because the lambda can only capture effectively final locals but
        // must record when it last tilted.
        long[] tilted = new long[1];
        until(() -> { // tilt back until the car is upside down, then leave it: on its roof on the road, the run ends
            // A cosine above -0.5 means the body is turned less than 120 degrees from upright, so
            // LEFT is pressed until it is past that.
            if (Math.cos(canvas.carBody.getRotation()) > -0.5) {
                key(canvas, Canvas.LEFT);
                tilted[0] = System.currentTimeMillis();
            }
            Thread.sleep(20);
            return canvas.getState() == CarCanvas.STATE_OVER;
        }, 30000);
        // The run must end within 5 seconds of the last tilt, so the crash comes from lying on the
        // roof and not from some earlier cause.
        assertTrue(System.currentTimeMillis() - tilted[0] < 5000);
        int reached = score();
        assertEquals(reached, CarCanvas.HighScore);
        until(() -> Emulator.pixel(160, 45) == 0xFFD700 && Emulator.pixel(162, 100) == 0xFFFFFF
                && Emulator.pixel(162, 125) == 0xFFFFFF); // the title, the score and the high score
        until(() -> Math.abs(canvas.carBody.getPosition().getY() - canvas.carWheelFront.getPosition().getY()) > 80,
                20000); // apart: the body falls through the road (slower on a loaded machine)
        // Reflection needs the field name exactly as CarCanvas declares it.
        Field coins = CarCanvas.class.getDeclaredField("collecatbles");
        coins.setAccessible(true);
        Vector lying = (Vector) coins.get(canvas);
        // A coin placed right at the fallen body, where a live car would pick it up.
        Collectable underWreck = new Collectable((int) canvas.carBody.getPosition().getX(), (int) canvas.carBody.getPosition().getY());
        lying.addElement(underWreck);
        Thread.sleep(300);
        assertTrue(lying.contains(underWreck)); // the wreck collects no coin: the score shown stays the one saved
        assertEquals(reached, score());
        assertEquals(reached, CarCanvas.HighScore);

        CarCanvas.HighScore = 0; // as in a new VM; the logo stays cached here, so this run is only started, not played
        Emulator.restart("com.garlevel.car.CarMidlet", 320, 240);
        CarCanvas next = (CarCanvas) Emulator.current();
        until(() -> next.getState() == CarCanvas.STATE_MAINMENU);
        key(next, Canvas.FIRE); // Play: the run starts with the stored high score
        until(() -> next.getState() == CarCanvas.STATE_GAMEPLAY);
        assertEquals(reached, CarCanvas.HighScore);
    }

    /** The Jump button (the icon over its plain background button). */
    static IngameButtonEngine.IngameButton jump(CarCanvas canvas) {
        // Index 1 of the added buttons; the order the buttons are added in decides which one this
        // is.
        return (IngameButtonEngine.IngameButton) canvas.buttons.getaddedButtonVector().elementAt(1);
    }

    private static int score() throws Exception {
        Field score = CarCanvas.class.getDeclaredField("score");
        score.setAccessible(true);
        // The score is a static field, so it is read with no instance.
        return score.getInt(null);
    }
}

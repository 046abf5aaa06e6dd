package com.garlevel.car;

import static com.garlevel.car.CarGameTest.jump;
import static com.garlevel.car.CarMidletTest.until;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;

import com.garlevel.testing.Emulator;

/**
 * The car game played by taps from the MIDlet's start: Jump by its button, and Pause (its button,
 * the right soft key, going to the background) with Resume and Home.
 */
public class CarPauseTest {

    @Test
    public void pauseFreezesTheGameWhichResumesOrGoesHomeToTheMainMenu() throws Exception {
        CarCanvas canvas = CarMidletTest.start();
        tap(125, 75); // Play
        until(() -> canvas.getState() == CarCanvas.STATE_GAMEPLAY);
        // The loop runs twice so the pressed look is shown on a later jump too, not only the
        // first.
        for (int jump = 0; jump < 2; jump++) { // Jump shows its pressed look while held, each time
            until(() -> jump(canvas).isEnabled(), 10000);
            Emulator.display().pointerPressed(28, 215);
            until(() -> Emulator.pixel(28, 215) == 0x909090);
            Emulator.display().pointerReleased(28, 215);
            // Jump is disabled once the car is in the air, which shows the press took effect.
            until(() -> !jump(canvas).isEnabled());
        }

        tap(295, 27); // Pause
        assertEquals(CarCanvas.STATE_PAUSEGAME, canvas.getState());
        float x = canvas.carBody.getPosition().getX();
        Thread.sleep(300);
        // A delta of 0: while paused the body must not move at all in 300 ms.
        assertEquals(x, canvas.carBody.getPosition().getX(), 0);
        assertEquals(0x48306C, Emulator.pixel(10, 10)); // the pause menu
        tap(230, 150); // Resume
        // The car must move more than 20 past the frozen x, which shows the physics run again.
        until(() -> canvas.getState() == CarCanvas.STATE_GAMEPLAY && canvas.carBody.getPosition().getX() > x + 20);

        Emulator.display().keyPressed(-7); // the right soft key
        Emulator.display().keyReleased(-7);
        // Settle lets the raw key events be handled before the state is read.
        Emulator.settle();
        assertEquals(CarCanvas.STATE_PAUSEGAME, canvas.getState());
        key(canvas, Canvas.FIRE); // Resume, which keeps the focus since it was tapped
        assertEquals(CarCanvas.STATE_GAMEPLAY, canvas.getState());

        // Making another screen current sends the canvas to the background. On its return the game
        // must come back paused.
        Emulator.display().setCurrent(new Form("call")); // to the background and back
        until(() -> Emulator.current() != canvas);
        Emulator.display().setCurrent(canvas);
        until(() -> canvas.getState() == CarCanvas.STATE_PAUSEGAME);
        tap(90, 150); // Home
        until(() -> canvas.getState() == CarCanvas.STATE_MAINMENU && Emulator.pixel(125, 75) == 0x2060C0); // its Play button
    }
}

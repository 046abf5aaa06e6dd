package com.garlevel.mancala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

import com.garlevel.testing.Emulator;
import com.garlevel.util.KeyCodes;
import com.garlevel.util.SoundManager;

/**
 * The game as a user meets it on the 240x320 screen it is made for: the canvas draws a 320x240
 * landscape turned a quarter clockwise, so the user holds the phone on its side; here points are
 * given in that landscape, and the arrow keys act turned (left moves down the menu, right up).
 */
public class MancalaMidletTest {

    private static final int WHITE = 0xFFFFFF, LOGO = 0x1E5AA0, SPLASH = 0x2E5A1C, BAND = 0x0B2637, BOLD = 0xFFC800;

    private MancalaCanvas canvas;

    @Test
    public void startsOnLogoThenTitleThenMenuWhoseEntriesOpenTheirScreensAndExitEnds() throws Exception {
        Emulator.start("com.garlevel.mancala.MancalaMidlet", 240, 320);
        canvas = (MancalaCanvas) Emulator.current();
        until(() -> shows(160, 120, LOGO) && shows(10, 10, WHITE));
        waitFor(1);
        until(() -> shows(10, 10, SPLASH));
        key(canvas.getKeyCode(Canvas.FIRE));
        waitFor(2);
        until(() -> shows(5, 85, BAND) && highlighted(0) && !highlighted(1));

        key(canvas.getKeyCode(Canvas.LEFT));
        until(() -> highlighted(1) && !highlighted(0));
        key(canvas.getKeyCode(Canvas.FIRE)); // How to Play
        waitFor(11);
        key(KeyCodes.softLeftKey); // Home
        waitFor(2);
        tap(160, row(3)); // Credit
        waitFor(4);
        key(KeyCodes.softRightKey); // Back
        waitFor(2);

        tap(160, row(2)); // Sound on: off
        until(() -> SoundManager.getInstance().isMuted() && canvas.selectScreen.choices[2] == 1);
        key(canvas.getKeyCode(Canvas.FIRE)); // the tap highlighted it; Sound off: on
        until(() -> !SoundManager.getInstance().isMuted() && canvas.selectScreen.choices[2] == 0);

        tap(160, row(0)); // Play: loading, then the choice of players
        waitFor(12);
        key(KeyCodes.softLeftKey);
        waitFor(2);
        for (int i = 0; i < 4; i++) {
            key(canvas.getKeyCode(Canvas.LEFT));
        }
        until(() -> highlighted(4));
        key(canvas.getKeyCode(Canvas.FIRE)); // Exit
        until(() -> !(Emulator.running() instanceof MancalaMidlet));
    }

    /**
     * Two players at one device play a short game to its end, player 1 by taps and keys, player 2
     * by taps: free turns, a capture, an empty pit that can't be picked, the banners between the
     * turns; at the end the pebbles left are swept to the stores and the result names the winner.
     * The pebbles fly faster here than in play: only the flight speed is changed.
     */
    @Test
    public void twoPlayersPlayAGameToItsEndAndTheResultNamesTheWinner() throws Exception {
        Emulator.start("com.garlevel.mancala.MancalaMidlet", 240, 320);
        canvas = (MancalaCanvas) Emulator.current();
        waitFor(1);
        tap(160, 120);
        waitFor(2);
        until(() -> highlighted(0)); // shown: a tap finds its entries
        tap(160, row(0)); // Play
        waitFor(12);
        until(() -> highlighted(0));
        tap(160, row(1)); // 2 Player
        waitFor(3);
        int speed = GameConstants.tweenSpeed;
        GameConstants.tweenSpeed = 32;
        try {
            move(0, 2, "free");
            until(() -> GameState.board.getTurn() == 0 && ready()); // still player 1
            key(canvas.getKeyCode(Canvas.UP)); // from pit 2 to pit 1
            key(canvas.getKeyCode(Canvas.FIRE));
            banner(" 2");
            move(1, 5, " 1");
            until(() -> ready());
            tap(pit(1), 162); // pit 1 is empty: nothing happens
            Emulator.settle();
            assertEquals(0, GameState.board.getTurn());
            assertEquals(0, GameState.board.getPit(0, 1));
            move(0, 2, " 2");
            move(1, 4, "free");
            move(1, 3, " 1");
            move(0, 1, "captured"); // the last stone in the empty pit 2 takes the 7 across it
            banner(" 2");
            assertEquals(9, GameState.board.scores[0]); // the count shown at player 1's store
            move(1, 1, " 1");
            move(0, 1, " 2");
            move(1, 0, null); // player 2's row is empty: the game ends
            until(() -> GameStateManager.gameEnded && GameState.board.gameOver);
            assertEquals(44, GameState.board.getStore(0));
            assertEquals(4, GameState.board.getStore(1));
            waitFor(10);
            assertEquals(" Player 1 Won the Game  ", MancalaCanvas.textScreen.message);
        } finally {
            GameConstants.tweenSpeed = speed;
        }
        key(KeyCodes.softRightKey); // Back: the next game
        waitFor(3);
        assertEquals(0, GameState.board.getStore(0));
        assertEquals(4, GameState.board.getPit(1, 0));
    }

    /** The player whose row it is taps the pit, then the banner shows. */
    private void move(int row, int pit, String banner) throws Exception {
        until(() -> GameState.board.getTurn() == row && ready());
        tap(pit(pit), row == 0 ? 162 : 94);
        if (banner != null) {
            banner(banner);
        }
    }

    /** The ring shows on the pit to play: the move before has ended. */
    private static boolean ready() {
        return MancalaCanvas.getState() == 3 && !GameState.moveInProgress;
    }

    /** Waits for the banner: "free" (Free Turn), "captured" or the turn (" 1": Player 1 Turn). */
    private static void banner(String text) throws Exception {
        TurnIndicator shown = MancalaCanvas.pauseDialog;
        until(() -> MancalaCanvas.getState() == 8 && (text.equals("free") ? shown.freeTurn
                : text.equals("captured") ? shown.captured && !shown.freeTurn
                : !shown.freeTurn && !shown.captured && text.equals(shown.turnText)));
    }

    /** The middle of pit 0 to 5 across, in either row; the taps go below the middle of the pit. */
    private static int pit(int pit) {
        return 63 + 37 * pit;
    }

    /**
     * What the screen shows now. The canvas' own repaint thread draws into the same back buffer,
     * so a picture can be torn: callers wait until it shows what they expect.
     */
    private static Image paint() {
        Image screen = Image.createImage(240, 320);
        Emulator.display().paint(screen.getGraphics());
        return screen;
    }

    private static boolean shows(int x, int y, int colour) {
        return at(paint(), x, y) == colour;
    }

    /** The colour the user sees at landscape point x, y. */
    private static int at(Image screen, int x, int y) {
        int[] pixel = new int[1];
        screen.getRGB(pixel, 0, 1, 239 - y, x, 1, 1);
        return pixel[0] & 0xFFFFFF;
    }

    /** The middle of a main menu entry: a band from a third down, rows of font height 14 and 8. */
    private static int row(int entry) {
        return 240 / 3 + entry * 22 + 4 + 7;
    }

    private static boolean highlighted(int entry) {
        Image screen = paint();
        for (int x = 0; x < 320; x++) {
            if (at(screen, x, row(entry)) == BOLD) {
                return true;
            }
        }
        return false;
    }

    private static void key(int code) {
        Emulator.display().keyPressed(code);
        Emulator.display().keyReleased(code);
    }

    private static void tap(int x, int y) {
        Emulator.display().pointerPressed(240 - y, x);
        Emulator.display().pointerReleased(240 - y, x);
    }

    private static void waitFor(int state) throws Exception {
        until(() -> MancalaCanvas.getState() == state);
    }

    private static void until(Callable<Boolean> condition) throws Exception {
        for (int waited = 0; !condition.call(); waited += 20) {
            assertFalse("timed out in state " + MancalaCanvas.getState(), waited > 20000);
            Thread.sleep(20);
        }
    }
}

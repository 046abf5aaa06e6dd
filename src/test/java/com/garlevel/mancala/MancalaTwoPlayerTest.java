package com.garlevel.mancala;

import static com.garlevel.mancala.MancalaMidletTest.startToMenu;
import static com.garlevel.mancala.MancalaMidletTest.highlighted;
import static com.garlevel.mancala.MancalaMidletTest.key;
import static com.garlevel.mancala.MancalaMidletTest.row;
import static com.garlevel.mancala.MancalaMidletTest.tap;
import static com.garlevel.mancala.MancalaMidletTest.until;
import static com.garlevel.mancala.MancalaMidletTest.waitFor;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.garlevel.testing.Emulator;
import com.garlevel.util.KeyCodes;

/** A game from a fresh start, in a JVM of its own as on a device: the canvas is a singleton. */
public class MancalaTwoPlayerTest {

    /**
     * Two players at one device play a short game to its end, player 1 by taps and keys, player 2
     * by taps: free turns, a capture, an empty pit that can't be picked, the banners between the
     * turns; at the end the pebbles left are swept to the stores and the result names the winner.
     * The pebbles fly faster here than in play: only the flight speed is changed.
     */
    @Test
    public void twoPlayersPlayAGameToItsEndAndTheResultNamesTheWinner() throws Exception {
        MancalaCanvas canvas = startToMenu();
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
        key(KeyCodes.softLeftKey); // Back: the next game
        waitFor(3);
        assertEquals(0, GameState.board.getStore(0));
        assertEquals(4, GameState.board.getPit(1, 0));
    }

    /** The player whose row it is taps the pit, then the banner shows. */
    private static void move(int row, int pit, String banner) throws Exception {
        until(() -> GameState.board.getTurn() == row && ready());
        tap(pit(pit), row == 0 ? 162 : 94);
        if (banner != null) {
            banner(banner);
        }
    }

    /** The ring shows on the pit to play: the move before has ended. */
    static boolean ready() {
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
    static int pit(int pit) {
        return 63 + 37 * pit;
    }
}

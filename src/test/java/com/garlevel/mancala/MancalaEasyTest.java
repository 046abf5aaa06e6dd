package com.garlevel.mancala;

import static com.garlevel.mancala.MancalaMidletTest.startToMenu;
import static com.garlevel.mancala.MancalaMidletTest.highlighted;
import static com.garlevel.mancala.MancalaMidletTest.row;
import static com.garlevel.mancala.MancalaMidletTest.tap;
import static com.garlevel.mancala.MancalaMidletTest.until;
import static com.garlevel.mancala.MancalaMidletTest.waitFor;
import static com.garlevel.mancala.MancalaTwoPlayerTest.pit;
import static com.garlevel.mancala.MancalaTwoPlayerTest.ready;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.garlevel.testing.Emulator;

/** One player against the computer on Easy, from a fresh start (a JVM of its own). */
public class MancalaEasyTest {

    @Test
    public void onEasyTheComputerAnswersEachMoveToTheResult() throws Exception {
        // Level 0, the first row of the level menu, must make player 2 a HybridMoveStrategy.
        playAgainstTheComputer(0, HybridMoveStrategy.class);
    }

    /**
     * Play → 1 Player → the level, then player 1 taps a pit whenever it is their turn: one whose
     * last stone ends in the store, else the rightmost with stones. Player 2's moves come from the
     * computer alone, each ending back on player 1's turn or the end; the game ends on the result
     * screen with all 48 stones in the stores. The pebbles fly faster than in play.
     */
    static void playAgainstTheComputer(int level, Class<?> computer) throws Exception {
        startToMenu();
        tap(160, row(0)); // Play
        waitFor(12);
        until(() -> highlighted(0));
        tap(160, row(0)); // 1 Player
        waitFor(13);
        until(() -> highlighted(0));
        // In the level menu (state 13), rows 0, 1 and 2 are Easy, Medium and Hard.
        tap(160, row(level));
        waitFor(3);
        // This fails fast if the tapped level gave player 2 another strategy.
        assertEquals(computer, GameState.players[1].getClass());
        // tweenSpeed is static, so it is restored in finally even when an assertion fails.
        int speed = GameConstants.tweenSpeed;
        GameConstants.tweenSpeed = 32;
        try {
            int answers = 0;
            while (!GameState.board.isGameOver()) {
                // On a free turn, player 1 taps again without player 2 ever moving.
                until(() -> GameState.board.isGameOver() || GameState.board.getTurn() == 0 && ready());
                if (GameState.board.isGameOver()) {
                    break;
                }
                tap(pit(choose()), 162);
                Emulator.settle();
                // The move has ended when the turn passed, the game ended, or player 1 is ready
                // again after a free turn.
                until(() -> GameState.board.isGameOver() || GameState.board.getTurn() == 1 || ready());
                if (GameState.board.getTurn() == 1 && !GameState.board.isGameOver()) {
                    until(() -> GameState.board.isGameOver() || GameState.board.getTurn() == 0);
                    answers++;
                }
            }
            // Four answers or more show that the computer kept playing, not just opened.
            assertTrue(answers > 3);
            until(() -> GameStateManager.gameEnded && GameState.board.gameOver);
            // 12 pits of 4 stones each give 48, all in the stores once the game is over.
            assertEquals(48, GameState.board.getStore(0) + GameState.board.getStore(1));
            waitFor(10);
            assertTrue(MancalaCanvas.textScreen.message.indexOf("Won") >= 0
                    || MancalaCanvas.textScreen.message.equals("Game Drawn"));
        } finally {
            GameConstants.tweenSpeed = speed;
        }
    }

    /**
     * Pit i with 6 - i stones puts its last stone in the store: pit 0 needs 6 and pit 5 needs 1.
     */
    private static int choose() {
        for (int i = 0; i < 6; i++) {
            if (GameState.board.getPit(0, i) == 6 - i) {
                return i;
            }
        }
        // This loop has no bound; it relies on being called only on player 1's turn before the
        // end, when row 0 still holds a stone.
        for (int i = 5;; i--) {
            if (GameState.board.getPit(0, i) > 0) {
                return i;
            }
        }
    }
}

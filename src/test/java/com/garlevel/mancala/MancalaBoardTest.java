package com.garlevel.mancala;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.testing.Emulator;

/**
 * The rules the game's moves rest on, played on the board alone as the computer player searches
 * it (MancalaBoard.simulating: no pebbles to animate). Player 1 sows row 0 to the right into
 * store 0, player 2 row 1 to the left into store 1.
 */
public class MancalaBoardTest {

    private final MancalaBoard board = new MancalaBoard(4);

    @BeforeClass
    public static void device() throws Exception {
        // the board asks the game's canvas for its state: its classes need a device first
        Emulator.start("com.garlevel.util.LogReader", 240, 320);
    }

    @Before
    public void noAnimation() {
        // Set before every test and cleared after, so a test elsewhere in this VM still animates.
        MancalaBoard.simulating = true;
    }

    @After
    public void animationAgain() {
        MancalaBoard.simulating = false;
    }

    @Test
    public void sowingPassesTheOpponentsStoreAndTheLastStoneInAnEmptyOwnPitCapturesTheOppositeOnes() {
        board.clear();
        board.setPit(0, 5, 9);
        board.setPit(1, 1, 3);
        board.makeMove(5); // the store, player 2's six pits, player 1's pits 0 and 1
        // The 9 stones go 1 to store 0, 6 to row 1 (pit 1's 3 become 4 and are then captured), and
        // 2 to row 0's pits 0 and 1.
        assertRow(1, 1, 0, 1, 1, 1, 1);
        assertRow(0, 1, 0, 0, 0, 0, 0);
        assertEquals(0, board.getStore(1));
        assertEquals(1 + 4 + 1, board.getStore(0)); // pit 1 took itself and the 4 across
        assertEquals(1, board.getTurn());
    }

    @Test
    public void theGameEndsWhenOneRowIsEmptyAndEachRowGoesOnceToItsOwnersStore() {
        board.clear();
        board.setPit(1, 0, 1);
        board.setPit(0, 3, 2);
        board.setPit(0, 4, 5);
        // Pit 3's 2 stones land in pits 4 and 5, leaving 6 and 1; the last is not in the store, so
        // the turn passes.
        board.makeMove(3); // player 1's pits 4 and 5: the turn passes
        board.makeMove(0); // player 2's last stone goes to its store: row 1 is empty
        assertEquals(1, board.getTurn()); // a free turn, but the game is over
        assertTrue(board.isGameOver());
        board.updateGameOver();
        board.updateGameOver(); // only once
        // Row 0's 6 + 1 go to store 0, giving 7. A second sweep that added again would show more
        // than 7.
        assertEquals(7, board.getStore(0));
        assertEquals(1, board.getStore(1));
        assertRow(0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * The computer's search (player 2 to move, the flip move -1 still legal) takes the last stone
     * into an empty own pit to capture the 8 across, over a move that feeds player 1's pits; and
     * a move ending in its store (a free turn) over one that does not.
     */
    @Test
    public void theSearchPicksTheCaptureOrTheMoveEndingInTheStoreOverAWorseOne() {
        board.clear();
        setRow(1, 2, 0, 0, 1, 0, 0);
        setRow(0, 1, 1, 8, 1, 1, 1);
        // Set directly so that the search plays for player 2.
        board.turn = 1;
        // Pit 3's single stone moves left into empty pit 2, across from the 8 in row 0.
        assertEquals(3, MinimaxPlayer.getInstance().chooseMove(board));
        // The board searched is left unchanged: pit 3 still holds its stone.
        assertEquals(1, board.getPit(1, 3)); // searched on copies
        setRow(1, 5, 1, 0, 0, 5, 0);
        setRow(0, 2, 2, 2, 2, 2, 2);
        // Pit 4's 5 stones reach pits 3, 2, 1 and 0 and then the store, which earns a free turn.
        assertEquals(4, MinimaxPlayer.getInstance().chooseMove(board));
    }

    private void setRow(int row, int... stones) {
        // Rows have 6 pits, so stones must hold at least 6 values.
        for (int i = 0; i < 6; i++) {
            board.setPit(row, i, stones[i]);
        }
    }

    private void assertRow(int row, int... stones) {
        int[] pits = new int[6];
        for (int i = 0; i < 6; i++) {
            pits[i] = board.getPit(row, i);
        }
        assertArrayEquals(stones, pits);
    }
}

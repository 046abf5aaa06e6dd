package com.garlevel.mancala;

import static com.garlevel.mancala.MancalaBasicsTest.openHowToPlay;
import static com.garlevel.mancala.MancalaMidletTest.tap;
import static com.garlevel.mancala.MancalaMidletTest.until;
import static com.garlevel.mancala.MancalaMidletTest.waitFor;
import static com.garlevel.mancala.MancalaTwoPlayerTest.pit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** How to Play → Strategy from a fresh start, in a JVM of its own. */
public class MancalaStrategyTest {

    /**
     * Stage 0 (3 stones in the store before the turn passes) is failed by a move that hands the
     * turn on short of the goal: the wrong tick, then the stage is laid out again; then passed by
     * three free turns: the right tick, then stage 1, passed at the 3 stones its text asks for.
     */
    @Test
    public void aStrategyStageFailedRestartsAndPassedLeadsToTheNext() throws Exception {
        openHowToPlay(2);
        waitFor(16);
        GameState screen = MancalaCanvas.getInstance().boardScreen;
        int speed = GameConstants.tweenSpeed;
        GameConstants.tweenSpeed = 32;
        try {
            play(4); // to pit 5 and the store: a free turn
            // Pit 5 now holds 2 stones: one reaches the store and one crosses, leaving 2 in the
            // store, short of 3.
            play(5); // to the store and across: the turn passes with 2 in the store
            until(() -> GameState.showRightMarker);
            until(() -> !GameState.showRightMarker); // the stage again, as at its start
            assertEquals(0, screen.getStage());
            assertEquals(0, GameState.board.getStore(0));
            assertEquals(2, GameState.board.getPit(0, 4));
            assertEquals(1, GameState.board.getPit(0, 5));
            assertEquals(0, GameState.board.getTurn());
            // A laid-out stage shows one pebble per stone on the board.
            assertEquals(6, GameState.scene.animations.size());
            assertFalse(GameState.scene.turnFinished);
            // 1 stone from pit 5 reaches the store: 1 in the store, and a free turn.
            play(5); // a free turn: its banner stays as long as the first one did
            waitFor(8);
            // The banner must still show after 600 ms.
            Thread.sleep(600);
            assertEquals(8, MancalaCanvas.getState());
            // 2 stones from pit 4 go to pit 5 and the store, making 2 in the store; pit 5's single
            // stone then makes 3.
            play(4);
            play(5); // 3 in the store
            until(() -> GameState.showLeftMarker);
            assertEquals(1, screen.getStage());
            until(() -> !GameState.showLeftMarker);
            assertEquals(3, GameState.board.getPit(0, 3));
            assertEquals(0, GameState.board.getStore(0));
            play(3); // stage 1, "Get 3 Stones": free turns, the third stone in the store passes it
            play(5);
            play(4);
            until(() -> GameState.showLeftMarker);
            assertEquals(3, GameState.board.getStore(0));
            assertEquals(2, screen.getStage());
        } finally {
            GameConstants.tweenSpeed = speed;
        }
    }

    private static void play(int pit) throws Exception {
        // Besides the idle state, the pit must hold a stone, or the tap does nothing and the wait
        // after it never ends.
        until(() -> MancalaCanvas.getState() == 16 && !GameState.moveInProgress && GameState.board.getTurn() == 0
                && GameState.board.getPit(0, pit) > 0);
        tap(pit(pit), 162);
        until(() -> GameState.moveInProgress); // the tap has reached the game
    }
}

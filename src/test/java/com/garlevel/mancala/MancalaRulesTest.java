package com.garlevel.mancala;

import static com.garlevel.mancala.MancalaBasicsTest.openHowToPlay;
import static com.garlevel.mancala.MancalaMidletTest.highlighted;
import static com.garlevel.mancala.MancalaMidletTest.key;
import static com.garlevel.mancala.MancalaMidletTest.row;
import static com.garlevel.mancala.MancalaMidletTest.tap;
import static com.garlevel.mancala.MancalaMidletTest.until;
import static com.garlevel.mancala.MancalaMidletTest.waitFor;
import static com.garlevel.mancala.MancalaTwoPlayerTest.pit;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.garlevel.util.KeyCodes;

/** How to Play → Rules from a fresh start, in a JVM of its own. */
public class MancalaRulesTest {

    /**
     * Each level is set on the board once and passed by the move its help asks for (level 1 by a
     * free turn and the move after it); past level 3 the result says the rules are learnt. Quit on
     * level 3 leaves a two-player game to play on as a game, and Rules to open on level 3 again.
     */
    @Test
    public void rulesLevelsArePassedByTheirMovesToTheResult() throws Exception {
        openHowToPlay(1);
        waitFor(14);
        GameState screen = MancalaCanvas.getInstance().boardScreen;
        assertEquals(0, screen.getLevel());
        assertEquals(4, GameState.board.getPit(0, 3));
        assertEquals(4, GameState.scene.animations.size()); // one pebble a stone, laid once
        int speed = GameConstants.tweenSpeed;
        GameConstants.tweenSpeed = 32;
        try {
            play(3); // its stones go round, the last into the other side
            until(() -> screen.getLevel() == 1 && !GameState.moveInProgress);
            assertEquals(4, GameState.board.getPit(0, 2));
            assertEquals(4, GameState.scene.animations.size());
            play(2); // the last stone in the own store: a free turn, still level 1
            waitFor(8);
            assertEquals(1, screen.getLevel());
            play(3);
            until(() -> screen.getLevel() == 2);
            play(2); // a capture
            until(() -> screen.getLevel() == 3);
            until(() -> MancalaCanvas.getState() == 14 && !GameState.moveInProgress);
            quit(0); // Pause, Quit on the last level: How to Play
            waitFor(11);
            key(KeyCodes.softRightKey); // Home
            waitFor(2);
            tap(160, row(0)); // Play
            waitFor(12);
            until(() -> highlighted(0));
            tap(160, row(1)); // 2 Player: the first move plays on to the next turn's banner
            waitFor(3);
            tap(pit(3), 162);
            waitFor(8);
            assertEquals(0, GameState.board.getPit(0, 3));
            assertEquals(1, GameState.board.getStore(0));
            waitFor(3);
            quit(2); // Pause, Quit (still highlighted): the main menu; Rules again opens on the level left
            waitFor(2);
            tap(160, row(1));
            waitFor(11);
            until(() -> highlighted(1)); // Rules, as it was left
            tap(160, row(1));
            waitFor(14);
            assertEquals(3, screen.getLevel());
            play(5);
            waitFor(10);
        } finally {
            GameConstants.tweenSpeed = speed;
        }
        assertEquals(" You learnt Mancal Rules", MancalaCanvas.textScreen.message);
        key(KeyCodes.softLeftKey);
        waitFor(11);
    }

    /** Pause, then down the pause menu from the entry now highlighted to Quit, and Fire. */
    private static void quit(int from) throws Exception {
        key(KeyCodes.softLeftKey);
        waitFor(7);
        MancalaCanvas canvas = MancalaCanvas.getInstance();
        for (int entry = from; entry < 2; entry++) {
            key(canvas.getKeyCode(Canvas.LEFT));
        }
        key(canvas.getKeyCode(Canvas.FIRE));
    }

    private static void play(int pit) throws Exception {
        until(() -> MancalaCanvas.getState() == 14 && !GameState.moveInProgress);
        tap(pit(pit), 162);
        until(() -> GameState.moveInProgress); // the tap has reached the game
    }
}

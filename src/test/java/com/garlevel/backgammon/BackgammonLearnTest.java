package com.garlevel.backgammon;

import static com.garlevel.backgammon.BackgammonMidletTest.WHITE;
import static com.garlevel.backgammon.BackgammonMidletTest.mainMenu;
import static com.garlevel.backgammon.BackgammonMidletTest.until;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.garlevel.testing.Emulator;

import app.avatars.GameAssets;
import app.avatars.Point;

/** The main menu's Learn: the paged tutorial and the interactive one, from the real MIDlet. */
public class BackgammonLearnTest {

    private static final int RED = 0xC02020, POPUP = 0xDC6008, BUTTON = 0x8A5A2A;

    /** Main menu → Learn (the fourth entry); its first entry has the focus. */
    private static BackgammonCanvas learn() throws Exception {
        BackgammonCanvas canvas = mainMenu();
        // Quick play has the focus when the menu opens, so three DOWNs reach the fourth entry.
        for (int i = 0; i < 3; i++) {
            key(canvas, Canvas.DOWN);
        }
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 11);
        return canvas;
    }

    @Test
    public void byKeysThePagedTutorialPagesToItsEndAndBackToTheMenu() throws Exception {
        BackgammonCanvas canvas = learn();
        key(canvas, Canvas.FIRE); // Rules
        until(() -> canvas.getScreenState() == 17 && BackgammonGame.getInstance().getState() == 12
                && Emulator.pixel(2, 122) == 0); // the page's band over the board
        assertFalse(Emulator.pixel(215, 87) == WHITE || Emulator.pixel(215, 250) == RED); // no checkers shown
        // The four presses go in without waiting between them; only the page they end on, index 4,
        // is checked.
        for (int page = 1; page <= 4; page++) {
            Emulator.display().keyPressed(-7); // NEXT
        }
        until(() -> GameData.selectedIndex == 4 && Emulator.pixel(215, 87) != WHITE && Emulator.pixel(215, 250) == RED);
        Emulator.display().keyPressed(-6); // BACK: the page of the player's checkers alone
        until(() -> GameData.selectedIndex == 3 && Emulator.pixel(215, 87) == WHITE && Emulator.pixel(215, 250) != RED);
        // Seven more presses from page 3 end on page 10, the last.
        for (int page = 4; page <= 10; page++) {
            Emulator.display().keyPressed(-7);
        }
        until(() -> GameData.selectedIndex == 10);
        assertEquals(17, canvas.getScreenState());
        // Paging past the last page leaves the tutorial, which also clears the hint flag and the
        // page index checked below.
        Emulator.display().keyPressed(-7); // past the last page
        until(() -> canvas.getScreenState() == 7 && Emulator.pixel(35, 90) == BUTTON);
        assertFalse(GameData.showingHints);
        assertEquals(0, GameData.selectedIndex);
    }

    @Test
    public void theInteractiveTutorialsFirstStepIsPassedByItsMove() throws Exception {
        BackgammonCanvas canvas = learn();
        key(canvas, Canvas.DOWN);
        key(canvas, Canvas.FIRE); // Tutorial
        BackgammonGame game = BackgammonGame.getInstance();
        until(() -> canvas.getScreenState() == 17 && game.getState() == 13 && GameData.layoutMode == 0
                && Emulator.pixel(12, 62) == POPUP);
        tap(120, 230); // its OK: the next text, same board
        until(() -> GameData.layoutMode == 1 && game.getState() == 13);
        key(canvas, Canvas.FIRE); // OK: the move it asks
        until(() -> game.getState() == 26 && !game.getMoves().isEmpty() && Emulator.pixel(12, 62) != POPUP);
        assertEquals(3, game.dice1.getValue());
        assertEquals(1, game.dice2.getValue());

        Point[] slots = GameAssets.getInstance().getData().getSlots();
        for (int move = 0; move < 2; move++) { // 24 to 21 by the 3, then on to 20 by the 1
            key(canvas, Canvas.FIRE);
            // Waits for the lift before the second FIRE, so both keys cannot land before the
            // checker is up.
            until(() -> game.getState() == 27 || game.getState() == 21);
            key(canvas, Canvas.FIRE);
        }
        until(() -> GameData.layoutMode == 2 && game.getState() == 13 && Emulator.pixel(12, 62) == POPUP);
        // slots is zero-based: index 19 is point 20 and index 23 is point 24.
        assertEquals(1, slots[19].getCount());
        assertEquals(0, slots[23].getCount());
        assertEquals(2, GameAssets.getInstance().getData().getSlots()[13].getCount()); // the next step's board

        Emulator.display().keyPressed(-6); // Menu
        until(() -> canvas.getScreenState() == 7 && Emulator.pixel(35, 90) == BUTTON);
        // Leaving by Menu clears the tutorial's flag that start also resets.
        assertFalse(GameData.initialized);
    }

    /**
     * The step's popup, its OK, its roll: state 26 comes with the last turn's checkers still listed
     * (FIRE is not taken) until the next frame lists the roll's own.
     */
    private static void rollStep(BackgammonCanvas canvas, BackgammonGame game, int step) throws Exception {
        until(() -> GameData.layoutMode == step && game.getState() == 13 && Emulator.pixel(12, 62) == POPUP);
        // This is the previous turn's first listed move, or null when none is listed. The wait
        // after FIRE ends only once that entry is gone from the list.
        Object stale = game.getMoves().isEmpty() ? null : game.getMoves().firstElement();
        key(canvas, Canvas.FIRE);
        until(() -> game.getState() == 26 && !game.getMoves().isEmpty() && !game.getMoves().contains(stale));
    }

    @Test
    public void theHittingStepsCheckerHitsBothBlotsAndTheNextStepsPlayTheirRolls() throws Exception {
        BackgammonCanvas canvas = learn();
        key(canvas, Canvas.DOWN);
        key(canvas, Canvas.FIRE);
        BackgammonGame game = BackgammonGame.getInstance();
        until(() -> game.getState() == 13 && Emulator.pixel(12, 62) == POPUP);
        key(canvas, Canvas.FIRE); // the first text's OK
        for (int step = 1; step <= 4; step++) { // each step's OK, its roll, up to the hitting step's
            rollStep(canvas, game, step);
            // Step 4's own moves are played after this loop, so step < 4 keeps its checker unmoved
            // here.
            for (int move = 0; step < 4 && move < 2; move++) { // the checker in focus to its first target
                key(canvas, Canvas.FIRE);
                until(() -> game.getState() == 27 || game.getState() == 21);
                key(canvas, Canvas.FIRE);
            }
        }
        Point[] slots = GameAssets.getInstance().getData().getSlots();
        key(canvas, Canvas.FIRE);
        key(canvas, Canvas.FIRE); // 24 to 20 by the 4: a hit
        // Index 27 counts the checkers hit: one after the first blot, two after the second.
        until(() -> slots[27].getCount() == 1 && game.getState() == 19);
        assertEquals(GameData.stateMenu, slots[19].getColor()); // the hitter's checker stays its own
        key(canvas, Canvas.FIRE);
        key(canvas, Canvas.FIRE); // on to 14 by the 6: the second blot
        until(() -> slots[27].getCount() == 2);
        assertEquals(GameData.stateMenu, slots[13].getColor());

        for (int step = 5; step <= 6; step++) { // the bar's step, then the closed points': each plays its roll
            rollStep(canvas, game, step);
            // The roll here may take more than two moves, so the loop plays until the step changes
            // or the game stops waiting for a move.
            while (GameData.layoutMode == step && (game.getState() == 26 || game.getState() == 19)) {
                key(canvas, Canvas.FIRE);
                until(() -> game.getState() == 27 || game.getState() == 21);
                key(canvas, Canvas.FIRE);
                // Waits for the move to end before the loop test reads the state again, so a
                // lifted checker is not taken for the step's end.
                until(() -> game.getState() != 27 && game.getState() != 21);
            }
        }
        until(() -> GameData.layoutMode == 7 && game.getState() == 13 && Emulator.pixel(12, 62) == POPUP);
    }
}

package com.garlevel.mancala;

import static com.garlevel.mancala.MancalaMidletTest.startToMenu;
import static com.garlevel.mancala.MancalaMidletTest.at;
import static com.garlevel.mancala.MancalaMidletTest.key;
import static com.garlevel.mancala.MancalaMidletTest.highlighted;
import static com.garlevel.mancala.MancalaMidletTest.paint;
import static com.garlevel.mancala.MancalaMidletTest.row;
import static com.garlevel.mancala.MancalaMidletTest.tap;
import static com.garlevel.mancala.MancalaMidletTest.until;
import static com.garlevel.mancala.MancalaMidletTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import com.garlevel.util.KeyCodes;

/** How to Play → Basics from a fresh start, in a JVM of its own. */
public class MancalaBasicsTest {

    static final int GREEN = 0x00FF00, STORE = 0x4A2E17;

    /**
     * The slides page forth with Next and back with Back; the third one frames the user's row in
     * green, the last shows stones in the stores; past the last the result says the basics are learnt, and Back leads to How to Play.
     */
    @Test
    public void basicsPageToTheirEndAndBackToHowToPlay() throws Exception {
        openHowToPlay(0);
        waitFor(5);
        int frameX = GameConstants.frame1X + 1 + 20, frameY = GameConstants.frame1Y + 1;
        key(KeyCodes.softLeftKey); // slide 1
        key(KeyCodes.softLeftKey); // slide 2: "This is your side"
        until(() -> at(paint(), frameX, frameY) == GREEN);
        key(KeyCodes.softRightKey); // Back to slide 1
        until(() -> at(paint(), frameX, frameY) != GREEN);
        for (int slide = 2; slide <= 7; slide++) {
            key(KeyCodes.softLeftKey);
        }
        // the last slide: stones in both stores, the left one's in it too
        int storeX = GameConstants.leftStoreX + GameConstants.storeWidth / 2;
        until(() -> at(paint(), storeX, GameConstants.boardY + GameConstants.boardHeight / 2) != STORE);
        key(KeyCodes.softLeftKey);
        waitFor(10);
        assertEquals(" you learnt Basics of Mancala Game ", MancalaCanvas.textScreen.message);
        key(KeyCodes.softLeftKey);
        waitFor(11);
        assertNotEquals(GREEN, at(paint(), frameX, frameY));
    }

    /** Starts the game and picks entry 0 (Basics), 1 (Rules) or 2 (Strategy) of How to Play. */
    static void openHowToPlay(int entry) throws Exception {
        startToMenu();
        tap(160, row(1)); // How to Play
        waitFor(11);
        until(() -> highlighted(0));
        tap(160, row(entry));
    }
}

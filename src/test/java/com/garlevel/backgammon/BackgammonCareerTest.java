package com.garlevel.backgammon;

import static com.garlevel.backgammon.BackgammonMidletTest.mainMenu;
import static com.garlevel.backgammon.BackgammonMidletTest.softKey;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Random;
import java.util.concurrent.Callable;
import javax.microedition.lcdui.Canvas;
import org.junit.After;
import org.junit.Test;
import com.garlevel.testing.Emulator;
import com.garlevel.util.Util;
import app.avatars.LoadingScreen;

/**
 * The career at 240x320: New, the first venue (its opponents' screen goes back to the venues by its
 * Back and by the right soft key), an opponent paid for with chips, the game and its
 * result changing the chips and the opponent's record; Quit from the pause menu asks and counts a
 * loss; the progress read back after a restart (Continue), its chips shown; New on a played career
 * asks and resets.
 */
public class BackgammonCareerTest {

    @After
    public void freshCareer() throws Exception { // the next test's MIDlet starts on a new career
        // resetGame is static and not public, so it is reached by reflection and invoked with no
        // instance.
        Method reset = Class.forName("app.avatars.DoubleOfferListener").getDeclaredMethod("resetGame");
        reset.setAccessible(true);
        reset.invoke(null);
    }

    @Test
    public void byKeysTheMatchWonAgainstAnaPaysItsPrizeAndMarksHerBeaten() throws Exception {
        BackgammonCanvas canvas = careerGame(false);
        BackgammonGame game = BackgammonGame.getInstance();
        // chipBets[0] is used here as the count of games won in the match.
        GameData.chipBets[0] = 4; // four games of the match to five already won against her
        // Each pair of FIRE presses plays one die of the 3 and 1 set up in careerGame.
        for (int move = 0; move < 2; move++) {
            key(canvas, Canvas.FIRE);
            key(canvas, Canvas.FIRE);
        }
        // The test waits for state 22 with player1 to move.
        until(() -> game.getState() == 22 && GameData.activeScene == game.player1);
        game.player2.score = game.player1.score + 40; // far ahead: the computer declines a double
        softKey('0');
        // 29 is the state reached after the double is declined.
        until(() -> game.getState() == 29);
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 32);
        assertEquals(110, GameData.panelHeight); // 100 and the pot of twice her bet, 5
        assertTrue(GameData.bahamasBeaten[0]);
        assertFalse(GameData.bahamasLocked[1]); // the next opponent, Eva, unlocked
        // -6 is the left soft key.
        softKey(-6); // go on: back to the venue
        until(() -> canvas.getScreenState() == 8);
        assertEquals(0, GameData.chipBets[0]); // the next match starts anew
        home(canvas);
    }

    @Test
    public void aQuitCareerGameCountsALossKeptAfterARestartAndNewByTapsResetsIt() throws Exception {
        BackgammonCanvas canvas = careerGame(true);
        // The match to five is lost at five games.
        GameData.pointsLost[0] = 4; // four games of the match lost: this one costs the bet
        softKey(-7); // PAUSE
        until(() -> canvas.getScreenState() == 30);
        key(canvas, Canvas.RIGHT); // Quit
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 10);
        key(canvas, Canvas.FIRE); // Yes
        until(() -> canvas.getScreenState() == 7);
        // 100 chips minus the 5 bet is 95.
        assertEquals(95, GameData.panelHeight); // the bet against Ana, 5, paid

        GameData.panelHeight = 0; // a new VM knows nothing of the career
        // This is set true so the false read back below shows the value came from the stored
        // career, not from memory.
        GameData.bahamasBeaten[0] = true;
        BackgammonCanvas again = mainMenu(true);
        key(again, Canvas.DOWN); // Career
        key(again, Canvas.FIRE);
        until(() -> again.getScreenState() == 9);
        key(again, Canvas.FIRE); // Continue
        until(() -> again.getScreenState() == 8);
        assertEquals(95, GameData.panelHeight);
        assertFalse(GameData.bahamasBeaten[0]);
        // The test waits for pixels drawn in the chips' box, from (5, 284) to (75, 298).
        until(() -> Emulator.drawn(5, 284, 75, 298)); // the chips, on their box

        tap(208, 288); // back to the career menu
        until(() -> again.getScreenState() == 9);
        tap(120, 180); // New
        until(() -> again.getScreenState() == 10); // asks first
        tap(70, 190); // Yes
        until(() -> again.getScreenState() == 8);
        // A new career starts at 100 chips, with no games lost.
        assertEquals(100, GameData.panelHeight);
        assertEquals(0, GameData.pointsLost[0]);
        home(again);
    }

    /** The career's screens load many images; the MIDlets of earlier tests still run their loops. */
    private static void until(Callable<Boolean> seen) throws Exception {
        // The wait is up to 20 s, because the earlier MIDlets' loops slow this one.
        Emulator.until(seen, 20000);
    }

    /**
     * Taps Back on the venue screen: the career menu, whose paint needs no screen the next test's
     * start makes anew (this MIDlet's repaint loop goes on painting it).
     */
    private static void home(BackgammonCanvas canvas) throws Exception {
        // (208, 288) is the venue screen's Back control.
        tap(208, 288);
        until(() -> canvas.getScreenState() == 9);
    }

    /** Walks by keys from the start to a career game against the first opponent (picked by a tap or FIRE), the player's turn. */
    private static BackgammonCanvas careerGame(boolean tap) throws Exception {
        BackgammonCanvas canvas = mainMenu();
        key(canvas, Canvas.DOWN); // Career
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 9);
        key(canvas, Canvas.DOWN); // New: a fresh career starts without asking
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 8);
        key(canvas, Canvas.FIRE); // the first venue
        until(() -> canvas.getScreenState() == 31);
        if (tap) { // back to the venues: by its Back (control 14), or by the right soft key
            tap(208, 288);
        } else {
            softKey(-7);
        }
        until(() -> canvas.getScreenState() == 8);
        key(canvas, Canvas.FIRE); // the first venue again
        until(() -> canvas.getScreenState() == 31);
        if (tap) {
            tap(40, 170); // Ana, for 5 chips
        } else {
            key(canvas, Canvas.FIRE);
        }
        // The screen is in state 4 and its loading screen is active.
        until(() -> canvas.getScreenState() == 4 && LoadingScreen.getInstance().active); // the stake shown
        assertEquals("Ana", GameData.currentOpponentName);
        Util.random = new Random(6); // the dice: 3 and 1, the player's
        key(canvas, Canvas.FIRE);
        BackgammonGame game = BackgammonGame.getInstance();
        until(() -> canvas.getScreenState() == 17);
        // The test waits for state 26 with moves listed, so the player can move at once.
        until(() -> game.getState() == 26 && !game.getMoves().isEmpty());
        return canvas;
    }
}

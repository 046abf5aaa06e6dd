package com.garlevel.backgammon;

import static com.garlevel.backgammon.BackgammonMidletTest.mainMenu;
import static com.garlevel.backgammon.BackgammonMidletTest.softKey;
import static com.garlevel.backgammon.BackgammonMidletTest.until;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

import com.garlevel.testing.Emulator;
import com.garlevel.util.SoundServer;
import com.garlevel.util.Util;

/**
 * The backgammon MIDlet's sound toggle kept across a restart, and its exit: the confirm's No and
 * Yes, the like page on the first exit, the rating prompt at rate count 4.
 */
public class BackgammonExitTest {

    private static final int SOUND_ON = 0xF0F000, SOUND_OFF = 0xFFFFFF; // i_sound, i_sound_off
    private static final int PAGE = 0x3B5998; // the like page's picture

    @Test
    public void soundOffIsKeptAcrossARestart() throws Exception {
        mainMenu();
        until(() -> Emulator.pixel(40, 30) == SOUND_ON);
        tap(40, 30); // the sound toggle
        until(() -> SoundServer.getInstance().isSoundOff() && Emulator.pixel(40, 30) == SOUND_OFF);

        // mainMenu(true) restarts with the record stores kept, and start turns the sound on again,
        // so sound off here can only have come back from the stores.
        mainMenu(true);
        until(() -> Emulator.pixel(40, 30) == SOUND_OFF);
        assertTrue(SoundServer.getInstance().isSoundOff());
    }

    @Test
    public void theFirstExitShowsTheLikePageWhichStoresLikedAndEnds() throws Exception {
        BackgammonCanvas canvas = mainMenu();
        softKey(-7); // the back key: the exit confirm
        until(() -> canvas.getScreenState() == 36);
        tap(170, 180); // No
        until(() -> canvas.getScreenState() == 7);
        softKey(-7);
        until(() -> canvas.getScreenState() == 36);
        tap(70, 180); // Yes
        until(() -> canvas.getScreenState() == 35 && Emulator.pixel(120, 120) == PAGE);
        Emulator.display().pointerPressed(120, 285); // cancel: exits (no display left to settle)
        Emulator.display().pointerReleased(120, 285);
        until(() -> !(Emulator.running() instanceof BackgammonMidlet));
        // start zeroes the rate count, so this one exit leaves it at 1.
        assertEquals("1", new String(Util.getRmsData("liked")));
        assertEquals(1, BackgammonMidlet.getRateCount());
    }

    @Test
    public void anExitAtRateCountFourShowsTheRatingPrompt() throws Exception {
        mainMenu();
        // Both records are written between two starts. The restart keeps the stores, but start
        // zeroes the static rate count, so the count the exit sees must be read back from this
        // record.
        Util.updateRecord("liked", "4".getBytes());
        Util.updateRecord("rateCount", "4".getBytes());
        BackgammonCanvas canvas = mainMenu(true);
        softKey(-7);
        until(() -> canvas.getScreenState() == 36);
        tap(70, 180); // Yes
        until(() -> Emulator.current() instanceof Form);
        assertEquals("Rate this game", Emulator.current().getTitle());
        // The exit raised liked from the 4 written above.
        assertEquals("5", new String(Util.getRmsData("liked")));
        Emulator.command("Later");
        until(() -> !(Emulator.running() instanceof BackgammonMidlet));
    }
}

package com.garlevel.hero;

import static com.garlevel.hero.HeroPlayTest.hero;
import static com.garlevel.hero.HeroPlayTest.until;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.garlevel.testing.Emulator;

/**
 * Quick Play's in-game menu (/ingameMenu.menuex, its background 0x303424) and result menu
 * (/quickPlayLost.menuex, its 360x640 master on 640x360: Home at 213,270, Replay at 427,270); the
 * hero, left alone, dies in about 15 s.
 */
public class HeroGameOverTest {

    private static final int MENU = 0x303424, WHITE = 0xFFFFFF;

    @Test
    public void pauseKeepsTheGameUntilResume() throws Exception {
        GameCanvas canvas = HeroPlayTest.boot();
        OverlayManager board = GameScreen.getInstance().getBoard();
        tap(615, 25); // the pause icon
        // State 6 alone is not enough: the pixel test waits until the menu has actually been
        // painted.
        until(() -> GameScreen.getState() == 6 && Emulator.pixel(320, 340) == MENU);
        // Resume (play_1), Restart (i_replay), Main Menu (i_home), the sound toggle muted (i_mute)
        assertEquals(0x20C020, Emulator.pixel(170, 180));
        assertEquals(0xC000C0, Emulator.pixel(280, 180));
        assertEquals(0x00C0C0, Emulator.pixel(370, 180));
        assertEquals(0xF00000, Emulator.pixel(460, 180));
        HeroCharacter enemy = (HeroCharacter) board.enemies.elementAt(0);
        int x = enemy.getPosX();
        // An enemy left running would move within 500 ms, so an unchanged x shows the game is
        // held.
        Thread.sleep(500);
        assertEquals(x, enemy.getPosX()); // nothing moves
        tap(170, 180); // Resume
        // Both must hold: the state is back to 0 and the same enemy moves again.
        until(() -> GameScreen.getState() == 0 && enemy.getPosX() != x);
        // The same board shows that Resume goes on with this game and does not start a new one.
        assertSame(board, GameScreen.getInstance().getBoard());
        // by keys: the right soft key pauses, FIRE on the selected Resume goes on
        press(-7);
        until(() -> GameScreen.getState() == 6);
        press(canvas.getKeyCode(Canvas.FIRE));
        until(() -> GameScreen.getState() == 0);
        // another screen over the game (a call) pauses it, and the menu stays when the game is back
        Emulator.display().setCurrent(new Form("call"));
        until(() -> GameScreen.getState() == 6);
        Emulator.display().setCurrent(canvas);
        Emulator.settle();
        // MicroEmulator's window minimised and restored: pauseApp, startApp
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        // Gives startApp time to act before the current screen is checked.
        Thread.sleep(300);
        assertSame(canvas, Emulator.current());
        // After the return the pause menu is shown, not the running game.
        until(() -> GameScreen.getState() == 6 && Emulator.pixel(320, 340) == MENU);
        press(canvas.getKeyCode(Canvas.FIRE));
        until(() -> GameScreen.getState() == 0);
        assertSame(board, GameScreen.getInstance().getBoard());
    }

    @Test
    public void gameOverThenHomeThenPlayPlaysAgain() throws Exception {
        HeroPlayTest.boot();
        // State 3 is the result screen; the 60 s limit covers a slow wave.
        until(() -> GameScreen.getState() == 3, 60000); // the hero left alone dies in about 20 s, later when the enemies come slowly
        until(() -> Emulator.pixel(213, 270) == 0x00C0C0 && Emulator.pixel(427, 270) == 0xC000C0); // i_home, i_replay
        tap(213, 270); // Home
        until(() -> Emulator.pixel(320, 300) == 0xF00000); // the main menu, its sound toggle muted
        tap(190, 300); // Play
        until(() -> GameScreen.getState() == 0 && Emulator.pixel(180, 220) == 0x2E86DE); // the hero
        Thread.sleep(300);
        assertEquals(0, GameScreen.getState());
    }

    @Test
    public void theBestScoreShowsAgainAfterARestart() throws Exception {
        GameCanvas canvas = HeroPlayTest.boot();
        // the score one kill gives (HeroFightTest plays the kills): set, as waiting for a kill in reach
        // before the hero dies depends on how the wave comes
        GameScreen.score = 20;
        until(() -> GameScreen.getState() == 3, 60000); // the hero left alone dies in about 20 s, later when the enemies come slowly
        // the result's digits are 16 px blocks, each text centred on x 320: the score "20" at
        // y 112-134, the best " 20" at y 202-224
        until(() -> Emulator.pixel(306, 120) == WHITE && Emulator.pixel(340, 210) == WHITE);
        // The restart keeps the record stores, so the best score of 20 survives while the new game
        // scores 0.
        HeroPlayTest.boot(true);
        until(() -> GameScreen.getState() == 3, 60000); // the hero left alone dies in about 20 s, later when the enemies come slowly
        // At 306,120 a "0" has no white block where "20" had one, yet the best " 20" is still
        // white.
        until(() -> Emulator.pixel(306, 120) != WHITE && Emulator.pixel(340, 210) == WHITE); // "0", " 20"
    }

    private static void press(int keyCode) throws Exception {
        Emulator.display().keyPressed(keyCode);
        Emulator.display().keyReleased(keyCode);
        Emulator.settle();
    }
}

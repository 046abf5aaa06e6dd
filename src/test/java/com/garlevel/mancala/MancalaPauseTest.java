package com.garlevel.mancala;

import static com.garlevel.mancala.MancalaMidletTest.startToMenu;
import static com.garlevel.mancala.MancalaMidletTest.BAND;
import static com.garlevel.mancala.MancalaMidletTest.highlighted;
import static com.garlevel.mancala.MancalaMidletTest.key;
import static com.garlevel.mancala.MancalaMidletTest.row;
import static com.garlevel.mancala.MancalaMidletTest.shows;
import static com.garlevel.mancala.MancalaMidletTest.tap;
import static com.garlevel.mancala.MancalaMidletTest.until;
import static com.garlevel.mancala.MancalaMidletTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import com.garlevel.testing.Emulator;
import com.garlevel.util.KeyCodes;
import com.garlevel.util.SoundManager;

/** The pause menu of a two-player game, from a fresh start (one start per JVM: the canvas is a singleton). */
public class MancalaPauseTest {

    /**
     * Sound off in the main menu stops its music and shows Sound Off in the pause menu; Resume and
     * going to the background and back (minimized and restored, or another screen shown) keep the
     * board; the pause menu's Sound switches by Fire and by the Select soft key, label and music
     * together; Quit reaches the main menu with a new board, whose music plays once sound is on.
     */
    @Test
    public void soundOffStaysOffInThePauseMenuWhichResumesTheSameBoardAndQuitsToTheMenu() throws Exception {
        MancalaCanvas canvas = startToMenu();
        until(() -> playing()); // the menu music
        tap(160, row(2)); // Sound off
        until(() -> SoundManager.getInstance().isMuted() && !playing());
        tap(160, row(0)); // Play
        waitFor(12);
        until(() -> highlighted(0));
        tap(160, row(1)); // 2 Player
        waitFor(3);
        int speed = GameConstants.tweenSpeed;
        GameConstants.tweenSpeed = 32;
        try {
            tap(63 + 37 * 3, 162); // player 1 sows pit 3
            until(() -> MancalaCanvas.getState() == 3 && !GameState.moveInProgress && GameState.board.getTurn() == 1);
        } finally {
            GameConstants.tweenSpeed = speed;
        }
        String board = board();

        key(KeyCodes.softLeftKey); // Pause
        waitFor(7);
        until(() -> shows(5, 85, BAND));
        assertEquals("Sound Off shows", 1, soundLabel(canvas));
        assertFalse(playing());
        key(canvas.getKeyCode(Canvas.FIRE)); // Resume
        waitFor(3);
        assertEquals(board, board());

        Emulator.display().setCurrent(new Form("call")); // to the background: the game pauses
        waitFor(7);
        Emulator.display().setCurrent(canvas); // and back: the pause menu over the same board
        Emulator.settle();
        assertEquals(7, MancalaCanvas.getState());
        assertEquals(board, board());
        key(canvas.getKeyCode(Canvas.FIRE)); // Resume
        waitFor(3);
        MIDletAccess midlet = MIDletBridge.getMIDletAccess(Emulator.running());
        midlet.pauseApp(); // minimized, as MicroEmulator's window does it: the game pauses
        midlet.startApp(); // and restored: the pause menu over the same board
        Emulator.settle();
        assertEquals(7, MancalaCanvas.getState());
        assertEquals(board, board());

        key(canvas.getKeyCode(Canvas.LEFT)); // down to Sound
        key(canvas.getKeyCode(Canvas.FIRE)); // on
        until(() -> !SoundManager.getInstance().isMuted() && soundLabel(canvas) == 0);
        key(KeyCodes.softLeftKey); // Select: off
        until(() -> SoundManager.getInstance().isMuted() && soundLabel(canvas) == 1);
        key(canvas.getKeyCode(Canvas.LEFT)); // down to Quit
        key(canvas.getKeyCode(Canvas.FIRE));
        waitFor(2);
        assertEquals("0 444444 0 444444", board()); // the next game starts anew
        assertFalse(playing());
        tap(160, row(2)); // Sound on: the menu's music plays again
        until(() -> playing());
    }

    /** The stores and pits as the counts show them: store 1, player 2's row, store 0, player 1's row. */
    private static String board() {
        StringBuffer shown = new StringBuffer().append(GameState.board.getStore(1)).append(' ');
        for (int pit = 0; pit < 6; pit++) {
            shown.append(GameState.board.getPit(1, pit));
        }
        shown.append(' ').append(GameState.board.getStore(0)).append(' ');
        for (int pit = 0; pit < 6; pit++) {
            shown.append(GameState.board.getPit(0, pit));
        }
        return shown.toString();
    }

    /** Which text the pause menu's Sound entry shows: 0 Sound on, 1 Sound Off. */
    private static int soundLabel(MancalaCanvas canvas) throws Exception {
        Field shown = ChoiceMenu.class.getDeclaredField("selectionState");
        shown.setAccessible(true);
        return ((int[]) shown.get(canvas.helpScreen))[1];
    }

    /** Whether the game's sound manager has a track playing: what the user would hear. */
    static boolean playing() throws Exception {
        Field field = SoundManager.class.getDeclaredField("player");
        field.setAccessible(true);
        Player player = (Player) field.get(SoundManager.getInstance());
        return player != null && player.getState() == Player.STARTED;
    }
}

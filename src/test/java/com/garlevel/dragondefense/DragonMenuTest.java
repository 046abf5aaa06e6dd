package com.garlevel.dragondefense;

import static com.garlevel.dragondefense.DragonLevelPlayTest.until;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

import app.audio.SoundPlayer;
import com.garlevel.testing.Emulator;

/**
 * com.garlevel.dragondefense's MIDlet at 240x320: the splash, then the main menu, whose sound
 * toggle stops and restarts the music and whose entries, picked by keys and by taps, set their
 * states.
 */
public class DragonMenuTest {

    @Test
    public void splashThenMenuWhereSoundTogglesTheMusicAndAnEntrySetsItsState() throws Exception {
        Emulator.start("com.garlevel.dragondefense.DragonsEmpireMidlet", 240, 320);
        GameEngine engine = (GameEngine) Emulator.current();
        // The splash is seen as drawn, not only as a state.
        until(() -> engine.getState() == 1 && Emulator.pixel(120, 160) != -1); // the splash
        until(() -> engine.getState() == 2, 8000);
        until(() -> Emulator.pixel(120, 50) == 0x604020 && Emulator.pixel(60, 110) == 0xE0B040); // menu art, Play
        // The music must be playing first, or the stop seen after Sound off would prove nothing.
        until(() -> playing()); // the menu music

        tap(215, 25); // Sound off
        until(() -> SoundPlayer.getInstance().isMuted() && !playing());
        until(() -> Emulator.pixel(215, 25) == 0xC04040); // the sound-off icon
        tap(215, 25); // and on again
        until(() -> !SoundPlayer.getInstance().isMuted() && playing());

        key(engine, Canvas.UP); // from the sound toggle to Exit
        key(engine, Canvas.FIRE);
        assertEquals(22, engine.getState());

        // each entry tapped sets its state (one start a JVM: the canvas is a singleton)
        int[][] entries = {{150, 4}, {190, 11}, {230, 5}, {110, GameConstants.selectedDragon != 0 ? 16 : 23}};
        for (int i = 0; i < entries.length; i++) {
            // Back to the menu state directly, without walking out of each screen.
            engine.setState(2);
            tap(60, entries[i][0]);
            assertEquals(entries[i][1], engine.getState());
        }
    }

    private static boolean playing() throws Exception {
        // SoundPlayer's private player field, read by reflection. It counts as playing only when
        // it exists and is STARTED.
        Field field = SoundPlayer.class.getDeclaredField("player");
        field.setAccessible(true);
        Player player = (Player) field.get(SoundPlayer.getInstance());
        return player != null && player.getState() == Player.STARTED;
    }
}

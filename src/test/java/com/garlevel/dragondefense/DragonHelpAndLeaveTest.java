package com.garlevel.dragondefense;

import static com.garlevel.dragondefense.DragonLevelPlayTest.until;
import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.screen.LevelMap;
import app.screen.MessageScreen;
import com.garlevel.testing.Emulator;
import com.garlevel.util.ScrollableBox;

/**
 * com.garlevel.dragondefense's main menu at 240x320 (Play, Levels, High Scores, Help, Exit at y
 * 110 to 270): Help (state 5) shows its title, lines and Back, scrolls by keys and drag and Back
 * returns to the menu; Exit shows the
 * like page (state 22) while the stored count is low, each of its buttons ends the MIDlet and
 * stores the count in "liked"; the level reached is saved as the MIDlet ends and Play starts it
 * after a new start.
 */
public class DragonHelpAndLeaveTest {

    @Test
    public void helpScrollsByKeysAndDragAndBackReturnsToTheMenu() throws Exception {
        GameEngine engine = boot(false);
        tap(60, 230); // Help
        assertEquals(5, engine.getState());
        // on its black, in the fonts' palette 0 (white): the title, the body's lines and Back
        until(() -> Emulator.drawn(100, 2, 140, 20) && Emulator.drawn(0, 40, 230, 100)
                && Emulator.drawn(200, 295, 239, 315));
        key(engine, Canvas.DOWN);
        // One DOWN scrolls by some negative amount, kept in line for the checks below.
        int line = scrolled(engine);
        assertTrue(line < 0);
        Emulator.display().pointerPressed(120, 200);
        Emulator.display().pointerDragged(120, 170);
        Emulator.display().pointerReleased(120, 170);
        Emulator.settle();
        // The drag from y 200 to 170 is 30 pixels, and it scrolls by exactly that: line - 30.
        assertEquals(line - 30, scrolled(engine));
        key(engine, Canvas.UP);
        // UP takes back the key's step exactly and leaves only the drag's -30.
        assertEquals(-30, scrolled(engine));
        Emulator.display().keyPressed(-7); // Back
        Emulator.settle();
        assertEquals(2, engine.getState());
    }

    @Test
    public void theLevelReachedIsPlayedAfterANewStartAndLeavingAsksForTheLikeUntilThePageIsOpened() throws Exception {
        GameEngine engine = boot(false);
        // Set before Exit, so the level saved as the MIDlet ends is level 1.
        GameConstants.selectedDragon = 1; // as a win and Next leave it (DragonLevelEndTest)
        tap(60, 270); // Exit
        assertEquals(22, engine.getState());
        until(() -> Emulator.pixel(20, 20) == 0x3B5998); // the page's picture
        leave(120, 285); // its cancel: the like counted, the MIDlet ended

        engine = boot(true);
        // boot reset the count to 0, so this 1 is the value read back from the "liked" store.
        assertEquals(1, FacebookLike.likeCount);
        // boot reset this to 1, so the 2 comes from the saved level.
        assertEquals(2, LevelMap.unlockedCount); // the level map opens up to the saved level
        tap(60, 110); // Play: the saved level, no story
        GameEngine started = engine;
        until(() -> started.getState() == 18, 8000);
        assertEquals(1, GameConstants.selectedDragon);
        key(engine, Canvas.FIRE); // the hint closed, then the pause menu
        Emulator.display().keyPressed(-7);
        Emulator.settle();
        tap(120, 230); // Menu
        until(() -> started.getState() == 2);
        tap(60, 270); // Exit
        assertEquals(22, engine.getState());
        leave(120, 230); // the page opened (the host shows the request), the MIDlet ended

        engine = boot(true);
        // The count was reset by boot again, so this too is the stored value.
        assertEquals(4, FacebookLike.likeCount);
        leave(60, 270); // Exit: no page any more
        assertEquals(2, engine.getState());
    }

    /** Starts the MIDlet (again, keeping the record stores, when restart is set) up to its main menu. */
    private static GameEngine boot(boolean restart) throws Exception {
        // a new start: the classes' statics stay in this VM, the last canvas's loop goes on unseen
        Field instance = GameEngine.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Cleared so the next start does not find the last run's engine.
        instance.set(null, null);
        GameConstants.selectedDragon = 0;
        LevelMap.unlockedCount = 1;
        FacebookLike.likeCount = 0;
        if (restart) {
            Emulator.restart("com.garlevel.dragondefense.DragonsEmpireMidlet", 240, 320);
        } else {
            Emulator.start("com.garlevel.dragondefense.DragonsEmpireMidlet", 240, 320);
        }
        GameEngine engine = (GameEngine) Emulator.current();
        // State 2 is the main menu.
        until(() -> engine.getState() == 2, 20000); // the splash and its loading: slow under a loaded CI machine
        return engine;
    }

    /** A tap that ends the MIDlet: its display handles nothing after, so only the end is waited for. */
    private static void leave(int x, int y) throws Exception {
        Emulator.display().pointerPressed(x, y);
        Emulator.display().pointerReleased(x, y);
        until(() -> !(Emulator.running() instanceof DragonsEmpireMidlet));
    }

    private static int scrolled(GameEngine engine) throws Exception {
        Field help = GameEngine.class.getDeclaredField("help");
        help.setAccessible(true);
        Field box = MessageScreen.class.getDeclaredField("textBox");
        box.setAccessible(true);
        Field y = ScrollableBox.class.getDeclaredField("scrolledY");
        y.setAccessible(true);
        // The scroll offset sits in help, then its textBox, then scrolledY.
        return y.getInt(box.get(help.get(engine)));
    }
}

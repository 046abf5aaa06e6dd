package com.garlevel.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.testing.Emulator;

import app.ui.controls.TextLabel;
import runtime.CommandEvent;
import runtime.ControlUtils;
import runtime.Form;
import runtime.Listener;
import runtime.ResourceCache;

/**
 * The car's three menu files, loaded, driven and painted as CarCanvas does (loadMenuResources,
 * loadImages, keyPressedcanvas/pointerPressed...) on a 320x240 screen. Its listeners act on event 0
 * in the main menu and 4 in the others.
 */
public class CarMenusTest {

    /**
     * Each entry is "eventId/sourceId". JUnit makes a new instance for every test, so each test
     * starts with an empty list.
     */
    private final Vector events = new Vector();

    @BeforeClass
    public static void device() throws Exception {
        // Runs once for the class; Image.createImage needs a running device.
        Emulator.start("com.garlevel.util.LogReader", 320, 240); // a device to make images on
    }

    /** Fills the ResourceCache's image slots with the car's art, loaded as ImageLoadInfo does. */
    private static void slots(String[] names) throws Exception {
        // The array index is the slot number. A null entry leaves that slot holding whatever image
        // an earlier call put there.
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null) {
                ResourceCache.getInstance().putImage(i, Image.createImage("/" + names[i] + ".png"));
            }
        }
    }

    private Form load(String file, boolean touch) throws Exception {
        // The design size and the screen size are both 320x240, so the menu file's coordinates are
        // used unscaled.
        Form form = ControlUtils.loadMenu(GTantra.getFileByteData(file), 320, 240, 320, 240, touch);
        ControlUtils.layout(form);
        form.setListener(new Listener() {
            public void onAction(CommandEvent event) {
                events.addElement(event.getEventId() + "/" + event.getSource().getId());
            }
        });
        return form;
    }

    private Form mainMenu(boolean touch) throws Exception {
        slots(new String[] {"button_play", "button_play_press", "button", "button_press", "splash", "Play_i",
                "i_sound", "i_mute", "i_exit"});
        Form form = load("/mainMenu.menuex", touch);
        ControlUtils.showForm(form);
        return form;
    }

    private Form pauseMenu(boolean touch) throws Exception {
        slots(new String[] {"button", "button_press", "i_home", "i_replay", "i_play", "Paused"});
        return load("/ingamePause.menuex", touch);
    }

    private static void fire(Form form) {
        // Both press and release are sent. A release alone, after a press on another form, sends
        // nothing.
        form.keyPressed(-5, Canvas.FIRE);
        form.keyReleased(-5, Canvas.FIRE);
    }

    private static void key(Form form, int gameAction) {
        form.keyPressed(0, gameAction);
        form.keyReleased(0, gameAction);
    }

    private static void tap(Form form, int x, int y) {
        form.pointerPressed(x, y);
        form.pointerReleased(x, y);
    }

    private static int pixel(Form form, int x, int y) {
        // A fresh image filled with black, so anything the form leaves unpainted reads as 0; the
        // mask drops the alpha byte.
        Image image = Image.createImage(320, 240);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, 320, 240);
        form.paintUI(g);
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    @Test
    public void keysMoveTheFocusAndFireSendsTheFocusedControlsEvent() throws Exception {
        Form menu = mainMenu(false);
        // The focus starts on Play, id 2.
        assertEquals(2, menu.getFocusedComponent().getId());
        fire(menu);
        key(menu, Canvas.DOWN);
        assertEquals(0xF0F000, pixel(menu, 60, 200)); // i_sound
        fire(menu);
        assertEquals(0xF00000, pixel(menu, 60, 200)); // the toggle flipped to i_mute
        key(menu, Canvas.RIGHT);
        key(menu, Canvas.DOWN);
        assertEquals(2, menu.getFocusedComponent().getId()); // wraps
        key(menu, Canvas.UP);
        fire(menu);
        // The single fire on the toggle added two entries, 2/4 and then 0/4.
        assertEquals("[0/2, 2/4, 0/4, 0/5]", events.toString()); // 2: the toggle flipped

        Form pause = pauseMenu(false);
        key(pause, Canvas.LEFT);
        fire(pause);
        menu.keyReleased(-5, Canvas.FIRE); // a FIRE pressed on another screen activates nothing
        assertEquals("[0/2, 2/4, 0/4, 0/5, 4/6]", events.toString());
    }

    @Test
    public void aTapSendsTheTappedControlsEventAndDraggingOffCancelsIt() throws Exception {
        Form menu = mainMenu(true);
        assertNull(menu.getFocusedComponent()); // touch forms show no focus
        tap(menu, 10, 10); // the splash is no control to tap
        tap(menu, 270, 210);
        Form pause = pauseMenu(true);
        tap(pause, 90, 150);
        // Pressed on the control, dragged off, then released back on it: no event is sent, so
        // leaving the control cancels it for good.
        pause.pointerPressed(160, 150);
        pause.pointerDragged(160, 200);
        pause.pointerReleased(160, 150);
        assertEquals("[0/5, 4/4]", events.toString());
    }

    @Test
    public void imagesAreBoundWhenTheFormIsLoaded() throws Exception {
        Form menu = mainMenu(false);
        // The pause menu overwrites slots 0 to 5, but the main menu still paints its own images,
        // which were taken when it was loaded.
        pauseMenu(false); // the car fills slots 0-5 anew for the pause menu
        assertEquals(0x2060C0, pixel(menu, 125, 75)); // button_play, not button
        menu.pointerPressed(125, 75);
        assertEquals(0x60A0FF, pixel(menu, 125, 75)); // pressed
        assertEquals(0x20C020, pixel(menu, 160, 110)); // the play icon on it
    }

    @Test
    public void theGameOverTextShowsTheTextSetOnIt() throws Exception {
        ResourceCache.getInstance().putFrame(0, new GFont(GTantra.getFileByteData("/font_verdana.GT"),
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>", true));
        // Slot 5 is left as it was; the game over form uses slot 6.
        slots(new String[] {"button", "button_press", "i_home", "i_replay", "i_play", null, "LevelComplete"});
        Form over = load("/gameOverMenu.menuex", true);
        // Before setText the label draws nothing here.
        assertEquals(0, pixel(over, 162, 100));
        ((TextLabel) ControlUtils.findById(over, 8)).setText("42"); // as CarCanvas.setHighScore
        assertEquals(0xFFFFFF, pixel(over, 162, 100)); // the first digit, 7 wide from x 160
        assertEquals(0xFFFFFF, pixel(over, 173, 100));
        assertEquals(0, pixel(over, 175, 100));
        assertEquals(0xFFFFFF, pixel(over, 148, 100)); // "Score:" ends at x 150
    }
}

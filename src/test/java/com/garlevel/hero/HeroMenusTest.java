package com.garlevel.hero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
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
 * com.garlevel.hero's menu files, loaded, filled and driven as
 * GameCanvas and GameScreen do on a 640x360 screen: their canvases hand the forms key presses
 * only, and their listeners act on events 0 and 2.
 */
public class HeroMenusTest {

    private final Vector events = new Vector();

    @BeforeClass
    public static void device() throws Exception {
        // Started only so that Image.createImage has a device to work on.
        Emulator.start("com.garlevel.util.LogReader", 640, 360); // a device to make images on
    }

    /** Fills the image slots as GameCanvas.loadImage does ("/name.png"), then loads the form. */
    private Form load(String file, int masterW, int masterH, boolean touch, String[] slots) throws Exception {
        // The index in slots is the image id. A null entry leaves its slot empty, so the entries
        // after it keep their ids.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] != null) {
                ResourceCache.getInstance().putImage(i, Image.createImage("/" + slots[i] + ".png"));
            }
        }
        // The menu's master size is scaled to the 640x360 screen; touch chooses the touch layout.
        Form form = ControlUtils.loadMenu(GTantra.getFileByteData(file), masterW, masterH, 640, 360, touch);
        form.setListener(new Listener() {
            public void onAction(CommandEvent event) {
                // Each event is recorded as "type/id", for example "0/2" for an action from
                // control 2.
                events.addElement(event.getType() + "/" + event.getSource().getId());
            }
        });
        // Cleared after the load, so the next menu loads from empty slots.
        ResourceCache.getInstance().clear();
        return form;
    }

    private static void press(Form form, int gameAction) {
        // Key code 0 with a game action, as the canvases hand keys to the forms.
        form.keyPressed(0, gameAction);
    }

    private static void tap(Form form, int x, int y) {
        form.pointerPressed(x, y);
        form.pointerReleased(x, y);
    }

    private static int focus(Form form, int list) {
        return ((Form) ControlUtils.findById(form, list)).getFocusedComponent().getId();
    }

    /** How many pixels of the rectangle the form paints in this colour. */
    private static int count(Form form, int x, int y, int w, int h, int colour) {
        Image image = Image.createImage(640, 360);
        Graphics g = image.getGraphics();
        // A background colour the menus do not use, so every counted pixel was painted by the
        // form.
        g.setColor(0x123456);
        g.fillRect(0, 0, 640, 360);
        form.paint(g);
        int[] rgb = new int[w * h];
        // Offset 0 and scan length w pack the rectangle's rows one after another into rgb.
        image.getRGB(rgb, 0, w, x, y, w, h);
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            // The mask drops the alpha byte before comparing.
            n += (rgb[i] & 0xFFFFFF) == colour ? 1 : 0;
        }
        return n;
    }

    @Test
    public void keysMoveThroughTheListAndFireSendsTheFocusedEntrysEventOnce() throws Exception {
        Form menu = load("/heroMainMenu.menuex", 640, 360, false, new String[] {"button_small", "button_small_p",
                "i_mute", "i_sound", "splash_bg", "i_exit", "play_1", "play2"});
        ((Form) ControlUtils.findById(menu, 1)).selectItem(0, false); // GameCanvas.setState(7)
        press(menu, Canvas.FIRE); // Play
        press(menu, Canvas.DOWN);
        // The list's entries are 2 Play, 3 Sound and 4 Exit.
        assertEquals(3, focus(menu, 1));
        press(menu, Canvas.FIRE); // the sound toggle flips (2), and is activated
        press(menu, Canvas.RIGHT);
        assertEquals(4, focus(menu, 1));
        press(menu, Canvas.DOWN);
        // Moving down from Exit wraps round to Play.
        assertEquals(2, focus(menu, 1)); // wraps
        press(menu, Canvas.UP);
        press(menu, Canvas.FIRE); // Exit
        menu.keyReleased(0, Canvas.FIRE); // a canvas that hands releases too gets no second event
        // Play gives 0/2; the toggle gives 2/3 and then 0/3; Exit gives 0/4; the release adds
        // nothing.
        assertEquals("[0/2, 2/3, 0/3, 0/4]", events.toString());
    }

    @Test
    public void aTapSendsTheEntrysEventOnceAndTheToggleSendsTwo() throws Exception {
        Form menu = load("/ingameMenu.menuex", 640, 360, true, new String[] {"button_small", "button_small_p",
                "play_1", "play2", "i_home", "i_replay", "i_sound", "i_mute"});
        ((Form) ControlUtils.findById(menu, 1)).selectItem(0, false); // GameScreen.setState(6)
        tap(menu, 170, 180); // Resume
        tap(menu, 460, 180); // Sound
        // Resume gives one event, 0/3; the sound toggle gives two, 0/6 and then 2/6.
        assertEquals("[0/3, 0/6, 2/6]", events.toString());
    }

    @Test
    public void theResultMenuShowsTheScoresSetOnItInItsTwoFonts() throws Exception {
        GFont plain = new GFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        GFont digits = new GFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        plain.setColor(0xFFFFFF);
        digits.setColor(0xFF0000);
        ResourceCache.getInstance().putFrame(0, plain); // GameScreen's load: HeroLayout.bgSprite
        ResourceCache.getInstance().putFrame(1, digits); // and scoreFont
        Form menu = load("/quickPlayLost.menuex", 360, 640, true, new String[] {"button_small", "button_small_p",
                null, null, null, null, "i_home", "i_replay"});
        // Before showForm the score band holds no red, so the red counted later comes from the
        // texts set below.
        assertEquals(0, count(menu, 107, 112, 426, 22, 0xFF0000));
        ControlUtils.showForm(menu); // GameScreen.setState(3)
        ((TextLabel) ControlUtils.findById(menu, 6)).setText("" + 42);
        ((TextLabel) ControlUtils.findById(menu, 16)).setText(" " + 97);
        ((Form) ControlUtils.findById(menu, 20)).selectItem(1, false);
        assertTrue(count(menu, 107, 112, 426, 22, 0xFF0000) > 0); // the score
        assertTrue(count(menu, 107, 202, 426, 22, 0xFF0000) > 0); // the best score
        assertTrue(count(menu, 107, 90, 426, 22, 0xFFFFFF) > 0); // "Score"
        assertEquals(23, focus(menu, 20)); // Replay
        assertTrue(ControlUtils.findById(menu, 20).getParent().isVisible()); // GameScreen's guard
        tap(menu, 213, 270); // Home
        assertEquals("[0/21]", events.toString());
    }
}

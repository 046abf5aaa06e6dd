package app.lang;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.testing.Emulator;

import runtime.CommandEvent;
import runtime.ControlUtils;
import runtime.Form;
import runtime.Listener;
import runtime.ResourceCache;

/**
 * 001_app's language screen /languageExport.menuex (its MIDlet is not in the build yet), loaded as
 * LanguageManager.initMenu does on a 240x320 screen: flags in image slots 0-3, the flag font in
 * slot 0, key mode; its listener LangEventHandler acts on 0 from a language and 4 from OK (15).
 */
public class LanguageMenuTest {

    private static final int RED = 0xFF0000;

    private final Vector events = new Vector();

    private Form menu;

    @BeforeClass
    public static void device() throws Exception {
        Emulator.start("com.garlevel.util.LogReader", 240, 320); // a device to make images on
    }

    @Before
    public void load() throws Exception {
        // The flag font must be in frame slot 0 before the menu is loaded.
        ResourceCache.getInstance().putFrame(0, new GFont(Font.getDefaultFont()));
        for (int i = 0; i < 4; i++) {
            // The flags are solid red and 48x32, so redPixels can count one whole: 1536 pixels.
            Image flag = Image.createImage(48, 32);
            Graphics g = flag.getGraphics();
            g.setColor(RED);
            g.fillRect(0, 0, 48, 32);
            ResourceCache.getInstance().putImage(i, flag);
        }
        menu = ControlUtils.loadMenu(GTantra.getFileByteData("/languageExport.menuex"), 240, 320, 240, 320, false);
        ControlUtils.layout(menu); // MenuLoader.prepareMenu
        menu.setListener(new Listener() {
            public void onAction(CommandEvent event) {
                events.addElement(event.getType() + "/" + event.getSource().getId());
            }
        });
    }

    private void press(int gameAction) {
        // The key code is 0, so only the game action moves the menu.
        menu.keyPressed(0, gameAction);
    }

    private void tap(int x, int y) {
        menu.pointerPressed(x, y);
        // A tap is a press and a release at the same point.
        menu.pointerReleased(x, y);
    }

    /** The language LangEventHandler takes on OK: the focused entry of list 1. */
    private int focus() {
        return ((Form) ControlUtils.findById(menu, 1)).getFocusedComponent().getId();
    }

    private int redPixels(int x, int y, int w, int h) {
        // A fresh image is made on each call, and the whole menu is painted.
        Image screen = Image.createImage(240, 320);
        menu.paint(screen.getGraphics());
        int[] rgb = new int[w * h];
        screen.getRGB(rgb, 0, w, x, y, w, h);
        int n = 0;
        for (int i = 0; i < rgb.length; i++) {
            n += (rgb[i] & 0xFFFFFF) == RED ? 1 : 0;
        }
        return n;
    }

    @Test
    public void keysMoveThroughTheLanguagesAndFireSendsTheFocusedOnesIdOnce() {
        // The languages are ids 2, 5, 8 and 11. Focus starts on 2, and DOWN steps to the next.
        assertEquals(2, focus());
        press(Canvas.DOWN);
        assertEquals(5, focus());
        press(Canvas.RIGHT);
        // RIGHT moved nothing, since DOWN from 5 goes on to 8 and then to 11.
        press(Canvas.DOWN);
        assertEquals(11, focus());
        press(Canvas.DOWN);
        assertEquals(2, focus()); // wraps inside the list
        press(Canvas.UP);
        // UP wrapped from 2 to 11, and a held UP moves on once more to 8.
        menu.keyRepeated(0, Canvas.UP); // held
        assertEquals(8, focus());
        press(Canvas.FIRE);
        menu.keyReleased(0, Canvas.FIRE);
        // A press and release of FIRE send one event: type 0 from id 8.
        assertEquals("[0/8]", events.toString());
    }

    @Test
    public void aTapOnOkSendsFourAndOnALanguageZero() {
        tap(120, 295); // OK
        // OK sends type 4 from id 15 and leaves the list's focus where it was.
        assertEquals("[4/15]", events.toString());
        assertEquals(2, focus());
        tap(120, 110); // Thai, the list's second entry
        assertEquals("[4/15, 0/5]", events.toString());
    }

    @Test
    public void aHiddenOrUnselectableLanguageIsPassedOverAndAHiddenOneIsNotShown() {
        // Thai's flag is at (20, 85), all 1536 pixels red.
        assertEquals(32 * 48, redPixels(10 + 10, 20 + 65, 48, 32)); // Thai's flag
        ControlUtils.findById(menu, 5).setHidden(true);
        ControlUtils.findById(menu, 8).setSelectable(false);
        assertEquals(0, redPixels(10 + 10, 20 + 65, 48, 32));
        press(Canvas.DOWN);
        // From 2, DOWN passes over the hidden 5 and the unselectable 8.
        assertEquals(11, focus());
        press(Canvas.UP);
        assertEquals(2, focus());
        // A tap where a hidden entry was sends nothing, as the empty event list at the end shows.
        tap(120, 110); // where Thai was
        // setVisible(true) undoes setHidden, so 5 can take focus again below.
        ControlUtils.findById(menu, 5).setVisible(true);
        ControlUtils.findById(menu, 11).setEnabled(false);
        tap(120, 230); // Latin American Spanish, disabled
        press(Canvas.DOWN);
        assertEquals(5, focus());
        // None of the taps or moves on hidden, unselectable or disabled entries sent an event.
        assertEquals("[]", events.toString());
    }
}

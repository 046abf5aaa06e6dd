package com.garlevel.testing;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.RecordStoreManager;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.MutableImage;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Boots MicroEmulator headless, as org.microemu.app.Headless does (java.awt.headless, record
 * stores in memory), and starts one MIDlet of the suite by class name on a screen of the given
 * size. The suite's classes load through the system class loader, so a test sees them as they are.
 * HTTP goes to a closed port of this machine (the JVM's proxy setting, which MicroEmulator's
 * Connector honours, as it opens http through java.net.URL), so the ad SDK's analytics request
 * to its fixed host fails here and leaves nothing to the network.
 */
public final class Emulator {

    private static RecordStoreManager stores;
    private static Headless headless;

    private Emulator() {
    }

    /** Starts the MIDlet with empty record stores. */
    public static MIDlet start(String midletClass, int width, int height) throws Exception {
        // Clearing the stores makes restart build new, empty in-memory ones.
        stores = null;
        return restart(midletClass, width, height);
    }

    /** Starts the MIDlet again, keeping the record stores of the last start, as a device does. */
    public static MIDlet restart(String midletClass, int width, int height) throws Exception {
        // The headless flag is set before Headless is built, so no window is created.
        System.setProperty("java.awt.headless", "true");
        // Port 9 on this machine is the closed port that all HTTP is sent to.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "9");
        headless = new Headless();
        // Headless keeps its Common private, so it is read by name.
        Field field = Headless.class.getDeclaredField("emulator");
        field.setAccessible(true);
        Common emulator = (Common) field.get(headless);
        emulator.initParams(new ArrayList(Arrays.asList(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", String.valueOf(width), String.valueOf(height), midletClass})),
                new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false),
                J2SEDevice.class);
        // Earlier stores are set before initMIDlet, so the MIDlet reads the data of the last
        // start.
        if (stores != null) {
            emulator.setRecordStoreManager(stores);
        }
        // These are kept for the next restart.
        stores = emulator.getRecordStoreManager();
        emulator.initMIDlet(false);
        // After 5 s this returns anyway, and current() may still be null.
        for (int waited = 0; current() == null && waited < 5000; waited += 10) {
            Thread.sleep(10); // Display.setCurrent takes effect on the event thread
        }
        return running();
    }

    /** The MIDlet that runs now; after a MIDlet ends, that is MicroEmulator's launcher. */
    public static MIDlet running() {
        return MIDletBridge.getCurrentMIDlet();
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    /**
     * The colour (0xRRGGBB) of a pixel of the screen as last painted; -1 before the first paint.
     * A MIDlet of an earlier start paints through the device of the newest start (MicroEmulator's
     * Display repaints through the static DeviceFactory), and may do so before that device has its
     * screen size: the screen image it made then is dropped, for the next paint to make it anew.
     */
    public static int pixel(int x, int y) throws Exception {
        Field field = Headless.class.getDeclaredField("context");
        field.setAccessible(true);
        int[] rgb = new int[1];
        DisplayComponent component = ((EmulatorContext) field.get(headless)).getDisplayComponent();
        MutableImage screen = component.getDisplayImage();
        if (screen == null) {
            return -1;
        }
        DeviceDisplay device = DeviceFactory.getDevice().getDeviceDisplay();
        // A screen image made at another size is stale for this device.
        if (screen.getWidth() != device.getFullWidth() || screen.getHeight() != device.getFullHeight()) {
            Field image = NoUiDisplayComponent.class.getDeclaredField("displayImage");
            image.setAccessible(true);
            image.set(component, null);
            return -1;
        }
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** Whether some pixel of the rectangle x0, y0 to x1, y1 is light: text drawn white, smoothed or not. */
    public static boolean drawn(int x0, int y0, int x1, int y1) throws Exception {
        for (int y = y0; y <= y1; y++) {
            for (int x = x0; x <= x1; x++) {
                if (light(pixel(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Each of the colour's channels 0xC0 or more. */
    public static boolean light(int rgb) {
        return (rgb >> 16 & 0xFF) >= 0xC0 && (rgb >> 8 & 0xFF) >= 0xC0 && (rgb & 0xFF) >= 0xC0;
    }

    /** Waits until the events sent so far (keys, pointer, paints) have been handled on the event thread. */
    public static void settle() throws Exception {
        // The callback runs after every event queued before it, so its count-down marks them as
        // handled.
        CountDownLatch handled = new CountDownLatch(1);
        display().getDisplay().callSerially(handled::countDown);
        if (!handled.await(5, TimeUnit.SECONDS)) {
            throw new AssertionError("the event thread is stuck");
        }
    }

    /** Presses the soft key of the current screen's command with this label. */
    public static void command(String label) throws Exception {
        Displayable screen = current();
        // getCommands is not public, so it is called by reflection.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector list = (Vector) commands.invoke(screen);
        for (int i = 0; i < list.size(); i++) {
            Command command = (Command) list.elementAt(i);
            // The first command whose label matches exactly is the one pressed.
            if (command.getLabel().equals(label)) {
                display().commandAction(command, screen);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    /** Waits until seen holds, looking every 10 ms for about ms; fails if no look saw it. */
    public static void until(Callable<Boolean> seen, int ms) throws Exception {
        // The first look comes before any sleep, so ms 0 means a single look.
        boolean held = seen.call();
        for (int waited = 0; !held && waited < ms; waited += 10) {
            Thread.sleep(10);
            held = seen.call();
        }
        if (!held) {
            throw new AssertionError();
        }
    }

    /** A tap at x, y, handled. */
    public static void tap(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        settle();
    }

    /** The key of a game action pressed and released, handled. */
    public static void key(Canvas canvas, int gameAction) throws Exception {
        display().keyPressed(canvas.getKeyCode(gameAction));
        display().keyReleased(canvas.getKeyCode(gameAction));
        settle();
    }
}

package runtime;

import com.garlevel.util.ValueSerializer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loads .menuex forms and holds the helpers their controls read and draw with. A form is laid out
 * for a master screen size; loadMenu scales its points and sizes to the real screen.
 */
public final class ControlUtils {

    /**
     * These stay 1 until the first loadMenu, so scaleX and scaleY do not divide by zero before a
     * form is read.
     */
    private static int masterWidth = 1;
    private static int masterHeight = 1;
    private static int screenWidth = 1;
    private static int screenHeight = 1;

    /** The forms loaded, by their id: the last one of each id (getControl). */
    private static final Hashtable forms = new Hashtable();

    private ControlUtils() {
    }

    /** The control with this id in the form of this id loaded last, or null. */
    public static Component getControl(int formId, int controlId) {
        Form form = (Form) forms.get(new Integer(formId));
        return form == null ? null : findById(form, controlId);
    }

    public static Form getParent(Component c) {
        return c.getParent();
    }

    /** The size a layout measures a control by: its own. */
    public static int getPreferredWidth(Component c) {
        return c.getWidth();
    }

    public static int getPreferredHeight(Component c) {
        return c.getHeight();
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }

    /** A layout's value given in hundredths of a screen size (the layouts' padding, margin and points), in pixels of that size. */
    public static int scale(int percent, int size) {
        // For example, scale(25, 240) is 60. Integer division drops the remainder, so scale(33,
        // 100) is 33.
        return percent * size / 100;
    }

    /**
     * Reads the form a .menuex file holds, made for a masterW x masterH screen, for a screenW x
     * screenH one. The images and fonts its controls name are taken from the ResourceCache now, so
     * the cache slots may be filled anew for the next form. A touch form shows no focus until a key
     * moves it; otherwise the first focusable control has it.
     */
    public static Form loadMenu(byte[] data, int masterW, int masterH, int screenW, int screenH, boolean touch)
            throws IOException {
        // These are set before reading because each control's load scales its master sizes with
        // scaleX and scaleY while the stream is read, as Form.load does for its width and height.
        masterWidth = masterW;
        masterHeight = masterH;
        screenWidth = screenW;
        screenHeight = screenH;
        Form form = (Form) ValueSerializer.readValue(new ByteArrayInputStream(data), EntityFactory.getInstance());
        // A later form with the same id replaces this one for getControl.
        forms.put(new Integer(form.getId()), form);
        // Layout runs after reading, when every size is known. Focus is reset after layout.
        layout(form);
        form.resetFocus(touch);
        return form;
    }

    /**
     * Places each control of the form, and of the forms in it, with its anchor on its point. Run
     * again after a control's size has changed.
     */
    public static void layout(Form form) {
        for (int i = 0; i < form.getChildCount(); i++) {
            Component c = form.getChild(i);
            // A form inside a form places its own children through its own layout, which a
            // subclass may override.
            if (c instanceof Form) {
                ((Form) c).layout();
            }
            c.x = form.marginX + c.anchorX;
            if ((c.anchor & Graphics.HCENTER) != 0) {
                // For example, HCENTER with anchorX 100, width 40 and margin 0 gives x = 80.
                c.x -= c.getWidth() >> 1;
            } else if ((c.anchor & Graphics.RIGHT) != 0) {
                c.x -= c.getWidth();
            }
            c.y = form.marginY + c.anchorY;
            if ((c.anchor & Graphics.VCENTER) != 0) {
                c.y -= c.getHeight() >> 1;
            } else if ((c.anchor & Graphics.BOTTOM) != 0) {
                c.y -= c.getHeight();
            }
        }
    }

    /** Readies a form to be shown (again): nothing pressed, and each control told. */
    public static void showForm(Form form) {
        form.onEnter();
    }

    /** The control with this id in the form or the forms in it, or null. */
    public static Component findById(Form form, int id) {
        for (int i = 0; i < form.getChildCount(); i++) {
            Component c = form.getChild(i);
            if (c.getId() == id) {
                return c;
            }
            // The search is depth-first in file order, so if ids repeat the first match wins.
            if (c instanceof Form && (c = findById((Form) c, id)) != null) {
                return c;
            }
        }
        return null;
    }

    public static int scaleX(int masterX) {
        // Multiplying before dividing keeps precision. With master 240 and screen 320, scaleX(120)
        // is 160.
        return masterX * screenWidth / masterWidth;
    }

    public static int scaleY(int masterY) {
        return masterY * screenHeight / masterHeight;
    }

    /** An n-byte big-endian number; 4 bytes give an int with its sign. */
    public static int readUnsigned(ByteArrayInputStream is, int n) throws IOException {
        int value = 0;
        for (int i = 0; i < n; i++) {
            // At the end of the stream read gives -1, which sets every bit of the value.
            value = (value << 8) | is.read();
        }
        return value;
    }

    /** An n-byte big-endian number with its sign. */
    public static int readSigned(ByteArrayInputStream is, int n) throws IOException {
        // The shift pair spreads the top bit of the n bytes. One byte 0xFF gives -1, and n = 4
        // shifts by 0.
        return readUnsigned(is, n) << (32 - 8 * n) >> (32 - 8 * n);
    }

    /** The layouts' names: readInt and readValue = readSigned, readUnsignedInt = readUnsigned. */
    public static int readInt(ByteArrayInputStream is, int n) throws IOException {
        return readSigned(is, n);
    }

    public static int readValue(ByteArrayInputStream is, int n) throws IOException {
        return readSigned(is, n);
    }

    public static int readUnsignedInt(ByteArrayInputStream is, int n) throws IOException {
        return readUnsigned(is, n);
    }

    /** A colour, 4 bytes (-1 none). */
    public static int readColor(ByteArrayInputStream is) throws IOException {
        return readUnsigned(is, 4);
    }

    /** Arrays as values of the tagged stream (ValueSerializer's tags 8, 10 and 9). */
    public static int[] readIntArray(ByteArrayInputStream is) throws IOException {
        return (int[]) ValueSerializer.readValue(is, EntityFactory.getInstance());
    }

    public static boolean[] readBooleanArray(ByteArrayInputStream is) throws IOException {
        return (boolean[]) ValueSerializer.readValue(is, EntityFactory.getInstance());
    }

    public static int[][] readMatrix(ByteArrayInputStream is) throws IOException {
        return (int[][]) ValueSerializer.readValue(is, EntityFactory.getInstance());
    }

    public static boolean readBoolean(ByteArrayInputStream is) throws IOException {
        return readUnsigned(is, 1) != 0;
    }

    /** A 2-byte length and that many bytes of UTF-8; length 0 is no text (null). */
    public static String readString(ByteArrayInputStream is) throws IOException {
        // readUTF takes the 2-byte length and the bytes from this same stream. It throws
        // EOFException if the stream ends first.
        String s = new DataInputStream(is).readUTF();
        return s.length() == 0 ? null : s;
    }

    /** The colour of a file's colour value (0xRRGGBB; a top byte is dropped). */
    public static int resolveColor(int color) {
        // -1 (none) becomes 0xFFFFFF, so callers test for -1 before they resolve a colour.
        return color & 0xFFFFFF;
    }

    public static int getColor(int color) {
        return resolveColor(color);
    }

    public static int getImageWidth(Image image) {
        return image.getWidth();
    }

    public static int getImageHeight(Image image) {
        return image.getHeight();
    }

    public static void drawImage(Graphics g, Image image, int x, int y) {
        g.drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
    }
}

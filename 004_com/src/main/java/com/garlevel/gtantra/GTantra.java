package com.garlevel.gtantra;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A sprite sheet read from a .GT file: frames cut from the sheet's image and animations made of
 * frames. The .GT file is text, one entry a line:
 * <pre>
 * image /name.png       one image per palette; palette i draws from the i-th image, else the first
 * height H              the common char height of a font (default: the tallest frame)
 * frame X Y W H OX OY   a frame: its rectangle in the image and its draw offset from the draw point
 * rect N X Y W H        rectangle N of the frame above it (e.g. 0 the body, 1 the attack), from the draw point
 * anim F F F ...        an animation: the frame ids it shows, one a tick
 * </pre>
 * Frames and animations are numbered from 0 in the order they stand; '#' starts a comment line.
 */
public class GTantra {
    /**
     * Frame widths and heights, by frame id.
     */
    public int[] _width;
    public int[] _height;
    /**
     * The common height of the chars when this sheet is a font.
     */
    public int _iCharCommanHeight;

    private Image[] images;
    private int[][] frames;
    private int[][] anims;
    private Vector rects;
    private int pallete;

    /**
     * Reads the sheet; caching is accepted as the callers pass it, the images are made here either way.
     */
    public void Load(byte[] data, boolean caching) {
        Vector imageList = new Vector(), frameList = new Vector(), animList = new Vector();
        // One rect list per frame, at the frame's index, so getCollisionRect finds a frame's rects
        // by its id.
        rects = new Vector();
        // Reset so that a reload without a "height" line falls back to the tallest frame.
        _iCharCommanHeight = 0;
        int start = 0;
        String text = new String(data);
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            String line = text.substring(start, end).trim();
            start = end + 1;
            int space = line.indexOf(' ');
            // Blank lines, '#' lines and lines with no space are skipped. Unknown keys are ignored
            // below.
            if (line.length() == 0 || line.charAt(0) == '#' || space < 0) {
                continue;
            }
            String key = line.substring(0, space);
            String value = line.substring(space + 1).trim();
            if (key.equals("image")) {
                try {
                    // The order of image lines gives the palette numbers, from 0.
                    imageList.addElement(Image.createImage(value));
                } catch (java.io.IOException e) {
                    // Image.createImage throws IOException when the path is not found, and here
                    // that aborts the whole load.
                    throw new RuntimeException("GT image " + value + " not found");
                }
            } else if (key.equals("height")) {
                _iCharCommanHeight = Integer.parseInt(value);
            } else if (key.equals("frame")) {
                frameList.addElement(numbers(value));
                // A rect line attaches to the last frame read. One before any frame makes
                // lastElement throw NoSuchElementException.
                rects.addElement(new Vector());
            } else if (key.equals("rect")) {
                ((Vector) rects.lastElement()).addElement(numbers(value));
            } else if (key.equals("anim")) {
                animList.addElement(numbers(value));
            }
        }
        images = new Image[imageList.size()];
        imageList.copyInto(images);
        frames = new int[frameList.size()][];
        frameList.copyInto(frames);
        anims = new int[animList.size()][];
        animList.copyInto(anims);
        _width = new int[frames.length];
        _height = new int[frames.length];
        int tallest = 0;
        for (int i = 0; i < frames.length; i++) {
            // These are copies of W and H, so setFrameSize changes the reported sizes but not the
            // drawn region.
            _width[i] = frames[i][2];
            _height[i] = frames[i][3];
            tallest = Math.max(tallest, _height[i]);
        }
        // An explicit "height 0" also falls back to the tallest frame.
        if (_iCharCommanHeight == 0) {
            _iCharCommanHeight = tallest;
        }
    }

    /**
     * Runs of spaces are skipped, and a word that is not a number throws NumberFormatException.
     */
    private static int[] numbers(String value) {
        Vector list = new Vector();
        int start = 0;
        while (start < value.length()) {
            int end = value.indexOf(' ', start);
            if (end < 0) {
                end = value.length();
            }
            if (end > start) {
                list.addElement(value.substring(start, end));
            }
            start = end + 1;
        }
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = Integer.parseInt((String) list.elementAt(i));
        }
        return result;
    }

    /**
     * Frees the sheet; Load reads one again.
     */
    public void unload() {
        // _width, _height and the char height are kept. Drawing or reading frames throws until
        // Load runs again.
        images = null;
        frames = null;
        anims = null;
        rects = null;
    }

    /**
     * The whole resource at path, or null when there is none.
     */
    public static byte[] getFileByteData(String path) {
        try {
            // A path without a leading '/' is looked up relative to the com/garlevel/gtantra
            // package.
            InputStream in = GTantra.class.getResourceAsStream(path);
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int read = in.read(buffer); read > 0; read = in.read(buffer)) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /**
     * Selects the palette the next frames are drawn in.
     */
    public void setCurrentPallete(int pallete) {
        // Not checked here. For a palette beyond the last image, drawFrame and getFrameImage fall
        // back to the first image.
        this.pallete = pallete;
    }

    /**
     * Draws a frame with its offset from (x, y), turned by a Sprite transform.
     */
    public void drawFrame(Graphics g, int frame, int x, int y, int transform) {
        int[] f = frames[frame];
        Image image = images[pallete < images.length ? pallete : 0];
        // The offset is added whatever the transform. A 16 by 24 frame with offset (-8, -24) drawn
        // at (50, 100) has its top-left at (42, 76).
        g.drawRegion(image, f[0], f[1], f[2], f[3], transform, x + f[4], y + f[5], Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Draws a whole image at (x, y) by the anchor; flags 8 mirrors it left to right.
     */
    public static void drawImage(Graphics g, Image image, int x, int y, int flags, int anchor) {
        // Only bit 8 of flags is read, and the anchor goes to drawRegion as given.
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(),
                (flags & 8) != 0 ? Sprite.TRANS_MIRROR : Sprite.TRANS_NONE, x, y, anchor);
    }

    /**
     * Gives every frame of the sheet this size, as getFrameWidth/Height report it (002's
     * GameScreen on its map sheet, setFrameSize(13, 24); its one caller shows no more of it).
     */
    public void setFrameSize(int width, int height) {
        for (int i = 0; i < _width.length; i++) {
            _width[i] = width;
            _height[i] = height;
        }
    }

    public int getFrameWidth(int frame) {
        return _width[frame];
    }

    public int getFrameHeight(int frame) {
        return _height[frame];
    }

    /**
     * The frame shown at a tick of an animation: its width and height.
     */
    public int getFrameWidth(int anim, int tick) {
        return _width[anims[anim][tick]];
    }

    public int getFrameHeight(int anim, int tick) {
        return _height[anims[anim][tick]];
    }

    /**
     * A frame cut from the palette's image (the first image where the palette has none).
     */
    public Image getFrameImage(int pallete, int frame) {
        int[] f = frames[frame];
        return Image.createImage(images[pallete < images.length ? pallete : 0], f[0], f[1], f[2], f[3], Sprite.TRANS_NONE);
    }

    /**
     * Puts rectangle n of a frame into out as x, y, w, h from the draw point and returns out; a
     * frame without it gives a zero-size one.
     */
    public int[] getCollisionRect(int frame, int[] out, int n) {
        // Cleared first, so a frame without rectangle n gives zeros.
        for (int i = 0; i < 4; i++) {
            out[i] = 0;
        }
        Vector list = (Vector) rects.elementAt(frame);
        for (int i = 0; i < list.size(); i++) {
            int[] rect = (int[]) list.elementAt(i);
            // If several rects share n, the last one in the file wins.
            if (rect[0] == n) {
                System.arraycopy(rect, 1, out, 0, 4);
            }
        }
        return out;
    }

    public int getAnimationCount() {
        return anims.length;
    }

    public int getAnimationFrameCount(int anim) {
        return anims[anim].length;
    }

    /**
     * The frame id shown at a tick of an animation.
     */
    public int getAnimationFrame(int anim, int tick) {
        return anims[anim][tick];
    }
}

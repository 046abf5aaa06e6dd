package com.garlevel.gtantra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.testing.Emulator;

/** The engine as 004's callers use it: Constants' font_verdana.GT font and CarCanvas' coin.GT animation. */
public class GFontTest {

    private static GFont font;

    @BeforeClass
    public static void load() throws Exception {
        Emulator.start("com.garlevel.util.LogReader", 320, 240); // a device to make images on
        font = new GFont(GTantra.getFileByteData("/font_verdana.GT"),
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>", true);
    }

    @Test
    public void widthsAndLinesFollowTheGlyphSizes() {
        assertEquals(13, font.getFontHeight());
        assertEquals(9 + 7 + 7 + 9 + 5, font.getStringWidth("Ab1 ?")); // upper 9, lower and digit 7, other 5, space = frame 0
        assertEquals(13 + GFont.EXTRA_SPACE_HEIGHT, font.getStringHeight("Ab"));
        assertArrayEquals(new String[] {"Ab Ab", "Ab"}, font.getBoxString("Ab Ab Ab", 41, 100));
        assertArrayEquals(new String[] {"AAA", "AA", "x"}, font.getBoxString("AAAAA\nx", 27, 100));
        assertEquals(3, font.getNumberOfLines("Ab Ab Ab", 40, 100));
    }

    @Test
    public void textAndFramesDrawIntoAnImage() {
        Image image = Image.createImage(100, 30);
        Graphics g = image.getGraphics();
        font.drawString(g, "A", 50, 2, Graphics.TOP | Graphics.RIGHT);
        GTantra coins = new GTantra();
        coins.Load(GTantra.getFileByteData("/coin.GT"), true);
        new GAnim(coins, 0).render(g, 20, 15, 0, true);

        int[] row = new int[100];
        image.getRGB(row, 0, 100, 0, 2, 100, 1);
        assertEquals(0xFFFFFF, row[41] & 0xFFFFFF); // the glyph, 9 wide, ends at the anchor
        assertEquals(0xFFFFFF, row[49] & 0xFFFFFF);
        assertEquals(0xFFFFFF, row[40] & 0xFFFFFF);
        image.getRGB(row, 0, 100, 0, 5, 100, 1);
        assertEquals(0xFFC800, row[10] & 0xFFFFFF); // the coin, 20 wide, centred on x 20
        assertEquals(0xFFC800, row[29] & 0xFFFFFF);
        assertEquals(0xFFFFFF, row[30] & 0xFFFFFF);
    }

    @Test
    public void anAnimationAdvancesToItsEndOrLoops() {
        GTantra coins = new GTantra();
        coins.Load(GTantra.getFileByteData("/coin.GT"), true);
        GAnim spin = new GAnim(coins, 0);
        Graphics g = Image.createImage(40, 40).getGraphics();
        for (int frame = 0; frame < 12; frame++) {
            spin.render(g, 20, 20, 0, true);
        }
        assertFalse(spin.isAnimationOver());
        for (int frame = 0; frame < 5; frame++) {
            spin.render(g, 20, 20, 0, false);
        }
        assertFalse(spin.isAnimationOver());
        spin.render(g, 20, 20, 0, false);
        assertTrue(spin.isAnimationOver());
        spin.reset();
        assertFalse(spin.isAnimationOver());
    }
}

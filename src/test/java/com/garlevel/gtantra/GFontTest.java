package com.garlevel.gtantra;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.garlevel.effectengine.Animation;
import com.garlevel.effectengine.EffectUtil;
import com.garlevel.testing.Emulator;

/**
 * The engine as 004's callers use it (Constants' font_verdana.GT font and CarCanvas' coin.GT
 * animation), as 003's fighters use it (rect sets, sprites played once, effect instances) and as
 * 002's units use it (a group of a sheet's animations with a listener, frame sizes by tick, a frame
 * as an Image).
 */
public class GFontTest {

    /**
     * Loaded once for all tests.
     */
    private static GFont font;

    @BeforeClass
    public static void load() throws Exception {
        // The MIDlet is started only to give a device that can make images.
        Emulator.start("com.garlevel.util.LogReader", 320, 240); // a device to make images on
        font = new GFont(GTantra.getFileByteData("/font_verdana.GT"),
                "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.~<>", true);
    }

    @Test
    public void widthsAndLinesFollowTheGlyphSizes() {
        assertEquals(13, font.getFontHeight());
        assertEquals(9 + 7 + 7 + 9 + 5, font.getStringWidth("Ab1 ?")); // upper 9, lower and digit 7, other 5, space = frame 0
        // A line's height is the 13-pixel font height plus EXTRA_SPACE_HEIGHT.
        assertEquals(13 + GFont.EXTRA_SPACE_HEIGHT, font.getStringHeight("Ab"));
        // "Ab" is 9 + 7 = 16 wide. "Ab Ab" is 16 + 5 + 16 = 37, which fits in 41; one more " Ab"
        // makes 58, which does not.
        assertArrayEquals(new String[] {"Ab Ab", "Ab"}, font.getBoxString("Ab Ab Ab", 41, 100));
        // "AAA" is 3 * 9 = 27, exactly the width. The newline always breaks the line.
        assertArrayEquals(new String[] {"AAA", "AA", "x"}, font.getBoxString("AAAAA\nx", 27, 100));
        assertEquals(3, font.getNumberOfLines("Ab Ab Ab", 40, 100));
    }

    @Test
    public void textAndFramesDrawIntoAnImage() {
        Image image = Image.createImage(100, 30);
        Graphics g = image.getGraphics();
        // TOP | RIGHT puts the glyph's right edge at x 50, so the 9-wide A covers 41 to 49 on row
        // 2.
        font.drawString(g, "A", 50, 2, Graphics.TOP | Graphics.RIGHT);
        GTantra coins = new GTantra();
        coins.Load(GTantra.getFileByteData("/coin.GT"), true);
        // The coin is 20 wide and centred on x 20, covering 10 to 29.
        new GAnim(coins, 0).render(g, 20, 15, 0, true);

        int[] row = new int[100];
        image.getRGB(row, 0, 100, 0, 2, 100, 1);
        assertEquals(0xFFFFFF, row[41] & 0xFFFFFF); // the glyph, 9 wide, ends at the anchor
        assertEquals(0xFFFFFF, row[49] & 0xFFFFFF);
        assertEquals(0xFFFFFF, row[40] & 0xFFFFFF);
        image.getRGB(row, 0, 100, 0, 5, 100, 1);
        assertEquals(0xFFC800, row[10] & 0xFFFFFF); // the coin, 20 wide, centred on x 20
        assertEquals(0xFFC800, row[29] & 0xFFFFFF);
        // x 30, one past the coin, keeps the white of a new mutable image.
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
            // With loop false a render stops at the animation's end instead of wrapping.
            spin.render(g, 20, 20, 0, false);
        }
        assertFalse(spin.isAnimationOver());
        spin.render(g, 20, 20, 0, false);
        assertTrue(spin.isAnimationOver());
        spin.reset();
        assertFalse(spin.isAnimationOver());
    }

    private static GTantra sheet() {
        GTantra sheet = new GTantra(); // two frames cut from the coin image, the first with body and attack rects
        // Frame lines give x, y, width and height in the image. Rect set 0 is the body and set 1
        // the attack. The anim line plays frame 1, then frame 0.
        sheet.Load(("image /coin.GT.png\nframe 0 0 20 20 0 0\nrect 0 2 0 16 20\nrect 1 10 4 10 6\n"
                + "frame 20 0 12 20 0 0\nrect 0 0 0 12 20\nanim 1 0").getBytes(), true);
        return sheet;
    }

    @Test
    public void aFramesRectSetsGiveItsBodyAndAttackRects() {
        GTantra sheet = sheet();
        int[] box = new int[4];
        sheet.getCollisionRect(0, box, 0);
        assertArrayEquals(new int[] {2, 0, 16, 20}, box);
        sheet.getCollisionRect(0, box, 1);
        assertArrayEquals(new int[] {10, 4, 10, 6}, box);
        sheet.getCollisionRect(1, box, 1);
        // A frame without set 1 fills the box with zeros.
        assertArrayEquals(new int[4], box); // no attack rect: a zero-size one
        assertEquals(12, sheet.getFrameWidth(1));
    }

    @Test
    public void aSpritePlayedOnceReportsItsFrameAndFinishes() {
        GAnim sprite = new GAnim(sheet(), 0);
        Image image = Image.createImage(40, 40);
        sprite.paintOnce(image.getGraphics(), 0, 0, 0, false);
        assertTrue(sprite.isRunning());
        // Tick 0 shows frame 1, the 12-wide one; tick 1 shows frame 0, 20 wide, and ends the play.
        assertEquals(1, sprite.getFrameId());
        assertEquals(12, sprite.getWidth());
        sprite.paintOnce(image.getGraphics(), 0, 0, 0, false);
        assertTrue(sprite.isFinished());
        assertFalse(sprite.isRunning());
        assertEquals(1, sprite.getCurrentFrame());
        assertEquals(0, sprite.getFrameId());
        assertEquals(20, sprite.getWidth());
        image = Image.createImage(40, 40);
        // A new, all-white image, so any pixel drawn would show.
        sprite.paintOnce(image.getGraphics(), 0, 0, 0, false); // over: draws nothing
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 5, 5, 1, 1);
        assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);
        sprite.reset();
        // updateFrame moves to the next tick without a Graphics.
        sprite.updateFrame(false); // moves on without drawing
        assertEquals(1, sprite.getFrameId());
        assertFalse(sprite.isFinished());
    }

    @Test
    public void aListenerHearsTheFramesShownAndTheEndOfEachPlay() {
        GTantra sheet = sheet();
        GAnim anim = new AnimationGroup(sheet).getAnimation(0);
        final StringBuffer heard = new StringBuffer();
        anim.setListener(new AnimationListener() {
            public void onFrameEvent(GAnim animation) {
                heard.append(animation.getFrameId()).append(' ');
            }

            public void onAnimationEnd(GAnim animation) {
                heard.append("end").append(animation.getAnimationId()).append(' ');
            }
        });
        Graphics g = Image.createImage(40, 40).getGraphics();
        for (int tick = 0; tick < 4; tick++) {
            anim.render(g, 0, 0, 0, false); // stays on its last frame once over, heard no more
        }
        // Frames 1 then 0, then the end of animation 0; the two later ticks add nothing.
        assertEquals("1 0 end0 ", heard.toString());
        anim.reset();
        heard.setLength(0);
        for (int tick = 0; tick < 4; tick++) {
            anim.render(g, 0, 0, 0, true);
        }
        assertEquals("1 0 end0 1 0 end0 ", heard.toString()); // a looping play ends at each turn
        assertEquals(12, sheet.getFrameWidth(0, 0)); // the frame at tick 0 of animation 0 is frame 1
        assertEquals(20, sheet.getFrameWidth(0, 1));
        int[] box = new int[4];
        // The array passed in is filled and returned, not a new one.
        assertTrue(sheet.getCollisionRect(0, box, 1) == box);
    }

    @Test
    public void aFrameComesOutAsAnImage() {
        GTantra board = new GTantra(); // a frame over the corner of 005's board and its left store
        // The frame is cut from (0, 60) in the image, so its pixel (10, 15) is the image's (10,
        // 75), inside the store that starts at (8, 70).
        board.Load("image /mancalabg.png\nframe 0 60 20 20 0 0".getBytes(), true);
        Image frame = board.getFrameImage(0, 0);
        assertEquals(20, frame.getWidth());
        int[] pixel = new int[1];
        frame.getRGB(pixel, 0, 1, 0, 0, 1, 1);
        assertEquals(0x6b4423, pixel[0] & 0xFFFFFF); // the board
        frame.getRGB(pixel, 0, 1, 10, 15, 1, 1);
        assertEquals(0x4a2e17, pixel[0] & 0xFFFFFF); // the store from (8, 70)
    }

    @Test
    public void anEffectInstanceRendersUntilCompleteAndRestartPlaysItAgain() throws Exception {
        Animation hit = EffectUtil.loadEffect("effect /wheel.effect.png 10 10 3".getBytes()).getEffect(0).createInstance();
        Image image = Image.createImage(40, 40);
        for (int play = 0; play < 2; play++) {
            for (int tick = 0; tick < 3; tick++) {
                assertFalse(hit.isComplete());
                hit.render(image.getGraphics(), 20, 20, false);
            }
            assertTrue(hit.isComplete());
            // restart makes the second play take three renders again.
            hit.restart();
        }
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 20, 20, 1, 1);
        // (20, 20) is the pivot the effect is drawn about.
        assertTrue((pixel[0] & 0xFFFFFF) != 0xFFFFFF); // the wheel drawn about its pivot
    }
}

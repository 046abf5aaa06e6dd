package app.ui.controls;

import runtime.Component;
import runtime.ControlUtils;
import runtime.ResourceCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Progress bar that is either filled according to value / maxValue or, when
 * animated, shows a moving pulse.
 *
 */
public final class ProgressBarControl extends Component {

    /**
     * Color definition for the fill of the bar.
     */
    private int fillColor = -1;

    /**
     * Image for fill of the progress bar.
     *
     */
    private Image fillImage;

    /**
     * Id of the fill image.
     */
    private int fillImageId = -1;

    /**
     * Maximum value.
     */
    private int maxValue = 100;

    /**
     * Current value.
     */
    private int value = 50;

    /**
     * Flag from the progress bar whether it is animated (1) or static (0).
     */
    private int animated;

    /**
     * In case it is animated, then the pulse is a part of the overall width.
     */
    private int pulseWidthPercent = 0x04;

    /**
     * Offset of the moving pulse.
     */
    private int scrollOffset;

    /**
     * Scroll step.
     */
    private int scrollStep = 1;

    /**
     * @param id
     *            control id.
     */
    public ProgressBarControl(int id) {
        super(id);
    }

    /**
     * The caller's clip is saved and restored at the end, because both modes narrow it.
     */
    public final void paint(Graphics g) {
        int cX = g.getClipX();
        int cY = g.getClipY();
        int cW = g.getClipWidth();
        int cH = g.getClipHeight();
        if (this.animated == 1) {
            g.clipRect(0, 0, getContentWidth(), getContentHeight());
            // The pulse is a percentage of the content width, with a minimum of 3 pixels; width
            // 200 at 4 percent gives 8.
            int pW = (getContentWidth() * this.pulseWidthPercent) / 100;
            if (pW < 3) {
                pW = 3;
            }
            // The offset wraps to 0 once it passes the content width, so the pulse advances one
            // step on every paint.
            this.scrollOffset += this.scrollStep;
            if (this.scrollOffset > getContentWidth()) {
                this.scrollOffset = 0;
            }
            g.clipRect(this.scrollOffset, 0, pW, getContentHeight());
            if (this.fillColor != -1) {
                g.setColor(ControlUtils.getColor(this.fillColor));
                g.fillRect(this.scrollOffset, 0, pW, getContentHeight());
            }
            if (fillImage != null) {
                tileImage(g, scrollOffset, 0, pW, getContentHeight(), fillImage);
            }
        } else {
            // Integer percent first, then pixels: value 50 of 200 gives 25, and content width 120
            // then gives 30. maxValue must not be 0.
            int per = (value * 100) / maxValue;
            this.scrollOffset = (getContentWidth() * per) / 100;
            g.clipRect(0, 0, this.scrollOffset, getContentHeight());
            if (this.fillColor != -1) {
                g.setColor(ControlUtils.getColor(this.fillColor));
                g.fillRect(0, 0, this.scrollOffset, getContentHeight());
            }
            if (fillImage != null) {
                tileImage(g, 0, 0, this.scrollOffset, getContentHeight(), fillImage);
            }
        }
        g.setClip(cX, cY, cW, cH);
    }

    /**
     * Tile a image in specified rectangle.
     *
     * @param g
     *            graphic object
     * @param x
     *            horizontal offset
     * @param y
     *            vertical offset (unused, tiling starts at 0)
     * @param width
     *            width of the rectangle
     * @param height
     *            height of the rectangle
     * @param img
     *            source image.
     */
    private static void tileImage(Graphics g, int x, int y, int width, int height, Image img) {
        // The loop runs one image size past the area so the last partial tile still covers the
        // edge; the clip trims the overflow. The y argument is not used.
        final int x2 = x + width + ControlUtils.getImageWidth(img);
        final int xstep = ControlUtils.getImageWidth(img);
        final int y2 = 0 + height + ControlUtils.getImageHeight(img);
        final int ystep = ControlUtils.getImageHeight(img);
        for (int yi = x; yi <= x2; yi += xstep) {
            for (int tileY = 0; tileY <= y2; tileY += ystep) {
                ControlUtils.drawImage(g, img, yi, tileY);
            }
        }
    }

    public final void onEnter() {
        super.onEnter();
        scrollOffset = 0;
    }

    /**
     * Reading order is animated flag, color, 2-byte image id, 2-byte signed maxValue, pulse
     * percent and scroll step. The value is not read and keeps its default of 50.
     */
    public final ByteArrayInputStream load(ByteArrayInputStream bais) throws IOException {
        super.load(bais);
        this.animated = ControlUtils.readSigned(bais, 1);
        this.fillColor = ControlUtils.readColor(bais);

        this.fillImageId = ControlUtils.readUnsigned(bais, 2);
        this.fillImage = ResourceCache.getInstance().getImage(this.fillImageId);

        this.maxValue = ControlUtils.readSigned(bais, 2);
        this.pulseWidthPercent = ControlUtils.readSigned(bais, 1);
        this.scrollStep = ControlUtils.readSigned(bais, 1);
        bais.close();
        return null;
    }
}

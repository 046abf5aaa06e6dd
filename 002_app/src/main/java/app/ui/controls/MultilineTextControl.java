package app.ui.controls;

import com.garlevel.gtantra.GFont;
import runtime.Component;
import runtime.ControlUtils;
import runtime.ResourceCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * Text block wrapped to the content size, with lines and total height cached by layoutText.
 */
public final class MultilineTextControl extends Component {
    /**
     * Painter for the text in the normal mode.
     */
    private GFont textPainter;

    /**
     * Painter for the text in the alternate mode, normal mode if the alternate
     * is not assigned (or painter id is -1).
     */
    private GFont fallbackTextPainter;

    /**
     * Full text of the control.
     */
    private String text = "";

    /**
     * Contains the text that is actually rendered. The split of the full text
     * is cached in order to avoid that the text is split at every render step.
     */
    private String[] lines;

    /**
     * Alignment of the text horizontally.
     */
    private int horizontalAlign = 0;

    /**
     * Alignment of the text vertically.
     */
    private int verticalAlign = 0;

    /**
     * Painter state for the normal mode; -1 is treated as 0.
     */
    private int normalState;

    /**
     * Painter state for the alternative mode; -1 is treated as 0.
     */
    private int alternateState = 0;

    /**
     * Cache the width of the text.
     */
    private int lineWidth;

    /**
     * Cached total height of the text.
     */
    private int totalHeight;

    /**
     * Id of the font used for the normal text, this value can be -1 if a font
     * is not defined.
     */
    private int textPainterId = -1;

    /**
     * Id of the font used for the alternative text, this value can be -1 if a
     * font is not defined.
     */
    private int fallbackTextPainterId = -1;

    /**
     * Constructor.
     */
    public MultilineTextControl() {
        super(-1);
    }

    /**
     * @param id
     *            The control id.
     */
    public MultilineTextControl(int id) {
        super(id);
    }

    /**
     * layout the lines of the text.
     */
    private void layoutText() {
        // Layout is skipped until the control has a size, a painter and text, so lines stays null
        // and paint draws nothing until then.
        if ((getActualWidth() > 0) && (getActualHeight() > 0) && (textPainter != null) && (text != null)) {
            lines = textPainter.getBoxString(text, getContentWidth(), getContentHeight());
            lineWidth = getContentWidth();
            // A zero content width is reported as 100 so getWidth never returns 0 after layout.
            if (lineWidth == 0) {
                lineWidth = 100;
            }
            // Example: 3 lines with a font height of 12 give a totalHeight of 36.
            totalHeight = textPainter.getFontHeight() * lines.length;
        }
    }

    public final void onHeightChanged(int newHeight) {
        super.onHeightChanged(newHeight);
        this.layoutText();
    }

    public final void onWidthChanged(int newWidth) {
        super.onWidthChanged(newWidth);
        this.layoutText();
    }

    /**
     * Set the alternate text painter; a null painter is ignored.
     *
     * @param fallbackTextPainter
     *            the fallbackTextPainter to set
     */
    private void setFallbackTextPainter(GFont fallbackTextPainter) {
        if (fallbackTextPainter != null) {
            this.fallbackTextPainter = fallbackTextPainter;
        }
    }

    /**
     * Returns a placeholder of 20 by 50 until a painter exists; both sizes also set the palette as
     * a side effect.
     */
    public final int getHeight() {
        if (currentTextPainter() == null) {
            return 20;
        }
        return totalHeight;
    }

    public final int getWidth() {
        if (currentTextPainter() == null) {
            return 50;
        }
        return lineWidth;
    }

    /**
     * Get the currently active painter, with a valid state set.
     *
     * @return the reference to the painter.
     */
    private GFont currentTextPainter() {
        // A state of -1 is stored back as 0 the first time it is read.
        GFont currentfont = null;
        if (!isSelected()) {
            currentfont = textPainter;
            if (normalState == -1) {
                normalState = 0;
            }
            if (currentfont != null) {
                currentfont.setColor(normalState);
            }
        } else {
            currentfont = fallbackTextPainter;
            if (alternateState == -1) {
                alternateState = 0;
            }
            if (currentfont != null) {
                currentfont.setColor(alternateState);
            }
        }
        return currentfont;
    }

    public final void paint(Graphics g) {
        GFont currentfont = this.currentTextPainter();
        if ((currentfont == null) || (lines == null)) {
            return;
        }
        // The values are the MIDP Graphics anchors: LEFT 4, HCENTER 1, RIGHT 8, TOP 16, VCENTER 64
        // and BOTTOM 32. Horizontal align 2 means right, 1 centre and anything else left.
        int hoff = 0x04; // left
        if (this.horizontalAlign == 2) {
            hoff = 0x08;
        } else if (this.horizontalAlign == 1) {
            hoff = 0x01;
        }
        int voff = 0;

        if (this.verticalAlign == 2) {
            voff = 0x20 | 0x00;
        } else if (this.verticalAlign == 1) {
            voff = 0x40 | 0x00;
        } else if (this.verticalAlign == 0) {
            voff = 0x10 | 0x00;
        }
        currentfont.drawPage(g, lines, 0, 0, getContentWidth(), getContentHeight(), hoff | voff);
    }

    public final String toString() {
        return "MultilineTextControl-" + getId();
    }

    /**
     * Reading order is text, signed font id, signed fallback font id, normal state, alternate
     * state, horizontal and vertical align, one byte each after the text. Closes the stream and
     * returns null.
     */
    public final ByteArrayInputStream load(ByteArrayInputStream bais) throws IOException {
        super.load(bais);
        this.text = ControlUtils.readString(bais);
        this.layoutText();
        this.textPainterId = ControlUtils.readSigned(bais, 1);
        this.textPainter = ResourceCache.getInstance().getFrame(this.textPainterId);
        // The normal painter becomes the fallback first, so a missing fallback font leaves the
        // selected mode using the normal font.
        if (this.fallbackTextPainter == null) {
            this.setFallbackTextPainter(this.textPainter);
        }
        this.layoutText();
        this.fallbackTextPainterId = ControlUtils.readSigned(bais, 1);
        this.setFallbackTextPainter(ResourceCache.getInstance().getFrame(this.fallbackTextPainterId));
        this.normalState = ControlUtils.readSigned(bais, 1);
        if (this.alternateState == -1) {
            this.alternateState = this.normalState;
        }
        // This read always overwrites alternateState, so the value copied just above does not
        // survive.
        this.alternateState = ControlUtils.readSigned(bais, 1);
        this.horizontalAlign = ControlUtils.readSigned(bais, 1);
        this.verticalAlign = ControlUtils.readSigned(bais, 1);
        bais.close();
        return null;
    }

    public final void dispose() {
        super.dispose();
        fallbackTextPainter = null;
        textPainter = null;
        text = null;
        lines = null;
    }
}

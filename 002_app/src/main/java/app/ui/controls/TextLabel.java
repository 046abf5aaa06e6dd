package app.ui.controls;

import com.garlevel.gtantra.GFont;

import runtime.Component;
import runtime.ControlUtils;
import runtime.ResourceCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A line of text (type 1000) in a box of fixed size, drawn with a font of the ResourceCache at the
 * box's top (below its top margin), aligned in it by the text anchor (Graphics LEFT, HCENTER or
 * RIGHT with TOP).
 */
public final class TextLabel extends Component {

    private String text;

    private GFont font;

    private int width;

    private int height;

    private int textAnchor;

    private int topMargin;

    /** 0 top, 1 centred, 2 bottom in the box (set by the game; a file's label is at the top). */
    private int verticalAlignment;

    /**
     * -1 means no fill, so white must be given as 0xFFFFFF.
     */
    private int backgroundColor = -1;

    private Image backgroundImage;

    public TextLabel(int id) {
        super(id);
    }

    /** A label a control draws inside itself (hud.LevelButton's cost), set up by its owner. */
    public TextLabel() {
        // Id -1: it belongs to no file's id list.
        super(-1);
    }

    public final void setFont(GFont font) {
        this.font = font;
    }

    public final void setHorizontalAlignment(int alignment) {
        setAlignment(alignment);
    }

    public final void setVerticalAlignment(int alignment) {
        verticalAlignment = alignment;
    }

    /** The box's size. */
    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final void setPreferredWidth(int width) {
        this.width = width;
    }

    public final void setPreferredHeight(int height) {
        this.height = height;
    }

    /** The size the text needs, padding included. */
    public final int getWidth2() {
        // Measured from the text, not the box: with no text or font only the padding counts.
        return (text == null || font == null ? 0 : font.getStringWidth(text)) + getLeftPadding() + getRightPadding();
    }

    public final int getHeight2() {
        return (font == null ? 0 : font.getFontHeight()) + getTopPadding() + getBottomPadding();
    }

    /** Painted under the text: a colour (-1 none), then an image at the box's corner (null none). */
    public final void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public final void setBackgroundImage(Image image) {
        backgroundImage = image;
    }

    public final void setText(String text) {
        this.text = text;
    }

    /** Moves the text this far down in its box. */
    public final void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    /** 0 left, 1 centred, 2 right in the box. */
    public final void setAlignment(int alignment) {
        // Any value but 1 or 2 gives left.
        textAnchor = Graphics.TOP | (alignment == 1 ? Graphics.HCENTER : alignment == 2 ? Graphics.RIGHT : Graphics.LEFT);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final void paint(Graphics g) {
        if (backgroundColor != -1) {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, width, height);
        }
        if (backgroundImage != null) {
            ControlUtils.drawImage(g, backgroundImage, 0, 0);
        }
        if (text == null || font == null) {
            return;
        }
        int x = getLeftPadding();
        if ((textAnchor & Graphics.HCENTER) != 0) {
            // The centre anchor needs x at the content's middle. Example: left padding 4, content
            // width 100 gives x 54.
            x += getContentWidth() >> 1;
        } else if ((textAnchor & Graphics.RIGHT) != 0) {
            x += getContentWidth();
        }
        int y = getTopPadding() + topMargin;
        if (verticalAlignment != 0) {
            // Shift 1 halves the free space, shift 0 takes it whole, so any non-zero value but 1
            // puts the text at the bottom. Example: content height 40, font 16: centred 12 down,
            // bottom 24 down, both after topMargin.
            y += (getContentHeight() - font.getFontHeight()) >> (verticalAlignment == 1 ? 1 : 0);
        }
        font.drawString(g, text, x, y, textAnchor);
    }

    /**
     * After the common fields: the box's width and height on the master screen (2 bytes each), the
     * font slot (1; 255 for none), the text anchor (1), then the text.
     */
    public final ByteArrayInputStream load(ByteArrayInputStream bais) throws IOException {
        super.load(bais);
        // Sizes are given on the 240 by 320 master screen and scaled to the device's pixels here.
        width = ControlUtils.scaleX(ControlUtils.readUnsigned(bais, 2));
        height = ControlUtils.scaleY(ControlUtils.readUnsigned(bais, 2));
        font = ResourceCache.getInstance().getFrame(ControlUtils.readUnsigned(bais, 1));
        // The byte holds Graphics anchor bits, not the 0, 1 or 2 of setAlignment. paint tests
        // those bits as they come. A loaded label keeps vertical alignment 0.
        textAnchor = ControlUtils.readUnsigned(bais, 1);
        text = ControlUtils.readString(bais);
        return bais;
    }
}

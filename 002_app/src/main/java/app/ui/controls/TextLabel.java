package app.ui.controls;

import com.garlevel.gtantra.GFont;

import runtime.Component;
import runtime.ControlUtils;
import runtime.ResourceCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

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

    public TextLabel(int id) {
        super(id);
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
        textAnchor = Graphics.TOP | (alignment == 1 ? Graphics.HCENTER : alignment == 2 ? Graphics.RIGHT : Graphics.LEFT);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final void paint(Graphics g) {
        if (text == null || font == null) {
            return;
        }
        int x = getLeftPadding();
        if ((textAnchor & Graphics.HCENTER) != 0) {
            x += getContentWidth() >> 1;
        } else if ((textAnchor & Graphics.RIGHT) != 0) {
            x += getContentWidth();
        }
        font.drawString(g, text, x, getTopPadding() + topMargin, textAnchor);
    }

    /**
     * After the common fields: the box's width and height on the master screen (2 bytes each), the
     * font slot (1; 255 for none), the text anchor (1), then the text.
     */
    public final ByteArrayInputStream load(ByteArrayInputStream bais) throws IOException {
        super.load(bais);
        width = ControlUtils.scaleX(ControlUtils.readUnsigned(bais, 2));
        height = ControlUtils.scaleY(ControlUtils.readUnsigned(bais, 2));
        font = ResourceCache.getInstance().getFrame(ControlUtils.readUnsigned(bais, 1));
        textAnchor = ControlUtils.readUnsigned(bais, 1);
        text = ControlUtils.readString(bais);
        return bais;
    }
}

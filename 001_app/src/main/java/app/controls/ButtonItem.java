package app.controls;

import com.garlevel.gtantra.GFont;

import runtime.Component;
import runtime.ControlUtils;
import runtime.ResourceCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A button with text (type 1016): a box of fixed size with its image, or its pressed image while
 * FIRE or a finger is down on it, and its text over it, broken into lines to fit the box less the
 * horizontal and vertical text padding, centred.
 */
public final class ButtonItem extends Component {

    private int width;

    private int height;

    private Image image;

    private Image pressedImage;

    private GFont font;

    private String text;

    private int horizontalPadding;

    private int verticalPadding;

    public ButtonItem(int id) {
        super(id);
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setHorizontalPadding(int padding) {
        horizontalPadding = padding;
    }

    public final void setVerticalPadding(int padding) {
        verticalPadding = padding;
    }

    public final int getWidth() {
        // The size is the box read in load, already scaled. The image size and the text never
        // change it.
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final void paint(Graphics g) {
        Image i = isPressed() && pressedImage != null ? pressedImage : image;
        if (i != null) {
            ControlUtils.drawImage(g, i, getLeftPadding(), getTopPadding());
        }
        if (text != null && font != null) {
            // The text area is the content shrunk by the padding on both sides. For example,
            // content 100 wide with padding 8 leaves 84.
            font.drawPage(g, text, getLeftPadding() + horizontalPadding, getTopPadding() + verticalPadding,
                    getContentWidth() - 2 * horizontalPadding, getContentHeight() - 2 * verticalPadding,
                    Graphics.HCENTER | Graphics.BASELINE); // GFont.drawPage centres lines on BASELINE
        }
    }

    /**
     * After the common fields: the box's width and height on the master screen (2 bytes each), the
     * image and pressed image slots (2 bytes each; 65535 for none), the font slot (1; 255 for
     * none), then the text.
     */
    public final ByteArrayInputStream load(ByteArrayInputStream bais) throws IOException {
        super.load(bais);
        // Both sizes are given for the master screen and scaled to this one. The images are not
        // scaled here.
        width = ControlUtils.scaleX(ControlUtils.readUnsigned(bais, 2));
        height = ControlUtils.scaleY(ControlUtils.readUnsigned(bais, 2));
        image = ResourceCache.getInstance().getImage(ControlUtils.readUnsigned(bais, 2));
        pressedImage = ResourceCache.getInstance().getImage(ControlUtils.readUnsigned(bais, 2));
        // The font is taken from the frame slots, one byte wide, unlike the two-byte image slots.
        font = ResourceCache.getInstance().getFrame(ControlUtils.readUnsigned(bais, 1));
        text = ControlUtils.readString(bais);
        return bais;
    }
}

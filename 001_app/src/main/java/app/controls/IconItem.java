package app.controls;

import runtime.Component;
import runtime.ControlUtils;
import runtime.ResourceCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** An icon (type 2010): one image of the ResourceCache, shown or hidden by the game. */
public final class IconItem extends Component {

    private Image image;

    public IconItem(int id) {
        super(id);
    }

    public final int getWidth() {
        // Without an image, the size is the paddings alone.
        return (image == null ? 0 : ControlUtils.getImageWidth(image)) + getLeftPadding() + getRightPadding();
    }

    public final int getHeight() {
        return (image == null ? 0 : ControlUtils.getImageHeight(image)) + getTopPadding() + getBottomPadding();
    }

    public final void paint(Graphics g) {
        if (image != null) {
            ControlUtils.drawImage(g, image, getLeftPadding(), getTopPadding());
        }
    }

    /** After the common fields: the image slot (2 bytes; 65535 for none). */
    public final ByteArrayInputStream load(ByteArrayInputStream bais) throws IOException {
        super.load(bais);
        // This must be read right after the common fields.
        image = ResourceCache.getInstance().getImage(ControlUtils.readUnsigned(bais, 2));
        return bais;
    }
}

package app.ui.controls;

import runtime.Component;
import runtime.ControlUtils;
import runtime.ResourceCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The control that closes a popup form (type 1001): an image, and another over it while it has
 * the focus. Its event closes the form (002's shop: GameTouchListener goes back to play on it).
 */
public final class Popup extends Component {

    private Image image;

    private Image selectedImage;

    public Popup(int id) {
        super(id);
    }

    public final int getWidth() {
        // With no image the control is 0 by 0 and paints nothing.
        return image == null ? 0 : image.getWidth();
    }

    public final int getHeight() {
        return image == null ? 0 : image.getHeight();
    }

    public final void paint(Graphics g) {
        if (image != null) {
            ControlUtils.drawImage(g, image, 0, 0);
        }
        // Drawn over the normal image, not instead of it, so its transparent parts show the normal
        // image.
        if (isSelected() && selectedImage != null) {
            ControlUtils.drawImage(g, selectedImage, 0, 0);
        }
    }

    /** After the common fields: the image and the focused look's image slots (2 bytes each, 65535 none). */
    public final ByteArrayInputStream load(ByteArrayInputStream bais) throws IOException {
        super.load(bais);
        // Both slots are always read, in this order, so the stream is at the next control's bytes
        // when load returns.
        image = ResourceCache.getInstance().getImage(ControlUtils.readUnsigned(bais, 2));
        selectedImage = ResourceCache.getInstance().getImage(ControlUtils.readUnsigned(bais, 2));
        return bais;
    }
}

package app.controls;

import runtime.Component;
import runtime.ControlUtils;
import runtime.ResourceCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image button (type 1015): its image, or its pressed image while FIRE or a finger is down on
 * it, with an overlay icon centred on top. One that cannot take the focus is a plain image.
 */
public final class Button extends Component {

    private Image image;

    private Image pressedImage;

    private Image overlayImage;

    public Button(int id) {
        super(id);
    }

    public final int getWidth() {
        Image i = image != null ? image : overlayImage;
        return (i == null ? 0 : ControlUtils.getImageWidth(i)) + getLeftPadding() + getRightPadding();
    }

    public final int getHeight() {
        Image i = image != null ? image : overlayImage;
        return (i == null ? 0 : ControlUtils.getImageHeight(i)) + getTopPadding() + getBottomPadding();
    }

    public final void paint(Graphics g) {
        Image i = isPressed() && pressedImage != null ? pressedImage : image;
        if (i != null) {
            ControlUtils.drawImage(g, i, getLeftPadding(), getTopPadding());
        }
        if (overlayImage != null) {
            ControlUtils.drawImage(g, overlayImage, getWidth() - ControlUtils.getImageWidth(overlayImage) >> 1,
                    getHeight() - ControlUtils.getImageHeight(overlayImage) >> 1);
        }
    }

    /**
     * After the common fields: the image, pressed image and overlay slots of the ResourceCache (2
     * bytes each; 65535 for none).
     */
    public final ByteArrayInputStream load(ByteArrayInputStream bais) throws IOException {
        super.load(bais);
        image = ResourceCache.getInstance().getImage(ControlUtils.readUnsigned(bais, 2));
        pressedImage = ResourceCache.getInstance().getImage(ControlUtils.readUnsigned(bais, 2));
        overlayImage = ResourceCache.getInstance().getImage(ControlUtils.readUnsigned(bais, 2));
        return bais;
    }
}

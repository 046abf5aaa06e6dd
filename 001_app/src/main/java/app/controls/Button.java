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
 * it, or its selected image while it has the focus, with its focus image (a highlight) while it
 * has the focus and an overlay icon centred on top. One that cannot take the focus is a plain image.
 */
public final class Button extends Component {

    private Image image;

    private Image pressedImage;

    private Image overlayImage;

    private Image focusImage;

    private Image selectedImage;

    public Button(int id) {
        super(id);
    }

    public final void setImage(Image image) {
        this.image = image;
    }

    public final void setPressedImage(Image pressedImage) {
        this.pressedImage = pressedImage;
    }

    public final void setFocusImage(Image focusImage) {
        this.focusImage = focusImage;
    }

    public final void setSelectedImage(Image selectedImage) {
        this.selectedImage = selectedImage;
    }

    public final void setOverlayImage(Image overlayImage) {
        this.overlayImage = overlayImage;
    }

    public final int getWidth() {
        // The size comes from the image, or from the overlay when there is none. The pressed,
        // selected and focus images never change it. With neither image, only the paddings count.
        Image i = image != null ? image : overlayImage;
        return (i == null ? 0 : ControlUtils.getImageWidth(i)) + getLeftPadding() + getRightPadding();
    }

    public final int getHeight() {
        Image i = image != null ? image : overlayImage;
        return (i == null ? 0 : ControlUtils.getImageHeight(i)) + getTopPadding() + getBottomPadding();
    }

    public final void paint(Graphics g) {
        // The pressed image wins over the selected one. A state without its own image falls back
        // to the plain image.
        Image i = isPressed() && pressedImage != null ? pressedImage
                : isSelected() && selectedImage != null ? selectedImage : image;
        if (i != null) {
            ControlUtils.drawImage(g, i, getLeftPadding(), getTopPadding());
        }
        if (isSelected()) {
            // The focus image is drawn after the button's image and before the overlay, so the
            // overlay always stays on top.
            drawCentred(g, focusImage);
        }
        drawCentred(g, overlayImage);
    }

    private void drawCentred(Graphics g, Image i) {
        if (i != null) {
            // Shift binds looser than minus, so this is (box - image) / 2 over the whole box,
            // paddings included. For example, a box 40 wide and an image 10 wide give x 15.
            ControlUtils.drawImage(g, i, getWidth() - ControlUtils.getImageWidth(i) >> 1,
                    getHeight() - ControlUtils.getImageHeight(i) >> 1);
        }
    }

    /**
     * After the common fields: the image, pressed image and overlay slots of the ResourceCache (2
     * bytes each; 65535 for none).
     */
    public final ByteArrayInputStream load(ByteArrayInputStream bais) throws IOException {
        super.load(bais);
        // The reads must stay in this order to match the stream. The focus and selected images are
        // not in it and come only from their setters.
        image = ResourceCache.getInstance().getImage(ControlUtils.readUnsigned(bais, 2));
        pressedImage = ResourceCache.getInstance().getImage(ControlUtils.readUnsigned(bais, 2));
        overlayImage = ResourceCache.getInstance().getImage(ControlUtils.readUnsigned(bais, 2));
        return bais;
    }
}

/*
 * A two-state icon button loaded from a byte stream that shows an off or on image with matching
 * text, or a locked look while locked is set. Taps and a key with repeat count 8 flip the state
 * through toggle, which reports the change to the component's listener. Its preferred size grows
 * to fit whichever images and texts are present.
 */
package app.ui.controls;

import com.garlevel.gtantra.GFont;
import runtime.CommandEvent;
import runtime.Component;
import runtime.ControlUtils;
import runtime.ResourceCache;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ToggleIconControl extends Component {

	private int offImageId;

	private int onImageId;

	/**
	 * if toggled is true then onImage else offImage
	 */
	private boolean toggled;

	/**
	 * When true, toggle does nothing and paint shows the background image and locked text instead
	 * of the state image.
	 */
	private boolean locked;

	private String offText;

	private String onText;

	private String lockedText;

	private GFont textPainter;

	private GFont lockedTextPainter;
	
	private Image offImage;

	private Image onImage;
	
	private Image backgroundImage;

	private int backgroundImageId;

	private int textPainterId;

	private int lockedTextPainterId;

		/**
		 * locked starts false until load reads it from the stream.
		 */
		public ToggleIconControl(int id) {
		super(id);
		locked = false;
	}
	
	public ToggleIconControl() {
		this(-1);
	}	
	
	/**
	 * @param toggled
	 *            the toggled to set
	 */
	public final void setToggled(boolean toggled) {
		this.toggled = toggled;
	}

	/** 0 shows the off image, any other index the on image. */
	public final void setSelectedIndex(int index) {
		toggled = index != 0;
	}

	/**
	 * The flip happens before the listener gets a CommandEvent of type 2 with this control as
	 * source, so a listener reading the state sees the new value.
	 */
	private void toggle() {
		if (locked)
			return;
		toggled = !toggled;
		if (getListener() != null) {
			getListener().onAction(new CommandEvent(2, this, null));
		}
	}

	public final void paint(Graphics g) {
		if (locked && (lockedText != null || backgroundImage != null)) {
			if (backgroundImage != null) {
				// Shift binds more loosely than minus, so this centres the image: a content width
				// of 50 and an image width of 30 give x 10.
				ControlUtils.drawImage(g, backgroundImage, getContentWidth() - ControlUtils.getImageWidth(backgroundImage) >> 1, getContentHeight() - ControlUtils.getImageHeight(backgroundImage) >> 1);
			}
			if (lockedText != null && lockedTextPainter != null) {
				lockedTextPainter.drawString(g, lockedText, getActualWidth() >> 1, getActualHeight() >> 1, 1 | 64);
			}
		} else {
			Image cImage = offImage;
			if (toggled) {
				cImage = onImage;
			}
			if (cImage != null) {
				ControlUtils.drawImage(g, cImage, getContentWidth() - ControlUtils.getImageWidth(cImage) >> 1, getContentHeight() - ControlUtils.getImageHeight(cImage) >> 1);
			}

			// Selected controls draw text in painter colour 0 and others in colour 1; only the
			// text for the current state is drawn, centred on the full actual size.
			if (textPainter != null && !locked) {
				if (isSelected()) {
					textPainter.setColor(0);
				} else {
					textPainter.setColor(1);
				}
				if (toggled && onText != null) {
					textPainter.drawString(g, onText, getActualWidth() >> 1, getActualHeight() >> 1, 1 | 64);
				}
				if (!toggled && offText != null) {
					textPainter.drawString(g, offText, getActualWidth() >> 1, getActualHeight() >> 1, 1 | 64);
				}
			}
		}
	}

	public final int getWidth() {
		int iW = 10;
		if (backgroundImage != null) {
			iW = ControlUtils.getImageWidth(backgroundImage);
		}
		// Image widths do not combine: the on image overrides the off image and both override the
		// background, and texts can then only widen the result; a 32-wide on image, a 40-wide on
		// text and padding of 2 per side give 44.
		if (offImage != null) {
			iW = ControlUtils.getImageWidth(offImage);
		}
		if (onImage != null) {
			iW = ControlUtils.getImageWidth(onImage);
		}
		if (lockedTextPainter != null && lockedText != null) {
		    iW = Math.max(iW, lockedTextPainter.getStringWidth(lockedText));
		}
		if (textPainter != null && offText != null) {
			iW = Math.max(iW, textPainter.getStringWidth(offText));
		}
		if (textPainter != null && onText != null) {
			iW = Math.max(iW, textPainter.getStringWidth(onText));
		}
		return iW + getLeftPadding() + getRightPadding();
	}

	public final int getHeight() {
		int iH = 10;
		if (backgroundImage != null) {
			iH = ControlUtils.getImageHeight(backgroundImage);
		}
		if (offImage != null) {
			iH = ControlUtils.getImageHeight(offImage);
		}
		if (onImage != null) {
			iH = ControlUtils.getImageHeight(onImage);
		}
		// Font heights count here even when no text is set.
		if (textPainter != null) {
			iH = Math.max(iH, textPainter.getFontHeight());	
		}
		if (lockedTextPainter != null) {
			iH = Math.max(iH, lockedTextPainter.getFontHeight());
		}
		return iH + getTopPadding() + getBottomPadding();
	}

	public final boolean keyPressed(int keyCode, int repeatCount) {
		super.keyPressed(keyCode, repeatCount);

		// Only a repeat count of 8 toggles and returns true; any other key returns false.
		if ((repeatCount == 8) || (repeatCount == 8)) {
			toggle();
			return true;
		}
		return false;
	}

	public final boolean pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		// Release always reports the event as handled, but flips the state only while the control
		// is selected.
		if (isSelected()) {
			toggle();
		}
		return true;
	}

	public final String toString() {
		return "ToggleIconControl-" + getId();
	}

	public final ByteArrayInputStream load(ByteArrayInputStream bais)
			throws IOException {
		// After the base data, fields are read in this fixed order: three 2-byte image ids, three
		// strings, two 1-byte font ids, then the locked and toggled flags; the stream is then
		// closed and null returned.
		super.load(bais);
		offImageId = ControlUtils.readUnsigned(bais, 2);
		offImage = ResourceCache.getInstance().getImage(offImageId);
		onImageId = ControlUtils.readUnsigned(bais, 2);
		onImage = ResourceCache.getInstance().getImage(onImageId);
        backgroundImageId = ControlUtils.readUnsigned(bais, 2);
        backgroundImage = ResourceCache.getInstance().getImage(backgroundImageId);
		offText = ControlUtils.readString(bais);
		onText = ControlUtils.readString(bais);
		lockedText = ControlUtils.readString(bais);
		textPainterId = ControlUtils.readUnsigned(bais, 1);
		lockedTextPainterId = ControlUtils.readUnsigned(bais, 1);
		textPainter = ResourceCache.getInstance().getFrame(textPainterId);
		lockedTextPainter = ResourceCache.getInstance().getFrame(lockedTextPainterId);
		locked = ControlUtils.readBoolean(bais);
		toggled = ControlUtils.readBoolean(bais);
		bais.close();
		return null;
	}


	public final void onEnter() {
		super.onEnter();
	}

	public final void dispose() {
		super.dispose();
		textPainter = null;
		lockedTextPainter = null;
		offText = null;
		onImage = null;
		lockedText = null;
		backgroundImage = null;
		offImage = null;
	}
}

package app.ui.controls;

import com.garlevel.util.Paintable;
import runtime.Component;

import javax.microedition.lcdui.Graphics;

/**
 * Base for custom-painted components; always built with id -1 and holding one extra int value.
 */
public abstract class CustomControl extends Component implements Paintable {

	private int value;

	public CustomControl() {
		super(-1);
	}

	public final void setValue(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	public abstract  void paint(Graphics g) ;
	
	/** The size: the control's own, getWidth2/getHeight2 (hud's controls give theirs). */
	@Override
	public int getHeight() {
		return getHeight2();
	}
	
	@Override
	public int getWidth() {
		return getWidth2();
	}

	/** The control's own size; by default the size a layout set. */
	public int getWidth2() {
		return super.getWidth();
	}

	public int getHeight2() {
		return super.getHeight();
	}

	/** The callers' name for the value: the item a hud control stands for (GameTouchListener). */
	public final int getIndex() {
		return value;
	}
	
	@Override
	public String toString() {
		return "CustomControl- " + getId();
	}
}

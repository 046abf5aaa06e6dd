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
	
	@Override
	public abstract  int getHeight();
	
	@Override
	public abstract int getWidth();
	
	@Override
	public String toString() {
		return "CustomControl- " + getId();
	}
}

/*
 * A Drawable that stores a position but only paints DragonOptionMenu.layout, never using its own x
 * and y; setFrame and setImage do nothing.
 */
package app.selector;

import com.garlevel.gtantra.GTantra;

import javax.microedition.lcdui.Graphics;

public final class BlankSprite implements Drawable {
	private int x;
	private int y;

	public final void draw(Graphics graphics) {
		DragonOptionMenu.layout.paint(graphics);
	}

	public final void setFrame(int frame) {
	}

	public final void setPosX(int x) {
		this.x = x;
	}

	public final void setPosY(int y) {
		this.y = y;
	}

	public final int getPosX() {
		return this.x;
	}

	public final int getPosY() {
		return this.y;
	}

	public final void setImage(GTantra image) {
	}
}

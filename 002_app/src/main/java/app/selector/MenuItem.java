/*
 * Wraps one selector option: the type picks the Drawable, and position, frame state and sprite are
 * all forwarded to it, so DragonOptionMenu can place and draw items without knowing their kind.
 */
package app.selector;

import com.garlevel.gtantra.GTantra;

public final class MenuItem {

	private int type;
	public Drawable control;

	public MenuItem(int type) {
		this.type = type;
		switch (type) {
		case 0:
			control = new DragonIcon();
			break;
		case 2:
			control = new EmptySprite();
			break;
		case 3:
			control = new TokenSprite();
			break;
		// Type 1 and any other unlisted type get a BlankSprite.
		default:
			control = new BlankSprite();
			break;
		}
	}

	public final void setState(int state) {
		control.setFrame(state);
	}

	public final void setSprite(GTantra tileSprites) {
		control.setImage(tileSprites);
	}

	public final int getType() {
		return type;
	}

	public final int getX() {
		return control.getPosX();
	}

	public final void setX(int x) {
		control.setPosX(x);
	}

	public final int getY() {
		return control.getPosY();
	}

	public final void setY(int y) {
		control.setPosY(y);
	}

	/** Dragon's name for getType. */
	public final int getId() {
		return getType();
	}
}

/*
 * Draws one selector icon at a world position shifted into screen space by the shared camera,
 * picking its frame from the state that MenuItem sets. It then overlays a frame for the selected
 * tower's level and repaints the shared message box of DragonOptionMenu. DragonOptionMenu.open
 * fills in position, state and sprite through MenuItem, and draw needs sprite to be set first.
 */
package app.selector;

import com.garlevel.gtantra.GTantra;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;

import javax.microedition.lcdui.Graphics;

public final class DragonIcon implements Drawable {

	private int x;
	private int y;
	private GTantra sprite;
	private int state;

	public final void draw(Graphics g) {
		// Any state other than 0 or 1 falls through to frame 49, and such states also skip the
		// level overlay below.
		if (state == 0) {
			sprite.drawFrame(
					g,
					51,
					 x - GameConstants.camera.getX(), y - GameConstants.camera.getY(),
					0);
		} else if (state == 1) {
			sprite.drawFrame(
					g,
					50,
					 x  - GameConstants.camera.getX(),y - GameConstants.camera.getY(),
					0);

		} else {
			sprite.drawFrame(
					g,
					49,
					  x - GameConstants.camera.getX(),y - GameConstants.camera.getY(),
					0);
		}
		// Levels 0 and 1 share frame 46, and levels outside 0 to 3 draw nothing; the overlay sits
		// lower by half of frame 41's height, so a 24-pixel-tall frame moves it down 12.
		if (null != GameScreen.getInstance().getSelectedTower()&&state<2) {
			switch (GameScreen.getInstance().getSelectedTower().getLevel()) {
			case 0:
				sprite.drawFrame(g, 46, x
						- GameConstants.camera.getX(), y
						- GameConstants.camera.getY()+(sprite.getFrameHeight(41)>>1), 0);
				break;

			case 1:
				sprite.drawFrame(g, 46, x
						- GameConstants.camera.getX(), y
						- GameConstants.camera.getY()+(sprite.getFrameHeight(41)>>1), 0);
				break;

			case 2:
				sprite.drawFrame(g, 48, x
						- GameConstants.camera.getX(), y
						- GameConstants.camera.getY()+(sprite.getFrameHeight(41)>>1), 0);
				break;

			case 3:
				sprite.drawFrame(g, 47, x
						- GameConstants.camera.getX(), y
						- GameConstants.camera.getY()+(sprite.getFrameHeight(41)>>1), 0);
				break;

			default:
				break;
			}

		}
		// Painted after the icon and overlay, so the message box ends up on top of them.
		DragonOptionMenu.layout.paint(g);
	}

	public final void setFrame(int state) {
		this.state = state;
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
		this.sprite = image;

	}
}

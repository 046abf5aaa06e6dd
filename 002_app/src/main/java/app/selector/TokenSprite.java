/*
 * Draws GTantra frame 44 at its world position shifted by the camera while the score board's value
 * is above zero, and frame 45 otherwise. It then paints DragonOptionMenu.layout over it. setFrame
 * does nothing.
 */
package app.selector;

import com.garlevel.gtantra.GTantra;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;

import javax.microedition.lcdui.Graphics;

public final class TokenSprite implements Drawable{

	/**
	 * Starts null, so setImage must run before draw.
	 */
	private GTantra image;
	private int x;
	private int y;
	
	@Override
	public void draw(Graphics graphics) {

		if (GameScreen.getInstance().getScoreBoard().getValue() > 0) {
			image.drawFrame(graphics, 44, this.x - GameConstants.camera.getX(), this.y - GameConstants.camera.getY(), 0);
        } else {
        	image.drawFrame(graphics, 45, this.x - GameConstants.camera.getX(), this.y - GameConstants.camera.getY(), 0);
        }
		
		DragonOptionMenu.layout.paint(graphics);
	}

	@Override
	public void setFrame(int frame) {
	}

	@Override
	public void setPosX(int x) {
		this.x = x;
	}

	@Override
	public void setPosY(int y) {
		this.y = y;
	}

	@Override
	public int getPosX() {
		return this.x;
	}

	@Override
	public int getPosY() {
		return this.y;
	}

	@Override
	public void setImage(GTantra animationSet ) {
		this.image = animationSet;
	}
}

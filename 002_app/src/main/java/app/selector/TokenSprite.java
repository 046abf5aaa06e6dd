package app.selector;

import anim.AnimationSet;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;

import javax.microedition.lcdui.Graphics;

public final class TokenSprite implements Drawable{

	private AnimationSet image;
	private int x;
	private int y;
	
	@Override
	public void draw(Graphics graphics) {

		if (GameScreen.getInstance().getScoreBoard().getValue() > 0) {
			image.draw(graphics, 44, this.x - GameConstants.camera.getX(), this.y - GameConstants.camera.getY(), 0);
        } else {
        	image.draw(graphics, 45, this.x - GameConstants.camera.getX(), this.y - GameConstants.camera.getY(), 0);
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
	public void setImage(AnimationSet animationSet ) {
		// Must be set before draw, which dereferences the image.
		this.image = animationSet;
	}
}

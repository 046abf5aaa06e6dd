package game.ui;

import anim.AnimatedSprite;
import anim.AnimationSet;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.dragondefense.PixelPoint;

import javax.microedition.lcdui.Graphics;

/**
 * Marker sprite drawn at a world position; while the screen holds an {@link Indicator},
 * that indicator is drawn instead.
 */
public final class TargetMarker {

    /** Position in world pixels. */
    PixelPoint target;

    private boolean active = true;

    private AnimationSet images;
    private AnimatedSprite spriteOn;
    private AnimatedSprite spriteOff;

    public TargetMarker(int slot, PixelPoint p, AnimationSet gfx) {
        target = p;
        images = gfx;
        spriteOn = new AnimatedSprite(images, 0);
        spriteOff = new AnimatedSprite(images, 1);
    }

    public void invalidate() {
        active = true;
    }

    public void paint(Graphics g) {
        if (GameScreen.getInstance().getRoute() == null) {
            if (active) {
                spriteOn.paint(g, target.getX() - GameConstants.camera.getX(),
                        target.getY() - GameConstants.camera.getY(), 0, true);
            } else {
                spriteOff.paint(g, target.getX() - GameConstants.camera.getX(),
                        target.getY() - GameConstants.camera.getY(), 0, false);
            }
        } else {
            GameScreen.getInstance().getRoute().paint(g);
        }
    }

    public boolean isActive() {
        return active;
    }

    public void setInactive(boolean v) {
        active = false;
    }

    public int getX() {
        return target.getX();
    }

    public int getY() {
        return target.getY();
    }

    public void close() {
        GameScreen.getInstance().setListener((Indicator) null);
        spriteOff.reset();
    }
}

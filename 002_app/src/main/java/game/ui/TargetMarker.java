package game.ui;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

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

    private GTantra images;
    private GAnim spriteOn;
    private GAnim spriteOff;

    public TargetMarker(int slot, PixelPoint p, GTantra gfx) {
        target = p;
        images = gfx;
        // The "on" sprite plays animation 0 of the given set and the "off" sprite plays animation
        // 1.
        spriteOn = new GAnim(images, 0);
        spriteOff = new GAnim(images, 1);
    }

    public void invalidate() {
        active = true;
    }

    public void paint(Graphics g) {
        // While the screen holds a route, that route is painted in place of the marker. The
        // marker's own sprite is drawn only when no route exists.
        if (GameScreen.getInstance().getRoute() == null) {
            if (active) {
                spriteOn.render(g, target.getX() - GameConstants.camera.getX(),
                        target.getY() - GameConstants.camera.getY(), 0, true);
            } else {
                spriteOff.render(g, target.getX() - GameConstants.camera.getX(),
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
        // Every call marks the marker inactive. Only invalidate makes it active again.
        active = false;
    }

    public int getX() {
        return target.getX();
    }

    public int getY() {
        return target.getY();
    }

    public void close() {
        // Clearing the route makes paint fall back to the marker's own sprite. The "off" animation
        // is restarted so it plays from its first frame.
        GameScreen.getInstance().setRoute((Indicator) null);
        spriteOff.reset();
    }

    /** The callers' names: reset = invalidate (shown again), setActive(false) = setInactive,
     * complete = close (the fallen jewel brought back: no route left), isComplete = still active
     * (never taken: the third star). */
    public void reset() {
        invalidate();
    }

    public void complete() {
        close();
    }

    public boolean isComplete() {
        return active;
    }

    public void setActive(boolean v) {
        if (v) {
            invalidate();
        } else {
            setInactive(true);
        }
    }
}

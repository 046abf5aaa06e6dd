/*
 * Places an animated marker at a TargetMarker's world position and draws it in screen space by
 * subtracting the camera offset; building one also switches the screen's path data off. Two flags
 * drive it: selected chooses between the looping animation and a still frame, and enabled says
 * whether it is lying free. The alias methods at the end read and write the same two flags under
 * the callers' names.
 */
package game.ui;

import com.garlevel.gtantra.GAnim;

import app.queue.Prioritized;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;

import javax.microedition.lcdui.Graphics;

/**
 * Marker sprite placed at the position of a {@link TargetMarker}.
 */
public final class Indicator implements Prioritized {

    /**
     * World pixel coordinates, taken from the target's getX and getY once at construction, so
     * later moves of the target are not followed.
     */
    private int posX;
    private int posY;

    private boolean selected = true;
    private boolean enabled = true;
    private GAnim sprite;

    public Indicator(TargetMarker targetMarker) {
        posX = targetMarker.target.getX();
        posY = targetMarker.target.getY();

        selected = true;
        enabled = true;

        // Animation 1 of the shared jewel sheet, used only while selected.
        sprite = new GAnim(GameScreen.juwelEffectSprites, 1);

        GameScreen.getInstance().getPathData().setActive(false);
    }

    public void paint(Graphics g) {
        if (selected) {
            // Screen position is world position minus camera, e.g. world x 300 with camera x 120
            // draws at x 180.
            sprite.render(g, posX - GameConstants.camera.getX(), posY - GameConstants.camera.getY(), 0, false);

        } else {
            GameScreen.juwelEffectSprites.drawFrame(g, 24, posX - GameConstants.camera.getX(), posY - GameConstants.camera.getY(), 0);
        }
    }

    public int getX() {
        return posX;
    }

    public int getY() {
        return posY;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean v) {
        selected = v;
        if (selected) {
            // Turning selection on restarts the animation from its first frame.
            sprite.reset();
        }
    }

    public void setX(int v) {
        posX = v;
    }

    public void setY(int v) {
        posY = v;
    }

    public int getPriority() {
        // Priority is simply the world y coordinate.
        return posY;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void reset(boolean b) {
        // Clears enabled whatever the argument; only setDropped(true) sets it again.
        enabled = false;
    }

    /** The callers' names: setVisible = selected (shown in its place); active = taken once (no
     * longer shown so); dropped = enabled (lying free: a viking may take it); reached and completed
     * = no longer enabled (reset: carried). */
    public boolean isActive() {
        return !selected;
    }

    public void setVisible(boolean v) {
        setSelected(v);
    }

    public boolean isDropped() {
        return enabled;
    }

    public void setDropped(boolean v) {
        enabled = v;
    }

    public boolean isReached() {
        return !enabled;
    }

    public boolean isCompleted() {
        return !enabled;
    }
}

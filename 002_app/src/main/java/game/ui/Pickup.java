/*
 * Holds a selectable marker at a world position, tied to a LevelBadge owner, that one Wizard at a
 * time can claim. Its selected flag picks which still frame paint draws, and its enabled flag
 * marks it as lying ready. It starts not enabled until reset or setDropped(true). Claiming runs
 * through attach, isAttached and detach, which share the listener and attached fields, and the
 * aliases at the end map the callers' names onto these. Width, height and health return fixed
 * values.
 */
package game.ui;

import app.queue.Prioritized;
import app.unit.Wizard;
import view.Drawable;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;

import javax.microedition.lcdui.Graphics;

/**
 * Selectable marker at a position, owned by a {@link LevelBadge}; it can hold one {@link Wizard}.
 */
public final class Pickup implements Prioritized, Drawable {

    private int posX;
    private int posY;
    private boolean selected = false;
    private boolean enabled = true;

    private LevelBadge owner;
    private Wizard listener;

    /**
     * Claim flag: set by attach, but cleared only by isAttached once the listener is gone.
     */
    private boolean attached;

    public Pickup(int x, int y, LevelBadge owner) {
        posX = x;
        posY = y;
        this.owner = owner;
        // A new pickup is not lying ready until reset or setDropped(true).
        enabled = false;
    }

    public void paint(Graphics g) {
        if (selected) {
            // Frame 10 when selected, frame 23 otherwise, placed at world position minus camera.
            GameScreen.juwelEffectSprites.drawFrame(g, 10, posX - GameConstants.camera.getX(), posY - GameConstants.camera.getY(), 0);

        } else {
            GameScreen.juwelEffectSprites.drawFrame(g, 23, posX - GameConstants.camera.getX(), posY - GameConstants.camera.getY(), 0);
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
    }

    public void setX(int v) {
        posX = v;
    }

    public void setY3(int v) {
        posY = v;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void reset(boolean rightward) {
        // Clears selection and marks it ready; the argument is not read.
        selected = false;
        enabled = true;
    }

    public int getPriority() {
        // Priority is the world y coordinate.
        return posY;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public void addHealth(int v) {
    }

    public int getHealth() {
        return -1;
    }

    public LevelBadge getOwner() {
        return owner;
    }

    public void attach(Wizard listener) {
        // Keeps only the first non-null wizard. Later calls are ignored while attached is still
        // true, and null is always ignored.
        if (listener != null) {
            if (!attached) {
                this.listener = listener;
                attached = true;
            }
        }
    }

    public boolean isAttached() {
        // After detach the listener is null, so this call is what clears attached. A new wizard
        // can be attached only after isAttached or isClaimed has run; calling attach straight
        // after detach is ignored.
        if (listener == null) {
            attached = false;
        }
        return attached;
    }

    public void detach(boolean runToStart) {
        // Drops the wizard but leaves attached set; the flag is cleared by the next isAttached
        // call.
        listener = null;
    }

    /** The callers' names: render = paint; a fallen item lies ready (isLanded/isDropped, set by
     * setDropped) while enabled; setCollector = attach, isClaimed = isAttached, setReserved(false)
     * lets it go; setCollected = setSelected; getCounter = its owner badge. */
    public void render(Graphics g) {
        paint(g);
    }

    public boolean isLanded() {
        return enabled;
    }

    public boolean isDropped() {
        return enabled;
    }

    public void setDropped(boolean v) {
        enabled = v;
    }

    public void setCollector(Wizard w) {
        attach(w);
    }

    public boolean isClaimed() {
        return isAttached();
    }

    public void setReserved(boolean v) {
        // Only false has an effect, releasing the claim; true is ignored.
        if (!v) {
            detach(false);
        }
    }

    public void setCollected(boolean v) {
        setSelected(v);
    }

    public LevelBadge getCounter() {
        return owner;
    }
}

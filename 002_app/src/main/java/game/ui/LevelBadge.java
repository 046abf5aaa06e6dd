/*
 * Draws a level-dependent frame from the shared jewel sheet at a PixelPoint owner's position,
 * shifted by the camera. The level moves one step per changeLevel call or is set outright by
 * setValue. Whenever it falls below one, the badge becomes invisible and paint draws nothing. The
 * methods at the end are aliases over the same owner, visibility and level.
 */
package game.ui;

import com.garlevel.gtantra.GTantra;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.dragondefense.PixelPoint;

import javax.microedition.lcdui.Graphics;

/**
 * Badge drawn at its owner's position. The level picks the frame; once the level
 * drops below one the badge is hidden.
 */
public final class LevelBadge {

    private boolean visible = true;

    private int level;
    private GTantra images;
    private PixelPoint owner;

    public LevelBadge(int level, int id, PixelPoint owner) {
        // Starts visible at level 1; the level and id arguments are not stored, so another start
        // level needs setValue.
        visible = true;
        this.level = 1;
        this.owner = owner;
        this.images = GameScreen.juwelEffectSprites;

    }

    public void reset() {
        visible = true;
        level = 1;
    }

    public void paint(Graphics g) {

        // Frame 9 for level 3 and up, frame 10 for levels 1 and 2; level 0 or below matches no
        // branch, so nothing is drawn.
        if (level >=3) {
            images.drawFrame(g, 9, owner.getX() - GameConstants.camera.getX(), owner.getY() - GameConstants.camera.getY(), 0);

        } else if (level == 2) {
            images.drawFrame(g, 10, owner.getX() - GameConstants.camera.getX(), owner.getY() - GameConstants.camera.getY(), 0);
        } else if (level == 1) {
            images.drawFrame(g, 10, owner.getX() - GameConstants.camera.getX(), owner.getY() - GameConstants.camera.getY(), 0);
        }

    }

    public PixelPoint getOwner() {
        return owner;
    }

    public boolean isVisible() {
        return visible;
    }

    public void changeLevel(int delta) {
        // Moves by exactly one step in the delta's direction whatever its size, and zero changes
        // nothing. E.g. level 1 with delta -4 becomes 0 and hides the badge; a later positive
        // delta shows it again at level 1.
        if (delta > 0) {
            visible = true;
            level++;
        } else if (delta < 0) {
            level--;
        }
        if (level < 1) {
            visible = false;
            level = 0;
        }
    }

    public int getLevel() {
        return level;
    }

    /** The callers' names: getPosition/getPoint/getTile = getOwner; isAvailable = isVisible;
     * add = changeLevel; setValue sets the level. */
    public PixelPoint getPosition() {
        return owner;
    }

    public PixelPoint getPoint() {
        return owner;
    }

    public PixelPoint getTile() {
        return owner;
    }

    public boolean isAvailable() {
        return visible;
    }

    public void add(int delta) {
        changeLevel(delta);
    }

    public void setValue(int value) {
        // Unlike changeLevel, a negative value is kept as given; visibility still follows level >=
        // 1.
        level = value;
        visible = level >= 1;
    }
}

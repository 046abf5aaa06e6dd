package effects;

import javax.microedition.lcdui.Graphics;

import camera.CameraSettings;
import com.garlevel.hero.HeroLayout;
import level.Level;

/**
 * 003's level scroller (also named gameplay.EffectsManager in its files): it draws the level's
 * background, bg_1, under the play screen, and moves the camera one step of the camera speed
 * each time the hero asks for it (Level.scrollLeft/scrollRight, raised when the hero walks past the
 * screen centre), counting the steps from the level's left end (getTracker). It sets Level's bounds
 * from the background's width and the camera.
 */
public final class EffectsManager {
    /** 1: Quick Play, the only mode the menus start; 0: a level game, which nothing starts. */
    private static int mode;
    private final Tracker tracker = new Tracker();

    public static void setMode(int newMode) {
        mode = newMode;
    }

    public static void load() {
        HeroLayout.bgAsset.load();
    }

    /** Puts the camera at the level's left end and sets the level's bounds. */
    public void init() {
        // Without a background the level is one screen wide, so there is nothing to scroll.
        int levelWidth = HeroLayout.bgAsset.isNull() ? HeroLayout.screenWidth : HeroLayout.bgAsset.getWidth();
        Level.minX = 0;
        Level.maxX = levelWidth;
        Level.leftMargin = 0;
        Level.rightMargin = levelWidth - HeroLayout.screenWidth;
        // With width 720, screen 240 and speed 8 this gives 60 steps. Math.max keeps a speed of 0
        // from dividing by zero.
        Level.maxScrollCount = (levelWidth - HeroLayout.screenWidth) / Math.max(1, CameraSettings.getCameraSpeedX());
        clear();
    }

    /** One scroll step for each request, so the level moves while the hero walks. */
    public void update() {
        // When both directions are asked, right wins.
        if (Level.scrollRight && tracker.count < Level.maxScrollCount) {
            tracker.count++;
        } else if (Level.scrollLeft && tracker.count > 0) {
            tracker.count--;
        }
        // Requests are cleared on every update, so each request moves the camera one step at most.
        Level.scrollLeft = Level.scrollRight = false;
        moveCamera();
    }

    public void paint(Graphics g) {
        if (!HeroLayout.bgAsset.isNull()) {
            // The image is drawn at the camera position, so it slides left as the step count
            // grows.
            g.drawImage(HeroLayout.bgAsset.getImage(), HeroLayout.engine.getCameraPosition(), 0, 0);
        }
    }

    /** Back to the left end, no scroll asked. */
    public void clear() {
        tracker.count = 0;
        Level.scrollLeft = Level.scrollRight = false;
        moveCamera();
    }

    public void release() {
        HeroLayout.bgAsset.unload();
    }

    public Tracker getTracker() {
        return tracker;
    }

    /** The camera follows the step count; the spawn edges are the screen's edges in the level. */
    private void moveCamera() {
        if (HeroLayout.engine != null) {
            // With 10 steps at speed 8 the camera is at -80 and leftEdge is 80.
            HeroLayout.engine.setCameraPosition(-tracker.count * CameraSettings.getCameraSpeedX());
            Level.leftEdge = -HeroLayout.engine.getCameraPosition();
            Level.rightEdge = Level.leftEdge + HeroLayout.screenWidth;
        }
    }

    /** The scroll steps made from the level's left end. */
    public static final class Tracker {
        private int count;

        public int getCount() {
            return count;
        }
    }
}

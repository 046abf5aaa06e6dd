/*
 * Draws a tile marker in screen space by subtracting the shared camera position from a pixel
 * centre fixed at construction. Its state runs from idle through playing to finished; reset
 * returns it to idle and deselects the owner. When the timer ends, the engine moves to screen 3
 * unless the game screen's dialog box is showing.
 */
package com.garlevel.dragondefense;

import javax.microedition.lcdui.Graphics;
import com.garlevel.gtantra.GTantra;

/**
 * Draws a frame at the centre of its owner's tile. While the owner is
 * selected and the camera is still, a timed animation plays on top; once it
 * ends the next frame is drawn instead.
 */
public final class TileEffect {

    private Selectable owner;
    private int frame;
    private GTantra animation;
    private int drawX;
    private int drawY;
    private boolean finished = false;
    private com.garlevel.gtantra.GAnim timer;
    private int lastX;
    private int lastY;

    public TileEffect(Selectable owner, int frame) {
        this.owner = owner;
        this.frame = frame;
        this.animation = GameScreen.juwelEffectSprites;
        // The centre comes from the owner's linear tile index and is stored once.
        PixelPoint center = TileGridUtils.getTileCenter(owner.getIndex(), GameScreen.tileMap);
        this.drawX = center.x;
        this.drawY = center.y;
        this.timer = new com.garlevel.gtantra.GAnim(GameScreen.getBlastSprites(), 1);
    }

    public final void reset() {
        // Clearing the owner's selection makes render fall to the plain-frame branch until the
        // owner is selected again.
        this.timer.reset();
        this.finished = false;
        this.owner.clearSelection();
    }

    public final void render(Graphics g) {
        if (this.finished) {
            // Once finished, frame + 1 is drawn whether or not the owner is still selected, e.g.
            // frame 4 shows 5.
            this.animation.drawFrame(g, this.frame + 1, this.drawX - GameConstants.camera.cameraX, this.drawY - GameConstants.camera.cameraY, 0);
        } else if (this.owner.isSelected() && !this.finished) {
            this.animation.drawFrame(g, this.frame, this.drawX - GameConstants.camera.cameraX, this.drawY - GameConstants.camera.cameraY, 0);
            // wait until the camera has stopped moving before playing the animation
            if (this.lastX != GameConstants.camera.cameraX || this.lastY != GameConstants.camera.cameraY) {
                // The timer is only drawn on a render where the camera matches the previous
                // render's position, so any camera movement delays it by at least one render.
                this.lastX = GameConstants.camera.cameraX;
                this.lastY = GameConstants.camera.cameraY;
                return;
            }

            this.timer.render(g, this.drawX - GameConstants.camera.cameraX, this.drawY - GameConstants.camera.cameraY, 0, false);
            if (this.timer.isFinished()) {
                this.finished = true;
                if (!GameScreen.getInstance().dialogBox.isVisible()) {
                    GameEngine.getInstance().setScreen(3);
                }

                // Zeroing the last position means that after reset, a camera away from the origin
                // costs one more render before the timer draws.
                this.lastX = 0;
                this.lastY = 0;
            }
        } else {
            this.animation.drawFrame(g, this.frame, this.drawX - GameConstants.camera.cameraX, this.drawY - GameConstants.camera.cameraY, 0);
        }

    }

    public final Selectable getOwner() {
        return this.owner;
    }
}

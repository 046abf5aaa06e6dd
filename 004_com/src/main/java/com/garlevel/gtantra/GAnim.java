package com.garlevel.gtantra;

import javax.microedition.lcdui.Graphics;

/**
 * One animation of a GTantra sheet as it plays: each render draws the current frame and moves on
 * one tick; a looping render starts again after the last frame, else it stays on the last. Its
 * listener hears each frame shown and the end of each play (once for a play without loop).
 */
public class GAnim {
    private GTantra gTantra;
    private int anim;
    private int tick;
    private int shown;
    private boolean running;
    private boolean over;
    private AnimationListener listener;

    public GAnim(GTantra gTantra, int anim) {
        this.gTantra = gTantra;
        this.anim = anim;
    }

    public void reset() {
        tick = 0;
        shown = 0;
        running = false;
        over = false;
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Draws the frame shown last again, without moving on.
     */
    public void render(Graphics g, int x, int y, int transform) {
        gTantra.drawFrame(g, getFrameId(), x, y, transform);
    }

    public void render(Graphics g, int x, int y, int transform, boolean loop) {
        gTantra.drawFrame(g, gTantra.getAnimationFrame(anim, tick), x, y, transform);
        updateFrame(loop);
    }

    /**
     * Renders until the animation is over, then draws nothing: it plays once.
     */
    public void paintOnce(Graphics g, int x, int y, int transform, boolean loop) {
        if (!over) {
            render(g, x, y, transform, loop);
        }
    }

    /**
     * Moves on one tick as a render does, without drawing.
     */
    public void updateFrame(boolean loop) {
        // Read before the tick moves, so the render that sets over still notifies, and later
        // renders notify nothing.
        boolean ended = over;
        // The tick just drawn is kept, so getFrameId and the three-argument render repeat that
        // frame.
        shown = tick;
        running = true;
        if (listener != null && !ended) {
            listener.onFrameEvent(this);
        }
        if (tick + 1 < gTantra.getAnimationFrameCount(anim)) {
            tick++;
            // Mid-play ticks return here without the end event.
            return;
        } else if (loop) {
            // A looping play wraps to 0 and still reaches the end event below, once each pass.
            tick = 0;
        } else {
            // Stays set until reset. The tick stays on the last frame, so later renders draw it
            // again.
            over = true;
        }
        if (listener != null && !ended) {
            listener.onAnimationEnd(this);
        }
    }

    /**
     * True once a render without loop has shown the last frame.
     */
    public boolean isAnimationOver() {
        return over;
    }

    public boolean isFinished() {
        return over;
    }

    /**
     * True from the first tick after a reset until the animation is over.
     */
    public boolean isRunning() {
        // running is set by the first updateFrame, and reset clears it.
        return running && !over;
    }

    public int getAnimationId() {
        return anim;
    }

    public int getFrameCount() {
        return gTantra.getAnimationFrameCount(anim);
    }

    /**
     * The tick of the animation shown last (0 before the first render).
     */
    public int getCurrentFrame() {
        return shown;
    }

    /**
     * The sheet's frame id shown last.
     */
    public int getFrameId() {
        return gTantra.getAnimationFrame(anim, shown);
    }

    public int getWidth() {
        return gTantra.getFrameWidth(getFrameId());
    }

    public int getHeight() {
        return gTantra.getFrameHeight(getFrameId());
    }

    public GTantra getContext() {
        return gTantra;
    }

    /**
     * Lets go of the sheet (001's release): the animation is not drawn again.
     */
    public void release() {
        // After this, any render or size query throws NullPointerException.
        gTantra = null;
    }
}

package com.garlevel.gtantra;

import javax.microedition.lcdui.Graphics;

/**
 * One animation of a GTantra sheet as it plays: each render draws the current frame and moves on
 * one tick; a looping render starts again after the last frame, else it stays on the last.
 */
public class GAnim {
    private GTantra gTantra;
    private int anim;
    private int tick;
    private boolean over;

    public GAnim(GTantra gTantra, int anim) {
        this.gTantra = gTantra;
        this.anim = anim;
    }

    public void reset() {
        tick = 0;
        over = false;
    }

    public void render(Graphics g, int x, int y, int transform, boolean loop) {
        gTantra.drawFrame(g, gTantra.getAnimationFrame(anim, tick), x, y, transform);
        if (tick + 1 < gTantra.getAnimationFrameCount(anim)) {
            tick++;
        } else if (loop) {
            tick = 0;
        } else {
            over = true;
        }
    }

    /**
     * True once a render without loop has shown the last frame.
     */
    public boolean isAnimationOver() {
        return over;
    }
}

package com.garlevel.util;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.garlevel.dragondefense.GameConstants;

/**
 * A floating icon over the map (002's VikingUnit drops a coin, a Wizard a hatched egg's jewel):
 * drawn at a map point that moves dx pixels right and 4*dy pixels up each frame, and taken out of
 * its owner list after LIFE frames. 002's callers name it CoinEffect and Overlay too.
 */
public final class EffectOverlay {
    private static final int LIFE = 12;
    private int x;
    private int y;
    private final int dx;
    private final int dy;
    private final Image image;
    private int frames;

    public EffectOverlay(int x, int y, int dx, int dy, Image image) {
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        this.image = image;
    }

    public void render(Graphics g, Vector owner) {
        // The icon is drawn before it moves, so the first frame shows it at its start point.
        g.drawImage(image, x - GameConstants.camera.getCameraX(), y - GameConstants.camera.getCameraY(), Graphics.HCENTER | Graphics.VCENTER);
        x += dx;
        // It rises dy*4 pixels a frame; with dy 2 that is 8 pixels a frame, 96 over the 12 frames.
        y -= dy << 2;
        // The icon is drawn exactly LIFE times. Removing it shifts the later entries of owner down
        // by one.
        if (++frames >= LIFE) {
            owner.removeElement(this);
        }
    }
}

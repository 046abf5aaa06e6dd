package app.game;

import anim.Drawable;

import javax.microedition.lcdui.Graphics;

/**
 * Per-unit logic that draws and advances one Unit each frame.
 */
public interface Behavior extends Drawable {
    void render(Graphics g);
    void update();
}

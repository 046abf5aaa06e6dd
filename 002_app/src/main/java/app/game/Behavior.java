/*
 * Contract for per-frame unit drawing and updating, plus animation callbacks.
 */
package app.game;

import com.garlevel.gtantra.AnimationListener;

import javax.microedition.lcdui.Graphics;

public interface Behavior extends AnimationListener {
    void render(Graphics g);
    void update();
}

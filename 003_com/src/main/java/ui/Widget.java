package ui;

import javax.microedition.lcdui.Graphics;

/**
 * Base of 003's HUD elements (com.garlevel.hero.HudElement, which nothing creates): an element of
 * a kind that paints itself.
 */
public abstract class Widget {
    /**
     * Final, so a widget's kind is fixed once it is constructed.
     */
    protected final int kind;

    protected Widget(int kind) {
        this.kind = kind;
    }

    public abstract void paint(Graphics g);
}

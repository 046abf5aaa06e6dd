package com.garlevel.util;

import javax.microedition.lcdui.Graphics;

/** Something that paints itself at the origin and tells its size. */
public interface Paintable {

    /**
     * Draws with the top-left corner at the Graphics origin; a caller translates first.
     */
    void paint(Graphics g);

    int getWidth();

    int getHeight();
}

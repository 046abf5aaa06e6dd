/*
 * Contract for objects drawn with a Graphics, exposing position, size and adjustable health.
 */
package view;

import javax.microedition.lcdui.Graphics;

public interface Drawable  {

    void render(Graphics graphics);

    int getX();

    int getY();

    int getWidth();

    int getHeight();

    void addHealth(int amount);

    int getHealth();
}

package com.garlevel.dragondefense;

/**
 * GameScreen's viewport: left and top are set from the first viewport marker, right and bottom
 * from the last and then made into a width and height (GameScreen.loadStep); -1 until then.
 */
public final class CellRect {
    public int left = -1;
    public int top = -1;
    public int right = -1;
    public int bottom = -1;

    public int getX() {
        return left;
    }

    public int getY() {
        return top;
    }

    public int getWidth() {
        // After loadStep right holds the width and bottom the height; both are -1 before.
        return right;
    }

    public int getHeight() {
        return bottom;
    }
}

package com.garlevel.dragondefense;

/** A point of the map in pixels (or a cell, as its callers use it), with a marker type. */
public final class PixelPoint {
    public int x;
    public int y;
    private int type;

    public PixelPoint() {
    }

    public PixelPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The two shorter constructors leave type at 0; only this one sets it.
     */
    public PixelPoint(int x, int y, int type) {
        this(x, y);
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getType() {
        return type;
    }
}

package runtime;

/** A point a layout keeps for a control (app.grid.LinearLayout: the point before it is scaled). */
public final class Position {

    /**
     * A new Position is at 0,0 until it is set.
     */
    private int x;

    private int y;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}

package anim;

/**
 * One layer of a TileMap: a tile value (a frame of the map's sheet) and a draw flag per cell.
 * A layer set looping is not drawn (isEmpty): GameScreen sets so layer 1, which holds the markers.
 */
public final class TileLayer {
    public int[] tiles;
    public int[] flags;
    private boolean looping;

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public boolean isEmpty() {
        // A layer with no tile array counts as empty too, so callers need not test tiles for null.
        return looping || tiles == null;
    }
}

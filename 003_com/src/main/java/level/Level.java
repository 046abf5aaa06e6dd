package level;

/**
 * 003's level bounds and scroll flags (also named game.Level and level.GameLayout in its files):
 * the spawn edges, the range the enemies keep to, and the scroll requests the hero raises when it
 * walks past the screen centre. effects.EffectsManager, the scroller, sets the bounds and carries
 * out the scroll.
 */
public final class Level {
    /** Spawn x: an enemy enters one frame width outside these. */
    public static int leftEdge;
    /**
     * Right spawn edge, kept as leftEdge is: an enemy enters one frame width beyond it.
     */
    public static int rightEdge;
    /** The horizontal range the enemies are kept in, in level space. */
    public static int minX;
    public static int maxX;
    /** HeroTrap's range, beyond which a trap is finished. */
    public static int leftMargin;
    public static int rightMargin;
    /** The number of scroll steps from the level's left end to its right end. */
    public static int maxScrollCount;
    /**
     * These are only requests: a flag moves nothing until the scroller reads it and carries out
     * the scroll.
     */
    public static boolean scrollLeft;
    public static boolean scrollRight;
}

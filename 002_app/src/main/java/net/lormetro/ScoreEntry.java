package net.lormetro;

/** One row of the score service's ranked list, as HighScoreScreen reads it. */
public final class ScoreEntry {

    public String name;
    public int score;
    /**
     * Filled by direct assignment; the class has no setters or checks.
     */
    public long userId;

    /** The screen that reads the row (the row was its inner class); nothing is kept of it. */
    public ScoreEntry(Object screen) {
    }
}

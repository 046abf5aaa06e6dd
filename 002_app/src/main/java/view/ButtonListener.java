package view;

/** Told of a soft-key bar's item picked (app.audio.TouchWidget): 0 the left item, 1 the right one. */
public interface ButtonListener {
    /**
     * Called once for each pick: 0 for the left item, 1 for the right.
     */
    void onSelect(int item);
}

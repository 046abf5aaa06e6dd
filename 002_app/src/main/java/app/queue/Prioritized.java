package app.queue;

/**
 * Anything that can appear in a {@link SortedList} must provide an integer
 * priority used as the ordering key (lower value = earlier in the list).
 */
public interface Prioritized {

    /**
     * Returns the ordering priority for this element.
     * Lower values are ranked higher in the list.
     *
     * @return the priority as an {@code int}
     */
    int getPriority();
}

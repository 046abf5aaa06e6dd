package app.queue;

import java.util.Vector;

/**
 * A utility class that maintains a priority-ordered {@link Vector} of
 * {@link Prioritized} elements. Elements with a lower priority value
 * are kept closer to index 0.
 *
 * <p>Insertion is performed via a binary-search placement strategy so
 * that the list remains sorted after every call to {@link #insert}.</p>
 */
public final class SortedList {

    /** The underlying storage vector. */
    private static Vector items = new Vector();

    /**
     * Inserts an element into the list at the position determined by
     * its priority. Does nothing if {@code item} is {@code null}.
     *
     * @param item the element to add
     */
    public static void insert(Prioritized item) {
        if (item == null) {
            return;
        }

        int insertAt = indexFor(item.getPriority());
        // An index equal to the size is handled with addElement, because insertElementAt would be
        // asked for the end of the vector.
        if (items.size() <= insertAt) {
            items.addElement(item);
        } else {
            items.insertElementAt(item, insertAt);
        }
    }

    /**
     * Removes and re-inserts the given element, recalculating its
     * correct sorted position. If the element is not currently in the
     * list it is simply inserted.
     *
     * @param item the element whose position should be updated
     */
    public static void reinsert(Prioritized item) {
        // A null item passes contains and then fails on getPriority, so unlike insert this method
        // has no null guard.
        if (items.contains(item)) {
            int existing = items.indexOf(item);
            items.removeElementAt(existing);
        }
        // The index is computed after removal, so it is found against the list without the item's
        // old position.
        items.insertElementAt(item, indexFor(item.getPriority()));
    }

    /**
     * Determines the insertion index for a given priority value using
     * a binary-search placement strategy.
     *
     * <p>The algorithm narrows the search range iteratively. When a single
     * candidate remains, the position that keeps the list in order is
     * returned directly.</p>
     *
     * @param priority the priority value to locate space for
     * @return the index at which a new element with this priority
     *         should be placed
     */
    private static int indexFor(int priority) {
        int lo = 0;
        int hi = items.size();

        while (lo < hi) {
            // Shifting right by one halves the sum; for lo 2 and hi 7 this gives mid 3. The sum
            // stays far below overflow because both ends are bounded by the vector size.
            int mid = (lo + hi) >> 1;
            int midVal = ((Prioritized) items.elementAt(mid)).getPriority();

            // An equal priority returns the index of any matching element, so among equal
            // priorities the new item goes before that match rather than after all of them.
            if (priority == midVal) {
                return mid;
            }

            // With one candidate left, compare against the element at lo: a larger value there
            // puts the new item at lo, otherwise just after it at hi.
            if (hi - lo <= 1) {
                // Only one candidate remains; decide left vs right of it.
                int leftVal = ((Prioritized) items.elementAt(lo)).getPriority();
                return (leftVal > priority) ? lo : hi;
            }

            if (priority > midVal) {
                lo = mid + 1;
            } else {
                hi = mid;
            }
        }

        // Reached only when the list is empty or the range closed from the step above; hi then
        // lies between 0 and size inclusive, so size means append.
        return hi;
    }

    /**
     * Returns the underlying vector of sorted items.
     *
     * @return the item vector
     */
    public static Vector getItems() {
        return items;
    }
}

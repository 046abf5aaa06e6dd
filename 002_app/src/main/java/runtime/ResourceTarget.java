package runtime;

/**
 * Something a ResourceSlot or the ResourceCache holds that lets go of what it loaded.
 */
public interface ResourceTarget {

    /**
     * Lets go of everything this target loaded, so it can load again later.
     */
    void release();
}

/*
 * Holds the bytes of one named resource in memory, read from the JAR on demand by load. A loadable
 * flag can block loading, and a looping flag is set by setLooping and read back through the static
 * isLooping.
 */
package com.garlevel.util;

import java.io.IOException;
import java.io.InputStream;

final class ResourceLoader {
    String resourceName;
    int priority;
    private boolean loaded;
    private boolean loadable;
    private byte[] data;
    private boolean looping;

    public ResourceLoader(final SoundManager calledBy, final String resourceName, final boolean shouldLoad) {
        looping = false;
        loaded = false;
        loadable = true;
        priority = 1;
        this.resourceName = resourceName;
        loaded = false;
    }
    
    public final void setLooping(final boolean state) {
        looping = state;
    }
    
    public final void load() throws IOException {
        if (!loaded && loadable) {
            // Data is read only while loaded is still false, and loaded is set after the read.
            final InputStream inputStream = "".getClass().getResourceAsStream("/" + resourceName);
            // The buffer is sized from available() and filled by one read call.
            data = new byte[inputStream.available()];
            inputStream.read(data);
            inputStream.close();
            loaded = true;
        }
    }
    
    public final void setLoadable(final boolean state) {
        loadable = state;
    }
    
    public final boolean isLoadable() {
        return loadable;
    }
    
    /**
     * Returns null until load has run with loadable set.
     */
    public final byte[] getData() {
        return data;
    }
    
    public final boolean isLoaded() {
        return loaded;
    }
    
    static boolean isLooping(final ResourceLoader resourceLoader) {
        return resourceLoader.looping;
    }
}

/*
 * Wraps one image name and loads that image into the shared ImageCache at most once, keyed by the
 * name, so every ScaledImage with the same name shares one Image. load must run before getImage,
 * which throws a RuntimeException while the cache has no entry for the name.
 */
package com.garlevel.util;

import javax.microedition.lcdui.Image;

public final class ScaledImage {
    private String imageName;
    private byte scaleMode;

    public ScaledImage(final String name, final byte mode) {
        imageName = name;
        // the requested mode is ignored; the image is always loaded unscaled
        scaleMode = (byte)0;
    }
    
    public final Image getImage() {
        // The cache is queried twice, once for the check and once for the returned image.
        if (ImageCache.getInstance().getImage(imageName) == null) {        	
                throw new RuntimeException("Exception: Please load the image: " + imageName);
        }        
        return ImageCache.getInstance().getImage(imageName);
    }
    
    public final void load() {
        loadScaled();
    }

    public final void loadScaled() {
        if (ImageCache.getInstance().getImage(imageName) == null) {
        
            // With scaleMode fixed at 0 by the constructor, the first case is the one taken,
            // passing -1 for both sizes.
            switch (scaleMode) {
                case 0: {
                    ImageCache.getInstance().putImage(imageName, ImageCache.loadScaledImage(imageName, -1, -1));
                    break;
                }
                case 1: {
                    ImageCache.getInstance().putImage(imageName, ImageCache.loadScaledImage(imageName, 176, -1));
                    break;
                }
                case 2: {
                    ImageCache.getInstance().putImage(imageName, ImageCache.loadScaledImage(imageName, -1, 220));
                    break;
                }
                case 3: {
                    ImageCache.getInstance().putImage(imageName, ImageCache.loadScaledImage(imageName, 176, 220));
                    break;
                }
            }
        }
    }
}

/*
 * Keeps one shared instance holding a Hashtable of images by string key, plus a static screen size
 * that setScreenSize copies from a Displayable. loadScaledImage reads "/name.png" and resizes it
 * by the ratio of that screen size to the given design size, so setScreenSize must run first or
 * loadScaledImage throws.
 */
package com.garlevel.util;

import java.util.Hashtable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class ImageCache {
	private static ImageCache instance;
	private Hashtable cache = new Hashtable();
	private static int screenWidth;
	private static int screenHeight;
	
	public static synchronized ImageCache getInstance() {
		if (ImageCache.instance == null) {
			ImageCache.instance = new ImageCache();
		}
		
		return ImageCache.instance;
	}
	
	public static Image loadScaledImage(final String name, final int designWidth, final int designHeight) {
		if (screenHeight != 0 && screenWidth != 0) {
			try {
				int scaledWidth = 0;
				int scaledHeight = 0;
				final Image image = Image.createImage(new StringBuffer().append("/").append(name).append(".png").toString());
				
				// A screen that exactly matches the design size gets the image unscaled.
				if (screenWidth == designWidth && screenHeight == designHeight) {
					return image;
				}
				// A design size of -1 keeps the image's own size on that axis; otherwise, for
				// example, a 40-pixel width designed for 240 on a 360-wide screen becomes
				// 40*360/240 = 60.
				if (designWidth == -1) {
					scaledWidth = image.getWidth();
				}
				else {
					scaledWidth = image.getWidth() * screenWidth / designWidth;
				}
				if (designHeight == -1) {
					scaledHeight = image.getHeight();
				}
				else {
					scaledHeight = image.getHeight() * screenHeight / designHeight;
				}
				return GameUtils.scaleImage(image, scaledWidth, scaledHeight);
			}
			catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		}
		throw new RuntimeException("Please initilize the Resource class, by calling init method.");
	}
	
	/**
	 * A null image removes the key, since a Hashtable cannot store a null value.
	 */
	protected final void putImage(final String key, final Image image) {
		if (image == null) {
			this.cache.remove(new StringBuffer().append("").append(key).toString());
			return;
		}
		this.cache.put(new StringBuffer().append("").append(key).toString(), image);
	}
	
	protected final Image getImage(final String key) {
		return (Image)this.cache.get(key);
	}
	
	public static void setScreenSize(final Displayable displayable) {
		ImageCache.screenWidth = displayable.getWidth();
		ImageCache.screenHeight = displayable.getHeight();
	}
}

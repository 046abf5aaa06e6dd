/*
 * Keeps the image for its name in the shared ImageCache rather than in this object, so every
 * ImageLoadInfo with the same name shares one entry. loadImage fills that entry only when it is
 * empty, scaling as resizeOption selects. getImage reads the entry and throws if it is empty. With
 * clear set, getImage hands the image out once and empties the entry, so getWidth and getHeight,
 * which go through getImage, also empty it.
 */
package com.garlevel.util;

import javax.microedition.lcdui.Image;

/**
 * Pairs an image name with a resize mode; the image itself lives in the shared ImageCache
 * keyed by that name.
 */
public class ImageLoadInfo {
	String imageName;
	private byte resizeOption;
	private boolean clear;
	public ImageLoadInfo(String imageName, byte resizeOption, boolean clear){
		this(imageName, resizeOption);
		this.clear = clear;
	}
	public ImageLoadInfo(String imageName, byte resizeOption) {
		this.imageName = imageName;
		this.resizeOption = resizeOption;
	}
	/** 002's name for clear. */
	public void release() {
		clear();
	}
	/** 003's name for clear. */
	public void unload() {
		clear();
	}
	public void clear() {
		// Clearing by name empties the entry for every holder of this name, not only this one.
		ImageCache.getInstance().putImage(imageName, null);
	}
	public boolean isNull() {
		return ImageCache.getInstance().getImage(imageName)==null;
	}
	public Image getImage(){
		if(ImageCache.getInstance().getImage(imageName)==null) {
			throw new RuntimeException("Exception: Please load the image: " + imageName);
		}
		// One-shot mode: the caller keeps the returned Image, but the next getImage throws until
		// loadImage runs again.
		if(clear){
			Image tempIm = ImageCache.getInstance().getImage(imageName);
			clear();
			return tempIm;
		}else {
			return ImageCache.getInstance().getImage(imageName);
		}
	}
	public int getWidth(){
		return getImage().getWidth();
	}
	public int getHeight(){
		return getImage().getHeight();
	}
	/** 002's name for loadImage. */
	public void load(){
		loadImage();
	}
	public void loadImage(){
		// An entry already in the cache is kept as is, so repeated calls do not reload or rescale
		// it.
		if(!isNull())
			return;
		// Modes 0 to 3 pass width 240 and/or height 320, and -1 for the others; any other value
		// stores nothing, so getImage would then throw.
		switch (resizeOption) {
		case 0:
			ImageCache.getInstance().putImage(imageName, ImageCache.loadScaledImage(imageName, -1, -1));
			break;
		case 1:
			ImageCache.getInstance().putImage(imageName, ImageCache.loadScaledImage(imageName, 240, -1));
			break;
		case 2:
			ImageCache.getInstance().putImage(imageName, ImageCache.loadScaledImage(imageName, -1, 320));
			break;
		case 3:
			ImageCache.getInstance().putImage(imageName, ImageCache.loadScaledImage(imageName, 240, 320));
			break;

		default:
			break;
		}
	}
}

package com.garlevel.util;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

/**
 * The image store behind ImageLoadInfo: images kept by name, loaded from "/name.png" and scaled
 * from a design size to the screen size given to init. It has the role of 005's ImageCache, which
 * is not in the build yet (its GameUtils needs the missing KeyCodes).
 */
public class Resources {
	private static Resources instance;
	private static int screenWidth;
	private static int screenHeight;
	private Hashtable images = new Hashtable();

	public static Resources getInstance() {
		if (instance == null) {
			instance = new Resources();
		}
		return instance;
	}

	public void init(Canvas canvas) {
		screenWidth = canvas.getWidth();
		screenHeight = canvas.getHeight();
	}

	/** A null image removes the name. */
	public void setImage(String name, Image image) {
		if (image == null) {
			images.remove(name);
		} else {
			images.put(name, image);
		}
	}

	public Image getImage(String name) {
		return (Image) images.get(name);
	}

	/** The image kept under the name, loaded at its own size from "/name.png" the first time. */
	public Image getImageFromKey(String name) {
		if (getImage(name) == null) {
			setImage(name, loadResizeImage(name, -1, -1));
		}
		return getImage(name);
	}

	/**
	 * A side whose design size is -1 keeps its size; the other is scaled by screen size over design
	 * size. Returns null when the image can't be read.
	 */
	public static Image loadResizeImage(String name, int designWidth, int designHeight) {
		try {
			Image image = Image.createImage("/" + name + ".png");
			int width = designWidth == -1 ? image.getWidth() : image.getWidth() * screenWidth / designWidth;
			int height = designHeight == -1 ? image.getHeight() : image.getHeight() * screenHeight / designHeight;
			if (width == image.getWidth() && height == image.getHeight()) {
				return image;
			}
			return Util.resizeImageWithTransperency(image, width, height);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}

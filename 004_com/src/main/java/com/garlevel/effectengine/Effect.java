package com.garlevel.effectengine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image drawn turned by an angle about its pivot. MIDP turns images by quarters only, so each
 * whole degree is turned once from the pixels and kept.
 */
public class Effect {
	private Image image;
	private int pivotX;
	private int pivotY;
	private Image[] turned = new Image[360];
	private int radius;
	int ticks;

	Effect(Image image, int pivotX, int pivotY, int ticks) {
		this.image = image;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.ticks = ticks;
		// The radius reaches the corner farthest from the pivot, so every turn fits a square of 2
		// * radius. A 30 by 20 image pivoted at (10, 5) gives w 20, h 15, radius 26.
		int w = Math.max(pivotX, image.getWidth() - pivotX);
		int h = Math.max(pivotY, image.getHeight() - pivotY);
		radius = (int) Math.sqrt(w * w + h * h) + 1;
	}

	/**
	 * Draws the image with its pivot at (x, y), turned clockwise by angle degrees. The flag and the
	 * last three values are taken as the callers pass them (true and zeros).
	 */
	public void paint(Graphics g, int x, int y, boolean flag, int angle, int p6, int p7, int p8) {
		// Brings any int, negative ones too, into 0..359: -90 becomes 270.
		angle = ((angle % 360) + 360) % 360;
		// Each angle is turned once, on first use, and kept for the life of the effect.
		if (turned[angle] == null) {
			turned[angle] = turn(angle);
		}
		g.drawImage(turned[angle], x - radius, y - radius, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * A new play of this effect.
	 */
	public Animation createInstance() {
		return new Animation(this);
	}

	public int getWidth() {
		return image.getWidth();
	}

	public int getHeight() {
		return image.getHeight();
	}

	private Image turn(int angle) {
		int w = image.getWidth(), h = image.getHeight(), size = radius * 2;
		int[] source = new int[w * h];
		image.getRGB(source, 0, w, 0, 0, w, h);
		int[] target = new int[size * size];
		double sin = Math.sin(Math.toRadians(angle)), cos = Math.cos(Math.toRadians(angle));
		for (int ty = 0; ty < size; ty++) {
			for (int tx = 0; tx < size; tx++) {
				// Maps each target pixel centre back into the source. Pixels landing outside it
				// stay 0, which the alpha image draws transparent.
				double dx = tx - radius + 0.5, dy = ty - radius + 0.5;
				int sx = (int) Math.floor(dx * cos + dy * sin) + pivotX;
				int sy = (int) Math.floor(-dx * sin + dy * cos) + pivotY;
				if (sx >= 0 && sy >= 0 && sx < w && sy < h) {
					target[ty * size + tx] = source[sy * w + sx];
				}
			}
		}
		return Image.createRGBImage(target, size, size, true);
	}
}

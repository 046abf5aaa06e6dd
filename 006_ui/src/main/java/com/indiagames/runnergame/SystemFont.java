package com.indiagames.runnergame;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The type of Constant.SMALLFONT: a system Font drawn in a set colour. This is the system-font
 * path of com.garlevel.gtantra.GFont, which is not in the build until the GTantra engine is; then
 * SMALLFONT becomes a GFont(Font) and this class goes.
 */
public class SystemFont {
	private Font font;
	private int color;

	public SystemFont(Font font) {
		this.font = font;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getFontHeight() {
		return font.getHeight();
	}

	public int getStringHeight(String str) {
		return font.getHeight();
	}

	public int getStringWidth(String str) {
		return font.stringWidth(str);
	}

	public void drawString(Graphics g, String str, int x, int y, int anchor) {
		g.setColor(color);
		g.setFont(font);
		g.drawString(str, x, y, anchor);
	}
}

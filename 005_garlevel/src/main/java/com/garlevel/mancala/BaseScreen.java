/*
 * Base for menu-style screens. paint lets the subclass draw its content first, then overlays the
 * title at the left and the subtitle flush right, both in the large font. Input first goes to
 * listener actions for the soft keys or the title and subtitle hit boxes. Only otherwise does it
 * reach the subclass through handleKey or handlePointer. Subclasses must call setListener, since
 * every listener action is skipped while it is null.
 */
package com.garlevel.mancala;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.GameUtils;

import com.garlevel.gtantra.GFont;

public abstract class BaseScreen {
	private String title;
	String subtitle;
	
	protected MenuActionListener listener;
	
	
	GFont canvas;
	
	public BaseScreen(GFont canvas,String title, String subtitle) {
		this.title = title;
		this.subtitle = subtitle;
		this.canvas = canvas;
	}
	
	protected abstract void drawContent(Graphics g);
	
	protected abstract void handleKey(int keyCode);
	
	private boolean showSubtitle = true;
	
	/**
	 * Content is drawn first so the title and subtitle stay on top of it.
	 */
	public final void paint(Graphics g) {
		drawContent(g);
		canvas.setColor(0);
		if (title != null) {
			MancalaCanvas.largeFont.drawString(g,  title, GameConstants.titleX,  GameConstants.titleY, Graphics.TOP
					| Graphics.LEFT);
		}
		
		if (subtitle != null && showSubtitle) {
			// The x value right-aligns the subtitle. For a 240-wide screen, a 60-wide string and a
			// margin of 10, it starts at 240 - 70 = 170.
			MancalaCanvas.largeFont.drawString(
					g,
					subtitle,
					GameConstants.screenWidth - (MancalaCanvas.largeFont.getStringWidth(subtitle) + GameConstants.subtitleMarginX),
					GameConstants.rightPanelY,
					Graphics.TOP | Graphics.LEFT);
		}
		
		
	}

	public final void pointerPressed(int x, int y) {
		// Check for pad buttons.
		if (GameUtils.isSoftLeftKey(x) && listener != null && subtitle != null) {
			// Only this action is wrapped, so an exception from the left soft key action is
			// dropped and the method still returns.
			try {
				listener.onPrimaryAction(0);
			} catch (Exception ex) {
				// ignore
			}
			return;
		}
		
		if (GameUtils.isSoftRightKey(x) && listener != null && subtitle != null) {
			listener.onPrimaryAction(1);
			return;
		}
		
		// A key (MancalaCanvas.keyPressed hands on the key code and its game action): the game
		// action goes to the subclass.
		handleKey(y);
	}
	
	public final void pointerReleased (int x, int y) {
		// The subtitle box starts where the subtitle is drawn and spans twice its width and ten
		// times its height. It is checked before the title box, so it wins where the two overlap.
		if (subtitle != null && GameUtils.isInsideRect(
				GameConstants.screenWidth - (MancalaCanvas.largeFont.getStringWidth(subtitle) + GameConstants.subtitleMarginX), 
				GameConstants.rightPanelY,
				MancalaCanvas.largeFont.getStringWidth(subtitle) << 1,
				MancalaCanvas.largeFont.getStringHeight(subtitle) * 10,
				x, y) && listener != null) {
			listener.onPrimaryAction(1);
			return;
		}
		if (title != null && GameUtils.isInsideRect(GameConstants.titleX, GameConstants.titleY, 
				MancalaCanvas.largeFont.getStringWidth(title) << 1, MancalaCanvas.largeFont.getStringHeight(title) * 10, x, y) && listener != null) {
			listener.onPrimaryAction(0);
			return;
		}
		// Taps outside both boxes fall through to the subclass, whose default does nothing.
		this.handlePointer(x, y);
	}
	
	public void handlePointer(int x, int y) {
		// do nothing
	}
	
	public final void setListener(MenuActionListener listener) {
		this.listener = listener;
	}
}

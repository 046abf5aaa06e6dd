package com.indiagames.runnergame;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import com.garlevel.util.ImageCache;

/**
 * The game canvas, full screen, made for 240x320. It opens on the level gallery of its challenge
 * menu, hands keys and pointer input to it and repaints it all the time it shows, as the gallery's
 * page slide moves on only when it is painted.
 */
public class TempleRunCanvas extends Canvas implements Runnable {
	/** The challenge menu, where Back from the gallery goes; nothing comes before the gallery here, so the MIDlet ends. */
	public static final int STATE_CHALLENGE_MENU = 8;
	public static final int STATE_GALLERY = 9;
	/** A level selected in the gallery is played. */
	public static final int STATE_LEVEL = 10;

	public static boolean isTouchScreen;
	/** 0 for the easy challenge mode, else hard. */
	public static int challangeMode;

	private static TempleRunCanvas instance;

	public ChallengeMenu chalengsMenu;
	private MIDlet midlet;
	private int gameState;

	public static TempleRunCanvas getInstance() {
		return instance;
	}

	public TempleRunCanvas(MIDlet midlet) {
		this.midlet = midlet;
		// instance is set first, because run ends its loop once instance is another canvas.
		instance = this;
		// Full screen mode is set before getWidth and getHeight, so the sizes below are of the
		// whole screen.
		setFullScreenMode(true);
		isTouchScreen = hasPointerEvents();
		Constant.SCREEN_WIDTH = getWidth();
		Constant.SCREEN_HEIGHT = getHeight();
		// A 480x640 screen gives 100 for both; 240x320 gives 0.
		Constant.xScale = (getWidth() - 240) * 100 / 240;
		Constant.yScale = (getHeight() - 320) * 100 / 320;
		ImageCache.setScreenSize(this);
		// The gallery draws these without loading them.
		Constant.IMG_CHALLAGE_MODE.loadImage();
		Constant.IMG_SMALL_BUTTON.loadImage();
		Constant.IMG_BACK_ICON.loadImage();
		Constant.BGIMAGE_A_2.loadImage();
		chalengsMenu = new ChallengeMenu(getWidth(), getHeight());
		gameState = STATE_GALLERY;
		// The thread starts last, once the menu and state exist, because it repaints at once.
		new Thread(this).start();
	}

	public void setGameState(int gameState) {
		this.gameState = gameState;
		if (gameState == STATE_CHALLENGE_MENU) {
			// The run loop stops on this state too, so no repaint follows the MIDlet's end.
			midlet.notifyDestroyed();
		}
	}

	protected void paint(Graphics g) {
		// In MIDP, anchor 0 means TOP|LEFT. The background covers the last frame before anything
		// else is drawn.
		g.drawImage(Constant.BGIMAGE_A_2.getImage(), 0, 0, 0);
		if (gameState == STATE_GALLERY) {
			chalengsMenu.gallery.paint(g, isTouchScreen);
		} else if (gameState == STATE_LEVEL) {
			Constant.SMALLFONT.drawString(g, "Level " + (KnightTestEngine.getInstance().levelGenerator.getLevel() + 1),
					getWidth() >> 1, getHeight() >> 1, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void run() {
		while (instance == this && gameState != STATE_CHALLENGE_MENU) {
			repaint();
			try {
				// There are 40 ms between repaints, about 25 a second.
				Thread.sleep(40);
			} catch (InterruptedException e) {
			}
		}
	}

	protected void keyPressed(int keyCode) {
		if (gameState == STATE_GALLERY) {
			// The gallery gets both the raw code and its game action. Input outside the gallery is
			// dropped.
			chalengsMenu.gallery.keyPressed(keyCode, getGameAction(keyCode));
		}
	}

	protected void pointerPressed(int x, int y) {
		if (gameState == STATE_GALLERY) {
			chalengsMenu.gallery.pointerPressed(x, y);
		}
	}

	protected void pointerDragged(int x, int y) {
		if (gameState == STATE_GALLERY) {
			chalengsMenu.gallery.pointerDragged(x, y);
		}
	}

	protected void pointerReleased(int x, int y) {
		if (gameState == STATE_GALLERY) {
			chalengsMenu.gallery.pointerReleased(x, y);
		}
	}
}

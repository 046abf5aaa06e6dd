/*
 * Draws the two soft keys at the bottom of the screen over a subclass's own content, and turns
 * their presses and touches into listener actions. paint lets the subclass draw first, then
 * recomputes leftEnabled and rightEnabled from the canvas screen state, the game state, GameData
 * flags and the board's initial slots, and draws a key only if it is enabled. keyPressed and
 * pointerPressed test the flags left by the last paint. A hit on an enabled key sends onAction(0)
 * for left or 1 for right, and other input goes to handleKey or onPointer. Labels are compared
 * with ==, so callers must pass the very string objects tested in paint.
 */
package com.garlevel.backgammon;

import app.avatars.GameAssets;
import app.avatars.Point;
import app.lang.LanguageManager;
import com.garlevel.gtantra.GFont;
import runtime.ControlUtils;
import com.garlevel.util.Util;

import javax.microedition.lcdui.Graphics;

public abstract class SoftKey {
	private String		leftLabel;
	String				rightLabel;
	private KeyListener	listener;
	/**
	 * Both flags start true and are rewritten by every paint. Input uses whatever the last paint
	 * left.
	 */
	private boolean		rightEnabled	= true;
	private boolean		leftEnabled		= true;
	GFont			gameCanvas;	
	/**
	 * Either label may be null, and then that key is neither drawn nor fires.
	 */
	public SoftKey(GFont canvas, String left, String rightLabel1) {
		leftLabel = left;
		rightLabel = rightLabel1;
		this.gameCanvas=canvas;
		
	}

	protected abstract void paintContent(Graphics g);

	protected abstract void handleKey(int keyCode);

	public final void paint(Graphics g) {
		paintContent(g);
		gameCanvas.setColor(0);
		// On screen state 14 both keys are turned on, but the initialized block below can still
		// change them.
		if(BackgammonCanvas.instance.getScreenState()==14)
		{
			rightEnabled= true;
			leftEnabled  = true;
		}
		else
		if(BackgammonGame.getInstance()!=null){
			// The left key is off for game states 21 or 27, screen state 30, or an active scene.
			// Otherwise the slot snapshot decides.
			if((BackgammonGame.getInstance().getState()==21) || BackgammonGame.getInstance().getState()==27
					||BackgammonCanvas.instance.getScreenState()==30 || GameData.activeScene.active)
			{
				leftEnabled = false;
				
			}
			else
			{ 
				// The left key stays active while the snapshot's first entry is anywhere other than
				// position -2 (no snapshot). At -2 it stays active only while hints are showing.
				Point[] point = GameAssets.getInstance().data.getInitialSlots();
				if(point[0].getPosition()!=-2)
				{
					leftEnabled	= true;
				}
				else
				{
					if(GameData.showingHints)
					{
						leftEnabled	= true;
					}
					else
						leftEnabled = false;
				}
			}
		}
		
		// When initialized is set, this block overrides everything above: the right key is always
		// off, and the left key follows layoutMode.
		if(GameData.initialized)
		{
			rightEnabled = false;
			if(GameData.layoutMode == -1 || GameData.layoutMode == 10 || GameData.layoutMode == 9 )
			{
				leftEnabled = false;
			}
			else
			{
				leftEnabled = true;
			}
		}
		if (leftLabel != null && leftEnabled) {
			
			// On screen 14 in touch mode, the back icon is centered on the small button, which is
			// drawn at the bottom left. On screen 14 without touch, text 54 is drawn at the text
			// anchor. On any other screen the next icon is centered in a button-sized area at the
			// bottom left, without drawing the button.
			if(leftLabel == "BACK")
			{
				if (GameData.buttonSmallImage.isNull()) GameData.buttonSmallImage.load();
				if (GameData.nextIconImage.isNull()) GameData.nextIconImage.load();
				// This is the top of a small button that sits flush with the bottom of the screen.
				int offsetY = (GameData.screenHeight - GameData.buttonSmallImage.getImage().getHeight()) ;
			if(BackgammonCanvas.instance.getScreenState()==14 && GameData.isTouchMode)
			{
				if (GameData.backIconImage.isNull()) GameData.backIconImage.load();
				g.drawImage(GameData.buttonSmallImage.getImage(), 0, offsetY, 0);
				// The icon is centered on the button. For example, a 40-wide button and a 20-wide
				// icon give x = 20 - 10 = 10.
				int x = 0 + (GameData.buttonSmallImage.getImage().getWidth() >> 1) - (GameData.backIconImage.getImage().getWidth() >> 1);
				int y = offsetY + (GameData.buttonSmallImage.getImage().getHeight() >> 1) - (GameData.backIconImage.getImage().getHeight() >> 1);
				g.drawImage(GameData.backIconImage.getImage(), x, y, 0);
				
			}
			else if(BackgammonCanvas.instance.getScreenState()==14 && !GameData.isTouchMode)
			{
				BackgammonCanvas.textRenderer.drawString(g, LanguageManager.getInstance().getText(54), GameData.textX, GameData.textY, Graphics.TOP|Graphics.LEFT);
			}
			else
			{
				int x = 0 + (GameData.buttonSmallImage.getImage().getWidth() >> 1) - (GameData.nextIconImage.getImage().getWidth() >> 1);
				int y = offsetY + (GameData.buttonSmallImage.getImage().getHeight() >> 1) - (GameData.nextIconImage.getImage().getHeight() >> 1);
				ControlUtils.drawImage(g, GameData.nextIconImage.getImage(), x, y);
			}
				BackgammonCanvas.textRenderer.getStringHeight(leftLabel);
				}
			else if(leftLabel == "UNDO")
			{
				
				if (GameData.buttonSmallImage.isNull()) GameData.buttonSmallImage.load();
				if (GameData.undoIconImage.isNull()) GameData.undoIconImage.load();

				int offsetY = (GameData.screenHeight - GameData.buttonSmallImage.getImage().getHeight()) ;
				// The undo icon is centered horizontally on text 41 as if that text started at x
				// 0, and vertically on the button height. For example, a 60-wide text and a
				// 16-wide icon give x = 30 - 8 = 22.
				int x = 0 + (BackgammonCanvas.textRenderer.getStringWidth(LanguageManager.getInstance().getText(41)) >> 1) - (GameData.undoIconImage.getImage().getWidth() >> 1);
				int y = offsetY + (GameData.buttonSmallImage.getImage().getHeight() >> 1) - (GameData.undoIconImage.getImage().getHeight() >> 1);
				g.drawImage(GameData.undoIconImage.getImage(), x, y, 0);
				BackgammonCanvas.textRenderer.drawString(g,LanguageManager.getInstance().getText(41), GameData.textX, GameData.textY, Graphics.TOP|Graphics.LEFT);
			}
			else if(leftLabel == LanguageManager.getInstance().getText(3))
			{
				BackgammonCanvas.textRenderer.drawString(g, leftLabel, GameData.textX, GameData.textY, Graphics.TOP|Graphics.LEFT);
			}
		}
		// NEXT and PAUSE center their icons in a button-sized area in the bottom-right corner,
		// without drawing the button. For example, a 240-wide screen, a 40-wide button and a
		// 16-wide icon give x = 200 + 20 - 8 = 212.
		if (rightLabel != null && rightEnabled) {
			if (rightLabel == "NEXT") {

				if (GameData.buttonSmallImage.isNull())
					GameData.buttonSmallImage.load();
				if (GameData.nextIconImage.isNull())
					GameData.nextIconImage.load();

				int x = (GameData.screenWidth - GameData.buttonSmallImage
						.getImage().getWidth());
				int y = (GameData.screenHeight - GameData.buttonSmallImage
						.getImage().getHeight());
				x = x
						+ (GameData.buttonSmallImage.getImage().getWidth() >> 1)
						- (GameData.nextIconImage.getImage().getWidth() >> 1);
				y = y
						+ (GameData.buttonSmallImage.getImage().getHeight() >> 1)
						- (GameData.nextIconImage.getImage().getHeight() >> 1);

				g.drawImage(GameData.nextIconImage.getImage(), x, y, 0);
			}
			else if (rightLabel == "PAUSE") {

				if (GameData.buttonSmallImage.isNull())
					GameData.buttonSmallImage.load();
				if (GameData.pauseIconImage.isNull())
					GameData.pauseIconImage.load();

				int x = (GameData.screenWidth - GameData.buttonSmallImage
						.getImage().getWidth());
				int y = (GameData.screenHeight - GameData.buttonSmallImage
						.getImage().getHeight());
				x = x
						+ (GameData.buttonSmallImage.getImage().getWidth() >> 1)
						- (GameData.pauseIconImage.getImage().getWidth() >> 1);
				y = y
						+ (GameData.buttonSmallImage.getImage().getHeight() >> 1)
						- (GameData.pauseIconImage.getImage().getHeight() >> 1);

				g.drawImage(GameData.pauseIconImage.getImage(), x, y, 0);
			}
		}
	}

	/**
	 * The right key is tested before the left. An exception from the right action is swallowed,
	 * but one from the left action is not. A soft key that is disabled, unlabeled or has no
	 * listener falls through to handleKey like any other key.
	 */
	public final void keyPressed(int keyCode) {
		if (Util.isRightSoftkeyPressed(keyCode) && rightEnabled
				&& listener != null && rightLabel != null) {
			try {
				listener.onAction(1);
			} catch (Exception e) {
			}
			return;
		} else if (Util.isLeftSoftkeyPressed(keyCode) && leftEnabled
				&& listener != null && leftLabel != null) {
			listener.onAction(0);
			return;
		} else
			handleKey(keyCode);
	}

	public final void pointerPressed(int x, int y) {
		int xPos = 0;
		int yPos = 0;
		int height = 0;
		int width = 0;

		// The right touch area reaches leftwards from screenWidth - touchSlop. Its top sits two
		// text heights above trayY and it is four text heights tall. For example, a text height of
		// 10 with trayY 305 gives a top of 285 and a height of 40.
		if (rightLabel != null) {
			xPos = GameData.screenWidth - GameData.touchSlop;
			yPos = GameData.trayY
					- (BackgammonCanvas.textRenderer.getStringHeight(rightLabel) << 1);
			if (GameData.isHighlightOn) {
				if (GameData.nextIconImage.isNull())
					GameData.nextIconImage.load();
				width = GameData.nextIconImage.getImage().getWidth();
			} else
				width = BackgammonCanvas.textRenderer.getStringWidth(rightLabel) << 1;
			height = BackgammonCanvas.textRenderer.getStringHeight(rightLabel) << 2;
		}

		if (rightLabel != null
				&& Util.isInRect(xPos - width, yPos, width, height, x, y)
				&& listener != null && rightEnabled) {
			listener.onAction(1);
			return;
		}

		// The left touch area starts at textX and uses the same height rule, measured from textY.
		// These assignments overwrite the right key's values.
		if (leftLabel != null) {
			xPos = GameData.textX;
			yPos = GameData.textY
					- (BackgammonCanvas.textRenderer.getStringHeight(leftLabel) << 1);

			if (GameData.isHighlightOn) {

				if (GameData.nextIconImage.isNull())
					GameData.nextIconImage.load();
				width = GameData.nextIconImage.getImage().getWidth();
			} else
				width = BackgammonCanvas.textRenderer.getStringWidth(leftLabel) << 1;

			height = BackgammonCanvas.textRenderer.getStringHeight(leftLabel) << 2;
		}

		if (leftLabel != null
				&& Util.isInRect(xPos, yPos, width, height, x, y)
				&& listener != null && leftEnabled) {
			listener.onAction(0);
			return;
		}
		// A touch outside both areas goes here. Unless a subclass overrides onPointer, nothing
		// happens.
		onPointer(x, y);
	}

	public void onPointer(int x, int y) {
	}

	/**
	 * Until a listener is set, every key press and touch falls through to handleKey or onPointer.
	 */
	public final void setListener(KeyListener l) {
		listener = l;
	}
}

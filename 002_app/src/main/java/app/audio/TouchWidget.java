/*
 * Base class for a two-button soft-key bar whose left and right content sits in the bottom
 * corners, each either an ImageLoadInfo image or a String label. paint draws the subclass body
 * first and then this content. A pointer press hit-tests left before right and records pressed and
 * selectedSide. The release re-tests the same boxes and reports 0 for left or 1 for right to the
 * listener; presses or releases that hit neither button go to the subclass miss hooks.
 */
package app.audio;

import com.garlevel.gtantra.GFont;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.util.Util;
import com.garlevel.util.ImageLoadInfo;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import view.ButtonListener;

public abstract class TouchWidget {
	/**
	 * Either an ImageLoadInfo or a String; any other object is neither drawn nor hit-tested, and
	 * the same holds for rightContent.
	 */
	private Object leftContent;
	private Object rightContent;
	private boolean leftEnabled = true;
	private boolean rightEnabled = true;
	private GFont font;
	private int padding = 6;
	private int border = 3;
	/**
	 * 1 for left and 2 for right. pointerPressed sets it, and it is read when highlighting a text
	 * label.
	 */
	private int selectedSide = 1;
	/**
	 * True from a press that hit a button until the next release; while true, drags are not passed
	 * to onDrag.
	 */
	private boolean pressed = false;
	protected ButtonListener listener;

	public TouchWidget(Object left, Object right) {
		this.leftContent = left;
		this.rightContent = right;
		this.font = GameConstants.fontSecondary;
		// Border and padding start at 3 and 6 and are scaled to the screen width.
		this.border = GameConstants.scaleByWidth(this.border);
		this.padding = GameConstants.scaleByWidth(this.padding);
	}

	protected abstract void paintBody(Graphics g);

	public final void paint(Graphics g) {
		this.paintBody(g);
		this.paintContents(g);
	}

	public final int getFontHeight() {
		return this.font.getFontHeight();
	}

	public final void paintContents(Graphics g) {
		block26: {
			g.setColor(0xffffff);
			this.font.setFontStyle(0);
			if (this.leftEnabled && this.leftContent != null) {
				if (this.leftContent instanceof ImageLoadInfo) {
					ImageLoadInfo ih = (ImageLoadInfo) this.leftContent;
					Image icon = ih.getImage();
					int screenBottom = GameConstants.screenHeight;
					ImageLoadInfo imageHolder = ih;
					// Anchor 20 is Graphics.TOP|LEFT, so the icon's top sits one image height
					// above the bottom edge, at x 2.
					g.drawImage(icon, 2, screenBottom - ih.getImage().getHeight(), 20);
				} else if (this.leftContent instanceof String) {
					String text = (String) this.leftContent;
					// The label's top sits one and a half font heights above the bottom; with a
					// 12-pixel font that is screenHeight - 18.
					this.font.drawString(g, text, 2, GameConstants.screenHeight - (this.font.getFontHeight() + (this.font.getFontHeight() >> 1)), 20);
					if (this.pressed && this.selectedSide == 1) {
						g.setColor(0xffd300);
						// The highlight box starts half a padding above the label. It is as wide
						// as the label counted in 'A' widths plus padding/16, and one padding
						// taller than an 'A'.
						g.drawRect(this.padding >> 8, GameConstants.screenHeight - (this.font.getFontHeight() + (this.font.getFontHeight() >> 1) + (this.padding >> 1)), text.length() * this.font.getCharWidth('A') + (this.padding >> 4), this.font.getCharHeight('A') + this.padding);
					}
				}
			}
			if (!this.rightEnabled || this.rightContent == null) break block26;
			if (this.rightContent instanceof ImageLoadInfo) {
				// A right image is shown only while the engine reports state 3.
				if (GameEngine.getInstance().getState() == 3) {
					ImageLoadInfo ih = (ImageLoadInfo) this.rightContent;
					g.setColor(0x393836);
					int coord = GameConstants.screenWidth;
					ImageLoadInfo imageHolder = ih;
					// The image sits in a filled box that adds one border on each side and stands
					// one border in from the right and bottom edges. With a 20-pixel-wide image
					// and border 3, the box spans screenWidth - 29 to screenWidth - 3, and the
					// image spans screenWidth - 26 to screenWidth - 6.
					int rectX = coord - (ih.getImage().getWidth() + (this.border << 1) + this.border);
					coord = GameConstants.screenHeight;
					imageHolder = ih;
					int rectY = coord - (ih.getImage().getHeight() + (this.border << 1) + this.border);
					coord = ih.getImage().getWidth() + (this.border << 1);
					imageHolder = ih;
					g.fillRect(rectX, rectY, coord, ih.getImage().getHeight() + (this.border << 1));
					Image image = ih.getImage();
					coord = GameConstants.screenWidth;
					imageHolder = ih;
					rectX = coord - ih.getImage().getWidth() - (this.border << 1);
					coord = GameConstants.screenHeight;
					imageHolder = ih;
					g.drawImage(image, rectX, coord - ih.getImage().getHeight() - (this.border << 1), 0);
					// The frame turns yellow for any press, whichever side was hit.
					if (this.pressed) {
						g.setColor(0xffd300);
					} else {
						g.setColor(0x593010);
					}
					coord = GameConstants.screenWidth;
					imageHolder = ih;
					// The outline starts one pixel left of and above the fill. Since drawRect
					// covers width + 1 pixels, it frames the fill by one pixel on every side.
					rectX = coord - (ih.getImage().getWidth() + (this.border << 1) + this.border + 1);
					coord = GameConstants.screenHeight;
					imageHolder = ih;
					rectY = coord - (ih.getImage().getHeight() + (this.border << 1) + this.border + 1);
					coord = ih.getImage().getWidth() + (this.border << 1) + 1;
					imageHolder = ih;
					g.drawRect(rectX, rectY, coord, ih.getImage().getHeight() + (this.border << 1) + 1);
				}
			} else if (this.rightContent instanceof String) {
				String text = (String) this.rightContent;
				// Anchor 24 is TOP|RIGHT, so the label ends half a padding from the right edge.
				this.font.drawString(g, text, GameConstants.screenWidth - (this.padding >> 1), GameConstants.screenHeight - (this.font.getFontHeight() + (this.font.getFontHeight() >> 1)), 24);
				if (this.pressed && this.selectedSide == 2) {
					g.setColor(0xffd300);
					g.drawRect(GameConstants.screenWidth - (this.font.getStringWidth(text) + (this.padding >> 1)), GameConstants.screenHeight - (this.font.getFontHeight() + (this.font.getFontHeight() >> 1) + (this.padding >> 1)), this.font.getStringWidth(text) + (this.padding >> 4), this.font.getCharHeight('A') + this.padding);
				}
			}
		}
	}

	public final void keyPressed(int keyCode, int gameAction) {
		// Without a listener, and for any key other than the two soft keys, input goes to
		// onKeyPressed; the soft keys are reported even when the right side is disabled.
		if (this.listener != null) {
			// The left key reports 0 and the right key 1, as the pointer codes used on release.
			if (Util.isLeftSoftkeyPressed(keyCode)) {
				this.listener.onSelect(0);
				return;
			}
			if (Util.isRightSoftkeyPressed(keyCode)) {
				this.listener.onSelect(1);
				return;
			}
		}
		this.onKeyPressed(keyCode, gameAction);
	}

	protected abstract void onKeyPressed(int keyCode, int gameAction);

	protected abstract void onDrag(int x, int y);

	public final void pointerDragged(int x, int y) {
		// A drag that began on a button is not passed on.
		if (!this.pressed) {
			this.onDrag(x, y);
		}
	}

	public final void pointerPressed(int x, int y) {
		// Clearing pressed first means a press outside both buttons leaves no button pressed.
		this.pressed = false;
		if (this.leftEnabled && this.leftContent != null) {
			if (this.leftContent instanceof ImageLoadInfo) {
				ImageLoadInfo ih = (ImageLoadInfo) this.leftContent;
				int top = GameConstants.screenHeight;
				ImageLoadInfo imageHolder = ih;
				// The left image's hit box is four times the image size, measured up from the
				// bottom at x 2: a 16-by-16 icon is hit anywhere in the 64-by-64 area from (2,
				// screenHeight - 64).
				top -= ih.getImage().getHeight() << 2;
				ImageLoadInfo imageHolder2 = ih;
				int width = ih.getImage().getWidth() << 2;
				ImageLoadInfo imageHolder3 = ih;
				if (Util.isInRect(2, top, width, ih.getImage().getHeight() << 2, x, y)) {
					this.selectedSide = 1;
					this.pressed = true;
					return;
				}
			} else if (this.leftContent instanceof String) {
				String text = (String) this.leftContent;
				int left = this.padding >> 1;
				int top = GameConstants.screenHeight;
				int innerCondition = this.font.getFontHeight() << 1;
				// The left label's box starts at padding/2, spans the label's width and covers the
				// bottom two font heights.
				if (Util.isInRect(left, top -= innerCondition, this.font.getStringWidth(text), this.font.getFontHeight() << 1, x, y)) {
					this.selectedSide = 1;
					this.pressed = true;
					return;
				}
			}
		}
		if (this.rightEnabled && this.rightContent != null) {
			if (this.rightContent instanceof ImageLoadInfo) {
				ImageLoadInfo ih = (ImageLoadInfo) this.rightContent;
				int left = GameConstants.screenWidth;
				int innerCondition = this.border << 1;
				ImageLoadInfo imageHolder = ih;
				// The right image's box matches the outline rectangle drawn in paintContents.
				left -= innerCondition + this.border + ih.getImage().getWidth() + 1;
				int top = GameConstants.screenHeight;
				int verticalBorder = this.border << 1;
				ImageLoadInfo imageHolder4 = ih;
				top -= verticalBorder + this.border + ih.getImage().getHeight() + 1;
				int horizontalBorder = this.border << 1;
				ImageLoadInfo imageHolder5 = ih;
				int width = horizontalBorder + ih.getImage().getWidth() + 1;
				ImageLoadInfo imageHolder6 = ih;
				if (Util.isInRect(left, top, width, (this.border << 1) + ih.getImage().getHeight() + 1, x, y)) {
					this.selectedSide = 2;
					this.pressed = true;
					return;
				}
			} else if (this.rightContent instanceof String) {
				String text = (String) this.rightContent;
				// The right label's box starts 1.25 label widths from the right edge and is two
				// label widths wide, so it reaches past the screen; a 40-pixel label starts at
				// screenWidth - 50.
				if (Util.isInRect(GameConstants.screenWidth - (this.font.getStringWidth(text) + (this.font.getStringWidth(text) >> 2)), GameConstants.screenHeight - (this.font.getFontHeight() + (this.font.getFontHeight() >> 1) + (this.padding >> 1)), this.font.getStringWidth(text) << 1, this.font.getFontHeight() << 1, x, y)) {
					this.selectedSide = 2;
					this.pressed = true;
					return;
				}
			}
		}
		this.onPressMiss(x, y);
	}

	protected abstract void onPressMiss(int x, int y);

	public final void pointerReleased(int x, int y) {
		// Only a release after a press that hit a button can select, and it fires for whichever
		// button box holds the release point, not necessarily the one pressed.
		if (this.pressed) {
			this.pressed = false;
			if (this.leftEnabled && this.leftContent != null) {
				if (this.leftContent instanceof ImageLoadInfo) {
					ImageLoadInfo ih = (ImageLoadInfo) this.leftContent;
					int top = GameConstants.screenHeight;
					ImageLoadInfo imageHolder = ih;
					top -= ih.getImage().getHeight() << 2;
					ImageLoadInfo imageHolder7 = ih;
					int width = ih.getImage().getWidth() << 2;
					ImageLoadInfo imageHolder8 = ih;
					if (Util.isInRect(2, top, width, ih.getImage().getHeight() << 2, x, y)) {
						this.listener.onSelect(0);
						return;
					}
				} else if (this.leftContent instanceof String) {
					String text = (String) this.leftContent;
					int left = this.padding >> 1;
					int top = GameConstants.screenHeight;
					int innerCondition = this.font.getFontHeight() << 1;
					if (Util.isInRect(left, top - innerCondition, this.font.getStringWidth(text), this.font.getFontHeight() << 1, x, y)) {
						this.listener.onSelect(0);
						return;
					}
				}
			}
			if (this.rightEnabled && this.rightContent != null) {
				if (this.rightContent instanceof ImageLoadInfo) {
					ImageLoadInfo ih = (ImageLoadInfo) this.rightContent;
					int left = GameConstants.screenWidth;
					int innerCondition = this.border << 1;
					ImageLoadInfo imageHolder = ih;
					left -= innerCondition + this.border + ih.getImage().getWidth() + 1;
					int top = GameConstants.screenHeight;
					int verticalBorder = this.border << 1;
					ImageLoadInfo imageHolder9 = ih;
					top -= verticalBorder + this.border + ih.getImage().getHeight() + 1;
					int horizontalBorder = this.border << 1;
					ImageLoadInfo imageHolder10 = ih;
					int width = horizontalBorder + ih.getImage().getWidth() + 1;
					ImageLoadInfo imageHolder11 = ih;
					if (Util.isInRect(left, top, width, (this.border << 1) + ih.getImage().getHeight() + 1, x, y)) {
						this.listener.onSelect(1);
						return;
					}
				} else if (this.rightContent instanceof String) {
					String text = (String) this.rightContent;
					if (Util.isInRect(GameConstants.screenWidth - (this.font.getStringWidth(text) + (this.font.getStringWidth(text) >> 2)), GameConstants.screenHeight - (this.font.getFontHeight() + (this.font.getFontHeight() >> 1) + (this.padding >> 1)), this.font.getStringWidth(text) << 1, this.font.getFontHeight() << 1, x, y)) {
						this.listener.onSelect(1);
						return;
					}
				}
			}
		}
		// Reached when no button was pressed or the release landed outside both boxes.
		this.onReleaseMiss(x, y);
	}

	protected abstract void onReleaseMiss(int x, int y);

	public final void setListener(ButtonListener listener) {
		this.listener = listener;
	}

	/**
	 * A disabled right side is neither drawn nor hit by the pointer.
	 */
	public final void setRightEnabled(boolean on) {
		this.rightEnabled = on;
	}
}

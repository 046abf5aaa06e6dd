/*
 * Shows word-wrapped text in a box of given height and, when the lines do not fit, scrolls them by
 * keys, arrow taps or drags. The constructor and setHeight decide whether scrolling is needed and
 * shrink the text area to leave room for an arrow above and below. paint records where it drew so
 * the pointer methods can hit-test the arrows, then clips to the text area and offsets the text by
 * scrolledY, which runs from 0 at the top down to -maxScrolledY.
 */
package com.garlevel.util;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.LineEnumeration;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class ScrollableBox {
    public String[] text;
    private GFont font;
    private boolean isScrollable;
    private int anchor;
    private int startY;
    private int scrolledY;
    private int width;
    private int height;
    private Image downArrow;
    private static final int ARROW_PADDING = 2;
    private int origionalHeight;
    private int maxScrolledY;
    private int lastY;
    private int paintX;
    private int paintY;
    private int actualHeight;

    public ScrollableBox(String string, GFont f, int width, int height, Image arrow, int anchor) {
        this.font = f;
        text = new LineEnumeration(f, string, width).wrapText(string, width);
        this.origionalHeight = height;
        int totalHeight = text.length * f.getFontHeight();
        this.actualHeight = totalHeight;
        this.anchor = anchor;
        // Overflowing text loses an arrow row plus padding at top and bottom: arrow height 10 and
        // box height 100 leave 76 for text starting 12 below the top.
        if (height < totalHeight) {
            isScrollable = true;
            this.startY = arrow.getHeight() + ARROW_PADDING;
            height -= (arrow.getHeight() << 1) + (ARROW_PADDING << 1);
        }
        this.width = width;
        this.height = height;
        this.downArrow = arrow;
        // How far the text can move up; zero or negative when nothing scrolls.
        this.maxScrolledY = totalHeight - height;
        // Scrollable text keeps one horizontal anchor bit, checked in order so HCENTER wins over
        // RIGHT and RIGHT over LEFT.
        if (isScrollable) {
            if ((anchor & Graphics.LEFT) != 0) {
                anchor = Graphics.LEFT;
            }
            if ((anchor & Graphics.RIGHT) != 0) {
                anchor = Graphics.RIGHT;
            }
            if ((anchor & Graphics.HCENTER) != 0) {
                anchor = Graphics.HCENTER;
            }
            this.anchor = anchor;
        }
    }

    public void setHeight(int height) {
        this.origionalHeight = height;
        if (height < this.actualHeight) {
            isScrollable = true;
            this.startY = downArrow.getHeight() + ARROW_PADDING;
            height -= (downArrow.getHeight() << 1) + (ARROW_PADDING << 1);
        } else {
            isScrollable = false;
            startY = 0;
        }

        this.height = height;
        this.maxScrolledY = actualHeight - height;
        // Clamps the scroll so a resize never leaves it past the end.
        if (!isScrollable) {
            scrolledY = 0;
        } else if (scrolledY < -maxScrolledY) {
            scrolledY = -maxScrolledY;
        }
    }

    public void paint(Graphics g, int x, int y) {
        paintX = x;
        paintY = y;
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        if (isScrollable) {
            // The up arrow is the same image rotated 180 degrees, drawn only when text lies above;
            // the down arrow only when text lies below.
            if (scrolledY < 0) {
                g.drawRegion(downArrow, 0, 0, downArrow.getWidth(), downArrow.getHeight(), Sprite.TRANS_ROT180, x + (width - downArrow.getWidth() >> 1), y, 0);
            }
            if (scrolledY > -maxScrolledY) {
                g.drawImage(downArrow, x + (width - downArrow.getWidth() >> 1), y + origionalHeight - downArrow.getHeight(), 0);
            }
        }
        // Clip and translation are restored afterwards so later drawing is unaffected.
        g.setClip(x, y + startY, width, height);
        g.translate(0, scrolledY);
        font.drawPage(g, text, x, y + startY, width, height, anchor);
        g.translate(0, -scrolledY);
        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }

    public boolean isIsScrollable() {
        return isScrollable;
    }

    public int getActualHeight() {
        return actualHeight;
    }

    public int getOrigionalHeight() {
        return origionalHeight;
    }

    public void keyPressed(int gameKey) {
        if (!isScrollable) {
            return;
        }
        // Each key press scrolls by one font line.
        if (Util.isUpPressed(anchor, gameKey) && scrolledY < 0) {
            scrolledY += font.getFontHeight();
        } else if (Util.isDownPressed(anchor, gameKey) && scrolledY > -maxScrolledY) {
            scrolledY -= font.getFontHeight();
        }
    }

    public void pointerPressed(int x, int y) {
        if (!isScrollable) {
            return;
        }
        lastY = y;
        // Taps on the top or bottom arrow rows act as up and down keys; lastY is kept for the next
        // drag.
        if (Util.isInRect(paintX, paintY, width, downArrow.getHeight(), x, y)) {
            keyPressed(Canvas.UP);
        }
        if (Util.isInRect(paintX, paintY + origionalHeight - downArrow.getHeight(), width, downArrow.getHeight(), x, y)) {
            keyPressed(Canvas.DOWN);
        }
    }

    public void pointerDragged(int x, int y) {
        if (!isScrollable) {
            return;
        }
        // Drags move the text by the pointer's Y change since the last event, clamped between 0
        // and -maxScrolledY.
        int diff = y - lastY;
        lastY = y;
        if (Util.isInRect(paintX, paintY, width, origionalHeight, x, y)) {
            scrolledY += diff;
            if (scrolledY < -maxScrolledY) {
                scrolledY = -maxScrolledY;
            } else if (scrolledY > 0) {
                scrolledY = 0;
            }
        }
    }
}

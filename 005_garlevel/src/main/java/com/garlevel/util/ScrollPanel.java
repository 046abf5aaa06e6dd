/*
 * Shows wrapped text in a fixed-height box that scrolls when the text is taller than the box. The
 * constructor wraps the text and works out the visible height and scroll range. paint draws the
 * box, the arrows and the clipped text, and records the position that the pointer handlers
 * hit-test against, so paint must run before pointer input. scrollOffset starts at 0 (the top) and
 * only goes negative, down to -maxScroll at the end; keys, arrow taps and drags all change it.
 */
package com.garlevel.util;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.LineEnumeration;

import com.garlevel.mancala.MancalaCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScrollPanel {
   private String[] lines;
   private GFont renderer;
   private int anchor;
   private int padding;
   private int scrollOffset;
   private int maxScroll;
   private Image arrowImage;
   private int arrowY;
   private int viewHeight;
   private int width;
   private int totalHeight;
   private int x;
   private int y;
   private boolean scrollable;
   private int headerHeight;
   private int lastPointerY;

   /**
    * Example: height 100, arrows 10 high and 12 lines of 10 pixels give textHeight 120, so the
    * panel scrolls, with headerHeight 14, visible height 100-(20+8) = 72 and maxScroll 48.
    */
   public ScrollPanel(final String text, final GFont renderer, final int width, final int height, final Image arrowImage, final int headerHeight) {
      this.padding = 4;
      this.renderer = renderer;
      final LineEnumeration wrapper = new LineEnumeration(renderer, text, width);
      this.lines = wrapper.wrapText(text, width);
      this.arrowY = height;
      final int textHeight = lines.length * renderer.getFontHeight();
      this.totalHeight = textHeight + this.padding;
      // 17 is Graphics.HCENTER | TOP; a scrollable panel passes HCENTER alone (1) to drawPage.
      this.anchor = 17;
      int visibleHeight = height;
      if (visibleHeight < textHeight) {
         this.scrollable = true;
         this.headerHeight = arrowImage.getHeight() + 4;
         // leave room for the up and down arrows
         visibleHeight -= (arrowImage.getHeight() << 1) + 8;
      }
      this.width = width;
      this.viewHeight = visibleHeight;
      this.arrowImage = arrowImage;
      this.maxScroll = textHeight - visibleHeight;
      if (this.scrollable) {
         this.anchor = 1;
      }
  }
   public final void paint(Graphics g, final int x, final int y) {
      this.x = x;
      this.y = y;
      int clipX = g.getClipX();
      int clipY = g.getClipY();
      int clip_w = g.getClipWidth();
      int clip_h = g.getClipHeight();
      // Background and border are drawn only in these canvas states; state 4 gets a single orange
      // outline instead of the inset blue one.
      if (MancalaCanvas.getState() == 5 || MancalaCanvas.getState() == 14
              || MancalaCanvas.getState() == 16
              || MancalaCanvas.getState() == 4) {
         g.setColor(0x0B2637);
         g.fillRect(x, y, width, totalHeight + padding);
         g.setColor(0x61ABE0);

         if (MancalaCanvas.getState() != 4) {
            for (int j = 1; j < 2; j++) {
               for (int i = 0; i <= 5; i++) {
                  g.drawRect(x + 1, y + 1, width - 2, totalHeight + padding - 2);
               }
            }
         } else {
            g.setColor(0xFD5200);
            g.drawRect(x, y, width, totalHeight + padding);
         }
      }

      if (scrollable) {
         // The up arrow, turned 180 degrees, shows only once scrolled below the top; the down
         // arrow sits at the bottom of the constructor height and shows until the end is reached.
         if (scrollOffset < 0) {
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT180, x + ((width - arrowImage.getWidth()) >> 1), y, 0);
         }
         if (scrollOffset > -maxScroll) {
            g.drawImage(arrowImage, x + ((width - arrowImage.getWidth()) >> 1), y + arrowY - arrowImage.getHeight(), 0);
         }
      }

      // Text is clipped to the area under the header and shifted by the offset, then the
      // translation and the caller's clip are undone so later drawing is unaffected.
      g.setClip(x, y + headerHeight, width, viewHeight);
      g.translate(0, scrollOffset);
      renderer.drawPage(g, lines, x, y + headerHeight + padding, width, viewHeight, anchor);
      g.translate(0, -scrollOffset);

      g.setClip(clipX, clipY, clip_w, clip_h);

   }

   public final void scrollByKey(final int keyCode) {
      if (!scrollable) {
         return;
      }
      // Each step moves by the font's width of 'a'; the first branch moves back toward the top,
      // the second toward the end.
      if (GameUtils.isClearKey(keyCode) && scrollOffset < 0) {
         scrollOffset += renderer.getCharWidth('a');
      } else if (GameUtils.isRightKey(keyCode) && scrollOffset > -maxScroll) {
         scrollOffset -= renderer.getCharWidth('a');
      }
   }
   public final void pressPointer(final int lastPointerX, final int lastPointerY) {
      if (!scrollable) {
         return;
      }
      this.lastPointerY = lastPointerY;
      // A tap on the arrow-high strip at the top scrolls up one step; a tap on the strip at the
      // bottom scrolls down one step.
      if (GameUtils.isInsideRect(x, y, width, arrowImage.getHeight(), lastPointerX, lastPointerY)) {
          scrollByKey(Canvas.UP);
      }
      if (GameUtils.isInsideRect(x, y + arrowY - arrowImage.getHeight(), width, arrowImage.getHeight(), lastPointerX, lastPointerY)) {
          scrollByKey(Canvas.DOWN);
      }
   }

   public final void dragPointer(final int pointerX, final int pointerY) {
      if (!scrollable) {
         return;
      }
      final int delta = pointerY - lastPointerY;
      lastPointerY = pointerY;
      // Dragging down gives a positive delta and moves toward the top, clamped to -maxScroll..0;
      // lastPointerY updates even outside the box, so re-entering it causes no jump.
      if (GameUtils.isInsideRect(x, y, width, arrowY, pointerX, pointerY)) {
         scrollOffset += delta;
         if (scrollOffset < -maxScroll) {
            scrollOffset = -maxScroll;
         } else if (scrollOffset > 0) {
            scrollOffset = 0;
         }
      }
   }
}

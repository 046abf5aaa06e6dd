/*
 * Shows 50 levels as pages of a 3 by 3 grid, which the player pages through by key, tap, swipe or
 * a row of page dots. init loads the sprites and lays out the grid, and it must run before paint
 * or any pointer call, since those read the static images it sets; unload frees them again.
 * Pointer calls and handleNavigation only change the selection, page index and scroll offset, and
 * paint both draws them and steps the page-flip animation each frame. Each unlocked level shows 0
 * to 3 stars, taken from one rating character per level in labelBuffer.
 */
package app.screen;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.util.Util;
import game.ui.LevelBadge;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelMap {
   /**
    * Levels with an index below this count are drawn unlocked and can be started; all others show
    * a lock.
    */
   public static int unlockedCount = 1;
   private static int gridOffsetY;
   private static int gridOffsetX;
   private int cellGapY = 20;

   private int cellGapX = 20;
   private static Image cellImage;
   private static Image selectedImage;
   private static Image barImage;
   private int width;
   private int height;
   /**
    * Y of the page-dot row, set in init so the row sits centred in the margin below the grid.
    */
   private int barY;
   /**
    * Index of the page on screen, 0 to pageCount; levels 9 * selectedIndex to 9 * selectedIndex +
    * 8 belong to it.
    */
   private int selectedIndex = 0;
   private static int swipeThreshold;
   private int pressX;
   private int dragX;
   /**
    * Horizontal shift of the shown page in pixels while dragging or flipping; a positive value
    * uncovers the previous page on the left.
    */
   private int scrollOffset;
   /**
    * Set on release and cleared on press; while it is true, paint animates scrollOffset back to 0
    * or on to the neighbouring page.
    */
   private boolean pressed = false;
   /**
    * Chosen on release: true finishes a flip to the neighbouring page, false springs back to the
    * current one.
    */
   private boolean snapping = false;
   private int pageCount;
   private int cellsPerPage;
   /**
    * True while paint is moving scrollOffset; press, drag and release are ignored meanwhile, so
    * they cannot disturb the slide.
    */
   private boolean animating = false;
   private static int scrollStep;
   /**
    * One star-rating character per level index, read by drawDigit; levels past its end show no
    * filled stars.
    */
   public StringBuffer labelBuffer = new StringBuffer("0");
   /**
    * A swipe changes the page without changing this, so it can lie on another page;
    * handleNavigation acts only while it is below the end of the shown page.
    */
   public int selectedLevel;
   /**
    * Set by a press, so drags and releases that come before any press are ignored.
    */
   private boolean active;

   public LevelMap(int width, int height) {
      this.height = height;
      this.width = width;
      // With width 240, one animation step is 60 pixels and a swipe must exceed 36 pixels to flip
      // the page.
      scrollStep = this.width / 4;
      swipeThreshold = this.width * 15 / 100;
      this.cellGapY = Util.getScaleValue(this.cellGapY, GameConstants.heightScalePercent);
      this.cellGapX = Util.getScaleValue(this.cellGapX, GameConstants.widthScalePercent);
   }

   public final void init() {
      GameConstants.unselectedDotSprite.load();
      GameConstants.selectedDotSprite.load();
      GameConstants.lockSprite.load();
      GameConstants.selectionSprite.load();
      GameConstants.levelBoxSprite.load();

      for(int i = 0; i < GameConstants.cStarSprites.length; ++i) {
         GameConstants.cStarSprites[i].load();
      }

      cellImage = GameConstants.levelBoxSprite.getImage();
      selectedImage = GameConstants.selectedDotSprite.getImage();
      barImage = GameConstants.unselectedDotSprite.getImage();
      // Shift binds looser than minus, so this halves the space left after three cells and two
      // gaps: height 320, cell 60 and gap 20 give (320 - 220) / 2 = 50.
      gridOffsetY = this.height - (cellImage.getHeight() * 3 + (this.cellGapY << 1)) >> 1;
      gridOffsetX = this.width - (cellImage.getWidth() * 3 + (this.cellGapX << 1)) >> 1;
      this.cellsPerPage = 9;
      // pageCount is the last page index, not the number of pages: 50 / 9 = 5 gives pages 0 to 5,
      // and the last holds levels 45 to 49.
      this.pageCount = 50 / this.cellsPerPage;
      // With height 320, a margin of 50 and a dot 10 high, the dot row sits at 270 + 20 = 290,
      // centred in the bottom margin.
      this.barY = this.height - gridOffsetY + (gridOffsetY - selectedImage.getHeight() >> 1);
      this.resetScroll();
   }

   /**
    * Static because the images it clears are shared static fields; after it, init must run again
    * before the map is painted or touched.
    */
   public static void unload() {
      GameConstants.unselectedDotSprite.release();
      GameConstants.selectedDotSprite.release();
      GameConstants.lockSprite.release();
      GameConstants.selectionSprite.release();
      GameConstants.arrowSprite.release();
      GameConstants.levelBoxSprite.release();

      for(int i = 0; i < GameConstants.cStarSprites.length; ++i) {
         GameConstants.cStarSprites[i].release();
      }

      cellImage = null;
      selectedImage = null;
      barImage = null;
   }

   /**
    * Returns to the first page with no scroll or animation, and clears active, so a new press is
    * needed before drags count.
    */
   private void resetScroll() {
      this.selectedIndex = 0;
      this.scrollOffset = 0;
      this.snapping = false;
      this.animating = false;
      this.active = false;
   }

   public final void paint(Graphics graphics) {
      // A negative page index cannot be drawn, so the map goes back to page 0.
      if(this.selectedIndex < 0) {
         this.resetScroll();
      }

      // While scrolled, the shown page is drawn at the offset, and the neighbour sliding in is
      // drawn one screen width away on the side being uncovered.
      if(Math.abs(this.scrollOffset) > 0) {
         if(this.scrollOffset > 0) {
            this.drawPage(graphics, this.scrollOffset, 0, this.selectedIndex);
            if(this.selectedIndex > 0) {
               this.drawPage(graphics, this.scrollOffset - this.width, 0, this.selectedIndex - 1);
            }
         } else {
            this.drawPage(graphics, this.scrollOffset, 0, this.selectedIndex);
            if(this.selectedIndex < this.pageCount) {
               this.drawPage(graphics, this.scrollOffset + this.width, 0, this.selectedIndex + 1);
            }
         }

         if(this.pressed) {
            this.animating = true;

            if(!this.snapping) {
               // Slide back towards the current page until the offset crosses zero
               int sign = this.scrollOffset / Math.abs(this.scrollOffset);
               if(this.scrollOffset > 0) {
                  this.scrollOffset -= scrollStep;
               } else if(this.scrollOffset < 0) {
                  this.scrollOffset += scrollStep;
               }

               // With an offset of 100 and a step of 60, the offset goes to 40 and then to -20;
               // the sign change ends the slide at exactly 0.
               if(this.scrollOffset == 0 || sign != this.scrollOffset / Math.abs(this.scrollOffset)) {
                  this.animating = false;
                  this.scrollOffset = 0;
               }
            } else {
               Math.abs(this.scrollOffset);
               // A flip keeps pushing the offset away from zero by scrollStep until a whole screen
               // width is covered; a negative offset means the next page was pulled in, a positive
               // one the previous page.
               if(this.scrollOffset < 0) {
                  this.scrollOffset -= scrollStep;
               } else {
                  this.scrollOffset += scrollStep;
               }

               if(Math.abs(this.scrollOffset) >= this.width) {
                  if(this.scrollOffset < 0) {
                     ++this.selectedIndex;
                  } else {
                     --this.selectedIndex;
                  }

                  // Resetting the offset makes the new page draw unshifted on the next frame, and
                  // clearing animating lets pointer input through again.
                  this.scrollOffset = 0;
                  this.animating = false;
               }
            }
         }
      } else {
         this.drawPage(graphics, 0, 0, this.selectedIndex);
      }

      // Width of the dot row is pageCount plain dots, one selected dot and pageCount 20-pixel
      // gaps: with six dots 10 wide it is 50 + 100 + 10 = 160, starting at (240 - 160) / 2 = 40.
      int barsWidth = this.pageCount * barImage.getWidth() + this.pageCount * 20 + selectedImage.getWidth();
      int barX = this.width - barsWidth >> 1;

      // The loop runs pageCount + 1 times, one dot per page, and the shown page gets the selected
      // image.
      for(int page = 0; page <= this.pageCount; ++page) {
         if(page == this.selectedIndex) {
            graphics.drawImage(selectedImage, barX, this.barY, 0);
            barX += selectedImage.getWidth() + 20;
         } else {
            graphics.drawImage(barImage, barX, this.barY, 0);
            barX += barImage.getWidth() + 20;
         }
      }

   }

   /**
    * Draws the up to nine levels of one page, with the grid's top-left moved by the given offset.
    * Levels are laid out row by row, three per row, and indices of 50 or more are left out, so
    * page 5 has five cells.
    */
   private void drawPage(Graphics graphics, int offsetX, int offsetY, int pageIndex) {
      int startX = offsetX + gridOffsetX;
      int startY = offsetY + gridOffsetY;
      int startIndex = this.cellsPerPage * pageIndex;
      int endIndex = this.cellsPerPage * pageIndex + this.cellsPerPage;

      for(int index = startIndex; index < endIndex && index < 50; ++index) {
         int row = (index - startIndex) / 3;
         int cellX = startX + (index - startIndex) % 3 * (cellImage.getWidth() + this.cellGapX);
         int cellY = startY + row * (cellImage.getHeight() + this.cellGapY);
         if(index >= 0) {
            if(index < unlockedCount) {
               graphics.drawImage(GameConstants.levelBoxSprite.getImage(), cellX, cellY, 0);
               this.drawDigit(graphics, index, cellX, cellY);
            } else {
               graphics.drawImage(GameConstants.levelBoxSprite.getImage(), cellX, cellY, 0);
               // The lock is centred horizontally, and its top is set a quarter of its height
               // above the cell's middle.
               graphics.drawImage(GameConstants.lockSprite.getImage(), cellX + (GameConstants.levelBoxSprite.getImage().getWidth() >> 1) - (GameConstants.lockSprite.getImage().getWidth() >> 1), cellY + (GameConstants.levelBoxSprite.getImage().getHeight() >> 1) - (GameConstants.lockSprite.getImage().getHeight() >> 2), 0);
            }

            GameConstants.fontSecondary.setColor(1);
            // The label is index + 1, centred using the width of '2' times its digit count, and
            // drawn a quarter of a character height below the cell's top.
            GameConstants.fontSecondary.drawString(graphics, "" + (index + 1), cellX + (GameConstants.levelBoxSprite.getImage().getWidth() >> 1) - (GameConstants.fontSecondary.getCharWidth('2') * ("" + (index + 1)).length() >> 1), cellY + (GameConstants.fontSecondary.getCharHeight('M') >> 2), 0);
            if(index == this.selectedLevel) {
               // Both offsets subtract the highlight's size from itself and come to 0, so the
               // highlight is drawn at the cell's top-left corner.
               graphics.drawImage(GameConstants.selectionSprite.getImage(), cellX - (GameConstants.selectionSprite.getImage().getWidth() - GameConstants.selectionSprite.getImage().getWidth() >> 1), cellY - (GameConstants.selectionSprite.getImage().getHeight() - GameConstants.selectionSprite.getImage().getHeight() >> 1), 0);
            }
         }
      }

   }

   // Star rating as a digit character '1'..'3' from the summed tower levels
   public static char getStarRating() {
      int total = 0;

      for(int i = GameScreen.getInstance().getTowers().size() - 1; i >= 0; --i) {
         total += ((LevelBadge)GameScreen.getInstance().getTowers().elementAt(i)).getLevel();
      }

      // With 4 towers whose levels add to 3, the sum misses 4 but reaches 4 >> 1 = 2, giving '2'.
      // Three stars also need the path data to report complete; with no towers, that flag alone
      // decides between '3' and '2'.
      if(total >= GameScreen.getInstance().getTowers().size() && GameScreen.getInstance().getPathData().isComplete()) {
         return '3';
      } else {
         return total >= GameScreen.getInstance().getTowers().size() >> 1?'2':'1';
      }
   }

   /**
    * Picks the rating character stored for this level and hands it to drawDigitGlyph. An index
    * outside labelBuffer, a null buffer or a failing charAt all draw '0', which shows three empty
    * stars.
    */
   private void drawDigit(Graphics graphics, int level, int x, int y) {
      if(this.labelBuffer != null) {
         if(level >= this.labelBuffer.length() || level < 0) {
            drawDigitGlyph(graphics, 48, x, y);
            return;
         }

         try {
            drawDigitGlyph(graphics, this.labelBuffer.charAt(level), x, y);
            return;
         } catch (StringIndexOutOfBoundsException ignored) {
         }
      }

      drawDigitGlyph(graphics, 48, x, y);
   }

   // Draws three empty stars, then fills as many as the glyph '1'..'3' says
   private static void drawDigitGlyph(Graphics graphics, int glyph, int x, int y) {
      int starWidth = GameConstants.cStarSprites[0].getImage().getWidth();
      int starHeight = GameConstants.cStarSprites[0].getImage().getHeight();
      int starX = x + (GameConstants.levelBoxSprite.getImage().getWidth() >> 1) - (starWidth >> 1);
      // The first star starts one step (a star width plus a quarter) left of centre, so three
      // stars a step apart centre on the cell; y moves to two star heights above the cell's
      // bottom.
      starX -= starWidth + (starWidth >> 2);
      y += GameConstants.levelBoxSprite.getImage().getHeight() - (starHeight << 1);

      for(int i = 0; i < 3; ++i) {
         graphics.drawImage(GameConstants.cStarSprites[0].getImage(), starX + i * (starWidth + (starWidth >> 2)), y, 0);
      }

      // Empty stars are drawn first, and full ones are laid over the leftmost one, two or three.
      // '2' falls through into the default break, and any other glyph leaves all three empty.
      switch(glyph) {
      case 49:
         graphics.drawImage(GameConstants.cStarSprites[1].getImage(), starX, y, 0);
         return;
      case 50:
         for(int i = 0; i < 2; ++i) {
            graphics.drawImage(GameConstants.cStarSprites[1].getImage(), starX + i * (starWidth + (starWidth >> 2)), y, 0);
         }
      default:
         break;
      case 51:
         for(int i = 0; i < 3; ++i) {
            graphics.drawImage(GameConstants.cStarSprites[1].getImage(), starX + i * (starWidth + (starWidth >> 2)), y, 0);
         }
      }

   }

   /**
    * Edges are inclusive, so a cell of width w takes hits over w + 1 pixel columns.
    */
   private static boolean contains(int left, int top, int w, int h, int px, int py) {
      if(px >= left && px <= left + w && py >= top && py <= top + h) {
         return true;
      } else {
         return false;
      }
   }

   /**
    * Moves selectedLevel through the grid by key and changes the page without animation when a
    * move crosses its edge. It does nothing while the selection lies on a later page than the
    * shown one.
    */
   public final void handleNavigation(int keyValue, int keyCode) {
      int level = this.selectedLevel;
      int pageEnd = this.cellsPerPage * this.selectedIndex + this.cellsPerPage;
      if(this.selectedLevel < pageEnd && this.selectedLevel < 50) {
         if(Util.isRightPressed(keyCode)) {
            if(level < 49) {
               ++level;
            }

            // A new level divisible by 3 means the move went past a row's right column. On any
            // page but the last, this jumps to the same row of the next page, so from 2 the step
            // to 3 becomes 9. Near the end it lands on the page's first level instead, so 44
            // becomes 45 on page 5. On the last page the selection just wraps to the next row.
            if(level % 3 == 0 && this.selectedIndex < this.pageCount) {
               ++this.selectedIndex;
               if(50 > level + 6) {
                  level += 6;
               } else {
                  level = this.selectedIndex * 9;
               }
            }
         } else if(Util.isLeftPressed(keyCode)) {
            if(level > 0) {
               // In the left column of any page after the first, stepping left reaches the
               // previous page's right column in the same row: 9 becomes 3, then 2. Elsewhere,
               // including page 0, it steps back one, wrapping to the end of the row above.
               if(level % 3 == 0 && this.selectedIndex > 0) {
                  --this.selectedIndex;
                  level -= 6;
               }

               --level;
            }
         } else if(Util.isUpPressed(keyValue, keyCode)) {
            // Up and down move by a whole row and stop at the page's top and bottom rows and at
            // level 49, so they never change the page.
            if(level - 3 >= 0 && level - 3 <= (this.selectedIndex + 1) * 9 && level - 3 >= this.selectedIndex * 9) {
               level -= 3;
            }
         } else if(Util.isDownPressed(keyValue, keyCode) && level + 3 < 50 && level + 3 < (this.selectedIndex + 1) * 9) {
            level += 3;
         }
      }

      this.selectedLevel = level;
   }

   /**
    * Starts a drag: clears pressed so paint stops animating, stores the press position, and at
    * once selects the level under the pointer on the shown page, without a sound. While an
    * animation runs, it only sets active.
    */
   public final void onPointerPressed(int x, int y) {
      this.active = true;
      if(!this.animating) {
         this.pressed = false;
         this.pressX = x;
         this.dragX = x;
         this.scrollOffset = 0;
         int left = gridOffsetX;
         int top = gridOffsetY;
         int pageStart = this.cellsPerPage * this.selectedIndex;
         int pageEnd = this.cellsPerPage * this.selectedIndex + this.cellsPerPage;

         for(int i = pageStart; i < pageEnd && i < 50; ++i) {
            int row = (i - pageStart) / 3;
            if(contains(left + (i - pageStart) % 3 * (cellImage.getWidth() + this.cellGapX), top + row * (cellImage.getHeight() + this.cellGapY), cellImage.getWidth(), cellImage.getHeight(), x, y)) {
               this.selectedLevel = i;
               break;
            }
         }

      }
   }

   /**
    * The offset follows the pointer, but on the first page a rightward drag, and on the last page
    * a leftward one, stops at half the screen width. For example, with width 240, a drag of +150
    * on page 0 gives 120.
    */
   public final void onDragX(int x) {
      if(this.active) {
         if(!this.animating) {
            this.dragX = x;
            this.scrollOffset = this.dragX - this.pressX;
            if(this.scrollOffset > 0 && this.selectedIndex == 0 && Math.abs(this.scrollOffset) > this.width >> 1) {
               this.scrollOffset = this.width >> 1;
            }

            if(this.scrollOffset < 0 && this.selectedIndex >= this.pageCount && Math.abs(this.scrollOffset) > this.width >> 1) {
               this.scrollOffset = -(this.width >> 1);
            }

         }
      }
   }

   /**
    * Ends a drag: sets pressed so paint starts the slide, handles a tap on a cell or a page dot,
    * then chooses between finishing a flip and springing back.
    */
   public final void onPointerReleased(int x, int y) {
      if(this.active) {
         if(!this.animating) {
            this.pressed = true;
            this.pressX = 0;
            this.dragX = 0;
            // A release after only a short drag counts as a tap on a cell
            if(Math.abs(this.scrollOffset) < 10) {
               int left = gridOffsetX;
               int top = gridOffsetY;
               int pageStart = this.cellsPerPage * this.selectedIndex;
               int pageEnd = this.cellsPerPage * this.selectedIndex + this.cellsPerPage;

               for(int i = pageStart; i < pageEnd && i < 50; ++i) {
                  int row = (i - pageStart) / 3;
                  if(contains(left + (i - pageStart) % 3 * (cellImage.getWidth() + this.cellGapX), top + row * (cellImage.getHeight() + this.cellGapY), cellImage.getWidth(), cellImage.getHeight(), x, y)) {
                     this.selectedLevel = i;
                     GameEngine.getInstance().clickSound.play();
                     break;
                  }
               }
            }

            // Dot hit tests repeat paint's layout, but every dot is tested with the selected dot's
            // size.
            int barsWidth = this.pageCount * barImage.getWidth() + this.pageCount * 20 + selectedImage.getWidth();
            int barX = this.width - barsWidth >> 1;

            for(int page = 0; page <= this.pageCount; ++page) {
               if(page == this.selectedIndex) {
                  if(Util.isInRect(barX, this.barY, selectedImage.getWidth(), selectedImage.getHeight(), x, y)) {
                     this.selectedIndex = page;
                  }

                  barX += selectedImage.getWidth() + 20;
               } else {
                  if(Util.isInRect(barX, this.barY, selectedImage.getWidth(), selectedImage.getHeight(), x, y)) {
                     if(this.selectedIndex < page) {
                        // Tapping another dot moves the selection nine levels per page crossed,
                        // keeping its place in the grid, and clamps it to 0 or 49: level 4 on page
                        // 0 with dot 2 tapped becomes 22.
                        if(this.selectedLevel + 9 * (page - this.selectedIndex) < 50) {
                           this.selectedLevel += 9 * (page - this.selectedIndex);
                        } else {
                           this.selectedLevel = 49;
                        }
                     } else if(this.selectedIndex > page) {
                        if(this.selectedLevel - 9 * (this.selectedIndex - page) > 0) {
                           this.selectedLevel -= 9 * (this.selectedIndex - page);
                        } else {
                           this.selectedLevel = 0;
                        }
                     }

                     this.selectedIndex = page;
                  }

                  barX += barImage.getWidth() + 20;
               }
            }

            // A drag past swipeThreshold flips only if a page exists on that side; otherwise, and
            // after shorter drags, paint springs the page back.
            if(Math.abs(this.scrollOffset) > swipeThreshold) {
               if(this.selectedIndex > 0 && this.scrollOffset > 0) {
                  this.snapping = true;
               } else if(this.selectedIndex < this.pageCount && this.scrollOffset < 0) {
                  this.snapping = true;
               } else {
                  this.snapping = false;
               }
            } else {
               this.snapping = false;
            }

         }
      }
   }
}

/*
 * Measures, lays out and draws GFont text. Glyphs are the frames of animation 0 of the font's
 * GTantra, found by a char's index in map_char_arry. drawString draws one line glyph by glyph. The
 * drawPage overloads and getBoxString wrap text with LineEnumeration, split lines again at '\n'
 * and place them in a box using the MIDP Graphics anchor bits. The shared width cache is filled by
 * one loop before the next loop reads it.
 */
package com.garlevel.gtantra;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Static helpers for drawing GFont text; charWidths is shared by every call, so these methods
 * are not reentrant across threads.
 */
final class GFactory {
   /**
    * One cached pixel width per line, sized GFont.MAX_LINES_ALLOWED; drawLines and drawWrappedString
    * overwrite it on each call.
    */
   private static int[] charWidths;

   /**
    * Returns the largest char height over str, or 0 for an empty string.
    */
   static int getMaxCharHeight(GFont bmf, String str) {
      // Chars that measure -1 or 0 never raise the maximum.
      int maxWid = 0;

      for(int i = 0; i < str.length(); ++i) {
         if (bmf.getCharHeight(str.charAt(i)) > maxWid) {
            maxWid = bmf.getCharHeight(str.charAt(i));
         }
      }

      return maxWid;
   }

   static int getStaticStringHeight(GFont bmf, String str) {
      return getMaxCharHeight(bmf, str);
   }

   static int getNumberOfLines(GFont bmf, String str, int width, int height) {
      return getBoxString(bmf, str, width, height).length;
   }

   /**
    * The height of a line of a page: the font height and the font's extra line height.
    */
   private static int lineHeight(GFont bmf) {
      return bmf.getFontHeight() + bmf.extraFontHeight;
   }

   static int getCharWidth(GFont bmf, char c) {
      // '^' is a marker with no width; the drawPage overloads step over it without drawing.
      if (c == '^') {
         return 0;
      } else if (c == ' ') {
         return bmf._iSpaceCharWidth;
      } else {
         int charIndex;
         // Glyph data is reached through the frames of animation 0, so charMap order and the advance table order
         // may differ.
         if ((charIndex = bmf.map_char_arry.indexOf(c)) >= 0 && charIndex < bmf.gTantra.getAnimationFrameCount(0)) {
            int di;
            return bmf.gTantra._width[di = bmf.gTantra.getAnimationFrame(0, charIndex)] + GFont.EXTRA_SPACE_WIDTH;
         } else {
            return -1;
         }
      }
   }

   /**
    * Like getCharWidth but reads the frame heights, and '\n' also counts as zero width.
    */
   static int getCharHeight(GFont bmf, char c) {
      if (c != '^' && c != '\n') {
         if (c == ' ') {
            return bmf._iSpaceCharWidth;
         } else {
            int charIndex;
            if ((charIndex = bmf.map_char_arry.indexOf(c)) >= 0 && charIndex < bmf.gTantra.getAnimationFrameCount(0)) {
               int di;
               return bmf.gTantra._height[di = bmf.gTantra.getAnimationFrame(0, charIndex)] + GFont.EXTRA_SPACE_HEIGHT;
            } else {
               return -1;
            }
         }
      } else {
         return 0;
      }
   }

   static void drawString(GFont bmf, Graphics g, String str, int x, int y, int anc) {
      // VCENTER (2) throws. The drawPage overloads catch the same exception themselves, so there
      // it is only printed.
      if ((anc & 2) != 0) {
         throw new RuntimeException("Please use 'BASELINE' instead of 'VCENTER'");
      } else {
         // RIGHT (8) shifts X left by the whole string width and HCENTER (1) by half of it; a
         // width of 40 with HCENTER moves X left by 20.
         if ((anc & 8) != 0) {
            x -= bmf.getStringWidth(str);
         }

         if ((anc & 1) != 0) {
            x -= bmf.getStringWidth(str) >> 1;
         }

         // BASELINE (64) lifts Y by half a line height and BOTTOM (32) by a full line.
         if ((anc & 64) != 0) {
            y -= lineHeight(bmf) >> 1;
         }

         if ((anc & 32) != 0) {
            y -= lineHeight(bmf);
         }

         // Spaces advance by the space width; chars without a glyph are skipped and add no
         // advance.
         for(int i = 0; i < str.length(); ++i) {
            if (str.charAt(i) == ' ') {
               x += bmf._iSpaceCharWidth;
            } else {
               int numChars = bmf.map_char_arry.length();
               int charIndex;
               if ((charIndex = bmf.map_char_arry.indexOf(str.charAt(i))) >= 0 && charIndex < bmf.gTantra.getAnimationFrameCount(0)) {
                  bmf.gTantra.drawFrame(g, bmf.gTantra.getAnimationFrame(0, charIndex), x, y, 0);
                  x += bmf.getCharWidth(str.charAt(i));
               }
            }
         }

      }
   }

   /**
    * Empty pieces between adjacent delimiters are kept, but a trailing delimiter adds nothing.
    * "a\n\nb" gives "a", "", "b"; "a\n" gives only "a"; an empty string gives an empty array.
    */
   private static String[] splitString(String str, String delimiter) {
      Vector vec = new Vector();

      for(int startIndex = str.indexOf(delimiter); startIndex != -1; startIndex = str.indexOf(delimiter)) {
         vec.addElement(str.substring(0, startIndex));
         str = str.substring(startIndex + delimiter.length(), str.length());
      }

      if (str.length() > 0) {
         vec.addElement(str);
      }

      String[] array = new String[vec.size()];

      for(int i = 0; i < array.length; ++i) {
         array[i] = vec.elementAt(i).toString();
      }

      return array;
   }

   /**
    * The wrapped text must fit in GFont.MAX_LINES_ALLOWED lines, the size of the scratch array;
    * lines holding '\n' are split into extra entries.
    */
   static String[] getBoxString(GFont bmf, String str, int maxWidth, int maxHeight) {
      char[][] array = new char[GFont.MAX_LINES_ALLOWED][];
      int lineCount = 0;
      LineEnumeration end = new LineEnumeration(bmf, str, maxWidth);

      while(end.hasMoreElements()) {
         String line = end.nextElement().toString();
         if (line.indexOf("\n") != -1) {
            String[] arr = splitString(line, "\n");

            for(int i = 0; i < arr.length; ++i) {
               String l = arr[i];
               array[lineCount++] = l.toCharArray();
            }
         } else {
            array[lineCount++] = line.toCharArray();
         }
      }

      String[] lines = new String[lineCount];

      for(int i = 0; i < lineCount; ++i) {
         lines[i] = new String(array[i]);
      }

      return lines;
   }

   /**
    * The lines arrive already broken. Each line's width is cached first because the anchor math
    * below needs it per line.
    */
   static void drawPage(GFont bmf, Graphics g, String[] lines, int x, int y, int width, int height, int anc) {
      try {
         if ((anc & 2) != 0) {
            throw new RuntimeException("Please use 'BASELINE' instead of 'VCENTER'");
         } else {
            char[][] array = new char[GFont.MAX_LINES_ALLOWED][];
            int lineCount = 0;

            int lineIndex;
            int i;
            for(lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
               array[i = lineCount++] = lines[lineIndex].toCharArray();
               charWidths[i] = bmf.getStringWidth(lines[lineIndex]);
            }

            i = y;
            if ((anc & 64) != 0) {
               // BASELINE centers the block vertically. For example, a height of 100 and 3 lines
               // of 14 give y + (100 - 42) / 2 = y + 29.
               i = y + (height - lineCount * lineHeight(bmf) >> 1);
            }

            if ((anc & 32) != 0) {
               // BOTTOM adds the space left under the block; the same example adds 58.
               i += height - lineCount * lineHeight(bmf);
            }

            for(lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
               int lineX = x;
               if ((anc & 8) != 0) {
                  // RIGHT and HCENTER position each line by its own cached width, not by the
                  // widest line.
                  lineX = lineX + (width - charWidths[lineIndex]);
               }

               if ((anc & 1) != 0) {
                  lineX = lineX + (width - charWidths[lineIndex] >> 1);
               }

               // With no GTantra the line goes to Graphics.drawString, and the glyph loop below is
               // skipped by its own condition.
               if (bmf.gTantra == null) { // a system font draws the line itself, as GFont.drawString does
                  g.drawString(new String(array[lineIndex]), lineX, i, Graphics.TOP | Graphics.LEFT);
               }

               for(int j = 0; bmf.gTantra != null && j < array[lineIndex].length; ++j) {
                  // '\n' is skipped with no advance in this overload only.
                  if (array[lineIndex][j] != '\n') {
                     if (array[lineIndex][j] == ' ') {
                        lineX += bmf._iSpaceCharWidth;
                     } else {
                        int charIndex;
                        // A char that is neither mapped nor '^' stops the whole page there,
                        // leaving the glyphs drawn before it.
                        if (((charIndex = bmf.map_char_arry.indexOf(array[lineIndex][j])) < 0 || charIndex >= bmf.gTantra.getAnimationFrameCount(0)) && array[lineIndex][j] != '^') {
                           return;
                        }

                        if (array[lineIndex][j] != '^') {
                           bmf.gTantra.drawFrame(g, bmf.gTantra.getAnimationFrame(0, charIndex), lineX, i, 0);
                        }

                        lineX += bmf.getCharWidth(array[lineIndex][j]);
                     }
                  }
               }

               // Each line moves down by the font height plus extraFontHeight.
               i += lineHeight(bmf);
            }

         }
      } catch (Exception e) {
         // Any exception, the VCENTER one included, is printed and not passed on.
         e.printStackTrace();
      }
   }

   /**
    * Wraps like getBoxString and then draws like the String[] overload. It returns the line count
    * even when drawing stops early at an unmapped char, and -1 when an exception is caught.
    */
   static int drawPage(GFont bmf, Graphics g, String str, int x, int y, int width, int height, int anc) {
      try {
         if ((anc & 2) != 0) {
            throw new RuntimeException("Please use 'BASELINE' instead of 'VCENTER'");
         } else {
            char[][] array = new char[GFont.MAX_LINES_ALLOWED][];
            int lineCount = 0;
            LineEnumeration end = new LineEnumeration(bmf, str, width);

            int lineIndex;
            int i;
            while(end.hasMoreElements()) {
               String line = end.nextElement().toString();
               if (line.indexOf("\n") != -1) {
                  String[] arr = splitString(line, "\n");

                  for(lineIndex = 0; lineIndex < arr.length; ++lineIndex) {
                     String l = arr[lineIndex];
                     array[i = lineCount++] = l.toCharArray();
                     charWidths[i] = bmf.getStringWidth(l);
                  }
               } else {
                  array[i = lineCount++] = line.toCharArray();
                  charWidths[i] = bmf.getStringWidth(line);
               }
            }

            i = y;
            if ((anc & 64) != 0) {
               i = y + (height - lineCount * lineHeight(bmf) >> 1);
            }

            if ((anc & 32) != 0) {
               i += height - lineCount * lineHeight(bmf);
            }

            for(lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
               int lineX = x;
               if ((anc & 8) != 0) {
                  lineX = lineX + (width - charWidths[lineIndex]);
               }

               if ((anc & 1) != 0) {
                  lineX = lineX + (width - charWidths[lineIndex] >> 1);
               }

               if (bmf.gTantra == null) { // a system font draws the line itself, as GFont.drawString does
                  g.drawString(new String(array[lineIndex]), lineX, i, Graphics.TOP | Graphics.LEFT);
               }

               for(int j = 0; bmf.gTantra != null && j < array[lineIndex].length; ++j) {
                  if (array[lineIndex][j] == ' ') {
                     lineX += bmf._iSpaceCharWidth;
                  } else {
                     int charIndex;
                     if (((charIndex = bmf.map_char_arry.indexOf(array[lineIndex][j])) < 0 || charIndex >= bmf.gTantra.getAnimationFrameCount(0)) && array[lineIndex][j] != '^') {
                        return lineCount;
                     }

                     if (array[lineIndex][j] != '^') {
                        bmf.gTantra.drawFrame(g, bmf.gTantra.getAnimationFrame(0, charIndex), lineX, i, 0);
                     }

                     lineX += bmf.getCharWidth(array[lineIndex][j]);
                  }
               }

               i += lineHeight(bmf);
            }

            return lineCount;
         }
      } catch (Exception e) {
         e.printStackTrace();
         return -1;
      }
   }

   static {
      // Sized once to the most lines a page can hold, then reused by every page drawn.
      charWidths = new int[GFont.MAX_LINES_ALLOWED];
   }
}

package font;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Static helpers for drawing BitmapFont text; charWidths is shared by every call, so these methods
 * are not reentrant across threads.
 */
final class TextRenderer {
   /**
    * One cached pixel width per line, sized BitmapFont.MAX_LINES; drawLines and drawWrappedString
    * overwrite it on each call.
    */
   private static int[] charWidths;

   /**
    * Returns the largest advanceOf value over str, or 0 for an empty string.
    */
   static int maxCharWidth(BitmapFont bmf, String str) {
      int maxWid = 0;

      for(int i = 0; i < str.length(); ++i) {
         if (bmf.advanceOf(str.charAt(i)) > maxWid) {
            maxWid = bmf.advanceOf(str.charAt(i));
         }
      }

      return maxWid;
   }

   /**
    * '^' takes no horizontal space, space uses spaceWidth, and a character outside charMap or
    * beyond the first glyph set's count gives -1.
    */
   static int getCharAdvance(BitmapFont bmf, char c) {
      if (c == '^') {
         return 0;
      } else if (c == ' ') {
         return bmf.spaceWidth;
      } else {
         int charIndex;
         // Glyph data is reached through indexMap[0], so charMap order and the advance table order
         // may differ.
         if ((charIndex = bmf.charMap.indexOf(c)) >= 0 && charIndex < bmf.glyphs.counts[0]) {
            int di;
            return bmf.glyphs.advances[di = bmf.glyphs.indexMap[0][charIndex]];
         } else {
            return -1;
         }
      }
   }

   /**
    * Like getCharAdvance but reads spacings, and '\n' also counts as zero width.
    */
   static int getCharSpacing(BitmapFont bmf, char c) {
      if (c != '^' && c != '\n') {
         if (c == ' ') {
            return bmf.spaceWidth;
         } else {
            int charIndex;
            if ((charIndex = bmf.charMap.indexOf(c)) >= 0 && charIndex < bmf.glyphs.counts[0]) {
               int di;
               return bmf.glyphs.spacings[di = bmf.glyphs.indexMap[0][charIndex]];
            } else {
               return -1;
            }
         }
      } else {
         return 0;
      }
   }

   /**
    * Anchor bits: 8 right-aligns and 1 centres horizontally, 64 and 32 shift up by half and a full
    * lineHeight; bit 2 is rejected with an exception.
    */
   static void drawString(BitmapFont bmf, Graphics g, String str, int x, int y, int anc) {
      if ((anc & 2) != 0) {
         throw new RuntimeException("Please use 'BASELINE' instead of 'VCENTER'");
      } else {
         if ((anc & 8) != 0) {
            x -= bmf.widthOf(str);
         }

         if ((anc & 1) != 0) {
            // Centring subtracts half the width, e.g. a 41 pixel string moves x left by 20.
            x -= bmf.widthOf(str) >> 1;
         }

         if ((anc & 64) != 0) {
            y -= bmf.lineHeight >> 1;
         }

         if ((anc & 32) != 0) {
            y -= bmf.lineHeight;
         }

         for(int i = 0; i < str.length(); ++i) {
            if (str.charAt(i) == ' ') {
               x += bmf.spaceWidth;
            } else {
               int numChars = bmf.charMap.length();
               int charIndex;
               // Characters not in the font are skipped without advancing x, so they take no
               // space.
               if ((charIndex = bmf.charMap.indexOf(str.charAt(i))) >= 0 && charIndex < bmf.glyphs.counts[0]) {
                  bmf.glyphs.draw(g, 0, charIndex, x, y, 0);
                  x += bmf.widthOf(str.charAt(i));
               }
            }
         }

      }
   }

   /**
    * Empty pieces between adjacent delimiters are kept, but a trailing empty piece is dropped:
    * "a\n\nb\n" gives "a", "", "b".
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
    * Breaks str into lines no wider than maxWidth, then splits any line holding '\n' into separate
    * lines.
    */
   static String[] wrapText(BitmapFont bmf, String str, int maxWidth) {
      // More than MAX_LINES lines makes the store below throw ArrayIndexOutOfBoundsException.
      char[][] array = new char[BitmapFont.MAX_LINES][];
      int lineCount = 0;
      Renderer end = new Renderer(bmf, str, maxWidth);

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
    * Draws prepared lines in a width by height box; any exception is printed and drawing stops.
    */
   static void drawLines(BitmapFont bmf, Graphics g, String[] lines, int x, int y, int width, int height, int anc) {
      try {
         if ((anc & 2) != 0) {
            throw new RuntimeException("Please use 'BASELINE' instead of 'VCENTER'");
         } else {
            char[][] array = new char[BitmapFont.MAX_LINES][];
            int lineCount = 0;

            int lineIndex;
            int i;
            for(lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
               array[i = lineCount++] = lines[lineIndex].toCharArray();
               // Widths are cached before layout because both the alignment and the vertical
               // offset need them.
               charWidths[i] = bmf.widthOf(lines[lineIndex]);
            }

            i = y;
            if ((anc & 64) != 0) {
               // Vertical centring: with height 100, three lines and lineHeight 20, the first line
               // starts 20 below y.
               i = y + (height - lineCount * bmf.lineHeight >> 1);
            }

            if ((anc & 32) != 0) {
               i += height - lineCount * bmf.lineHeight;
            }

            for(lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
               int lineX = x;
               if ((anc & 8) != 0) {
                  lineX = lineX + (width - charWidths[lineIndex]);
               }

               if ((anc & 1) != 0) {
                  lineX = lineX + (width - charWidths[lineIndex] >> 1);
               }

               for(int j = 0; j < array[lineIndex].length; ++j) {
                  if (array[lineIndex][j] != '\n') {
                     if (array[lineIndex][j] == ' ') {
                        lineX += bmf.spaceWidth;
                     } else {
                        int charIndex;
                        // An unknown glyph other than '^' ends the whole drawing, leaving later
                        // lines undrawn.
                        if (((charIndex = bmf.charMap.indexOf(array[lineIndex][j])) < 0 || charIndex >= bmf.glyphs.counts[0]) && array[lineIndex][j] != '^') {
                           return;
                        }

                        if (array[lineIndex][j] != '^') {
                           bmf.glyphs.draw(g, 0, charIndex, lineX, i, 0);
                        }

                        lineX += bmf.widthOf(array[lineIndex][j]);
                     }
                  }
               }

               i += bmf.lineHeight;
            }

         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Wraps and draws in one pass and returns the line count, or -1 when an exception was caught.
    */
   static int drawWrappedString(BitmapFont bmf, Graphics g, String str, int x, int y, int width, int height, int anc) {
      try {
         if ((anc & 2) != 0) {
            throw new RuntimeException("Please use 'BASELINE' instead of 'VCENTER'");
         } else {
            char[][] array = new char[BitmapFont.MAX_LINES][];
            int lineCount = 0;
            Renderer end = new Renderer(bmf, str, width);

            int lineIndex;
            int i;
            while(end.hasMoreElements()) {
               String line = end.nextElement().toString();
               if (line.indexOf("\n") != -1) {
                  String[] arr = splitString(line, "\n");

                  for(lineIndex = 0; lineIndex < arr.length; ++lineIndex) {
                     String l = arr[lineIndex];
                     array[i = lineCount++] = l.toCharArray();
                     charWidths[i] = bmf.widthOf(l);
                  }
               } else {
                  array[i = lineCount++] = line.toCharArray();
                  charWidths[i] = bmf.widthOf(line);
               }
            }

            i = y;
            if ((anc & 64) != 0) {
               i = y + (height - lineCount * bmf.lineHeight >> 1);
            }

            if ((anc & 32) != 0) {
               i += height - lineCount * bmf.lineHeight;
            }

            for(lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
               int lineX = x;
               if ((anc & 8) != 0) {
                  lineX = lineX + (width - charWidths[lineIndex]);
               }

               if ((anc & 1) != 0) {
                  lineX = lineX + (width - charWidths[lineIndex] >> 1);
               }

               for(int j = 0; j < array[lineIndex].length; ++j) {
                  if (array[lineIndex][j] == ' ') {
                     lineX += bmf.spaceWidth;
                  } else {
                     int charIndex;
                     // Returning early still reports every wrapped line, even those not drawn.
                     if (((charIndex = bmf.charMap.indexOf(array[lineIndex][j])) < 0 || charIndex >= bmf.glyphs.counts[0]) && array[lineIndex][j] != '^') {
                        return lineCount;
                     }

                     if (array[lineIndex][j] != '^') {
                        bmf.glyphs.draw(g, 0, charIndex, lineX, i, 0);
                     }

                     lineX += bmf.widthOf(array[lineIndex][j]);
                  }
               }

               i += bmf.lineHeight;
            }

            return lineCount;
         }
      } catch (Exception e) {
         e.printStackTrace();
         return -1;
      }
   }

   static {
      // Allocated once for the class; every call reuses this array.
      charWidths = new int[BitmapFont.MAX_LINES];
   }
}

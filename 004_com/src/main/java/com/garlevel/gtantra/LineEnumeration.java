package com.garlevel.gtantra;

import java.util.Enumeration;

/**
 * The lines of a text as the font wraps it into a width: a line ends at '\n', or at the last space
 * up to the char that passes the width, or at the char that passes it when the line has no space.
 */
public class LineEnumeration implements Enumeration {
    private GFont font;
    private String text;
    private int width;
    private int position;

    public LineEnumeration(GFont font, String text, int width) {
        this.font = font;
        this.text = text;
        this.width = width;
    }

    public boolean hasMoreElements() {
        return position < text.length();
    }

    public Object nextElement() {
        int start = position;
        int lastSpace = -1;
        int lineWidth = 0;
        for (int i = start; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\n') {
                position = i + 1;
                return text.substring(start, i);
            }
            if (c == ' ') {
                lastSpace = i;
            }
            int charWidth = font.getCharWidth(c);
            // The i > start test makes every line take at least one char, so a char wider than the
            // width still moves position on; without it nextElement would return "" forever.
            if (lineWidth + charWidth > width && i > start) {
                // A space at the line's start is no break point, since it would give an empty
                // line. At a space break the space itself is dropped: with chars 3 wide and width
                // 10, "ab cd" gives "ab", and the next line starts at "c".
                if (lastSpace > start) {
                    position = lastSpace + 1;
                    return text.substring(start, lastSpace);
                }
                position = i;
                return text.substring(start, i);
            }
            lineWidth += charWidth;
        }
        // The last line, with no '\n' after it, runs to the end of the text.
        position = text.length();
        return text.substring(start);
    }

    public String[] wrapText(String text, int width) {
        return GFactory.getBoxString(font, text, width, 0);
    }
}

package com.garlevel.util;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class GameUtils {
    private static Random random = new Random();
    public static boolean leftRightSwapped = false; // Swaps the key mapping

    public static int randomInt(int min, int max) {
        // A max of 0 returns 0 instead of dividing by zero; the result lies in min to max minus 1.
        if (max == 0) {
            return 0;
        }
        return (min + Math.abs(Math.abs(random.nextInt()) % (max - min)));
    }

    public static boolean isInsideRect(int rectX, int rectY, int rectWidth, int rectHeight, int pointX, int pointY) {
        // The bounds are inclusive on all sides, so a point on the right or bottom edge also
        // counts as inside.
        if (pointX >= rectX && pointX <= rectX + rectWidth) {
            if (pointY >= rectY && pointY <= rectY + rectHeight) {
                return true;
            }
        }

        return false;
    }

    /**
     * Resizes an image to the specified dimensions
     * @param orig Image The original image to be resized
     * @param newWidth int New width of the image
     * @param newHeight int New height of the image
     * @return Image The resized image
     */
    public static Image scaleImage(Image orig, int newWidth, int newHeight) {
        int originalWidth = orig.getWidth();
        int originalHeight = orig.getHeight();
        int originalPixels[] = new int[(orig.getWidth() * orig.getHeight())];
        orig.getRGB(originalPixels, 0, orig.getWidth(), 0, 0,
                orig.getWidth(), orig.getHeight());

        int newPixels[] = new int[newWidth * newHeight];

        for (int i = 0; i < newHeight; i++) {
            int cnt = 0;
            // Nearest neighbour sampling: row i reads source row i times original height over new
            // height, for example 50 becomes 100 rows by reading every source row twice.
            int startpix = ((i * originalHeight) / newHeight) * originalWidth;
            for (int j = 0; j < newWidth; j++) {
                newPixels[i * newWidth + j] = (originalPixels[(cnt * originalWidth) / newWidth + startpix]);
                cnt++;
            }
        }
        return Image.createRGBImage(newPixels, newWidth, newHeight, true);
    }

    /**
     * Returns the value plus (or minus) the passed percentage
     * @param value int Value for increment/decrement
     * @param percent int percentage (-ve if subtraction is required)
     * @return int The modified value
     */
    public static int applyPercent(int value, int percent) {
        if (percent < 0) {

            // Uses the absolute value so a negative value still shrinks toward lower numbers; -10%
            // of 200 gives 180.
            value -= Math.abs(value) * (Math.abs(percent)) / 100;
        } else {
            value += value * (percent) / 100;
        }

        return value;
    }

    public static boolean isSoftLeftKey(int key) {
        byte softLeft = KeyCodes.softLeftKey;
        if (leftRightSwapped) {
            softLeft = KeyCodes.softRightKey;
        }

        // The soft keys trade places when leftRightSwapped is set; the direction keys use their
        // own remapped codes.
        return (key == softLeft) ? true : false;
    }

    public static boolean isSoftRightKey(int key) {
        byte softRight = KeyCodes.softRightKey;
        if (leftRightSwapped) {
            softRight = KeyCodes.softLeftKey;
        }

        return (key == softRight) ? true : false;
    }

    public static boolean isUpKey(int key) {
        byte up = 2;
        if (leftRightSwapped) {
            up = 1;
        }

        return (key == up) ? true : false;
    }

    public static boolean isDownKey(int key) {
        byte down = 5;
        if (leftRightSwapped) {
            down = 6;
        }

        return (key == down) ? true : false;
    }

    public static boolean isRightKey(int key) {
        byte right = 6;
        if (leftRightSwapped) {
            right = 2;
        }

        return (key == right) ? true : false;
    }

    public static boolean isFireKey(int key) {
        byte fire = 8;
        // The fire key is the same in both mappings

        return (key == fire) ? true : false;
    }

    public static boolean isClearKey(int key) {
        byte clear = 1;
        if (leftRightSwapped) {
            clear = 5;
        }

        return (key == clear) ? true : false;
    }

    public static void removeFromVector(Vector vector, Object obj) {
        for (int index = 0; index < vector.size(); index++) {
            Object item = vector.elementAt(index);
            // Identity comparison is used, and only the first match is removed.
            if (item == obj) {
                vector.removeElementAt(index);
                break;
            }
        }
    }

    /**
     * Uniqueness is checked by identity, so an equal but distinct object is still added.
     */
    public static void addUnique(Vector vector, Object obj) {
        boolean b1 = false;
        boolean b2 = false;

        if (vector.isEmpty() == true) {
            b2 = true;
            vector.addElement(obj);
        } else {
            for (int index = 0; index < vector.size(); index++) {
                Object item = vector.elementAt(index);
                if (item == obj) {
                    b1 = true;
                }

            }
        }

        if (b1 == false && b2 == false) {
            vector.addElement(obj);
        }
    }
}

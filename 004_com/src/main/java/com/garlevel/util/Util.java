package com.garlevel.util;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class Util {

	/**
	 * Busy-waits rather than sleeping, yielding on each pass so other threads can run; returns at
	 * once when waitTime is zero or negative.
	 */
	public static void waitTime(int waitTime) {
		long holdTime = System.currentTimeMillis();
		while ((System.currentTimeMillis() - holdTime) < waitTime) {
			Thread.yield();
		}

	}

	public static boolean isPortraitMode = false;

	public static Random random = new Random();

	/**
	 * Result lies in min..max-1. Equal min and max divide by zero and throw ArithmeticException.
	 */
	public static int getRandomNumber(int min, int max) {
		int randomNum = Math.abs(random.nextInt());

		// The outer abs covers Math.abs(Integer.MIN_VALUE), which stays negative.
		return min + (Math.abs(randomNum % (max - min)));
	}
	/**
	 * A number in 0..max-1 from the shared generator, or 0 when max is 0.
	 */
	public static int getRandom(int max) {
		if(max ==0){
			return 0;
		}
		int k = 0;		
		k = Math.abs(random.nextInt()) % max;
		return k;
	}
	public static Random getRandom() {
		return random;
	}
	/**
	 * Only the first size entries are searched, so size must not exceed arr.length.
	 */
	public static boolean isItemInArray(int []arr,int size, int key) {

		for (int i = 0; i < size; i++) {

			if (arr[i] == key) {
				return true;
			}
		}

		return false;
	}

	public static boolean isInCircle(int cirX, int cirY, int rad, int x, int y) {
		boolean c = false;
		// Compares the floored integer distance, so the circle edge counts as inside.
		int dist = Utility.sqrt((((cirX - x) * (cirX - x)) + ((cirY - y) * (cirY - y))));
		c = dist <= (rad) ? true : false;
		return c;
	}
	
	public static void FpsControl(int interval) {
		long holdTime = System.currentTimeMillis();
		while ((System.currentTimeMillis() - holdTime) < interval) {
			Thread.yield();
		}

	}
	
	public static boolean isInRect(int rectX, int rectY, int rectWidth, int rectHeight, int x, int y) {

		// Both edges are inclusive, so the hit area spans rectWidth + 1 by rectHeight + 1 pixels.
		if ((x >= rectX) && (x <= (rectX + rectWidth)) && (y >= rectY) && (y <= (rectY + rectHeight))) {
			return true;
		}
		return false;
	}
	
	public static boolean isRectCollision(int rectX1, int rectY1, int rectWidth1, int rectHeight1, int rectX2, int rectY2, int rectWidth2, int rectHeight2) {

		// Inclusive bounds: rectangles that only share an edge count as colliding.
		if ((rectX1 <= (rectX2 + rectWidth2)) && (rectX1 + rectWidth1 >= rectX2)) {

			if ((rectY1 <= (rectY2 + rectHeight2)) && (rectY1 + rectHeight1 >= rectY2)) {
				
				return true;
			} else {
				return false;
			}

		} else {
			return false;
		}

	}
	/**
	 * Integer nearest-neighbour scaling. For a 100-wide source scaled to 50, x2 = 10 samples x1 =
	 * 20.
	 */
	public static Image resizeImageWithTransperency(Image image, int w, int h) {
		int w2;
		int h2;

		int[] pixels_src;
		int[] pixels_dest;
		int x1, y1;
		int h1, w1;
		int counter;
		int x2, y2;
		w1 = (image.getWidth());
		h1 = (image.getHeight());
		pixels_src = new int[(image.getWidth()) * (image.getHeight())];

		image.getRGB(pixels_src, 0, (image.getWidth()), 0, 0, (image.getWidth()), (image.getHeight()));
		w2 = w;
		h2 = h;

		pixels_dest = new int[w2 * h2];

		// nearest-neighbour sampling of the source pixels
		for (y2 = 0; y2 < h2; ++y2) {
			y1 = y2 * h1 / h2;
			for (x2 = 0; x2 < w2; ++x2) {
				x1 = x2 * w1 / w2;
				counter = y1 * w1 + x1;
				pixels_dest[y2 * w2 + x2] = pixels_src[counter];
			}
		}

		// The alpha flag keeps the source transparency in the new image.
		image = Image.createRGBImage(pixels_dest, (int) w2, (int) h2, true);
		return image;

	}
	public static void deleteRMS(String rmsname){
		try {
			RecordStore.deleteRecordStore(rmsname);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Deleting the store first leaves it holding exactly this one record.
	 */
	public static  void updateRecord(String rmsname, byte[] b) {
		Util.deleteRMS(rmsname);
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(rmsname, true);
			rs.addRecord(b, 0, b.length);

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			try {
				// If opening failed, rs is null and the resulting exception is swallowed here.
				rs.closeRecordStore();

			} catch (Exception e) {
			}
		}

	}
	/**
	 * Returns the first record the enumeration yields. Returns null if the store is missing or
	 * empty, or on any error.
	 */
	public static byte[] getRmsData(String rmsname) {
		byte arr[] = null;
		try {
			RecordStore rs = RecordStore.openRecordStore(rmsname, false);
			if (rs.getNumRecords() > 0) {
				RecordEnumeration enu = rs.enumerateRecords(null, null,
						false);
				if (enu.hasNextElement()) {
					byte[] data = enu.nextRecord();
					enu.destroy();
					arr = data;
					rs.closeRecordStore();
					return arr;
				}
			}
		} catch (Exception e) {

		}
		return null;
	}
	
	/**
	 * Scales the array in place.
	 */
	public static void portArray(int[] tempTextCoordinges, int iincresedPortedPercentage) {
		for (int s = 0; s < tempTextCoordinges.length; s++) {
			tempTextCoordinges[s] = Util.getScaleValue(tempTextCoordinges[s], iincresedPortedPercentage);
		}
	}
	/**
	 * Percent change with integer truncation: 100 at 20 gives 120, and 100 at -20 gives 80. The
	 * negative branch subtracts from abs(value), so -100 at -20 gives -120.
	 */
	public static int getScaleValue(int value, int incPer) {
		if (incPer < 0) {
			incPer = Math.abs(incPer);
			value -= Math.abs(value) * incPer / 100;
		} else {
			value += (value) * incPer / 100;
		}

		return value;
	}
	
	/**
	 * Throws NullPointerException if either string is null.
	 */
	public static boolean equalsIgnoreCase(String s1, String s2) {
		return s1.toLowerCase().equals(s2.toLowerCase());
	}
	
	/**
	 * In portrait mode the soft keys are swapped.
	 */
	public static boolean isRightSoftkeyPressed(int keyCode) {
		if (isPortraitMode) {
			if (keyCode == KeyEvent.KEY_SOFT_LEFT) {
				return true;
			}
		} else {
			if (keyCode == KeyEvent.KEY_SOFT_RIGHT) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isLeftSoftkeyPressed(int keyCode) {
		if (isPortraitMode) {
			if (keyCode == KeyEvent.KEY_SOFT_RIGHT) {
				return true;
			}
		} else {
			if (keyCode == KeyEvent.KEY_SOFT_LEFT) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * In portrait mode directions are rotated a quarter turn: left maps to UP, right to DOWN, down
	 * to LEFT and up to RIGHT.
	 */
	public static boolean isLeftPressed(int gameAction) {
		if (isPortraitMode) {
			if (gameAction == Canvas.UP) {
				return true;
			}
		} else {
			if (gameAction == Canvas.LEFT) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isRightPressed(int gameAction) {
		if (isPortraitMode) {
			if (gameAction == Canvas.DOWN) {
				return true;
			}
		} else {
			if (gameAction == Canvas.RIGHT) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isDownPressed(int keyCode, int gameAction) {
		if (isPortraitMode) {
			if (gameAction == Canvas.LEFT || keyCode == Canvas.KEY_NUM4) {
				return true;
			}
		} else {
			if (gameAction == Canvas.DOWN || keyCode == Canvas.KEY_NUM8) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isDownPressed(int gameAction) {
		if (isPortraitMode) {
			if (gameAction == Canvas.LEFT) {
				return true;
			}
		} else {
			if (gameAction == Canvas.DOWN) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isFirePressed(int gameAction) {
		 if (gameAction == Canvas.FIRE) {
			return true;
		}
		return false;
	}
	public static boolean isUpPressed(int keyCode, int gameAction) {
		if (isPortraitMode) {
			if (gameAction == Canvas.RIGHT || keyCode == Canvas.KEY_NUM6) {
				return true;
			}
		} else {
			if (gameAction == Canvas.UP || keyCode == Canvas.KEY_NUM2) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean isUpPressed(int gameAction) {
		if (isPortraitMode) {
			if (gameAction == Canvas.RIGHT) {
				return true;
			}
		} else {
			if (gameAction == Canvas.UP ) {
				return true;
			}
		}
		return false;
	}
	/**
	 * 
	 * @param _x1
	 *            x of the first point
	 * @param _y1
	 *            y of the first point
	 * @param _x2
	 *            x of the second point
	 * @param _y2
	 *            y of the second point
	 * @return Angle from 0 - 360 deg
	 */
	public static int getSlope(int _x1, int _y1, int _x2, int _y2) {
		int x = _x2 - _x1;
		int y = _y2 - _y1;
		if (y == 0) {
			/* x axis lock */
			if (_x1 < _x2)
				return 0;
			return 180;
		}

		// fixed-point atan2 approximation: pi/4 and 3pi/4 scaled by 2^14
		final int coeff_1 = 12873;
		final int coeff_2 = 38619;
		int angle;
		int abs_y = Math.abs(y);
		if (x >= 0.0) {
			// Values are angles in radians scaled by 2^14.
			angle = coeff_1 * (x - abs_y) / (x + abs_y);
			angle = coeff_1 - angle;
		} else {
			angle = coeff_1 * (x + abs_y) / (abs_y - x);
			angle = coeff_2 - angle;
		}

		int result = (y < 0 ? -angle : angle);
		// Multiplying by 57, about degrees per radian, and shifting by 14 yields degrees. For a 45
		// degree line, 12873 * 57 >> 14 = 44.
		result = (57 * result) >> 14;
		/* map negative angles into 0 - 360 */
		if (result < 0)
			result = 360 + result;

		return result;
	}
	
	/**
	 * Unlike the one-argument form, this ignores portrait mode, and gameAction is unused.
	 */
	public static boolean isLeftSoftkeyPressed(int keyCode, int gameAction) {
		if (keyCode == KeyEvent.KEY_SOFT_LEFT) {
			return true;
		}
		return false;
	}
	
	public static boolean isRightSoftkeyPressed(int keyCode, int gameAction) {
		if (keyCode == KeyEvent.KEY_SOFT_RIGHT) {
			return true;
		}
		return false;
	}

	/** Straight-line distance between two points, in whole pixels (floored). */
	public static int distance(int x1, int y1, int x2, int y2) {
		return Utility.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	/**
	 * One step from index from towards index to on a ring of count slots (such as eight facing
	 * directions), the shorter way round; a tie goes up.
	 */
	public static int stepTowards(int from, int to, int count) {
		if (from == to) {
			return from;
		}
		int ahead = ((to - from) % count + count) % count;
		return ahead <= count / 2 ? (from + 1) % count : (from + count - 1) % count;
	}

	/**
	 * A health bar over a sprite drawn at x, y (its middle) that is w by h: w / 2 wide, centred,
	 * just above the sprite's top; the green part is health out of max.
	 */
	public static void drawHealthBar(Graphics g, int x, int y, int w, int h, int health, int max) {
		int barW = w >> 1;
		int barX = x - (barW >> 1);
		int barY = y - (h >> 1) - 4;
		g.setColor(0x400000);
		g.fillRect(barX, barY, barW, 3);
		g.setColor(0x00e000);
		g.fillRect(barX, barY, barW * health / max, 3);
	}

	/**
	 * A pie the size w by h around x, y showing value out of max: a full disc at max, empty at 0,
	 * from twelve o'clock clockwise, in the current colour.
	 */
	public static void fillArc(Graphics g, int x, int y, int w, int h, int value, int max) {
		g.fillArc(x - (w >> 1), y - (h >> 1), w, h, 90, -(360 * value / max));
	}

	/** Whether px, py lies in the triangle x1, y1 / x2, y2 / x3, y3; its edges count as inside. */
	public static boolean isPointInTriangle(int x1, int y1, int x2, int y2, int x3, int y3, int px, int py) {
		long d1 = cross(x1, y1, x2, y2, px, py);
		long d2 = cross(x2, y2, x3, y3, px, py);
		long d3 = cross(x3, y3, x1, y1, px, py);
		boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
		boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
		return !(negative && positive);
	}

	/**
	 * Whether the segment x1, y1 - x2, y2 touches the rectangle rx, ry, rw, rh (edges inclusive,
	 * as isInRect): an end inside it, or the segment crossing one of its sides.
	 */
	public static boolean lineIntersectsRect(int x1, int y1, int x2, int y2, int rx, int ry, int rw, int rh) {
		if (isInRect(rx, ry, rw, rh, x1, y1) || isInRect(rx, ry, rw, rh, x2, y2)) {
			return true;
		}
		int right = rx + rw;
		int bottom = ry + rh;
		return segmentsCross(x1, y1, x2, y2, rx, ry, right, ry) || segmentsCross(x1, y1, x2, y2, rx, bottom, right, bottom)
				|| segmentsCross(x1, y1, x2, y2, rx, ry, rx, bottom) || segmentsCross(x1, y1, x2, y2, right, ry, right, bottom);
	}

	/** Whether two segments meet (touching counts). */
	private static boolean segmentsCross(int ax, int ay, int bx, int by, int cx, int cy, int dx, int dy) {
		long d1 = cross(cx, cy, dx, dy, ax, ay);
		long d2 = cross(cx, cy, dx, dy, bx, by);
		long d3 = cross(ax, ay, bx, by, cx, cy);
		long d4 = cross(ax, ay, bx, by, dx, dy);
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
			return true;
		}
		return (d1 == 0 && between(cx, cy, dx, dy, ax, ay)) || (d2 == 0 && between(cx, cy, dx, dy, bx, by))
				|| (d3 == 0 && between(ax, ay, bx, by, cx, cy)) || (d4 == 0 && between(ax, ay, bx, by, dx, dy));
	}

	/** The side of the line a - b that p lies on: positive one way, negative the other, 0 on it. */
	private static long cross(int ax, int ay, int bx, int by, int px, int py) {
		return (long) (bx - ax) * (py - ay) - (long) (by - ay) * (px - ax);
	}

	/** For p on the line a - b: whether it lies within the segment's bounding box. */
	private static boolean between(int ax, int ay, int bx, int by, int px, int py) {
		return Math.min(ax, bx) <= px && px <= Math.max(ax, bx) && Math.min(ay, by) <= py && py <= Math.max(ay, by);
	}
}

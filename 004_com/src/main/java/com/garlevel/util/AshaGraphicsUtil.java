package com.garlevel.util;

import javax.microedition.lcdui.Graphics;

/**
 * Drawing that MIDP's Graphics lacks, done with Graphics itself.
 */
public class AshaGraphicsUtil {

	/**
	 * Fills a polygon, concave too, in the current colour: each row between pairs of its edge
	 * crossings (even-odd rule).
	 */
	public static void fillPolygon(Graphics g, int[] xs, int[] ys) {
		int top = Integer.MAX_VALUE, bottom = Integer.MIN_VALUE;
		for (int i = 0; i < ys.length; i++) {
			top = Math.min(top, ys[i]);
			bottom = Math.max(bottom, ys[i]);
		}
		// Each edge crosses a row at most once, so one slot per vertex is enough.
		int[] crossings = new int[xs.length];
		// Rows run from top up to bottom but not including it, and a vertex lying on a row counts
		// for one of its edges only, so crossings pair up.
		for (int y = top; y < bottom; y++) {
			int count = 0;
			for (int i = 0, j = xs.length - 1; i < xs.length; j = i++) {
				// Horizontal edges never pass this test, so the division below never has a zero
				// divisor.
				if ((ys[i] <= y) != (ys[j] <= y)) {
					int x = xs[i] + (y - ys[i]) * (xs[j] - xs[i]) / (ys[j] - ys[i]);
					// This is an insertion sort: crossings stay ascending, and the spans drawn
					// below fall between pairs of them.
					int k = count++;
					for (; k > 0 && crossings[k - 1] > x; k--) {
						crossings[k] = crossings[k - 1];
					}
					crossings[k] = x;
				}
			}
			for (int k = 0; k + 1 < count; k += 2) {
				g.drawLine(crossings[k], y, crossings[k + 1], y);
			}
		}
	}
}

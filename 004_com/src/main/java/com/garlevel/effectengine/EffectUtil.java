package com.garlevel.effectengine;

import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * Reads .effect files and scales layout values. An .effect file is text, one effect a line:
 * <pre>
 * effect /name.png PX PY [T]    the image, its pivot (the point drawn at the paint point) and
 *                               the ticks an instance of it plays (default 1)
 * </pre>
 * Effects count from 0; '#' starts a comment line.
 */
public class EffectUtil {

	public static EffectGroup loadEffect(byte[] data) throws java.io.IOException {
		Vector effects = new Vector();
		// Decoded with the platform's default encoding.
		String text = new String(data);
		int start = 0;
		while (start < text.length()) {
			int end = text.indexOf('\n', start);
			if (end < 0) {
				end = text.length();
			}
			String line = text.substring(start, end).trim();
			start = end + 1;
			// Lines not starting with "effect " are skipped, '#' lines among them.
			if (line.startsWith("effect ")) {
				Vector words = new Vector();
				// Words start after the seven characters of "effect ", and runs of spaces give no
				// empty words.
				for (int i = 7, space; i < line.length(); i = space + 1) {
					space = line.indexOf(' ', i);
					if (space < 0) {
						space = line.length();
					}
					if (space > i) {
						words.addElement(line.substring(i, space));
					}
				}
				// Fewer than three words or a non-number throws, and a missing image throws
				// IOException out of the load.
				effects.addElement(new Effect(Image.createImage((String) words.elementAt(0)),
						Integer.parseInt((String) words.elementAt(1)), Integer.parseInt((String) words.elementAt(2)),
						words.size() > 3 ? Integer.parseInt((String) words.elementAt(3)) : 1));
			}
		}
		Effect[] list = new Effect[effects.size()];
		effects.copyInto(list);
		return new EffectGroup(list);
	}

	/**
	 * The value changed by percent of itself: 100 and -35 give 65, -20 and -35 give -13.
	 */
	public static int getScaleValue(int value, int percent) {
		// Multiplying first keeps small percents. The division truncates toward zero, so 7 and 10
		// give 7 + 0 = 7.
		return value + value * percent / 100;
	}
}

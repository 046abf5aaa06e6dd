/*
 * Shows floating score labels. Each paint advances every label by one frame and draws it centered
 * on its point with the title font. A label is removed after its sixtieth drawing.
 */
package com.garlevel.car;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GoodScoreCollection {
	private Vector collection = new Vector();

	public void paint(Graphics g) {
		for (int i = 0; i < collection.size(); i++) {
			ScoreCollection c = (ScoreCollection) collection.elementAt(i);
			c.update();
			c.draw(g);
			if (c.getFpdCycle() >= 60) {
				collection.removeElement(c);
				// Stepping i back makes the loop check the element that slid into slot i, so it is
				// not skipped.
				i--;
			}
		}
	}

	public void reset() {
		collection.removeAllElements();
	}

	public void addScoreCollection(int x, int y, String text) {
		collection.addElement(new ScoreCollection(text, x, y));
	}

	class ScoreCollection {
		int fpdCycle;
		String text;
		int x;
		int y;

		public ScoreCollection(String text, int x, int y) {
			this.text = text;
			this.x = x;
			this.y = y;
		}

		public void update() {
			fpdCycle++;
		}

		public int getFpdCycle() {
			return this.fpdCycle;
		}

		public void draw(Graphics g) {
			// Centering halves the width and height of the Graphics object's current font. For
			// example, text 40 wide in a font 12 high at (100, 50) is drawn from (80, 44).
			Constants.FONT_TITLE.drawString(g, text, x
					- (g.getFont().stringWidth(text) >> 1), y
					- (g.getFont().getHeight() >> 1), 0);
		}
	}

	public void drawTextCenterAlligned(Graphics g, String text, int x, int y) {
		g.drawString(text, x - (g.getFont().stringWidth(text) >> 1), y
				- (g.getFont().getHeight() >> 1), 0);
	}
	
}

/*
 * Turns touch and key input into listener calls for on-screen buttons kept in two lists: normal
 * buttons and selection overlays. A press marks each enabled button whose rectangle holds the
 * point and reports it. A release clears every pressed flag and reports each button it cleared.
 * Key events pass straight to the listener.
 */
package com.garlevel.car;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class IngameButtonEngine {
	public IngameButtonEngine(IngameButtonListener listener) {
		this.listener=listener;
	}

	/**
	 * Normal buttons, kept in the order added. Pointer handling and drawing walk this list before
	 * the overlays.
	 */
	private Vector addedButtons = new Vector();

	private Vector addedButtonsSelections = new Vector();
	IngameButtonListener listener;


	public Vector getaddedButtonVector() {
		return addedButtons;
	}

	public Vector getaddedButtonSelectionVector() {
		return addedButtonsSelections;
	}

	public void keyPressed(int keycode, int gamekey) {
		listener.buttonkeyPressed(keycode, gamekey);

	}

	public void keyReleased(int keycode, int gamekey) {
		listener.buttonkeyReleased(keycode, gamekey);

	}

	/**
	 * The release point is not checked, so a pressed button is released wherever the pointer
	 * lifts.
	 */
	public void pointerReleased(int x, int y) {
		for (int i = 0; i < addedButtons.size(); i++) {
			IngameButton b = (IngameButton) addedButtons.elementAt(i);
			if (b.isPressed) {
				b.isPressed = false;
				listener.buttonReleased(b);			
			}
		}
		for (int i = 0; i < addedButtonsSelections.size(); i++) {
			IngameButton b = (IngameButton) addedButtonsSelections.elementAt(i);
			if (b.isPressed) {
				b.isPressed = false;
				listener.buttonReleased(b);			
			}
		}
	}
	
	
	
	
	/**
	 * Every button with that name changes, in both lists: a press turns the selection overlay off
	 * as well (pointerPressed tells the listener of it too).
	 */
	public void enableButton(String buttonName,boolean status)
	{
		// One index walks both lists. Below addedButtons.size() it reads normal buttons; from that
		// size on it subtracts the size. With 3 normal buttons, i = 4 reads overlay 1.
		for (int i = 0; i < addedButtons.size() + addedButtonsSelections.size(); i++)
		{
			IngameButton b = (IngameButton) (i < addedButtons.size() ? addedButtons.elementAt(i)
					: addedButtonsSelections.elementAt(i - addedButtons.size()));
			if(b.getName().equals(buttonName))
			{
				b.setEnabled(status);
			}
		}
	}

	/**
	 * Overlapping buttons can all be pressed by one touch, each reported in list order. A disabled
	 * button under the point is only cleared.
	 */
	public void pointerPressed(int x, int y) {
		for (int i = 0; i < addedButtons.size(); i++) {
			IngameButton b = (IngameButton) addedButtons.elementAt(i);
			if (b.isEnabled() && isInRect(b.x, b.y, b.width, b.height, x, y)) {
				b.isPressed = true;
				listener.buttonPressed(b);			
			} else {
				b.isPressed = false;
			}
		}
		for (int i = 0; i < addedButtonsSelections.size(); i++) {
			IngameButton b = (IngameButton) addedButtonsSelections.elementAt(i);
			if (b.isEnabled() && isInRect(b.x, b.y, b.width, b.height, x, y)) {
				b.isPressed = true;
				listener.buttonPressed(b);			
			} else {
				b.isPressed = false;
			}
		}

	}

	/**
	 * Edges count as inside, so a 10 by 10 box at (0, 0) holds both (0, 0) and (10, 10).
	 */
	public static boolean isInRect(double xPos, double yPos, double width,
			double height, double x, double y) {
		if (x >= xPos && x <= xPos + width && y >= yPos && y <= yPos + height) {
			return true;
		} else {
			return false;
		}
	}

	public void paint(Graphics g) {
		for (int i = 0; i < addedButtons.size(); i++) {
			IngameButton b = (IngameButton) addedButtons.elementAt(i);
			// In MIDP an anchor of 0 means top-left, so the image's top-left corner sits at the
			// button position.
			g.drawImage(b.img, b.x, b.y, 0);
		}

		// selection overlays are drawn only while pressed
		for (int i = 0; i < addedButtonsSelections.size(); i++) {
			IngameButton b = (IngameButton) addedButtonsSelections.elementAt(i);
			if (b.isPressed) {
				g.drawImage(b.img, b.x, b.y, 0);
			}
		}

	}

	public void removeAll() {
		addedButtons.removeAllElements();
		addedButtonsSelections.removeAllElements();
	}


	public void addButton(String name, int x, int y, int width, int height,
			int color, Image img) {
		// Width and height give the touch area tested by isInRect, apart from the image's own
		// size.
		addedButtons.addElement(new IngameButton(name, x, y, width, height,
				color, img));
	}

	public void addButtonSelection(String name, int x, int y, int width,
			int height, int color, Image img) {
		addedButtonsSelections.addElement(new IngameButton(name, x, y, width,
				height, color, img));
	}

	class IngameButton {
		private int x;
		private int y;
		private int width;
		private int height;
		private  int color;
		boolean isPressed;
		String name;
		boolean enabled=true;
		Image img;
		
		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public  void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public  boolean isEnabled() {
			return enabled;
		}
		public IngameButton(String name, int x, int y, int width, int height,
				int color, Image img) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.color = color;
			this.name = name;
			this.img=img;
		}
		public String getName() {
			return name;
		}
	}
}

/*
 * Moves a shared cursor, GameData.selectedPoint, over a Vector of Checker entries according to
 * their level. pickIndex sets the starting entry, the move and jump methods step it, and draw
 * renders an entry as one of two hint animations. Levels below 12 form one group and 12 and above
 * the other. moveLeft can cross between groups, moveRight stays within one, and the jump methods
 * cross from one group to the other.
 */
package app.avatars;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;

public final class Checker {
	int x;
	int y;

	int level;

	public Checker(int x, int y, int level) {
		this.x = x;
		this.y = y;
		this.level = level;
	}

	public final int getX() {
		return this.x;
	}

	public final int getY() {
		return this.y;
	}

	public final int getLevel() {
		return level;
	}

	// player one takes the entry with the highest level, the other player the lowest
	public static int pickIndex(Vector vector) {
		// Strict comparisons keep the first of several equal levels. An empty vector, or one with
		// nothing above -1 for player 1 or below 28 for the other player, returns -1. Example:
		// levels 3, 17, 17, 5 give index 1 for player 1 and index 0 for the other player.
		int max = -1;
		int min = 28;
		int index = -1;
		for (int i = 0; i < vector.size(); i++) {
			if (GameData.activeScene == BackgammonGame.getInstance().player1) {
				if (((Checker) vector.elementAt(i)).level > max) {
					max = ((Checker) vector.elementAt(i)).level;
					index = i;
				}
			} else if (((Checker) vector.elementAt(i)).level < min) {
				min = ((Checker) vector.elementAt(i)).level;
				index = i;
			}
		}
		return index;
	}

	public static void draw(Graphics g, Vector vctEntity, int yInc, int i) {
		int nX, nY;
		// An entry whose level or index is below 12 renders listeners[2] at (x, y); any other
		// entry renders listeners[1] shifted down by yInc. An element of any other type draws
		// nothing.
		if (vctEntity.elementAt(i) instanceof Checker) {

			nX = ((Checker) vctEntity.elementAt(i)).x;
			nY = ((Checker) vctEntity.elementAt(i)).y;
			if (((Checker) vctEntity.elementAt(i)).level < 12)
				GameData.listeners[2].render(g, nX, nY, 0, true);
			else GameData.listeners[1]
			                        .render(g, nX, nY + yInc, 0, true);

		} else if (vctEntity.elementAt(i) instanceof BoardSlot) {
			nX = ((BoardSlot) vctEntity.elementAt(i)).x;
			nY = ((BoardSlot) vctEntity.elementAt(i)).y;
			if (((BoardSlot) vctEntity.elementAt(i)).index < 12) {
				GameData.listeners[2].render(g, nX, nY, 0, true);
			} else {
				GameData.listeners[1].render(g, nX, nY + yInc,
						0, true);
			}
		}

	}

	/**
	 * selectedPoint must be a valid index. An entry of level 12 or more steps to the previous
	 * index and one below 12 steps to the next, whichever group the neighbour is in. Example:
	 * levels 14, 13, 2, 5 with selectedPoint 1 move to 0, and with selectedPoint 2 move to 3; at
	 * index 0 or 3 nothing changes.
	 */
	public static void moveLeft(Vector vector) {
		int previous = GameData.selectedPoint;
		int next = GameData.selectedPoint;

		previous--;
		next++;

		if (previous >= 0
				&& ((Checker) vector.elementAt(previous)).level > 11
				&& ((Checker) vector.elementAt(GameData.selectedPoint)).level > 11)
			GameData.selectedPoint--;
		else if (previous >= 0
				&& ((Checker) vector.elementAt(previous)).level < 12
				&& ((Checker) vector.elementAt(GameData.selectedPoint)).level > 11)
			GameData.selectedPoint--;
		else if (next != vector.size()
				&& ((Checker) vector.elementAt(next)).level < 12
				&& ((Checker) vector.elementAt(GameData.selectedPoint)).level < 12)
			GameData.selectedPoint++;
		else if (next != vector.size()
				&& ((Checker) vector.elementAt(next)).level > 11
				&& ((Checker) vector.elementAt(GameData.selectedPoint)).level < 12)
			GameData.selectedPoint++;
	}

	/**
	 * Steps only within a group: an entry of level 12 or more goes to the next index if that entry
	 * is also 12 or more, and one below 12 goes to the previous index if that entry is also below
	 * 12. Example: with levels 14, 13, 2, 5, index 3 moves to 2 and index 1 stays.
	 */
	public static void moveRight(Vector vector) {
		int next = GameData.selectedPoint;
		int previous = GameData.selectedPoint;

		next++;
		previous--;
		if (next != vector.size()
				&& ((Checker) vector.elementAt(next)).level > 11
				&& ((Checker) vector.elementAt(GameData.selectedPoint)).level > 11)
			GameData.selectedPoint++;
		else if (previous >= 0
				&& ((Checker) vector.elementAt(previous)).level < 12
				&& ((Checker) vector.elementAt(GameData.selectedPoint)).level < 12)
			GameData.selectedPoint--;
	}

	/**
	 * From an entry below 12, steps to the next entry if its level is 12 or more, otherwise jumps
	 * to the first such entry in the vector. If there is none, or the current entry is already 12
	 * or more, selectedPoint is unchanged.
	 */
	public static void jumpToNextHigh(Vector vector) {
		int nextr = GameData.selectedPoint;
		nextr++;
		if (nextr != vector.size()
				&& ((Checker) vector.elementAt(nextr)).level > 11
				&& ((Checker) vector.elementAt(GameData.selectedPoint)).level < 12)
			GameData.selectedPoint++;
		else if (((Checker) vector.elementAt(GameData.selectedPoint)).level < 12) {
			for (int i = 0; i < vector.size(); i++) {
				if (((Checker) vector.elementAt(i)).level > 11) {
					GameData.selectedPoint = i;
					break;
				}
			}
		}
	}

	/**
	 * From an entry of level 12 or more, steps to the previous entry if it is below 12, otherwise
	 * jumps to the last entry below 12, scanning from the end.
	 */
	public static void jumpToNextLow(Vector vector) {
		int nextl = GameData.selectedPoint;
		nextl--;
		if (nextl >= 0 && ((Checker) vector.elementAt(nextl)).level < 12
				&& ((Checker) vector.elementAt(GameData.selectedPoint)).level > 11)
			GameData.selectedPoint--;
		else if (((Checker) vector.elementAt(GameData.selectedPoint)).level > 11) {
			for (int i = vector.size() - 1; i >= 0; i--) {
				if (((Checker) vector.elementAt(i)).level < 12) {
					GameData.selectedPoint = i;
					break;
				}
			}
		}
	}
}

/*
 * Holds per-checker view state: a sprite from coinSheet animation 7, a LineWalker marker, and
 * position and flag fields. drawMarker draws the active player's marker frame at a marker
 * position, then advances the marker of the top checker on the slot of the current move step.
 */
package app.avatars;

import javax.microedition.lcdui.Graphics;

import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.LineWalker;
import com.garlevel.gtantra.GAnim;

public final class BoardView {
	public boolean highlighted = false;
	public boolean active;
	int x;
	int y;
	GAnim sprite;
	private LineWalker marker;

	public BoardView() {
		active = true;
		sprite = new GAnim(GameData.coinSheet,
				7);
		highlighted = false;
		marker = new LineWalker();
	}

	public final LineWalker getMarker() {
		return marker;
	}

	public final int getX() {
		return x;
	}

	public final int getY() {
		return y;
	}

	public final void drawSprite(Graphics g, int X, int Y) {
		sprite.render(g, X, Y, 0, true);
	}

	public static void drawMarker(Graphics graphics, BoardView m) {
		
		Point[] slots = GameAssets.instance.data.slots;
		// The move step at GameData.fromPoint must be a BoardSlot; its index selects the slot in
		// GameAssets.instance.data.slots.
		int slot = ((BoardSlot) BackgammonGame.getInstance().getMoveSteps().elementAt(GameData.fromPoint)).index;
		// index -1 is kept in slot 24
		if (slot == -1) {
			slot = 24;
		}
		int x = m.marker.getX();
		int y = m.marker.getY();
		// Player 1 gets frame stateGame, a human player 2 gets frame stateGameOver, and a computer
		// player 2 gets no frame.
		if (GameData.activeScene == BackgammonGame.getInstance().player1) {
			GameData.coinSheet.drawFrame(graphics, GameData.stateGame, x, y, 0);
		}
		else if (GameData.activeScene == BackgammonGame.getInstance().player2 && !BackgammonGame.getInstance().player2.computer) {
			GameData.coinSheet.drawFrame(graphics, GameData.stateGameOver, x, y, 0);
		}
		int anim = GameData.pointSize;
		// The m passed in only supplies the draw position; the marker that advances belongs to the
		// slot's last checker, and the slot must not be empty because lastElement throws on an
		// empty Vector.
		m = (BoardView)slots[slot].checkers.lastElement() ;
		m.marker.update(anim);
	}
}

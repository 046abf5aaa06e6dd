package app.avatars;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.Util;
import com.garlevel.gtantra.GAnim;

public final class Dice {

	private int value;
	public boolean rollable;
	public boolean rolled;
	public GAnim sprite;

	/**
	 * Dice start at value 0 and not rollable, so nothing shows a face until rollDice runs.
	 */
	public Dice() {

		sprite = new GAnim(GameData.coinSheet,
				9);
		
		value = 0;
		rollable = false;
		rolled = false;
		// The Random is created and thrown away; values come from Util instead.
		new Random();
	}

	private void rollDice() {
		// Gives a face from 1 to 6 as long as Util.getRandomNumber(0, 6) returns 0 to 5.
		value = Util.getRandomNumber(0, 6) + 1;

		rollable = false;
		rolled = true;
	}

	public final void setValue(int newValue) {
		value = newValue;
	}

	public final int getValue() {
		return value;
	}

	// draws both dice side by side, centred on the same point
	public static void drawDice(Graphics g) {
		GAnim sprite1 = (BackgammonGame.getInstance()).dice1.sprite;
		// Both dice share the centre turnCount and are pushed apart by half the width of sprite 9,
		// so they touch with no gap.
		int x = GameData.turnCount
				- (GameData.listeners[9]
						.getWidth() >> 1);
		int y = GameData.pendingAction;
		sprite1.render(g, x, y, 0, false);

		GAnim sprite2 = (BackgammonGame.getInstance()).dice2.sprite;
		int x1 = GameData.turnCount
				+ (GameData.listeners[9]
						.getWidth() >> 1);
		int y1 = GameData.pendingAction;
		sprite2.render(g, x1, y1, 0, false);
	}

	public static void updateDice() {
		BackgammonGame.getInstance().dice1.rollDice();
		BackgammonGame.getInstance().dice2.rollDice();
	}

	public static void drawSprite(Graphics g, int l, int m, int n) {
		// Every frame is drawn 29 pixels to the right of l.
		GameData.coinSheet.drawFrame(g, l + 29, m, n, 0);
	}
}

package com.garlevel.backgammon;

import com.garlevel.util.Creatable;
import com.garlevel.util.SoundServer;
import com.garlevel.util.ValueSerializer;
import runtime.ControlFactory;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The game's MIDlet: shows one BackgammonCanvas, which starts on its logo and runs every screen.
 * Its forms' panels (type 1004) are com.garlevel.backgammon.Panel. Saving the career and the
 * exit-time rating prompt come with their issues.
 */
public class BackgammonMidlet extends MIDlet {

	private static BackgammonMidlet instance;
	private static int rateCount;

	public static BackgammonMidlet getInstance() {
		return instance;
	}

	protected void startApp() {
		if (instance != this) {
			instance = this;
			ControlFactory.customControls = new ValueSerializer() {
				public Creatable newSerializable(int typeId, int id, int kind) {
					Panel panel = new Panel(kind);
					panel.setId(id);
					return panel;
				}
			};
			Display.getDisplay(this).setCurrent(new BackgammonCanvas());
		}
	}

	protected void pauseApp() {
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		SoundServer.getInstance().stopMedia();
		notifyDestroyed();
	}

	/** Called by the canvas when it is hidden; the canvas itself opens the in-game menu. */
	public static void pauseGame() {
	}

	public static void saveRecords() {
	}

	/** A career game won (the result popup's win case): its progress is saved. */
	public static void onTurnEnd() {
		saveRecords();
	}

	public static void resetState() {
	}

	public static int getRateCount() {
		return rateCount;
	}

	public static void setRateCount(int count) {
		rateCount = count;
	}

	/** The rating prompt of the exit screen: it hands the rating page to the host and exits. */
	public static BackgammonMidlet getRateDialog() {
		return instance;
	}

	public void show() {
		try {
			platformRequest("http://www.rating-site.example");
		} catch (ConnectionNotFoundException e) {
			e.printStackTrace();
		}
		BackgammonCanvas.exitGame();
	}
}

package com.garlevel.backgammon;

import com.garlevel.util.Creatable;
import com.garlevel.util.SoundServer;
import com.garlevel.util.Util;
import com.garlevel.util.ValueSerializer;
import runtime.ControlFactory;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The game's MIDlet: shows one BackgammonCanvas, which starts on its logo and runs every screen.
 * Its forms' panels (type 1004) are com.garlevel.backgammon.Panel. Saving the career comes with
 * its issue. The exit's counters (the like page's, the rating prompt's) are kept in record stores.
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
			loadCounters();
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

	/** The exit's Yes, before the like page, the rating prompt or the end: the music stops. */
	public static void resetState() {
		SoundServer.getInstance().stopMedia();
	}

	/** The record store that keeps the rate counter, as decimal text. */
	private static final String RATE_STORE = "rateCount";

	/** The like counter ("liked", decimal text, as 002 and 003 keep theirs) and the rate counter. */
	private static void loadCounters() {
		BackgammonCanvas.likeCount = readCount("liked");
		rateCount = readCount(RATE_STORE);
	}

	private static int readCount(String store) {
		byte[] text = Util.getRmsData(store);
		return text == null ? 0 : Integer.parseInt(new String(text));
	}

	public static int getRateCount() {
		return rateCount;
	}

	public static void setRateCount(int count) {
		rateCount = count;
		Util.updateRecord(RATE_STORE, Integer.toString(count).getBytes());
	}

	/** The store's rating prompt (stubs/: a stand-in), shown on an exit the counters pick. */
	public static RateDialog getRateDialog() {
		return new RateDialog(instance);
	}
}

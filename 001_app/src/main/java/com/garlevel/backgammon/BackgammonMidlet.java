package com.garlevel.backgammon;

import app.platform.RecordStoreHelper;
import com.garlevel.util.Creatable;
import com.garlevel.util.SoundServer;
import com.garlevel.util.Util;
import com.garlevel.util.ValueSerializer;
import runtime.ControlFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The game's MIDlet: shows one BackgammonCanvas, which starts on its logo and runs every screen.
 * Its forms' panels (type 1004) are com.garlevel.backgammon.Panel. The career is kept in the
 * record store "career" (saveRecords) and read back at the start (loadCareer). The exit's
 * counters (the like page's, the rating prompt's) are kept in record stores.
 */
public class BackgammonMidlet extends MIDlet {

	private static BackgammonMidlet instance;
	private static int rateCount;

	public static BackgammonMidlet getInstance() {
		return instance;
	}

	protected void startApp() {
		// startApp runs again on each resume from pause; this check keeps the set-up, loads and
		// canvas to the first call for this MIDlet object.
		if (instance != this) {
			instance = this;
			// Builds every type-1004 control a form file names as a Panel of that kind, carrying
			// the file's id; typeId is not looked at.
			ControlFactory.customControls = new ValueSerializer() {
				public Creatable newSerializable(int typeId, int id, int kind) {
					Panel panel = new Panel(kind);
					panel.setId(id);
					return panel;
				}
			};
			// Both loads run before the canvas is built, so it starts from the stored counters and
			// career.
			loadCounters();
			loadCareer();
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

	/** The career's values: the chips, the venues' and opponents' arrays, the counters. */
	private static int[][] careerInts() {
		// This order, the nine counters' order and each array's length make up the record's
		// layout. saveRecords writes it and loadCareer reads it back the same way, so adding,
		// removing or moving a value shifts every later value of an older record.
		return new int[][] { { GameData.panelHeight, GameData.messageTimer, GameData.roundNumber, GameData.gameCounter,
				GameData.doubleCount, GameData.cubeValue, GameData.barCount, GameData.offBoardCount, GameData.hitCount },
				GameData.chipBets, GameData.winBets, GameData.pointsWon, GameData.pointsLost, GameData.lasVegasLossPoints,
				GameData.lossStreaks, GameData.timeLimits, GameData.scoreBoard, GameData.characterLevels };
	}

	private static boolean[][] careerFlags() {
		return new boolean[][] { GameData.tournamentLocked, GameData.bahamasOpponentLocked, GameData.lasVegasOpponentLocked,
				GameData.monteCarloOpponentLocked, GameData.bahamasOpponentBeaten, GameData.lasVegasOpponentBeaten, GameData.monteCarloOpponentBeaten };
	}

	/** Writes the career to the record store "career", each value in the order careerInts/careerFlags give. */
	public static void saveRecords() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		int[][] ints = careerInts();
		boolean[][] flags = careerFlags();
		try {
			// 4 bytes per int, then 1 byte per boolean.
			for (int i = 0; i < ints.length; i++) {
				for (int j = 0; j < ints[i].length; j++) {
					out.writeInt(ints[i][j]);
				}
			}
			for (int i = 0; i < flags.length; i++) {
				for (int j = 0; j < flags[i].length; j++) {
					out.writeBoolean(flags[i][j]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		RecordStoreHelper.saveRecord("career", bytes.toByteArray());
	}

	/** Reads the career saveRecords wrote, if any, into GameData's arrays (in place: they have other names). */
	private static void loadCareer() {
		byte[] data = RecordStoreHelper.loadRecord("career");
		// There is no record on the first run, so GameData keeps its start values.
		if (data == null) {
			return;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
		int[][] ints = careerInts();
		boolean[][] flags = careerFlags();
		try {
			for (int i = 0; i < ints.length; i++) {
				for (int j = 0; j < ints[i].length; j++) {
					// Reads into GameData's own arrays. A record shorter than the layout stops at
					// EOFException: values read so far are kept, the rest keep their current
					// values.
					ints[i][j] = in.readInt();
				}
			}
			for (int i = 0; i < flags.length; i++) {
				for (int j = 0; j < flags[i].length; j++) {
					flags[i][j] = in.readBoolean();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The first row is a new array filled from the counter fields, so its values are copied
		// back by hand; values it never read are the old ones.
		int[] counters = ints[0];
		GameData.panelHeight = counters[0];
		GameData.messageTimer = counters[1];
		GameData.roundNumber = counters[2];
		GameData.gameCounter = counters[3];
		GameData.doubleCount = counters[4];
		GameData.cubeValue = counters[5];
		GameData.barCount = counters[6];
		GameData.offBoardCount = counters[7];
		GameData.hitCount = counters[8];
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
		// A missing record counts as 0; text that is not a decimal number throws
		// NumberFormatException out of startApp.
		return text == null ? 0 : Integer.parseInt(new String(text));
	}

	public static int getRateCount() {
		return rateCount;
	}

	public static void setRateCount(int count) {
		rateCount = count;
		// Stored as decimal text, the form readCount parses.
		Util.updateRecord(RATE_STORE, Integer.toString(count).getBytes());
	}

	/** The store's rating prompt (stubs/: a stand-in), shown on an exit the counters pick. */
	public static RateDialog getRateDialog() {
		return new RateDialog(instance);
	}
}

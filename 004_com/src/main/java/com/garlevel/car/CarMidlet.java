/*
 * The MIDlet entry point shows a CarCanvas when started and keeps a static reference to itself. It
 * also stores CarCanvas.HighScore in the record named "highscore", serialized as an Integer
 * through ValueSerializer.
 */
package com.garlevel.car;

import com.garlevel.util.ValueSerializer;
import com.garlevel.util.Util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class CarMidlet extends MIDlet  {
	CarCanvas canvas
	;
	private static CarMidlet instance;

	public CarMidlet() {
		instance = this;
		canvas = new CarCanvas();
	}

	/**
	 * A MIDlet is built only when none exists yet. The constructor stores itself in instance, so
	 * the returned value is that new object.
	 */
	public static CarMidlet getInstance() {
		if (instance == null) {
			new CarMidlet();
		}
		return instance;
	}

	public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
		notifyDestroyed();

	}

	protected void startApp() throws MIDletStateChangeException {
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	
	/**
	 * HighScore stays unchanged when the record is absent. Read or cast failures are only printed.
	 */
	public void loadRMSData() {
		try {
			byte[] rms = Util.getRmsData("highscore");
			if (rms != null) {
				ByteArrayInputStream bis = new ByteArrayInputStream(rms);
				CarCanvas.HighScore = ((Integer)ValueSerializer.readValue(bis,null)).intValue();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void saveRMS() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ValueSerializer.writeValue(new Integer(CarCanvas.HighScore), bos);
			bos.flush();
			Util.updateRecord("highscore", bos.toByteArray());
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void print(int[] x, int[] y) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < y.length; i++) {
			buffer.append("{" + x[i] + "," + y[i] + "},");
		}
		System.out.println(buffer.toString());
	}
	
	/**
	 * platformRequest runs on its own thread so the caller does not wait. Any exception there is
	 * dropped, including one caused by instance still being unset.
	 */
	public static void callBrowser(final String link) {
		new Thread(new Runnable() {
			public void run() {
				try {
					instance.platformRequest(link);
				} catch (Exception e) {
				}
			}
		}).start();
	}
}

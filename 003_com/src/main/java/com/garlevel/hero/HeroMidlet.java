/*
 * The MIDlet entry point, which starts the game once and keeps one counter across runs. The first
 * startApp records this object as the shared instance, shows a new GameCanvas and attaches
 * AppSetup to it. It then reads GameCanvas.loadCount back from the record store. saveState writes
 * that counter under the same key, so the canvas has to exist and AppSetup must be attached before
 * either of them touches a record.
 */
package com.garlevel.hero;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import com.garlevel.util.Util;
import com.garlevel.util.AppSetup;
import com.garlevel.util.ValueSerializer;

public class HeroMidlet extends MIDlet
{

	/**
	 * Record name for the serialized loadCount; startApp reads it and saveState writes it.
	 */
	private String saveKey = "HeroInfo";
	/**
	 * Set by the first startApp, so getInstance returns null before the app has started.
	 */
	private static HeroMidlet instance;

    /**
     * ****************************************************************************************
     * START-APP
     *
     * *****************************************************************************************
     */
    public void startApp()
    {
    	// A resume (startApp after pauseApp, as MicroEmulator does when its window is restored)
    	// goes on with the canvas already running.
    	if (instance == this) {
    		return;
    	}
    	// Assigned before the canvas is built, so any later startApp returns at the guard above.
    	instance = this;
        GameCanvas gm = new GameCanvas();

		Display.getDisplay(this).setCurrent(gm);
		// AppSetup needs the canvas and the MIDlet before any record is read.
		AppSetup.attach(GameCanvas.getInstance(), this);
		String s = "liked";
		byte[] rmsdata = Util.getRmsData(s);
		HeroMidlet midlet = this;
		if (rmsdata != null) 
		{
			// the stored value is parsed but not kept
			Integer.parseInt(new String(rmsdata));
		}

		new Vector(50);
		rmsdata = Util.getRmsData(midlet.saveKey);

		// No record yet, so the count starts at zero.
		if (rmsdata == null) {
			GameCanvas.loadCount = 0;
		} else {
			try {
				ByteArrayInputStream inputStream = new ByteArrayInputStream(rmsdata);
				// If reading or the Integer cast fails, the trace is printed and loadCount keeps
				// its earlier value.
				GameCanvas.loadCount = (Integer) ValueSerializer.readValue(inputStream, (ValueSerializer) null);
				inputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }

    
    public static HeroMidlet getInstance()
    {
		return instance;
	}

    /**
     * ****************************************************************************************
     * PAUSE-APP
     *
     * ****************************************************************************************
     */
    public void pauseApp()
    {
    }

    /**
     * ****************************************************************************************
     * DESTROY-APP
     *
     * ****************************************************************************************
     */
    public void destroyApp(boolean unConditional)
    {
        this.notifyDestroyed();
    }
    
    public final void saveState() {
		try {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Boxed as an Integer in the ValueSerializer format that startApp reads back and
			// casts.
			ValueSerializer.writeValue(new Integer(GameCanvas.loadCount), stream);
			stream.flush();
			Util.updateRecord(this.saveKey, stream.toByteArray());
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    
}

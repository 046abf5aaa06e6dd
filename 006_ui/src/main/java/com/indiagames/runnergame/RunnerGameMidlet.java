package com.indiagames.runnergame;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the game canvas, which opens on the level gallery.
 */
public class RunnerGameMidlet extends MIDlet {
	private TempleRunCanvas canvas;

	protected void startApp() {
		// startApp comes again after a pause. The canvas, and the thread it starts, are made only
		// once.
		if (canvas == null) {
			canvas = new TempleRunCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}

package com.garlevel.mancala;

import com.garlevel.util.ImageCache;
import com.garlevel.util.SoundManager;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The game's MIDlet. It shows the canvas and sets it to its logo state, whose delayed task builds
 * the screens and goes on to the title. The game draws a 320x240 landscape turned onto the
 * screen, so it is made for a 240x320 one.
 */
public class MancalaMidlet extends MIDlet {

    public static MancalaMidlet instance;

    protected void startApp() {
	MancalaCanvas canvas = MancalaCanvas.getInstance();
	Display.getDisplay(this).setCurrent(canvas);
	if (instance != this) {
	    instance = this;
	    ImageCache.setScreenSize(canvas);
	    canvas.setState(0);
	}
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
	SoundManager.getInstance().stopPlayer();
	notifyDestroyed();
    }
}

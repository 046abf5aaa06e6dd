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

    /**
     * This is set by the first startApp. A later startApp on the same MIDlet finds it set and only
     * resumes.
     */
    public static MancalaMidlet instance;

    protected void startApp() {
	MancalaCanvas canvas = MancalaCanvas.getInstance();
	// The instance is static, so this tells a first start apart from a return from pause.
	if (instance != this) {
	    Display.getDisplay(this).setCurrent(canvas);
	    instance = this;
	    ImageCache.setScreenSize(canvas);
	    canvas.setState(0);
	} else {
	    // Back from pauseApp, the canvas still current: setting it again would send its
	    // showNotify before its hideNotify and leave the game paused.
	    canvas.showNotify();
	}
    }

    /** To the background: the game pauses as when its canvas is hidden. */
    protected void pauseApp() {
	MancalaCanvas.getInstance().hideNotify();
    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
	// Sound is stopped first, because after notifyDestroyed the MIDlet gets no more calls.
	SoundManager.getInstance().stopPlayer();
	notifyDestroyed();
    }
}

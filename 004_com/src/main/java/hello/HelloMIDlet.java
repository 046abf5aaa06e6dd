package hello;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Shows the physics test scene HelloCanvas and starts its run loop (made for 240x320).
 */
public class HelloMIDlet extends MIDlet {

	private Canvas scene;

	Canvas createScene() {
		return new HelloCanvas();
	}

	protected void startApp() {
		// startApp runs again after every pause. The scene and its thread are made only the first
		// time.
		if (scene == null) {
			scene = createScene();
			// The scene returned by createScene must implement Runnable, or this cast throws.
			new Thread((Runnable) scene).start();
		}
		Display.getDisplay(this).setCurrent(scene);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}

package hello;

import javax.microedition.lcdui.Canvas;

/**
 * Shows the physics test scene HelloCanvas_1 and starts its run loop (made for 240x320).
 */
public class HelloMIDlet_1 extends HelloMIDlet {

	/**
	 * Only the scene differs; HelloMIDlet's startApp creates it and starts its thread.
	 */
	Canvas createScene() {
		return new HelloCanvas_1();
	}
}

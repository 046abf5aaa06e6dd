/*
 * Routes menu commands by event type and source id: types 4 and 0 either clear the difficulty,
 * disable game input and move the canvas to state 13, or stop media and end the MIDlet; type 2
 * toggles sound.
 */
package com.garlevel.hero;

import com.garlevel.util.SoundServer;
import javax.microedition.midlet.MIDlet;
import runtime.CommandEvent;
import runtime.Listener;

final class ExitMenuListener implements Listener {

	private final GameCanvas canvas;

	ExitMenuListener(GameCanvas canvas) {
		this.canvas = canvas;
	}


	public final void onAction(CommandEvent event) {
		if (event.getType() == 4 || event.getType() == 0) {
			if (event.getSource().getId() == 2 ) {


				GameCanvas.levelDifficulty = -1;

				GameScreen.getInstance().input.setEnabled(false);
				canvas.setState(13);

			} else if (event.getSource().getId() == 4) {

				SoundServer.getInstance().stopMedia();
				((MIDlet) HeroMidlet.getInstance()).notifyDestroyed();
			}

		} else if (event.getType() == 2) {
			if (event.getSource().getId() == 3) {
				SoundServer.getInstance().soundSwitchToggle();

				// Checked after the toggle, so sound 0 plays only when sound has just been
				// switched on.
				if(!SoundServer.getInstance().isSoundOff()){
					System.out.println("1");
					SoundServer.getInstance().playSound(0);
				}
			}
		}
	}
}

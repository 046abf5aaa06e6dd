/*
 * Performs one deferred state change on a thread that its own constructor starts. State 0 pauses,
 * builds the screens and goes to 1. State 6 loads resources and goes to 12. State 9 waits two
 * seconds, frees resources and goes to 5. Any other value does nothing.
 */
package com.garlevel.mancala;

import com.garlevel.util.SoundManager;

public final class DelayedStateTask implements Runnable {
	private final MancalaCanvas owner;
	private int state;
	
	public DelayedStateTask(MancalaCanvas owner, int state) {
		this.owner = owner;
		this.state = state;
		
		new Thread(this).start();
	}
	
	public void run() {
		try {
			switch (state) {
			case 0:
				try {
					Thread.sleep(200);
					Thread.yield();
					
					MancalaCanvas.initScreens(owner);
				} catch (Exception ex) {
					// ignore
				}
				
				// Reached even when screen setup throws.
				owner.setState(1);
				Thread.yield();
				break;
				
			case 6:
				MancalaCanvas.loadResources();
				SoundManager.getInstance().stopPlayer();
				
				owner.setState(12);
				
				break;
			
			case 9:
				
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				MancalaCanvas.releaseSomeResources();
				SoundManager.getInstance().stopPlayer();				
				
				owner.setState(5);
				break;
		}
		} catch (Exception ex) {
			// ignore and just return from the task.
		}
	}
}

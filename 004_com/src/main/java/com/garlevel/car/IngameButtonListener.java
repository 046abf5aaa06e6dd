/*
 * Callbacks for button presses and releases from an IngameButtonEngine, plus the raw key presses
 * and releases it forwards.
 */
package com.garlevel.car;

public interface IngameButtonListener {
	public void buttonReleased(IngameButtonEngine.IngameButton b);
	public void buttonPressed(IngameButtonEngine.IngameButton b);
	public void buttonkeyPressed(int keycode, int gamekey);
	public void buttonkeyReleased(int keycode, int gamekey);
	public void listenSoftKey(int keycode, int gamekey);
	
}

package com.garlevel.backgammon;

/**
 * Receives the soft keys of a {@link SoftKey} screen: action 0 is the left key, 1 the right one.
 */
public interface KeyListener {
	void onAction(int action);
}

package com.garlevel.util;

/**
 * The soft-key codes that Util's soft-key tests compare against. MIDP leaves them to the device;
 * MicroEmulator and Nokia phones send -6 for the left and -7 for the right soft key.
 */
public class KeyEvent {
	/**
	 * These are negative, apart from the positive Unicode codes MIDP gives the character keys.
	 */
	public static final int KEY_SOFT_LEFT = -6;
	public static final int KEY_SOFT_RIGHT = -7;
}

package com.garlevel.util;

/**
 * The soft key codes of the device (MicroEmulator and most handsets: left -6, right -7), under
 * the names their callers use: GameUtils reads the byte fields, net.lormetro.HighScoreScreen the
 * int ones.
 */
public final class KeyCodes {
    public static final byte softLeftKey = -6;
    public static final byte softRightKey = -7;
    /**
     * The int fields hold the byte values widened with their sign: -6 and -7.
     */
    public static final int SOFT_LEFT = softLeftKey;
    public static final int SOFT_RIGHT = softRightKey;
}

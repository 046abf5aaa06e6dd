package com.garlevel.backgammon;

public final class GameFlags {

	public static boolean soundEnabled;
	public static boolean musicEnabled;
	public static boolean vibrationEnabled;

}

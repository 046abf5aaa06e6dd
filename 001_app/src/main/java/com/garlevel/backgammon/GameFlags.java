package com.garlevel.backgammon;

public final class GameFlags {

	public static boolean soundEnabled;
	public static boolean musicEnabled;
	public static boolean vibrationEnabled;

	/** The main menu's mode: quick play and career set A and C, the tournament sets B alone. */
	public static boolean flagA;
	public static boolean flagB;
	public static boolean flagC;
	public static boolean playerWon;
	public static boolean opponentWon;
	public static int secondPlayerSide;

}

package com.nokia.example.rma;

/**
 * Store texts in the chosen language, set by app.lang.LanguageManager when a language is picked.
 */
public final class Texts {
	/**
	 * All start null and stay so until set from outside this class.
	 */
	public static String refreshingPrices;
	public static String buyChips;
	public static String coins;
	public static String backgammonChamp;
	public static String champLabel;
	public static String coinsTitle;
	public static String backgammon;
	public static String ninetySecondGame;
	public static String settings;
	public static String help;
	public static String pricesRefresh;
	public static String about;
}

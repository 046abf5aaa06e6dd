package com.nokia.example.rma;

/**
 * The texts of RateMyApp in plain English, one for each key of {@link TextKeys}.
 */
public class MenuItemConstants {

	private static MenuItemConstants instance;

	// in the order of the keys
	private final String[] texts = {
		"The rating site could not be opened.",
		"Error",
		"Exit",
		"Rate My App",
		"Rate My App",
		"This application asks for a rating on its 5th and 10th start. Rate counts one more start.",
		"Later",
		"No thanks",
		"Do you like this application? Please take a moment to rate it.",
		"Rate this app",
		"Rate",
		"Visit site"
	};

	/** The one set of texts; there is one language, so the locale asked for is not looked at. */
	public static MenuItemConstants getInstance(Object locale) {
		if (instance == null) {
			instance = new MenuItemConstants();
		}
		return instance;
	}

	public String getText(int key) {
		// A key outside 0 to 11 throws ArrayIndexOutOfBoundsException. The index is a TextKeys
		// value, so a new text goes at its key's place.
		return texts[key];
	}
}

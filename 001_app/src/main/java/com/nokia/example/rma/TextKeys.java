package com.nokia.example.rma;

/**
 * Keys of the texts that RateMyApp shows, looked up through {@link MenuItemConstants#getText(int)}.
 */
public interface TextKeys {

	/**
	 * Each value indexes MenuItemConstants' texts; keep both lists in the same order.
	 */
	int ERROR_TEXT = 0;
	int ERROR_TITLE = 1;
	int EXIT = 2;
	int FORM_TITLE = 3;
	int INFO_LABEL = 4;
	int INFO_TEXT = 5;
	int LATER = 6;
	int NO_THANKS = 7;
	int PROMPT_TEXT = 8;
	int PROMPT_TITLE = 9;
	int RATE = 10;
	int VISIT_SITE = 11;
}

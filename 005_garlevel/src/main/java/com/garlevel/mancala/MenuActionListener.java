/*
 * Callbacks that screens invoke for soft-key and menu-entry actions, each taking an index.
 */
package com.garlevel.mancala;

public interface MenuActionListener {
	void onPrimaryAction(int index);
	void onAlternateAction(int index);
	void onSelectOption(int index);
}

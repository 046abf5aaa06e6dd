/*
 * Main menu built on OptionMenu that handles its own actions. The left soft action goes to state
 * 2, and the right one activates the entry held in selected. An alternate action activates the
 * given entry. Entries 0 to 2 each stop the music, raise their mode flag in GameState, and switch
 * to state 9, 15 or 17.
 */
package com.garlevel.mancala;

import com.garlevel.util.SoundManager;

import com.garlevel.gtantra.GFont;

public final class MainMenuScreen extends OptionMenu implements MenuActionListener {

	public MainMenuScreen(GFont canvas, String[][] menuItems, String title, String subtitle) {
		super(canvas, menuItems, title, subtitle);
		setListener(this);
	}
	
	////////////////////////////////////////////////////////////////
	// 
	// MenuActionListener interface implementation
	//
	////////////////////////////////////////////////////////////////
	
	public void onAlternateAction(int index) {
		onSelectOption(index);
	}

	public void onPrimaryAction(int index) {
		switch (index) {
		case 0:
			MancalaCanvas.getInstance().setState(2);
			return;
		case 1:
			onSelectOption(selected);
			break;
		}
	}

	public void onSelectOption(int index) {
		switch (index) {
		case 0:
			// Here the state changes before basicsMode is raised, unlike the other two entries.
			MancalaCanvas.getInstance().setState(9);
			SoundManager.getInstance().stopPlayer();
			GameState.basicsMode = true;
			return;
			
		case 1:		
			SoundManager.getInstance().stopPlayer();
			GameState.rulesMode = true;
			MancalaCanvas.getInstance().setState(15);
			return;
			
		case 2:
			SoundManager.getInstance().stopPlayer();
			GameState.strategyMode = true;
			MancalaCanvas.getInstance().setState(17);
			break;
		}
	}

}

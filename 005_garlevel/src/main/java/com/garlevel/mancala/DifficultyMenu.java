/*
 * Difficulty choice screen: picking an entry puts the matching computer player in the second seat
 * and switches to state 3, while the back action returns to state 2.
 */
package com.garlevel.mancala;

import com.garlevel.gtantra.GFont;

public final class DifficultyMenu extends OptionMenu implements MenuActionListener {

	/**
	 * Set to the chosen index, 0 to 2, at the same time as the strategy is installed.
	 */
	int	selectedLevel;


	public DifficultyMenu(GFont font, String[][] options, String leftSoftkey, String rightSoftkey) {
	    super(font, options, leftSoftkey, rightSoftkey);
	    this.setListener(this);
    }


	public final void onAlternateAction(int index) {
		this.onSelectOption(index);
	}

	public final void onPrimaryAction(int index) {
		switch (index) {
		case 0:
			//back
			MancalaCanvas.getInstance().setState(2);

			break;
		// Select applies the entry held in OptionMenu's selected field, the same as a direct pick
		// of that option.
		case 1:
			// select

			this.onSelectOption(this.selected);
			break;
		}
	}


	public final void onSelectOption(int optionId) {

		switch (optionId) {
		case 0: // easy
			selectedLevel = 0;
			MancalaCanvas.getInstance();
			GameState.players[1] = HybridMoveStrategy.getInstance();
			MancalaCanvas.getInstance().setState(3);
			break;

		case 1: // medium
			selectedLevel = 1;
			MancalaCanvas.getInstance();
			GameState.players[1] = RandomMoveStrategy.getInstance();
			MancalaCanvas.getInstance().setState(3);
			break;
		case 2: // hard
			selectedLevel = 2;
			MancalaCanvas.getInstance();
			GameState.players[1] = MinimaxPlayer.getInstance();
			MancalaCanvas.getInstance().setState(3);
			break;
			
		}
	}
}

/*
 * Player mode screen: either pick stops the current music, enables tracks 1, 2 and 3 and sets both
 * seats' modes, then one player goes to state 13 and two players go straight to state 3.
 */
package com.garlevel.mancala;

import com.garlevel.util.SoundManager;
import com.garlevel.gtantra.GFont;

public final class PlayerModeMenu extends OptionMenu implements MenuActionListener {

    public PlayerModeMenu(GFont font, String[][] options, String leftSoftkey, String rightSoftkey) {
	super(font,options,leftSoftkey,rightSoftkey);
	this.setListener(this);
    }


    public final void onAlternateAction(int index) {
	this.onSelectOption(index);
    }


    public final void onPrimaryAction(int index) {
	switch (index) {
	// Back returns to state 2 without touching the sound setup.
	case 0:
	    //back
	    MancalaCanvas.getInstance().setState(2);

	    break;
	case 1:
	    // select

	    this.onSelectOption(this.selected);
	    break;
	}
    }


    public final void onSelectOption(int optionId) {
	// Music is stopped before either mode starts, then tracks 2, 3 and 1 are enabled
	// for play.
	SoundManager.getInstance().stopPlayer();
	SoundManager.getInstance().enableTrack(2, true);
	SoundManager.getInstance().enableTrack(3, true);
	SoundManager.getInstance().enableTrack(1, true);
	
	switch (optionId) {
	// The second seat becomes computer-controlled and the state moves to 13, unlike the two-player
	// path, which goes to 3.
	case 0: // one player
	    GameState.setFirstPlayerMode("interactive");
	    GameState.setSecondPlayerMode("computer");
	    MancalaCanvas.getInstance().setState(13);
	    break;

	case 1: // two player
	    GameState.setFirstPlayerMode("interactive");
	    GameState.setSecondPlayerMode("interactive");
	    MancalaCanvas.getInstance().setState(3);
	    break;
	}
    }
}

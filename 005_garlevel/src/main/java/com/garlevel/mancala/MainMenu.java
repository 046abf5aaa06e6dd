/*
 * Main menu screen built on GameConstants.mainMenuItems; picking an entry, by index or through the
 * select action, switches canvas state, toggles sound or exits the MIDlet.
 */
package com.garlevel.mancala;

import com.garlevel.gtantra.GFont;
import com.garlevel.util.SoundManager;
import javax.microedition.midlet.MIDletStateChangeException;

public final class MainMenu extends OptionMenu implements MenuActionListener {


	public MainMenu(GFont font, String leftSoftkey, String rightSoftkey) {
	    super(font, GameConstants.mainMenuItems, leftSoftkey, rightSoftkey);
	    this.setListener(this);
	}


	@Override
	public final void onAlternateAction(int index) {
		this.onSelectOption(index);
	}


	public final void onPrimaryAction(int index) {
		switch (index) {
		// Only index 1, select, is handled here; a two-string entry has its label toggled before
		// the pick runs.
		case 1:
//select
			if (options[selected].length == 2)
				toggleSelected();
		onSelectOption(selected);
			break;
		}// end switch
	}
	
	public final void onSelectOption(int optionId) {
	    // Cases follow the mainMenuItems order: Play, How to Play, Sound, Credit, Exit.
	    switch (optionId) {
	    
	    case 0: // start
		MancalaCanvas.getInstance().setState(6);
		break;		
	    case 1: // How to play
		MancalaCanvas.getInstance().setState(11);		
		break;		

	    case 2: // sound; toggleMute sets the shown text to match
		SoundManager.getInstance().toggleMute();
		break;

	    case 3: //credits
		MancalaCanvas.getInstance().setState(4);
		break;
		
	    case 4: // exit
		// destroyApp is called with unconditional set to true; a state change exception is only
		// printed, and the menu stays as it is.
		try {
		    MancalaMidlet.instance.destroyApp(true);
		} catch (MIDletStateChangeException e) {
		    e.printStackTrace();
		}

		break;

	    }
	}

}

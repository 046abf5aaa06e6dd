package app.lang;

import ui.EventListener;
import ui.Form;
import ui.KeyEvent;
import ui.MenuLoader;

/**
 * Event handler for changing game UI language
 */
final class LangEventHandler implements EventListener {

    private final LanguageManager owner;

    LangEventHandler(LanguageManager owner) {
        
        this.owner = owner;
    }

    public final void handleEvent(KeyEvent keyEvent) {
        
        // Event type 4 with source 15 reads the choice from the menu's control 1. Any other
        // source, or type 0, uses the source id itself as the language id given to setLanguage.
        if (keyEvent.getEventType() == 4) {
			if (keyEvent.getSource().getId()==15) {
				Form localMenu = (Form) MenuLoader.findControl
						(LanguageManager.getScreen(owner), 1);
		        owner.setLanguage(localMenu.getSelectedControl().getId());
			} else {
				owner.setLanguage(keyEvent.getSource().getId());
			}
		} else {
			if (keyEvent.getEventType() == 0) {
				  owner.setLanguage(keyEvent.getSource().getId());
			}
		}

    }


}

/*
 * Routes menu events to the LanguageManager, turning the id of the acting component into a
 * language choice for setLanguage.
 */
package app.lang;

import runtime.Listener;
import runtime.Form;
import runtime.CommandEvent;
import runtime.ControlUtils;

/**
 * Event handler for changing game UI language
 */
final class LangEventHandler implements Listener {

    private final LanguageManager owner;

    LangEventHandler(LanguageManager owner) {
        
        this.owner = owner;
    }

    public final void onAction(CommandEvent keyEvent) {
        
        if (keyEvent.getType() == 4) {
			// For event type 4, source 15 passes on the id of the focused item in form 1 of the
			// manager's menu; any other source passes its own id.
			if (keyEvent.getSource().getId()==15) {
				Form localMenu = (Form) ControlUtils.findById(LanguageManager.getScreen(owner), 1);
		        owner.setLanguage(localMenu.getFocusedComponent().getId());
			} else {
				owner.setLanguage(keyEvent.getSource().getId());
			}
		} else {
			if (keyEvent.getType() == 0) {
				  owner.setLanguage(keyEvent.getSource().getId());
			}
		}

    }


}

/*
 * Handles commands for a LearnPopup: a type 0 or type 4 event from the control with id 2 advances
 * or closes the popup, and the two event types take identical paths. What happens depends on
 * GameData.layoutMode and on whether GameData.activeScene is busy; layoutMode is both read and
 * advanced here, so repeated presses walk it forward.
 */
package app.avatars;

import runtime.Listener;
import runtime.CommandEvent;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;

final class MenuKeyListener implements Listener {
   private final LearnPopup owner;

   MenuKeyListener(LearnPopup popup) {
      
	   owner =popup;
   }

   public final void onAction(CommandEvent event) {
      if(event.getType() == 0) {
         switch(event.getSource().getId()) {
         case 2:
        	 if(GameData.layoutMode == 10){
        		
        		 // Mode 10 resets the initialized and hint flags and leaves for canvas screen
        		 // state 7 without looking at the busy flag.
        		 GameData.initialized =false;
        		 GameData.showingHints = false;
        		 BackgammonCanvas.getInstance().setScreenState(7);
        		 break;
        	 }
        	 
           // While the scene is busy the press does nothing. Modes -1, 0 and 9 step layoutMode by
           // one and go to game state 13; for example, 9 becomes 10, so the next press takes the
           // mode 10 path. Any other mode hides the popup and goes to game state 20.
           if(!GameData.activeScene.isBusy) {
              if(GameData.layoutMode != -1 && GameData.layoutMode != 0 && GameData.layoutMode != 9) {
            	 
            	  LearnPopup.onHidden(owner);
                 BackgammonGame.getInstance().setState(20);
              } else {
            	  GameData.layoutMode++;
            	  LearnPopup.onHidden(owner);
            	 LearnPopup.getInstance().updateMessage();
            	 BackgammonGame.getInstance().setState(13);
            	 
              }
           }
         default:
            break;
         }
      }

      if(event.getType() == 4) {
         switch(event.getSource().getId()) {
         case 2:
        	 if(GameData.layoutMode == 10){
        		
        		 GameData.initialized =false;
        		 GameData.showingHints = false;
        		 BackgammonCanvas.getInstance().setScreenState(7);
        		 return;
        	 }
        	 
            if(!GameData.activeScene.isBusy) {
               if(GameData.layoutMode != -1 && GameData.layoutMode != 0 && GameData.layoutMode != 9) {
            	   LearnPopup.onHidden(owner);
                  BackgammonGame.getInstance().setState(20);
               } else {
            	   GameData.layoutMode++;
            	   LearnPopup.onHidden(owner);
            	   LearnPopup.getInstance().updateMessage();	
            	   BackgammonGame.getInstance().setState(13);
            	   
               }
            }
         default:
            break;
         }
      }

   }
}

/*
 * Reacts to the avatar buttons of the selection menu for event types 0 and 4, which behave the
 * same. Ids 4 and 5 each store a fixed avatar name in both lastChatText and selectedOpponentName,
 * point player1 at the matching preloaded image, write a confirmation into the owner's name label
 * and switch to screen state 7. Other ids are ignored.
 */
package app.avatars;

import runtime.Listener;
import runtime.CommandEvent;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;

/**
 * Handles the avatar choice on the selection menu.
 */
final class PlayerSelectListener implements Listener
{
   /**
    * Menu whose name label gets the confirmation text, reached through
    * AvatarSelectionMenu.getNameLabel.
    */
   private final AvatarSelectionMenu owner;

    PlayerSelectListener( AvatarSelectionMenu owner)
    {
        this.owner = owner;
    }


    @Override
    public void onAction( CommandEvent event)
    {
        if( event.getType() == 0)
        {
            switch (event.getSource().getId())
            {
                case 4:
                {
                    GameData.lastChatText = "John";
                    GameData.selectedOpponentName = GameData.lastChatText;
                    // player1 now refers to the same object as the preloaded image, so a later
                    // clear on player1 also clears that image.
                    GameData.player1 = GameData.johnImage;
                    AvatarSelectionMenu.getNameLabel(owner).setText("John Is Selected");
                    BackgammonCanvas.getInstance().setScreenState(7);
                } break;

                case 5: {
                    GameData.lastChatText = "Jane";
                    GameData.selectedOpponentName = GameData.lastChatText;
                    GameData.player1 = GameData.janeImage;
                    AvatarSelectionMenu.getNameLabel(owner).setText("Jane Is Selected");
                    BackgammonCanvas.getInstance().setScreenState(7);
                } break;
            }
        }
        if (event.getType() == 4)
        {
            switch (event.getSource().getId())
            {
                case 4:
                {
                    GameData.lastChatText = "John";
                    GameData.selectedOpponentName = GameData.lastChatText;
                    GameData.player1 = GameData.johnImage;
                    AvatarSelectionMenu.getNameLabel(owner).setText("John Is Selected");
                    BackgammonCanvas.getInstance().setScreenState(7);
                } break;

                case 5:
                {
                    GameData.lastChatText = "Jane";
                    GameData.selectedOpponentName = GameData.lastChatText;
                    GameData.player1 = GameData.janeImage;
                    AvatarSelectionMenu.getNameLabel(owner).setText("Jane Is Selected");
                    BackgammonCanvas.getInstance().setScreenState(7);
                } break;
            }
        }
    }
}

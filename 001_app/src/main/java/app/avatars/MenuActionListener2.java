/*
 * Handles commands from the main menu form by the source control's id, for event types 0 and 4,
 * which act alike except in two places. Ids 6 and 7 copy the chosen avatar name into lastChatText,
 * reload player1 from it and set the three GameFlags before switching to screen 16 or 9; id 6 also
 * loads a fixed second player and opponent name. Id 13 sets the opposite flags and rebuilds the
 * tournament menu before screen 8; ids 5 and 12 only switch screens, and id 11 toggles and saves
 * sound. In type 0, id 13 also copies lastChatText back into selectedOpponentName; in type 4, id
 * 10 is accepted and does nothing.
 */
package app.avatars;

import app.lang.LanguageManager;
import runtime.Listener;
import runtime.CommandEvent;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.backgammon.GameFlags;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.SoundServer;

final class MenuActionListener2 implements Listener
{

    private final MainMenu owner;


    MenuActionListener2(MainMenu owner)
    {
        this.owner = owner;
    }

    public void onAction( CommandEvent event)
    {

        // The two type checks are separate ifs, but an event has a single type, so at most one
        // block runs.
        if( event.getType() == 0)
        {
            switch (event.getSource().getId())
            {
                case 6:
                {
                    // The chosen avatar name becomes lastChatText first, because the new player1
                    // is built from it.
                    GameData.lastChatText = GameData.selectedOpponentName;
                    // The previous player1 is cleared before the field is replaced, and the new
                    // one is loaded at once.
                    GameData.player1.clear();
                    GameData.player1 = new ImageLoadInfo( GameData.lastChatText, (byte) 0);
                    GameData.player1.load();
                    // Id 6 fixes the second player to a named opponent, while id 7 leaves player2
                    // as it was.
                    GameData.player2.clear();
                    GameData.player2 = new ImageLoadInfo( "Rex", (byte) 0);
                    GameData.player2.load();
                    GameData.currentOpponentName = "Rex";
                    GameFlags.flagA = true;
                    GameFlags.flagB = false;
                    GameFlags.flagC = true;
                    // lastMessage gets text 35 for ids 6 and 13 but text 81 for id 7.
                    GameData.lastMessage = LanguageManager.getInstance().getText(35);
                    // Each game-starting branch resets roundNumber to 0 before switching screens.
                    GameData.roundNumber = 0;
                    BackgammonCanvas.getInstance().setScreenState(16);
                } break;

                case 7:
                {
                    GameData.lastChatText = GameData.selectedOpponentName;
                    GameData.player1.clear();
                    GameData.player1 = new ImageLoadInfo( GameData.lastChatText, (byte) 0);
                    GameData.player1.load();
                    GameFlags.flagA = true;
                    GameFlags.flagB = false;
                    GameFlags.flagC = true;
                    GameData.lastMessage = LanguageManager.getInstance().getText(81);
                    // Option texts are reloaded before switching to screen 9.
                    MainMenu.loadOptionTexts();
                    GameData.roundNumber = 0;
                    BackgammonCanvas.getInstance().setScreenState(9);
                } break;

                case 13:
                {
                    // The reverse of ids 6 and 7: the current lastChatText is stored as the
                    // selected name.
                    GameData.selectedOpponentName = GameData.lastChatText;
                    GameFlags.flagA = false;
                    GameFlags.flagB = true;
                    GameFlags.flagC = false;
                    GameData.lastMessage = LanguageManager.getInstance().getText(35);
                    // The tournament menu is cleared, its sprites released, then built again
                    // through getInstance and loaded, in that order.
                    TournamentMenu.clearInstance( null);
                    TournamentMenu.releaseSprites();
                    TournamentMenu.getInstance().loadMenu();
                    MainMenu.loadOptionTexts();
                    GameData.roundNumber = 0;
                    BackgammonCanvas.getInstance().setScreenState(8);
                } break;

                case 5: {
                    BackgammonCanvas.getInstance().setScreenState(11);
                } break;
                case 12: {
                    BackgammonCanvas.getInstance().setScreenState(36);
                } break;
                case 11: {
                    // Switches the sound, keeps the choice and shows the menu again (its toggle, the
                    // music when on).
                    SoundServer.getInstance().soundSwitchToggle();
                    SoundServer.getInstance().save();
                    BackgammonCanvas.getInstance().setScreenState(7);
                } break;
            }
        }
        if (event.getType() == 4)
        {
            switch (event.getSource().getId())
            {
                case 6:
                {
                    GameData.lastChatText = GameData.selectedOpponentName;
                    GameData.player1.clear();
                    GameData.player1 = new ImageLoadInfo( GameData.lastChatText, (byte) 0);
                    GameData.player1.load();
                    GameData.player2.clear();
                    GameData.player2 = new ImageLoadInfo( "Rex", (byte) 0);
                    GameData.player2.load();
                    GameData.currentOpponentName = "Rex";
                    GameFlags.flagA = true;
                    GameFlags.flagB = false;
                    GameFlags.flagC = true;
                    GameData.lastMessage = LanguageManager.getInstance().getText(35);
                    GameData.roundNumber = 0;
                    BackgammonCanvas.getInstance().setScreenState(16);
                } break;

                case 7:
                {
                    GameData.lastChatText = GameData.selectedOpponentName;
                    GameData.player1.clear();
                    GameData.player1 = new ImageLoadInfo( GameData.lastChatText, (byte) 0);
                    GameData.player1.load();
                    GameFlags.flagA = true;
                    GameFlags.flagB = false;
                    GameFlags.flagC = true;
                    GameData.lastMessage = LanguageManager.getInstance().getText(81);
                    MainMenu.loadOptionTexts();
                    GameData.roundNumber = 0;
                    BackgammonCanvas.getInstance().setScreenState(9);
                } break;

                case 13:
                {
                    // Unlike the type 0 branch, selectedOpponentName is left unchanged here.
                    GameFlags.flagA = false;
                    GameFlags.flagB = true;
                    GameFlags.flagC = false;
                    GameData.lastMessage = LanguageManager.getInstance().getText(35);
                    TournamentMenu.clearInstance( null);
                    TournamentMenu.releaseSprites();
                    TournamentMenu.getInstance().loadMenu();
                    MainMenu.loadOptionTexts();
                    GameData.roundNumber = 0;
                    BackgammonCanvas.getInstance().setScreenState(8);
                } break;
                // Id 10 returns without changing any state.
                case 10: {
                    return;
                }
                case 5: {
                    BackgammonCanvas.getInstance().setScreenState(11);
                } break;
                case 12: {
                    BackgammonCanvas.getInstance().setScreenState(36);
                } break;
                case 11: {
                    SoundServer.getInstance().soundSwitchToggle();
                    SoundServer.getInstance().save();
                    BackgammonCanvas.getInstance().setScreenState(7);
                } break;

            }
        }
    }
}

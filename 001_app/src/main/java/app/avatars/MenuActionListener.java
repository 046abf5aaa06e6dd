/*
 * Carries out the InGameMenu's choices for type-0 and type-4 command events, which run the same
 * four branches. Commands 2, 4 and 7 first clear the menu's state through InGameMenu.clearState,
 * then move BackgammonCanvas to another screen. Command 5 toggles sound instead and leaves the
 * menu state alone. The target for command 4 depends on whether GameData.lastMessage matches text
 * 35, the same test ContinueStateListener makes.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.SoundServer;
import app.lang.LanguageManager;
import runtime.Listener;
import runtime.CommandEvent;

final class MenuActionListener implements Listener {
    private final InGameMenu owner;

    MenuActionListener(InGameMenu owner) {
        this.owner = owner;
    }

    public final void onAction(CommandEvent event) {
        // Type 0 uses break and type 4 uses return; otherwise the branches match, so changes must
        // go into both switches.
        if (event.getType() == 0) {
            switch (event.getSource().getCommand()) {
                // Command 2 resets the game's lastKeyAction to -1 before screen 17 is shown.
                case 2:
                    InGameMenu.clearState(owner);
                    BackgammonGame.getInstance().lastKeyAction = -1;
                    BackgammonCanvas.getInstance().setScreenState(17);
                    // If the game is in state 29, setState(29) is called again with the same value
                    // after the screen change; any other state is left as it is.
                    if (BackgammonGame.getInstance().getState() == 29) {
                        BackgammonGame.getInstance().setState(29);
                        break;
                    }
                    break;
                // Command 4 goes to screen 10 unless lastMessage matches text 35, in which case it
                // goes to screen 7. For example, lastMessage holding any other text gives screen
                // 10.
                case 4:
                    InGameMenu.clearState(owner);
                    if (GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
                        BackgammonCanvas.getInstance().setScreenState(10);
                        break;
                    }
                    BackgammonCanvas.getInstance().setScreenState(7);
                    break;
                // Command 5 switches the sound and keeps the choice, then shows screen 30 again.
                case 5:
                    SoundServer.getInstance().soundSwitchToggle();
                    SoundServer.getInstance().save();
                    BackgammonCanvas.getInstance().setScreenState(30);
                    break;
                // Command 7 shares the clearState first step with commands 2 and 4 before showing
                // screen 5.
                case 7:
                    InGameMenu.clearState(owner);
                    BackgammonCanvas.getInstance().setScreenState(5);
                    break;
            }
        } else if (event.getType() == 4) {
            switch (event.getSource().getCommand()) {
                case 2:
                    InGameMenu.clearState(owner);
                    BackgammonGame.getInstance().lastKeyAction = -1;
                    BackgammonCanvas.getInstance().setScreenState(17);
                    if (BackgammonGame.getInstance().getState() == 29) {
                        BackgammonGame.getInstance().setState(29);
                        return;
                    }
                    return;
                case 4:
                    InGameMenu.clearState(owner);
                    if (GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
                        BackgammonCanvas.getInstance().setScreenState(10);
                        return;
                    }
                    BackgammonCanvas.getInstance().setScreenState(7);
                    return;
                // The type-4 sound branch also skips clearState, so the menu keeps its state.
                case 5:
                    SoundServer.getInstance().soundSwitchToggle();
                    SoundServer.getInstance().save();
                    BackgammonCanvas.getInstance().setScreenState(30);
                    return;
                case 7:
                    InGameMenu.clearState(owner);
                    BackgammonCanvas.getInstance().setScreenState(5);
                    return;
                default:
                    return;
            }
        }
    }
}

/*
 * Starts one of two learning flows from the LearnMenu, or leaves the menu, when a type-0 or type-4
 * command event arrives; both types run the same branches. Commands 6 and 7 set the GameData
 * flags, hide the owner menu, build a GameAssets and install new soft keys on the canvas. They
 * then set the game state, and only after that switch the canvas to screen 17. Command 12 clears
 * both flags and shows screen 7 without touching the menu or the game state.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;
import app.lang.LanguageManager;
import runtime.Listener;
import runtime.CommandEvent;

final class GameModeListener implements Listener {
    private final LearnMenu owner;

    GameModeListener(LearnMenu owner) {
        this.owner = owner;
    }

    public final void onAction(CommandEvent event) {
        // Type 0 uses break and type 4 uses return; otherwise the two switches match line for
        // line, so an edit belongs in both.
        if (event.getType() == 0) {
            switch (event.getSource().getCommand()) {
                // Command 6 mirrors command 7 with the two flags set the opposite way. Its soft
                // key labels are literal strings rather than language texts, and the game enters
                // state 12 instead of 13.
                case 6:
                    GameData.initialized = false;
                    GameData.showingHints = true;
                    LearnMenu.onHidden(owner);
                    // The GameAssets instance is not kept, so only what its constructor does
                    // matters. That runs before the soft keys and game state are set.
                    new GameAssets();
                    BackgammonCanvas.getInstance().softKeys = new BackgammonGame("BACK", "NEXT");
                    BackgammonGame.getInstance().setState(12);
                    BackgammonCanvas.getInstance().setScreenState(17);
                    break;
                case 7:
                    GameData.initialized = true;
                    GameData.showingHints = false;
                    GameData.layoutMode = 0;
                    LearnMenu.onHidden(owner);
                    new GameAssets();
                    BackgammonCanvas.getInstance().softKeys = new BackgammonGame(LanguageManager.getInstance().getText(3), null);
                    LearnPopup.getInstance().updateMessage();
                    BackgammonGame.getInstance().setState(13);
                    BackgammonCanvas.getInstance().setScreenState(17);
                    break;
                // Command 12 clears both flags and shows screen 7, leaving the LearnMenu as it
                // was.
                case 12:
                    GameData.initialized = false;
                    GameData.showingHints = false;
                    BackgammonCanvas.getInstance().setScreenState(7);
                    break;
            }
        } else if (event.getType() == 4) {
            switch (event.getSource().getCommand()) {
                case 6:
                    GameData.initialized = false;
                    GameData.showingHints = true;
                    LearnMenu.onHidden(owner);
                    new GameAssets();
                    BackgammonCanvas.getInstance().softKeys = new BackgammonGame("BACK", "NEXT");
                    BackgammonGame.getInstance().setState(12);
                    BackgammonCanvas.getInstance().setScreenState(17);
                    return;
                case 7:
                    GameData.initialized = true;
                    GameData.showingHints = false;
                    GameData.layoutMode = 0;
                    LearnMenu.onHidden(owner);
                    new GameAssets();
                    BackgammonCanvas.getInstance().softKeys = new BackgammonGame(LanguageManager.getInstance().getText(3), null);
                    LearnPopup.getInstance().updateMessage();
                    BackgammonGame.getInstance().setState(13);
                    BackgammonCanvas.getInstance().setScreenState(17);
                    return;
                case 12:
                    GameData.initialized = false;
                    GameData.showingHints = false;
                    BackgammonCanvas.getInstance().setScreenState(7);
                    return;
                default:
                    return;
            }
        }
    }
}

/*
 * Decides, on a type-5 command event, whether the owning LoadingScreen becomes active, reading
 * shared GameData state and text 35 from LanguageManager. It only ever sets owner.active to true,
 * never back to false.
 */
package app.avatars;

import com.garlevel.backgammon.GameData;
import app.lang.LanguageManager;
import runtime.Listener;
import runtime.CommandEvent;

final class ContinueStateListener implements Listener {
    private final LoadingScreen owner;

    ContinueStateListener(LoadingScreen owner) {
        this.owner = owner;
    }

    public final void onAction(CommandEvent event) {
        if (event.getType() == 5) {
            switch (event.getSource().getCommand()) {
                case 4:
                    if (GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
                        owner.active = true;
                        return;
                    } else if (GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
                        // When lastMessage does not match text 35, command 4 activates the screen
                        // only if the table for the chosen mode flag holds a nonzero entry at
                        // index messageTimer. For example, with lasVegasSelected and
                        // scoreBoard[messageTimer] equal to 3 it activates; with 0 it leaves
                        // active unchanged.
                        if (GameData.lasVegasSelected && GameData.scoreBoard[GameData.messageTimer] != 0) {
                            owner.active = true;
                        }
                        if (GameData.monteCarloSelected && GameData.characterLevels[GameData.messageTimer] != 0) {
                            owner.active = true;
                        }
                        if (GameData.bahamasSelected && GameData.timeLimits[GameData.messageTimer] != 0) {
                            owner.active = true;
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                // Command 6 is the reverse of command 4's first test: it activates for any
                // lastMessage except text 35.
                case 6:
                    if (GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
                        owner.active = true;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}

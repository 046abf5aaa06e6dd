/*
 * Handles ThemeScreen commands for type-0 or type-4 events. Command 10 resets and saves state,
 * then shows screen 34, opens the rate dialog or exits, depending on BackgammonCanvas.likeCount
 * and the midlet's rate count. Command 11 returns to screen 7. The constructor does not store its
 * owner.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.BackgammonMidlet;
import com.garlevel.util.Util;
import com.garlevel.util.SoundServer;
import runtime.Listener;
import runtime.CommandEvent;

final class RateAppListener implements Listener {
    RateAppListener(ThemeScreen owner) {
    }

    public final void onAction(CommandEvent event) {
        if (event.getType() == 0 || event.getType() == 4) {
            switch (event.getSource().getCommand()) {
                case 10:
                    BackgammonMidlet.resetState();
                    SoundServer.getInstance().save();
                    // The test uses likeCount + 1, so likeCount values 0, 2, 6 or 7 give screen 34
                    // and raise the rate count.
                    if (BackgammonCanvas.likeCount + 1 == 1 || BackgammonCanvas.likeCount + 1 == 3 || BackgammonCanvas.likeCount + 1 == 7 || BackgammonCanvas.likeCount + 1 == 8) {
                        BackgammonCanvas.getInstance().setScreenState(34);
                        BackgammonMidlet.setRateCount(BackgammonMidlet.getRateCount() + 1);
                        return;
                    } else if (BackgammonMidlet.getRateCount() == 4 || BackgammonMidlet.getRateCount() == 9) {
                        BackgammonCanvas.likeCount++;
                        Util.updateRecord("liked", Integer.toString(BackgammonCanvas.likeCount).getBytes());
                        BackgammonMidlet.getRateDialog().show();
                        return;
                    } else {
                        BackgammonMidlet.setRateCount(BackgammonMidlet.getRateCount() + 1);
                        BackgammonCanvas.exitGame();
                        return;
                    }
                case 11:
                    BackgammonCanvas.getInstance().setScreenState(7);
                    return;
                default:
                    return;
            }
        }
    }
}

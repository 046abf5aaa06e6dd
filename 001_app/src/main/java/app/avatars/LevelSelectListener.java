/*
 * Turns command events from the ChallengeMenu into an opponent choice or a scroll of its
 * three-slot window. The menu's selected index is the first slot shown, and commands 3, 5 and 7
 * pick the slot at offset 0, 1 or 2. They store that slot in GameData.messageTimer, swap the
 * player2 image and set the MoveHandler mode from the slot's band. They then set screen 5 or 31
 * from visibility, lock state and panelHeight against the mode's amount table. Commands 8 and 9
 * move the window and update the arrows, and the GameData mode flags choose which tables and
 * stored fields apply.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.ImageLoadInfo;
import runtime.Listener;
import runtime.CommandEvent;

final class LevelSelectListener implements Listener {
    /**
     * Menu whose window start, slot names, slot images, arrows and three slot widgets are read and
     * changed; the static ChallengeMenu accessors take it as an argument.
     */
    private final ChallengeMenu owner;

    LevelSelectListener(ChallengeMenu owner) {
        this.owner = owner;
    }

    /**
     * The type is tested by two separate ifs rather than else-if, but an event has one type, so at
     * most one switch runs per call.
     */
    public final void onAction(CommandEvent event) {
        if (event.getType() == 0) {
            switch (event.getSource().getCommand()) {
                // Command 3 picks the first visible slot, so the absolute slot is the window start
                // itself.
                case 3:
                    // messageTimer holds the absolute slot index; ContinueStateListener reads it
                    // to index scoreBoard, characterLevels and timeLimits.
                    GameData.messageTimer = ChallengeMenu.getSelectedIndex(owner);
                    GameData.currentOpponentName = ChallengeMenu.getSlotNames(owner).elementAt(ChallengeMenu.getSelectedIndex(owner)).toString();
                    // The previous opponent image is cleared before player2 is replaced. The new
                    // ImageLoadInfo built from the chosen name is then loaded immediately.
                    GameData.player2.clear();
                    GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte) 0);
                    GameData.player2.load();
                    // The MoveHandler mode follows the absolute slot in three bands: slots 0 to 4
                    // give mode 1, 5 to 7 give mode 2, and 8 and above give mode 3. The three
                    // tests do not overlap, so exactly one fires for any index.
                    if (ChallengeMenu.getSelectedIndex(owner) < 5) {
                        MoveHandler.setMode(1);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) > 4 && ChallengeMenu.getSelectedIndex(owner) < 8) {
                        MoveHandler.setMode(2);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) > 7) {
                        MoveHandler.setMode(3);
                    }
                    // Only one of the three flags is honoured, in the order lasVegasSelected,
                    // monteCarloSelected, bahamasSelected. The stored value is the window start, not the
                    // chosen slot, so the list reopens at the same scroll position.
                    if (GameData.lasVegasSelected) {
                        GameData.cubeValue = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.monteCarloSelected) {
                        GameData.gameCounter = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.bahamasSelected) {
                        GameData.doubleCount = ChallengeMenu.getSelectedIndex(owner);
                    }
                    // Resources load here even when the check below ends on screen 31.
                    ChallengeMenu.loadResources();
                    // Screen 5 is chosen only when the slot widget is visible, the slot is
                    // unlocked for the current mode and panelHeight covers that mode's amount. Any
                    // failed test gives screen 31. The checks run in the order bahamasSelected,
                    // lasVegasSelected, monteCarloSelected, unlike the storing order above.
                    if (GameData.bahamasSelected) {
                        // Example: with selected index 2 in this branch, bahamasOpponentLocked[2] must
                        // be false and panelHeight at least betAmounts[2] to reach screen 5.
                        if (owner.firstOpponent.isVisible() && !GameData.bahamasOpponentLocked[ChallengeMenu.getSelectedIndex(owner)] && GameData.panelHeight >= GameData.betAmounts[ChallengeMenu.getSelectedIndex(owner)]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    // lasVegasSelected pairs lasVegasOpponentLocked with rewardAmounts. For
                    // example, panelHeight 400 against rewardAmounts[i] of 500 fails and gives
                    // screen 31, while 500 passes because the test is >=.
                    if (GameData.lasVegasSelected) {
                        if (owner.firstOpponent.isVisible() && !GameData.lasVegasOpponentLocked[ChallengeMenu.getSelectedIndex(owner)] && GameData.panelHeight >= GameData.rewardAmounts[ChallengeMenu.getSelectedIndex(owner)]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    // monteCarloSelected pairs monteCarloOpponentLocked with bonusAmounts. If none
                    // of the three flags is set, no screen change happens and no window start is
                    // stored. The opponent image, messageTimer and MoveHandler mode have already
                    // been updated by then.
                    if (GameData.monteCarloSelected) {
                        if (owner.firstOpponent.isVisible() && !GameData.monteCarloOpponentLocked[ChallengeMenu.getSelectedIndex(owner)] && GameData.panelHeight >= GameData.bonusAmounts[ChallengeMenu.getSelectedIndex(owner)]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    break;
                // Command 5 is the second visible slot, so everything uses the window start plus
                // 1. For example, start 3 gives slot 4, which still falls in mode band 1.
                case 5:
                    GameData.messageTimer = ChallengeMenu.getSelectedIndex(owner) + 1;
                    GameData.currentOpponentName = ChallengeMenu.getSlotNames(owner).elementAt(ChallengeMenu.getSelectedIndex(owner) + 1).toString();
                    GameData.player2.clear();
                    GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte) 0);
                    GameData.player2.load();
                    // The band test runs on start plus 1: start 4 gives slot 5 and therefore mode
                    // 2.
                    if (ChallengeMenu.getSelectedIndex(owner) + 1 < 5) {
                        MoveHandler.setMode(1);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) + 1 > 4 && ChallengeMenu.getSelectedIndex(owner) + 1 < 8) {
                        MoveHandler.setMode(2);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) + 1 > 7) {
                        MoveHandler.setMode(3);
                    }
                    // Unlike the slot lookups, the stored field gets the bare window start without
                    // the +1.
                    if (GameData.lasVegasSelected) {
                        GameData.cubeValue = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.monteCarloSelected) {
                        GameData.gameCounter = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.bahamasSelected) {
                        GameData.doubleCount = ChallengeMenu.getSelectedIndex(owner);
                    }
                    ChallengeMenu.loadResources();
                    // Visibility is read from secondOpponent to match the +1 offset, and the lock
                    // and amount arrays are indexed at start plus 1 too.
                    if (GameData.bahamasSelected) {
                        if (owner.secondOpponent.isVisible() && !GameData.bahamasOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 1] && GameData.panelHeight >= GameData.betAmounts[ChallengeMenu.getSelectedIndex(owner) + 1]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    if (GameData.lasVegasSelected) {
                        if (owner.secondOpponent.isVisible() && !GameData.lasVegasOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 1] && GameData.panelHeight >= GameData.rewardAmounts[ChallengeMenu.getSelectedIndex(owner) + 1]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    if (GameData.monteCarloSelected) {
                        if (owner.secondOpponent.isVisible() && !GameData.monteCarloOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 1] && GameData.panelHeight >= GameData.bonusAmounts[ChallengeMenu.getSelectedIndex(owner) + 1]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    break;
                // Command 7 is the third visible slot, at window start plus 2. Command 9 caps the
                // start at the slotImages size minus 3, so start plus 2 is at most the last slot
                // image. slotNames and the lock and amount arrays need an entry at that index as
                // well.
                case 7:
                    GameData.messageTimer = ChallengeMenu.getSelectedIndex(owner) + 2;
                    GameData.currentOpponentName = ChallengeMenu.getSlotNames(owner).elementAt(ChallengeMenu.getSelectedIndex(owner) + 2).toString();
                    GameData.player2.clear();
                    GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte) 0);
                    GameData.player2.load();
                    // For example, start 6 gives slot 8, so the first two tests fail and only mode
                    // 3 is set.
                    if (ChallengeMenu.getSelectedIndex(owner) + 2 < 5) {
                        MoveHandler.setMode(1);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) + 2 > 4 && ChallengeMenu.getSelectedIndex(owner) + 2 < 8) {
                        MoveHandler.setMode(2);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) + 2 > 7) {
                        MoveHandler.setMode(3);
                    }
                    if (GameData.lasVegasSelected) {
                        GameData.cubeValue = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.monteCarloSelected) {
                        GameData.gameCounter = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.bahamasSelected) {
                        GameData.doubleCount = ChallengeMenu.getSelectedIndex(owner);
                    }
                    ChallengeMenu.loadResources();
                    if (GameData.bahamasSelected) {
                        if (owner.thirdOpponent.isVisible() && !GameData.bahamasOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 2] && GameData.panelHeight >= GameData.betAmounts[ChallengeMenu.getSelectedIndex(owner) + 2]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    if (GameData.lasVegasSelected) {
                        if (owner.thirdOpponent.isVisible() && !GameData.lasVegasOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 2] && GameData.panelHeight >= GameData.rewardAmounts[ChallengeMenu.getSelectedIndex(owner) + 2]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    if (GameData.monteCarloSelected) {
                        if (owner.thirdOpponent.isVisible() && !GameData.monteCarloOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 2] && GameData.panelHeight >= GameData.bonusAmounts[ChallengeMenu.getSelectedIndex(owner) + 2]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    break;
                // Command 8 moves the window one slot back, and at start 0 it only disables the
                // previous arrow. Otherwise both arrows are enabled first, because moving back
                // leaves room to move forward again. The previous arrow is disabled again if the
                // move reached 0; for example, start 1 becomes 0 with previous disabled and next
                // enabled.
                case 8:
                    if (ChallengeMenu.getSelectedIndex(owner) == 0) {
                        ChallengeMenu.getPrevArrow(owner).setEnabled(false);
                        ChallengeMenu.setSelectedIndex(owner, 0);
                    } else {
                        ChallengeMenu.getNextArrow(owner).setEnabled(true);
                        ChallengeMenu.getPrevArrow(owner).setEnabled(true);
                        ChallengeMenu.decrementIndex(owner);
                        if (ChallengeMenu.getSelectedIndex(owner) == 0) {
                            ChallengeMenu.getPrevArrow(owner).setEnabled(false);
                            ChallengeMenu.setSelectedIndex(owner, 0);
                        }
                    }
                    // The scrolled window start is written to the field of the current mode, the
                    // same field that commands 3, 5 and 7 write.
                    if (GameData.lasVegasSelected) {
                        GameData.cubeValue = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.monteCarloSelected) {
                        GameData.gameCounter = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.bahamasSelected) {
                        GameData.doubleCount = ChallengeMenu.getSelectedIndex(owner);
                    }
                    BackgammonCanvas.getInstance().setScreenState(31);
                    break;
                // Command 9 moves the window one slot forward. The last valid start is the
                // slotImages size minus 3, so the three shown slots never run past the end. For
                // example, 10 images give a last start of 7, showing slots 7, 8 and 9. From 6 the
                // window moves to 7 and the next arrow is disabled; at 7 it stays put.
                case 9:
                    if (ChallengeMenu.getSelectedIndex(owner) == ChallengeMenu.getSlotImages(owner).size() - 3) {
                        ChallengeMenu.getNextArrow(owner).setEnabled(false);
                        ChallengeMenu.setSelectedIndex(owner, ChallengeMenu.getSlotImages(owner).size() - 3);
                    } else {
                        ChallengeMenu.getNextArrow(owner).setEnabled(true);
                        ChallengeMenu.getPrevArrow(owner).setEnabled(true);
                        ChallengeMenu.incrementIndex(owner);
                        if (ChallengeMenu.getSelectedIndex(owner) == ChallengeMenu.getSlotImages(owner).size() - 3) {
                            ChallengeMenu.getNextArrow(owner).setEnabled(false);
                            ChallengeMenu.setSelectedIndex(owner, ChallengeMenu.getSlotImages(owner).size() - 3);
                        }
                    }
                    if (GameData.lasVegasSelected) {
                        GameData.cubeValue = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.monteCarloSelected) {
                        GameData.gameCounter = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.bahamasSelected) {
                        GameData.doubleCount = ChallengeMenu.getSelectedIndex(owner);
                    }
                    // Screen 31 follows every scroll, whether or not the window moved.
                    BackgammonCanvas.getInstance().setScreenState(31);
                    break;
                // Command 14 switches to screen 8 without storing anything.
                case 14:
                    BackgammonCanvas.getInstance().setScreenState(8);
                    break;
            }
        }
        // For type 4, the command 3, 5, 7 and 14 branches repeat the type-0 ones line for line, so
        // a change to one must be copied to the other. Commands 8 and 9 have no case here, so the
        // scroll arrows are ignored for this type.
        if (event.getType() == 4) {
            switch (event.getSource().getCommand()) {
                // As with type 0, command 3 uses the window start as the absolute slot.
                case 3:
                    GameData.messageTimer = ChallengeMenu.getSelectedIndex(owner);
                    GameData.currentOpponentName = ChallengeMenu.getSlotNames(owner).elementAt(ChallengeMenu.getSelectedIndex(owner)).toString();
                    // Even if the chosen name matches the opponent already shown, its image is
                    // cleared and loaded again.
                    GameData.player2.clear();
                    GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte) 0);
                    GameData.player2.load();
                    // For example, start 7 sets mode 2 for this first slot, while command 7 from
                    // the same start reaches slot 9 and sets mode 3. The mode therefore depends on
                    // which slot was picked, not on the window.
                    if (ChallengeMenu.getSelectedIndex(owner) < 5) {
                        MoveHandler.setMode(1);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) > 4 && ChallengeMenu.getSelectedIndex(owner) < 8) {
                        MoveHandler.setMode(2);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) > 7) {
                        MoveHandler.setMode(3);
                    }
                    if (GameData.lasVegasSelected) {
                        GameData.cubeValue = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.monteCarloSelected) {
                        GameData.gameCounter = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.bahamasSelected) {
                        GameData.doubleCount = ChallengeMenu.getSelectedIndex(owner);
                    }
                    ChallengeMenu.loadResources();
                    if (GameData.bahamasSelected) {
                        if (owner.firstOpponent.isVisible() && !GameData.bahamasOpponentLocked[ChallengeMenu.getSelectedIndex(owner)] && GameData.panelHeight >= GameData.betAmounts[ChallengeMenu.getSelectedIndex(owner)]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    // For example, with only lasVegasSelected, start 0 and firstOpponent hidden,
                    // the first test fails. Screen 31 is set without reading the lock or amount
                    // arrays, because && stops early.
                    if (GameData.lasVegasSelected) {
                        if (owner.firstOpponent.isVisible() && !GameData.lasVegasOpponentLocked[ChallengeMenu.getSelectedIndex(owner)] && GameData.panelHeight >= GameData.rewardAmounts[ChallengeMenu.getSelectedIndex(owner)]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    if (GameData.monteCarloSelected) {
                        if (owner.firstOpponent.isVisible() && !GameData.monteCarloOpponentLocked[ChallengeMenu.getSelectedIndex(owner)] && GameData.panelHeight >= GameData.bonusAmounts[ChallengeMenu.getSelectedIndex(owner)]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    break;
                case 5:
                    GameData.messageTimer = ChallengeMenu.getSelectedIndex(owner) + 1;
                    // The name lookup, image, mode band, gate checks and messageTimer all use
                    // start plus 1; only the stored mode field gets the bare start.
                    GameData.currentOpponentName = ChallengeMenu.getSlotNames(owner).elementAt(ChallengeMenu.getSelectedIndex(owner) + 1).toString();
                    GameData.player2.clear();
                    GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte) 0);
                    GameData.player2.load();
                    if (ChallengeMenu.getSelectedIndex(owner) + 1 < 5) {
                        MoveHandler.setMode(1);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) + 1 > 4 && ChallengeMenu.getSelectedIndex(owner) + 1 < 8) {
                        MoveHandler.setMode(2);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) + 1 > 7) {
                        MoveHandler.setMode(3);
                    }
                    if (GameData.lasVegasSelected) {
                        GameData.cubeValue = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.monteCarloSelected) {
                        GameData.gameCounter = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.bahamasSelected) {
                        GameData.doubleCount = ChallengeMenu.getSelectedIndex(owner);
                    }
                    ChallengeMenu.loadResources();
                    if (GameData.bahamasSelected) {
                        if (owner.secondOpponent.isVisible() && !GameData.bahamasOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 1] && GameData.panelHeight >= GameData.betAmounts[ChallengeMenu.getSelectedIndex(owner) + 1]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    if (GameData.lasVegasSelected) {
                        if (owner.secondOpponent.isVisible() && !GameData.lasVegasOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 1] && GameData.panelHeight >= GameData.rewardAmounts[ChallengeMenu.getSelectedIndex(owner) + 1]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    // For example, monteCarloSelected with start 4 reads
                    // monteCarloOpponentLocked[5] and bonusAmounts[5]. A panelHeight equal to
                    // bonusAmounts[5] passes.
                    if (GameData.monteCarloSelected) {
                        if (owner.secondOpponent.isVisible() && !GameData.monteCarloOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 1] && GameData.panelHeight >= GameData.bonusAmounts[ChallengeMenu.getSelectedIndex(owner) + 1]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    break;
                // The third slot for type 4 sits at start plus 2 and needs the same array lengths
                // as the type-0 branch.
                case 7:
                    GameData.messageTimer = ChallengeMenu.getSelectedIndex(owner) + 2;
                    GameData.currentOpponentName = ChallengeMenu.getSlotNames(owner).elementAt(ChallengeMenu.getSelectedIndex(owner) + 2).toString();
                    GameData.player2.clear();
                    GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName, (byte) 0);
                    GameData.player2.load();
                    if (ChallengeMenu.getSelectedIndex(owner) + 2 < 5) {
                        MoveHandler.setMode(1);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) + 2 > 4 && ChallengeMenu.getSelectedIndex(owner) + 2 < 8) {
                        MoveHandler.setMode(2);
                    }
                    if (ChallengeMenu.getSelectedIndex(owner) + 2 > 7) {
                        MoveHandler.setMode(3);
                    }
                    if (GameData.lasVegasSelected) {
                        GameData.cubeValue = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.monteCarloSelected) {
                        GameData.gameCounter = ChallengeMenu.getSelectedIndex(owner);
                    } else if (GameData.bahamasSelected) {
                        GameData.doubleCount = ChallengeMenu.getSelectedIndex(owner);
                    }
                    ChallengeMenu.loadResources();
                    if (GameData.bahamasSelected) {
                        if (owner.thirdOpponent.isVisible() && !GameData.bahamasOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 2] && GameData.panelHeight >= GameData.betAmounts[ChallengeMenu.getSelectedIndex(owner) + 2]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    if (GameData.lasVegasSelected) {
                        if (owner.thirdOpponent.isVisible() && !GameData.lasVegasOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 2] && GameData.panelHeight >= GameData.rewardAmounts[ChallengeMenu.getSelectedIndex(owner) + 2]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    // The three blocks are independent ifs, so if more than one mode flag were
                    // set, each would call setScreenState and the monteCarloSelected result would
                    // be applied last.
                    if (GameData.monteCarloSelected) {
                        if (owner.thirdOpponent.isVisible() && !GameData.monteCarloOpponentLocked[ChallengeMenu.getSelectedIndex(owner) + 2] && GameData.panelHeight >= GameData.bonusAmounts[ChallengeMenu.getSelectedIndex(owner) + 2]) {
                            BackgammonCanvas.getInstance().setScreenState(5);
                        } else {
                            BackgammonCanvas.getInstance().setScreenState(31);
                        }
                    }
                    break;
                // Command 14 switches to screen 8 for type 4 as well.
                case 14:
                    BackgammonCanvas.getInstance().setScreenState(8);
                    break;
            }
        }
    }
}

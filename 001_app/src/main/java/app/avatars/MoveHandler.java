/*
 * Chooses and plays moves for the side held in player2 on GameAssets.instance.data.slots, where
 * moves must start from slot 27 while it holds checkers and hit checkers go to slot 26.
 * collectLegalMoves fills the game's move list with one Checker per slot that can move under the
 * unspent dice. processTurn asks chooseMoveIndex, and in mode 3 chooseBestMoveIndex, for an entry
 * and moves the top checker of that slot. Landing on a lone checker of the other color goes
 * through moveToBar, other moves through an inline transfer, and both prime the LineWalker that
 * drawBoard draws from. The mode, allow flags, dice flags and GameData fields are state shared
 * across calls.
 */
package app.avatars;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;
import com.garlevel.backgammon.Player;
import com.garlevel.util.LineWalker;
import com.garlevel.util.Util;
import com.garlevel.util.SoundServer;

/**
 * All members are static, so the move list, dice and board are reached through
 * BackgammonGame.getInstance() and GameAssets.instance, and every caller shares one set of allow
 * flags, one mode and one LineWalker.
 */
public final class MoveHandler {

    public MoveHandler() {
        new Vector();
    }

    /**
     * Selects the strategy used by both processTurn and chooseMoveIndex: 1 picks a random listed
     * move, 2 prefers moves that hit a lone checker of the other color, 3 runs the staged ranking
     * in chooseBestMoveIndex. Any other value makes processTurn do nothing and chooseMoveIndex
     * return 0. It has to be set before the first processTurn call, because the field starts at 0.
     */
    public static void setMode(int mode) {
        MoveHandler.mode = mode;
    }

    /**
     * Plays one step of player2's turn for the current dice. In each mode a call spends at most
     * one die value, or both at once when the mode 2 and 3 play methods take the combined landing.
     * Every call in modes 1 to 3 ends with setCounter(20) when the turn's dice are finished and
     * setCounter(25) otherwise; equal dice differ only in that end step, which lets the same pair
     * be played a second time.
     */
    public static void processTurn() {
        // d1 and d2 are only compared here to pick the doubles or non-doubles path; the branches
        // below read the same two dice again under other local names.
        Dice d1 = BackgammonGame.getInstance().dice1;
        Dice d2 = BackgammonGame.getInstance().dice2;
        switch (mode) {
            case 1:
                // Mode 1 with unequal dice: a random entry is chosen and its landings are tried in
                // a fixed order, with no preference for hitting over a plain move.
                if (d1.getValue() != d2.getValue()) {
                    Dice dice1 = BackgammonGame.getInstance().dice1;
                    Dice dice2 = BackgammonGame.getInstance().dice2;
                    // Entries are cast to Checker and their level read as the source slot,
                    // matching the third argument collectLegalMoves passes when it adds them.
                    Vector checkers = BackgammonGame.getInstance().getMoves();
                    Player player2 = BackgammonGame.getInstance().player2;
                    Point tray[] = GameAssets.instance.data.slots;
                    if (!checkers.isEmpty()) {
                        // GameData.selectedPoint receives an index into the move list, not a slot
                        // number; it is unrelated to this class's private selectedPoint, which
                        // animateMove sets to a landing slot. With an empty list the old value
                        // stays, but the next test also requires a non-empty list, so it is not
                        // read.
                        GameData.selectedPoint = chooseMoveIndex();
                    }
                    if (GameData.activeScene == player2 && !checkers.isEmpty()) {
                        // Cleared before any move so isBusy reports true only when this call hits
                        // a checker through moveToBar.
                        movePending = false;
                        // slot 27 holds this side's checkers waiting on the bar
                        if (tray[27].count == 0) {
                            // elementAt throws ArrayIndexOutOfBoundsException unless the index is
                            // below the list size, so chooseMoveIndex must return such an index.
                            Checker move = (Checker) checkers.elementAt(GameData.selectedPoint);
                            // The source slot of the chosen move; from here on the top checker of
                            // this slot is the one that moves.
                            int selected = move.level;
                            // Re-checks that the slot still holds checkers of this side's color
                            // (GameData.stateResult); if not, nothing moves, no die is spent, and
                            // only the end step below runs.
                            if (tray[selected].count != 0 && GameData.activeScene == player2 && tray[selected].color == GameData.stateResult) {
                                // A die whose rollable flag is false still has its value to play,
                                // and playing it sets the flag to true; in this branch both values
                                // are still open.
                                if (!dice1.rollable && !dice2.rollable) {
                                    // Landing slots count upward from the source by the die value.
                                    // With the source at 3 and dice 2 and 5, firstLanding is 5 and
                                    // secondLanding is 8.
                                    int firstLanding = selected + dice1.getValue();
                                    int secondLanding = selected + dice2.getValue();
                                    // The larger die is tried first: for dice 5 and 2 from slot 3,
                                    // firstLanding 8 beats 5 and is tried here; for dice 2 and 5
                                    // this test fails and the next branch tries slot 8 with the
                                    // second die. A landing is open when it is below
                                    // GameData.maxPoints and holds at most one checker, or holds
                                    // checkers that are not of the other color
                                    // (GameData.stateMenu).
                                    if (firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                        movePending = false;
                                        // The assignment stores moveToBar's result in movePending,
                                        // so isBusy reports the hit, and the same value picks the
                                        // branch: true means moveToBar already moved both
                                        // checkers, false means moveToBar changed nothing and the
                                        // plain transfer below runs.
                                        if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                            // The hit used the first die, so only its flag is set
                                            // here; moveToBar itself never touches the dice.
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                        } else {
                                            // animateMove runs before the checker lists change, so
                                            // the walker starts at the top checker still on the
                                            // source and ends on the current top of the landing,
                                            // or on the slot's rectangle when the landing is
                                            // empty; transferring first would start the animation
                                            // from the wrong checker.
                                            animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                            // State 24 is set right after the walker is primed, on
                                            // every path in this class that moves a checker.
                                            BackgammonGame.getInstance().setState(24);
                                            // The transfer takes the top checker (the Vector's
                                            // last element) and changes each slot's list and count
                                            // together, add then count up on the landing, remove
                                            // then count down on the source, so the two stay in
                                            // step.
                                            tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                            tray[firstLanding].count++;
                                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                            tray[selected].count--;
                                            ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                            // After the moved checker is marked inactive, the
                                            // first die is spent; the end step below reads this
                                            // flag to decide whether the turn is finished.
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                            // The landing takes this side's color so later tests
                                            // treat it as owned; the source keeps its color even
                                            // when its count drops to zero, which the open-landing
                                            // test accepts because a count of zero or one is
                                            // always open.
                                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                                tray[firstLanding].color = GameData.stateResult;
                                            }
                                        }
                                    } else if (secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu)) {
                                        // Second-die path, reached when the first die is not the
                                        // larger or its landing is blocked. Example: source 10
                                        // with dice 1 and 4 gives firstLanding 11 and
                                        // secondLanding 14, so slot 14 is tried here.
                                        movePending = false;
                                        // A hit here spends only the second die; the first keeps
                                        // its false flag and stays open for a later call.
                                        if (movePending = moveToBar(selected, secondLanding, dice2.getValue())) {
                                            BackgammonGame.getInstance().dice2.rollable = true;
                                        } else {
                                            // Same order as every plain move: animate from the
                                            // untouched source, set state 24, transfer the top
                                            // checker, then mark it inactive and spend the die.
                                            animateMove(selected, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                                            BackgammonGame.getInstance().setState(24);
                                            tray[secondLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                            tray[secondLanding].count++;
                                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                            tray[selected].count--;
                                            ((BoardView) tray[secondLanding].checkers.lastElement()).active = false;
                                            BackgammonGame.getInstance().dice2.rollable = true;
                                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                                tray[secondLanding].color = GameData.stateResult;
                                            }
                                        }
                                    } else if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                        // Last try with the first die, reached after the second
                                        // landing failed; it can only succeed when the first die
                                        // is not the larger, since otherwise the same test already
                                        // failed above. With source 10, dice 1 and 4 and slot 14
                                        // holding two checkers of the other color, slot 11 is
                                        // tried here; if it is blocked too, nothing moves.
                                        movePending = false;
                                        if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                        } else {
                                            // The first die's value goes to animateMove, which
                                            // passes it on to ScoreUtil.transferStake because this
                                            // is not a hit and the landing is not 25.
                                            animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                            BackgammonGame.getInstance().setState(24);
                                            tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                            tray[firstLanding].count++;
                                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                            tray[selected].count--;
                                            ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                                tray[firstLanding].color = GameData.stateResult;
                                            }
                                        }
                                    }
                                } else if (!dice2.rollable && dice1.rollable) {
                                    // Only the second die remains, the first being spent; its
                                    // value is added to the source, so source 7 with a 3 lands on
                                    // 10.
                                    int firstLanding = selected + dice2.getValue();
                                    if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                        movePending = false;
                                        // A hit or a plain move here both end with the second die
                                        // spent, so the end step sees both flags true and closes
                                        // the turn with setCounter(20).
                                        if (movePending = moveToBar(selected, firstLanding, dice2.getValue())) {
                                            BackgammonGame.getInstance().dice2.rollable = true;
                                        } else {
                                            animateMove(selected, firstLanding, dice2.getValue(), false, GameData.stateGameOver);
                                            BackgammonGame.getInstance().setState(24);
                                            tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                            tray[firstLanding].count++;
                                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                            tray[selected].count--;
                                            ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                            BackgammonGame.getInstance().dice2.rollable = true;
                                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                                tray[firstLanding].color = GameData.stateResult;
                                            }
                                        }
                                    }
                                } else if (!dice1.rollable && dice2.rollable) {
                                    // Only the first die remains; if its landing is blocked or at
                                    // or past GameData.maxPoints, nothing moves and the end step
                                    // calls setCounter(25).
                                    int firstLanding = selected + dice1.getValue();
                                    if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                        movePending = false;
                                        if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                        } else {
                                            animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                            BackgammonGame.getInstance().setState(24);
                                            tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                            tray[firstLanding].count++;
                                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                            tray[selected].count--;
                                            ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                                tray[firstLanding].color = GameData.stateResult;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (!dice1.rollable && !dice2.rollable) {
                            // Entering from slot 27: a die value v lands on slot v - 1, so dice 5
                            // and 2 give slots 4 and 1. No source re-check is needed here, because
                            // the outer test has just found slot 27 not empty.
                            int firstLanding = dice1.getValue() - 1;
                            int secondLanding = dice2.getValue() - 1;
                            // The same larger-die-first order as for points: with dice 5 and 2,
                            // slot 4 is tried first and slot 1 only if slot 4 is blocked.
                            if (firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                // Slot 27 is passed as the source, so moveToBar and animateMove
                                // take the top checker from it.
                                if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                } else {
                                    animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    // The entering checker is taken from the end of slot 27's list
                                    // and slot 27's count drops with it; once the count reaches
                                    // zero, later calls move from points again.
                                    tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                                    tray[firstLanding].count++;
                                    tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                                    tray[27].count--;
                                    ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                    // Spending the die here lets the end step decide whether the
                                    // turn is over; slot 27 is not recoloured when it empties.
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            } else if (secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu)) {
                                // Reached for dice such as 2 and 5, where the second die gives the
                                // higher entry slot, 4, and is tried first.
                                movePending = false;
                                if (movePending = moveToBar(27, secondLanding, dice2.getValue())) {
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                } else {
                                    animateMove(27, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[secondLanding].checkers.addElement(tray[27].checkers.lastElement());
                                    tray[secondLanding].count++;
                                    tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                                    tray[27].count--;
                                    ((BoardView) tray[secondLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[secondLanding].color = GameData.stateResult;
                                    }
                                }
                            } else if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                // Succeeds only when the first die is not the larger; dice 2 and 5
                                // with slot 4 blocked enter on slot 1 here.
                                movePending = false;
                                if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                } else {
                                    animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                                    tray[firstLanding].count++;
                                    tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                                    tray[27].count--;
                                    ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            }
                        } else if (!dice2.rollable && dice1.rollable) {
                            // One die left while entering: a second die showing 6 enters the
                            // checker on slot 5.
                            int firstLanding = dice2.getValue() - 1;
                            if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(27, firstLanding, dice2.getValue())) {
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                } else {
                                    animateMove(27, firstLanding, dice2.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                                    tray[firstLanding].count++;
                                    tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                                    tray[27].count--;
                                    ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            }
                        } else if (!dice1.rollable && dice2.rollable) {
                            // If the one remaining entry slot is blocked, the checker stays on
                            // slot 27 and only the end step runs.
                            int firstLanding = dice1.getValue() - 1;
                            if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                } else {
                                    animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                                    tray[firstLanding].count++;
                                    tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                                    tray[27].count--;
                                    ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            }
                        }
                    }
                    // End of a non-doubles call: once both flags are true the dice are reset and
                    // setCounter(20) is called; otherwise at least one die is still open and
                    // setCounter(25) is called.
                    if (BackgammonGame.getInstance().dice1.rollable && BackgammonGame.getInstance().dice2.rollable) {
                        // Both rolled and rollable are cleared, so neither die counts as rolled or
                        // spent afterwards; GameData.startingChips is set back to 5 with them.
                        BackgammonGame.getInstance().dice2.rolled = false;
                        BackgammonGame.getInstance().dice1.rolled = false;
                        BackgammonGame.getInstance().dice2.rollable = false;
                        BackgammonGame.getInstance().dice1.rollable = false;
                        GameData.startingChips = 5;
                        BackgammonGame.getInstance().setCounter(20);
                    } else if (!BackgammonGame.getInstance().dice1.rollable || !BackgammonGame.getInstance().dice2.rollable) {
                        // Reached whenever at least one flag is still false, including calls where
                        // nothing could move or the move list was empty.
                        BackgammonGame.getInstance().setCounter(25);
                    }
                    break;
                }
                // Doubles in mode 1: the selection and move steps repeat the block above and only
                // the end step differs. With equal dice firstLanding never exceeds secondLanding,
                // so the second die is spent first and the first die on the following call.
                if (d1.getValue() == d2.getValue()) {
                    Dice dice1 = BackgammonGame.getInstance().dice1;
                    Dice dice2 = BackgammonGame.getInstance().dice2;
                    // The same move list and board as in the unequal-dice branch, held under
                    // separate local names.
                    Vector checkers2 = BackgammonGame.getInstance().getMoves();
                    Player player22 = BackgammonGame.getInstance().player2;
                    Point tray2[] = GameAssets.instance.data.slots;
                    if (!checkers2.isEmpty()) {
                        // As above, an index into the move list, taken only when the list has
                        // entries.
                        GameData.selectedPoint = chooseMoveIndex();
                    }
                    if (GameData.activeScene == player22 && !checkers2.isEmpty()) {
                        movePending = false;
                        // While slot 27 holds checkers, only the entry branches further down can
                        // move.
                        if (tray2[27].count == 0) {
                            Checker move = (Checker) checkers2.elementAt(GameData.selectedPoint);
                            int selected = move.level;
                            // The same source re-check as for unequal dice: the slot must still
                            // hold checkers of this side's color.
                            if (tray2[selected].count != 0 && GameData.activeScene == player22 && tray2[selected].color == GameData.stateResult) {
                                if (!dice1.rollable && !dice2.rollable) {
                                    // Example: doubles of 4 from slot 6 give both landings 10, so
                                    // the larger-first test below is false and slot 10 is tried
                                    // with the second die.
                                    int firstLanding = selected + dice1.getValue();
                                    int secondLanding = selected + dice2.getValue();
                                    if (firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray2[firstLanding].count <= 1 || tray2[firstLanding].color != GameData.stateMenu)) {
                                        movePending = false;
                                        if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                        } else {
                                            animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                            BackgammonGame.getInstance().setState(24);
                                            tray2[firstLanding].checkers.addElement(tray2[selected].checkers.lastElement());
                                            tray2[firstLanding].count++;
                                            tray2[selected].checkers.removeElement(tray2[selected].checkers.lastElement());
                                            tray2[selected].count--;
                                            ((BoardView) tray2[firstLanding].checkers.lastElement()).active = false;
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                                tray2[firstLanding].color = GameData.stateResult;
                                            }
                                        }
                                    } else if (secondLanding < GameData.maxPoints && (tray2[secondLanding].count <= 1 || tray2[secondLanding].color != GameData.stateMenu)) {
                                        movePending = false;
                                        // A hit with doubles spends only the second die; the first
                                        // remains for the next call.
                                        if (movePending = moveToBar(selected, secondLanding, dice2.getValue())) {
                                            BackgammonGame.getInstance().dice2.rollable = true;
                                        } else {
                                            animateMove(selected, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                                            BackgammonGame.getInstance().setState(24);
                                            tray2[secondLanding].checkers.addElement(tray2[selected].checkers.lastElement());
                                            tray2[secondLanding].count++;
                                            tray2[selected].checkers.removeElement(tray2[selected].checkers.lastElement());
                                            tray2[selected].count--;
                                            ((BoardView) tray2[secondLanding].checkers.lastElement()).active = false;
                                            BackgammonGame.getInstance().dice2.rollable = true;
                                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                                tray2[secondLanding].color = GameData.stateResult;
                                            }
                                        }
                                    } else if (firstLanding < GameData.maxPoints && (tray2[firstLanding].count <= 1 || tray2[firstLanding].color != GameData.stateMenu)) {
                                        movePending = false;
                                        if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                        } else {
                                            animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                            BackgammonGame.getInstance().setState(24);
                                            tray2[firstLanding].checkers.addElement(tray2[selected].checkers.lastElement());
                                            tray2[firstLanding].count++;
                                            tray2[selected].checkers.removeElement(tray2[selected].checkers.lastElement());
                                            tray2[selected].count--;
                                            ((BoardView) tray2[firstLanding].checkers.lastElement()).active = false;
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                                tray2[firstLanding].color = GameData.stateResult;
                                            }
                                        }
                                    }
                                } else if (!dice2.rollable && dice1.rollable) {
                                    int firstLanding = selected + dice2.getValue();
                                    if (firstLanding < GameData.maxPoints && (tray2[firstLanding].count <= 1 || tray2[firstLanding].color != GameData.stateMenu)) {
                                        movePending = false;
                                        if (movePending = moveToBar(selected, firstLanding, dice2.getValue())) {
                                            BackgammonGame.getInstance().dice2.rollable = true;
                                        } else {
                                            animateMove(selected, firstLanding, dice2.getValue(), false, GameData.stateGameOver);
                                            BackgammonGame.getInstance().setState(24);
                                            tray2[firstLanding].checkers.addElement(tray2[selected].checkers.lastElement());
                                            tray2[firstLanding].count++;
                                            tray2[selected].checkers.removeElement(tray2[selected].checkers.lastElement());
                                            tray2[selected].count--;
                                            ((BoardView) tray2[firstLanding].checkers.lastElement()).active = false;
                                            BackgammonGame.getInstance().dice2.rollable = true;
                                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                                tray2[firstLanding].color = GameData.stateResult;
                                            }
                                        }
                                    }
                                } else if (!dice1.rollable && dice2.rollable) {
                                    // With doubles this is the usual second step: the second die
                                    // was spent on an earlier call, so the first die now moves a
                                    // checker from the newly chosen slot by the same distance.
                                    int firstLanding = selected + dice1.getValue();
                                    if (firstLanding < GameData.maxPoints && (tray2[firstLanding].count <= 1 || tray2[firstLanding].color != GameData.stateMenu)) {
                                        movePending = false;
                                        // A hit with the first die leaves both flags true, which
                                        // the end step treats as a finished pair.
                                        if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                        } else {
                                            animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                            BackgammonGame.getInstance().setState(24);
                                            tray2[firstLanding].checkers.addElement(tray2[selected].checkers.lastElement());
                                            tray2[firstLanding].count++;
                                            tray2[selected].checkers.removeElement(tray2[selected].checkers.lastElement());
                                            tray2[selected].count--;
                                            ((BoardView) tray2[firstLanding].checkers.lastElement()).active = false;
                                            BackgammonGame.getInstance().dice1.rollable = true;
                                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                                tray2[firstLanding].color = GameData.stateResult;
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (!dice1.rollable && !dice2.rollable) {
                            // Entering with doubles: both dice name the same slot, so two 3s enter
                            // on slot 2, and, as with points, the second die is spent first.
                            int firstLanding = dice1.getValue() - 1;
                            int secondLanding = dice2.getValue() - 1;
                            if (firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray2[firstLanding].count <= 1 || tray2[firstLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                } else {
                                    animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray2[firstLanding].checkers.addElement(tray2[27].checkers.lastElement());
                                    tray2[firstLanding].count++;
                                    tray2[27].checkers.removeElement(tray2[27].checkers.lastElement());
                                    tray2[27].count--;
                                    ((BoardView) tray2[firstLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray2[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            } else if (secondLanding < GameData.maxPoints && (tray2[secondLanding].count <= 1 || tray2[secondLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                // A hit on entry sends the lone checker of the other color to slot
                                // 26 and spends the second die.
                                if (movePending = moveToBar(27, secondLanding, dice2.getValue())) {
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                } else {
                                    animateMove(27, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray2[secondLanding].checkers.addElement(tray2[27].checkers.lastElement());
                                    tray2[secondLanding].count++;
                                    tray2[27].checkers.removeElement(tray2[27].checkers.lastElement());
                                    tray2[27].count--;
                                    ((BoardView) tray2[secondLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray2[secondLanding].color = GameData.stateResult;
                                    }
                                }
                            } else if (firstLanding < GameData.maxPoints && (tray2[firstLanding].count <= 1 || tray2[firstLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                } else {
                                    animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray2[firstLanding].checkers.addElement(tray2[27].checkers.lastElement());
                                    tray2[firstLanding].count++;
                                    tray2[27].checkers.removeElement(tray2[27].checkers.lastElement());
                                    tray2[27].count--;
                                    ((BoardView) tray2[firstLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray2[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            }
                        } else if (!dice2.rollable && dice1.rollable) {
                            // One entry value remains; the checker enters on the slot one below
                            // the die value.
                            int firstLanding = dice2.getValue() - 1;
                            if (firstLanding < GameData.maxPoints && (tray2[firstLanding].count <= 1 || tray2[firstLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(27, firstLanding, dice2.getValue())) {
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                } else {
                                    animateMove(27, firstLanding, dice2.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray2[firstLanding].checkers.addElement(tray2[27].checkers.lastElement());
                                    tray2[firstLanding].count++;
                                    tray2[27].checkers.removeElement(tray2[27].checkers.lastElement());
                                    tray2[27].count--;
                                    ((BoardView) tray2[firstLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray2[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            }
                        } else if (!dice1.rollable && dice2.rollable) {
                            // Second entry of a doubles pair: the first die targets the same slot
                            // as before, which may now hold this side's checker and is still open.
                            int firstLanding = dice1.getValue() - 1;
                            if (firstLanding < GameData.maxPoints && (tray2[firstLanding].count <= 1 || tray2[firstLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                // A hit on entry completes the pair just as a plain entry would.
                                if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                } else {
                                    animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray2[firstLanding].checkers.addElement(tray2[27].checkers.lastElement());
                                    tray2[firstLanding].count++;
                                    tray2[27].checkers.removeElement(tray2[27].checkers.lastElement());
                                    tray2[27].count--;
                                    ((BoardView) tray2[firstLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray2[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            }
                        }
                    }
                    // Doubles end step: the first time both dice are spent while
                    // GameData.isFbLiked is false, only rollable is cleared, setCounter(25) is
                    // called and the flag is set, so the same two values can be played again; when
                    // both are spent with the flag true, the dice are fully reset and
                    // setCounter(20) is called.
                    if (BackgammonGame.getInstance().dice1.rollable && BackgammonGame.getInstance().dice2.rollable) {
                        if (!GameData.isFbLiked) {
                            BackgammonGame.getInstance().dice2.rollable = false;
                            BackgammonGame.getInstance().dice1.rollable = false;
                            // The counter value used when dice remain, not the turn-end value 20,
                            // even though both values were just used.
                            BackgammonGame.getInstance().setCounter(25);
                            // The flag is set only after the first pair, so on the next finished
                            // pair the full-reset branch runs.
                            GameData.isFbLiked = true;
                        } else if (GameData.isFbLiked) {
                            BackgammonGame.getInstance().dice2.rolled = false;
                            BackgammonGame.getInstance().dice1.rolled = false;
                            BackgammonGame.getInstance().dice2.rollable = false;
                            BackgammonGame.getInstance().dice1.rollable = false;
                            GameData.startingChips = 5;
                            BackgammonGame.getInstance().setCounter(20);
                        }
                    } else if (!BackgammonGame.getInstance().dice1.rollable || !BackgammonGame.getInstance().dice2.rollable) {
                        // One die of the current pair is still open, so the counter is set as for
                        // any unfinished step.
                        BackgammonGame.getInstance().setCounter(25);
                    }
                }
                break;

            // Modes 2 and 3 share this dispatch; they differ only in how chooseMoveIndex picks the
            // entry, which also sets the allow flags that playOrderedMove and playAlternateMove
            // read.
            case 2:
                if (d1.getValue() != d2.getValue()) {
                    playOrderedMove();
                } else if (d1.getValue() == d2.getValue()) {
                    // Equal dice go to playAlternateMove, whose move steps match playOrderedMove
                    // and whose end step lets the pair be played twice.
                    playAlternateMove();
                }
                break;

            case 3:
                if (d1.getValue() != d2.getValue()) {
                    playOrderedMove();
                } else if (d1.getValue() == d2.getValue()) {
                    playAlternateMove();
                }
                break;
        }
    }

    /**
     * Rebuilds the game's move list for player2: one Checker per point whose top checker can land
     * on an open slot with an unspent die, or a single entry for slot 27 while that slot is not
     * empty. Each Checker also carries the screen position of its slot, taken from the board
     * sheet's collision rectangle. Outside player2's turn the list is left empty.
     */
    public static void collectLegalMoves() {
        Dice d1 = BackgammonGame.getInstance().dice1;
        Dice d2 = BackgammonGame.getInstance().dice2;
        Vector checkers = BackgammonGame.getInstance().getMoves();
        Player player2 = BackgammonGame.getInstance().player2;
        // The list is cleared first, so entries from the previous dice never survive, even when
        // nothing new is added.
        checkers.removeAllElements();
        Point tray[] = GameAssets.instance.data.slots;
        // Scratch buffer that getCollisionRect fills; only its first two values, used as x and y,
        // are read here.
        int values[] = new int[4];
        if (GameData.activeScene == player2) {
            // While slot 27 holds checkers only it is offered, and the points are not scanned.
            if (tray[27].count == 0) {
                int i = 0;
                do {
                    // The scan covers slots 0 up to GameData.maxPoints - 1, the same bound the
                    // landing tests use.
                    if (i >= GameData.maxPoints) {
                        break;
                    }
                    // The board sheet is indexed by the slot's position field minus one, not by
                    // the slot index itself.
                    GameData.boardSheet.getCollisionRect(0, values, tray[i].position - 1);
                    // GameData.currentScreen and GameData.bottomMargin are added as offsets to the
                    // rectangle's x and y before they are stored in the Checker.
                    int x = values[0] + GameData.currentScreen;
                    int y = values[1] + GameData.bottomMargin;
                    // Keeps a slot from being listed twice when both dice can move from it.
                    boolean added = false;
                    // Only slots holding checkers of this side's color are sources.
                    if (tray[i].count != 0 && GameData.activeScene == player2 && tray[i].color == GameData.stateResult) {
                        if (!d1.rollable && !d2.rollable) {
                            int firstLanding = i + d1.getValue();
                            int secondLanding = i + d2.getValue();
                            // Example of the open-landing rule: slot 3 with dice 4 and 2 checks
                            // slots 7 and 5; if slot 7 holds two checkers of the other color but
                            // slot 5 is empty, slot 3 is still listed through the second test.
                            if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                checkers.addElement(new Checker(x, y, i));
                                added = true;
                            }
                            // Added only when the first die's landing did not already list this
                            // slot.
                            if (secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu) && !added) {
                                checkers.addElement(new Checker(x, y, i));
                            }
                        } else if (!d2.rollable && d1.rollable) {
                            // Only the second die is open, so only its landing decides whether the
                            // slot is listed.
                            int firstLanding = i + d2.getValue();
                            if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                checkers.addElement(new Checker(x, y, i));
                            }
                        } else if (!d1.rollable && d2.rollable) {
                            int firstLanding = i + d1.getValue();
                            if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                checkers.addElement(new Checker(x, y, i));
                            }
                        }
                    }
                    i++;
                } while (true);
            } else {
                // The entry for slot 27 carries the screen position of slot 27's own rectangle.
                GameData.boardSheet.getCollisionRect(0, values, tray[27].position - 1);
                int x = values[0] + GameData.currentScreen;
                int y = values[1] + GameData.bottomMargin;
                boolean added = false;
                if (!d1.rollable && !d2.rollable) {
                    // From slot 27 a die value v lands on slot v - 1; with dice 6 and 1 the tests
                    // cover slots 5 and 0.
                    int firstLanding = d1.getValue() - 1;
                    int secondLanding = d2.getValue() - 1;
                    if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                        // The third argument 27 makes the chosen move start from slot 27 when
                        // processTurn reads it back as the level.
                        checkers.addElement(new Checker(x, y, 27));
                        added = true;
                    }
                    if (secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu) && !added) {
                        checkers.addElement(new Checker(x, y, 27));
                    }
                } else if (!d1.rollable && d2.rollable) {
                    // Only the first die is open, so only its entry slot is tested; the branch
                    // order differs from the point scan but covers the same two cases.
                    int firstLanding = d1.getValue() - 1;
                    if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                        checkers.addElement(new Checker(x, y, 27));
                    }
                } else if (d1.rollable && !d2.rollable) {
                    int firstLanding = d2.getValue() - 1;
                    if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                        checkers.addElement(new Checker(x, y, 27));
                    }
                }
            }
        }
    }

    /**
     * Plays one move for unequal dice in modes 2 and 3, trying stages in a fixed order: hits when
     * allowDirectMoves is set, plain moves onto slots isValidDestination accepts when
     * allowJumpMoves is set, hit-or-move tries when allowReverseMoves is set, then an
     * unconditional fallback. The first stage that moves makes later stages skip, and the end step
     * matches mode 1 with unequal dice.
     */
    private static void playOrderedMove() {
        Dice dice1 = BackgammonGame.getInstance().dice1;
        Dice dice2 = BackgammonGame.getInstance().dice2;
        Vector checkers = BackgammonGame.getInstance().getMoves();
        Player player2 = BackgammonGame.getInstance().player2;
        Point tray[] = GameAssets.instance.data.slots;
        if (!checkers.isEmpty()) {
            GameData.selectedPoint = chooseMoveIndex();
        }
        if (GameData.activeScene == player2 && !checkers.isEmpty()) {
            movePending = false;
            if (tray[27].count == 0) {
                Checker move = (Checker) checkers.elementAt(GameData.selectedPoint);
                int selected = move.level;
                if (tray[selected].count != 0 && GameData.activeScene == player2 && tray[selected].color == GameData.stateResult) {
                    if (!dice1.rollable && !dice2.rollable) {
                        // Set by the first stage that moves a checker; every later test checks it
                        // first, so at most one move happens per call.
                        boolean alreadyMoved = false;
                        int firstLanding = selected + dice1.getValue();
                        int secondLanding = selected + dice2.getValue();
                        // The landing for both dice together, so source 4 with dice 3 and 5 gives
                        // 12; it is tested before either single die in the direct and jump stages
                        // and after them in the reverse stage.
                        int combinedLanding = selected + dice1.getValue() + dice2.getValue();
                        // Direct stage: it moves only when moveToBar hits, so a landing without a
                        // lone checker of the other color leaves alreadyMoved false and the next
                        // test runs. A hit on the combined landing spends both dice at once.
                        if (!alreadyMoved && allowDirectMoves && combinedLanding < GameData.maxPoints && (tray[combinedLanding].count <= 1 || tray[combinedLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            // Assigning movePending records the hit for isBusy and also decides
                            // whether alreadyMoved is set; a false result leaves this stage having
                            // moved nothing.
                            if (movePending = moveToBar(selected, combinedLanding, dice1.getValue() + dice2.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                                BackgammonGame.getInstance().dice2.rollable = true;
                                alreadyMoved = true;
                            }
                        }
                        // The same larger-die-first order as mode 1, but only for hits.
                        if (!alreadyMoved && allowDirectMoves && firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                                alreadyMoved = true;
                            }
                        }
                        // The second die, tried after the combined and larger-first tests failed
                        // to hit.
                        if (!alreadyMoved && allowDirectMoves && secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, secondLanding, dice2.getValue())) {
                                BackgammonGame.getInstance().dice2.rollable = true;
                                alreadyMoved = true;
                            }
                        }
                        // Covers the first die when it is not the larger one.
                        if (!alreadyMoved && allowDirectMoves && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                                alreadyMoved = true;
                            }
                        }
                        // Jump stage: a plain transfer taken only when isValidDestination accepts
                        // the source and landing, so the landing already holds this side's
                        // checkers and no hit is possible. The combined landing spends both dice.
                        if (!alreadyMoved && allowJumpMoves && combinedLanding < GameData.maxPoints && (tray[combinedLanding].count <= 1 || tray[combinedLanding].color != GameData.stateMenu) && isValidDestination(selected, combinedLanding)) {
                            // The combined distance is passed as the value, which animateMove
                            // hands to ScoreUtil.transferStake.
                            animateMove(selected, combinedLanding, dice1.getValue() + dice2.getValue(), false, GameData.stateGameOver);
                            BackgammonGame.getInstance().setState(24);
                            tray[combinedLanding].checkers.addElement(tray[selected].checkers.lastElement());
                            tray[combinedLanding].count++;
                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                            tray[selected].count--;
                            ((BoardView) tray[combinedLanding].checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice1.rollable = true;
                            BackgammonGame.getInstance().dice2.rollable = true;
                            alreadyMoved = true;
                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                tray[combinedLanding].color = GameData.stateResult;
                            }
                        }
                        if (!alreadyMoved && allowJumpMoves && firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu) && isValidDestination(selected, firstLanding)) {
                            animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                            BackgammonGame.getInstance().setState(24);
                            tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                            tray[firstLanding].count++;
                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                            tray[selected].count--;
                            ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                            // Only the first die is spent; the second stays open for the next
                            // call.
                            BackgammonGame.getInstance().dice1.rollable = true;
                            alreadyMoved = true;
                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                tray[firstLanding].color = GameData.stateResult;
                            }
                        }
                        // Example: source 2 with dice 1 and 6, where isValidDestination rejects
                        // the combined landing 9 but accepts slot 8, which already holds this
                        // side's checkers; the checker moves to slot 8 with the second die.
                        if (!alreadyMoved && allowJumpMoves && secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu) && isValidDestination(selected, secondLanding)) {
                            animateMove(selected, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                            BackgammonGame.getInstance().setState(24);
                            tray[secondLanding].checkers.addElement(tray[selected].checkers.lastElement());
                            tray[secondLanding].count++;
                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                            tray[selected].count--;
                            ((BoardView) tray[secondLanding].checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice2.rollable = true;
                            alreadyMoved = true;
                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                tray[secondLanding].color = GameData.stateResult;
                            }
                        }
                        if (!alreadyMoved && allowJumpMoves && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu) && isValidDestination(selected, firstLanding)) {
                            animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                            BackgammonGame.getInstance().setState(24);
                            tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                            tray[firstLanding].count++;
                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                            tray[selected].count--;
                            ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice1.rollable = true;
                            alreadyMoved = true;
                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                tray[firstLanding].color = GameData.stateResult;
                            }
                        }
                        // Reverse stage: mode 1's order again, but each test marks alreadyMoved
                        // once entered, whether the move hit through moveToBar or went through the
                        // plain transfer.
                        if (!alreadyMoved && allowReverseMoves && firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            // A hit in this stage spends the die just as the plain move below
                            // does.
                            if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                            } else {
                                animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[firstLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                BackgammonGame.getInstance().dice1.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[firstLanding].color = GameData.stateResult;
                                }
                            }
                            // Set after either path, so the remaining tests and the fallback are
                            // skipped.
                            alreadyMoved = true;
                        }
                        if (!alreadyMoved && allowReverseMoves && secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, secondLanding, dice2.getValue())) {
                                BackgammonGame.getInstance().dice2.rollable = true;
                            } else {
                                animateMove(selected, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[secondLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[secondLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[secondLanding].checkers.lastElement()).active = false;
                                BackgammonGame.getInstance().dice2.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[secondLanding].color = GameData.stateResult;
                                }
                            }
                            alreadyMoved = true;
                        }
                        if (!alreadyMoved && allowReverseMoves && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                            } else {
                                animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[firstLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                BackgammonGame.getInstance().dice1.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[firstLanding].color = GameData.stateResult;
                                }
                            }
                            alreadyMoved = true;
                        }
                        // In this stage the combined landing comes last, after both single dice; a
                        // move here spends both dice.
                        if (!alreadyMoved && allowReverseMoves && combinedLanding < GameData.maxPoints && (tray[combinedLanding].count <= 1 || tray[combinedLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, combinedLanding, dice1.getValue() + dice2.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                                BackgammonGame.getInstance().dice2.rollable = true;
                            } else {
                                animateMove(selected, combinedLanding, dice1.getValue() + dice2.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[combinedLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[combinedLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[combinedLanding].checkers.lastElement()).active = false;
                                // A combined move spends both dice, so the end step resets them
                                // and calls setCounter(20).
                                BackgammonGame.getInstance().dice1.rollable = true;
                                BackgammonGame.getInstance().dice2.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[combinedLanding].color = GameData.stateResult;
                                }
                            }
                            alreadyMoved = true;
                        }
                        // Fallback when no enabled stage moved: the combined landing first, then
                        // mode 1's larger-die-first order, by hit or plain move. If every landing
                        // is blocked nothing moves and no die is spent.
                        if (!alreadyMoved) {
                            if (combinedLanding < GameData.maxPoints && (tray[combinedLanding].count <= 1 || tray[combinedLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(selected, combinedLanding, dice1.getValue() + dice2.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                } else {
                                    animateMove(selected, combinedLanding, dice1.getValue() + dice2.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[combinedLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                    tray[combinedLanding].count++;
                                    tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                    tray[selected].count--;
                                    ((BoardView) tray[combinedLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[combinedLanding].color = GameData.stateResult;
                                    }
                                }
                            } else if (firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                } else {
                                    animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                    tray[firstLanding].count++;
                                    tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                    tray[selected].count--;
                                    ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            } else if (secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(selected, secondLanding, dice2.getValue())) {
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                } else {
                                    animateMove(selected, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[secondLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                    tray[secondLanding].count++;
                                    tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                    tray[selected].count--;
                                    ((BoardView) tray[secondLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[secondLanding].color = GameData.stateResult;
                                    }
                                }
                            } else if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                } else {
                                    animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                    tray[firstLanding].count++;
                                    tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                    tray[selected].count--;
                                    ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            }
                        }
                    } else if (!dice2.rollable && dice1.rollable) {
                        // Only the second die is open, so the stages are skipped and the move
                        // follows mode 1's single-die rule.
                        int firstLanding = selected + dice2.getValue();
                        if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, firstLanding, dice2.getValue())) {
                                BackgammonGame.getInstance().dice2.rollable = true;
                            } else {
                                animateMove(selected, firstLanding, dice2.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[firstLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                BackgammonGame.getInstance().dice2.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[firstLanding].color = GameData.stateResult;
                                }
                            }
                        }
                    } else if (!dice1.rollable && dice2.rollable) {
                        // Likewise for the first die alone.
                        int firstLanding = selected + dice1.getValue();
                        if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                            } else {
                                animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[firstLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                BackgammonGame.getInstance().dice1.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[firstLanding].color = GameData.stateResult;
                                }
                            }
                        }
                    }
                }
            } else if (!dice1.rollable && !dice2.rollable) {
                // Entry from slot 27 ignores the allow flags and the combined landing; only single
                // die values v enter, on slot v - 1.
                int firstLanding = dice1.getValue() - 1;
                int secondLanding = dice2.getValue() - 1;
                if (firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                    movePending = false;
                    if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                        BackgammonGame.getInstance().dice1.rollable = true;
                    } else {
                        animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                        BackgammonGame.getInstance().setState(24);
                        tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                        tray[firstLanding].count++;
                        tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                        tray[27].count--;
                        ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                        BackgammonGame.getInstance().dice1.rollable = true;
                        if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                            tray[firstLanding].color = GameData.stateResult;
                        }
                    }
                } else if (secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu)) {
                    movePending = false;
                    // Larger die first applies to entering as well: dice 1 and 6 give entry slots
                    // 0 and 5, so slot 5 is tried here with the second die.
                    if (movePending = moveToBar(27, secondLanding, dice2.getValue())) {
                        BackgammonGame.getInstance().dice2.rollable = true;
                    } else {
                        animateMove(27, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                        BackgammonGame.getInstance().setState(24);
                        tray[secondLanding].checkers.addElement(tray[27].checkers.lastElement());
                        tray[secondLanding].count++;
                        tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                        tray[27].count--;
                        ((BoardView) tray[secondLanding].checkers.lastElement()).active = false;
                        BackgammonGame.getInstance().dice2.rollable = true;
                        if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                            tray[secondLanding].color = GameData.stateResult;
                        }
                    }
                } else if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                    movePending = false;
                    if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                        BackgammonGame.getInstance().dice1.rollable = true;
                    } else {
                        animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                        BackgammonGame.getInstance().setState(24);
                        tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                        tray[firstLanding].count++;
                        tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                        tray[27].count--;
                        ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                        BackgammonGame.getInstance().dice1.rollable = true;
                        if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                            tray[firstLanding].color = GameData.stateResult;
                        }
                    }
                }
            } else if (!dice2.rollable && dice1.rollable) {
                int firstLanding = dice2.getValue() - 1;
                if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                    movePending = false;
                    if (movePending = moveToBar(27, firstLanding, dice2.getValue())) {
                        BackgammonGame.getInstance().dice2.rollable = true;
                    } else {
                        animateMove(27, firstLanding, dice2.getValue(), false, GameData.stateGameOver);
                        BackgammonGame.getInstance().setState(24);
                        tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                        tray[firstLanding].count++;
                        tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                        tray[27].count--;
                        ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                        BackgammonGame.getInstance().dice2.rollable = true;
                        if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                            tray[firstLanding].color = GameData.stateResult;
                        }
                    }
                }
            } else if (!dice1.rollable && dice2.rollable) {
                int firstLanding = dice1.getValue() - 1;
                if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                    movePending = false;
                    if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                        BackgammonGame.getInstance().dice1.rollable = true;
                    } else {
                        animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                        BackgammonGame.getInstance().setState(24);
                        tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                        tray[firstLanding].count++;
                        tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                        tray[27].count--;
                        ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                        BackgammonGame.getInstance().dice1.rollable = true;
                        if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                            tray[firstLanding].color = GameData.stateResult;
                        }
                    }
                }
            }
        }
        // The same end step as mode 1 with unequal dice.
        if (BackgammonGame.getInstance().dice1.rollable && BackgammonGame.getInstance().dice2.rollable) {
            BackgammonGame.getInstance().dice2.rolled = false;
            BackgammonGame.getInstance().dice1.rolled = false;
            BackgammonGame.getInstance().dice2.rollable = false;
            BackgammonGame.getInstance().dice1.rollable = false;
            GameData.startingChips = 5;
            BackgammonGame.getInstance().setCounter(20);
        } else if (!BackgammonGame.getInstance().dice1.rollable || !BackgammonGame.getInstance().dice2.rollable) {
            BackgammonGame.getInstance().setCounter(25);
        }
    }

    /**
     * Doubles counterpart of playOrderedMove for modes 2 and 3: the selection and every stage are
     * the same, but the end step lets the pair of dice be spent twice through GameData.isFbLiked,
     * as mode 1 does for doubles.
     */
    private static void playAlternateMove() {
        Dice dice1 = BackgammonGame.getInstance().dice1;
        Dice dice2 = BackgammonGame.getInstance().dice2;
        // Reads the same move list and board as playOrderedMove; processTurn calls this only after
        // finding both dice equal.
        Vector checkers = BackgammonGame.getInstance().getMoves();
        Player player2 = BackgammonGame.getInstance().player2;
        Point tray[] = GameAssets.instance.data.slots;
        if (!checkers.isEmpty()) {
            GameData.selectedPoint = chooseMoveIndex();
        }
        if (GameData.activeScene == player2 && !checkers.isEmpty()) {
            movePending = false;
            if (tray[27].count == 0) {
                Checker move = (Checker) checkers.elementAt(GameData.selectedPoint);
                int selected = move.level;
                if (tray[selected].count != 0 && GameData.activeScene == player2 && tray[selected].color == GameData.stateResult) {
                    if (!dice1.rollable && !dice2.rollable) {
                        boolean alreadyMoved = false;
                        int firstLanding = selected + dice1.getValue();
                        int secondLanding = selected + dice2.getValue();
                        // With doubles of 3 from slot 5, firstLanding and secondLanding are both 8
                        // and combinedLanding is 11; because the two single landings are equal,
                        // each larger-first test below is false and the second die is tried before
                        // the first.
                        int combinedLanding = selected + dice1.getValue() + dice2.getValue();
                        // A combined hit spends both values of the pair in one call.
                        if (!alreadyMoved && allowDirectMoves && combinedLanding < GameData.maxPoints && (tray[combinedLanding].count <= 1 || tray[combinedLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, combinedLanding, dice1.getValue() + dice2.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                                BackgammonGame.getInstance().dice2.rollable = true;
                                alreadyMoved = true;
                            }
                        }
                        if (!alreadyMoved && allowDirectMoves && firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                                alreadyMoved = true;
                            }
                        }
                        if (!alreadyMoved && allowDirectMoves && secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            // A hit with the second die of the pair leaves the first open for the
                            // next call.
                            if (movePending = moveToBar(selected, secondLanding, dice2.getValue())) {
                                BackgammonGame.getInstance().dice2.rollable = true;
                                alreadyMoved = true;
                            }
                        }
                        if (!alreadyMoved && allowDirectMoves && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                                alreadyMoved = true;
                            }
                        }
                        // A combined jump likewise spends both values, so with doubles one call
                        // can play two of the four moves.
                        if (!alreadyMoved && allowJumpMoves && combinedLanding < GameData.maxPoints && (tray[combinedLanding].count <= 1 || tray[combinedLanding].color != GameData.stateMenu) && isValidDestination(selected, combinedLanding)) {
                            animateMove(selected, combinedLanding, dice1.getValue() + dice2.getValue(), false, GameData.stateGameOver);
                            BackgammonGame.getInstance().setState(24);
                            tray[combinedLanding].checkers.addElement(tray[selected].checkers.lastElement());
                            tray[combinedLanding].count++;
                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                            tray[selected].count--;
                            ((BoardView) tray[combinedLanding].checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice1.rollable = true;
                            BackgammonGame.getInstance().dice2.rollable = true;
                            alreadyMoved = true;
                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                tray[combinedLanding].color = GameData.stateResult;
                            }
                        }
                        if (!alreadyMoved && allowJumpMoves && firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu) && isValidDestination(selected, firstLanding)) {
                            animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                            BackgammonGame.getInstance().setState(24);
                            tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                            tray[firstLanding].count++;
                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                            tray[selected].count--;
                            ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice1.rollable = true;
                            alreadyMoved = true;
                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                tray[firstLanding].color = GameData.stateResult;
                            }
                        }
                        if (!alreadyMoved && allowJumpMoves && secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu) && isValidDestination(selected, secondLanding)) {
                            animateMove(selected, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                            BackgammonGame.getInstance().setState(24);
                            tray[secondLanding].checkers.addElement(tray[selected].checkers.lastElement());
                            tray[secondLanding].count++;
                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                            tray[selected].count--;
                            ((BoardView) tray[secondLanding].checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice2.rollable = true;
                            alreadyMoved = true;
                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                tray[secondLanding].color = GameData.stateResult;
                            }
                        }
                        if (!alreadyMoved && allowJumpMoves && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu) && isValidDestination(selected, firstLanding)) {
                            animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                            BackgammonGame.getInstance().setState(24);
                            tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                            tray[firstLanding].count++;
                            tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                            tray[selected].count--;
                            ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                            BackgammonGame.getInstance().dice1.rollable = true;
                            alreadyMoved = true;
                            if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                tray[firstLanding].color = GameData.stateResult;
                            }
                        }
                        if (!alreadyMoved && allowReverseMoves && firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                            } else {
                                animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[firstLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                BackgammonGame.getInstance().dice1.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[firstLanding].color = GameData.stateResult;
                                }
                            }
                            alreadyMoved = true;
                        }
                        if (!alreadyMoved && allowReverseMoves && secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, secondLanding, dice2.getValue())) {
                                BackgammonGame.getInstance().dice2.rollable = true;
                            } else {
                                animateMove(selected, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[secondLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[secondLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[secondLanding].checkers.lastElement()).active = false;
                                BackgammonGame.getInstance().dice2.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[secondLanding].color = GameData.stateResult;
                                }
                            }
                            alreadyMoved = true;
                        }
                        if (!alreadyMoved && allowReverseMoves && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                            } else {
                                animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[firstLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                BackgammonGame.getInstance().dice1.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[firstLanding].color = GameData.stateResult;
                                }
                            }
                            alreadyMoved = true;
                        }
                        // The combined landing comes last in the reverse stage, as in
                        // playOrderedMove.
                        if (!alreadyMoved && allowReverseMoves && combinedLanding < GameData.maxPoints && (tray[combinedLanding].count <= 1 || tray[combinedLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, combinedLanding, dice1.getValue() + dice2.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                                BackgammonGame.getInstance().dice2.rollable = true;
                            } else {
                                animateMove(selected, combinedLanding, dice1.getValue() + dice2.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[combinedLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[combinedLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[combinedLanding].checkers.lastElement()).active = false;
                                BackgammonGame.getInstance().dice1.rollable = true;
                                BackgammonGame.getInstance().dice2.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[combinedLanding].color = GameData.stateResult;
                                }
                            }
                            alreadyMoved = true;
                        }
                        // Fallback when no enabled stage moved, in the same order as
                        // playOrderedMove.
                        if (!alreadyMoved) {
                            if (combinedLanding < GameData.maxPoints && (tray[combinedLanding].count <= 1 || tray[combinedLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                // A combined move spends both values; the end step then decides
                                // through the flag whether the pair may be played again.
                                if (movePending = moveToBar(selected, combinedLanding, dice1.getValue() + dice2.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                } else {
                                    animateMove(selected, combinedLanding, dice1.getValue() + dice2.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[combinedLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                    tray[combinedLanding].count++;
                                    tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                    tray[selected].count--;
                                    ((BoardView) tray[combinedLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[combinedLanding].color = GameData.stateResult;
                                    }
                                }
                            } else if (firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                } else {
                                    animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                    tray[firstLanding].count++;
                                    tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                    tray[selected].count--;
                                    ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            } else if (secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(selected, secondLanding, dice2.getValue())) {
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                } else {
                                    animateMove(selected, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[secondLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                    tray[secondLanding].count++;
                                    tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                    tray[selected].count--;
                                    ((BoardView) tray[secondLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice2.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[secondLanding].color = GameData.stateResult;
                                    }
                                }
                            } else if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                                movePending = false;
                                if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                } else {
                                    animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                    BackgammonGame.getInstance().setState(24);
                                    tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                    tray[firstLanding].count++;
                                    tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                    tray[selected].count--;
                                    ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                    BackgammonGame.getInstance().dice1.rollable = true;
                                    if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                        tray[firstLanding].color = GameData.stateResult;
                                    }
                                }
                            }
                        }
                    } else if (!dice2.rollable && dice1.rollable) {
                        // Only the second die of the pair is open.
                        int firstLanding = selected + dice2.getValue();
                        if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, firstLanding, dice2.getValue())) {
                                BackgammonGame.getInstance().dice2.rollable = true;
                            } else {
                                animateMove(selected, firstLanding, dice2.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[firstLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                BackgammonGame.getInstance().dice2.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[firstLanding].color = GameData.stateResult;
                                }
                            }
                        }
                    } else if (!dice1.rollable && dice2.rollable) {
                        // The usual second step of a doubles pair: the first die remains after the
                        // second was spent.
                        int firstLanding = selected + dice1.getValue();
                        if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                            movePending = false;
                            if (movePending = moveToBar(selected, firstLanding, dice1.getValue())) {
                                BackgammonGame.getInstance().dice1.rollable = true;
                            } else {
                                animateMove(selected, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                                BackgammonGame.getInstance().setState(24);
                                tray[firstLanding].checkers.addElement(tray[selected].checkers.lastElement());
                                tray[firstLanding].count++;
                                tray[selected].checkers.removeElement(tray[selected].checkers.lastElement());
                                tray[selected].count--;
                                ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                                BackgammonGame.getInstance().dice1.rollable = true;
                                if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                                    tray[firstLanding].color = GameData.stateResult;
                                }
                            }
                        }
                    }
                }
            } else if (!dice1.rollable && !dice2.rollable) {
                // Entering with doubles behaves as in mode 1: both die values name the same slot.
                int firstLanding = dice1.getValue() - 1;
                int secondLanding = dice2.getValue() - 1;
                if (firstLanding > secondLanding && firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                    movePending = false;
                    if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                        BackgammonGame.getInstance().dice1.rollable = true;
                    } else {
                        animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                        BackgammonGame.getInstance().setState(24);
                        tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                        tray[firstLanding].count++;
                        tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                        tray[27].count--;
                        ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                        BackgammonGame.getInstance().dice1.rollable = true;
                        if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                            tray[firstLanding].color = GameData.stateResult;
                        }
                    }
                } else if (secondLanding < GameData.maxPoints && (tray[secondLanding].count <= 1 || tray[secondLanding].color != GameData.stateMenu)) {
                    movePending = false;
                    // A hit on entry during doubles spends the second die, as for points.
                    if (movePending = moveToBar(27, secondLanding, dice2.getValue())) {
                        BackgammonGame.getInstance().dice2.rollable = true;
                    } else {
                        animateMove(27, secondLanding, dice2.getValue(), false, GameData.stateGameOver);
                        BackgammonGame.getInstance().setState(24);
                        tray[secondLanding].checkers.addElement(tray[27].checkers.lastElement());
                        tray[secondLanding].count++;
                        tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                        tray[27].count--;
                        ((BoardView) tray[secondLanding].checkers.lastElement()).active = false;
                        BackgammonGame.getInstance().dice2.rollable = true;
                        if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                            tray[secondLanding].color = GameData.stateResult;
                        }
                    }
                } else if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                    movePending = false;
                    if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                        BackgammonGame.getInstance().dice1.rollable = true;
                    } else {
                        animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                        BackgammonGame.getInstance().setState(24);
                        tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                        tray[firstLanding].count++;
                        tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                        tray[27].count--;
                        ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                        BackgammonGame.getInstance().dice1.rollable = true;
                        if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                            tray[firstLanding].color = GameData.stateResult;
                        }
                    }
                }
            } else if (!dice2.rollable && dice1.rollable) {
                int firstLanding = dice2.getValue() - 1;
                if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                    movePending = false;
                    if (movePending = moveToBar(27, firstLanding, dice2.getValue())) {
                        BackgammonGame.getInstance().dice2.rollable = true;
                    } else {
                        animateMove(27, firstLanding, dice2.getValue(), false, GameData.stateGameOver);
                        BackgammonGame.getInstance().setState(24);
                        tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                        tray[firstLanding].count++;
                        tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                        tray[27].count--;
                        ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                        BackgammonGame.getInstance().dice2.rollable = true;
                        if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                            tray[firstLanding].color = GameData.stateResult;
                        }
                    }
                }
            } else if (!dice1.rollable && dice2.rollable) {
                int firstLanding = dice1.getValue() - 1;
                if (firstLanding < GameData.maxPoints && (tray[firstLanding].count <= 1 || tray[firstLanding].color != GameData.stateMenu)) {
                    movePending = false;
                    if (movePending = moveToBar(27, firstLanding, dice1.getValue())) {
                        BackgammonGame.getInstance().dice1.rollable = true;
                    } else {
                        animateMove(27, firstLanding, dice1.getValue(), false, GameData.stateGameOver);
                        BackgammonGame.getInstance().setState(24);
                        tray[firstLanding].checkers.addElement(tray[27].checkers.lastElement());
                        tray[firstLanding].count++;
                        tray[27].checkers.removeElement(tray[27].checkers.lastElement());
                        tray[27].count--;
                        ((BoardView) tray[firstLanding].checkers.lastElement()).active = false;
                        BackgammonGame.getInstance().dice1.rollable = true;
                        if (GameData.activeScene == BackgammonGame.getInstance().player2) {
                            tray[firstLanding].color = GameData.stateResult;
                        }
                    }
                }
            }
        }
        // The same doubles end step as mode 1.
        if (BackgammonGame.getInstance().dice1.rollable && BackgammonGame.getInstance().dice2.rollable) {
            if (!GameData.isFbLiked) {
                // Only rollable is cleared here, not rolled, unlike the full reset below.
                BackgammonGame.getInstance().dice2.rollable = false;
                BackgammonGame.getInstance().dice1.rollable = false;
                BackgammonGame.getInstance().setCounter(25);
                // After this, the next time both dice are spent takes the full-reset branch.
                GameData.isFbLiked = true;
            } else if (GameData.isFbLiked) {
                // Second pair done: the dice are reset and GameData.startingChips set to 5, as for
                // unequal dice.
                BackgammonGame.getInstance().dice2.rolled = false;
                BackgammonGame.getInstance().dice1.rolled = false;
                BackgammonGame.getInstance().dice2.rollable = false;
                BackgammonGame.getInstance().dice1.rollable = false;
                GameData.startingChips = 5;
                BackgammonGame.getInstance().setCounter(20);
            }
        } else if (!BackgammonGame.getInstance().dice1.rollable || !BackgammonGame.getInstance().dice2.rollable) {
            BackgammonGame.getInstance().setCounter(25);
        }
    }

    /**
     * Primes the LineWalker that drawBoard follows and reports the move to
     * ScoreUtil.transferStake. It must run before the caller changes the checker lists, because it
     * reads the top checker of the source as the start and the current top of the landing as the
     * end.
     */
    public static void animateMove(int currPoint, int toPoint, int value, boolean barToHome, int state) {
        // The coin frame drawBoard draws; every call in this class passes GameData.stateGameOver.
        pieceType = state;
        // A hit passes barToHome true, and only moveToBar does; the value is reported with 24 -
        // toPoint, so a hit on slot 10 passes 14.
        if (barToHome) {
            ScoreUtil.transferStake(value, barToHome, 24 - toPoint);
        } else if (toPoint == 25) {
            switch (currPoint) {
                case 18:
                    ScoreUtil.transferStake(6, false, 0);
                    break;

                case 19:
                    ScoreUtil.transferStake(5, false, 0);
                    break;

                case 20:
                    ScoreUtil.transferStake(4, false, 0);
                    break;

                case 21:
                    ScoreUtil.transferStake(3, false, 0);
                    break;

                case 22:
                    ScoreUtil.transferStake(2, false, 0);
                    break;

                case 23:
                    ScoreUtil.transferStake(1, false, 0);
                    break;
            }
        } else {
            // A plain move reports the die distance with 0 as the third argument.
            ScoreUtil.transferStake(value, barToHome, 0);
        }
        // The only place the private selectedPoint changes; getSelectedPoint returns this landing
        // slot, which is unrelated to GameData.selectedPoint.
        selectedPoint = toPoint;
        Point tray[] = GameAssets.instance.data.slots;
        int curr_x = 0;
        // An empty source leaves the start coordinates at 0.
        if (!tray[currPoint].checkers.isEmpty()) {
            curr_x = ((BoardView) tray[currPoint].checkers.lastElement()).x;
        }
        int curr_y = 0;
        // The start is shifted by GameData.lastTouchX from the top checker's y: added for slots
        // below 12 and subtracted for the others, so the two groups of slots are offset in
        // opposite vertical directions.
        if (currPoint < 12) {
            if (!tray[currPoint].checkers.isEmpty()) {
                curr_y = ((BoardView) tray[currPoint].checkers.lastElement()).y + GameData.lastTouchX;
            }
        } else if (!tray[currPoint].checkers.isEmpty()) {
            curr_y = ((BoardView) tray[currPoint].checkers.lastElement()).y - GameData.lastTouchX;
        }
        int top_x = 0;
        int top_y = 0;
        // The landing position is the current top checker's coordinates when the slot is occupied,
        // otherwise a spot computed from the slot's collision rectangle.
        if (toPoint < 12) {
            if (!tray[toPoint].checkers.isEmpty()) {
                top_x = ((BoardView) tray[toPoint].checkers.lastElement()).x;
                top_y = ((BoardView) tray[toPoint].checkers.lastElement()).y;
            }
            if (tray[toPoint].checkers.isEmpty()) {
                // The rectangle is written into the shared GameData.pieceCounts array, overwriting
                // what it held, and read as x, y, width and height; unlike collectLegalMoves, the
                // sheet is indexed by the slot number itself.
                GameData.boardSheet.getCollisionRect(0, GameData.pieceCounts, toPoint);
                // Centres a coin frame on the rectangle: with x 100, width 40 and frame width 20
                // the result is GameData.currentScreen + 110.
                top_x = GameData.currentScreen + (GameData.pieceCounts[0] + (GameData.pieceCounts[2] >> 1)) - (GameData.coinSheet.getFrameWidth(GameData.stateMenu) >> 1);
                // Slots below 12 put the coin against the rectangle's lower edge at y + height -
                // frame height, so y 50, height 80 and frame height 20 give GameData.bottomMargin
                // + 110.
                top_y = GameData.bottomMargin + GameData.pieceCounts[1] + GameData.pieceCounts[3] - GameData.coinSheet.getFrameHeight(GameData.stateMenu);
            }
        } else {
            if (!tray[toPoint].checkers.isEmpty()) {
                top_x = ((BoardView) tray[toPoint].checkers.lastElement()).x;
                top_y = ((BoardView) tray[toPoint].checkers.lastElement()).y;
            }
            if (tray[toPoint].checkers.isEmpty()) {
                GameData.boardSheet.getCollisionRect(0, GameData.pieceCounts, toPoint);
                top_x = GameData.currentScreen + (GameData.pieceCounts[0] + (GameData.pieceCounts[2] >> 1)) - (GameData.coinSheet.getFrameWidth(GameData.stateMenu) >> 1);
                // Slots 12 and above place the coin at the rectangle's top edge instead.
                top_y = GameData.bottomMargin + GameData.pieceCounts[1];
            }
        }
        // Starts the walk from the source position to the landing position; drawBoard reads the
        // walker's coordinates each frame.
        renderer.init(curr_x, curr_y, top_x, top_y);
    }

    /**
     * Draws the moving coin with the frame stored by animateMove at the walker's current
     * coordinates, then calls update with GameData.pointSize; because the position is read before
     * update, each call draws the position the walker held when the call began.
     */
    public static void drawBoard(Graphics g) {
        int pixels = renderer.getX();
        int frames = renderer.getY();
        GameData.coinSheet.drawFrame(g, pieceType, pixels, frames, 0);
        renderer.update(GameData.pointSize);
    }

    /**
     * Returns the landing slot of the last animateMove call, or -1 before any call.
     */
    public static int getSelectedPoint() {
        return selectedPoint;
    }

    /**
     * Returns the single shared walker that animateMove re-initialises for each move.
     */
    public static LineWalker getRenderer() {
        return renderer;
    }

    /**
     * Returns an index into the move list. Callers only invoke this when the list is not empty.
     * Each mode first activates SoundServer with 2 if it is not already active.
     */
    private static int chooseMoveIndex() {
        // size is only used by mode 1; modes 2 and 3 read the list again.
        Vector options = BackgammonGame.getInstance().getMoves();
        int size = options.size();
        int index = 0;
        // The mode set by setMode decides the strategy here as well as in processTurn.
        switch (mode) {
            case 1:
                if (!SoundServer.getInstance().isSoundOff()) {
                    SoundServer.getInstance().playSound(2);
                }
                // The value from Util.getRandomNumber(0, size) is used directly as a list index.
                index = Util.getRandomNumber(0, size);
                return index;

            // Mode 2 prefers moves whose landing holds a lone checker of the other color, and
            // among those prefers source slots below 18.
            case 2:
                int upperBound = 0;
                if (!SoundServer.getInstance().isSoundOff()) {
                    SoundServer.getInstance().playSound(2);
                }
                Vector checkers = BackgammonGame.getInstance().getMoves();
                // Holds move-list indices as decimal strings, index 3 as "3", which
                // Integer.parseInt turns back into indices when one is chosen.
                Vector doubles = new Vector();
                Point tray[] = GameAssets.instance.data.slots;
                int j = checkers.size();
                int firstBlankPoint = 0;
                int personal_counters = 0;
                Dice firstDice = BackgammonGame.getInstance().dice1;
                Dice secondDice = BackgammonGame.getInstance().dice2;
                doubles.removeAllElements();
                for (personal_counters = 0; personal_counters < j; personal_counters++) {
                    firstBlankPoint = 0;
                    Checker move = (Checker) checkers.elementAt(personal_counters);
                    int selected = move.level;
                    // The slot 27 test is the same for every entry, so while slot 27 holds
                    // checkers each entry is judged by the entry slots instead of its own source.
                    if (tray[27].count == 0) {
                        if (!firstDice.rollable && !secondDice.rollable) {
                            // The combined landing is checked first, then the single landings; the
                            // else-if chain adds each entry at most once, and the paired tests on
                            // which die is larger cover every ordering. Example: source 4 with
                            // dice 2 and 5 tests slot 11, then 9 with the second die, then 6.
                            if (isBlotAt(selected, selected + firstDice.getValue() + secondDice.getValue())) {
                                doubles.addElement((new StringBuffer()).append("").append(personal_counters).toString());
                            } else if (isBlotAt(selected, selected + firstDice.getValue()) && firstDice.getValue() >= secondDice.getValue()) {
                                doubles.addElement((new StringBuffer()).append("").append(personal_counters).toString());
                            } else if (isBlotAt(selected, selected + secondDice.getValue()) && firstDice.getValue() >= secondDice.getValue()) {
                                doubles.addElement((new StringBuffer()).append("").append(personal_counters).toString());
                            } else if (isBlotAt(selected, selected + secondDice.getValue()) && firstDice.getValue() < secondDice.getValue()) {
                                doubles.addElement((new StringBuffer()).append("").append(personal_counters).toString());
                            } else if (isBlotAt(selected, selected + firstDice.getValue()) && firstDice.getValue() < secondDice.getValue()) {
                                doubles.addElement((new StringBuffer()).append("").append(personal_counters).toString());
                            }
                        } else if (!firstDice.rollable && secondDice.rollable) {
                            if (isBlotAt(selected, selected + firstDice.getValue())) {
                                doubles.addElement((new StringBuffer()).append("").append(personal_counters).toString());
                            }
                        } else if (firstDice.rollable && !secondDice.rollable && isBlotAt(selected, selected + secondDice.getValue())) {
                            doubles.addElement((new StringBuffer()).append("").append(personal_counters).toString());
                        }
                    } else if (!firstDice.rollable && !secondDice.rollable) {
                        // Entering: only the larger die's entry slot is tested, so dice 6 and 2
                        // test slot 5 only.
                        if (isBlotAt(27, firstDice.getValue() - 1) && firstDice.getValue() >= secondDice.getValue()) {
                            doubles.addElement((new StringBuffer()).append("").append(personal_counters).toString());
                        } else if (isBlotAt(27, secondDice.getValue() - 1) && firstDice.getValue() < secondDice.getValue()) {
                            doubles.addElement((new StringBuffer()).append("").append(personal_counters).toString());
                        }
                    } else if (!firstDice.rollable && secondDice.rollable) {
                        if (isBlotAt(27, firstDice.getValue() - 1)) {
                            doubles.addElement((new StringBuffer()).append("").append(personal_counters).toString());
                        }
                    } else if (firstDice.rollable && !secondDice.rollable && isBlotAt(27, secondDice.getValue() - 1)) {
                        doubles.addElement((new StringBuffer()).append("").append(personal_counters).toString());
                    }
                }

                // When any entry hits, allowDirectMoves is switched on so the play methods try
                // hits first.
                if (!doubles.isEmpty()) {
                    allowDirectMoves = true;
                    upperBound = doubles.size();
                    Vector temp_2 = new Vector();
                    for (int idx = 0; idx < upperBound; idx++) {
                        // Each stored string is parsed back to its move index to look up that
                        // Checker's source slot.
                        Checker temp_obj = (Checker) checkers.elementAt(Integer.parseInt(doubles.elementAt(idx).toString()));
                        int point = temp_obj.level;
                        // Entries whose source slot is below 18 are preferred; if none qualifies,
                        // the whole hit list is used.
                        if (point < 18) {
                            temp_2.addElement(doubles.elementAt(idx).toString());
                        }
                    }

                    if (!temp_2.isEmpty()) {
                        upperBound = temp_2.size();
                    }
                    // The random position indexes the preferred list when it has entries,
                    // otherwise the hit list, since upperBound was set to that list's size.
                    firstBlankPoint = Util.getRandomNumber(0, upperBound);
                    if (!temp_2.isEmpty()) {
                        index = Integer.parseInt(temp_2.elementAt(firstBlankPoint).toString());
                    } else {
                        index = Integer.parseInt(doubles.elementAt(firstBlankPoint).toString());
                    }
                } else if (doubles.isEmpty()) {
                    // No hits: allowDirectMoves is switched off and any entry with a source below
                    // 18 may be chosen.
                    allowDirectMoves = false;
                    Vector temp_2 = new Vector();
                    for (int idx = 0; idx < j; idx++) {
                        Checker temp_obj = (Checker) checkers.elementAt(idx);
                        int point = temp_obj.level;
                        if (point < 18) {
                            temp_2.addElement((new StringBuffer()).append("").append(idx).toString());
                        }
                    }

                    if (!temp_2.isEmpty()) {
                        j = temp_2.size();
                    }
                    // j is the size of the list the position is drawn from: the preferred list
                    // when it has entries, otherwise the whole move list.
                    firstBlankPoint = Util.getRandomNumber(0, j);
                    if (!temp_2.isEmpty()) {
                        index = Integer.parseInt(temp_2.elementAt(firstBlankPoint).toString());
                    } else {
                        // When every entry's source is 18 or higher, the random value is used as
                        // the move index itself.
                        index = firstBlankPoint;
                    }
                }
                return index;

            // Mode 3 hands the choice to chooseBestMoveIndex, which also sets the allow flags.
            case 3:
                if (!SoundServer.getInstance().isSoundOff()) {
                    SoundServer.getInstance().playSound(2);
                }
                index = chooseBestMoveIndex();
                return index;
        }
        // Modes other than 1, 2 and 3 choose entry 0.
        return index;
    }

    /**
     * True only after the latest move attempt hit a checker through moveToBar; each play step with
     * moves to make clears it first.
     */
    public static boolean isBusy() {
        return movePending;
    }

    /**
     * Mode 3 chooser: tries four rankings in turn and returns a random index from the first that
     * has entries, namely moves passing canReachPoint, then moves that hit on a landing below 18
     * (isHomeBlot), then moves isValidDestination accepts, then any move. Each ranking reached
     * sets the allow flag for its style, and flags of rankings not reached keep their earlier
     * values.
     */
    private static int chooseBestMoveIndex() {
        Vector singles = new Vector();
        Vector doubles = new Vector();
        Vector blotJumps = new Vector();
        // The returned index refers to this list, the one collectLegalMoves built.
        Vector moves = BackgammonGame.getInstance().getMoves();
        Point tray[] = GameAssets.instance.data.slots;
        int j = moves.size();
        int index = 0;
        Dice firstDice = BackgammonGame.getInstance().dice1;
        Dice secondDice = BackgammonGame.getInstance().dice2;
        doubles.removeAllElements();
        blotJumps.removeAllElements();
        singles.removeAllElements();
        // First ranking: each entry is tested with canReachPoint for its landings, and the else-if
        // chain adds it at most once.
        for (int i = 0; i < j; i++) {
            Checker move = (Checker) moves.elementAt(i);
            int selected = move.level;
            if (tray[27].count == 0) {
                if (!firstDice.rollable && !secondDice.rollable) {
                    // Here the single landings come before the combined one, larger die first.
                    // Example: source 12 with dice 5 and 3 tests slot 17 with the 5, then 15 with
                    // the 3, then 20 with both.
                    if (canReachPoint(selected, selected + firstDice.getValue(), firstDice.getValue()) && firstDice.getValue() >= secondDice.getValue()) {
                        singles.addElement((new StringBuffer()).append("").append(i).toString());
                    } else if (canReachPoint(selected, selected + secondDice.getValue(), secondDice.getValue()) && firstDice.getValue() >= secondDice.getValue()) {
                        singles.addElement((new StringBuffer()).append("").append(i).toString());
                    } else if (canReachPoint(selected, selected + secondDice.getValue(), secondDice.getValue()) && firstDice.getValue() < secondDice.getValue()) {
                        singles.addElement((new StringBuffer()).append("").append(i).toString());
                    } else if (canReachPoint(selected, selected + firstDice.getValue(), firstDice.getValue()) && firstDice.getValue() < secondDice.getValue()) {
                        singles.addElement((new StringBuffer()).append("").append(i).toString());
                    } else if (canReachPoint(selected, selected + firstDice.getValue() + secondDice.getValue(), firstDice.getValue() + secondDice.getValue())) {
                        singles.addElement((new StringBuffer()).append("").append(i).toString());
                    }
                } else if (!firstDice.rollable && secondDice.rollable) {
                    if (canReachPoint(selected, selected + firstDice.getValue(), firstDice.getValue())) {
                        singles.addElement((new StringBuffer()).append("").append(i).toString());
                    }
                } else if (firstDice.rollable && !secondDice.rollable && canReachPoint(selected, selected + secondDice.getValue(), secondDice.getValue())) {
                    singles.addElement((new StringBuffer()).append("").append(i).toString());
                }
            } else if (!firstDice.rollable && !secondDice.rollable) {
                // Entering: only the larger die's entry slot is tested, with slot 27 as the
                // origin.
                if (canReachPoint(27, firstDice.getValue() - 1, firstDice.getValue()) && firstDice.getValue() >= secondDice.getValue()) {
                    singles.addElement((new StringBuffer()).append("").append(i).toString());
                } else if (canReachPoint(27, secondDice.getValue() - 1, secondDice.getValue()) && firstDice.getValue() < secondDice.getValue()) {
                    singles.addElement((new StringBuffer()).append("").append(i).toString());
                }
            } else if (!firstDice.rollable && secondDice.rollable) {
                if (canReachPoint(27, firstDice.getValue() - 1, firstDice.getValue())) {
                    singles.addElement((new StringBuffer()).append("").append(i).toString());
                }
            } else if (firstDice.rollable && !secondDice.rollable && canReachPoint(27, secondDice.getValue() - 1, secondDice.getValue())) {
                singles.addElement((new StringBuffer()).append("").append(i).toString());
            }
        }

        // Unlike the later rankings, this one draws from all qualifying entries without preferring
        // sources below 18.
        if (!singles.isEmpty()) {
            // allowReverseMoves on means the play methods, if no earlier enabled stage moves, take
            // the first open landing by hit or plain move.
            allowReverseMoves = true;
            j = singles.size();
            index = Util.getRandomNumber(0, j);
            index = Integer.parseInt(singles.elementAt(index).toString());
        } else if (singles.isEmpty()) {
            // Second ranking: allowReverseMoves is switched off and each entry is checked for a
            // hit on a landing below 18.
            allowReverseMoves = false;
            for (int i = 0; i < j; i++) {
                Checker move = (Checker) moves.elementAt(i);
                int selected = move.level;
                if (tray[27].count == 0) {
                    if (!firstDice.rollable && !secondDice.rollable) {
                        // The combined landing first, then the larger die, then the smaller, as in
                        // mode 2 but limited to landings below 18.
                        if (isHomeBlot(selected, selected + firstDice.getValue() + secondDice.getValue())) {
                            doubles.addElement((new StringBuffer()).append("").append(i).toString());
                        } else if (isHomeBlot(selected, selected + firstDice.getValue()) && firstDice.getValue() >= secondDice.getValue()) {
                            doubles.addElement((new StringBuffer()).append("").append(i).toString());
                        } else if (isHomeBlot(selected, selected + secondDice.getValue()) && firstDice.getValue() >= secondDice.getValue()) {
                            doubles.addElement((new StringBuffer()).append("").append(i).toString());
                        } else if (isHomeBlot(selected, selected + secondDice.getValue()) && firstDice.getValue() < secondDice.getValue()) {
                            doubles.addElement((new StringBuffer()).append("").append(i).toString());
                        } else if (isHomeBlot(selected, selected + firstDice.getValue()) && firstDice.getValue() < secondDice.getValue()) {
                            doubles.addElement((new StringBuffer()).append("").append(i).toString());
                        }
                    } else if (!firstDice.rollable && secondDice.rollable) {
                        if (isHomeBlot(selected, selected + firstDice.getValue())) {
                            doubles.addElement((new StringBuffer()).append("").append(i).toString());
                        }
                    } else if (firstDice.rollable && !secondDice.rollable && isHomeBlot(selected, selected + secondDice.getValue())) {
                        doubles.addElement((new StringBuffer()).append("").append(i).toString());
                    }
                } else if (!firstDice.rollable && !secondDice.rollable) {
                    // Entering: only the larger die's entry slot is tested.
                    if (isHomeBlot(27, firstDice.getValue() - 1) && firstDice.getValue() >= secondDice.getValue()) {
                        doubles.addElement((new StringBuffer()).append("").append(i).toString());
                    } else if (isHomeBlot(27, secondDice.getValue() - 1) && firstDice.getValue() < secondDice.getValue()) {
                        doubles.addElement((new StringBuffer()).append("").append(i).toString());
                    }
                } else if (!firstDice.rollable && secondDice.rollable) {
                    if (isHomeBlot(27, firstDice.getValue() - 1)) {
                        doubles.addElement((new StringBuffer()).append("").append(i).toString());
                    }
                } else if (firstDice.rollable && !secondDice.rollable && isHomeBlot(27, secondDice.getValue() - 1)) {
                    doubles.addElement((new StringBuffer()).append("").append(i).toString());
                }
            }

            // allowDirectMoves on lets the play methods try these hits first.
            if (!doubles.isEmpty()) {
                allowDirectMoves = true;
                j = doubles.size();
                Vector temp_1 = new Vector();
                // Sources below 18 are preferred, as in mode 2.
                for (int idx = 0; idx < j; idx++) {
                    Checker temp_obj = (Checker) moves.elementAt(Integer.parseInt(doubles.elementAt(idx).toString()));
                    int point = temp_obj.level;
                    if (point < 18) {
                        temp_1.addElement(doubles.elementAt(idx).toString());
                    }
                }

                if (!temp_1.isEmpty()) {
                    j = temp_1.size();
                }
                // counter indexes the preferred list when it has entries, otherwise the hit list.
                int counter = Util.getRandomNumber(0, j);
                if (!temp_1.isEmpty()) {
                    index = Integer.parseInt(temp_1.elementAt(counter).toString());
                } else {
                    index = Integer.parseInt(doubles.elementAt(counter).toString());
                }
            } else if (doubles.isEmpty()) {
                // Third ranking: allowDirectMoves is switched off and entries are checked with
                // isValidDestination.
                allowDirectMoves = false;
                for (int i = 0; i < j; i++) {
                    Checker move = (Checker) moves.elementAt(i);
                    int selected = move.level;
                    if (tray[27].count == 0) {
                        if (!firstDice.rollable && !secondDice.rollable) {
                            // The combined landing first, then the larger die, as in the hit
                            // ranking.
                            if (isValidDestination(selected, selected + firstDice.getValue() + secondDice.getValue())) {
                                blotJumps.addElement((new StringBuffer()).append("").append(i).toString());
                            } else if (isValidDestination(selected, selected + firstDice.getValue()) && firstDice.getValue() >= secondDice.getValue()) {
                                blotJumps.addElement((new StringBuffer()).append("").append(i).toString());
                            } else if (isValidDestination(selected, selected + secondDice.getValue()) && firstDice.getValue() >= secondDice.getValue()) {
                                blotJumps.addElement((new StringBuffer()).append("").append(i).toString());
                            } else if (isValidDestination(selected, selected + secondDice.getValue()) && firstDice.getValue() < secondDice.getValue()) {
                                blotJumps.addElement((new StringBuffer()).append("").append(i).toString());
                            } else if (isValidDestination(selected, selected + firstDice.getValue()) && firstDice.getValue() < secondDice.getValue()) {
                                blotJumps.addElement((new StringBuffer()).append("").append(i).toString());
                            }
                        } else if (!firstDice.rollable && secondDice.rollable) {
                            if (isValidDestination(selected, selected + firstDice.getValue())) {
                                blotJumps.addElement((new StringBuffer()).append("").append(i).toString());
                            }
                        } else if (firstDice.rollable && !secondDice.rollable && isValidDestination(selected, selected + secondDice.getValue())) {
                            blotJumps.addElement((new StringBuffer()).append("").append(i).toString());
                        }
                    } else if (!firstDice.rollable && !secondDice.rollable) {
                        if (isValidDestination(27, firstDice.getValue() - 1) && firstDice.getValue() >= secondDice.getValue()) {
                            blotJumps.addElement((new StringBuffer()).append("").append(i).toString());
                        } else if (isValidDestination(27, secondDice.getValue() - 1) && firstDice.getValue() < secondDice.getValue()) {
                            blotJumps.addElement((new StringBuffer()).append("").append(i).toString());
                        }
                    } else if (!firstDice.rollable && secondDice.rollable) {
                        if (isValidDestination(27, firstDice.getValue() - 1)) {
                            blotJumps.addElement((new StringBuffer()).append("").append(i).toString());
                        }
                    } else if (firstDice.rollable && !secondDice.rollable && isValidDestination(27, secondDice.getValue() - 1)) {
                        blotJumps.addElement((new StringBuffer()).append("").append(i).toString());
                    }
                }

                // allowJumpMoves on lets the play methods make a plain move onto a slot
                // isValidDestination accepts.
                if (!blotJumps.isEmpty()) {
                    allowJumpMoves = true;
                    j = blotJumps.size();
                    Vector temp_1 = new Vector();
                    for (int idx = 0; idx < j; idx++) {
                        Checker temp_obj = (Checker) moves.elementAt(Integer.parseInt(blotJumps.elementAt(idx).toString()));
                        int point = temp_obj.level;
                        if (point < 18) {
                            temp_1.addElement(blotJumps.elementAt(idx).toString());
                        }
                    }

                    if (!temp_1.isEmpty()) {
                        j = temp_1.size();
                    }
                    int counter = Util.getRandomNumber(0, j);
                    if (!temp_1.isEmpty()) {
                        index = Integer.parseInt(temp_1.elementAt(counter).toString());
                    } else {
                        index = Integer.parseInt(blotJumps.elementAt(counter).toString());
                    }
                } else {
                    // No ranking matched: allowJumpMoves is switched off, so with the other two
                    // flags also off the play methods go straight to their fallback.
                    allowJumpMoves = false;
                    Vector temp_1 = new Vector();
                    // j still equals the move-list size here, because none of the earlier rankings
                    // changed it on this path.
                    for (int idx = 0; idx < j; idx++) {
                        Checker temp_obj = (Checker) moves.elementAt(idx);
                        int point = temp_obj.level;
                        if (point < 18) {
                            temp_1.addElement((new StringBuffer()).append("").append(idx).toString());
                        }
                    }

                    if (!temp_1.isEmpty()) {
                        j = temp_1.size();
                    }
                    // Without a source below 18, the random value is returned as the index itself.
                    index = Util.getRandomNumber(0, j);
                    if (!temp_1.isEmpty()) {
                        index = Integer.parseInt(temp_1.elementAt(index).toString());
                    }
                }
            }
        }
        return index;
    }

    /**
     * Accepts a move from i to j only when j is below 24, the source holds one or more than two
     * checkers of this side's color, player2 is active, and the landing already holds this side's
     * checkers: one or more for sources below 18 or slot 27, exactly one for other sources. A
     * source with exactly two checkers is always rejected.
     */
    private static boolean isValidDestination(int i, int j) {
        if (j < 24 && (i < 18 || i == 27)) {
            Point tray[] = GameAssets.instance.data.slots;
            // Example: source 5 holding three of this side's checkers and landing 9 holding two of
            // them is accepted; with only two on slot 5 it is rejected.
            if ((tray[i].count == 1 || tray[i].count > 2) && tray[i].color == GameData.stateResult && tray[j].count >= 1 && tray[j].color == GameData.stateResult && GameData.activeScene == BackgammonGame.getInstance().player2) {
                return true;
            }
        } else if (j < 24 && (i > 17 || i == 27)) {
            Point tray[] = GameAssets.instance.data.slots;
            // Sources 18 and above, other than 27, need exactly one of this side's checkers on the
            // landing.
            if ((tray[i].count == 1 || tray[i].count > 2) && tray[i].color == GameData.stateResult && tray[j].count == 1 && tray[j].color == GameData.stateResult && GameData.activeScene == BackgammonGame.getInstance().player2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Used by mode 3's first ranking; true in either of two cases, both requiring a landing from
     * 16 to 23 and an origin below 24 or slot 27.
     */
    private static boolean canReachPoint(int origin, int landing, int dice) {
        // The dice are read to match the value passed in and to require, in the first case, that
        // both are still open.
        Dice firstDice = BackgammonGame.getInstance().dice1;
        Dice secondDice = BackgammonGame.getInstance().dice2;
        if (landing > 15 && landing < 24 && (origin < 24 || origin == 27)) {
            Point tray[] = GameAssets.instance.data.slots;
            if ((tray[origin].count == 1 || tray[origin].count > 2) && tray[origin].color == GameData.stateResult && (tray[landing].count == 0 || tray[landing].count == 1 && tray[landing].color == GameData.stateMenu) && GameData.activeScene == BackgammonGame.getInstance().player2 && !firstDice.rollable && !secondDice.rollable) {
                // Example: dice 6 and 3, source 10 and landing 16 with the 6: the loop looks for
                // slot 13 (16 - 3) holding one or more than two of this side's checkers.
                if (dice == firstDice.getValue()) {
                    // another own point could also reach the landing with the other die
                    for (int idx = 0; idx < GameData.maxPoints; idx++) {
                        int intermediate = idx;
                        int x = idx + secondDice.getValue();
                        // With equal dice and an origin below GameData.maxPoints, the origin
                        // itself is one die short of the landing and already passed the same count
                        // test, so the loop returns true.
                        if (x == landing && (tray[intermediate].count == 1 || tray[intermediate].count > 2) && tray[intermediate].color == GameData.stateResult) {
                            return true;
                        }
                    }
                } else if (dice == secondDice.getValue()) {
                    // With equal dice the branch above is taken, so this one handles only the
                    // second die of unequal dice.
                    for (int idx = 0; idx < GameData.maxPoints; idx++) {
                        int intermediate = idx;
                        int x = idx + firstDice.getValue();
                        if (x == landing && (tray[intermediate].count == 1 || tray[intermediate].count > 2) && tray[intermediate].color == GameData.stateResult) {
                            return true;
                        }
                    }
                }
            }
        }
        // Second case, independent of the dice flags: true when the landing holds exactly one
        // checker of this side's color and the source holds one or more than two.
        if (landing > 15 && landing < 24 && (origin < 24 || origin == 27)) {
            Point tray[] = GameAssets.instance.data.slots;
            if ((tray[origin].count == 1 || tray[origin].count > 2) && tray[origin].color == GameData.stateResult && tray[landing].count == 1 && tray[landing].color == GameData.stateResult && GameData.activeScene == BackgammonGame.getInstance().player2) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a landing below 18 that isBlotAt accepts.
     */
    private static boolean isHomeBlot(int from, int to) {
        if (to < 24 && isBlotAt(from, to)) {
            if (to < 18) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * True when the landing below 24 holds exactly one checker of the other color, player2 is
     * active, and the source is below 18 or slot 27; the source's own contents are not checked.
     */
    private static boolean isBlotAt(int from, int to) {
        if (to < 24 && (from < 18 || from == 27)) {
            Point tray[] = GameAssets.instance.data.slots;
            if (tray[to].count == 1 && tray[to].color == GameData.stateMenu && GameData.activeScene == BackgammonGame.getInstance().player2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Performs a hitting move: when the landing holds exactly one checker of the other color, that
     * checker moves to slot 26 and the top checker of currPoint takes its place; otherwise nothing
     * changes and false lets the caller do a plain transfer. The caller spends the die, since this
     * method never touches the dice flags.
     */
    private static boolean moveToBar(int currPoint, int toPoint, int value) {
        Point tray[] = GameAssets.instance.data.slots;
        // The landing must also be below 24 with player2 active, so a landing of 24 or more never
        // hits here.
        if (toPoint < 24 && tray[toPoint].count == 1 && tray[toPoint].color == GameData.stateMenu && GameData.activeScene == BackgammonGame.getInstance().player2) {
            // the hit opposing checker goes to slot 26
            tray[26].count++;
            // The hit checker is appended to slot 26's list and slot 26 takes the other side's
            // color.
            tray[26].checkers.addElement(tray[toPoint].checkers.lastElement());
            tray[26].color = GameData.stateMenu;
            ((BoardView) tray[26].checkers.lastElement()).active = false;
            // indexOf finds the position of the landing's top checker and removeElementAt drops
            // it, leaving the landing empty because it held one checker.
            tray[toPoint].checkers.removeElementAt(tray[toPoint].checkers.indexOf((BoardView) tray[toPoint].checkers.lastElement()));
            tray[toPoint].count--;
            // The walk is primed after the hit checker is gone but before this side's checker
            // moves, so it starts from the source's top checker and, with the landing now empty,
            // ends at the spot computed from the slot's rectangle.
            animateMove(currPoint, toPoint, value, true, GameData.stateGameOver);
            // State 24 is set right after the walk is primed, as on the plain path.
            BackgammonGame.getInstance().setState(24);
            tray[toPoint].checkers.addElement((BoardView) tray[currPoint].checkers.lastElement());
            // Count and list of both slots change together, and the landing is recoloured to this
            // side, as in the plain transfer.
            tray[toPoint].count++;
            tray[toPoint].color = GameData.stateResult;
            tray[currPoint].checkers.removeElement(tray[currPoint].checkers.lastElement());
            tray[currPoint].count--;
            // player1.hasBarChecker is set after each hit.
            BackgammonGame.getInstance().player1.hasBarChecker = true;
            // true tells every caller the move is complete, so its plain transfer is skipped.
            return true;
        }
        return false;
    }

    /**
     * Landing slot of the last animateMove call; -1 until the first move.
     */
    private static int selectedPoint = -1;
    /**
     * One walker shared by animateMove and drawBoard, created once and re-initialised for each
     * move.
     */
    private static LineWalker renderer = new LineWalker();
    /**
     * Strategy chosen by setMode; 0 until set, which processTurn ignores.
     */
    private static int mode;
    /**
     * Public and written directly by processTurn and the play methods; holds whether the latest
     * move attempt hit.
     */
    public static boolean movePending = false;
    /**
     * Coin frame drawn by drawBoard, set by animateMove.
     */
    private static int pieceType;
    /**
     * Set only by chooseBestMoveIndex; lets the play methods make plain moves that
     * isValidDestination accepts.
     */
    private static boolean allowJumpMoves = false;
    /**
     * Set by both choosers; lets the play methods try hits through moveToBar before anything else.
     */
    private static boolean allowDirectMoves = false;
    /**
     * Set only by chooseBestMoveIndex; lets the play methods try each landing in order by hit or
     * plain move.
     */
    private static boolean allowReverseMoves = false;
}

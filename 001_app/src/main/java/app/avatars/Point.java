/*
 * Models one backgammon point as a checker count, an owner colour and a vector of BoardView
 * checkers, and draws them as a stack. The static makeMove applies the selected move to the shared
 * GameAssets.instance.data.slots array. It first snapshots every slot into initialSlots, along
 * with the dice, player and tutorial state. It then moves the top BoardView between slots, sending
 * a lone opposing checker to slot 26 or 27 on a hit, and calls ScoreUtil.transferStake. Finally it
 * flags the dice and picks the next game state. drawCheckers reads count and the checkers vector
 * together, so every change must keep the two in step, and releaseSprites walks the same slots
 * array to free the sprites.
 */
package app.avatars;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.LineWalker;
import com.garlevel.gtantra.GAnim;

/**
 * One point of the backgammon board: its position, the number of checkers on it and their colour.
 */
public final class Point {

    /**
     * Board position. drawCheckers treats -1, 26, 27 and 28 as special slots and splits all other
     * values into a lower half (12 or less) and an upper half.
     */
    int position;
    /**
     * Number of checkers on the point. drawCheckers indexes checkers with 0 to count - 1, so count
     * must never exceed checkers.size() or elementAt throws.
     */
    int count;
    /**
     * Owner colour, compared with GameData.stateMenu. makeMove writes GameData.stateMenu on
     * player1's moves and GameData.stateResult on player2's. A point emptied by a move keeps its
     * last colour.
     */
    int color;

    /**
     * One BoardView per checker. The last element is the top of the stack, and it is the one
     * makeMove moves or sends away on a hit.
     */
    public Vector checkers = new Vector();

    /**
     * Three sprites per point, all from the coinSheet with frames 10, 0 and 13.
     * releaseSprites frees them, so a Point's sprites must not be painted after that call.
     */
    private GAnim lowStackSprite = new GAnim(GameData.coinSheet, 10);
    private GAnim highStackSprite = new GAnim(GameData.coinSheet, 0);
    private GAnim countSprite = new GAnim(GameData.coinSheet, 13);

    /**
     * Adds one fresh BoardView per counted piece, so checkers.size() equals count right after
     * construction. The move code then keeps the two in step by changing both together.
     */
    private void createCheckers() {
        for (int i = 0; i < this.count; ++i) {
            BoardView checker = new BoardView();
            this.checkers.addElement(checker);
        }

    }

    /**
     * A negative count makes createCheckers add nothing, but the negative value is still stored.
     */
    public Point(int position, int color, int count) {
        new LineWalker();
        this.position = position;
        this.color = color;
        this.count = count;
        this.createCheckers();
    }

    /**
     * Empty point: the second argument is ignored, the colour stays at its default 0 and no
     * checkers are created.
     */
    public Point(int position, int unused) {
        new LineWalker();
        this.position = position;
        this.count = 0;
        this.createCheckers();
    }

    /**
     * Used by makeMove's snapshot. It copies position, colour and count but builds new BoardView
     * objects, so the copy shares no checker with the source and does not carry over their active
     * or highlighted flags.
     */
    public Point(Point point) {
        new LineWalker();
        this.position = point.position;
        this.color = point.color;
        this.count = point.count;
        this.createCheckers();
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getColor() {
        return this.color;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final int getCount() {
        return this.count;
    }

    /**
     * For each checker in the vector, the point's anchor is recomputed into that checker's x and
     * y. The inner loop then walks that same cursor through count stack positions, drawing every
     * active checker j with its normal or highlighted frame. Stacks anchored at the bottom edge
     * grow upward and those anchored at the top grow downward.
     */
    public final void drawCheckers(Graphics graphics) {
        for (int i = 0; i < this.checkers.size(); ++i) {
            BoardView cursor = (BoardView) this.checkers.elementAt(i);
            // Position -1 reads the rectangle at index 24 (slot 25 minus one); any other position
            // p reads index p - 1.
            int slot = this.position == -1 ? 25 : this.position;
            // Fills pieceCounts with the point's rectangle. The branches below read entries 0 to 3
            // as left, top, width and height, centre the frame horizontally and align it to the
            // bottom or top edge.
            GameData.boardSheet.getCollisionRect(0, GameData.pieceCounts, slot - 1);
            if (this.position == -1) {
                // Example: with rectangle left 40, width 30, frame width 20 and currentScreen 0, x
                // = 40 + (15 - 10) = 45.
                cursor.x = GameData.currentScreen + GameData.pieceCounts[0] + ((GameData.pieceCounts[2] >> 1) - (GameData.coinSheet.getFrameWidth(GameData.stateMenu) >> 1));
                cursor.y = GameData.bottomMargin + GameData.pieceCounts[1] + GameData.pieceCounts[3] - GameData.coinSheet.getFrameHeight(GameData.stateMenu);
                for (int j = 0; j < this.count; ++j) {
                    // Inactive checkers still advance the cursor, so they leave a gap rather than
                    // closing up the stack.
                    if (((BoardView) this.checkers.elementAt(j)).active) {
                        if (!((BoardView) this.checkers.elementAt(j)).highlighted) {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateMenu, cursor.x, cursor.y, 0);
                        } else {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateCharaSelect, cursor.x, cursor.y, 0);
                        }
                    }
                    cursor.x = cursor.x;
                    cursor.y = cursor.y;
                    // Half-frame step upward. Integer division drops the remainder first, so a
                    // 23-pixel frame gives 23 / 10 * 5 = 10, not 11.
                    cursor.y -= GameData.coinSheet.getFrameHeight(GameData.stateMenu) / 10 * 5;
                }
                continue;
            }
            // Position 26 anchors at the rectangle top and grows downward with stateResult frames,
            // whatever the point's colour. It still steps by half the stateMenu frame height.
            if (this.position == 26) {
                cursor.x = GameData.currentScreen + GameData.pieceCounts[0] + ((GameData.pieceCounts[2] >> 1) - (GameData.coinSheet.getFrameWidth(GameData.stateResult) >> 1));
                cursor.y = GameData.bottomMargin + GameData.pieceCounts[1];
                for (int j = 0; j < this.count; ++j) {
                    if (((BoardView) this.checkers.elementAt(j)).active) {
                        if (!((BoardView) this.checkers.elementAt(j)).highlighted) {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateResult, cursor.x, cursor.y, 0);
                        } else {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateMatchEnd, cursor.x, cursor.y, 0);
                        }
                    }
                    cursor.x = cursor.x;
                    cursor.y = cursor.y;
                    cursor.y += GameData.coinSheet.getFrameHeight(GameData.stateMenu) / 10 * 5;
                }
                continue;
            }
            // Positions 27 and 28 mirror -1 and 26 but step by GameData.checkerSpacing instead of
            // half a frame. Their frame set is fixed by position, not by colour.
            if (this.position == 27) {
                cursor.x = GameData.currentScreen + GameData.pieceCounts[0] + ((GameData.pieceCounts[2] >> 1) - (GameData.coinSheet.getFrameWidth(GameData.stateMenu) >> 1));
                cursor.y = GameData.bottomMargin + GameData.pieceCounts[1] + GameData.pieceCounts[3] - GameData.coinSheet.getFrameHeight(GameData.stateMenu);
                for (int j = 0; j < this.count; ++j) {
                    if (((BoardView) this.checkers.elementAt(j)).active) {
                        if (!((BoardView) this.checkers.elementAt(j)).highlighted) {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateMenu, cursor.x, cursor.y, 0);
                        } else {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateCharaSelect, cursor.x, cursor.y, 0);
                        }
                    }
                    cursor.x = cursor.x;
                    cursor.y = cursor.y;
                    cursor.y -= GameData.checkerSpacing;
                }
            } else if (this.position == 28) {
                cursor.x = GameData.currentScreen + GameData.pieceCounts[0] + ((GameData.pieceCounts[2] >> 1) - (GameData.coinSheet.getFrameWidth(GameData.stateResult) >> 1));
                cursor.y = GameData.bottomMargin + GameData.pieceCounts[1];
                for (int j = 0; j < this.count; ++j) {
                    if (((BoardView) this.checkers.elementAt(j)).active) {
                        if (!((BoardView) this.checkers.elementAt(j)).highlighted) {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateResult, cursor.x, cursor.y, 0);
                        } else {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateMatchEnd, cursor.x, cursor.y, 0);
                        }
                    }
                    cursor.x = cursor.x;
                    cursor.y = cursor.y;
                    cursor.y += GameData.checkerSpacing;
                }
            } else if (this.position <= 12 && this.color == GameData.stateMenu) {
                cursor.x = GameData.currentScreen + GameData.pieceCounts[0] + ((GameData.pieceCounts[2] >> 1) - (GameData.coinSheet.getFrameWidth(GameData.stateMenu) >> 1));
                cursor.y = GameData.bottomMargin + GameData.pieceCounts[1] + GameData.pieceCounts[3] - GameData.coinSheet.getFrameHeight(GameData.stateMenu);
                for (int j = 0; j < this.count; ++j) {
                    if (((BoardView) this.checkers.elementAt(j)).active) {
                        if (!((BoardView) this.checkers.elementAt(j)).highlighted) {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateMenu, cursor.x, cursor.y, 0);
                        } else {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateCharaSelect, cursor.x, cursor.y, 0);
                        }
                    }
                    cursor.x = cursor.x;
                    cursor.y = cursor.y;
                    cursor.y -= GameData.checkerSpacing;
                }
            } else if (this.position > 12 && this.color == GameData.stateMenu) {
                cursor.x = GameData.currentScreen + GameData.pieceCounts[0] + ((GameData.pieceCounts[2] >> 1) - (GameData.coinSheet.getFrameWidth(GameData.stateMenu) >> 1));
                cursor.y = GameData.bottomMargin + GameData.pieceCounts[1];
                for (int j = 0; j < this.count; ++j) {
                    if (((BoardView) this.checkers.elementAt(j)).active) {
                        if (!((BoardView) this.checkers.elementAt(j)).highlighted) {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateMenu, cursor.x, cursor.y, 0);
                        } else {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateCharaSelect, cursor.x, cursor.y, 0);
                        }
                    }
                    cursor.x = cursor.x;
                    cursor.y = cursor.y;
                    cursor.y += GameData.checkerSpacing;
                }
            } else if (this.position <= 12) {
                cursor.x = GameData.currentScreen + GameData.pieceCounts[0] + ((GameData.pieceCounts[2] >> 1) - (GameData.coinSheet.getFrameWidth(GameData.stateResult) >> 1));
                cursor.y = GameData.bottomMargin + GameData.pieceCounts[1] + GameData.pieceCounts[3] - GameData.coinSheet.getFrameHeight(GameData.stateResult);
                for (int j = 0; j < this.count; ++j) {
                    if (((BoardView) this.checkers.elementAt(j)).active) {
                        if (!((BoardView) this.checkers.elementAt(j)).highlighted) {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateResult, cursor.x, cursor.y, 0);
                        } else {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateMatchEnd, cursor.x, cursor.y, 0);
                        }
                    }
                    cursor.x = cursor.x;
                    cursor.y = cursor.y;
                    cursor.y -= GameData.checkerSpacing;
                }
            } else {
                cursor.x = GameData.currentScreen + GameData.pieceCounts[0] + ((GameData.pieceCounts[2] >> 1) - (GameData.coinSheet.getFrameWidth(GameData.stateResult) >> 1));
                cursor.y = GameData.bottomMargin + GameData.pieceCounts[1];
                for (int j = 0; j < this.count; ++j) {
                    if (((BoardView) this.checkers.elementAt(j)).active) {
                        if (!((BoardView) this.checkers.elementAt(j)).highlighted) {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateResult, cursor.x, cursor.y, 0);
                        } else {
                            GameData.coinSheet.drawFrame(graphics, GameData.stateMatchEnd, cursor.x, cursor.y, 0);
                        }
                    }
                    cursor.x = cursor.x;
                    cursor.y = cursor.y;
                    cursor.y += GameData.checkerSpacing;
                }
            }
        }
    }

    /**
     * Applies the move chosen by GameData.selectedPoint in getMoves, with the step chosen by
     * GameData.fromPoint in getMoveSteps. Both indexes must be valid in those vectors, and the
     * source slot must hold a checker, since lastElement is read on it.
     */
    public static void makeMove() {
        int player2Hit = 0;
        int player1Hit = 0;
        GameAssets assets;BoardLayout boardState;
        Vector vector = BackgammonGame.getInstance().getMoves();
        Vector vector2 = BackgammonGame.getInstance().getMoveSteps();
        Point[] slots = (boardState = (assets = GameAssets.instance).data).slots;
        Point[] initialSlots = (boardState = (assets = GameAssets.instance).data).initialSlots;
        // Snapshot the board and game state before the move is applied
        for (int i = 0; i < slots.length; ++i) {
            // The copy constructor gives initialSlots new Point objects, so later changes to slots
            // do not reach the snapshot.
            initialSlots[i] = new Point(slots[i]);
            (assets = GameAssets.instance).data.dice1Rollable = BackgammonGame.getInstance().dice1.rollable;
            GameAssets.instance.data.dice2Rollable = BackgammonGame.getInstance().dice2.rollable;
            // These copies sit inside the loop, so they run once per slot, each pass reading the
            // same sources.
            GameData.toPoint = GameData.fromPoint;
            GameData.pendingScene = GameData.activeScene;
            GameAssets.instance.data.dice1Rolled = BackgammonGame.getInstance().dice1.rolled;
            GameAssets.instance.data.dice2Rolled = BackgammonGame.getInstance().dice2.rolled;
            GameAssets.instance.data.dice1Value = BackgammonGame.getInstance().dice1.getValue();
            GameAssets.instance.data.dice2Value = BackgammonGame.getInstance().dice2.getValue();
            GameAssets.instance.data.player1Sprite = BackgammonGame.getInstance().player1.hasBarChecker;
            GameAssets.instance.data.player2Sprite = BackgammonGame.getInstance().player2.hasBarChecker;
            GameAssets.instance.data.player1Highlighted = BackgammonGame.getInstance().player1.highlighted;
            GameAssets.instance.data.player2Highlighted = BackgammonGame.getInstance().player2.highlighted;
            GameAssets.instance.data.player1Value = BackgammonGame.getInstance().player1.score;
            GameAssets.instance.data.player2Value = BackgammonGame.getInstance().player2.score;
            GameAssets.instance.data.multiplier = ScoreUtil.getMultiplier();
            // Shadow copies: the four scripted step values and the tutorial flags that the branch
            // below rewrites are each saved into a differently named field, for example isPaused
            // into isHintVisible and isTutorialShown into isUndoAvailable.
            GameData.hintX = GameData.lastTouchY;
            GameData.hintY = GameData.menuSelection;
            GameData.hintWidth = GameData.dialogSelection;
            GameData.hintHeight = GameData.boardSelection;
            GameData.isHintVisible = GameData.isPaused;
            GameData.isUndoAvailable = GameData.isTutorialShown;
            GameData.isRedoAvailable = GameData.isInfoOpen;
            GameData.isNextAvailable = GameData.isDialogOpen;
            GameData.isAnimating = GameData.isMatchOver;
            GameData.isDragging = GameData.isBoardLocked;
            GameData.isTrayVisible = GameData.isReplaying;
            GameData.isBoardFlipped = GameData.isChipsFull;
            GameData.isGameOver = GameData.isSoundOn;
            GameData.isWinner = GameData.isMusicOn;
            GameData.roundTimer = BackgammonGame.getInstance().getState();
            GameData.moveTimer = BackgammonGame.getInstance().getPrevState();
            GameData.turnTimer = BackgammonGame.getInstance().getCounter();
            GameData.isChipsEnabled = GameData.isFbLiked;
            GameData.isFocused = GameData.isBackPressed;
        }
        // move.level is the source slot index.
        Checker move = (Checker) vector.elementAt(GameData.selectedPoint);
        int fromIndex = move.level;
        // A step index of -1 maps to slot 24, the target that the bear-off stake code below tests
        // for.
        int toIndex = ((BoardSlot) vector2.elementAt(GameData.fromPoint)).index == -1 ? 24 : ((BoardSlot) vector2.elementAt(GameData.fromPoint)).index;
        // The step's value, matched against the dice below and passed to ScoreUtil.transferStake.
        int steps = ((BoardSlot) vector2.elementAt(GameData.fromPoint)).value;
        // A step that ends where it starts moves nothing. The move is still marked done, and the
        // state changes only if the source's top checker is highlighted: to 23 in the tutorial, to
        // 26 after state 27, and to 19 otherwise.
        if (fromIndex == toIndex) {
            BackgammonGame.getInstance().setMoveDone(true);
            BackgammonGame.getInstance().playSound(24);
            if (((BoardView) slots[fromIndex].checkers.lastElement()).highlighted) {
                if (BackgammonGame.getInstance().tutorialMode) {
                    BackgammonGame.getInstance().changeState(23);
                    return;
                }
                if (BackgammonGame.getInstance().getPrevState() == 27) {
                    BackgammonGame.getInstance().changeState(26);
                    return;
                }
                BackgammonGame.getInstance().changeState(19);
            }
            return;
        }
        if (fromIndex == toIndex) {
            return;
        }
        // Hit by player1 on a lone stateResult checker. The lone checker is moved to slot 27 and
        // removed before the mover is added, because both steps take the target's lastElement.
        if (slots[toIndex].count == 1 && slots[toIndex].color == GameData.stateResult && GameData.activeScene == BackgammonGame.getInstance().player1) {
            // The single opposing checker is moved to slot 27
            player1Hit = 1;
            ++slots[27].count;
            slots[27].checkers.addElement(slots[toIndex].checkers.lastElement());
            // The next line marks the hit checker inactive, so drawCheckers leaves its place in
            // slot 27 blank until active is set again.
            slots[27].color = GameData.stateResult;
            ((BoardView) slots[27].checkers.lastElement()).active = false;
            slots[toIndex].checkers.removeElementAt(slots[toIndex].checkers.indexOf((BoardView) slots[toIndex].checkers.lastElement()));
            Point point = slots[toIndex];
            --point.count;
            // Non-touch play marks the move done at once; touch play passes the from and to
            // indexes to recordMove instead.
            if (!GameData.isTouchMode) {
                BackgammonGame.getInstance().setMoveDone(true);
            } else {
                BackgammonGame.getInstance().recordMove(fromIndex, toIndex);
            }
            BackgammonGame.getInstance().playSound(24);
            if (((BoardView) slots[fromIndex].checkers.lastElement()).highlighted) {
                ((BoardView) slots[fromIndex].checkers.lastElement()).highlighted = false;
            }
            // The same BoardView now sits in both vectors until the removal after the branches.
            // Here the mover keeps its active flag, unlike the plain move below, which hides it.
            slots[toIndex].checkers.addElement((BoardView) slots[fromIndex].checkers.lastElement());
            ++slots[toIndex].count;
            slots[toIndex].color = GameData.stateMenu;
            BackgammonGame.getInstance().player2.hasBarChecker = true;
            // The third argument counts from player1's side as toIndex + 1, so a hit on slot 5
            // passes 6. The player2 branch passes 24 - toIndex, which is 19 for the same slot.
            ScoreUtil.transferStake(steps, true, toIndex + 1);
        } else if (slots[toIndex].count == 1 && slots[toIndex].color == GameData.stateMenu && GameData.activeScene == BackgammonGame.getInstance().player2) {
            // The single opposing checker is moved to slot 26
            player2Hit = 1;
            // Hit by player2 mirrors the branch above, using slot 26 and the swapped colours.
            ++slots[26].count;
            slots[26].checkers.addElement(slots[toIndex].checkers.lastElement());
            slots[26].color = GameData.stateMenu;
            ((BoardView) slots[26].checkers.lastElement()).active = false;
            slots[toIndex].checkers.removeElementAt(slots[toIndex].checkers.indexOf((BoardView) slots[toIndex].checkers.lastElement()));
            Point point = slots[toIndex];
            --point.count;
            if (!GameData.isTouchMode) {
                BackgammonGame.getInstance().setMoveDone(true);
            } else {
                BackgammonGame.getInstance().recordMove(fromIndex, toIndex);
            }
            BackgammonGame.getInstance().playSound(24);
            if (((BoardView) slots[fromIndex].checkers.lastElement()).highlighted) {
                ((BoardView) slots[fromIndex].checkers.lastElement()).highlighted = false;
            }
            slots[toIndex].checkers.addElement((BoardView) slots[fromIndex].checkers.lastElement());
            ++slots[toIndex].count;
            slots[toIndex].color = GameData.stateResult;
            BackgammonGame.getInstance().player1.hasBarChecker = true;
            ScoreUtil.transferStake(steps, true, 24 - toIndex);
        } else {
            if (!GameData.isTouchMode) {
                BackgammonGame.getInstance().setMoveDone(true);
            } else {
                BackgammonGame.getInstance().recordMove(fromIndex, toIndex);
            }
            BackgammonGame.getInstance().playSound(24);
            if (((BoardView) slots[fromIndex].checkers.lastElement()).highlighted) {
                ((BoardView) slots[fromIndex].checkers.lastElement()).highlighted = false;
            }
            // A plain move adds the mover and then, on the next lines, marks it inactive in its
            // new slot.
            slots[toIndex].checkers.addElement((BoardView) slots[fromIndex].checkers.lastElement());
            ++slots[toIndex].count;
            ((BoardView) slots[toIndex].checkers.lastElement()).active = false;
            if (GameData.activeScene == BackgammonGame.getInstance().player1) {
                slots[toIndex].color = GameData.stateMenu;
            } else {
                slots[toIndex].color = GameData.stateResult;
            }
            // Bear-off: the stake uses fromIndex + 1 for source slots 0 to 5, so slot 3 transfers
            // 4. Any other source transfers nothing, and steps is ignored.
            if (toIndex == 24) {
                switch (fromIndex) {
                    case 0: {
                        ScoreUtil.transferStake(1, false, 0);
                        break;
                    }
                    case 1: {
                        ScoreUtil.transferStake(2, false, 0);
                        break;
                    }
                    case 2: {
                        ScoreUtil.transferStake(3, false, 0);
                        break;
                    }
                    case 3: {
                        ScoreUtil.transferStake(4, false, 0);
                        break;
                    }
                    case 4: {
                        ScoreUtil.transferStake(5, false, 0);
                        break;
                    }
                    case 5: {
                        ScoreUtil.transferStake(6, false, 0);
                        break;
                    }
                }
            } else {
                ScoreUtil.transferStake(steps, false, 0);
            }
        }
        // Removal comes after every branch because each branch first copied the source's
        // lastElement into the target; removeElement then drops that same object from the source.
        slots[fromIndex].checkers.removeElement((BoardView) slots[fromIndex].checkers.lastElement());
        Point point = slots[fromIndex];
        --point.count;
        // Outside the tutorial dice1 is checked first. With doubles such as 3 and 3, the first
        // 3-step flags dice1 and the next flags dice2. A step equal to the sum (3 + 4 = 7) flags
        // both only if neither is flagged yet, and a step matching nothing flags nothing.
        if (!BackgammonGame.getInstance().tutorialMode) {
            if (steps == BackgammonGame.getInstance().dice1.getValue() && !BackgammonGame.getInstance().dice1.rollable) {
                BackgammonGame.getInstance().dice1.rollable = true;
            } else if (steps == BackgammonGame.getInstance().dice2.getValue() && !BackgammonGame.getInstance().dice2.rollable) {
                BackgammonGame.getInstance().dice2.rollable = true;
            } else if (steps == BackgammonGame.getInstance().dice1.getValue() + BackgammonGame.getInstance().dice2.getValue() && !BackgammonGame.getInstance().dice1.rollable && !BackgammonGame.getInstance().dice2.rollable) {
                BackgammonGame.getInstance().dice2.rollable = true;
                BackgammonGame.getInstance().dice1.rollable = true;
            }
        } else {
            // Tutorial: the step is matched against the scripted values lastTouchY, menuSelection,
            // dialogSelection and boardSelection, and the flags record how far the script has got.
            // The first matching test wins. This case sets all four flags of the completion check
            // below, so it releases the dice at once.
            if (steps == GameData.lastTouchY && !GameData.isPaused) {
                GameData.isPaused = true;
                GameData.isTutorialShown = true;
                GameData.isInfoOpen = true;
                GameData.isBoardLocked = true;
            } else if (steps == GameData.menuSelection && !GameData.isTutorialShown && !GameData.isReplaying) {
                GameData.isPaused = true;
                GameData.isTutorialShown = true;
                GameData.isInfoOpen = true;
                GameData.isBoardLocked = false;
                GameData.isReplaying = true;
                GameData.isChipsFull = true;
                GameData.isSoundOn = true;
                GameData.isMusicOn = false;
            } else if (steps == GameData.menuSelection && !GameData.isTutorialShown && GameData.isReplaying) {
                GameData.isPaused = true;
                GameData.isTutorialShown = true;
                GameData.isInfoOpen = true;
                GameData.isBoardLocked = true;
                GameData.isReplaying = true;
                GameData.isChipsFull = true;
                GameData.isSoundOn = true;
                GameData.isMusicOn = true;
            } else if (steps == GameData.dialogSelection && !GameData.isInfoOpen) {
                GameData.isPaused = true;
                GameData.isTutorialShown = true;
                if (!GameData.isDialogOpen && !GameData.isMatchOver && !GameData.isReplaying && !GameData.isChipsFull) {
                    GameData.isDialogOpen = true;
                    GameData.isBoardLocked = false;
                    GameData.isReplaying = true;
                    GameData.isChipsFull = true;
                    GameData.isSoundOn = false;
                    GameData.isMusicOn = false;
                } else if (!GameData.isDialogOpen && !GameData.isMatchOver && GameData.isReplaying) {
                    GameData.isDialogOpen = true;
                    GameData.isMatchOver = true;
                    GameData.isInfoOpen = true;
                    GameData.isBoardLocked = false;
                    GameData.isReplaying = true;
                    GameData.isChipsFull = true;
                    GameData.isSoundOn = true;
                    GameData.isMusicOn = false;
                } else if (GameData.isDialogOpen && !GameData.isMatchOver) {
                    GameData.isMatchOver = true;
                    GameData.isInfoOpen = true;
                    GameData.isBoardLocked = true;
                }
            } else if (steps == GameData.boardSelection && !GameData.isBoardLocked) {
                if (!GameData.isReplaying && !GameData.isChipsFull && !GameData.isSoundOn && !GameData.isMusicOn) {
                    GameData.isReplaying = true;
                    GameData.isPaused = true;
                } else if (GameData.isReplaying && !GameData.isChipsFull && !GameData.isSoundOn && !GameData.isMusicOn) {
                    GameData.isChipsFull = true;
                    GameData.isPaused = true;
                    GameData.isTutorialShown = true;
                    GameData.isDialogOpen = true;
                } else if (GameData.isReplaying && GameData.isChipsFull && !GameData.isSoundOn && !GameData.isMusicOn) {
                    GameData.isSoundOn = true;
                    GameData.isPaused = true;
                    GameData.isTutorialShown = true;
                    GameData.isDialogOpen = true;
                    GameData.isMatchOver = true;
                    GameData.isInfoOpen = true;
                } else if (GameData.isReplaying && GameData.isChipsFull && GameData.isSoundOn && !GameData.isMusicOn) {
                    GameData.isMusicOn = true;
                    GameData.isPaused = true;
                    GameData.isTutorialShown = true;
                    GameData.isDialogOpen = true;
                    GameData.isMatchOver = true;
                    GameData.isInfoOpen = true;
                    GameData.isBoardLocked = true;
                }
            }
            if (GameData.isPaused && GameData.isTutorialShown && GameData.isInfoOpen && GameData.isBoardLocked) {
                BackgammonGame.getInstance().dice1.rollable = true;
                BackgammonGame.getInstance().dice2.rollable = true;
            }
        }
        // When both dice are flagged, isBackPressed separates the first time from the second. The
        // first time clears the flags, sets isBackPressed and goes to state 26. The second time
        // also clears rolled, sets stateMenuPoints to 5 and goes to state 20.
        if (BackgammonGame.getInstance().dice1.rollable && BackgammonGame.getInstance().dice2.rollable) {
            if (!GameData.isBackPressed) {
                BackgammonGame.getInstance().dice2.rollable = false;
                BackgammonGame.getInstance().dice1.rollable = false;
                BackgammonGame.getInstance().clearSelection();
                BackgammonGame.getInstance().changeState(26);
                GameData.isBackPressed = true;
            } else if (GameData.isBackPressed) {
                BackgammonGame.getInstance().dice2.rolled = false;
                BackgammonGame.getInstance().dice1.rolled = false;
                BackgammonGame.getInstance().dice2.rollable = false;
                BackgammonGame.getInstance().dice1.rollable = false;
                GameData.stateMenuPoints = 5;
                BackgammonGame.getInstance().changeState(20);
            }
        } else {
            // If dice are left, the next state depends on the previous state, on touch mode
            // and on whether BoardRules reports the turn over.
            BackgammonGame.getInstance().clearSelection();
            // Outside the tutorial the earlier tests win. Coming from state 27 always leads to 26,
            // and coming from 26 leads back to 26 only in touch mode. Only after those is
            // MoveRules.canBearOffFor consulted.
            if (!BackgammonGame.getInstance().tutorialMode) {
                if (BackgammonGame.getInstance().getPrevState() == 27) {
                    BackgammonGame.getInstance().changeState(26);
                } else if (BackgammonGame.getInstance().getPrevState() == 26 && GameData.isTouchMode) {
                    BackgammonGame.getInstance().changeState(26);
                } else if (MoveRules.canBearOffFor(GameData.activeScene)) {
                    GameData.isBackPressed = true;
                    BackgammonGame.getInstance().changeState(26);
                } else {
                    BackgammonGame.getInstance().changeState(19);
                }
            } else if (MoveRules.canBearOffFor(GameData.activeScene)) {
                // These five tests are separate ifs, so all are evaluated. The first four key on
                // how far the isReplaying, isChipsFull and isSoundOn chain has got. isBoardLocked,
                // tested last, overrides them by flagging both dice. A pattern none of them
                // matches, such as isMusicOn set without isBoardLocked, leaves the dice and
                // isBackPressed unchanged.
                if (!GameData.isBoardLocked && !GameData.isReplaying && !GameData.isChipsFull && !GameData.isSoundOn && !GameData.isMusicOn) {
                    BackgammonGame.getInstance().dice1.rollable = false;
                    BackgammonGame.getInstance().dice2.rollable = false;
                    GameData.isBackPressed = false;
                }
                if (!GameData.isBoardLocked && GameData.isReplaying && !GameData.isChipsFull && !GameData.isSoundOn && !GameData.isMusicOn) {
                    BackgammonGame.getInstance().dice1.rollable = true;
                    BackgammonGame.getInstance().dice2.rollable = false;
                    GameData.isBackPressed = false;
                }
                if (!GameData.isBoardLocked && GameData.isReplaying && GameData.isChipsFull && !GameData.isSoundOn && !GameData.isMusicOn) {
                    BackgammonGame.getInstance().dice1.rollable = false;
                    BackgammonGame.getInstance().dice2.rollable = false;
                    GameData.isBackPressed = true;
                }
                if (!GameData.isBoardLocked && GameData.isReplaying && GameData.isChipsFull && GameData.isSoundOn && !GameData.isMusicOn) {
                    BackgammonGame.getInstance().dice1.rollable = true;
                    BackgammonGame.getInstance().dice2.rollable = false;
                    GameData.isBackPressed = true;
                }
                if (GameData.isBoardLocked) {
                    BackgammonGame.getInstance().dice1.rollable = true;
                    BackgammonGame.getInstance().dice2.rollable = true;
                    GameData.isBackPressed = true;
                }
                BackgammonGame.getInstance().changeState(26);
            } else {
                BackgammonGame.getInstance().changeState(23);
            }
        }
        // After a hit, the target's colour is set again here, after every state change above: the
        // hitter's. Only one of the two hit flags can be set in a call.
        if (player1Hit != 0 && player2Hit == 0) {
            slots[toIndex].color = GameData.stateMenu;
        } else if (player1Hit == 0 && player2Hit != 0) {
            slots[toIndex].color = GameData.stateResult;
        }
    }

    /**
     * pointIndex 0 to 11 uses the low-stack sprite; 12 and above use the high-stack sprite.
     */
    public final void drawStack(Graphics graphics, int x, int y, int pointIndex) {
        if (pointIndex < 12) {
            this.lowStackSprite.render(graphics, x, y, 0, true);
        } else {
            this.highStackSprite.render(graphics, x, y, 0, true);
        }
    }

    public final void drawCount(Graphics graphics, int x, int y) {
        this.countSprite.render(graphics, x, y, 0, true);
    }

    /**
     * Frees each non-null point's three GAnim sprites and every checker's BoardView sprite. Only
     * data.slots is walked; the Point copies in initialSlots hold their own GAnim objects, which
     * this method does not touch.
     */
    public static void releaseSprites() {
        GameAssets assets;BoardLayout boardState;
        Point[] slots = (boardState = (assets = GameAssets.instance).data).slots;
        for (int i = 0; i < slots.length; ++i) {
            if (slots[i] != null) {
                slots[i].highStackSprite.release();
                slots[i].lowStackSprite.release();
                slots[i].countSprite.release();
                Vector vector = slots[i].checkers;
                if (vector.isEmpty()) continue;
                for (int j = 0; j < vector.size(); ++j) {
                    ((BoardView) vector.elementAt(j)).sprite.release();
                }
            }
        }
    }
}

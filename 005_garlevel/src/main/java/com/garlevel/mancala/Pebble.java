/*
 * Models one mancala pebble that draws itself, animates between pits and stores, and updates the
 * board's pit copies and store scores as each move lands. The scene calls step repeatedly. Which
 * branch runs depends on whether the tween has finished and on whether this pebble sits in the
 * scene's pendingAnimations and finishedAnimations vectors, where it is matched by row and column
 * through equals. Target points come from GameConstants plus a small offset from the angles table,
 * so pebbles in one pit spread apart. Callers set targetX, targetY, targetRow and targetColumn
 * before a pebble is pending. Once both vectors drain, step also decides the turn, level, tutorial
 * and game-over transitions.
 */
package com.garlevel.mancala;

import com.garlevel.util.GameUtils;
import com.garlevel.util.SoundManager;
import com.garlevel.util.Tween;
import com.garlevel.util.TrigTable;
import javax.microedition.lcdui.Graphics;

public final class Pebble {

    /**
     * Current slot. Rows 0 and 1 are the two pit rows, with column as the pit index. The pair
     * 50,50 marks the right store and -50,-50 the left one; step credits these to scores[0] and
     * scores[1].
     */
    private int row;
    private int column;

    /**
     * Slot the pebble is heading to, in the same encoding as row and column. It is -1 after
     * construction and after the settle branch of step finishes a move.
     */
    private int targetRow;
    private int targetColumn;

    /**
     * Selects one of four image sets in draw (0 to 3); any other value draws nothing.
     * computeStartPosition also uses it to index the angles table.
     */
    private int colorIndex;

    /**
     * Screen point set by callers. It is the start of the tween in step's launch branch and the
     * end of the tween in resumeMove.
     */
    private int targetX;
    private int targetY;

    /**
     * True while a launched tween is in flight. The launch branch only runs while it is false, so
     * a pending pebble is launched once rather than on every call.
     */
    public boolean moving;
    /**
     * Gates tween.advance at the end of step. Together with moving, it also decides whether draw
     * paints the shadow that follows the tween.
     */
    boolean highlighted = false;
    /**
     * When false, draw paints the resting shadow image at x, y. When true, it paints the pebble
     * image at the tween's position instead.
     */
    boolean animating = false;

    /**
     * Resting draw position. It is snapped to tx, ty when a move lands, and the nudge loops in
     * step shift it by one pixel.
     */
    int x;
    int y;

    /**
     * End point of the most recently computed tween. Step's launch branch and startMove write it,
     * and the landing and settle branches copy it into x, y.
     */
    private int tx;
    private int ty;

    /**
     * Flipped on every equals match in the nudge loops, so successive matches alternate the
     * direction of the one-pixel shift.
     */
    private boolean change = false;

    /**
     * Twelve scatter angles, indexed by colorIndex or by GameUtils.randomInt(0, 11). Each angle
     * goes to TrigTable.cos and sin, is multiplied by a radius and shifted right by 14, which
     * divides by 16384, to give a pixel offset.
     */
    private static int[] angles = new int[]
    {
        0, 90, 180, 270, 300, 90, 30, 240, 150, 320, 60, 360
    };

    /**
     * isFinished drives the branch choice in step, advance moves the tween along, and
     * computeX/computeY give the position at which draw paints the pebble.
     */
    private Tween tween;

    public Pebble()
    {
        super();
    }

    public final void setTargetX(
            int targetX)
    {
        this.targetX = targetX;
    }

    public final void setTargetY(
            int targetY)
    {
        this.targetY = targetY;
    }

    /**
     * Two pebbles are equal when they share row and column, whatever their colour or target.
     * Vector.contains and the nudge loops therefore match every pebble in the same slot.
     */
    public final boolean equals(
            Object o)
    {
        if (o == null)
        {
            return false;
        }
        if (getClass() != o.getClass())
        {
            return false;
        }
        Pebble other = (Pebble) o;
        if (row != other.row)
        {
            return false;
        }
        if (column != other.column)
        {
            return false;
        }
        return true;
    }

    /**
     * Records the start slot and colour and marks "no target" with -1. It computes x, y before the
     * tween exists, which works because computeStartPosition reads only row, column and
     * colorIndex.
     */
    public Pebble(int row,
            int column,
            int _targetX,
            int _targetY,
            int colorIndex)
    {
        super();
        this.row = row;
        this.column = column;

        targetRow = -1;
        targetColumn = -1;

        this.colorIndex = colorIndex;
        computeStartPosition();
        tween = new Tween();
    }

    public final void setTargetRow(
            int targetRow)
    {
        this.targetRow = targetRow;
    }

    public final void setTargetColumn(
            int targetColumn)
    {
        this.targetColumn = targetColumn;
    }

    /**
     * Paints either the resting form or the moving form of the pebble, never both in one call.
     */
    public final void draw(
            Graphics g)
    {
        // Resting form: the per-colour shadow image centred on x, y. The early return skips all
        // tween-based drawing below.
        if (!animating)
        {

            // Colour 0 maps to the m4 set and colours 1 to 3 map to m1 to m3. The moving images
            // below use the same mapping.
            if (colorIndex == 0)
            {
                g.drawImage(GameConstants.m4ShadowImage.getImage(), x, y,
                        Graphics.HCENTER | Graphics.VCENTER);
            } else if (colorIndex == 1)
            {
                g.drawImage(GameConstants.m1ShadowImage.getImage(), x, y,
                        Graphics.HCENTER | Graphics.VCENTER);
            } else if (colorIndex == 2)
            {
                g.drawImage(GameConstants.m2ShadowImage.getImage(), x, y,
                        Graphics.HCENTER | Graphics.VCENTER);
            } else if (colorIndex == 3)
            {
                g.drawImage(GameConstants.m3ShadowImage.getImage(), x, y,
                        Graphics.HCENTER | Graphics.VCENTER);
            }
            return;
        }

        // The trailing shadow uses tween.getX/getY, while the pebble image below uses
        // computeX/computeY.
        if (highlighted && moving)
        {
            g.drawImage(GameConstants.shadowImage.getImage(), tween.getX(), tween.getY(),
                    Graphics.HCENTER | Graphics.VCENTER);
        }

        if (colorIndex == 0)
        {
            g.drawImage(GameConstants.m4Image.getImage(), tween.computeX(),
                    tween.computeY(),
                    Graphics.HCENTER | Graphics.VCENTER);
        }

        if (colorIndex == 1)
        {
            g.drawImage(GameConstants.m1Image.getImage(), tween.computeX(),
                    tween.computeY(),
                    Graphics.HCENTER | Graphics.VCENTER);
        }

        if (colorIndex == 2)
        {
            g.drawImage(GameConstants.m2Image.getImage(), tween.computeX(),
                    tween.computeY(),
                    Graphics.HCENTER | Graphics.VCENTER);
        }

        if (colorIndex == 3)
        {
            g.drawImage(GameConstants.m3Image.getImage(), tween.computeX(),
                    tween.computeY(),
                    Graphics.HCENTER | Graphics.VCENTER);
        }

    }//end function final void draw(Graphics g)

    /**
     * Performs one update. At most one of four branches runs: sweep, launch, landing or settle.
     * Then a highlighted tween advances. Once both scene vectors are empty, the turn, level or
     * game outcome is decided.
     */
    public final void step()
    {

        // Sweep branch, active while GameStateManager.gameEnded is set. It moves one count from
        // the pebble's current pit copy to its target, crediting a store score when the target is
        // 50,50 or -50,-50.
        if (GameStateManager.gameEnded && tween.isFinished())
        {

            // The guard keeps an already empty pit copy from going below zero.
            if (GameState.board.getPitCopy(row, column) != 0)
            {
                GameState.board.setPitCopy(row,
                        column,
                        GameState.board.getPitCopy(row,
                                column) - 1);
            }

            // The target is adopted before crediting, so the increment lands on the destination
            // rather than the origin.
            row = targetRow;
            column = targetColumn;
            // update state
            if (row == 50
                    && column == 50)
            {
                GameState.board.scores[0]++;
            } else if (row == -50
                    && column == -50)
            {
                GameState.board.scores[1]++;
            } else
            {
                GameState.board.setPitCopy(row,
                        column,
                        GameState.board.getPitCopy(row,
                                column) + 1);
            }

            // While sweep animations remain, this pebble leaves finishedAnimations. On a call
            // where that vector is already empty, gameEnded is cleared instead, which ends sweep
            // mode.
            if (!GameState.scene.finishedAnimations.isEmpty())
            {
                // Every entry equal to this pebble is shifted one pixel: even indexes along x, odd
                // indexes along y, with change alternating the sign. For example, with change
                // false and matches at indexes 2 and 5, index 2 gets x+1 and change becomes true;
                // index 5 then flips change back to false and gets y+1.
                for (int i = 0;
                        i < GameState.scene.animations.size();
                        i++)
                {
                    Pebble that = (Pebble) GameState.scene.animations.elementAt(
                            i);
                    if (that.equals(
                            this))
                    {
                        change = !change;
                        if (i % 2 == 0)
                        {
                            if (change)
                            {
                                that.x = that.x + 1;
                            } else
                            {
                                that.x = that.x - 1;
                            }
                        } else
                        {
                            if (change)
                            {
                                that.y = that.y - 1;
                            } else
                            {
                                that.y = that.y + 1;
                            }
                        }
                    }
                }


                moving = false;
                GameUtils.removeFromVector(GameState.scene.finishedAnimations,
                        this);
                return;
            } else
            {
                GameStateManager.gameEnded = false;
                return;
            }
        } else if (tween.isFinished() && !moving && GameState.scene.pendingAnimations.contains(
                this))
        {

            moving = true;

            int _tx = 0;
            int _ty = 0;

            int startX = 0;
            int startY = 0;
            int endX = 0;
            int endY = 0;

            // Bottom row (0) starts at the first pit's left edge and steps one pit per column.
            // With pebbleSize 10 and pitGap 4, column 3 adds 3 × 24 = 72 to x. The centre then
            // lies pebbleSize further right, and pebbleSize above the board's bottom edge.
            if (targetRow == 0)
            {
                int tx = GameConstants.leftStoreX
                        + GameConstants.storeWidth
                        + GameConstants.pitPadding;
                int ty = GameConstants.boardY
                        + GameConstants.boardHeight
                        - GameConstants.pebbleSize * 2;

                for (int i = 0;
                        i < targetColumn;
                        i++)
                {
                    tx += GameConstants.pebbleSize * 2
                            + GameConstants.pitGap;
                }

                _tx = tx
                        + GameConstants.pebbleSize;
                _ty = ty
                        + GameConstants.pebbleSize;

                // A random table angle with radius pebbleSize/8 scatters pebbles within the pit.
                // With pebbleSize 16 the radius is 2 before the trig scaling.
                int rand = GameUtils.randomInt(0,
                        11);

                int radius = GameConstants.pebbleSize / 8;

                int angle = angles[rand];

                int xoffset = (TrigTable.cos(
                        angle)
                        * radius) >> 14;
                int yoffset = (TrigTable.sin(
                        angle)
                        * radius) >> 14;

                endX = _tx
                        + xoffset;
                endY = _ty
                        + yoffset;
                this.tx = endX;
                this.ty = endY;
            } else if (targetRow == 1)
            {
                int tx = GameConstants.leftStoreX
                        + GameConstants.storeWidth
                        + GameConstants.pitPadding;
                int ty = GameConstants.boardY
                        + GameConstants.boardHeight
                        / 3
                        - GameConstants.pebbleSize / 2;
                for (int i = 0;
                        i < targetColumn;
                        i++)
                {
                    tx = tx
                            + GameConstants.pebbleSize * 2
                            + GameConstants.pitGap;
                }

                _tx = tx
                        + GameConstants.pebbleSize;
                _ty = ty
                        - GameConstants.pebbleSize / 2;

                final int rand = GameUtils.randomInt(0,
                        11);

                int radius = GameConstants.pebbleSize / 8;

                int angle = angles[rand];

                int xoffset = (TrigTable.cos(
                        angle)
                        * radius) >> 14;
                int yoffset = (TrigTable.sin(
                        angle)
                        * radius) >> 14;

                endX = _tx
                        + xoffset;
                endY = _ty
                        + yoffset;
                this.tx = endX;
                this.ty = endY;
            }
            // Store targets use the store's centre and an ellipse: horizontal radius pebbleSize/8,
            // vertical radius pebbleSize/4. These are separate ifs, so if targetRow matches none
            // of the four cases, endX and endY stay 0 and the tween ends at 0, 0.
            if (targetRow == 50)
            {
                int tx = GameConstants.rightStoreX
                        + GameConstants.storeWidth
                        / 2;
                int ty = GameConstants.boardY
                        + GameConstants.boardHeight
                        / 2;

                int rand = GameUtils.randomInt(0,
                        11);

                int radius = GameConstants.pebbleSize / 8;

                int angle = angles[rand];

                int xoffset = (TrigTable.cos(angle)
                        * radius) >> 14;
                int yoffset = (TrigTable.sin(angle)
                        * (GameConstants.pebbleSize / 4)) >> 14;

                endX = tx
                        + xoffset;
                endY = ty
                        + yoffset;
                this.tx = endX;
                this.ty = endY;

            }
            if (targetRow == -50)
            {
                int tx = GameConstants.leftStoreX
                        + GameConstants.storeWidth
                        / 2;
                int ty = GameConstants.boardY
                        + GameConstants.boardHeight
                        / 2;
                int rand = GameUtils.randomInt(0,
                        11);

                int radius = GameConstants.pebbleSize / 8;

                int angle = angles[rand];

                int xoffset = (TrigTable.cos(angle)
                        * radius) >> 14;
                int yoffset = (TrigTable.sin(angle)
                        * (GameConstants.pebbleSize / 4)) >> 14;

                endX = tx
                        + xoffset;
                endY = ty
                        + yoffset;
                this.tx = endX;
                this.ty = endY;
            }

            // Every tween.start call in this class passes the same last argument of 30.
            tween.start(targetX,
                    targetY,
                    endX,
                    endY,
                    30);

            return;

        } else if (tween.isFinished() && !GameState.scene.pendingAnimations.isEmpty())
        {
            moving = false;
            row = targetRow;
            column = targetColumn;
            // update state

            if (row == 50
                    && column == 50)
            {
                GameState.board.scores[0]++;

            } else if (row == -50
                    && column == -50)
            {
                GameState.board.scores[1]++;

            } else
            {

                GameState.board.setPitCopy(row,
                        column,
                        GameState.board.getPitCopy(row,
                                column) + 1);
            }

            SoundManager.getInstance().requestTrack(1);

            for (int i = 0;
                    i < GameState.scene.animations.size();
                    i++)
            {
                Pebble that = (Pebble) GameState.scene.animations.elementAt(
                        i);
                if (that.equals(
                        this))
                {
                    change = !change;
                    if (i % 2 == 0)
                    {
                        if (change)
                        {
                            that.x = that.x + 1;
                        } else
                        {
                            that.x = that.x - 1;
                        }
                    } else
                    {
                        if (change)
                        {
                            that.y = that.y - 1;
                        } else
                        {
                            that.y = that.y + 1;
                        }
                    }
                }
            }

            com.garlevel.util.GameUtils.removeFromVector(GameState.scene.pendingAnimations,
                    this);

            // Landing in the pit named by scene.scoreA and scoreB while the scene is busy sends
            // the pebble on to a store. Row 0 goes to -50,-50 and any other row to 50,50. Its pit
            // copy is zeroed, and it is put back into animations and finishedAnimations so later
            // calls keep tracking it.
            if (row == GameState.scene.scoreA
                    && column == GameState.scene.scoreB
                    && GameState.scene.busy)
            {

                animating = false;
                highlighted = false;
                x = tx;
                y = ty;

                // start moving
                if (row == 0)
                {
                    targetRow = -50;
                    targetColumn = -50;
                } else
                {
                    targetRow = 50;
                    targetColumn = 50;
                }
                GameState.board.setPitCopy(row,
                        column,
                        0);
                startMove();

                com.garlevel.util.GameUtils.removeFromVector(GameState.scene.finishedAnimations,
                        this);
                com.garlevel.util.GameUtils.addUnique(GameState.scene.animations,
                        this);
                moving = true;
                com.garlevel.util.GameUtils.addUnique(GameState.scene.finishedAnimations,
                        this);
            } else
            {
                animating = false;
                highlighted = false;
                x = tx;
                y = ty;

            }

            // Last landing of a busy move. It picks a sound by whose turn it is, sets
            // pauseDialog.captured and puts the canvas in state 8. It then sends the pebble to a
            // store using the opposite mapping from the block above: row 0 goes to 50,50. If both
            // blocks run, this startMove replaces the earlier tween and tx, ty.
            if (GameState.scene.busy && GameState.scene.pendingAnimations.isEmpty())
            {

                if (GameState.board.turn == 1)
                {
                    SoundManager.getInstance().requestTrack(3);
                } else
                {
                    SoundManager.getInstance().requestTrack(2);
                }

                MancalaCanvas.pauseDialog.captured = true;
                MancalaCanvas.getInstance().setState(8);

                // start moving
                if (row == 0)
                {
                    targetRow = 50;
                    targetColumn = 50;
                } else
                {
                    targetRow = -50;
                    targetColumn = -50;
                }
                // Setting highlighted and animating after startMove lets later calls advance the
                // tween, and makes draw show the moving image instead of the resting shadow.
                startMove();
                highlighted = true;
                animating = true;

                com.garlevel.util.GameUtils.removeFromVector(GameState.scene.finishedAnimations,
                        this);
                com.garlevel.util.GameUtils.addUnique(GameState.scene.animations,
                        this);
                moving = true;
                com.garlevel.util.GameUtils.addUnique(GameState.scene.finishedAnimations,
                        this);
                // Zeroing after the vector updates leaves the pit copy empty, whatever the landing
                // above added to it.
                GameState.board.setPitCopy(row,
                        column,
                        0);
                return;

            }
        } else if (tween.isFinished() && GameState.scene.busy && GameState.scene.pendingAnimations.isEmpty())
        {

            // Settle branch: the tween is done, the scene is busy and nothing is pending. The
            // pebble snaps to tx, ty, takes one from its origin pit copy (never below zero), adds
            // one to its target, resets its target to -1 and its flags to false, and leaves
            // finishedAnimations.
            x = tx;
            y = ty;

            if (GameState.board.getPitCopy(row, column) != 0)
            {
                GameState.board.setPitCopy(row,
                        column,
                        GameState.board.getPitCopy(row,
                                column) - 1);
            }

            row = targetRow;
            column = targetColumn;
            // update state
            if (row == 50
                    && column == 50)
            {
                GameState.board.scores[0]++;
            } else if (row == -50
                    && column == -50)
            {
                GameState.board.scores[1]++;
            } else
            {
                GameState.board.setPitCopy(row,
                        column,
                        GameState.board.getPitCopy(row,
                                column) + 1);
            }

            targetRow = -1;
            targetColumn = -1;
            animating = false;
            highlighted = false;
            moving = false;
            SoundManager.getInstance().requestTrack(1);
            for (int i = 0;
                    i < GameState.scene.animations.size();
                    i++)
            {
                Pebble that = (Pebble) GameState.scene.animations.elementAt(
                        i);
                if (that.equals(
                        this))
                {
                    change = !change;
                    if (i % 2 == 0)
                    {
                        if (change)
                        {
                            that.x = that.x + 1;
                        } else
                        {
                            that.x = that.x - 1;
                        }
                    } else
                    {
                        if (change)
                        {
                            that.y = that.y - 1;
                        } else
                        {
                            that.y = that.y + 1;
                        }
                    }
                }
            }

            com.garlevel.util.GameUtils.removeFromVector(GameState.scene.finishedAnimations,
                    this);

        }
        // Only highlighted pebbles advance, by GameConstants.tweenSpeed per call. An unhighlighted
        // pebble's tween stays where it is and never reports finished through this method.
        if (highlighted && !tween.isFinished())
        {
            tween.advance(
                    GameConstants.tweenSpeed);
        }

        // Runs once both scene vectors are empty, that is, after every animation has landed.
        // Nothing here refills them, so the block runs again on later calls while they stay empty.
        if (GameState.scene.finishedAnimations.isEmpty())
        {
            if (GameState.scene.pendingAnimations.isEmpty())
            {
                //check level
                if (MancalaCanvas.getState() == 16)
                {

                    // Level mode (state 16): when stores[0] reaches goalStoneCounts for the
                    // current stage, the stage advances. Stage 14 or above wraps to 0 after a
                    // one-second sleep on the calling thread, restarts the scene and shows the
                    // completion text in state 10.
                    if (GameState.board.stores[0] >= GameConstants.goalStoneCounts[MancalaCanvas.getInstance().boardScreen.getStage()])
                    {
                        MancalaCanvas.getInstance().boardScreen.setStage(MancalaCanvas.getInstance().boardScreen.getStage() + 1);
                        if (MancalaCanvas.getInstance().boardScreen.getStage() >= 14)
                        {
                            try
                            {
                                Thread.sleep(1000);

                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }
                            MancalaCanvas.getInstance().boardScreen.setStage(0);
                            GameState.scene.restart();
                            SoundManager.getInstance().requestTrack(4);

                            MancalaCanvas.textScreen.message = "You Successfully completed Strategy";
                            MancalaCanvas.getInstance().setState(10);
                            return;
                        } else
                        {
                            // Below the final stage, the left marker is shown and a
                            // DelayedRefreshTask thread is started with this pebble. The return
                            // skips the tutorial and game-over checks.
                            GameState.showLeftMarker = true;

                            Thread t = new Thread(new DelayedRefreshTask(this));
                            t.start();

                            return;
                        }
                    } else
                    {
                        // Goal not met: only a finished turn shows the right marker and starts
                        // DelayedRefreshTaskAlt. Otherwise control falls through to the final
                        // else, since the tutorial and game-over tests both exclude state 16.
                        if (GameState.scene.turnFinished)
                        {
                            GameState.showRightMarker = true;
                            Thread t = new Thread(new DelayedRefreshTaskAlt(this));
                            t.start();

                            return;
                        }
                    }


                }
                // In the tutorial (state 14) a move that hands the turn on passes its level; on
                // level 3 a free turn does too. Past level 3 the tutorial wraps to 0 and shows its
                // closing screen.
                if (com.garlevel.mancala.MancalaCanvas.getState() == 14 && (!com.garlevel.mancala.MancalaCanvas.pauseDialog.freeTurn || MancalaCanvas.getInstance().boardScreen.getLevel() == 3))
                {
                    //check tutorial
                    MancalaCanvas.getInstance().boardScreen.setLevel(MancalaCanvas.getInstance().boardScreen.getLevel() + 1);
                    // Levels run 0 to 3. Incrementing from 3 gives 4, which wraps to 0 and shows
                    // the closing screen; lower levels only reset the board.
                    if (MancalaCanvas.getInstance().boardScreen.getLevel() > 3)
                    {
                        MancalaCanvas.getInstance().boardScreen.setLevel(0);
                        GameState.scene.restart();
                        SoundManager.getInstance().requestTrack(4);
                        MancalaCanvas.textScreen.message = " You learnt Mancal Rules";
                        MancalaCanvas.getInstance().setState(10);
                        return;
                    } else
                    {
                        MancalaCanvas.getInstance().boardScreen.resetBoard();

                    }
                } else if (GameState.board.isGameOver() && com.garlevel.mancala.MancalaCanvas.getState() != 14 && com.garlevel.mancala.MancalaCanvas.getState() != 16)
                {
                    // Game over outside states 14 and 16: setting gameEnded makes the sweep branch
                    // at the top of step run on later calls once each tween finishes.
                    GameStateManager.gameEnded = true;
                    GameState.sweepToStores();

                } else
                {
                    // The turn is shown one-based: a getTurn() of 0 yields a space followed by 1.
                    MancalaCanvas.pauseDialog.turnText = " " + (GameState.board.getTurn() + 1);
                    MancalaCanvas.getInstance().setState(8);
                }
            }
        }

    }

    /**
     * Starts a tween from the resting x, y to a random point in the store named by targetRow, 50
     * for the right store and -50 for the left. It records that end in tx, ty so the settle branch
     * can snap to it. Any other targetRow leaves the end at 0, 0.
     */
    public final void startMove()
    {
        int sx = x;
        int sy = y;
        int ex = 0;
        int ey = 0;

        if (targetRow == 50)
        {
            int tx = GameConstants.rightStoreX
                    + GameConstants.storeWidth
                    / 2;
            int ty = GameConstants.boardY
                    + GameConstants.boardHeight
                    / 2;

            int rand = GameUtils.randomInt(0,
                    11);

            int radius = GameConstants.pebbleSize / 8;

            int angle = angles[rand];

            int xoffset = (TrigTable.cos(angle)
                    * radius) >> 14;
            // The vertical radius pebbleSize/4 is twice the horizontal pebbleSize/8, so store
            // pebbles scatter in a tall ellipse. With pebbleSize 16 the radii are 2 and 4 before
            // the trig scaling.
            int yoffset = (TrigTable.sin(angle)
                    * (GameConstants.pebbleSize / 4)) >> 14;

            ex = tx
                    + xoffset;
            ey = ty
                    + yoffset;

        }
        if (targetRow == -50)
        {
            int tx = GameConstants.leftStoreX
                    + GameConstants.storeWidth
                    / 2;
            int ty = GameConstants.boardY
                    + GameConstants.boardHeight
                    / 2;
            int rand = GameUtils.randomInt(0,
                    11);

            int radius = GameConstants.pebbleSize / 8;

            int angle = angles[rand];

            int xoffset = (TrigTable.cos(angle)
                    * radius) >> 14;
            int yoffset = (TrigTable.sin(angle)
                    * (GameConstants.pebbleSize / 4)) >> 14;

            ex = tx
                    + xoffset;
            ey = ty
                    + yoffset;
        }

        tx = ex;
        ty = ey;

        tween.start(sx,
                sy,
                ex,
                ey,
                30);

    }

    /**
     * Restarts the tween from x, y to targetX, targetY without touching tx, ty. A later settle or
     * landing therefore snaps to the end recorded by the last launch or startMove.
     */
    public final void resumeMove()
    {
        int sx = x;
        int sy = y;

        int ex = targetX;
        int ey = targetY;

        tween.start(sx,
                sy,
                ex,
                ey,
                30);

    }

    /**
     * Places a new pebble from row, column and colorIndex. In pits, the colour index picks the
     * scatter angle, so pebbles of different colours in one pit spread apart. Store pebbles get a
     * random angle and twice the vertical spread used by startMove.
     */
    private void computeStartPosition()
    {
        // Bottom-row centre: pebbleSize above the board's bottom edge, the same point step's
        // launch branch computes for row 0.
        if (row == 0)
        {
            int tx = GameConstants.leftStoreX
                    + GameConstants.storeWidth
                    + GameConstants.pitPadding;
            int ty = GameConstants.boardY
                    + GameConstants.boardHeight
                    - GameConstants.pebbleSize;

            for (int i = 0;
                    i < column;
                    i++)
            {
                tx = tx
                        + GameConstants.pebbleSize * 2
                        + GameConstants.pitGap;
            }

            tx = tx
                    + GameConstants.pebbleSize;
            int radius = GameConstants.pebbleSize / 8;

            int angle = angles[colorIndex];

            int xoffset = (TrigTable.cos(angle)
                    * radius) >> 14;
            int yoffset = (TrigTable.sin(angle)
                    * radius) >> 14;

            x = tx
                    + xoffset;
            y = ty
                    + yoffset;

        } else if (row == 1)
        {
            // Top-row centre matches step's row 1 target: a third down the board, less
            // pebbleSize/2 twice.
            int tx = GameConstants.leftStoreX
                    + GameConstants.storeWidth
                    + GameConstants.pitPadding;
            int ty = GameConstants.boardY
                    + GameConstants.boardHeight
                    / 3
                    - GameConstants.pebbleSize / 2;

            for (int i = 0;
                    i < column;
                    i++)
            {
                tx = tx
                        + GameConstants.pebbleSize * 2
                        + GameConstants.pitGap;
            }

            tx = tx
                    + GameConstants.pebbleSize;
            ty = ty
                    - GameConstants.pebbleSize / 2;

            int radius = GameConstants.pebbleSize / 8;

            int angle = angles[colorIndex];

            int xoffset = (TrigTable.cos(angle)
                    * radius) >> 14;
            int yoffset = (TrigTable.sin(angle)
                    * radius) >> 14;

            x = tx
                    + xoffset;
            y = ty
                    + yoffset;
        }

        // Separate ifs from the pit chain above. A row outside 0, 1, 50 and -50 leaves x, y at
        // their default of 0.
        if (row == 50)
        {
            int tx = GameConstants.rightStoreX
                    + GameConstants.storeWidth
                    / 2;
            int ty = GameConstants.boardY
                    + GameConstants.boardHeight
                    / 2;

            int rand = GameUtils.randomInt(0,
                    11);

            int radius = GameConstants.pebbleSize / 8;

            int angle = angles[rand];

            int xoffset = (TrigTable.cos(angle)
                    * radius) >> 14;
            int yoffset = (TrigTable.sin(angle)
                    * (GameConstants.pebbleSize / 2)) >> 14;

            x = tx
                    + xoffset;
            y = ty
                    + yoffset;

        }
        if (row == -50)
        {
            int tx = GameConstants.leftStoreX
                    + GameConstants.storeWidth
                    / 2;
            int ty = GameConstants.boardY
                    + GameConstants.boardHeight
                    / 2;

            int rand = GameUtils.randomInt(0,
                    11);

            int radius = GameConstants.pebbleSize / 8;

            int angle = angles[rand];

            int xoffset = (TrigTable.cos(angle)
                    * radius) >> 14;
            int yoffset = (TrigTable.sin(angle)
                    * (GameConstants.pebbleSize / 2)) >> 14;

            x = tx
                    + xoffset;
            y = ty
                    + yoffset;

        }
    }//end function computeStartPosition()
}// end class Pebble

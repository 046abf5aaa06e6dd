/*
 * Actor is the shared base for an on-screen fighter: a position, a facing side, a numbered state,
 * a life value and a left and right animation for each state. Each frame, draw() picks the sprite
 * for the current state and side, overlays any pending one-shot effect, paints a life bar, and may
 * switch the actor to state 1 when an attack or hurt is queued. moveBy() applies damage once per
 * distinct hit id, pushes the actor back within horizontal limits, then hands the damage to the
 * subclass through onMoveStep(). The box getters load collision rectangles for the current frame
 * into one shared buffer, mirror them by side, and shift them by the actor's position.
 */
package com.garlevel.hero;

import com.garlevel.effectengine.Animation;
import com.garlevel.effectengine.Effect;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import level.Level;
import com.garlevel.util.Util;

import java.util.Random;

import javax.microedition.lcdui.Graphics;

public abstract class Actor {
	 protected GAnim walkRight;

	    
	    protected GAnim walkLeft;

	    
	    protected GAnim idleRight;

	    
	    protected GAnim idleLeft;

	    
	    protected GAnim hitRight;

	    
	    protected GAnim hitLeft;

	    
	    protected GAnim deathLeft;

	    
	    protected GAnim deathRight;

	    
	    protected GAnim skillLeft;

	    
	    protected GAnim skillRight;

	    
	    protected GAnim specialLeft;

	    
	    protected GAnim specialRight;

	    
	    protected Animation idleAnimRight;

	    
	    protected Animation idleAnimLeft;

	    
	    protected Animation deathAnimLeft;

	    
	    protected Animation deathAnimRight;

	    
	    protected Animation effectAnim;

	    
	    protected GAnim effectLeft;

	    
	    protected GAnim effectRight;

	    
	    protected GAnim attackRight;

	    
	    protected GAnim attackLeft;

	    
	    protected GAnim[] rightAttackSprites;

	    
	    protected GAnim[] leftAttackSprites;

	    
	    protected Animation leftHitAnim;

	    
	    protected Animation rightHitAnim;

	    
	    protected Animation leftAttackAnim;

	    
	    protected Animation rightAttackAnim;

	    
	    protected Animation leftIdleAnim;
 
	    
	    protected Animation rightIdleAnim;

	    
	    protected Animation leftBarAnim;

	    
	    protected Animation rightBarAnim;

	    
	    /**
	     * Left edge of the life bar, recomputed on each drawHealthBar call: posX minus barWidth
	     * when side is 0, posX itself otherwise.
	     */
	    private int drawX;

	    
	    public static int barWidth = 50;

	    
	    public static int barHeight = 3;

	    
	    public static int defaultSpeed = 1;

	    
	    /**
	     * Horizontal anchor: with side 0 it marks the frame's right edge, with side 1 its left
	     * edge, which is why setSide shifts it by the frame width and distanceBetween adds the
	     * width only for side 1.
	     */
	    protected int posX;

	    
	    /**
	     * Assigned only in the constructor, from scaledHalfSpan.
	     */
	    private int posY;

	    
	    /**
	     * Anchor of the extra hit overlay drawn in state 4 for type 2; getBodyBox writes it and
	     * draw reads it.
	     */
	    private int extraX;

	    
	    private int extraY;

	    
	    /**
	     * Facing, 0 or 1; box and effect positions mirror their x offset on side 0, except hit and
	     * body boxes of a type-4 HeroCharacter, which mirror on side 1.
	     */
	    protected int side = 1;

	    
	    /**
	     * Either queued flag makes draw move the actor into state 1 at the end of a frame in which
	     * it is not attacking; this class never clears them.
	     */
	    protected boolean attackQueued = false;

	    
	    protected boolean hurtQueued = false;

	    
	    protected boolean stunned = false;

	    
	    protected boolean frozen = false;

	    
	    protected boolean dead = false;

	    
	    protected int maxHealth = 200;

	    
	    protected int health = maxHealth;

	    
	    protected int regenTimer = 0;

	    
	    /**
	     * Static, so each Actor construction overwrites it for every actor.
	     */
	    public static int currentLevel;

	    
	    /**
	     * Selects the sprite pair in getCurrentSprite: 0 idle, 1 walk, 2 and 4 the attack sprite
	     * arrays, 3 hit, 5 death.
	     */
	    protected int state = 0;

	    
	    /**
	     * Index into leftAttackSprites and rightAttackSprites in states 2 and 4; it must be valid
	     * for both arrays.
	     */
	    protected int spriteIndex;

	    
	    protected int frameCounter;

	    
	    /**
	     * Reused for every box query as x, y, width, height, so each getter overwrites the
	     * previous result; callers must copy it before calling another box method.
	     */
	    protected int[] boxBuffer = new int[4];

	    
	    protected GTantra viewport;

	    
	    /**
	     * Remaining life: moveBy subtracts damage from it, and the life bar fills in proportion to
	     * life over maxLife.
	     */
	    int life = 0;

	    
	    private int maxLife = 0;

	    
	    /**
	     * Id of the last hit taken; starting at -1, any other id is treated as a new hit.
	     */
	    private int targetId = -1;

	    
	    /**
	     * Static knock-back distance, set to 10 before each push in moveBy.
	     */
	    private static int moveStep;

	    
	    /**
	     * Set by setEffectPosition; draw keeps painting effectAnim at effectX, effectY until it
	     * completes.
	     */
	    private boolean effectPending;

	    
	    /**
	     * Chooses the skill sprites (true) or the special sprites (false) for a Hero's pending
	     * overlay.
	     */
	    private boolean flipped;

	    
	    /**
	     * Set by triggerAnimation; while set, draw paints only the overlay and the life bar.
	     */
	    private boolean animPending;

	    
	    /**
	     * These spans scale fixed widths and stepSizes entries 0 to 4 by HeroLayout.xScalePercent
	     * when Actor is first loaded, so HeroTables and HeroLayout must be ready by then.
	     */
	    protected static final int scaledSpanA = Util.getScaleValue(20, HeroLayout.xScalePercent);

	    
	    protected static final int scaledSpanB = Util.getScaleValue(HeroTables.stepSizes[0], HeroLayout.xScalePercent);

	    
	    protected static final int scaledSpanC = Util.getScaleValue(HeroTables.stepSizes[1], HeroLayout.xScalePercent);

	    
	    protected static final int scaledSpanD = Util.getScaleValue(HeroTables.stepSizes[2], HeroLayout.xScalePercent);

	    
	    protected static final int scaledSpanE = Util.getScaleValue(HeroTables.stepSizes[3], HeroLayout.xScalePercent);

	    
	    protected static final int scaledSpanF = Util.getScaleValue(HeroTables.stepSizes[4], HeroLayout.xScalePercent);

	    
	    protected static final int scaledSpanG = Util.getScaleValue(50, HeroLayout.xScalePercent);

	    
	    /**
	     * Starting posY, scaled vertically.
	     */
	    private static int scaledHalfSpan = Util.getScaleValue(270, HeroLayout.yScalePercent);

	    
	    protected int type;

	    
	    /**
	     * Rise of the "+20" text: it grows by 2 per draw once a HeroCharacter's life drops to zero
	     * or below.
	     */
	    private int scoreOffset = 0;

	    
	    /**
	     * Set by draw when a HeroCharacter's closing bar animation completes.
	     */
	    protected boolean finished = false;

	    
	    private int effectX;

	    
	    private int effectY;

	    
	    private static Random random = new Random();

    public abstract void update();

    
    public abstract boolean onMoveStep(int type);
    
    
    /**
     * update() runs here, so a subclass override runs before that subclass's own field
     * initializers and constructor body; pf sets both life and maxLife, and a zero pf makes the
     * life bar's division throw.
     */
    public Actor(GTantra hole, int t, int type, int pf) {
        this.type = type;
        this.currentLevel = t;
        this.life = pf;
        this.maxLife = pf;
        this.viewport = hole;
        posY = scaledHalfSpan;
        update();
    }

    
    /**
     * For a Hero, states 2 and 5 count as attacking; for any other actor, states 2 and 4.
     */
    public final boolean isAttacking() {
        if (this instanceof Hero) {
            if (state != 2 && state != 5) {
                return false;
            } else {
                return true;
            }

        } else {
            if (state != 2 && state != 4) {
                return false;
            } else {
                return true;
            }

        }

    }

    
    /**
     * Narrower than isAttacking: only state 2, for every actor type.
     */
    public final boolean isStriking() {
        if (state == 2) {
            return true;
        } else {
            return false;
        }

    }

    
    public final int getTargetId() {
        return this.targetId;
    }

    
    /**
     * yOff is added to every x passed to the draw calls in this method except the effectAnim
     * position; the draw order is the state sprite or overlay, then the pending effect, then the
     * life bar, then the queued-state check.
     */
    public final void draw(Graphics g, int yOff) {

        // A HeroCharacter whose life is gone shows a rising "+20", plays its attack sprite once,
        // then the bar animation, and draws no life bar.
        if (this instanceof HeroCharacter && life <= 0) {
            scoreOffset = (scoreOffset + 2);
            HeroLayout.bgSprite.setColor(1);
            HeroLayout.bgSprite.drawString(g,
                    "+20", posX + yOff, posY - (viewport.getFrameHeight(0) + scoreOffset), 0);

            // Side 0 pairs attackRight with leftBarAnim, and side 1 pairs attackLeft with
            // rightBarAnim, exactly as written.
            if (side == 0) {
                if (!attackRight.isAnimationOver()) {
                    attackRight.paintOnce(g, posX + yOff, posY, 0,
                            false);

                } else {
                    leftBarAnim.render(g, posX + yOff, posY, false);

                }

                if (leftBarAnim.isComplete()) {
                    finished = true;
                }
            } else {
                if (!attackLeft.isAnimationOver()) {
                    attackLeft.paintOnce(g, posX + yOff, posY, 0,
                            false);

                } else {
                    rightBarAnim.render(g, posX + yOff, posY, false);

                }

                if (rightBarAnim.isComplete()) {
                    finished = true;
                }
            }
            // Returning here skips the state switch, the effect and the queued-state check for the
            // rest of the game.
            return;
        }

        // A pending one-shot overlay replaces normal state drawing for this frame. Hero overlays
        // clear after one paint; others clear when the effect sprite finishes, and are reset for
        // reuse.
        if (animPending) {
            if (this instanceof Hero) {
                if (flipped) {
                    if (side == 0) {
                        skillLeft.paintOnce(g, posX + yOff, posY, 0,
                                false);
                    } else {
                        skillRight.paintOnce(g, posX + yOff, posY, 0,
                                false);
                    }
                } else {

                    if (side == 0) {
                        specialLeft.paintOnce(g, posX + yOff, posY, 0,
                                false);
                    } else {
                        specialRight.paintOnce(g, posX + yOff, posY, 0,
                                false);
                    }
                }
                animPending = false;
            } else {

                if (side == 0) {
                    effectLeft.paintOnce(g, posX + yOff, posY, 0, false);

                    if (effectLeft.isAnimationOver()) {
                        animPending = false;
                        effectLeft.reset();
                    }
                } else {
                    effectRight.paintOnce(g, posX + yOff, posY, 0,
                            false);

                    if (effectRight.isAnimationOver()) {
                        animPending = false;
                        effectRight.reset();
                    }
                }

            }
            drawHealthBar(g, yOff);
            return;
        }

        switch (state) {
            case 0:
                // Type 4 renders Animation objects while only advancing the matching GAnim, so
                // getCurrentSprite, which the box getters read, stays on the same frame as the
                // picture.
                if (type == 4) {
                    if (side == 0) {
                        leftIdleAnim.render(g, posX + yOff, posY, true);
                        idleLeft.updateFrame(true);
                    } else {
                        rightIdleAnim.render(g, posX + yOff, posY, true);
                        idleRight.updateFrame(true);
                    }
                } else {
                    if (side == 0) {
                        idleLeft.render(g, posX + yOff, posY, 0, true);
                    } else {
                        idleRight.render(g, posX + yOff, posY, 0, true);
                    }
                }
                break;
            case 1:
                if (type == 4) {
                    if (side == 0) {
                        leftAttackAnim.render(g, posX + yOff, posY, true);
                        walkLeft.updateFrame(true);
                    } else {
                        rightAttackAnim.render(g, posX + yOff, posY, true);
                        walkRight.updateFrame(true);
                    }
                } else {
                    if (side == 0) {
                        walkLeft.render(g, posX + yOff, posY, 0, true);
                    } else {
                        walkRight.render(g, posX + yOff, posY, 0, true);
                    }
                }
                break;
            case 2:
                // Types 3 and 4 draw the hit Animation while only advancing the indexed attack
                // sprite; other types paint the attack sprite itself.
                if (type == 3 || type == 4) {
                    if (side == 0) {
                        leftHitAnim.render(g, posX + yOff, posY, false);
                        leftAttackSprites[spriteIndex].updateFrame(false);
                    } else {
                        rightHitAnim.render(g, posX + yOff, posY, false);
                        rightAttackSprites[spriteIndex].updateFrame(false);
                    }
                } else {
                    if (side == 0) {
                        leftAttackSprites[spriteIndex].render(g, posX + yOff, posY, 0, false);
                    } else {
                        rightAttackSprites[spriteIndex].render(g, posX + yOff, posY, 0, false);
                    }
                }
                break;
            case 3:
                if (side == 0) {
                    idleAnimLeft.render(g, posX + yOff, posY, false);
                    hitLeft.updateFrame(false);
                } else {
                    idleAnimRight.render(g, posX + yOff, posY, false);
                    hitRight.updateFrame(false);
                }
                break;
            // State 4 paints the attack sprite once; for type 2 it also draws the hit animation at
            // the extraX, extraY anchor set by getBodyBox until that animation completes.
            case 4:
                if (side == 0) {
                    leftAttackSprites[spriteIndex].paintOnce(g, posX + yOff, posY, 0, false);

                    if (type == 2) {
                        if (!leftHitAnim.isComplete()) {
                            leftHitAnim.render(g, extraX + yOff, extraY, false);
                        }
                    }
                } else {
                    rightAttackSprites[spriteIndex].paintOnce(g, posX + yOff, posY, 0, false);

                    if (type == 2) {
                        if (!rightHitAnim.isComplete()) {
                            rightHitAnim.render(g, extraX + yOff, extraY, false);
                        }
                    }
                }
                break;
            case 5:
                if (side == 0) {
                    deathAnimLeft.render(g, posX + yOff, posY, false);
                    deathLeft.updateFrame(false);

                } else {
                    deathAnimRight.render(g, posX + yOff, posY, false);
                    deathRight.updateFrame(false);
                }
                break;
        }

        // Type 2 discards a pending effect without drawing it; other types draw it unless
        // GameScreen is in state 2 or 3, and clear it once effectAnim completes.
        if (effectPending) {
            if (type == 2) {
                effectAnim.reset();
                effectPending = false;
                return;
            }
            if (GameScreen.getState() != 3 && GameScreen.getState() != 2) {
                effectAnim.render(g, effectX, effectY, false);
            }
            if (effectAnim.isComplete()) {
                effectAnim.reset();
                effectPending = false;
            }
        }
        drawHealthBar(g, yOff);

        // Switching after drawing means the walk sprites show from the next frame; this never cuts
        // short an attack that is under way.
        if (!isAttacking()&& state!=1 && (attackQueued || hurtQueued)) {
            state = 1;

        }
    }

    
    /**
     * The bar sits above the current frame by its height plus one and a half bar heights; with
     * barHeight 3 that adds 3 + 1 = 4 pixels.
     */
    private void drawHealthBar(Graphics g, int yOff) {
        int posY2 = 0;
        if (side == 0) {
            drawX = posX - barWidth;

            if (this instanceof Hero) {
                // A Hero measures frame 9 of its sprite context, others frame 0; Math.abs handles
                // a frame height stored as negative.
                posY2 = posY - (Math.abs(getCurrentSprite().getContext().getFrameHeight(9)) + barHeight + (barHeight >> 1));
            } else {
                posY2 = posY - (Math.abs(getCurrentSprite().getContext().getFrameHeight(0)) + barHeight + (barHeight >> 1));

            }

        } else {
            drawX = posX;

            if (this instanceof Hero) {
                posY2 = posY - (Math.abs(getCurrentSprite().getContext().getFrameHeight(9)) + barHeight + (barHeight >> 1));
            } else {
                posY2 = posY - (Math.abs(getCurrentSprite().getContext().getFrameHeight(0)) + barHeight + (barHeight >> 1));
            }
        }
        g.setColor(5329233);

        g.fillRect(drawX + yOff, posY2, barWidth, barHeight);

        g.setColor(65280);

        // The fill is integer-scaled: life 50 of maxLife 200 gives 50 * 50 / 200 = 12 pixels.
        g.fillRect(drawX + yOff, posY2, barWidth * life
                / maxLife, barHeight);

        g.setColor(0);
        g.drawRect(drawX + yOff, posY2, barWidth, barHeight);
    }

    
    public final void setState(int state) {
        this.state = state;
    }

    
    /**
     * Compares right edges: side 1 adds the frame width, side 0 uses posX as is. Only m's x is
     * offset by the camera position, and the result is positive when m's edge lies to the right of
     * p's.
     */
    public static int distanceBetween(Actor m, Actor p) {
        int x1 = m.posX + HeroLayout.engine.getCameraPosition();

        if (m.side == 1) {
            x1 += m.getCurrentSprite().getWidth();
        }
        int x2 = p.posX;

        if (p.side == 1) {
            x2 += p.getCurrentSprite().getWidth();
        }
        return x1 - x2;
    }

    
    public final int getPosX() {
        return posX;
    }

    
    public final int getSide() {
        return side;
    }

    
    /**
     * Shifts posX by the frame width so the frame stays in place when the facing changes: turning
     * to 0 moves the anchor to the right edge, turning to 1 back to the left edge.
     */
    public final void setSide(int s) {
        if (side != s) {
            if (s == 0) {
                posX += getCurrentSprite().getWidth();
            } else {
                posX -= getCurrentSprite().getWidth();
            }
        }
        side = s;
    }

    
    public final int getState() {
        return state;
    }

    
    /**
     * The effect is offset half of w toward the facing side and a quarter of h down; for w 40, h
     * 20 on side 0 it lands at x - 20, y + 5.
     */
    public final void setEffectPosition(int x, int y, int w, int h) {
        if (side == 0) {
            effectX = x - (w >> 1);
            effectY = y + (h >> 2);
        } else {
            effectX = x + (w >> 1);
            effectY = y + (h >> 2);
        }
        effectPending = true;
    }

    
    public final void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    
    /**
     * The argument is ignored; any call sets animPending.
     */
    public final void triggerAnimation(boolean animate) {
        animPending = true;
    }

    
    /**
     * Returns false without effect when id repeats the last hit, so one attack that overlaps for
     * several frames deals damage once.
     */
    public final boolean moveBy(int mod, int id, boolean direction) {
        if (id != targetId) {
            life -= mod;
            targetId = id;
            int delta = 10;
            moveStep = delta;
            // A Hero is clamped to the screen, 0 to screenWidth; other actors to Level.minX and
            // Level.maxX.
            int min = Level.minX;
            int max = Level.maxX;
            if (this instanceof Hero) {
                min = 0;
                max = HeroLayout.screenWidth;
            }
            // knock-back, clamped to the allowed horizontal range
            if (direction) {
                // On side 0 the anchor is the right edge, so the limit includes the frame width:
                // with min 0, width 40 and posX 45, the push gives 35, which is below 40, so posX
                // becomes 0 + 40.
                posX -= moveStep;
                if ((posX < min && side == 1)
                        || posX < min + getCurrentSprite().getWidth()
                        && side == 0) {
                    posX = min;

                    if (side == 0) {
                        posX += getCurrentSprite().getWidth();
                    }
                }
            } else {
                posX += moveStep;
                if ((posX > max && side == 0)
                        || posX > max - getCurrentSprite().getWidth()
                        && side == 1) {
                    posX = max;
                    if (side == 1) {
                        posX -= getCurrentSprite().getWidth();
                    }
                }
            }
            // The damage amount is what onMoveStep receives as its type argument; its result
            // becomes moveBy's result.
            return onMoveStep(mod);
        }
        return false;
    }

    
    /**
     * Both arguments are ignored. The outer abs keeps the result 0 or 1 even when nextInt returns
     * Integer.MIN_VALUE, whose abs stays negative.
     */
    public static int randomSide(int x, int h) {
        return 0 + Math.abs(Math.abs(random.nextInt()) % 2);
    }

    
    /**
     * Every state reads collision rectangle 0 of the current frame; any exception, such as a null
     * sprite for an unknown state, is printed and the method returns null.
     */
    public final int[] getHitBox() {
        try {
            if (state == 2
                    || state == 4
                    || state == 5) {
                viewport.getCollisionRect(getCurrentSprite().getFrameId(),
                        boxBuffer,
                        0);
            } else if (state == 3) {
                viewport.getCollisionRect(getCurrentSprite().getFrameId(),
                        boxBuffer,
                        0);
            } else {
                viewport.getCollisionRect(getCurrentSprite().getFrameId(),
                        boxBuffer,
                        0);
            }
            // Mirroring maps the frame-relative x to the left side: x 5 with width 20 becomes -25,
            // and posX 100 then gives a box from 75 to 95.
            if (this instanceof HeroCharacter && type == 4) {
                if (side == 1) {
                    boxBuffer[0] = -boxBuffer[0] - boxBuffer[2];
                }
            } else {
                if (side == 0) {
                    boxBuffer[0] = -boxBuffer[0] - boxBuffer[2];
                }
            }
            boxBuffer[0] = boxBuffer[0] + posX;
            boxBuffer[1] = boxBuffer[1] + posY;
            return boxBuffer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    
    /**
     * Only states 2 and 5 have an attack box, read from collision rectangle 1; otherwise the
     * result is null.
     */
    public final int[] getAttackBox() {
        if (state == 2
                || state == 5) {
            viewport.getCollisionRect(getCurrentSprite().getFrameId(),
                    boxBuffer,
                    1);
            if (side == 0) {
                boxBuffer[0] = -boxBuffer[0] - boxBuffer[2];
            }
            boxBuffer[0] = boxBuffer[0] + posX;
            boxBuffer[1] = boxBuffer[1] + posY;
            return boxBuffer;
        }
        return null;
    }

    
    /**
     * States 2 and 5 use collision rectangle 1 as is. State 4 keeps that rectangle's position but
     * takes its size from hit effect 3, and records the overlay anchor for draw. Other states
     * return null.
     */
    public final int[] getBodyBox() {
        if (state == 2
                || state == 5) {
            viewport.getCollisionRect(getCurrentSprite().getFrameId(),
                    boxBuffer, 1);

        } else if (state == 4) {
            viewport.getCollisionRect(getCurrentSprite().getFrameId(),
                    boxBuffer, 1);
            Effect effect = GameScreen.hitEffect.getEffect(3);

            // extraX only negates x on side 0, without subtracting the width, unlike the box
            // mirroring below.
            this.extraX = boxBuffer[0];
            if (side == 0) {
                extraX = -extraX;
            }

            this.extraX = extraX + posX;
            this.extraY = boxBuffer[1] + posY;

            boxBuffer[2] = effect.getWidth();
            boxBuffer[3] = effect.getHeight();
        } else {
            return null;
        }

        if (this instanceof HeroCharacter && type == 4) {
            if (side == 1) {
                boxBuffer[0] = -boxBuffer[0] - boxBuffer[2];
            }
        } else {
            if (side == 0) {
                boxBuffer[0] = -boxBuffer[0] - boxBuffer[2];
            }
        }
        boxBuffer[0] = boxBuffer[0] + posX;
        boxBuffer[1] = boxBuffer[1] + posY;
        return boxBuffer;
    }

    
    public final int getFrameWidth() {
        return getCurrentSprite().getWidth();
    }

    
    /**
     * The box getters, drawHealthBar and setSide all depend on this sprite; for a state outside 0
     * to 5 it returns null, and those callers then fail.
     */
    public final GAnim getCurrentSprite() {
        switch (state) {
            case 0:
                if (side == 0) {
                    return idleLeft;
                }
                return idleRight;

            case 1:
                if (side == 0) {
                    return walkLeft;
                }
                return walkRight;

            case 2:
                if (side == 0) {
                    return leftAttackSprites[spriteIndex];
                }
                return rightAttackSprites[spriteIndex];

            case 3:
                if (side == 0) {
                    return hitLeft;
                }
                return hitRight;

            case 4:
                if (side == 0) {
                    return leftAttackSprites[spriteIndex];
                }
                return rightAttackSprites[spriteIndex];

            case 5:
                if (side == 0) {
                    return deathLeft;
                }
                return deathRight;
        }
        return null;
    }
}

package com.garlevel.hero;

import com.garlevel.util.Util;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import level.Level;

public final class Hero extends Actor {

	/**
	 * Fresh id from getId, taken each time an attack, hit or death starts; update3 passes it to
	 * renderer.checkHits, so every check in one attack carries the same id.
	 */
	private int stateId;
	/**
	 * Countdown consumed by onMoveStep; it starts at the same initialTimer value that is handed to
	 * the Actor constructor.
	 */
	private int timer;

	/**
	 * Static, so ids are unique across every Hero instance rather than per hero; the
	 * post-increment in getId hands out 0 first, then 1, 2 and so on.
	 */
	private static int idCounter;
	private static int getId(){
		return idCounter++;
	}

    /**
     * Static and shared by all heroes; update3 clears it at the start of each tick and sets it
     * only while an attack sprite is striking.
     */
    public static boolean attacking = false;

    private OverlayManager renderer;
    private int layer;
    /**
     * Four values from getAttackBox, passed in order to checkHits each tick the hero is attacking.
     */
    private int[] attackBox;
    /** The special meter's filled height; set by OverlayManager, so no initializer. */
    int progressHeight;


    public Hero(GTantra context, int heroName, OverlayManager manager, int initialTimer, int layer) {
		super(context, heroName, 0, initialTimer);
		this.renderer = manager;
		timer = initialTimer;
		this.layer = layer;
	}

    /**
     * Builds every sprite for both facings; the index passed to each GAnim picks its slot in the
     * viewport, e.g. 0-7 for the right-facing set and 8-15 for the left-facing set.
     */
    public final void update() {
		// Two sprites per facing because spriteIndex indexes these arrays, so randomSide(0,2) must
		// yield 0 or 1 here.
		rightAttackSprites = new GAnim[2];
		leftAttackSprites = new GAnim[2];
		walkRight = new GAnim(viewport, 0);
		idleRight = new GAnim(viewport, 1);
		rightAttackSprites[0] = new GAnim(viewport, 2);
		rightAttackSprites[1] = new GAnim(viewport, 3);
		deathRight = new GAnim(viewport, 4);
		hitRight = new GAnim(viewport, 5);
		// Effect slots 0 and 1 serve the right facing and 2 and 3 the left; the death effects are
		// played when state 5 starts and the idle effects when the hit state 3 starts.
		deathAnimRight = GameScreen.effect.getEffect(0).createInstance();
		idleAnimRight = GameScreen.effect.getEffect(1).createInstance();
		skillRight = new GAnim(viewport, 6);
		specialRight = new GAnim(viewport, 7);
		walkLeft = new GAnim(viewport, 8);
		idleLeft = new GAnim(viewport, 9);
		leftAttackSprites[0] = new GAnim(viewport, 10);
		leftAttackSprites[1] = new GAnim(viewport, 11);
		deathLeft = new GAnim(viewport, 12);
		hitLeft = new GAnim(viewport, 13);
		deathAnimLeft = GameScreen.effect.getEffect(2).createInstance();
		idleAnimLeft = GameScreen.effect.getEffect(3).createInstance();
		skillLeft = new GAnim(viewport, 14);
		specialLeft = new GAnim(viewport, 15);

		posX = HeroLayout.bannerWidth;

        effectAnim = GameScreen.hitEffect.getEffect(0).createInstance();
    }

    public final void onKeyPressed(int keyCode, int action) {

		// Key presses are ignored while attacking or in hit state 3, so neither can be
		// interrupted; state 5 is not blocked here.
		if (isAttacking()|| state == 3) {
			return;
		}

		// Up starts hit state 3: facing left (side 0) uses the left hit sprite when it is idle or
		// finished; otherwise the right hit sprite is tried, and if that is also still running
		// nothing changes.
		if(Util.isUpPressed(keyCode)){
			// the right-side hit is tried when the left one is still running
			if(side == 0 && (!hitLeft.isRunning() || hitLeft.isFinished())) {

				stunned = true;
				stateId = getId();
				frameCounter = 0;
				hitLeft.reset();
				idleAnimLeft.play();
				setState(3);
				return;
			}

			if(!hitRight.isRunning() || hitRight.isFinished()) {

				stunned = true;
				stateId = getId();
				frameCounter = 0;
				hitRight.reset();
				idleAnimRight.play();
				setState(3);
				return;
			}
		}else if(Util.isDownPressed(keyCode) || action == 48){
    	    // Death can only start from full health; both facings' death sprites are reset and
    	    // both effects played, and update3 later waits on the one matching side.
    	    if(health == maxHealth) {

                health = 0;
                setState(5);
                stateId = getId();
                deathLeft.reset();
                deathRight.reset();
                deathAnimLeft.play();
                deathAnimRight.play();
                frameCounter = 0;
            }
        }else if (Util.isLeftPressed(keyCode)) {
			// hurtQueued marks a held left walk and attackQueued a held right walk; release
			// handlers clear both and return to state 0.
			hurtQueued = true;
			attackQueued = false;
			setSide(0);
			frameCounter = 0;
			setState(1);
			return;
		} else if (Util.isRightPressed(keyCode)) {
			attackQueued = true;
			hurtQueued = false;
			setSide(1);
			frameCounter = 0;
			setState(1);

			return;
		} else if (Util.isFirePressed(keyCode)) {
			// Both facings' attack sprites are reset so whichever one update3 picks by side starts
			// from its first frame.
			spriteIndex = randomSide(0,2);
			rightAttackSprites[spriteIndex].reset();
			leftAttackSprites[spriteIndex].reset();
			setState(2);
			stateId = getId();
		}
    }

	/**
	 * True exactly when health equals maxHealth, the same condition that allows death to start.
	 */
	public final boolean isDone() {
        if(health == maxHealth){
        	return true;
		}

        return false;
    }

    public final void onKeyReleased(int keyCode) {

		// Releasing left or right ends the walk, but only outside an attack or hit.
		if (!isAttacking() && state != 3) {
			if (Util.isLeftPressed(keyCode)) {
				hurtQueued = false;
				attackQueued = false;
				frameCounter = 0;
				setState(0);
			}else if (Util.isRightPressed(keyCode)) {
				hurtQueued = false;
				attackQueued = false;
				frameCounter = 0;
				setState(0);
			}
		}

		// Runs regardless of state: any key release while a walk flag is still set clears both
		// flags and forces state 0.
		if(hurtQueued || attackQueued){
			hurtQueued = false;
			attackQueued = false;
			frameCounter = 0;
			setState(0);
		}

		// Each of these keys clears one held flag; Up clears the stunned flag set by its press.
		if(Util.isUpPressed(keyCode)){
			stunned = false;
		}else if(Util.isDownPressed(keyCode)){
			dead = false;
		}else if(Util.isFirePressed(keyCode)){
			frozen = false;
		}
	}

	public final void onPointerPressed(int x, int y ) {

        if (!isAttacking() && state != 3) {
			// Each button rect is twice the image size and starts half an image before its anchor;
			// with a 20-pixel-wide image the rect spans buttonGap-10 to buttonGap+30.
			if (Util.isInRect(HeroLayout.buttonGap - (HeroLayout.aheadAsset.getImage().getWidth() >> 1),
					HeroLayout.buttonWidth - (HeroLayout.aheadAsset.getImage().getHeight() >> 1),
					HeroLayout.aheadAsset.getImage().getWidth() << 1,
					HeroLayout.aheadAsset.getImage().getHeight() << 1,
					x, y)) {
				hurtQueued = true;
				attackQueued = false;
				setSide(0);
				frameCounter = 0;
				setState(1);
			} else if (Util.isInRect(HeroLayout.buttonGap + (HeroLayout.aheadAsset.getImage().getWidth() << 1) - (HeroLayout.aheadAsset.getImage().getWidth() >> 1),
					HeroLayout.buttonWidth - (HeroLayout.aheadAsset.getImage().getHeight() >> 1),
					HeroLayout.aheadAsset.getImage().getWidth() << 1,
					HeroLayout.aheadAsset.getImage().getHeight() << 1,
					x, y)) {
				attackQueued = true;
				hurtQueued = false;
				setSide(1);
				frameCounter = 0;
				setState(1);
			} else if (Util.isInRect(HeroLayout.menuBaseY - (HeroLayout.swordAsset.getImage().getWidth() >> 1),
					HeroLayout.buttonWidth - (HeroLayout.swordAsset.getImage().getHeight() >> 1),
					HeroLayout.swordAsset.getImage().getWidth() << 1,
					(HeroLayout.swordAsset.getImage().getHeight() << 1) - (HeroLayout.swordAsset.getImage().getHeight() >> 2),
					x, y)){ //sword

				// frozen stays set while the sword is held and is cleared by onPointerReleased
				// over the same rect.
				frozen = true;
				spriteIndex = randomSide(0,2);
				rightAttackSprites[spriteIndex].reset();
				leftAttackSprites[spriteIndex].reset();
				setState(2);
				stateId = getId();
			} else if (Util.isInRect(HeroLayout.menuBaseY - (HeroLayout.aheadAsset.getImage().getWidth() << 1),
					HeroLayout.buttonWidth,
					HeroLayout.aheadAsset.getImage().getWidth() << 1,
					HeroLayout.aheadAsset.getImage().getHeight() << 1,
					x, y)){

                // Same facing choice as the Up key: left hit sprite first when side is 0,
                // otherwise the right one, and nothing if it is still running.
                if(side == 0 && (!hitLeft.isRunning() || hitLeft.isFinished())) {
                    stunned = true;
                    stateId = getId();
                    frameCounter = 0;
                    hitLeft.reset();
                    idleAnimLeft.play();
                    setState(3);
                    return;
                }

                if(!hitRight.isRunning() || hitRight.isFinished()) {
                    stunned = true;
                    stateId = getId();
                    frameCounter = 0;
                    hitRight.reset();
                    idleAnimRight.play();
                    setState(3);
                    return;
                }
            }else if (health == maxHealth &&  Util.isInRect(HeroLayout.menuBaseY,
					HeroLayout.menuItemHeight,
					HeroLayout.player1Asset.getImage().getWidth() << 1,
					HeroLayout.player1Asset.getImage().getHeight() << 1,
					x, y)){

				health = 0;
				dead = true;
				setState(5);
				stateId = getId();
				deathLeft.reset();
				deathRight.reset();
				deathAnimLeft.play();
				deathAnimRight.play();
				frameCounter = 0;
			}
        }
    }

    public final void onPointerReleased(int x, int y) {

        if (!isAttacking() && state != 3) {
            if (Util.isInRect(HeroLayout.buttonGap - (HeroLayout.aheadAsset.getImage().getWidth() >> 1),
					HeroLayout.buttonWidth - (HeroLayout.aheadAsset.getImage().getHeight() >> 1),
					HeroLayout.aheadAsset.getImage().getWidth() << 1,
					HeroLayout.aheadAsset.getImage().getHeight() << 1,
					x, y)) {
                hurtQueued = false;
                attackQueued = false;
                frameCounter = 0;
                setState(0);
            } else if (Util.isInRect(HeroLayout.buttonGap + (HeroLayout.aheadAsset.getImage().getWidth() << 1) - (HeroLayout.aheadAsset.getImage().getWidth() >> 1),
					HeroLayout.buttonWidth - (HeroLayout.aheadAsset.getImage().getHeight() >> 1),
					HeroLayout.aheadAsset.getImage().getWidth() << 1,
					HeroLayout.aheadAsset.getImage().getHeight() << 1,
					x, y)) {
                hurtQueued = false;
                attackQueued = false;
                frameCounter = 0;
                setState(0);
            }
        }

        // As with keys, any pointer release stops a queued walk whatever the current state.
        if(hurtQueued || attackQueued){
            hurtQueued = false;
            attackQueued = false;
            frameCounter = 0;
            setState(0);
        }

		// These flag releases are tested even during an attack or hit, so a held sword, hit or
		// death button is released in every state.
		if (Util.isInRect(HeroLayout.menuBaseY - (HeroLayout.swordAsset.getImage().getWidth() >> 1),
				HeroLayout.buttonWidth - (HeroLayout.swordAsset.getImage().getHeight() >> 1),
				HeroLayout.swordAsset.getImage().getWidth() << 1,
				(HeroLayout.swordAsset.getImage().getHeight() << 1) - (HeroLayout.swordAsset.getImage().getHeight() >> 2),
				x, y)){ //sword
			frozen = false;
		} else if (Util.isInRect(HeroLayout.menuBaseY - (HeroLayout.aheadAsset.getImage().getWidth() << 1),
				HeroLayout.buttonWidth,
				HeroLayout.aheadAsset.getImage().getWidth()  << 1,
				HeroLayout.aheadAsset.getImage().getHeight()  << 1,
				x, y)){
			stunned = false;
		} else if (Util.isInRect(HeroLayout.menuBaseY,
				HeroLayout.menuItemHeight,
				HeroLayout.aheadAsset.getImage().getWidth() << 1,
				HeroLayout.aheadAsset.getImage().getHeight() << 1,
				x, y)){
			dead = false;
		}
    }

    public static int getStep() {
        // The per-tick distance update3 moves the hero in walk, attack and hit states.
        return scaledSpanA;
    }

    // moves the hero, or flags the level to scroll once the hero is past the screen centre
    private void moveBy(int delta) {
        // Side 0 moves left: the opposite scroll request is dropped first. At or right of centre
        // the hero moves; left of centre a scroll is requested while the tracker count is
        // non-zero, and the hero only moves once the count reaches 0. With screen width 240, posX
        // 130 moves, while posX 118 with count 3 sets scrollLeft and stays put.
        if (side == 0) {
            if(Level.scrollRight){
                Level.scrollRight = false;
            }

            if(posX >= (HeroLayout.screenWidth >> 1)) {
                posX += delta;
            }else if(!Level.scrollLeft && GameCanvas.getInstance().effects.getTracker().getCount() != 0){
                Level.scrollLeft = true;
            }else {
                if (GameCanvas.getInstance().effects.getTracker().getCount() == 0) {
                    posX += delta;
                }
            }


        } else {

            if(Level.scrollLeft){
                Level.scrollLeft = false;
            }

            // Mirror of the left case, with Level.maxScrollCount as the count at which the hero
            // may walk past centre.
            if (posX <= (HeroLayout.screenWidth >> 1)) {
                posX += delta;
            } else if (!Level.scrollRight && GameCanvas.getInstance().effects.getTracker().getCount() != Level.maxScrollCount) {
                Level.scrollRight = true;
            } else {
                if (GameCanvas.getInstance().effects.getTracker().getCount() == Level.maxScrollCount) {
                    posX += delta;
                }
            }
        }
    }

	public final void update3() {

        attacking = false;
        // Hit checks run on every tick of attack state 2 whose current sprite has frames, not only
        // while striking.
        if ((isAttacking()) && getCurrentSprite().getFrameCount() != 0) {
            if (isStriking()) {
                attacking = true;
            }
			attackBox = getAttackBox();
            renderer.checkHits(attackBox[0], attackBox[1], attackBox[2], attackBox[3], stateId, layer);
        }

        switch (state) {
            default:
                break;
            case 1:
                if (side == 0) {
                    moveBy(-scaledSpanA);
                    // Clamps so the hero stays at least one sprite width from x = 0; the early
                    // return skips advancing frameCounter on that tick.
                    if (posX - getCurrentSprite().getWidth() < 0) {
                        posX = getCurrentSprite().getWidth();
                        frameCounter = 0;
						return;
                    }
                } else {
                    moveBy(scaledSpanA);
                    // currentLevel is the right bound here; posX is clamped one sprite width
                    // inside it.
                    if (posX + getCurrentSprite().getWidth() > currentLevel) {
                        posX = currentLevel - getCurrentSprite().getWidth();
                        frameCounter = 0;
						return;
                    }
                }

                // frameCounter advances by the step and wraps at scaledSpanG; with step 4 and span
                // 16 it runs 0, 4, 8, 12, then 16 resets it to 0.
                frameCounter += scaledSpanA;
                if (frameCounter >= scaledSpanG) {
                    frameCounter = 0;
                }
                break;
            case 2:

                if (side == 0) {

                    // While the chosen attack sprite runs, attacking is forced back to false, so
                    // it stays true only on the tick the sprite finishes while striking; that tick
                    // adds one extra step before returning to idle.
                    if (leftAttackSprites[spriteIndex].isFinished()) {
                        if (attacking) {
                            moveBy(-scaledSpanA);
                            if (posX - getCurrentSprite().getWidth() < 0) {
                                posX = getCurrentSprite().getWidth();
                                frameCounter = 0;
                            }
                        }
                        setState(0);
                    } else {
                        attacking = false;
                    }
                } else {

                    if (rightAttackSprites[spriteIndex].isFinished()) {
                        if (attacking) {
                            moveBy(scaledSpanA);
                            if (posX + getCurrentSprite().getWidth() > currentLevel) {
                                posX = currentLevel - getCurrentSprite().getWidth();
                                frameCounter = 0;
                            }
                        }
                        setState(0);
                    } else {
                        attacking = false;
                    }
                }
                break;

            case 3:
                // Hit state moves the hero one step toward its side each tick, clamped like
                // walking, until that side's hit sprite finishes.
                boolean finished = false;
                if (side == 0) {

                    finished = hitLeft.isFinished();

                    moveBy(-scaledSpanA);
                    if (posX - getCurrentSprite().getWidth() < 0) {
                        posX = getCurrentSprite().getWidth();
                    }
                }else {

                    finished = hitRight.isFinished();

                    moveBy(scaledSpanA);
                    if (posX + getCurrentSprite().getWidth() > currentLevel) {
                        posX = currentLevel - getCurrentSprite().getWidth();
                    }
                }
                frameCounter += scaledSpanA;

                if (finished) {
                    frameCounter = 0;
                    setState(0);
                }
                break;

			case 5:
				// No movement while dying; state returns to 0 once the facing's death sprite
				// finishes, and health is left at 0.
				finished = false;
				if (side == 0) {

					finished = deathLeft.isFinished();

				}else {

					finished = deathRight.isFinished();

				}

				if (finished) {
					frameCounter = 0;
					setState(0);
				}
				break;
        }
    }

	public final boolean onMoveStep(int delta) {
		// Returns true once the accumulated deltas reach the timer, and keeps returning true after
		// that since nothing here resets it; with timer 10 and deltas of 4 it reads 6, 2, then -2
		// and true.
		timer -= delta;
		if (timer <= 0) {
			return true;
		}
		return false;
	}
}

/*
 * Runs one actor that walks toward, backs away from and attacks the object that
 * planner.getEngine() returns. update() builds the per-type animations and sets speed, reach and
 * idle delay; update2() is the per-tick step, a state machine on state2 layered over Actor's
 * sprite state from setState(). While an attack frame after the first plays, its body box goes to
 * planner.checkHitItem with a spawn id. onMoveStep subtracts from remainingHits, and update2 does
 * nothing once that is at or below zero.
 */
package com.garlevel.hero;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import level.Level;

public final class HeroCharacter extends Actor {

	/**
	 * Reach in pixels, set per type in update() to 1.5 times the width of the first left attack
	 * sprite; at or beyond it the actor walks, inside it it may attack or back off.
	 */
	private int threshold;
	/**
	 * Pixels moved per tick while walking, backing off or in state 6, taken per type from one of
	 * Actor's scaledSpan values.
	 */
	private int speed;
	/**
	 * Behaviour state read by update2: 2 is idle, 0 and 1 walk toward the target, 4 and 5 back off
	 * left or right, 6 moves along side until a hit animation ends.
	 */
	private int state2 = 2;
	/** Set by update(), which Actor's constructor runs before these initializers: none here. */
	private int idleLimit;
	private OverlayManager planner;
	private int minX = Level.minX;
	private int maxX = Level.maxX;
	/**
	 * Distance still to gain when backing off, threshold minus the current distance; the back-off
	 * stops once frameCounter passes it.
	 */
	private int distanceMargin;
	/**
	 * Ticks counted by update2; walking zeroes it every tick, so the idle delay only runs while
	 * standing.
	 */
	private long stateTimer;
	/**
	 * Shared by all instances, so each attack gets an id different from every earlier one in the
	 * run until the int wraps.
	 */
	private static int spawnCounter;

	private int spawnIndex;
	int remainingHits;

	private int spawnId;

	/**
	 * The time argument is ignored; the counter always restarts at zero.
	 */
	public final void resetTimer(long time) {
		stateTimer = 0L;
	}

	public HeroCharacter(int type, GTantra context, int variant, int positionX, OverlayManager planner, int spawnIndex, int health) {
		super(context, variant, type, health);
		this.posX = positionX;
		this.planner = planner;
		// A negative start position gives side 1, the side walking right uses; zero or more gives
		// side 0.
		if (positionX < 0) {
			side = 1;
		} else {
			side = 0;
		}

		this.spawnIndex = spawnIndex;
		// The same health is handed to Actor; isAlive and onMoveStep work on this field.
		this.remainingHits = health;
	}

	/**
	 * Covers types 0 to 4; any other type leaves the animations, speed, threshold and idleLimit
	 * unset and gets only the three shared effects below. Types 2 and 3 also take hit animations
	 * from hitEffect, type 4 its extra effects from bossEffect.
	 */
	public final void update() {
		rightAttackSprites = new GAnim[2];
		leftAttackSprites = new GAnim[2];
		switch (type) {
		case 0:
			walkRight = new GAnim(viewport, 0);
			walkLeft = new GAnim(viewport, 22);
			rightAttackSprites[0] = new GAnim(viewport, 8);
			rightAttackSprites[1] = new GAnim(viewport, 8);
			leftAttackSprites[0] = new GAnim(viewport, 30);
			leftAttackSprites[1] = new GAnim(viewport, 30);
			idleRight = new GAnim(viewport, 4);
			idleLeft = new GAnim(viewport, 26);
			effectRight = new GAnim(viewport, 14);
			effectLeft = new GAnim(viewport, 36);
			attackLeft = new GAnim(viewport, 18);
			attackRight = new GAnim(viewport, 40);
			idleLimit = HeroTables.delays[type];
			speed = scaledSpanB;
			// For example a 40-pixel sprite gives 40 * 3 = 120, shifted right once to 60.
			threshold = leftAttackSprites[0].getWidth() * 3 >> 1;
			break;
		case 1:
			walkRight = new GAnim(viewport, 1);
			walkLeft = new GAnim(viewport, 23);
			rightAttackSprites[0] = new GAnim(viewport, 9);
			rightAttackSprites[1] = new GAnim(viewport, 9);
			leftAttackSprites[0] = new GAnim(viewport, 31);
			leftAttackSprites[1] = new GAnim(viewport, 31);
			idleRight = new GAnim(viewport, 5);
			idleLeft = new GAnim(viewport, 27);
			effectRight = new GAnim(viewport, 15);
			effectLeft = new GAnim(viewport, 37);
			attackLeft = new GAnim(viewport, 19);
			attackRight = new GAnim(viewport, 41);
			idleLimit = HeroTables.delays[type];
			speed = scaledSpanC;
			threshold = leftAttackSprites[0].getWidth() * 3 >> 1;
			break;
		case 2:
			walkRight = new GAnim(viewport, 2);
			walkLeft = new GAnim(viewport, 24);
			rightAttackSprites[0] = new GAnim(viewport, 10);
			rightAttackSprites[1] = new GAnim(viewport, 10);
			leftAttackSprites[0] = new GAnim(viewport, 32);
			leftAttackSprites[1] = new GAnim(viewport, 32);
			rightHitAnim = GameScreen.hitEffect.getEffect(3).createInstance();
			leftHitAnim = GameScreen.hitEffect.getEffect(4).createInstance();
			idleRight = new GAnim(viewport, 6);
			idleLeft = new GAnim(viewport, 28);
			effectRight = new GAnim(viewport, 16);
			effectLeft = new GAnim(viewport, 38);
			attackLeft = new GAnim(viewport, 20);
			attackRight = new GAnim(viewport, 42);
			idleLimit = HeroTables.delays[type];
			speed = scaledSpanD;
			threshold = leftAttackSprites[0].getWidth() * 3 >> 1;
			break;
		case 3:
			walkRight = new GAnim(viewport, 3);
			walkLeft = new GAnim(viewport, 25);
			rightAttackSprites[0] = new GAnim(viewport, 11);
			rightAttackSprites[1] = new GAnim(viewport, 11);
			leftAttackSprites[0] = new GAnim(viewport, 33);
			leftAttackSprites[1] = new GAnim(viewport, 33);
			idleRight = new GAnim(viewport, 7);
			idleLeft = new GAnim(viewport, 29);
			rightHitAnim = GameScreen.hitEffect.getEffect(7).createInstance();
			leftHitAnim = GameScreen.hitEffect.getEffect(8).createInstance();
			effectRight = new GAnim(viewport, 17);
			effectLeft = new GAnim(viewport, 39);
			attackLeft = new GAnim(viewport, 21);
			attackRight = new GAnim(viewport, 43);
			idleLimit = HeroTables.delays[type];
			speed = scaledSpanE;
			threshold = leftAttackSprites[0].getWidth() * 3 >> 1;
			break;
		case 4:
			walkRight = new GAnim(viewport, 0);
			walkLeft = new GAnim(viewport, 3);
			rightAttackAnim = GameScreen.bossEffect.getEffect(0).createInstance();
			leftAttackAnim = GameScreen.bossEffect.getEffect(3).createInstance();
			rightAttackSprites[0] = new GAnim(viewport, 2);
			rightAttackSprites[1] = new GAnim(viewport, 2);
			leftAttackSprites[0] = new GAnim(viewport, 5);
			leftAttackSprites[1] = new GAnim(viewport, 5);
			rightHitAnim = GameScreen.bossEffect.getEffect(2).createInstance();
			leftHitAnim = GameScreen.bossEffect.getEffect(5).createInstance();
			idleRight = new GAnim(viewport, 1);
			idleLeft = new GAnim(viewport, 4);
			rightIdleAnim = GameScreen.bossEffect.getEffect(1).createInstance();
			leftIdleAnim = GameScreen.bossEffect.getEffect(4).createInstance();
			effectRight = new GAnim(viewport, 8);
			effectLeft = new GAnim(viewport, 6);
			attackLeft = new GAnim(viewport, 9);
			attackRight = new GAnim(viewport, 7);
			idleLimit = HeroTables.delays[type];
			speed = scaledSpanF;
			threshold = leftAttackSprites[0].getWidth() * 3 >> 1;
		}

		effectAnim = GameScreen.hitEffect.getEffect(1).createInstance();
		rightBarAnim = GameScreen.hitEffect.getEffect(9).createInstance();
		leftBarAnim = GameScreen.hitEffect.getEffect(6).createInstance();
	}

	private void setState2(int state2) {
		this.state2 = state2;
		// Returning to idle also puts the Actor sprite state back to 0.
		if (state2 == 2) {
			setState(0);
		}

	}

	/**
	 * Gives 0 when isAboveTarget holds and 1 otherwise if the target is at least threshold away,
	 * else -1: with threshold 60, distance 80 starts a walk and 40 returns -1.
	 */
	private int evaluateState() {

		int distance = distanceToTarget();
		if (distance >= threshold) {
			return isAboveTarget() ? 0 : 1;
		}


		return -1;
	}

	public final void update2() {
		int state;
		if (!isAlive()) {
			return;
		}

		// Re-read every tick, so changes to Level.minX and Level.maxX apply at once.
		minX = Level.minX;
		maxX = Level.maxX;
		stateTimer += 1;
		// Frame 0 is skipped; later frames send the body box, shifted to world x by the camera
		// position, to the planner.
		if (isAttacking() && getCurrentSprite().getCurrentFrame() != 0) {
			boxBuffer = getBodyBox();
			planner.checkHitItem(boxBuffer[0] + HeroLayout.engine.getCameraPosition(), boxBuffer[1], boxBuffer[2], boxBuffer[3],spawnId, spawnIndex, this);
		}

		// Only an idle, non-attacking actor picks a new action; attacks run until the animation
		// check in the else branch ends them.
		if (state2 == 2 && !isAttacking()) {
			if ((state = evaluateState()) != -1) {
				frameCounter = 0;
				setState2(state);
			} else if (stateTimer > idleLimit) {
				state = Actor.randomSide(0, 2);
				int distance = distanceToTarget();
				if (state == 1 && distance < (threshold - (scaledSpanA + 1)) && type == 2) {
					// Backs away from the target unless that would pass minX or maxX, then goes
					// the other way; threshold 60 and distance 20 give a margin of 40.
					distanceMargin = threshold - distance;
					if (isAboveTarget()) {
						if ((posX - distanceMargin) > minX) {
							setState2(4);
						} else {
							setState2(5);
						}
					} else if ((posX + getFrameWidth() + distanceMargin) > maxX) {
						setState2(4);
					} else {
						setState2(5);
					}

					frameCounter = 0;
					setState(1);
				} else {
					if (isAboveTarget()) {
						setSide(1);
					} else {
						setSide(0);
					}

					// One index serves both directions, and both slots are reset so whichever side
					// is drawn starts over.
					spriteIndex = Actor.randomSide(0, 2);
					rightAttackSprites[spriteIndex].reset();
					leftAttackSprites[spriteIndex].reset();
					// Post-increment: the first attack gets 0, the next 1, across all instances.
					spawnId = spawnCounter++;
					if (type == 2) {
						leftHitAnim.restart();
						rightHitAnim.restart();
						// Type 2 uses sprite state 4, the others 2; the animation check below ends
						// either one.
						setState(4);
						if (isAttacking()) {
							boxBuffer = getBodyBox();
						}

					} else {
						if (type == 4 || type == 3) {
							leftHitAnim.restart();
							rightHitAnim.restart();
						}

						setState(2);
					}
				}
			}
		} else if ((getState() == 4 || getState() == 2) && getCurrentSprite().isAnimationOver()) {
			setState2(2);
			stateTimer = 0L;
		}

		switch (state2) {
		case 0:
		case 1:
			stateTimer = 0L;
			// Measured before the step, so the reach test below uses the gap before this move.
			int distance = distanceToTarget();
			if (isAboveTarget()) {
				setSide(1);
				moveBy(speed);
				// Past maxX the sprite is pulled back inside and idles at once, skipping the
				// re-evaluation below.
				if (posX + getCurrentSprite().getWidth() > maxX) {
					posX = maxX - getCurrentSprite().getWidth();
					frameCounter = 0;
					setState2(2);
					setState(0);
					return;
				}
			} else {
				setSide(0);
				moveBy(-speed);
				if (posX - getCurrentSprite().getWidth() < minX) {
					posX = minX + getCurrentSprite().getWidth();
					frameCounter = 0;
					setState2(2);
					setState(0);
					return;
				}
			}

			// After scaledSpanG pixels of walking the direction is chosen again; speed 4 with
			// scaledSpanG 40 means every 10 ticks.
			frameCounter += speed;
			if (frameCounter >= scaledSpanG) {
				frameCounter = 0;
				if ((state = evaluateState()) != -1) {
					setState2(state);
				} else {
					setState2(2);
					setState(0);
				}
			} else {
				setState(1);
			}

			// Coming within threshold overrides any walk state chosen just above.
			if (distance <= threshold) {
				frameCounter = 0;
				setState2(2);
				setState(0);
			}
			break;
		case 4:
			setSide(0);
			moveBy(-speed);
			frameCounter += speed;
			// Stops on the first tick frameCounter exceeds the margin: margin 40 at speed 4 stops
			// on the 11th tick, after 44 pixels.
			if (distanceMargin < frameCounter) {
				setState2(2);
				return;
			}
			break;
		case 5:
			setSide(1);
			moveBy(speed);
			frameCounter += speed;
			if (distanceMargin < frameCounter) {
				setState2(2);
				return;
			}
			break;
		case 6:
			boolean hitOver = false;
			if (side == 0) {
				hitOver = hitLeft.isAnimationOver();
				moveBy(-speed);
				if (posX - getCurrentSprite().getWidth() < minX) {
					posX = minX + getCurrentSprite().getWidth();
				}
			} else {
				hitOver = hitRight.isAnimationOver();
				moveBy(speed);
				if (posX + getCurrentSprite().getWidth() > maxX) {
					posX = maxX - getCurrentSprite().getWidth();
				}
			}

			frameCounter += speed;
			if (hitOver) {
				frameCounter = 0;
				setState(0);
				setState2(2);
				return;
			}
		}

	}

	public final boolean isAboveTarget() {
		// True when the signed distance from this actor to the planner's engine is negative;
		// update2 then faces side 1 and walks with positive speed.
		int distance = Actor.distanceBetween(this, planner.getEngine());
		return distance < 0 ? true : false;
	}

	public final boolean isAlive() {
		return remainingHits > 0;
	}

	private int distanceToTarget() {
		return Math.abs(Actor.distanceBetween(this, planner.getEngine()));
	}

	/**
	 * An amount of -1 forces remainingHits to -1; otherwise it is subtracted. Returns true at or
	 * below zero: 3 minus 2 gives false, minus 2 again gives -1 and true.
	 */
	public final boolean onMoveStep(int amount) {
		if (amount == -1) {
			remainingHits = -1;
			return true;
		} else {
			remainingHits -= amount;
			if (remainingHits <= 0) {
				return true;
			}

			return false;
		}
	}

	private void moveBy(int delta) {
		posX += delta;
	}
}

/*
 * Runs one VikingUnit frame by frame as a state machine keyed on its numeric state. The unit holds
 * all the state. update advances the unit's missiles, scans for targets once canAttack is set,
 * runs the step for the current state, and then copies the path follower's position into posX and
 * posY. render draws the health bar, the facing animation, the missiles and the hit effect.
 * onFrameEvent creates missiles when the animation reaches a frame listed in laneSteps. A missile
 * that reports done is handled in the next update.
 */
package app.game;

import com.garlevel.gtantra.GAnim;
import app.unit.Wizard;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.util.Util;

import javax.microedition.lcdui.Graphics;

/**
 * Variant without freeze or pause handling; it always runs missiles and target scanning.
 */
public final class AnimatedBehavior implements Behavior {
	/**
	 * The unit this behavior drives; this class keeps no state of its own, so every decision reads
	 * and writes fields on it.
	 */
	private VikingUnit unit;

	public AnimatedBehavior(VikingUnit unit) {
		this.unit = unit;
	}

	public final void render(Graphics g) {
		// World coordinates become screen coordinates by subtracting the camera position; every
		// draw call here uses the same subtraction.
		Util.drawHealthBar(g, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), unit.getWidth(),
				unit.getHeight(), unit.health, unit.maxHealth);
		g.setColor(0xF0F0FF);
		(unit.frameSet.getAnimation(unit.facing)).render(g, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0, true);
		for (int i = 0; i < unit.candidates.size(); i++) {
			((Missile) unit.candidates.elementAt(i)).render(g);
		}
		// Animation 16 is drawn at the point held in unitExtraA/unitExtraB while in state 15 with
		// hasTarget set; when it finishes, hasTarget is cleared and the animation reset so the
		// next hit replays it from its start.
		if (unit.state == 15 && unit.hasTarget) {
			(unit.frameSet.getAnimation(16)).render(g, unit.unitExtraA - GameConstants.camera.getX(), unit.unitExtraB - GameConstants.camera.getY(), 0,
					false);
			if ((unit.frameSet.getAnimation(16)).isFinished()) {
				unit.hasTarget = false;
				(unit.frameSet.getAnimation(16)).reset();
			}
		}
		// finished is set from render, so it only takes effect on a frame in which the unit is
		// drawn.
		if (unit.state == 12) {
			unit.finished = true;
		}
	}

	public final void update() {
		unit.updatePathIndex();
		for (int i = 0; i < unit.candidates.size(); i++) {
			((Missile) unit.candidates.elementAt(i)).update();
			if (((Missile) unit.candidates.elementAt(i)).isDone()) {
				// Damage is applied only if interactTarget is still set when the missile finishes;
				// otherwise busy is cleared instead.
				if (unit.interactTarget != null) {
					unit.interactTarget.addHealth(-unit.attackDamage);
				} else {
					unit.busy = false;
				}
				// Removing shifts later missiles down one slot, so i is stepped back to visit the
				// element now at i.
				unit.candidates.removeElementAt(i);
				i--;
			}
		}
		if (unit.canAttack) {
			unit.scanTargets();
		}
		switch (unit.state) {
		case 5:
			unit.acquireMoveTarget();
			break;
		case 6: {
			GameScreen screen = GameScreen.getInstance(); 
			// Once the unit's position lies inside the viewport rectangle it may attack; this
			// behavior only sets canAttack, never clears it.
			if (Util.isInRect(screen.viewport.getX(),
					screen.viewport.getY(), screen.viewport.getWidth(),
					screen.viewport.getHeight(), unit.posX,
					unit.posY)) {
				unit.canAttack = true;
			}
			unit.pathFinder.advance(unit.pathSpeed);
			if (unit.pathFinder.isDone() && unit.moveTarget != null) {
				int dist = Util.distance(unit.posX,
						unit.posY,
						unit.moveTarget
								.getPoint().getX(),
						unit.moveTarget
								.getPoint().getY());
				// Arrival means less than half a tile width remains, e.g. under 16 for a 32-pixel
				// tile; then state 7 starts, otherwise the path is rebuilt from the current
				// position to the same target point.
				if (dist < GameScreen.tileMap.getTileWidth() >> 1) {
					unit.setState(7);
				} else {
					unit.pathFinder
							.retarget(unit.posX,
									unit.posY,
									unit.moveTarget
											.getPoint().getX(),
									unit.moveTarget
											.getPoint()
											.getY());
				}
			}
			break;
		}
		// At the path's end a carried unit that is not enabled gets reset(true), and this unit is
		// marked finished.
		case 11:
			unit.pathFinder.advance(unit.pathSpeed);
			if (unit.pathFinder.isDone()) {
				if (unit.carriedUnit != null
						&& !unit.carriedUnit
								.isEnabled()) {
					unit.carriedUnit.reset(true);
				}
				unit.finished = true;
			}
			break;
		// When moveToNearest succeeds over the enemy list, the lane index of the target and the
		// facing are recomputed; matching pathIndex makes the unit busy and starts state 11.
		case 13:
			if (unit.moveToNearest(GameScreen.getInstance()
					.getEnemies())) {
				unit.pathIndexTarget = unit.getLaneIndex(
						unit.posX,
						unit.posY,
						unit.targetX,
						unit.targetY);
				unit.facing = unit.getDirection(); 
				if (unit.pathIndex == unit.pathIndexTarget) {
					unit.busy = true;
					unit.setState(11);
				}
			}
			break;
		// The unit stays in state 15 only while the target is within attackDistance and has health
		// left; otherwise it returns to state 5, not busy, with the target dropped.
		case 15:
			if (unit.interactTarget != null) {
				if (Util.isInCircle(unit.posX, unit.posY,
						unit.attackDistance,
						unit.interactTarget.getX(),
						unit.interactTarget.getY())
						&& unit.interactTarget.getHealth() > 0) {
				} else {
					unit.setState(5);
					unit.busy = false;
					unit.interactTarget = null;
				}
			} else {
				unit.setState(5);
				unit.busy = false;
			}
			break;
		// Reaching attackDistance or the path's end turns the unit and starts state 15; losing the
		// target before then returns it to state 5.
		case 16:
			unit.pathFinder.advance(unit.pathSpeed);
			if (unit.interactTarget != null
					&& Util.isInCircle(unit.posX,
							unit.posY,
							unit.attackDistance,
							unit.interactTarget
									.getX(),
							unit.interactTarget
									.getY())) {
				unit.facing = unit
						.getNextDirection();
				unit.setState(15);
			} else {
				if (unit.pathFinder.isDone()) {
					unit.facing = unit
							.getNextDirection();
					unit.setState(15);
				}

				else if (unit.interactTarget == null) {
					unit.busy = false;
					unit.setState(5);
				}
			}
			break;
		default:
			break;
		}
		// No case returns early, so the position is copied every frame, even in states that did
		// not advance the path.
		unit.posX = unit.pathFinder.getPosition();
		unit.posY = unit.pathFinder.getPositionY();
	}

	/**
	 * Animation end events are ignored here.
	 */
	public final void onAnimationEnd(GAnim event) {
	}

	public final void onFrameEvent(GAnim event) {
		// On a frame id found in laneSteps, that frame's collision rect replaces slotOffsets; its
		// first two values, added to the unit position, give the missile's launch point.
		for (int i = unit.laneSteps.length - 1; i >= 0; i--) {
			if (event.getFrameId() == unit.laneSteps[i]) {
				unit.slotOffsets = unit.animSet.getCollisionRect(
						unit.laneSteps[i],
						unit.slotOffsets, 0);
				if (unit.interactTarget != null) {
					// A Wizard target is told through setTarget which unit is attacking it.
					if (unit.interactTarget instanceof Wizard) {
						((Wizard) unit.interactTarget)
								.setTarget(this.unit);
					}
					// The missile stores the target's position and size as they are now and does
					// not follow later movement.
					unit.candidates.addElement(
							new Missile(unit.slotOffsets[0]
									+ unit.posX, 
									unit.slotOffsets[1]
											+ unit.posY,
									
									unit.interactTarget
											.getX(),
									unit.interactTarget
											.getY(),
									unit.interactTarget
											.getWidth(),
									unit.interactTarget.getHeight(),
									2, this.unit));
				}
			}
		}
	}
}

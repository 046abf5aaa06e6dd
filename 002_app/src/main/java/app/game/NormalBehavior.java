/*
 * Runs a combat unit that fires missiles, can carry a pickup, and reacts to pause, boost and
 * freeze. update advances missiles first, then stops if paused. While boosted it counts down,
 * heals and raises pathSpeed. While frozen it counts down and does nothing else. Otherwise target
 * checks and the state step run, and then the path position is copied to posX/posY. onFrameEvent
 * launches a Missile at each listed attack frame, and its damage lands in the update where the
 * missile reports done.
 */
package app.game;

import com.garlevel.gtantra.GAnim;
import app.hud.Dragon;
import app.unit.Wizard;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.util.Util;
import game.ui.Pickup;

import javax.microedition.lcdui.Graphics;

public final class NormalBehavior implements Behavior {
	private VikingUnit unit;

	public NormalBehavior(VikingUnit unit) {
		this.unit = unit;
	}

	public final void render(Graphics g) {
		Util.drawHealthBar(g, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), unit.getWidth(),
				unit.getHeight(), unit.health, unit.maxHealth);
		g.setColor(0xF0F0FF);
		(unit.animSet).drawFrame(g, unit.baseFrame, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0);
		// A paused unit, unless in state 12, shows only its base frame and frame 0, with no boost
		// layers.
		if (unit.paused && unit.state != 12) {
			(unit.animSet).drawFrame(g, 0, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0);
			return;
		}
		// The boost frame sits under the freeze overlay and the animation; the boost animation is
		// drawn last, on top of everything.
		if (unit.boosted) {
			(unit.animSet).drawFrame(g, unit.boostFrame, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0);
		}
		if (unit.frozen && unit.state != 12) {
			(unit.animSet).drawFrame(g, 0, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0);
			GameScreen.getIceDragonSprites().drawFrame(g, 
					Dragon.sharedFrame,
					unit.posX - GameConstants.camera.getX(),
					unit.posY - GameConstants.camera.getY(), 0);
		}
		if (!unit.frozen || unit.state == 12) {
			// Missiles are drawn before the unit's animation, so the unit appears over them.
			for (int i = 0; i < unit.candidates.size(); i++) {
				((Missile) unit.candidates.elementAt(i)).render(g);
			}
			(unit.frameSet.getAnimation(unit.facing)).render(g, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0, true);
			if (unit.state == 15 && unit.hasTarget) {
				(unit.frameSet.getAnimation(16)).render(g, unit.unitExtraA - GameConstants.camera.getX(), unit.unitExtraB - GameConstants.camera.getY(), 0, false);
				if ((unit.frameSet.getAnimation(16)).isFinished()) {
					unit.hasTarget = false;
					(unit.frameSet.getAnimation(16)).reset();
				}
			}
		}
		if (unit.boosted) {
			(unit.frameSet.getAnimation(unit.boostAnim)).render(g, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0, true);
		}
	}

	public final void update() {
		// This loop runs before the pause and freeze checks, so missiles keep flying and dealing
		// damage while the unit is paused or frozen; i is stepped back after a removal so no
		// missile is skipped.
		for (int i = 0; i < unit.candidates.size(); i++) {
			((Missile) unit.candidates.elementAt(i)).update();
			if (((Missile) unit.candidates.elementAt(i)).isDone()) {
				if (unit.interactTarget != null) {
					unit.interactTarget.addHealth(-unit.attackDamage);
				}
				unit.candidates.removeElementAt(i);
				i--;
			}
		}
		if (unit.paused) {
			return;
		}
		if (unit.boosted) {
			unit.boostTimer++;
			// The boost lasts 50 frames; meanwhile pathSpeed is raised by one and restored
			// when it ends.
			if (unit.boostTimer > 50) {
				unit.boostTimer = 0;
				unit.boosted = false;
				setPathSpeed(0);
			} else {
				// Each boosted frame heals 1, so a full boost heals 50 before the 51st frame ends
				// it and restores the base speed.
				unit.addHealth(1);
				setPathSpeed(1);
			}
		}
		if (unit.frozen) {
			// A frozen unit stays frozen for 50 frames, or 25 while boosted, and does
			// nothing else during that time.
			int dur = 50;
			if (unit.boosted) {
				dur = 25;
			}
			unit.bubbleTimer++;
			if (unit.bubbleTimer > dur) {
				unit.bubbleTimer = 0;
				unit.frozen = false;
			}
			return;
		}
		unit.updatePathIndex();
		// Once the unit has entered the viewport, both coin targets and attack targets are checked
		// every frame.
		if (unit.canAttack) {
			unit.checkCoinTargets();
			unit.scanTargets();
		}
		switch (unit.state) {
		case 5:
			unit.acquireMoveTarget();
			break;
		case 6: {
			GameScreen screen = GameScreen.getInstance(); 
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
				// tile; otherwise the path is rebuilt to the same point.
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
		case 11:
			unit.pathFinder.advance(unit.pathSpeed);
			// At the path's end a carried unit that is not enabled gets reset(true), and this unit
			// is marked finished.
			if (unit.pathFinder.isDone()) {
				if (unit.carriedUnit != null
						&& !unit.carriedUnit
								.isEnabled()) {
					unit.carriedUnit.reset(true);
				}
				unit.finished = true;
			}
			break;
		case 13:
			// After a successful moveToNearest the lane index and facing are recomputed; matching
			// pathIndex makes the unit busy and starts state 11.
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
		case 14:
			unit.pathFinder.advance(unit.pathSpeed);
			if (unit.pathFinder.isDone()) {
				// A null interactTarget is not a Pickup, so at the path's end it also leads to
				// state 5; only a selected Pickup is taken and deselected.
				if (unit.interactTarget instanceof Pickup) {
					if (((Pickup) unit.interactTarget)
							.isSelected()) {
						unit.carriedUnit = (Pickup) unit.interactTarget;
						unit.setState(13);
						unit.carriedUnit.setSelected(false);
					} else {
						unit.carriedUnit = null;
						unit.setState(5);
					}
				} else {
					unit.carriedUnit = null;
					unit.setState(5);
				}

				unit.busy = false;
				unit.interactTarget = null;
			}
			break;
		case 15:
			// Combat ends when the target is out of attackDistance, dead or gone; a unit still
			// carrying a pickup resumes state 13, otherwise it returns to state 5.
			if (unit.interactTarget != null) {
				if (!Util.isInCircle(unit.posX, unit.posY,
						unit.attackDistance,
						unit.interactTarget.getX(),
						unit.interactTarget.getY())
						|| unit.interactTarget.getHealth() <= 0) {
					if (unit.carriedUnit == null) {
						unit.setState(5);
					} else {
						unit.setState(13);
					}

					unit.busy = false;
					unit.interactTarget = null;
				}
			} else {
				if (unit.carriedUnit == null) {
					unit.setState(5);
				} else {
					unit.setState(13);
				}

				unit.busy = false;
			}
			break;
		case 16:
			// Reaching attackDistance or the path's end turns the unit and starts state 15; losing
			// the target before then returns it to state 5.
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
		// Every state reaches this copy, so the unit's position always follows the path follower.
		unit.posX = unit.pathFinder.getPosition();
		unit.posY = unit.pathFinder.getPositionY();
	}

	public final void onAnimationEnd(GAnim event) {
		// The unit is finished when its death animation ends.
		if (event.getAnimationId() == unit.deathAnim) {
			unit.finished = true;
		}
	}

	public final void onFrameEvent(GAnim event) {
		// On a frame id found in laneSteps, the collision rect offset plus the unit's position
		// gives the launch point; a Wizard target learns its attacker, and the missile aims at the
		// target's current box.
		for (int i = unit.laneSteps.length - 1; i >= 0; i--) {
			if (event.getFrameId() == unit.laneSteps[i]) {
				unit.slotOffsets = unit.animSet.getCollisionRect(
						unit.laneSteps[i],
						unit.slotOffsets, 0);
				if (unit.interactTarget != null) {
					if (unit.interactTarget instanceof Wizard) {
						((Wizard) unit.interactTarget)
								.setTarget(this.unit);
					}
					unit.candidates.addElement(
							new Missile(unit.slotOffsets[0]
									+ unit.posX, 
									unit.slotOffsets[1]
											+ unit.posY,
									
									unit.interactTarget
											.getX(),
									unit.interactTarget
											.getY(),
									unit.interactTarget.getWidth(),
									unit.interactTarget.getHeight(),
									2, this.unit));
				}
			}
		}
	}

	/**
	 * Zero restores the type's base speed; any other value gives base plus one, not base plus the
	 * argument, e.g. base 3 becomes 4.
	 */
	private void setPathSpeed(int raised) {
		if (raised == 0) {
			unit.pathSpeed = VikingUnit
					.getPathSpeed(unit.unitType);
		} else {
			unit.pathSpeed = VikingUnit.getPathSpeed(unit.unitType) + 1;
		}
	}
}

/*
 * Runs a unit that hits targets directly and can take a pickup. Each update first honours pause
 * and freeze. Once canAttack is set it checks coin targets, then runs the state step. In state 14
 * the unit walks to interactTarget; a selected Pickup there becomes carriedUnit and sends the unit
 * to state 13, which moves it toward the nearest enemy. State 11 finishes the unit at the path's
 * end. onFrameEvent deals damage at once and records the hit point for render.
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

public final class IdleBehavior implements Behavior {
	private VikingUnit unit;

	public IdleBehavior(VikingUnit unit) {
		this.unit = unit;
	}

	public final void render(Graphics g) {
		Util.drawHealthBar(g, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), unit.getWidth(),
				unit.getHeight(), unit.health, unit.maxHealth);
		(unit.animSet).drawFrame(g, unit.baseFrame, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0);
		// A paused unit, unless in state 12, gets only its base frame and frame 0, and its facing
		// animation is not drawn.
		if (unit.paused && unit.state != 12) {
			(unit.animSet).drawFrame(g, 0, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0);
			return;
		}
		// A frozen unit shows frame 0 plus the ice overlay at Dragon.sharedFrame in place of its
		// animation.
		if (unit.frozen && unit.state != 12) {
			(unit.animSet).drawFrame(g, 0, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0);
			GameScreen.getIceDragonSprites().drawFrame(g,
					Dragon.sharedFrame,
					unit.posX - GameConstants.camera.getX(),
					unit.posY - GameConstants.camera.getY(), 0);
		}
		if (!unit.frozen || unit.state == 12) {
			(unit.frameSet.getAnimation(unit.facing)).render(g, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0, true);
			if (unit.state == 15 && unit.hasTarget) {
				(unit.frameSet.getAnimation(16)).render(g, unit.unitExtraA - GameConstants.camera.getX(), unit.unitExtraB - GameConstants.camera.getY(), 0,
						false);
				if ((unit.frameSet.getAnimation(16)).isFinished()) {
					unit.hasTarget = false;
					(unit.frameSet.getAnimation(16)).reset();
				}
			}
		}
	}

	public final void update() {
		// While paused nothing advances, not even the freeze countdown.
		if (unit.paused) {
			return;
		}
		if (unit.frozen) {
			unit.bubbleTimer++;
			// The counter is raised before the test, so the unit stays frozen for 50 frames and
			// thaws on the 51st.
			if (unit.bubbleTimer > 50) {
				unit.bubbleTimer = 0;
				unit.frozen = false;
				unit.facing = unit.getNextDirection();
				// When the freeze expires the unit turns and goes straight into the attack
				// state, 15, without using setState.
				unit.state = 15;
			}
			return;
		}
		unit.updatePathIndex();
		// Coin targets are only checked after the unit has entered the viewport in state 6.
		if (unit.canAttack) {
			unit.checkCoinTargets();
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
			// Losing the target mid-walk returns the unit to state 5 at once and skips this
			// frame's position copy.
			if (unit.interactTarget == null) {
				unit.setState(5);
				unit.busy = false;
				unit.interactTarget = null;
				return;
			}
			if (unit.pathFinder.isDone()) {
				// Only a Pickup that is still selected is taken; it becomes carriedUnit and is
				// deselected. Anything else leaves the unit in state 5 with nothing carried.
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

				// Either way the walk is over: busy is cleared and interactTarget dropped.
				unit.busy = false;
				unit.interactTarget = null;
			}
			break;
		case 15:
		case 16:
			// In states 15 and 16 a gatherTarget or a carried unit sends the unit to state 13,
			// otherwise to state 5; the gatherTarget branch returns before the position copy.
			if (unit.gatherTarget != null) {
				unit.setState(13);
				return;
			}
			if (unit.carriedUnit == null) {
				unit.setState(5);
				break;
			}
			unit.setState(13);
			break;
		default:
			break;
		}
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
		// becomes the hit point; hasTarget makes render play animation 16 there, and attackDamage
		// is subtracted from the target at once.
		for (int i = unit.laneSteps.length - 1; i >= 0; i--) {
			if (event.getFrameId() == unit.laneSteps[i]) {
				unit.slotOffsets = unit.animSet.getCollisionRect(
						unit.laneSteps[i],
						unit.slotOffsets, 0);
				if (unit.interactTarget != null) {
					unit.unitExtraA = unit.slotOffsets[0] + unit.posX;
					unit.unitExtraB = unit.slotOffsets[1] + unit.posY;
					unit.hasTarget = true;
					if (unit.interactTarget instanceof Wizard) {
						((Wizard) unit.interactTarget)
								.setTarget(this.unit);
					}
					unit.interactTarget.addHealth(-unit.attackDamage);
				}
			}
		}
	}
}

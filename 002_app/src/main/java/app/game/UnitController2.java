/*
 * Drives one VikingUnit frame by frame. update runs a state machine over the unit's numeric
 * states: it moves the unit with its path finder, picks up and carries pickups, and strikes
 * everything near it. It then copies the path finder's position back to the unit. onFrameEvent
 * records the attack point when an attack frame is reached. render and state 15 use that point and
 * the hasTarget flag, which render clears once animation 16 ends.
 */
package app.game;

import com.garlevel.gtantra.GAnim;
import app.hud.Dragon;
import app.tower.Tower;
import app.unit.Wizard;
import com.garlevel.dragondefense.CellRect;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.util.Util;
import game.ui.Pickup;

import javax.microedition.lcdui.Graphics;

public final class UnitController2 implements Behavior {
	private VikingUnit unit;
	/**
	 * Diameter of the yellow ring around the attack point. State 15 grows it by attackDistance/4
	 * per update until it reaches attackDistance, then restarts it at 0; with attackDistance 40 it
	 * runs 0, 10, 20, 30, 40, 0.
	 */
	private int pulseSize;

	public UnitController2(VikingUnit unit) {
		this.unit = unit;
	}

	@Override
	public final void render(Graphics graphics) {
		// World positions become screen positions by subtracting the camera offset.
		Util.drawHealthBar(graphics, (unit.posX - GameConstants.camera.getX()), (unit.posY - GameConstants.camera.getY()), unit.getWidth(), unit.getHeight(), unit.health, unit.maxHealth);
		graphics.setColor(0xf0f0ff);
		unit.animSet.drawFrame(graphics, unit.baseFrame, (unit.posX - GameConstants.camera.getX()), (unit.posY - GameConstants.camera.getY()), 0);
		// While paused, or while frozen, the frame-0 pose replaces the facing animation, unless
		// state is 12; the paused branch returns before anything else is drawn.
		if (unit.paused && unit.state != 12) {
			unit.animSet.drawFrame(graphics, 0, (unit.posX - GameConstants.camera.getX()), (unit.posY - GameConstants.camera.getY()), 0);
			return;
		} else if (unit.frozen && unit.state != 12) {
			unit.animSet.drawFrame(graphics, 0, (unit.posX - GameConstants.camera.getX()), (unit.posY - GameConstants.camera.getY()), 0);
			GameScreen.getIceDragonSprites().drawFrame(graphics, Dragon.sharedFrame, (unit.posX - GameConstants.camera.getX()), (unit.posY - GameConstants.camera.getY()), 0);
		}

		if (!unit.frozen || unit.state == 12) {
			unit.frameSet.getAnimation(unit.facing).render(graphics, (unit.posX - GameConstants.camera.getX()), (unit.posY - GameConstants.camera.getY()), 0, true);
			if (unit.state == 15 && unit.hasTarget) {
				// Animation 16 plays once at the attack point. When it finishes, hasTarget is
				// cleared, which also stops the damage in state 15 until the next attack frame.
				unit.frameSet.getAnimation(16).render(graphics, (unit.unitExtraA - GameConstants.camera.getX()), (unit.unitExtraB - GameConstants.camera.getY()), 0, false);
				if (unit.frameSet.getAnimation(16).isFinished()) {
					unit.hasTarget = false;
					unit.frameSet.getAnimation(16).reset();
				}
				graphics.setColor(0xffff00);
				// The ring is pulseSize wide and three quarters as tall; with pulseSize 40 it is a
				// 40-by-30 ellipse whose box starts 20 left of and 10 above the point.
				graphics.drawArc((unit.unitExtraA - GameConstants.camera.getX()) - (pulseSize >> 1), (unit.unitExtraB - GameConstants.camera.getY()) - (pulseSize >> 2), pulseSize, (pulseSize >> 1) + (pulseSize >> 2), 0, 360);
			}
		}
	}

	public final void update() {
		int i;
		if (unit.paused) {
			return;
		}
		if (unit.frozen) {
			i = unit.bubbleTimer + 1;
			unit.bubbleTimer = i;
			// A freeze lasts 51 updates; then the unit turns to its next direction and enters
			// state 15. Returning early skips pathing and the position sync while frozen.
			if (i > 50) {
				unit.bubbleTimer = 0;
				unit.frozen = false;
				unit.facing = unit.getNextDirection();
				unit.state = 15;
			}
			return;
		}
		unit.updatePathIndex();
		// Coin and attack targets are only sought once canAttack is set, which state 6 does when
		// the unit is inside the viewport.
		if (unit.canAttack) {
			unit.checkCoinTargets();
			unit.checkAttackTargets();
		}
		switch (unit.state) {
		case 5:
			unit.busy = false;
			unit.interactTarget = null;
			unit.acquireMoveTarget();
			break;
		case 6:
			CellRect cam = GameScreen.getInstance().viewport;
			if (Util.isInRect(cam.getX(), cam.getY(), cam.getWidth(), cam.getHeight(), unit.posX, unit.posY)) {
				unit.canAttack = true;
			}
			unit.pathFinder.advance(unit.pathSpeed);
			if (unit.pathFinder.isFinished() && unit.moveTarget != null) {
				int d = Util.distance(unit.posX, unit.posY, unit.moveTarget.getPosition().getX(), unit.moveTarget.getPosition().getY());
				// Arrival means within half a tile of the target, so with 32-pixel tiles that is
				// under 16 pixels; otherwise a new path toward the target is started.
				if (d < (GameScreen.tileMap.getTileSize() >> 1)) {
					unit.setState(7);
				} else {
					unit.pathFinder.moveTowards(unit.posX, unit.posY, unit.moveTarget.getPosition().getX(), unit.moveTarget.getPosition().getY());
				}
			}
			break;
		case 11:
			unit.pathFinder.advance(unit.pathSpeed);
			if (unit.pathFinder.isFinished()) {
				// A carried pickup that is no longer enabled is reset before the unit is marked
				// finished.
				if (unit.carriedUnit != null && !unit.carriedUnit.isEnabled()) {
					unit.carriedUnit.reset(true);
				}
				unit.finished = true;
			}
			break;
		case 13:
			if (unit.moveToNearest(GameScreen.getInstance().getEnemies())) {
				unit.pathIndexTarget = unit.getLaneIndex(unit.posX, unit.posY, unit.targetX, unit.targetY);
				unit.facing = unit.getDirection();
				// Once the lane index toward the target matches the unit's own, the unit becomes
				// busy and moves on to state 11.
				if (unit.pathIndex == unit.pathIndexTarget) {
					unit.busy = true;
					unit.setState(11);
				}
			}
			break;
		case 14:
			unit.pathFinder.advance(unit.pathSpeed);
			if (unit.pathFinder.isFinished()) {
				// Reaching a pickup that is still selected makes it the carried unit and deselects
				// it; anything else sends the unit back to state 5.
				if (unit.interactTarget instanceof Pickup) {
					if (((Pickup) unit.interactTarget).isSelected()) {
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
			if (unit.interactTarget != null) {
				boolean attacked = false;
				// Damage is dealt on every update while hasTarget holds, to everything within
				// attackDistance of the unit. Nearby type 0 or 1 units are unfrozen and set busy.
				// Dragons, towers and wizards lose attackDamage, and each wizard hit targets this
				// unit.
				if (unit.hasTarget) {
					if (pulseSize < unit.attackDistance) {
						pulseSize += unit.attackDistance >> 2;
					} else {
						pulseSize = 0;
					}
					for (int i2 = 0; i2 < GameScreen.getInstance().getUnits().size(); i2++) {
						VikingUnit u = (VikingUnit) GameScreen.getInstance().getUnits().elementAt(i2);
						if ((u.getUnitType() == 0 || u.getUnitType() == 1) && Util.isInCircle(unit.posX, unit.posY, unit.attackDistance, u.getX(), u.getY())) {
							u.setFrozen(false);
							u.setBusy(true);
							attacked = true;
						}
					}
					for (i = GameScreen.getInstance().getCannons().size() - 1; i >= 0; i--) {
						Dragon dragon = (Dragon) GameScreen.getInstance().getCannons().elementAt(i);
						if (Util.isInCircle(unit.posX, unit.posY, unit.attackDistance, dragon.getX(), dragon.getY())) {
							dragon.addHealth(-unit.attackDamage);
							attacked = true;
						}
					}
					for (i = GameScreen.getInstance().getBullets().size() - 1; i >= 0; i--) {
						Tower tower = (Tower) GameScreen.getInstance().getBullets().elementAt(i);
						if (Util.isInCircle(unit.posX, unit.posY, unit.attackDistance, tower.getX(), tower.getY())) {
							tower.addHealth(-unit.attackDamage);
							attacked = true;
						}
					}
					for (i = GameScreen.getInstance().getPowerUps().size() - 1; i >= 0; i--) {
						Wizard wizard = (Wizard) GameScreen.getInstance().getPowerUps().elementAt(i);
						if (Util.isInCircle(unit.posX, unit.posY, unit.attackDistance, wizard.getX(), wizard.getY())) {
							wizard.setTarget(unit);
							wizard.addHealth(-unit.attackDamage);
							attacked = true;
						}
					}
				}
				// Without hasTarget nothing is hit, so the unit leaves state 15 on the same
				// update: to 13 if carrying, otherwise to 5.
				if (!attacked) {
					if (unit.carriedUnit == null) {
						unit.setState(5);
					} else {
						unit.setState(13);
					}
					unit.busy = false;
				}
				// A dead target is dropped; with no target, the next update in state 15 leaves
				// through the branch below.
				if (unit.interactTarget.getHealth() <= 0) {
					unit.interactTarget = null;
					unit.busy = false;
					break;
				}
				break;
			}
			if (unit.carriedUnit == null) {
				unit.setState(5);
			} else {
				unit.setState(13);
			}
			unit.busy = false;
			break;
		case 16:
			// Within attack range, or at the end of the path, the unit turns and attacks in state
			// 15; a lost target sends it back to state 5.
			if (unit.interactTarget != null && Util.isInCircle(unit.posX, unit.posY, unit.attackDistance, unit.interactTarget.getX(), unit.interactTarget.getY())) {
				unit.facing = unit.getNextDirection();
				unit.setState(15);
				break;
			}
			if (unit.pathFinder.isFinished()) {
				unit.facing = unit.getNextDirection();
				unit.setState(15);
				break;
			} else if (unit.interactTarget == null) {
				unit.busy = false;
				unit.setState(5);
				break;
			} else {
				unit.pathFinder.advance(unit.pathSpeed);
				break;
			}
		}
		// Every non-paused, non-frozen update copies the path finder's position into the unit,
		// whatever the state.
		unit.posX = unit.pathFinder.getX();
		unit.posY = unit.pathFinder.getY();
	}

	@Override
	public final void onAnimationEnd(GAnim animation) {
		// Only the end of the death animation sets finished.
		if (animation.getAnimationId() == unit.deathAnim) {
			unit.finished = true;
		}
	}

	@Override
	public final void onFrameEvent(GAnim animation) {
		// A frame whose id appears in laneSteps is an attack frame. Its collision rectangle, read
		// into slotOffsets, gives an offset from the unit. With a target set, that point is stored
		// and hasTarget is raised for render and state 15.
		for (int i = unit.laneSteps.length - 1; i >= 0; i--) {
			if (animation.getFrameId() == unit.laneSteps[i]) {
				unit.slotOffsets = unit.animSet.getCollisionRect(unit.laneSteps[i], unit.slotOffsets, 0);
				if (unit.interactTarget != null) {
					unit.unitExtraA = unit.slotOffsets[0] + unit.posX;
					unit.unitExtraB = unit.slotOffsets[1] + unit.posY;
					unit.hasTarget = true;
				}
			}
		}
	}
}

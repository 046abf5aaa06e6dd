package app.game;

import com.garlevel.gtantra.GAnim;
import app.hud.Dragon;
import app.tower.Tower;
import app.unit.Wizard;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.util.Util;
import game.ui.Pickup;

import javax.microedition.lcdui.Graphics;

/**
 * Behavior implementation for units.
 * Handles all rendering, AI update logic and animation event callbacks
 * for a single Unit instance.
 */
public final class UnitController
  implements Behavior {

    private VikingUnit unit; // The unit this controller drives

    public UnitController(VikingUnit owner) {
        unit = owner;
    }

    /** Draws the unit and all its overlay indicators. */
    public final void render(Graphics canvas) {
        // Draw health bar above the unit
        Util.drawHealthBar(
            canvas,
            unit.posX - GameConstants.camera.getX(),
            unit.posY - GameConstants.camera.getY(),
            unit.getWidth(),
            unit.getHeight(),
            unit.health,
            unit.maxHealth
        );

        // Draw the base frame
        unit.animSet.drawFrame(
            canvas,
            unit.baseFrame,
            unit.posX - GameConstants.camera.getX(),
            unit.posY - GameConstants.camera.getY(),
            0
        );

        // If paused and not in state 12, draw frame 0 and stop
        if (unit.paused && unit.state != 12) {
            // While paused, every state except 12 stops after this frame, so the sprite, hit
            // effect and boost overlay are not drawn.
            unit.animSet.drawFrame(
                canvas,
                0,
                unit.posX - GameConstants.camera.getX(),
                unit.posY - GameConstants.camera.getY(),
                0
            );
            return;
        }

        // Draw the extra frame while boosted
        if (unit.boosted) {
            unit.animSet.drawFrame(
                canvas,
                unit.boostFrame,
                unit.posX - GameConstants.camera.getX(),
                unit.posY - GameConstants.camera.getY(),
                0
            );
        }

        // Draw the frozen effect
        if (unit.frozen && unit.state != 12) {
            unit.animSet.drawFrame(
                canvas,
                0,
                unit.posX - GameConstants.camera.getX(),
                unit.posY - GameConstants.camera.getY(),
                0
            );
            GameScreen
              .getIceDragonSprites()
              .drawFrame(
                canvas,
                Dragon.sharedFrame,
                unit.posX - GameConstants.camera.getX(),
                unit.posY - GameConstants.camera.getY(),
                0
              );
        }

        // Draw the unit sprite using directional facing
        if (!unit.frozen || unit.state == 12) {
            // The directional sprite is drawn only when the frozen effect above was skipped;
            // the two conditions are exact opposites.
            unit.frameSet
              .getAnimation(unit.facing)
              .render(
                canvas,
                unit.posX - GameConstants.camera.getX(),
                unit.posY - GameConstants.camera.getY(),
                0,
                true
              );

            // Play the hit effect animation while attacking
            if (unit.state == 15 && unit.hasTarget) {
                unit.frameSet.getAnimation(16).render(
                    canvas,
                    unit.unitExtraA - GameConstants.camera.getX(),
                    unit.unitExtraB - GameConstants.camera.getY(),
                    0,
                    false
                );

                // Clearing hasTarget once the hit animation finishes stops it from drawing again
                // until onFrameEvent places the next hit.
                if (unit.frameSet.getAnimation(16).isFinished()) {
                    unit.hasTarget = false;
                    unit.frameSet.getAnimation(16).reset();
                }
            }
        }

        // Overlay animation while boosted
        if (unit.boosted) {
            unit.frameSet
              .getAnimation(unit.boostAnim)
              .render(
                canvas,
                unit.posX - GameConstants.camera.getX(),
                unit.posY - GameConstants.camera.getY(),
                0,
                true
              );
        }
    }

    /** Main per-frame update. Drives AI, pathfinding and movement. */
    public final void update() {
        // Skip all logic while paused
        if (unit.paused) return;

        // While boosted, count the boost timer up and adjust the path speed
        if (unit.boosted) {
            unit.boostTimer++;

            // The boost lasts 50 frames; on frame 51 it clears and the path speed drops back to the
            // base speed.
            if (unit.boostTimer > 50) {
                unit.boostTimer = 0;
                unit.boosted = false;
                setPathSpeed(0);
            } else {
                unit.addHealth(1);
                // Throughout the boost the speed is the base speed plus one, set again each frame.
                setPathSpeed(1);
            }
        }

        // If frozen, count the freeze down and return early
        if (unit.frozen) {
            // While boosted the freeze lasts 25 frames instead of 50.
            int endFrame = 50;
            if (unit.boosted) {
                endFrame = 25;
            }

            unit.bubbleTimer++;

            if (unit.bubbleTimer > endFrame) {
                unit.bubbleTimer = 0;
                unit.frozen = false;
            }

            // A frozen unit skips pathing, targeting, the state machine and the position sync
            // below for every frame it stays frozen.
            return;
        }

        // Update the path index
        unit.updatePathIndex();

        // --- Target acquisition (runs when this unit can fight) ---
        if (unit.canAttack) {
            unit.checkCoinTargets();

            if (!unit.busy) {
                // Starting distance 1000; only targets strictly closer than this, and closer than
                // any earlier match, replace the target.
                int nearestDist = 1000;

                search: {
                    // If unit already has a target set, walk toward it
                    if (unit.hasNewTarget) {
                        unit.facing = unit.getDirection();

                        // Until the unit reaches the target lane index, the scan for a nearer
                        // target is skipped so the current path is kept.
                        if (unit.pathIndex != unit.pathIndexTarget) {
                            // Still walking to the target
                            break search;
                        }
                        // On arrival the unit moves to pursuit state 16 and becomes busy, so
                        // scanning stops on later frames.
                        unit.setState(16);
                        unit.busy = true;
                        unit.hasNewTarget = false;
                    }

                    // Search for a nearby dragon
                    for (int i = 0; i < GameScreen.getInstance().getCannons().size(); i++) {
                        Dragon dragon = (Dragon) GameScreen
                            .getInstance()
                            .getCannons()
                            .elementAt(i);

                        // Dragons of type 3 are never chosen as targets.
                        if (
                            Util.isInCircle(
                                unit.posX, unit.posY, unit.detectRadius,
                                dragon.getX(), dragon.getY()
                            )
                            && dragon.getType() != 3
                        ) {
                            int dist = Util.distance(
                                unit.posX, unit.posY, dragon.getX(), dragon.getY()
                            );

                            if (nearestDist > dist) {
                                nearestDist = dist;
                                // Each nearer match overwrites the path, so the final path leads
                                // to the closest one found.
                                unit.pathFinder.setPath(
                                    unit.posX, unit.posY,
                                    dragon.getX(), dragon.getY()
                                );
                                unit.targetX = dragon.getX();
                                unit.targetY = dragon.getY();
                                unit.hasNewTarget = true;
                                unit.interactTarget = dragon;
                            }
                        }
                    }

                    // Search for a nearby wizard
                    for (int i = 0; i < GameScreen.getInstance().getPowerUps().size(); i++) {
                        Wizard wizard = (Wizard) GameScreen
                            .getInstance()
                            .getPowerUps()
                            .elementAt(i);

                        if (
                            Util.isInCircle(
                                unit.posX, unit.posY, unit.detectRadius,
                                wizard.getX(), wizard.getY()
                            )
                        ) {
                            int dist = Util.distance(
                                unit.posX, unit.posY, wizard.getX(), wizard.getY()
                            );

                            // The nearest distance is shared across dragons, wizards and towers,
                            // so the closest of all three kinds wins.
                            if (nearestDist > dist) {
                                nearestDist = dist;
                                unit.pathFinder.setPath(
                                    unit.posX, unit.posY,
                                    wizard.getX(), wizard.getY()
                                );
                                unit.targetX = wizard.getX();
                                unit.targetY = wizard.getY();
                                unit.hasNewTarget = true;
                                unit.interactTarget = wizard;
                            }
                        }
                    }

                    // Search for a nearby tower
                    for (int i = 0; i < GameScreen.getInstance().getBullets().size(); i++) {
                        Tower tower = (Tower) GameScreen
                            .getInstance()
                            .getBullets()
                            .elementAt(i);

                        if (
                            Util.isInCircle(
                                unit.posX, unit.posY, unit.detectRadius,
                                tower.getX(), tower.getY()
                            )
                        ) {
                            int dist = Util.distance(
                                unit.posX, unit.posY, tower.getX(), tower.getY()
                            );

                            if (nearestDist > dist) {
                                nearestDist = dist;
                                unit.pathFinder.setPath(
                                    unit.posX, unit.posY,
                                    tower.getX(), tower.getY()
                                );
                                unit.targetX = tower.getX();
                                unit.targetY = tower.getY();
                                unit.hasNewTarget = true;
                                unit.interactTarget = tower;
                            }
                        }
                    }
                }
            } // end if(!unit.busy)
        } // end if(unit.canAttack)

        // --- State machine ---
        switch (unit.state) {

            case 5:
                // Pick a new move target
                unit.acquireMoveTarget();
                break;

            case 6:
                // Move toward the chosen move target
                if (
                    Util.isInRect(
                        GameScreen.getInstance().viewport.getX(),
                        GameScreen.getInstance().viewport.getY(),
                        GameScreen.getInstance().viewport.getWidth(),
                        GameScreen.getInstance().viewport.getHeight(),
                        unit.posX,
                        unit.posY
                    )
                ) {
                    // Attacking is enabled once the unit's position falls inside the viewport; it
                    // is never turned off here.
                    unit.canAttack = true;
                }

                unit.pathFinder.advance(unit.pathSpeed);

                if (unit.pathFinder.hasArrived() && unit.moveTarget != null) {
                    int dist = Util.distance(
                        unit.posX,
                        unit.posY,
                        unit.moveTarget.getTile().getX(),
                        unit.moveTarget.getTile().getY()
                    );

                    // Arrival counts when within half a tile; for a 32-pixel tile that is under 16
                    // pixels, else the path is rebuilt toward the tile.
                    if (dist < GameScreen.tileMap.getTileSize() >> 1) {
                        unit.setState(7);
                    } else {
                        unit.pathFinder.setPath(
                            unit.posX, unit.posY,
                            unit.moveTarget.getTile().getX(),
                            unit.moveTarget.getTile().getY()
                        );
                    }
                }
                break;

            case 11:
                // Walk until the path ends, then release the carried pickup and finish
                unit.pathFinder.advance(unit.pathSpeed);

                if (unit.pathFinder.hasArrived()) {
                    // A carried pickup that is not enabled is reset before the unit finishes.
                    if (unit.carriedUnit != null && !unit.carriedUnit.isEnabled()) {
                        unit.carriedUnit.reset(true);
                    }
                    unit.finished = true;
                }
                break;

            case 13:
                // Move toward the nearest enemy slot
                if (unit.moveToNearest(GameScreen.getInstance().getEnemies())) {
                    unit.pathIndexTarget = unit.getLaneIndex(
                        unit.posX, unit.posY,
                        unit.targetX, unit.targetY
                    );
                    unit.facing = unit.getDirection();

                    // The unit turns busy and enters state 11 only when it stands on the target
                    // lane index.
                    if (unit.pathIndex == unit.pathIndexTarget) {
                        unit.busy = true;
                        unit.setState(11);
                    }
                }
                break;

            case 14:
                // Walk toward the interact target
                unit.pathFinder.advance(unit.pathSpeed);

                if (unit.pathFinder.hasArrived()) {
                    if (unit.interactTarget instanceof Pickup) {
                        if (((Pickup) unit.interactTarget).isSelected()) {
                            // Pick up the target
                            unit.carriedUnit = (Pickup) unit.interactTarget;
                            unit.setState(13);
                            // Clearing the pickup's selection lets only this unit claim it.
                            unit.carriedUnit.setSelected(false);
                        } else {
                            unit.carriedUnit = null;
                            unit.setState(5);
                        }
                    } else {
                        unit.carriedUnit = null;
                        unit.setState(5);
                    }

                    // Busy is cleared on arrival whatever the target was, so target scanning
                    // resumes next frame.
                    unit.busy = false;
                    unit.interactTarget = null;
                }
                break;

            case 15:
                // Keep attacking while the target is in range and alive
                if (unit.interactTarget != null) {
                    // The attack ends when the target leaves attackDistance or its health drops to
                    // zero or below.
                    if (
                        !Util.isInCircle(
                            unit.posX, unit.posY, unit.attackDistance,
                            unit.interactTarget.getX(),
                            unit.interactTarget.getY()
                        )
                        || unit.interactTarget.getHealth() <= 0
                    ) {
                        // Target gone or dead - return to state 5 or 13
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
                // Pursue the interact target to attack range
                if (unit.interactTarget != null) {
                    if (
                        unit.interactTarget != null
                        && Util.isInCircle(
                            unit.posX, unit.posY, unit.attackDistance,
                            unit.interactTarget.getX(),
                            unit.interactTarget.getY()
                        )
                    ) {
                        unit.facing = unit.getNextDirection();
                        unit.setState(15);
                    } else if (unit.pathFinder.hasArrived()) {
                        unit.facing = unit.getNextDirection();
                        unit.setState(15);
                    } else {
                        unit.pathFinder.advance(unit.pathSpeed);
                    }
                } else {
                    unit.setState(5);
                    unit.busy = false;
                }
                break;
        }

        // Sync world position from pathfinder every frame
        unit.posX = unit.pathFinder.getX();
        // Position always follows the pathfinder, including in states that do not advance it.
        unit.posY = unit.pathFinder.getY();
    }

    /**
     * Animation event callback.
     * Marks the unit finished when the event comes from animation deathAnim.
     */
    public final void onAnimationEnd(GAnim sprite) {
        // Only the animation whose id equals deathAnim ends the unit; other animation events are
        // ignored.
        if (sprite.getAnimationId() == unit.deathAnim) {
            unit.finished = true;
        }
    }

    /**
     * Animation frame callback.
     * On a hit frame, places the hit effect, notifies a wizard target
     * and applies damage to the interact target.
     */
    public final void onFrameEvent(GAnim sprite) {
        // Frame ids in laneSteps are scanned from the last to the first; a frame listed more than
        // once applies damage once per listing.
        for (int i = unit.laneSteps.length - 1; i >= 0; i--) {
            if (sprite.getFrameId() == unit.laneSteps[i]) {
                // The returned offset array replaces spriteOffset, and the hit effect is placed at
                // that offset from the unit's position.
                unit.slotOffsets = unit.animSet.getCollisionRect(
                    unit.laneSteps[i],
                    unit.slotOffsets,
                    0
                );

                // With no interact target the offset is still refreshed, but no effect is placed
                // and no damage is dealt.
                if (unit.interactTarget != null) {
                    unit.unitExtraA = unit.slotOffsets[0] + unit.posX;
                    unit.unitExtraB = unit.slotOffsets[1] + unit.posY;
                    unit.hasTarget = true;

                    if (unit.interactTarget instanceof Wizard) {
                        ((Wizard) unit.interactTarget).setTarget(unit);
                    }

                    // Damage equals attackDamage, applied as a negative health change on the matching
                    // frame.
                    unit.interactTarget.addHealth(-unit.attackDamage);
                }
            }
        }
    }

    // ---------------------------------------------------------------
    // Private helpers
    // ---------------------------------------------------------------

    /** Sets the path speed to the unit type's base speed, plus one when raised is non-zero. */
    private void setPathSpeed(int raised) {
        if (raised == 0) {
            unit.pathSpeed = VikingUnit.getPathSpeed(unit.unitType);
        } else {
            unit.pathSpeed = VikingUnit.getPathSpeed(unit.unitType) + 1;
        }
    }
}

/*
 * Moves a projectile in a straight line from a start point to an end point, draws it each frame,
 * and damages the first unit that its current animation frame overlaps. The mode, set through
 * Weapon.setTarget, decides whether a Dragon tower or a Wizard owns the shot. That owner
 * determines the damage, the side effect on the unit and which counter is lowered at the end.
 * After a hit or on arrival the bomb becomes exploded, plays its animation out, then removes
 * itself from the effects vector.
 */
package weapon;

import com.garlevel.gtantra.GAnim;

import app.game.VikingUnit;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.LinearMover;
import com.garlevel.util.Util;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Bomb extends Weapon {

    /**
     * Holds the world position between start and end; advance moves it along, and isFinished
     * reports arrival.
     */
    private LinearMover timer = new LinearMover();
    private GAnim animation;
    /**
     * Set on arrival or on a hit; from then on the bomb no longer moves or checks collisions.
     */
    private boolean exploded = false;
    private int speed = 8;

    public Bomb(int startX, int startY, int endX, int endY, GAnim animation) {
        this.animation = animation;
        timer.start(startX, startY, endX, endY);
        // The base step of 8 is rescaled by GameConstants.scaleByCachedWidth before it is used as
        // the per-frame advance.
        speed = GameConstants.scaleByCachedWidth(speed);
    }

    /**
     * Runs once per frame, drawing, then moving, then testing collisions in that order; it returns
     * false on every path, and a finished bomb takes itself out of effects instead.
     */
    public final boolean update(Graphics graphics, Vector effects, Vector units) {
        if(mode == Weapon.MODE_DRAGON) {
            if (exploded) {
                // World coordinates become screen coordinates by subtracting the camera position.
                animation.render(graphics, timer.getX() - GameConstants.camera.getX(), timer.getY() - GameConstants.camera.getY(), 0, false);

                // close the animation if it ends
                if (animation.isFinished()) {
                    // Removal and the decrement of the tower's extra count happen in the call
                    // where the animation reports finished.
                    effects.removeElement(this);
                    tower.setExtra(tower.getExtra() - 1);
                }
            } else {
                // rendering
                if (animation.getCurrentFrame() > 3) {
                    animation.render(graphics, timer.getX() - GameConstants.camera.getX(), timer.getY() - GameConstants.camera.getY(), 0);
                } else {
                    animation.render(graphics, timer.getX() - GameConstants.camera.getX(), timer.getY() - GameConstants.camera.getY(), 0, false);
                }

                //update position
                timer.advance(speed);
                // Reaching the end point marks the bomb exploded, but collisions are still tested
                // later in this same call.
                if (timer.isFinished()) {
                    exploded = true;
                }

                // Walks the units from last to first and returns on the first hit, so one shot
                // damages at most one unit.
                for (int i = units.size() - 1; i >= 0; --i) {
                    VikingUnit viking;
                    // A type 3 tower ignores the frozen and bubble filters. Because || binds
                    // looser than &&, this reads as (not frozen and not bubbled) or type 3.
                    if(!(viking = (VikingUnit) units.elementAt(i)).isFrozen() && !viking.isShowingBubble() || tower.getType() == 3) {

                        final int vikingW = viking.getWidth();
                        final int vikingH = viking.getHeight();
                        // Unit positions are centres, so the box's top-left lies half the size
                        // back; for example, x 100 with width 20 gives a left edge of 90.
                        final int vikingX = viking.getX() - (vikingW >> 1);
                        final int vikingY = viking.getY() - (vikingH >> 1);

                        // bomb frame parameters
                        final int frame = animation.getCurrentFrame();
                        final int frameIndex = animation.getFrameId();
                        final int frameW = animation.getContext().getFrameWidth(frameIndex);
                        final int frameH = animation.getContext().getFrameHeight(frameIndex);
                        // The frame box is centred on the bomb position plus the context offset;
                        // for example, position x 200, offset 0 and frame width 16 give a left
                        // edge of 192.
                        final int frameX = animation.getContext().getFrameWidth(animation.getAnimationId(), frame) + timer.getX() - (frameW >> 1);
                        final int frameY = animation.getContext().getFrameHeight(animation.getAnimationId(), frame) + timer.getY() - (frameH >> 1);

                        // check if hit an enemy
                        if (Util.isRectCollision(vikingX, vikingY, vikingW, vikingH,
                                frameX, frameY, frameW, frameH) && viking.getState() != 12) {
                            // A hit needs overlapping boxes and a unit state other than 12; the
                            // tower's attack effect is then drawn on the unit.
                            tower.getAttackEffect().render(graphics, viking.getX() - GameConstants.camera.getX(), viking.getY() - GameConstants.camera.getY(), 0, true);
                            // Only a type 1 tower freezes the unit it hits.
                            if(tower.getType() == 1) {
                                viking.setFrozen(true);
                            }
                            // Damage is applied as a negative amount through addHealth.
                            viking.addHealth(-tower.getDamage());
                            exploded = true;
                            return false;
                        }
                    }
                }
            }
        } else { // by Wizard
            if (exploded) {
                animation.render(graphics, timer.getX() - GameConstants.camera.getX(), timer.getY() - GameConstants.camera.getY(), 0, false);

                // animation is finished so close it
                if (animation.isFinished()) {
                    effects.removeElement(this);
                    // In this mode the wizard's marker count is lowered instead of the tower's
                    // extra count.
                    projectile.setMarker(projectile.getMarker() - 1);
                }
            } else {
                // rendering
                if (animation.getCurrentFrame() > 3) {
                    animation.render(graphics, timer.getX() - GameConstants.camera.getX(), timer.getY() - GameConstants.camera.getY(), 0);
                } else {
                    animation.render(graphics, timer.getX() - GameConstants.camera.getX(), timer.getY() - GameConstants.camera.getY(), 0, false);
                }

                //update position
                timer.advance(speed);
                if (timer.isFinished()) {
                    exploded = true;
                }

                // Unlike the dragon branch, every unit is eligible here, whatever its frozen or
                // bubble state.
                for (int i = units.size() - 1; i >= 0; --i) {
                    VikingUnit viking = (VikingUnit) units.elementAt(i);

                    final int vikingW = viking.getWidth();
                    final int vikingH = viking.getHeight();
                    final int vikingX = viking.getX() - (vikingW >> 1);
                    final int vikingY = viking.getY() - (vikingH >> 1);

                    // bomb frame parameters
                    final int frame = animation.getCurrentFrame();
                    final int frameIndex = animation.getFrameId();
                    final int frameW = animation.getContext().getFrameWidth(frameIndex);
                    final int frameH = animation.getContext().getFrameHeight(frameIndex);
                    final int frameX = animation.getContext().getFrameWidth(animation.getAnimationId(), frame) + timer.getX() - (frameW >> 1);
                    final int frameY = animation.getContext().getFrameHeight(animation.getAnimationId(), frame) + timer.getY() - (frameH >> 1);

                    // check if hit an enemy
                    if (Util.isRectCollision(vikingX, vikingY, vikingW, vikingH,
                            frameX, frameY, frameW, frameH) && viking.getState() != 12) {
                        // A wizard hit starts the unit's bubble and subtracts the wizard's power
                        // rather than tower damage.
                        viking.startBubble(true);
                        viking.addHealth(-projectile.getPower());
                        exploded = true;
                        return false;
                    }
                }
            }
        }
        return false;
    }
}

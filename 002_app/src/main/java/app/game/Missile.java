/*
 * Moves a projectile along a Tween toward a target box and reports when it has hit. The
 * constructor starts the tween at speed 40 (speed plus 20), takes one step of 6, and records the
 * start point. Each update takes another step, tests for a hit, and on a hit sets the owner's
 * boosted flag and extra A/B to the hit point before marking itself done. Owners of unit type 4
 * use an animated sprite and a box overlap test, and also add a new VikingUnit at the hit point.
 * Other owners draw a line and a red dot and test a line segment against the box.
 */
package app.game;

import com.garlevel.gtantra.GAnim;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.util.Util;
import com.garlevel.util.TrigTable;
import com.garlevel.util.Tween;

import javax.microedition.lcdui.Graphics;

public final class Missile {
    private int posX;
    private int posY;
    private int prevX;
    private int prevY;
    private int targetX;
    private int targetY;
    private int speed;
    private int targetWidth;
    private int targetHeight;
    private Tween path;
    private boolean done;
    private int stepLength;
    /**
     * The unit that fired this missile; its type picks the drawing and hit test, and it receives
     * the boost and hit point.
     */
    private VikingUnit owner; 
    private GAnim sprite; 
    private static int radius = 17;
    /**
     * Length in pixels of the trail segment measured back from the previous position along the
     * heading.
     */
    private int stepDistance = 8;
    private int startX;
    private int startY;

    public Missile(int x, int y, int tx, int ty, int tw, int th, int variant, VikingUnit owner) { 
        this.posX       = x;
        this.posY       = y;
        this.targetX    = tx;
        this.targetY    = ty;
        this.targetWidth= tw;
        this.targetHeight = th;
        this.speed      = 20;
        this.stepLength = 6;  
        this.done       = false; 
        this.owner      = owner;   

        this.path = new Tween();
        
        // The sprite exists only for owner type 4; render and update test the same type before
        // using it.
        if (owner.getUnitType() == 4) {
            this.sprite = new GAnim(owner.getAnimationSet(), radius);
        }
        
        this.path.start(this.posX, this.posY,
                        this.targetX, this.targetY,
                        this.speed + 20); 
        
        // The first step is taken here so the previous and current positions differ and update can
        // compute a heading on its first call.
        this.path.advance(stepLength); 
        this.startX = this.prevX = this.posX;
        this.startY = this.prevY = this.posY;
        this.posX = this.path.getX();
        this.posY = this.path.getY();
    }

    public final void render(Graphics g) {
        if (this.owner.getUnitType() == 4) {
            // Drawing uses the previous position, one step behind where the hit test looks.
            this.sprite.render(g, this.prevX - GameConstants.camera.getX(), this.prevY - GameConstants.camera.getY(), 0, true);
        }
        else {
            g.setColor(0);
            // The trail runs from startX/startY to the previous position.
            g.drawLine(this.startX - GameConstants.camera.getX(), this.startY - GameConstants.camera.getY(), this.prevX - GameConstants.camera.getX(),
                    this.prevY - GameConstants.camera.getY());
            g.setColor(16711680);
            // A 3x3 red dot centred on the previous position.
            g.fillArc(this.prevX - GameConstants.camera.getX() - 1, this.prevY - GameConstants.camera.getY() - 1, 3, 3, 0, 360);
        }
    }

    public final void update() { 
        if(owner.getUnitType()==4){ 
            // The heading from the previous to the current position places the trail start
            // stepDistance pixels from the previous position; the >> 14 removes TrigTable's
            // fixed-point scale.
            int angle = Util.getSlope(prevX, prevY,
                                           posX,  posY);
             
            startX = prevX + (stepDistance * TrigTable.cos(angle) >> 14);
            startY = prevY + (stepDistance * TrigTable.sin(angle) >> 14);
             
            path.advance(stepLength);
              
            prevX = posX;
            prevY = posY;
             
            posX = path.getX();
            posY = path.getY();
             
            // A hit is a sprite-sized box at the new position overlapping the target box, or the
            // tween finishing; reaching the end counts as a hit even when the boxes never
            // overlapped.
            if (Util.isRectCollision(
                this.posX,            this.posY,//position
                sprite.getWidth(),    sprite.getHeight(),//size
                this.targetX,         this.targetY,         // target 
                this.targetWidth,     this.targetHeight     // target
                ) ||
                path.isFinished()) {

                owner.setBoosted(true); 
                owner.setExtraA(this.posX);
                // The hit point is raised by a quarter of the target's height, e.g. 10 pixels for
                // a 40-pixel target.
                owner.setExtraB(this.posY - (this.targetHeight >> 2));
                // A new VikingUnit is added to the screen's units at that raised point.
                GameScreen.getInstance().getUnits().addElement(new VikingUnit(this.posX,this.posY - (this.targetHeight >> 2), 0)); 
                this.done = true;
            } 
        }
        else{
            int angle = Util.getSlope(prevX, prevY,
                                           posX,  posY);
             
            startX = prevX + (stepDistance * TrigTable.cos(angle) >> 14);
            startY = prevY + (stepDistance * TrigTable.sin(angle) >> 14);
             
            path.advance(stepLength);
             
            
            prevX = posX;
            prevY = posY;
             
            posX = path.getX();
            posY = path.getY();

            // Testing the segment from the current position to the trail start against the target
            // box still catches a box the missile passed through between sampled positions.
            if (Util.lineIntersectsRect(posX,posY,
                               startX,startY,
                                targetX,targetY,
                                targetWidth,targetHeight) ||
                path.isFinished()) {

                owner.setBoosted(true); 
                owner.setExtraA(this.posX);
                owner.setExtraB(this.posY - (this.targetHeight >> 2));  
                this.done = true;
            }
        }
    }

    public final boolean isDone() {
        return this.done;
    }
}

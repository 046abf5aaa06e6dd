/*
 * Moves a point from a start to an end position in fixed-point steps with 14 fraction bits, while
 * an arc offset rises for the first half of the steps and falls for the rest. start must be called
 * first: it sets the line through both points, the step sizes and the arc speeds. Each advance
 * call then adds steps, and getX, getY and isFinished read the result. The arc only enters through
 * computeY, which decides when the motion counts as finished.
 */
package com.garlevel.util;

public final class Tween
{
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private int elapsed;
    private int duration;
    private int delay;
    private int posX;
    private int posY;
    private int arcOffset;
    private int stepX;
    private int stepY;
    private int arcSpeed;
    private int fallSpeed;
    private int length;
    private int riseDecay;
    private int fallGain;
    private int currX;
    private int currY;
    private int slope;
    private int intercept;
    private boolean moving;
    private int stepCount;
    private int halfSteps;

    public Tween() {
        startX = 400;
        startY = 200;
        endX = 200;
        endY = 200;
        elapsed = 0;
        duration = 30;
        delay = 0;
        posX = startX;
        posY = startY;
        arcOffset = 0;
        stepX = 0;
        stepY = 0;
        arcSpeed = 0;
        fallSpeed = 0;
        length = 0;
        riseDecay = 0;
        fallGain = 0;
        moving = true;
    }
    
    public final int computeX() {
        if (this.isFinished()) {
            return this.endX;
        }
        final int position = this.startX + (this.posX >> 14);
        return position;
    }
    
    public final int computeY() {
        final int position = this.startY + (this.posY >> 14) - (this.arcOffset >> 14);
        // Clamping to endY only once the fall has begun stops the point from passing below its
        // target.
        if (!this.moving && position >= this.endY) {
            return this.endY;
        }
        return position;
    }
    
    public final void start(int x1, int startY, int x2, int y2, int delay) {
        this.moving = true;
        this.startX = x1;
        this.currX = this.startX;
        this.startY = startY;
        this.currY = this.startY;
        this.posX = this.startX;
        this.posY = this.startY;
        this.elapsed = 0;
        this.arcOffset = 0;
        
        // A vertical gap over 30 replaces the caller's delay with the gap plus 5, so a start at y
        // 0 and an end at y 100 uses 105.
        if(Math.abs(startY-y2 )> 30){
        	delay = Math.abs(startY-y2) + 5;
        }
        this.delay = delay;
        
        int slopeX2 = x2;
        // Equal x values would make the slope divisor zero, so the end x is moved by 1 for this
        // slope calculation only.
        if (x2 == x1) {
            slopeX2 = x2 + 1;
        }
        // Slope and intercept describe the line y equals slope times x plus intercept in 14-bit
        // fixed point; advance uses them to put currY on the straight path.
        this.slope = (startY - y2 << 14) / (x1 - slopeX2);
        this.intercept = y2 - (this.slope * slopeX2 >> 14);
        this.duration = this.delay;
        
        // The end point is the unnudged x2, so the target stays exactly where the
        // caller asked.
        this.endX = x2;
        this.endY = y2;
        int startX = this.startX;
        int endX = this.endX;
        int startY2 = this.startY;
        int endY = this.endY;
        int duration = this.duration;
        int elapsed = this.elapsed;
        // With elapsed at 0 this doubles the duration, so riseY and fallY both equal twice the
        // delay and arcY is four times it, never less than 2.
        duration += duration - elapsed;
        int distX = Math.abs(endX - startX);
        int distY = Math.abs(endY - startY2);
        int riseY = Math.abs(duration - elapsed);
        int fallY = Math.abs(duration - elapsed);
        int arcY = Math.max(2, riseY + fallY);
        // the longest of the three distances decides the number of steps
        if (distX >= distY && distX >= arcY) {
            this.length = distX;
            this.stepX = (distX << 14) / distX;
            this.stepY = (distY << 14) / distX;
            // The length is halved here; the step count is at least 2, so the divisor is never zero.
            this.arcSpeed = (riseY << 14) / (distX / 2);
            this.fallSpeed = (fallY << 14) / (distX / 2);
            this.riseDecay = 2 * this.arcSpeed / this.length;
            this.fallGain = 2 * this.fallSpeed / this.length;
        }
        else if (distY >= distX && distY >= arcY) {
            this.length = distY;
            this.stepX = (distX << 14) / distY;
            this.stepY = (distY << 14) / distY;
            this.arcSpeed = (riseY << 14) / (distY / 2);
            this.fallSpeed = (fallY << 14) / (distY / 2);
            this.riseDecay = 2 * this.arcSpeed / this.length;
            this.fallGain = 2 * this.fallSpeed / this.length;
        }
        else if (arcY >= distX && arcY >= distY) {
            // From (0,0) to (40,100) with the 105 delay, arcY is 420 and beats 40 and 100, giving
            // stepX 655360 over 420, which is 1560, stepY 1638400 over 420, which is 3900,
            // arcSpeed 16384 and riseDecay 78.
            this.length = arcY;
            this.stepX = (distX << 14) / arcY;
            this.stepY = (distY << 14) / arcY;
            this.arcSpeed = (riseY << 14) / (arcY / 2);
            this.fallSpeed = (fallY << 14) / (arcY / 2);
            this.riseDecay = 2 * this.arcSpeed / this.length;
            this.fallGain = 2 * this.fallSpeed / this.length;
        }
        // The distances above are absolute, so the signs of the steps are set here from the
        // direction of travel.
        if (endX < startX) {
        	stepX = 0 - stepX;
        }
        if (endY < startY2) {
        	stepY = 0 - stepY;
        }
        // The arc rises for the first half of the steps and falls for the rest.
        this.halfSteps = this.length / 2;
        this.stepCount = 0;
    }
    
    public final void advance(final int steps) {
        // The outer loop runs four times, so each call advances 4 times the given steps.
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < steps; ++j) {
                this.posX += this.stepX;
                this.posY += this.stepY;
                this.currX = this.computeX();
                // A vertical move has no line in x, so its y follows the straight steps.
                this.currY = this.startX == this.endX ? this.startY + (this.posY >> 14)
                        : (this.slope * this.currX >> 14) + this.intercept;
                // Once the fall starts, moving stays false, so the rise branch never runs again
                // during this move.
                if (this.stepCount < this.halfSteps && this.moving) {
                    this.arcOffset += this.arcSpeed;
                    this.arcSpeed -= this.riseDecay;
                }
                else {
                    this.moving = false;
                    // On the way down arcSpeed grows by fallGain, after having shrunk by riseDecay
                    // on the way up.
                    this.arcOffset -= this.arcSpeed;
                    this.arcSpeed += this.fallGain;
                }
                --this.length;
                ++this.stepCount;
            }
        }
    }
    
    public final int getX() {
        if (this.isFinished()) {
            this.currX = this.computeX();
        }
        return this.currX;
    }
    
    public final int getY() {
        if (this.isFinished()) {
            this.currY = this.computeY();
        }
        return this.currY;
    }
    
    public final boolean isFinished() {
        // Finished means the arc is falling and the computed y has reached or passed endY; while
        // moving is true the result is false whatever the y.
        if (!this.moving && this.computeY() >= this.endY) {
            return true;
        }
        return false;
    }
}

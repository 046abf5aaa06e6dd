package com.garlevel.dragondefense;

/**
 * Linear interpolation utility for moving from a start point to an end point.
 * Uses 14-bit fixed-point steps for sub-pixel movement.
 */
public final class LinearMover {

	private int currentX, currentY;
	private int totalSteps;
	private int stepCount;
	private int endX, endY;
	private int stepX, stepY;
	private int startX, startY;

	/**
	 * Initialize the movement path from start to end coordinates.
	 * @param sx start X
	 * @param sy start Y
	 * @param ex end X
	 * @param ey end Y
	 */
	public final void start(int sx, int sy, int ex, int ey) {
		startX = sx;
		startY = sy;
		endX = ex;
		endY = ey;
		computeSteps();
	}
	
	/**
	 * Positions are offsets from the start point, held in 14-bit fixed point, so currentX >> 14
	 * gives whole pixels.
	 */
	private void computeSteps() {
		stepCount = 0;
		currentX = 0;
		currentY = 0;
		// The longer axis sets the step count, so that axis moves exactly one pixel per step. For
		// example, (0,0) to (10,4) gives 10 steps, stepX 16384 and stepY 6554, about 0.4 of a
		// pixel per step.
		int dx = Math.abs(startX - endX);
		int dy = Math.abs(startY - endY);
		totalSteps = Math.max(dx, dy);
		// For a zero-length move, stepCount is set past totalSteps so isFinished is true at once.
		// stepX and stepY keep their old values here.
		if (totalSteps == 0) {
			stepCount = (totalSteps + 1);
			return;
		}

		stepX = (((dx << 14) + (endX < startX ? 0 : totalSteps - 1)) / totalSteps);
		stepY = (((dy << 14) + (endY < startY ? 0 : totalSteps - 1)) / totalSteps);

		if (endX < startX) {
			stepX = (-stepX);
		}
		if( endY < startY )
		{
			stepY = (-stepY);
		}
	}

	/**
	 * Reset movement to a new destination from the current position.
	 * @param ex new end X
	 * @param ey new end Y
	 */
	public final void reset(int ex, int ey) {
		// This is read before computeSteps clears currentX and currentY, so the new path starts
		// from the rounded-down current position.
		startX = getX();
		startY = getY();
		endX = ex;
		endY = ey;
		computeSteps();
	}

	/**
	 * @return current X position (floored from fixed-point)
	 */
	public final int getX() {
		return startX + (currentX >> 14);
	}

	/**
	 * @return current Y position (floored from fixed-point)
	 */
	public final int getY() {
		return startY + (currentY >> 14);
	}

	/**
	 * Advance position by the given number of steps.
	 * @param dt number of steps to advance
	 */
	public final void advance(int dt) {
		// dt is a multiplier of steps, not time. stepCount can overshoot totalSteps, and the
		// position then keeps going past the end point.
		currentX += stepX * dt;
		currentY += stepY * dt;
		stepCount += dt;
	}

	/**
	 * @return true if movement has reached or exceeded total steps
	 */
	public final boolean isFinished() {
		if (stepCount >= totalSteps) {
			return true;
		}
		return false;
	}

	public final int getEndX() {
		return endX;
	}

	public final int getEndY() {
		return endY;
	}

	/** The callers' other names: getPosition/getPositionY = getX/getY, isDone/hasArrived =
	 * isFinished, step/move = advance, init/setPath/retarget/moveTowards = start, updateTarget = reset,
	 * getTargetX/Y = getEndX/Y. */
	public final int getPosition() { return getX(); }
	public final int getPositionY() { return getY(); }
	public final boolean isDone() { return isFinished(); }
	public final boolean hasArrived() { return isFinished(); }
	public final void step(int dt) { advance(dt); }
	public final void move(int dt) { advance(dt); }
	public final void init(int sx, int sy, int ex, int ey) { start(sx, sy, ex, ey); }
	public final void setPath(int sx, int sy, int ex, int ey) { start(sx, sy, ex, ey); }
	public final void retarget(int sx, int sy, int ex, int ey) { start(sx, sy, ex, ey); }
	public final void moveTowards(int sx, int sy, int ex, int ey) { start(sx, sy, ex, ey); }
	public final void updateTarget(int ex, int ey) { reset(ex, ey); }
	public final int getTargetX() { return getEndX(); }
	public final int getTargetY() { return getEndY(); }
}

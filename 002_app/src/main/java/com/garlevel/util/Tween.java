/*
 * Moves a point from a start toward an end over a fixed number of steps, with a rise-and-fall arc
 * added to its vertical position. start stores the end points and widens the arc height when
 * needed. It then calls timerStart, which derives per-step increments, an arc velocity and
 * accelerations. Each advance call moves the point and updates the arc accumulator, and
 * getPosition and getPositionY convert the fixed-point offsets back to whole units. isDone reports
 * completion once the rising phase has ended and the vertical position has reached maxOffset.
 */
package com.garlevel.util;

public final class Tween {
	// Offsets, steps and velocities are fixed-point values with 14 fractional bits.
	private int targetY = 200;
	private int intercept;
	private int duration = 30;
	private int arcHeight = 0;
	private int maxOffset = 200;
	private int startX = 400;
	private int startY = 200;

	private int currentOffsetX = startX;
	private int currentOffsetY = startY;
	private int currentY;

	private boolean running;
	private int offsetAcc;
	private int stepX;
	private int stepY;
	private int velocityX;
	private int velocityY;
	private int fullSpan;
	private int halfDuration;
	private int accelX;
	private int accelY;
	private int slopeFactor;
	private int frameCounter;
	private int stepCounter;

	public Tween() {
		running = true;
	}

	public final int getPosition() {
		// Once done, the horizontal end point is returned exactly, so rounding in the fixed-point
		// steps does not leave the point short.
		return isDone() ? targetY : (startX + (currentOffsetX >> 14));
	}

	public final int getPositionY() {
		// Subtracting the arc accumulator lifts the point while the accumulator is positive.
		int computed = (startY + (currentOffsetY >> 14)) - (offsetAcc >> 14);

		if (!running && (computed >= maxOffset)) {
			return maxOffset;
		}

		return computed;
	}

	public final void start(int startX, int startY, int targetY, int targetValue, int arcHeight) {
		running = true;
		this.startX = startX;
		currentY = startX;
		this.startY = startY;
		currentOffsetX = startX;
		currentOffsetY = startY;
		frameCounter = 0;
		offsetAcc = 0;
		// The arc height is raised above the vertical distance when it is smaller. For example,
		// startY 200, targetValue 100 and arcHeight 50 become 5+100 = 105.
		if (Math.abs(startY - targetValue) > arcHeight) {
			arcHeight = 5 + Math.abs(startY - targetValue);
		}
		this.arcHeight = arcHeight;
		int[] cfg = new int[2];
		cfg[0] = targetY;
		cfg[1] = targetValue;
		// The nudge avoids a zero divisor in the slope. cfg keeps the un-nudged end point, which
		// is what gets stored.
		if (targetY == startX) {
			targetY = targetY + 1;
		}
		slopeFactor = ((startY - targetValue) << 14) / (startX - targetY);
		intercept = targetValue - ((slopeFactor * targetY) >> 14);
		int timerSpan = 0;
		duration = timerSpan + this.arcHeight;
		this.targetY = cfg[0];
		this.maxOffset = cfg[1];
		this.timerStart(duration, timerSpan);
	}

	/**
	 * The outer loop runs for p = 2 to 5, so each call performs 4*frames steps.
	 */
	public final void advance(int frames) {
		int p = 2;
		for (int i = frames; p < 6; ++p) {
			for (int i2 = 0; i2 < i; ++i2) {
				currentOffsetX += stepX;
				currentOffsetY += stepY;
				currentY = getPosition();
				// Rises until the half-way step, then falls.
				if ((stepCounter >= halfDuration) || !running) {
					running = false;
					offsetAcc -= velocityX;
					velocityX += accelY;
				} else {
					offsetAcc += velocityX;
					velocityX -= accelX;
				}

				--fullSpan;
				stepCounter++;
			}
		}
	}

	public final boolean isDone() {
		return (!running) && (getPositionY() >= maxOffset);
	}

	/**
	 * baseTime is 0 when this is called from start, so range is 2*duration and dt is 4*duration.
	 * The largest of dx, dy and dt becomes the step count, and the steps are scaled so that this
	 * axis moves one unit per step. For example, dx=dy=100 with duration 20 gives dt 80, so 100
	 * steps are used. stepX and stepY are both 16384, velocityX is (40<<14)/50 = 13107, accelX is
	 * 262 and halfDuration is 50.
	 */
	private void timerStart(int duration, int baseTime) {
		int range = duration + (duration - baseTime);
		int dx = Math.abs(targetY - startX);
		int dy = Math.abs(maxOffset - startY);
		int dx1 = Math.abs(range - baseTime);
		int dy1 = Math.abs(range - baseTime);
		int dt = dx1 + dy1;
		if ((dx >= dy) && (dx >= dt)) {
			fullSpan = dx;
			int span = Math.max(dx, 1);
			int half = Math.max(dx >> 1, 1);
			stepX = ((dx << 14) / span);
			stepY = ((dy << 14) / span);
			velocityX = ((dx1 << 14) / half);
			velocityY = ((dy1 << 14) / half);
			accelX = (((velocityX << 1) / span));
			accelY = (((velocityY << 1) / span));
		} else {
			if ((dy >= dx) && (dy >= dt)) {
				fullSpan = dy;
				stepX = ((dx << 14) / dy);
				stepY = ((dy << 14) / dy);
				velocityX = ((dx1 << 14) / (dy >> 1));
				velocityY = ((dy1 << 14) / (dy >> 1));
				accelX = (((velocityX << 1) / fullSpan));
				accelY = (((velocityY << 1) / fullSpan));
			} else {
				if ((dt >= dx) && (dt >= dy)) {
					fullSpan = dt;
					stepX = ((dx << 14) / dt);
					stepY = ((dy << 14) / dt);
					velocityX = ((dx1 << 14) / (dt >> 1));
					velocityY = ((dy1 << 14) / (dt >> 1));
					accelX = (((velocityX << 1) / fullSpan));
					accelY = (((velocityY << 1) / fullSpan));
				}
			}
		}

		// The steps are computed from absolute distances, so they are negated when the end lies
		// left of or above the start.
		if (targetY < startX) {
			stepX = (0 - stepX);
		}

		if (maxOffset < startY) {
			stepY = (0 - stepY);
		}

		halfDuration = fullSpan >> 1;
		stepCounter = 0;
		return;
	}
}

/*
 * Walks from a start point to an end point in 12-bit fixed point, keeping offsets from the start.
 * init sets the per-step adders and the step count. update advances by a number of steps, getX and
 * getY read the pixel position, and isOver reports when the step count is reached.
 */
package com.garlevel.util;

public class LineWalker {

	private int initialX;

	private int initialY;

	private int finalX;

	private int finalY;

	private int currentX;

	private int currentY;

	private int xAdder;

	private int yAdder;

	private static final int FP = 12;

	private int steps;

	private int totalPoints;

	public LineWalker() {
	}

	public void init(int intialX, int intialY, int finalX, int finalY) {
		this.initialX = intialX;
		this.initialY = intialY;
		this.finalX = finalX;
		this.finalY = finalY;
		init();
	}

	private void init() {
		steps = 0;
		// offsets are kept relative to the initial point
		currentX = 0;
		currentY = 0;

		int xDiff = Math.abs(getInitialX() - finalX);
		int yDiff = Math.abs(getInitialY() - finalY);

		totalPoints = Math.max(xDiff, yDiff);

		if (totalPoints == 0) {
			// it is point and no need to move
			steps = totalPoints + 1;
			return;
		}
		// E.g. (0,0) to (-8,3): totalPoints 8, xAdder 4096 negated to -4096, yAdder 12288/8 =
		// 1536, so after 8 steps getY gives 12288>>12 = 3.
		xAdder = (1 * xDiff << FP) / (1 * totalPoints);
		yAdder = (1 * yDiff << FP) / (1 * totalPoints);

		if (finalX < getInitialX()) {
			xAdder = -xAdder;
		}

		if (finalY < getInitialY()) {
			yAdder = -yAdder;
		}

	}

	public int getX() {
		return getInitialX() + (currentX >> FP);
	}

	public int getY() {
		return getInitialY() + (currentY >> FP);
	}

	public void update(int speed) {
		currentX += xAdder * speed;
		currentY += yAdder * speed;
		steps += speed;
	}

	/**
	 * Steps are not capped, so update(2) on a 5-step line reaches 6, and the position runs one
	 * step past the end.
	 */
	public boolean isOver() {
		return steps >= totalPoints;
	}

	public int getInitialX() {
		return initialX;
	}

	public int getInitialY() {
		return initialY;
	}

}

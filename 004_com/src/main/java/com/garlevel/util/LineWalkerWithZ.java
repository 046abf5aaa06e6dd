package com.garlevel.util;

/**
 * Same as LineWalker with a third axis; the longest of the three differences sets the step count.
 */
public class LineWalkerWithZ {

	private int initialX;

	private int initialY;
	
	private int initialZ;

	private int finalX;

	private int finalY;
	private int finalZ;

	private int currentX;

	private int currentY;
	
	private int currentZ;

	private int xAdder;

	private int yAdder;
	
	private int zAdder;

	private static final int FP = 12;

	private int steps;

	private int totalPoints;

	public LineWalkerWithZ() {
	}

	public void init(int intialX, int intialY,int initailZ, int finalX, int finalY,int finalZ) {
		this.initialX = intialX;
		this.initialY = intialY;
		this.finalX = finalX;
		this.finalY = finalY;
		this.initialZ=initailZ;
		this.finalZ=finalZ;
		init();
	}

	private void init() {
		steps = 0;
		// offsets are kept relative to the initial point
		currentZ=0;
		currentX = 0;
		currentY = 0;

		int xDiff = Math.abs(initialX - finalX);
		int yDiff = Math.abs(initialY - finalY);
		int zDiff = Math.abs(initialZ-finalZ);

		// On ties the longest difference still sets the step count. E.g. x=5, y=5, z=2 gives
		// totalPoints 5, so the X and Y adders are 5*4096/5 = 4096, 1 pixel per step, and the walk
		// ends after 5 steps.
		if(xDiff>=yDiff && xDiff>=zDiff){
			totalPoints=xDiff;
		}else if(yDiff>=xDiff && yDiff>=zDiff){
			totalPoints=yDiff;
		}else {
			totalPoints=zDiff;
		}

		// A zero-length line is marked over at once, as steps 1 exceeds totalPoints 0.
		if (totalPoints == 0) {
			// it is point and no need to move
			steps = totalPoints + 1;
			return;
		}
		xAdder = (1 * xDiff << FP) / (1 * totalPoints);
		yAdder = (1 * yDiff << FP) / (1 * totalPoints);
		zAdder = (1 * zDiff << FP) / (1 * totalPoints);

		if (finalX < initialX) {
			xAdder = -xAdder;
		}

		if (finalY < initialY) {
			yAdder = -yAdder;
		}
		
		if (finalZ < initialZ) {
			zAdder = -zAdder;
		}

	}

	public int getX() {
		return initialX + (currentX >> FP);
	}

	public int getY() {
		return initialY + (currentY >> FP);
	}
	public int getZ() {
		return initialZ + (currentZ >> FP);
	}

	public void update(int speed) {
		currentX += xAdder * speed;
		currentY += yAdder * speed;
		currentZ += zAdder * speed;
		steps += speed;
	}

	public boolean isOver() {
		return steps >= totalPoints;
	}


}

package com.garlevel.car;

/**
 * A coin lying on the road at a world point; the car picks it up there.
 */
public class Collectable {
	/**
	 * Package-private, so classes of com.garlevel.car may read x and y directly.
	 */
	int x;
	int y;

	public Collectable(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}

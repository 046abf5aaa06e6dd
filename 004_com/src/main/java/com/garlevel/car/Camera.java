/*
 * A single shared vertical camera offset that eases toward a target on each update. The target is
 * refrenceY minus currentRefrenceY, y moves by at most SPEED per call without overshooting, and y
 * is never left below zero.
 */
package com.garlevel.car;

public class Camera {
	int y;
	int targetY;
	int SPEED = 10;
	int refrenceY = 0;
	int currentRefrenceY = 0;
	static Camera inst;
	
	public void reset() {
		targetY = 0;
		y = 0;
	}

	public static Camera getInst() {
		if (inst == null) {
			inst = new Camera();
		}
		return inst;
	}

	/**
	 * With SPEED 10, y at 0 and a target of 25, y goes 10, 20, then 25 on the third call rather
	 * than 30. A negative target leaves y at 0 because of the final clamp.
	 */
	public void update() {
		targetY = refrenceY - currentRefrenceY;
		if (y < targetY) {
			y += SPEED;
			if (y > targetY) {
				y = targetY;
			}
		} else if (y > targetY) {
			y -= SPEED;
			if (y < targetY) {
				y = targetY;
			}

		}
		if (y < 0) {
			y = 0;
		}
	}

	private Camera() {
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getTargetY() {
		return targetY;
	}

	public void setTargetY(int targetY) {
		this.targetY = targetY;
	}

	public int getSPEED() {
		return SPEED;
	}

	public void setSPEED(int sPEED) {
		SPEED = sPEED;
	}

	public int getCurrentRefrenceY() {
		return currentRefrenceY;
	}

	public int getRefrenceY() {
		return refrenceY;
	}

	public void setCurrentRefrenceY(int currentRefrenceY) {
		this.currentRefrenceY = currentRefrenceY;
	}

	public void setRefrenceY(int refrenceY) {
		this.refrenceY = refrenceY;
	}
	
}

/*
 * Moves the view toward the point that centres the target, by at most 20 pixels per axis on each
 * followTarget call, then clamps it to the map's pixel size. Nothing moves while target is null.
 * TileEffect reads cameraX and cameraY directly.
 */
package com.garlevel.dragondefense;

import anim.TileMap;

public final class Camera {

	GridLayout target;
	TileMap map;
	int cameraX;
	int cameraY;

	public final void followTarget() {
		if (target != null) {
			// Half the screen is subtracted so the target lands mid-screen, e.g. target x 400 on a
			// 240-wide screen gives 280.
			int targetX = target.getPixelWidth() - (GameConstants.screenWidth >> 1);
			int targetY = target.getPixelHeight() - (GameConstants.screenHeight >> 1);
			if (cameraX < targetX) {
				// An overshooting step is cut back: at 270 aiming for 280, one step gives 290,
				// which is then set to 280.
				cameraX += 20;
				if (cameraX > targetX) {
					cameraX = targetX;
				}
			} else if (cameraX > targetX) {
				cameraX -= 20;
				if (cameraX < targetX) {
					cameraX = targetX;
				}
			}

			if (cameraY < targetY) {
				cameraY += 20;
				if (cameraY > targetY) {
					cameraY = targetY;
				}
			} else if (cameraY > targetY) {
				cameraY -= 20;
				if (cameraY < targetY) {
					cameraY = targetY;
				}
			}

			// keep the view inside the map
			int maxX = map.getColumns() * map.getTileWidth() - GameConstants.screenWidth;
			int maxY = map.getRows() * map.getTileHeight() - GameConstants.screenHeight;
			// The 0 clamp runs before the upper bound, so on a map narrower than the screen maxX
			// is negative and wins.
			if (cameraX < 0) {
				cameraX = 0;
			}

			if (cameraX > maxX) {
				cameraX = maxX;
			}

			if (cameraY < 0) {
				cameraY = 0;
			}

			if (cameraY > maxY) {
				cameraY = maxY;
			}
		}

	}

	public final int getCameraX() {
		return this.cameraX;
	}

	public final int getCameraY() {
		return this.cameraY;
	}

	public final void setCameraX(int cameraX) {
		this.cameraX = cameraX;
	}

	public final void setCameraY(int cameraY) {
		this.cameraY = cameraY;
	}

	/** The callers' names for getCameraX/Y and setCameraX/Y. */
	public final int getX() {
		return this.cameraX;
	}

	public final int getY() {
		return this.cameraY;
	}

	public final void setX(int cameraX) {
		this.cameraX = cameraX;
	}

	public final void setY(int cameraY) {
		this.cameraY = cameraY;
	}
}

package net.phys2d.math;

/**
 * Stand-in for the outside phys2d library (not served by any registry): a 2D vector whose
 * parts the callers read and write directly, in pixels (or pixels per second, newtons...).
 */
public class Vector2f implements ROVector2f {

	public float x;
	public float y;

	public Vector2f(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}

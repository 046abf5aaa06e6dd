package net.phys2d.raw.shapes;

import net.phys2d.math.ROVector2f;
import net.phys2d.math.Vector2f;

/**
 * Stand-in for the outside phys2d library (not served by any registry): the outline of a body,
 * in pixels around the body's position. Each shape gives the World its JBox2D form.
 */
public abstract class Shape {

	/** Corners around the body's position, in pixels; null for a circle. */
	final ROVector2f[] points;

	Shape(ROVector2f[] points) {
		this.points = points;
	}

	/** This outline as a JBox2D shape, in metres of the given number of pixels. */
	public abstract org.jbox2d.collision.shapes.Shape toBox2D(float pixelsPerMetre);

	public AABox getBounds() {
		float min = 0, max = 0;
		for (int i = 0; points != null && i < points.length; i++) {
			float x = points[i].getX();
			min = i == 0 || x < min ? x : min;
			max = i == 0 || x > max ? x : max;
		}
		return new AABox((min + max) / 2);
	}

	/** The corners turned by rot radians and moved to pos. */
	Vector2f[] place(ROVector2f pos, float rot) {
		float cos = (float) Math.cos(rot);
		float sin = (float) Math.sin(rot);
		Vector2f[] placed = new Vector2f[points.length];
		for (int i = 0; i < points.length; i++) {
			float x = points[i].getX();
			float y = points[i].getY();
			placed[i] = new Vector2f(pos.getX() + x * cos - y * sin, pos.getY() + x * sin + y * cos);
		}
		return placed;
	}
}

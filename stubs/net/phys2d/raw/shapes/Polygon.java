package net.phys2d.raw.shapes;

import net.phys2d.math.ROVector2f;
import net.phys2d.math.Vector2f;

/**
 * Stand-in for the outside phys2d library (not served by any registry): a closed outline through
 * the given points (pixels around the body's position), which may be concave and have any number
 * of points. JBox2D gets it as a loop of edges, so it suits a body that does not move, as the
 * road strips are.
 */
public class Polygon extends Shape {

	public Polygon(ROVector2f[] vertices) {
		super(vertices);
	}

	/** The points, in their order, for a body at pos turned by rot radians. */
	public Vector2f[] getVertices(ROVector2f pos, float rot) {
		return place(pos, rot);
	}

	public org.jbox2d.collision.shapes.Shape toBox2D(float pixelsPerMetre) {
		org.jbox2d.common.Vec2[] vertices = new org.jbox2d.common.Vec2[points.length];
		for (int i = 0; i < points.length; i++) {
			vertices[i] = new org.jbox2d.common.Vec2(points[i].getX() / pixelsPerMetre, points[i].getY() / pixelsPerMetre);
		}
		org.jbox2d.collision.shapes.ChainShape loop = new org.jbox2d.collision.shapes.ChainShape();
		loop.createLoop(vertices, vertices.length);
		return loop;
	}
}

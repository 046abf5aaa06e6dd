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

	/**
	 * JBox2D gives each edge of the loop a skin of polygonRadius, as it does a Box, whose core is
	 * made smaller by it. So the points are moved in by that skin (along their two edges' inward
	 * normals): the loop's surface lies on the outline, and a body at rest on it overlaps it by
	 * JBox2D's linearSlop, as soft contacts do.
	 */
	public org.jbox2d.collision.shapes.Shape toBox2D(float pixelsPerMetre) {
		int count = points.length;
		float area = 0;
		for (int i = 0; i < count; i++) {
			ROVector2f a = points[i];
			ROVector2f b = points[(i + 1) % count];
			area += a.getX() * b.getY() - b.getX() * a.getY();
		}
		float skin = org.jbox2d.common.Settings.polygonRadius * pixelsPerMetre * (area > 0 ? 1 : -1);
		org.jbox2d.common.Vec2[] vertices = new org.jbox2d.common.Vec2[count];
		for (int i = 0; i < count; i++) {
			float[] before = leftNormal(points[(i + count - 1) % count], points[i]);
			float[] after = leftNormal(points[i], points[(i + 1) % count]);
			float scale = skin / (1 + before[0] * after[0] + before[1] * after[1]);
			vertices[i] = new org.jbox2d.common.Vec2((points[i].getX() + scale * (before[0] + after[0])) / pixelsPerMetre,
					(points[i].getY() + scale * (before[1] + after[1])) / pixelsPerMetre);
		}
		org.jbox2d.collision.shapes.ChainShape loop = new org.jbox2d.collision.shapes.ChainShape();
		loop.createLoop(vertices, vertices.length);
		return loop;
	}

	/** The unit normal on the left of the edge from a to b (inward where the points' area is positive). */
	private static float[] leftNormal(ROVector2f a, ROVector2f b) {
		float x = b.getX() - a.getX();
		float y = b.getY() - a.getY();
		float length = (float) Math.sqrt(x * x + y * y);
		return new float[] { -y / length, x / length };
	}
}

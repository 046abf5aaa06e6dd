package net.phys2d.raw.shapes;

import net.phys2d.math.ROVector2f;
import net.phys2d.math.Vector2f;

/**
 * Stand-in for the outside phys2d library (not served by any registry): a rectangle of width x
 * height pixels centred on the body's position.
 */
public class Box extends Shape {

	private final float width;
	private final float height;

	public Box(float width, float height) {
		super(new ROVector2f[] { new Vector2f(-width / 2, -height / 2), new Vector2f(width / 2, -height / 2),
				new Vector2f(width / 2, height / 2), new Vector2f(-width / 2, height / 2) });
		this.width = width;
		this.height = height;
	}

	/** The four corners, top-left first and clockwise on screen, for a body at pos turned by rot radians. */
	public Vector2f[] getPoints(ROVector2f pos, float rot) {
		return place(pos, rot);
	}

	/** JBox2D collides a box at a skin of polygonRadius around it, so its core is made smaller by that. */
	public org.jbox2d.collision.shapes.Shape toBox2D(float pixelsPerMetre) {
		float skin = org.jbox2d.common.Settings.polygonRadius;
		org.jbox2d.collision.shapes.PolygonShape box = new org.jbox2d.collision.shapes.PolygonShape();
		box.setAsBox(width / 2 / pixelsPerMetre - skin, height / 2 / pixelsPerMetre - skin);
		return box;
	}
}

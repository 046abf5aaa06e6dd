package net.phys2d.raw.shapes;

/**
 * Stand-in for the outside phys2d library (not served by any registry): a circle of the given
 * radius in pixels centred on the body's position.
 */
public class Circle extends Shape {

	private final float radius;

	public Circle(float radius) {
		super(null);
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

	public org.jbox2d.collision.shapes.Shape toBox2D(float pixelsPerMetre) {
		org.jbox2d.collision.shapes.CircleShape circle = new org.jbox2d.collision.shapes.CircleShape();
		circle.m_radius = radius / pixelsPerMetre;
		return circle;
	}
}

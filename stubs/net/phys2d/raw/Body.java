package net.phys2d.raw;

import java.util.Vector;

import net.phys2d.math.ROVector2f;
import net.phys2d.math.Vector2f;
import net.phys2d.raw.shapes.Shape;

/**
 * Stand-in for the outside phys2d library (not served by any registry): a rigid body, in pixels,
 * seconds and radians. Out of a World it holds its own state; in a World a JBox2D body moves it
 * and the World copies that state back after each step, so a body taken out and added again goes
 * on where and as fast as it was. Forces and torque gather until the next step of the World it is
 * in. Moveable, rotatable and the shape are read when it is added to a World.
 */
public class Body {

	private static int made;

	final int id = ++made;
	private final String name;
	private final Shape shape;
	final float mass;

	float x, y, rotation, velocityX, velocityY, spin;
	float forceX, forceY, torque;
	private float maxVelocityX = Float.MAX_VALUE, maxVelocityY = Float.MAX_VALUE;
	float friction = 0.2f, restitution;
	boolean gravityEffected = true, moveable = true, rotatable = true, collidable = true;
	final Vector excluded = new Vector();
	private int maxX;

	/** The JBox2D body while this one is in a World, and its place in the order of adding. */
	org.jbox2d.dynamics.Body box2d;
	int added;

	public Body(String name, Shape shape, float mass) {
		this.name = name;
		this.shape = shape;
		this.mass = mass;
	}

	public String getName() {
		return name;
	}

	public Shape getShape() {
		return shape;
	}

	public String toString() {
		return "[Body " + name + "]";
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		moved();
	}

	public ROVector2f getPosition() {
		return new Vector2f(x, y);
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
		moved();
	}

	public float getRotation() {
		return rotation;
	}

	private void moved() {
		if (box2d != null) {
			box2d.setTransform(new org.jbox2d.common.Vec2(x / World.PIXELS_PER_METRE, y / World.PIXELS_PER_METRE), rotation);
		}
	}

	public void setGravityEffected(boolean gravityEffected) {
		this.gravityEffected = gravityEffected;
	}

	public void setMoveable(boolean moveable) {
		this.moveable = moveable;
	}

	public void setRotatable(boolean rotatable) {
		this.rotatable = rotatable;
	}

	/** Bounce; for a touching pair the two bodies' values are multiplied. */
	public void setRestitution(float restitution) {
		this.restitution = restitution;
	}

	/** For a touching pair the square root of the two bodies' product is used. */
	public void setFriction(float friction) {
		this.friction = friction;
	}

	public float getFriction() {
		return friction;
	}

	/** Limits the speed along x and along y, each in pixels per second, whatever the forces. */
	public void setMaxVelocity(float maxX, float maxY) {
		maxVelocityX = maxX;
		maxVelocityY = maxY;
	}

	void limitVelocity() {
		velocityX = Math.max(-maxVelocityX, Math.min(maxVelocityX, velocityX));
		velocityY = Math.max(-maxVelocityY, Math.min(maxVelocityY, velocityY));
	}

	public void setTorque(float torque) {
		this.torque = torque;
	}

	public void addForce(Vector2f force) {
		forceX += force.x;
		forceY += force.y;
	}

	public void setForce(float x, float y) {
		forceX = x;
		forceY = y;
	}

	/** This body and the other one pass through each other. */
	public void addExcludedBody(Body other) {
		excluded.addElement(other);
	}

	/** A body that is not collidable passes through all others. */
	public void setCollidable(boolean collidable) {
		this.collidable = collidable;
		if (box2d != null) {
			box2d.getFixtureList().refilter();
		}
	}

	/** The caller's own mark (a road strip's right edge in world x); the physics does not use it. */
	public void setMaxX(int maxX) {
		this.maxX = maxX;
	}

	public int getMaxX() {
		return maxX;
	}
}

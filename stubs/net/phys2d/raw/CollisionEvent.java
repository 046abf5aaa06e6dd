package net.phys2d.raw;

/**
 * Stand-in for the outside phys2d library (not served by any registry): two bodies that started
 * touching; body A is the one that was added to the World first.
 */
public class CollisionEvent {

	private final Body a;
	private final Body b;

	CollisionEvent(Body a, Body b) {
		this.a = a;
		this.b = b;
	}

	public Body getBodyA() {
		return a;
	}

	public Body getBodyB() {
		return b;
	}
}

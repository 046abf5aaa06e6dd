package net.phys2d.raw;

import net.phys2d.raw.shapes.Shape;

/**
 * Stand-in for the outside phys2d library (not served by any registry): a body that never moves
 * (ground); others collide with it.
 */
public class StaticBody extends Body {

	public StaticBody(String name, Shape shape) {
		super(name, shape, 0);
		moveable = false;
		rotatable = false;
		gravityEffected = false;
	}
}

package net.phys2d.raw;

/**
 * Stand-in for the outside phys2d library (not served by any registry): told once each time two
 * bodies of a World start touching, after the step in which they did.
 */
public interface CollisionListener {

	void collisionOccured(CollisionEvent event);
}

package net.phys2d.math;

/**
 * Stand-in for the outside phys2d library (not served by any registry): a read-only 2D vector,
 * in pixels. See README, "Stand-ins".
 */
public interface ROVector2f {

	float getX();

	float getY();
}

package net.phys2d.raw.strategies;

/**
 * Stand-in for the outside phys2d library (not served by any registry): names the broad phase
 * (which pairs of bodies are near enough to test) that a World uses. The World hands the physics
 * to JBox2D, whose own broad phase (a dynamic tree) does this job, so the quad-space limits
 * given here are not needed and are not kept.
 */
public class QuadSpaceStrategy {

	public QuadSpaceStrategy(int maxInSpace, int maxLevels) {
	}
}

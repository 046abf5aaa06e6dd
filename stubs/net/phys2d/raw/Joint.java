package net.phys2d.raw;

import org.jbox2d.dynamics.joints.JointDef;

/**
 * Stand-in for the outside phys2d library (not served by any registry): a joint between two
 * bodies, made as a JBox2D joint when it is added to a World (both bodies must be in it).
 */
public abstract class Joint {

	/** The JBox2D joint while this one is in a World. */
	org.jbox2d.dynamics.joints.Joint box2d;

	abstract JointDef toBox2D(float pixelsPerMetre);
}

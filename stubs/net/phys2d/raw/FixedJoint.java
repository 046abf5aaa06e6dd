package net.phys2d.raw;

import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.WeldJointDef;

/**
 * Stand-in for the outside phys2d library (not served by any registry): holds two bodies in the
 * places and angles they had when it was added, so they move as one piece; the two pass through
 * each other. JBox2D's weld joint does the work.
 */
public class FixedJoint extends Joint {

	private final Body body1;
	private final Body body2;

	public FixedJoint(Body body1, Body body2) {
		this.body1 = body1;
		this.body2 = body2;
	}

	/** The World's steps apply the joint's pushes; there is nothing to apply before them. */
	public void applyImpulse() {
	}

	JointDef toBox2D(float pixelsPerMetre) {
		WeldJointDef def = new WeldJointDef();
		def.initialize(body1.box2d, body2.box2d, body1.box2d.getWorldCenter());
		return def;
	}
}

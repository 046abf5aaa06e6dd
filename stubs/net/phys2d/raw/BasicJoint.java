package net.phys2d.raw;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.RevoluteJointDef;

import net.phys2d.math.Vector2f;

/**
 * Stand-in for the outside phys2d library (not served by any registry): a hinge that pins two
 * bodies together at one world point (pixels) and lets them turn about it, as a wheel on an axle;
 * the two bodies pass through each other. JBox2D's revolute joint does the work.
 */
public class BasicJoint extends Joint {

	private final Body body1;
	private final Body body2;
	private final float anchorX;
	private final float anchorY;

	public BasicJoint(Body body1, Body body2, Vector2f anchor) {
		this.body1 = body1;
		this.body2 = body2;
		anchorX = anchor.x;
		anchorY = anchor.y;
	}

	/** How softly the hinge holds; JBox2D's hinge always holds fully, so this is not used. */
	public void setRelaxation(float relaxation) {
	}

	JointDef toBox2D(float pixelsPerMetre) {
		RevoluteJointDef def = new RevoluteJointDef();
		def.initialize(body1.box2d, body2.box2d, new Vec2(anchorX / pixelsPerMetre, anchorY / pixelsPerMetre));
		return def;
	}
}

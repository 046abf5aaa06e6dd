package net.phys2d.raw;

import java.util.Hashtable;
import java.util.Vector;

import org.jbox2d.callbacks.ContactFilter;
import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.MassData;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.contacts.Contact;

import net.phys2d.math.Vector2f;
import net.phys2d.raw.strategies.QuadSpaceStrategy;

/**
 * Stand-in for the outside phys2d library (not served by any registry): a world of bodies and
 * joints in pixels, seconds and radians, handed to a JBox2D world. Each step first applies
 * gravity and the gathered forces and torque to the velocities and holds them within each body's
 * limits, then lets JBox2D move the bodies and resolve contacts and joints, limits the
 * velocities again, clears the forces, and tells the listeners of each pair that started
 * touching.
 */
public class World {

	/** JBox2D works in metres and moves a body at most 2 m a step; this scale leaves room for fast bodies. */
	static final float PIXELS_PER_METRE = 50;

	private final Vector2f gravity;
	private final int iterations;
	private final org.jbox2d.dynamics.World box2d = new org.jbox2d.dynamics.World(new Vec2(0, 0));
	private final Vector bodies = new Vector();
	private final Vector listeners = new Vector();
	private final Vector events = new Vector();
	private final Hashtable touching = new Hashtable();
	private int added;

	/** The strategy names how near bodies are found; JBox2D's own broad phase does that here. */
	public World(Vector2f gravity, int iterations, QuadSpaceStrategy strategy) {
		this.gravity = gravity;
		this.iterations = iterations;
		Contacts contacts = new Contacts();
		box2d.setAllowSleep(false);
		box2d.setContactFilter(contacts);
		box2d.setContactListener(contacts);
	}

	public void addListener(CollisionListener listener) {
		listeners.addElement(listener);
	}

	public void add(Body body) {
		BodyDef def = new BodyDef();
		def.type = body.moveable ? BodyType.DYNAMIC : BodyType.STATIC;
		def.position.set(body.x / PIXELS_PER_METRE, body.y / PIXELS_PER_METRE);
		def.angle = body.rotation;
		def.fixedRotation = !body.rotatable;
		def.userData = body;
		body.box2d = box2d.createBody(def);
		body.box2d.createFixture(body.getShape().toBox2D(PIXELS_PER_METRE), 1);
		MassData mass = new MassData();
		body.box2d.getMassData(mass);
		if (mass.mass > 0) {
			mass.I *= body.mass / mass.mass;
			mass.mass = body.mass;
			body.box2d.setMassData(mass);
		}
		body.added = ++added;
		bodies.addElement(body);
	}

	/** The body keeps its place, velocity and pending forces for when it is added again. */
	public void remove(Body body) {
		if (bodies.removeElement(body)) {
			box2d.destroyBody(body.box2d);
			body.box2d = null;
		}
	}

	public void add(Joint joint) {
		joint.box2d = box2d.createJoint(joint.toBox2D(PIXELS_PER_METRE));
	}

	public void remove(Joint joint) {
		box2d.destroyJoint(joint.box2d);
		joint.box2d = null;
	}

	/** One step of a sixtieth of a second. */
	public void step() {
		step(1 / 60f);
	}

	public void step(float dt) {
		for (int i = 0; i < bodies.size(); i++) {
			Body body = (Body) bodies.elementAt(i);
			if (body.box2d.getType() == BodyType.DYNAMIC) {
				body.velocityX += dt * (body.forceX / body.mass + (body.gravityEffected ? gravity.x : 0));
				body.velocityY += dt * (body.forceY / body.mass + (body.gravityEffected ? gravity.y : 0));
				if (body.rotatable) {
					body.spin += dt * body.torque / (body.box2d.getInertia() * PIXELS_PER_METRE * PIXELS_PER_METRE);
				}
				body.limitVelocity();
				body.box2d.setLinearVelocity(new Vec2(body.velocityX / PIXELS_PER_METRE, body.velocityY / PIXELS_PER_METRE));
				body.box2d.setAngularVelocity(body.spin);
			}
		}
		box2d.step(dt, iterations, 3);
		for (int i = 0; i < bodies.size(); i++) {
			Body body = (Body) bodies.elementAt(i);
			if (body.box2d.getType() == BodyType.DYNAMIC) {
				Vec2 position = body.box2d.getPosition();
				Vec2 velocity = body.box2d.getLinearVelocity();
				body.x = position.x * PIXELS_PER_METRE;
				body.y = position.y * PIXELS_PER_METRE;
				body.rotation = body.box2d.getAngle();
				body.velocityX = velocity.x * PIXELS_PER_METRE;
				body.velocityY = velocity.y * PIXELS_PER_METRE;
				body.spin = body.box2d.getAngularVelocity();
				body.limitVelocity();
			}
			body.forceX = body.forceY = body.torque = 0;
		}
		while (events.size() > 0) {
			CollisionEvent event = (CollisionEvent) events.elementAt(0);
			events.removeElementAt(0);
			for (int i = 0; i < listeners.size(); i++) {
				((CollisionListener) listeners.elementAt(i)).collisionOccured(event);
			}
		}
	}

	private static Body body(Fixture fixture) {
		return (Body) fixture.getBody().getUserData();
	}

	/** Counts the touching contacts of a pair (a loop of edges touches in several places); returns the new count. */
	private int touch(Body a, Body b, int change) {
		String pair = Math.min(a.id, b.id) + " " + Math.max(a.id, b.id);
		Integer count = (Integer) touching.get(pair);
		int now = (count == null ? 0 : count.intValue()) + change;
		if (now == 0) {
			touching.remove(pair);
		} else {
			touching.put(pair, new Integer(now));
		}
		return now;
	}

	/** Which bodies may touch, the friction and bounce of a touching pair, and when a pair starts touching. */
	private class Contacts extends ContactFilter implements ContactListener {

		public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
			Body a = body(fixtureA);
			Body b = body(fixtureB);
			return a.collidable && b.collidable && !a.excluded.contains(b) && !b.excluded.contains(a);
		}

		public void beginContact(Contact contact) {
			Body a = body(contact.getFixtureA());
			Body b = body(contact.getFixtureB());
			if (touch(a, b, 1) == 1) {
				events.addElement(a.added < b.added ? new CollisionEvent(a, b) : new CollisionEvent(b, a));
			}
		}

		public void endContact(Contact contact) {
			touch(body(contact.getFixtureA()), body(contact.getFixtureB()), -1);
		}

		public void preSolve(Contact contact, Manifold oldManifold) {
			Body a = body(contact.getFixtureA());
			Body b = body(contact.getFixtureB());
			contact.setFriction((float) Math.sqrt(a.friction * b.friction));
			contact.setRestitution(a.restitution * b.restitution);
		}

		public void postSolve(Contact contact, ContactImpulse impulse) {
		}
	}
}

package net.phys2d.raw;

import java.util.Vector;

/**
 * Stand-in for the outside phys2d library (not served by any registry): an ordered list of
 * bodies (a null is kept like any entry). Safe to read from one thread while another adds.
 */
public class BodyList {

	private final Vector bodies = new Vector();

	public void add(Body body) {
		bodies.addElement(body);
	}

	public Body get(int i) {
		return (Body) bodies.elementAt(i);
	}

	public int size() {
		return bodies.size();
	}

	public void remove(Body body) {
		bodies.removeElement(body);
	}

	public void clear() {
		bodies.removeAllElements();
	}
}

package net.phys2d.raw.shapes;

/**
 * Stand-in for the outside phys2d library (not served by any registry): the axis-aligned bounds
 * of a shape; the callers read how far its centre lies along x from the body's position.
 */
public class AABox {

	/**
	 * Only the x offset is kept; phys2d's AABox also has a width, a height and a y offset.
	 */
	private final float offsetX;

	AABox(float offsetX) {
		this.offsetX = offsetX;
	}

	public float getOffsetX() {
		return offsetX;
	}
}

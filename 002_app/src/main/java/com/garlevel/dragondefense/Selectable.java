package com.garlevel.dragondefense;

/**
 * A tile index with a selected flag.
 */
public final class Selectable {

	/**
	 * Stays -1 only until the constructor sets it.
	 */
	private int index = -1;        // linear index into map
	private boolean selected = false;

	/**
	 * @param index linear tile index
	 */
	public Selectable(int index) {
		super();
		this.index = index;
	}

	public final void clearSelection() {
		this.selected = false;
	}

	public final int getIndex() {
		return this.index;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	/** The callers' names for its one flag: setVisible/isVisible (a gate shown), setOccupied/
	 * isOccupied (a spot a wizard goes to), isAvailable (not taken); reset = clearSelection;
	 * getY = getIndex. */
	public final void setVisible(boolean visible) {
		setSelected(visible);
	}

	public final boolean isVisible() {
		return this.selected;
	}

	public final void setOccupied(boolean occupied) {
		setSelected(occupied);
	}

	public final boolean isOccupied() {
		return this.selected;
	}

	public final boolean isAvailable() {
		return !this.selected;
	}

	public final void reset() {
		clearSelection();
	}

	public final int getY() {
		return this.index;
	}
}

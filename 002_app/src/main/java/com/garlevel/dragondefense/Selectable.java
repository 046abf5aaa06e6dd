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

}

package com.garlevel.dragondefense;

import com.garlevel.gtantra.GAnim;
import anim.TileMap;

/**
 * Holds the TileMap with a cell count in each direction and the
 * start/end/highlight animated sprites.
 */
public final class GridLayout {

	/**
	 * cellWidth and cellHeight count cells, not pixels, and default to 10 by 14. Pixel sizes
	 * multiply them by the grid's tile size.
	 */
	TileMap grid;
	int cellWidth;
	int cellHeight;
	public GAnim startSprite;
	public GAnim endSprite;
	public GAnim highlightSprite;
	public GridLayout() {
		this.cellWidth = 10;
		this.cellHeight = 14;
	}

	/**
	 * Attach the tile grid and load the effect sprites.
	 * @param grid the TileMap instance
	 */
	public final void attachGrid(TileMap grid) {
		this.startSprite = new GAnim(GameScreen.juwelEffectSprites, 8);
		this.endSprite = new GAnim(GameScreen.juwelEffectSprites, 9);
		this.highlightSprite = new GAnim(GameScreen.juwelEffectSprites, 10);
		this.grid = grid;
	}

	/**
	 * @return the total pixel width of the grid (cellWidth * tileWidth)
	 */
	public final int getPixelWidth() {
		// This needs attachGrid to have run first, because grid starts out null.
		return this.cellWidth * this.grid.getTileWidth();
	}

	/**
	 * @return the total pixel height of the grid (cellHeight * tileHeight)
	 */
	public final int getPixelHeight() {
		return this.cellHeight * this.grid.getTileHeight();
	}

	/**
	 * Set the horizontal cell count.
	 * @param w width in cells
	 */
	public final void setCellWidth(int w) {
		this.cellWidth = w;
	}

	/**
	 * Set the vertical cell count.
	 * @param h height in cells
	 */
	public final void setCellHeight(int h) {
		this.cellHeight = h;
	}

	/** The callers' names: getX/getY = getPixelWidth/Height, the cursor's point; setX/setColumn and
	 * setY/setRow set its column and row (cellWidth, cellHeight). */
	public final int getX() {
		return getPixelWidth();
	}

	public final int getY() {
		return getPixelHeight();
	}

	public final void setX(int column) {
		this.cellWidth = column;
	}

	public final void setY(int row) {
		this.cellHeight = row;
	}

	public final void setColumn(int column) {
		this.cellWidth = column;
	}

	public final void setRow(int row) {
		this.cellHeight = row;
	}
}

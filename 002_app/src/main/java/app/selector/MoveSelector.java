/*
 * Lets the player pick a destination cell for the selected tower within a 5 by 5 block of tiles
 * around a point. open classifies the block's cells into markers; render outlines them and draws
 * the cursor and a tutorial hint; the key and pointer handlers move the cursor inside the block. A
 * fire press moves the tower to the cursor cell, where it either attacks a unit in that cell or
 * locks in place. It then switches the engine to state 3 and empties the markers. All game state
 * comes from GameScreen and GameConstants.
 */
package app.selector;

import com.garlevel.gtantra.GAnim;
import anim.TileMap;

import app.game.VikingUnit;
import app.hud.Dragon;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.dragondefense.PixelPoint;
import com.garlevel.util.Util;
import com.garlevel.util.ScrollableBox;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MoveSelector {
	
	/**
	 * Source of tile width and height; set from GameScreen.tileMap in open, so open must run
	 * before render or any input handler.
	 */
	private TileMap cellSprite;
	/**
	 * Cells marked by open, each with its top-left world position and a type; cells that are
	 * neither blocked nor spots get no entry, so the list can hold fewer than 25.
	 */
	private Vector<PixelPoint> markers = new Vector<>();
	private GAnim arrow;
	/**
	 * True when the cursor sits on a type 2 marker; render then draws the end sprite and arrow
	 * instead of the plain cursor.
	 */
	private boolean hovering = false;
	
	/**
	 * cursorX and cursorY give the cursor cell's top-left world position; rowIndex and colIndex
	 * give its place in the block, 0 to 4, starting at the center 2.
	 */
	private int cursorX, cursorY, rowIndex, colIndex;
	/**
	 * Tutorial hint box, built on first need in render and dropped by open.
	 */
	private ScrollableBox hintBox;

	/**
	 * Appends to markers without clearing them; only the fire branch of onKeyPressed empties the
	 * list.
	 */
	public final void open(int x, int y) {
		this.hintBox = null;
		this.arrow = new GAnim(GameScreen.juwelEffectSprites, 12);
		this.hovering = false;
		this.rowIndex = 2;
		this.colIndex = 2;
		this.cellSprite = GameScreen.tileMap;
		// Top-left of the tile centered on the given point.
		this.cursorX = x - (this.cellSprite.getTileWidth() >> 1);
		this.cursorY = y - (this.cellSprite.getTileHeight() >> 1);
		// Rows start twice the tile width above the cursor cell and columns twice the tile width
		// to its left, so the cursor cell is row 2, column 2.
		int cellY = this.cursorY - (this.cellSprite.getTileWidth() << 1);

		// marks the 5x5 cells around the cursor: 1 blocked, 2 with an attackable unit, 0 free
		for (int row = 0; row <= 4; ++row) {
			int cellX = this.cursorX - (this.cellSprite.getTileWidth() << 1);

			for (int column = 0; column <= 4; ++column) {
				if (GameScreen.getInstance().isBlocked(cellX, cellY)) {
					this.markers.addElement(new PixelPoint(cellX, cellY, 1));
				} else if (GameScreen.isSpotAt(cellX, cellY)) {
					boolean hasTarget = false;
					Dragon tower;
					if ((tower = GameScreen.getInstance().getSelectedTower()) != null) {
						if (GameScreen.isSpotAt(cellX, cellY)
								&& !GameScreen.getInstance().isBlocked(cellX, cellY)) {
							for (int i = 0; i < GameScreen.getInstance().getUnits().size(); ++i) {
								VikingUnit unit = (VikingUnit) GameScreen.getInstance().getUnits().elementAt(i);
								// A tower of type 1 ignores units that are frozen or showing a
								// bubble.
								if(unit.isFrozen() || unit.isShowingBubble()) {
									if(tower.getType() == 1) {
										continue;
									}
								}
								
								// A unit is a target when its position lies in this cell, its
								// state is not 12 and canAttack is true; the first such unit ends
								// the search.
								if (Util.isInRect(cellX, cellY, this.cellSprite.getTileWidth(),
										this.cellSprite.getTileHeight(), unit.getX(), unit.getY())
										&& unit.getState() != 12) {
									if (unit.canAttack()) {
										hasTarget = true;
										break;
									}
								}
							}
						}
					} else {
						hasTarget = false;
					}

					
					if (hasTarget) {
						this.markers.addElement(new PixelPoint(cellX, cellY, 2));
					} else {
						this.markers.addElement(new PixelPoint(cellX, cellY, 0));
					}
				}

				cellX += this.cellSprite.getTileWidth();
			}

			cellY += this.cellSprite.getTileHeight();
		}
	}

	/**
	 * Draws markers in three passes, type 0, then type 2, then type 1, so later types paint over
	 * earlier outlines; world positions become screen positions by subtracting the camera.
	 */
	public final void render(Graphics graphics) {
		boolean cursorFree = true;
		
		PixelPoint hintMarker = null;
		
		int i;
		for (i = this.markers.size() - 1; i >= 0; --i) {
			PixelPoint marker;
			if ((marker = (PixelPoint) this.markers.elementAt(i)).getType() == 0) {
				graphics.setColor(1925137);
				graphics.drawRect(marker.getX() - GameConstants.camera.getX(),
						marker.getY() - GameConstants.camera.getY(), this.cellSprite.getTileWidth(),
						this.cellSprite.getTileHeight());
				
				// With selectedDragon 0, the hint points at the marker at list index 10, but only
				// if it is type 0; skipped cells shorten the list, so index 10 is not always the
				// same grid cell.
				if(GameConstants.selectedDragon == 0) {
					if(i == 10) {
						hintMarker = marker;
					}
				}
			}
		}

		for (i = this.markers.size() - 1; i >= 0; --i) {
			PixelPoint marker;
			if ((marker = (PixelPoint) this.markers.elementAt(i)).getType() == 2) {
				graphics.setColor(16776960);
				graphics.drawRect(marker.getX() - GameConstants.camera.getX(),
						marker.getY() - GameConstants.camera.getY(), this.cellSprite.getTileWidth(),
						this.cellSprite.getTileHeight());
			}
		}

		for (i = this.markers.size() - 1; i >= 0; --i) {
			PixelPoint marker;
			if ((marker = (PixelPoint) this.markers.elementAt(i)).getType() == 1) {
				graphics.setColor(16711680);
				graphics.drawRect(marker.getX() - GameConstants.camera.getX(),
						marker.getY() - GameConstants.camera.getY(), this.cellSprite.getTileWidth(),
						this.cellSprite.getTileHeight());
				
				// The cursor counts as not free when Util.isInRect finds the cursor point within a
				// half-tile box at a blocked marker, which switches the cursor to the highlight
				// sprite.
				if (Util.isInRect(marker.getX(), marker.getY(), this.cellSprite.getTileWidth() >> 1,
						this.cellSprite.getTileHeight() >> 1, this.cursorX, this.cursorY)) {
					cursorFree = false;
				}
			}
		}

		if (this.hovering) {
			GameConstants.cursor.endSprite.render(graphics, this.cursorX - GameConstants.camera.getX(),
					this.cursorY - GameConstants.camera.getY(), 0, true);
			// The arrow goes at the center of the cursor cell.
			this.arrow.render(graphics,
					this.cursorX + (this.cellSprite.getTileWidth() >> 1) - GameConstants.camera.getX(),
					this.cursorY - GameConstants.camera.getY() + (this.cellSprite.getTileHeight() >> 1), 0, true);
		} else {
			if (cursorFree) {
				GameConstants.cursor.startSprite.render(graphics, this.cursorX - GameConstants.camera.getX(),
						this.cursorY - GameConstants.camera.getY(), 0, true);
			} else {
				GameConstants.cursor.highlightSprite.render(graphics, this.cursorX - GameConstants.camera.getX(),
						this.cursorY - GameConstants.camera.getY(), 0, true);
			}

			if (GameConstants.selectedDragon == 0) {
				if (hintMarker != null) {
					GameScreen.getInstance().getMarkerSprite().render(graphics,
							hintMarker.getX() + (this.cellSprite.getTileWidth() >> 1)
									- GameConstants.camera.getX(), hintMarker.getY()
									+ (this.cellSprite.getTileHeight() >> 1) - GameConstants.camera.getY(), 0, true);
					
					String hint = null;
					if (GameEngine.isTouchMode()) {
						hint = "Tap on any green Square to move the dragon.";
					} else {
						hint = "Select any green Square and pres fire to move the dragon.";
					}
					
					// Built once and reused; its height and its offset from the screen bottom are
					// both four widths of the character 'A'.
					if (this.hintBox == null) {
						this.hintBox = new ScrollableBox(hint, GameConstants.fontSecondary, GameConstants.screenWidth,
								GameConstants.fontSecondary.getCharWidth('A') << 2, GameConstants.pauseArrowSprite.getImage(), 1);
					}

					this.hintBox.paint(graphics, 0, GameConstants.screenHeight - (GameConstants.fontSecondary.getCharWidth('A') << 2));
				}
			}
		}
	}

	/**
	 * Each arrow moves the cursor one tile only if it stays inside the block (index 0 to 4) and
	 * the destination is a spot or a blocked cell; hovering is then recomputed for the new cell.
	 */
	public final void onKeyPressed(int keyCode, int gameAction) {
		if (Util.isLeftPressed(gameAction)) {
			if (this.colIndex > 0 && (GameScreen.isSpotAt(this.cursorX - this.cellSprite.getTileWidth(), this.cursorY)
					|| GameScreen.getInstance()
							.isBlocked(this.cursorX - this.cellSprite.getTileWidth(), this.cursorY))) {
				--this.colIndex;
				this.cursorX -= this.cellSprite.getTileWidth();
				this.hovering = isMarkerAt(this.cursorX, this.cursorY);
			}
		} else if (Util.isRightPressed(gameAction)) {
			if (this.colIndex < 4 && (GameScreen.isSpotAt(this.cursorX + this.cellSprite.getTileWidth(), this.cursorY)
					|| GameScreen.getInstance()
							.isBlocked(this.cursorX + this.cellSprite.getTileWidth(), this.cursorY))) {
				++this.colIndex;
				this.cursorX += this.cellSprite.getTileWidth();
				this.hovering = isMarkerAt(this.cursorX, this.cursorY);
			}
		} else if (Util.isUpPressed(keyCode, gameAction)) {
			if (this.rowIndex > 0 && (GameScreen.isSpotAt(this.cursorX, this.cursorY - this.cellSprite.getTileHeight())
					|| GameScreen.getInstance().isBlocked(this.cursorX, this.cursorY - this.cellSprite.getTileHeight()))) {
				--this.rowIndex;
				this.cursorY -= this.cellSprite.getTileHeight();
				this.hovering = isMarkerAt(this.cursorX, this.cursorY);
			}
		} else if (Util.isDownPressed(keyCode, gameAction)) {
			if (this.rowIndex < 4 && (GameScreen.isSpotAt(this.cursorX, this.cursorY + this.cellSprite.getTileHeight())
					|| GameScreen.getInstance().isBlocked(this.cursorX, this.cursorY + this.cellSprite.getTileHeight()))) {
				++this.rowIndex;
				this.cursorY += this.cellSprite.getTileHeight();
				this.hovering = isMarkerAt(this.cursorX, this.cursorY);
			}
		} else if (Util.isFirePressed(gameAction)) {
			// The tower moves only onto a spot that is not blocked; otherwise it stays put, but
			// the selection still ends below.
			Dragon tower;
			if ((tower = GameScreen.getInstance().getSelectedTower()) != null) {
				if (GameScreen.isSpotAt(this.cursorX, this.cursorY)
						&& !GameScreen.getInstance().isBlocked(this.cursorX, this.cursorY)) {
					
					// Counts the move for the tutorial before the tower is placed.
					GameScreen.getInstance().tutorialStep++;
					
					// Snaps the tower to the center of the cursor cell.
					tower.snapToX(this.cursorX + (this.cellSprite.getTileWidth() >> 1));
					tower.snapToY(this.cursorY + (this.cellSprite.getTileHeight() >> 1));
					boolean attacking = false;

					for (int i = 0; i < GameScreen.getInstance().getUnits().size(); ++i) {
						VikingUnit unit = (VikingUnit) GameScreen.getInstance().getUnits().elementAt(i);
						// Same rule as in open: a type 1 tower skips units that are frozen or
						// showing a bubble.
						if ((!unit.isFrozen() && !unit.isShowingBubble()) || tower.getType() != 1) {
							if (Util.isInRect(this.cursorX, this.cursorY,
									this.cellSprite.getTileWidth(), this.cellSprite.getTileHeight(),
									unit.getX(), unit.getY()) && unit.getState() != 12) {
								if (unit.canAttack()) {
									tower.hasTarget = true;
									tower.target = unit;
									tower.setState(5);
									attacking = true;
									break;
								}
							}
						}
					}

					// With no unit to attack, the tower's movement is locked, its state set to 4
					// and placementMode reset to 0.
					if (!attacking) {
						GameScreen.getInstance().getSelectedTower().lockMovement(true);
						GameScreen.getInstance().getSelectedTower().setState(4);
						GameConstants.placementMode = 0;
					}
				}
			}

			// In dragon 0 mode, raises the tutorial flag while fewer than three moves have been
			// made; this and the steps below run on every fire press, whether or not the tower
			// moved.
			if(GameConstants.selectedDragon == 0) {
				if(GameScreen.getInstance().tutorialStep < 3) {
					if(!GameScreen.getInstance().tutorialPending) {
						GameScreen.getInstance().tutorialPending = true;
					}
				}
			}
			
			GameEngine.getInstance().setState(3);
			// Clearing the markers ends this selection; open must run again to rebuild them.
			this.markers.removeAllElements();
		}
	}

	/**
	 * True only for a type 2 marker whose top-left exactly equals the given point.
	 */
	private boolean isMarkerAt(int x, int y) {
		for (int i = this.markers.size() - 1; i >= 0; --i) {
			PixelPoint marker;
			if ((marker = (PixelPoint) this.markers.elementAt(i)).getType() == 2) {
				if (marker.getX() == x) {
					if (marker.getY() == y) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Compares the pointer in screen space with each marker's cell; the loop runs from the end, so
	 * when several match, the one earliest in the list wins. rowIndex, colIndex and hovering stay
	 * unchanged.
	 */
	public final void snapToMarker(int pointerX, int pointerY) {
		for (int i = this.markers.size() - 1; i >= 0; --i) {
			int markerX = ((PixelPoint) this.markers.elementAt(i)).getX();
			int markerY = ((PixelPoint) this.markers.elementAt(i)).getY();
			if (Util.isInRect(markerX - GameConstants.camera.getX(),
					markerY - GameConstants.camera.getY(), this.cellSprite.getTileWidth(),
					this.cellSprite.getTileHeight(), pointerX, pointerY)) {
				if (GameScreen.isSpotAt(markerX, markerY) || GameScreen.getInstance().isBlocked(markerX, markerY)) {
					this.cursorX = markerX;
					this.cursorY = markerY;
				}
			}
		}

	}

	/**
	 * A release inside the cursor cell acts as a fire press; 53 and 8 are MIDP's Canvas.KEY_NUM5
	 * and Canvas.FIRE values.
	 */
	public final void onPointerReleased(int pointerX, int pointerY) {
		if (Util.isInRect(this.cursorX - GameConstants.camera.getX(),
				this.cursorY - GameConstants.camera.getY(), this.cellSprite.getTileWidth(),
				this.cellSprite.getTileHeight(), pointerX, pointerY)) {
			this.onKeyPressed(53, 8);
		}

	}

	/** Dragon's name for open. */
	public final void setPosition(int x, int y) {
		open(x, y);
	}
}

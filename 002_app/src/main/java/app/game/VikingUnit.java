/*
 * Models one enemy unit on the tile map, holding its pixel position, health, a facing slot and a
 * numeric state that update() advances once per frame. The pixel-position constructor sends the
 * unit toward the nearest available badge through acquireMoveTarget, while the tile-index
 * constructor starts it walking along the lane axis found at that tile. Movement runs through a
 * shared LinearMover: a state starts it toward a point, later frames advance it, and states 0 and
 * 1 copy its position back. Facing is an index into laneDirs that updatePathIndex steps one slot
 * toward the slot aimed at, and those walking states only move once the two match, so the unit
 * turns before it walks. Drawing, per-type behavior and animation callbacks are passed to a
 * Behavior chosen by unit type, and the static levelFlags makes the introduction dialog appear
 * only while a type's flag is still 0.
 */
package app.game;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.AnimationGroup;
import anim.TileMap;
import app.hud.Dragon;
import app.hud.Waypoint;
import app.queue.Prioritized;
import app.tower.Tower;
import app.unit.Wizard;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.dragondefense.LevelData;
import com.garlevel.dragondefense.LinearMover;
import com.garlevel.dragondefense.PixelPoint;
import com.garlevel.dragondefense.Selectable;
import com.garlevel.dragondefense.SlotState;
import com.garlevel.dragondefense.TileGridUtils;
import com.garlevel.util.EffectOverlay;
import com.garlevel.util.Util;
import game.ui.Indicator;
import game.ui.LevelBadge;
import game.ui.Pickup;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The unit is the listener for its direction, death and animation 16 animations and passes those
 * callbacks to its behavior, and its priority is its y position.
 */
public final class VikingUnit implements com.garlevel.gtantra.AnimationListener, Prioritized, view.Drawable {
  /**
   * Built by createBehavior from the unit type, and render, update and both animation callbacks go
   * to it.
   */
  private Behavior behavior;
  /**
   * targetX and targetY start at -1 in the pixel constructor until a destination is chosen, and
   * several states recompute the lane slot from them every frame.
   */
  protected int posX, posY, targetX, targetY;
  private int spriteWidth, spriteHeight;
  protected boolean frozen = false;
  protected boolean paused = false;
  /**
   * While true, render draws only the bubble animations and update counts bubbleTimer instead of
   * running the behavior.
   */
  private boolean showingBubble = false;
  protected boolean boosted = false;
  /**
   * Counts update frames while the bubble shows, and at 50 the bubble is switched to its ending
   * animation.
   */
  protected int bubbleTimer = 0;
  protected int boostTimer = 0;
  /**
   * Filled per unit type in initLaneData and copied, in order, into laneSteps.
   */
  private int laneOffset0, laneOffset1, laneOffset2, laneOffset3;
  private int laneOffset4, laneOffset5, laneOffset6, laneOffset7;
  protected int baseFrame;
  protected int boostFrame;
  public int deathAnim;
  public int boostAnim;
  protected int facing;
  /**
   * Eight animation indices, one per direction slot; getDirection returns an entry and
   * getNextDirection returns the entry plus one.
   */
  private int[] laneDirs;
  /**
   * Degrees per direction slot, 360 / 8 = 45, used by getLaneIndex to turn an angle into a slot.
   */
  private int angleStep;
  protected int[] laneSteps;
  /**
   * Numeric state read by update's switch, by updatePathIndex and by the target checks; it stays 0
   * after the tile-index constructor because that constructor never assigns it.
   */
  protected int state = 0;
  /**
   * Owns the straight-line motion: start() sets the endpoints, advance() moves by pathSpeed, and
   * getX/getY/getEndX/getEndY are read back.
   */
  protected LinearMover pathFinder = new LinearMover();
  protected int pathSpeed;
  /**
   * Set only by the tile-index constructor from hasPathOnCrossLines; in state 0 a value of 1 makes
   * the unit wander using directions 2 and 0, any other value uses 3 and 1.
   */
  private int laneAxis;
  private anim.TileMap tileMap;
  protected int unitType;
  protected int health;
  /**
   * Final, so both constructors assign it from LevelData before health is filled from it.
   */
  public final int maxHealth;
  protected int detectRadius = 80;
  protected int attackDistance = 80;
  protected int attackDamage;
  protected GTantra animSet;
  protected AnimationGroup frameSet;
  /**
   * When true, scanTargets, checkAttackTargets and checkCoinTargets return at once, so a committed
   * target is not replaced.
   */
  public boolean busy = false;
  protected boolean hasTarget = false;
  protected int unitExtraA;
  protected int unitExtraB;
  protected boolean finished = false;
  private GAnim bubbleEndAnim;
  private GAnim bubbleAnim;
  private boolean bubbleEnding = false;
  /**
   * Set true in the pixel constructor, set again by state 10 once inside the viewport, and cleared
   * by state 11 when the unit leaves it.
   */
  protected boolean canAttack = false;
  protected Pickup carriedUnit = null;
  /**
   * pathIndexTarget is the direction slot the unit should face and pathIndex the slot it faces
   * now, both in 0..7, stepped together by updatePathIndex.
   */
  protected int pathIndexTarget;
  protected int pathIndex;


   /**
    * Places the unit at a pixel position and sends it toward the nearest available badge.
    */
   public VikingUnit(int x, int y, int unitType) {
    this.unitType = unitType;
    this.tileMap = GameScreen.tileMap;
    this.posX = x;
    this.posY = y;
    this.targetX = -1;
    this.targetY = -1;
    // maxHealth has to be set before health is copied from it a few lines below.
    this.maxHealth = LevelData.getUnitMaxHealth(unitType);
    // The sprite set must be loaded first because its frame 0 gives the sprite size and
    // initLaneData builds frameSet from it.
    this.animSet = getAnimSet(unitType);
    this.spriteWidth = this.animSet.getFrameWidth(0);
    this.spriteHeight = this.animSet.getFrameHeight(0);
    this.health = this.maxHealth;
    this.attackDamage = LevelData.getUnitDamage(unitType);
    this.detectRadius = LevelData.getUnitDetectRadius(unitType);
    this.attackDistance = LevelData.getUnitAttackRadius(unitType);
    this.pathSpeed = getPathSpeed(unitType);
    // initLaneData needs unitType and animSet already set, and the dialog below reads frameSet,
    // which only exists after this call.
    initLaneData();
    // acquireMoveTarget overwrites this: carriedUnit and gatherTarget are still null here, so it
    // ends in state 6 when a badge is found and state 8 otherwise.
    this.state = 5;
    acquireMoveTarget();
    this.canAttack = true;
    // If no badge was found, targetX and targetY are still -1, so the slot is computed toward (-1,
    // -1).
    this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.targetX, this.targetY);
    // Starting pathIndex equal to its target means the unit begins already facing its destination
    // and does not turn first.
    this.pathIndex = this.pathIndexTarget;
    this.facing = getDirection();
    this.behavior = createBehavior(unitType);
    // The first unit of each type with its flag at 0 opens the introduction dialog, using that
    // type's animation 0 as the portrait.
    if (levelFlags[this.unitType] == 0) {
      (GameScreen.getInstance()).dialogBox.setActive(true);
      if (this.unitType == 0) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Axe Vikings: Fight with ground dragons. Give miner damage.", false, 0, GameEngine.getFont(), false, true);
      } else if (this.unitType == 1) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Skirmishers Vikings: Fight with ground and air Dragon both and gives medium damage.", false, 0, GameEngine.getFont(), false, true);
      } else if (this.unitType == 3) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Monkey Vikings: Having high movement speed and trained to steal the gold.", false, 0, GameEngine.getFont(), false, true);
      } else if (this.unitType == 2) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Drummer Vikings: Boosts and heals near by enemies and Damages near by Dragons.", false, 0, GameEngine.getFont(), false, true);
      } else if (this.unitType == 5) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Trojan Dragons: Carries enemies inside it.", false, 0, GameEngine.getFont(), false, true);
      } else if (this.unitType == 4) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Catapult: Throws Vikings and help enemies to intrude also gives damage to Air Dragons.", false, 0, GameEngine.getFont(), false, true);
      } 
      // Moves the cursor to the spawn tile and centers the camera on it, for example x = 400 on a
      // 240-wide screen gives camera x = 400 - 120 = 280.
      GameConstants.cursor.setColumn(GameScreen.tileMap.getColumn(x));
      GameConstants.cursor.setRow(GameScreen.tileMap.getRow(y));
      GameConstants.camera.setX(x - (GameConstants.screenWidth >> 1));
      GameConstants.camera.setY(y - (GameConstants.screenHeight >> 1));
      // Marks the type so later spawns of it skip the dialog.
      levelFlags[this.unitType] = 1;
    } 
  }

  /**
   * Places the unit at the center of a tile and starts it walking along the lane that crosses that
   * tile.
   */
  public VikingUnit(int tileIndex, int unitType) {
    this.unitType = unitType;
    this.tileMap = GameScreen.tileMap;
    PixelPoint center = TileGridUtils.getTileCenter(tileIndex, this.tileMap);
    this.posX = center.getX();
    this.posY = center.getY();
    // Walks the enemies list from the end for the slot whose index equals this tile; the list
    // position found picks the overlay, and positions above 3 match without one.
    int i = GameScreen.getInstance().getEnemies().size() - 1;
    while (i >= 0) {
      if (((SlotState)GameScreen.getInstance().getEnemies().elementAt(i)).getSlot().getIndex() == tileIndex) {
	if (i == 0)
        {
	  this.overlay = new GAnim(GameScreen.juwelEffectSprites, 24);
	  this.hasWarning = true;
	  // Stores the list position so clearWarning can reactivate that entry later.
	  this.warningIndex = i;
	}
        else if (i == 2)
        {
	  this.overlay = new GAnim(GameScreen.juwelEffectSprites, 26);
	  this.hasWarning = true;
	  this.warningIndex = i;
	}
        else if (i == 1)
        {
	  this.overlay = new GAnim(GameScreen.juwelEffectSprites, 27);
	  this.hasWarning = true;
	  this.warningIndex = i;
	}
        else if (i == 3)
        {
	  this.overlay = new GAnim(GameScreen.juwelEffectSprites, 25);
	  this.hasWarning = true;
	  this.warningIndex = i;
	} 
	// Stops at the first match, which is the highest matching list position because the scan runs
	// backwards.
	break;
      } 
      i--;
    } 
    this.laneAxis = TileGridUtils.hasPathOnCrossLines(this.tileMap, tileIndex);
    int nextTile;
    // On axis 0 direction 2 is tried first and direction 0 is the fallback; otherwise direction 3
    // is tried, then 1, and -1 from findNextTile means no tile was found in that direction.
    if (this.laneAxis == 0) {
      int found = TileGridUtils.findNextTile(2, tileIndex, 16, this.tileMap);
      nextTile = (found != -1) ? found : TileGridUtils.findNextTile(0, tileIndex, 16, this.tileMap);
    } else {
      int found = TileGridUtils.findNextTile(3, tileIndex, 16, this.tileMap);
      nextTile = (found != -1) ? found : TileGridUtils.findNextTile(1, tileIndex, 16, this.tileMap);
    }
    PixelPoint targetCenter = TileGridUtils.getTileCenter(nextTile, this.tileMap);
    this.targetX = targetCenter.getX();
    this.targetY = targetCenter.getY();
    this.maxHealth = LevelData.getUnitMaxHealth(unitType);
    this.animSet = getAnimSet(unitType);
    this.spriteWidth = this.animSet.getFrameWidth(0);
    this.spriteHeight = this.animSet.getFrameHeight(0);
    this.health = this.maxHealth;
    this.attackDamage = LevelData.getUnitDamage(unitType);
    this.detectRadius = LevelData.getUnitDetectRadius(unitType);
    this.attackDistance = LevelData.getUnitAttackRadius(unitType);
    this.pathSpeed = getPathSpeed(unitType);
    initLaneData();
    // This constructor starts the mover itself rather than calling acquireMoveTarget, and with
    // state left at 0, update walks this path in case 0.
    this.pathFinder.start(this.posX, this.posY, targetCenter.getX(), targetCenter.getY());
    this.pathIndexTarget = getLaneIndex(this.posX, this.posY, targetCenter.getX(), targetCenter.getY());
    this.pathIndex = this.pathIndexTarget;
    this.facing = getDirection();
    this.behavior = createBehavior(unitType);
    // Besides the per-type flag, the dialog is skipped when selectedDragon is 1, and unlike the
    // pixel constructor the camera is not moved.
    if (levelFlags[this.unitType] == 0 && GameConstants.selectedDragon != 1) {
      (GameScreen.getInstance()).dialogBox.setActive(true);
      if (this.unitType == 0) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Axe Vikings: Fight with ground dragons. Give miner damage.", false, 0, GameEngine.getFont(), false, true);
      } else if (this.unitType == 1) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Skirmishers Vikings: Fight with ground and air Dragon both and gives medium damage.", false, 0, GameEngine.getFont(), false, true);
      } else if (this.unitType == 3) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Monkey Vikings: Fight with ground dragons and having high speed.", false, 0, GameEngine.getFont(), false, true);
      } else if (this.unitType == 2) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Drummer Vikings: Boosts and heals near by enemies and Damages near by Dragons.", false, 0, GameEngine.getFont(), false, true);
      } else if (this.unitType == 5) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Trojan Dragons: Carries enemies inside it.", false, 0, GameEngine.getFont(), false, true);
      } else if (this.unitType == 4) {
	(GameScreen.getInstance()).dialogBox.show(this.frameSet.getAnimation(0), "Catapult: Throws Vikings and help enemies to intrude also gives damage to Air Dragons.", false, 0, GameEngine.getFont(), false, true);
      } 
      if (GameConstants.selectedDragon != 1) {
	GameConstants.cursor.setColumn(GameScreen.tileMap.getColumn(this.posX));
	GameConstants.cursor.setRow(GameScreen.tileMap.getRow(this.posY));
      } 
      levelFlags[this.unitType] = 1;
    } 
  }

  /**
   * Sets each type's direction and animation tables and registers this unit as listener on the
   * animations whose callbacks it needs.
   */
  private void initLaneData() {
    if (this.unitType == 1) {
      // Type 1 uses its own set of animation indices; every other type uses the second table.
      this.laneDirs = new int[] { 25, 21, 17, 19, 23, 27, 31, 29 };
    } else {
      this.laneDirs = new int[] { 8, 4, 0, 2, 6, 10, 14, 12 };
    } 
    switch (this.unitType) {
      case 0:
	this.laneOffset0 = 79;
	this.laneOffset1 = 59;
	this.laneOffset2 = 39;
	this.laneOffset3 = 19;
	this.laneOffset4 = 9;
	this.laneOffset5 = 65;
	this.laneOffset6 = 69;
	this.laneOffset7 = 29;
	this.baseFrame = 158;
	this.boostFrame = 159;
	this.deathAnim = 34;
	this.boostAnim = 33;
	break;
      case 1:
	this.laneOffset0 = 156;
	this.laneOffset1 = 136;
	this.laneOffset2 = 123;
	this.laneOffset3 = 103;
	this.laneOffset4 = 93;
	this.laneOffset5 = 145;
	this.laneOffset6 = 133;
	this.laneOffset7 = 113;
	this.baseFrame = 158;
	this.boostFrame = 159;
	this.deathAnim = 34;
	this.boostAnim = 33;
	break;
      case 2:
	this.laneOffset0 = 81;
	this.laneOffset1 = 58;
	this.laneOffset2 = 38;
	this.laneOffset3 = 18;
	this.laneOffset4 = 13;
	this.laneOffset5 = 67;
	this.laneOffset6 = 48;
	this.laneOffset7 = 28;
	this.baseFrame = 73;
	this.deathAnim = 17;
	break;
      case 3:
	this.laneOffset0 = 20;
	this.laneOffset1 = 16;
	this.laneOffset2 = 12;
	this.laneOffset3 = 7;
	this.laneOffset4 = 2;
	this.laneOffset5 = 65;
	this.laneOffset6 = 64;
	this.laneOffset7 = 63;
	this.baseFrame = 62;
	this.deathAnim = 17;
	break;
      case 4:
	this.laneOffset0 = 1;
	this.laneOffset1 = 5;
	this.laneOffset2 = 9;
	this.laneOffset3 = 13;
	this.laneOffset4 = 28;
	this.laneOffset5 = 25;
	this.laneOffset6 = 26;
	this.laneOffset7 = 27;
	break;
      // Type 5 sets every lane offset, frame id and boostAnim to -1 and deathAnim to 1. Type 4 sets
      // no frame or animation ids, so those stay at 0.
      case 5:
	this.laneOffset0 = -1;
	this.laneOffset1 = -1;
	this.laneOffset2 = -1;
	this.laneOffset3 = -1;
	this.laneOffset4 = -1;
	this.laneOffset5 = -1;
	this.laneOffset6 = -1;
	this.laneOffset7 = -1;
	this.baseFrame = -1;
	this.boostFrame = -1;
	this.deathAnim = 1;
	this.boostAnim = -1;
	break;
    } 
    // Copies the eight offsets in order, so laneSteps[0] is laneOffset0 up to laneSteps[7] as
    // laneOffset7.
    this.laneSteps = new int[] { this.laneOffset0, this.laneOffset1, this.laneOffset2, this.laneOffset3, this.laneOffset4, this.laneOffset5, this.laneOffset6, this.laneOffset7 };
    this.frameSet = new AnimationGroup(this.animSet);
    // Each direction's following animation (entry plus one, as getNextDirection returns) reports
    // to this unit, so its end and frame events reach the behavior.
    for (int i = 0; i < this.laneDirs.length; i++) {
      this.frameSet.getAnimation(this.laneDirs[i] + 1).setListener(this);
    }
    // For type 4 deathAnim is still 0 here, so animation 0 is the one registered.
    this.frameSet.getAnimation(this.deathAnim).setListener(this);
    if (this.unitType != 5) {
      this.frameSet.getAnimation(16).setListener(this);
    }
    // With eight entries in either table, this is 45.
    this.angleStep = 360 / this.laneDirs.length;
    // Both bubble animations come from the wizard sprite set: 15 plays while the bubble shows and
    // 16 plays as it ends.
    this.bubbleEndAnim = new GAnim(GameScreen.getWizardSprites(), 16);
    this.bubbleAnim = new GAnim(GameScreen.getWizardSprites(), 15);
  }
  protected int[] slotOffsets = new int[4];
  protected Vector candidates = new Vector();

  /**
   * Screen coordinates are the world position minus the camera offset.
   */
  public final void render(Graphics g) {
    if (this.showingBubble) {
      if (this.bubbleEnding) {
	this.bubbleEndAnim.render(g, this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0, false);
	// Once the ending animation finishes, the flags and timer are cleared and both animations
	// reset, so the next frame draws the unit again through its behavior.
	if (this.bubbleEndAnim.isFinished()) {
	  this.showingBubble = false;
	  this.bubbleEnding = false;
	  this.bubbleTimer = 0;
	  this.bubbleEndAnim.reset();
	  this.bubbleAnim.reset();
	} 
      } else {
	this.bubbleAnim.render(g, this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0, false);
      } 
      // Returning here keeps the behavior from drawing the unit while any bubble is visible.
      return;
    } 
    this.behavior.render(g);
  }

  /**
   * Runs one frame: handles the current state, then the death check, carried-item tracking and the
   * behavior update; states 0, 1 and 12 return early and skip everything after the switch.
   */
  public final void update() {
    // Declared for case 0's neighbor tile and reused further down as the running money total in
    // the kill reward.
    int nextTile;
    switch (this.state) {
      case 8:
	// With no route yet, one is created from the level's path data and the state is checked again
	// next frame.
	if (GameScreen.getInstance().getRoute() == null) {
	  GameScreen.getInstance().setRoute(new Indicator(GameScreen.getInstance().getPathData()));
	  break;
	} 
	// Once the route marker is dropped the unit heads for it, and it switches to state 10 only if
	// it already faces that way; otherwise it stays in 8 and repeats the check.
	if (GameScreen.getInstance().getRoute().isDropped()) {
	  this.targetX = GameScreen.getInstance().getRoute().getX();
	  this.targetY = GameScreen.getInstance().getRoute().getY();
	  this.pathFinder.start(this.posX, this.posY, this.targetX, this.targetY);
	  this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.targetX, this.targetY);
	  this.facing = getDirection();
	  if (this.pathIndex == this.pathIndexTarget) {
	    this.state = 10;
	    break;
	  } 
	  break;
	} 
	// A route that exists but has not been dropped sends the unit to state 13.
	this.state = 13;
	break;
      case 0:
	// The unit only advances when it faces its target slot; otherwise it just recomputes the slot
	// and lets updatePathIndex turn it.
	if (this.pathIndex == this.pathIndexTarget) {
	  this.pathFinder.advance(this.pathSpeed);
	  TileMap map = GameScreen.tileMap;
	  boolean uturn = false;
	  if (this.pathFinder.isFinished()) {
	    // flip is 1 when the random draw is 2, which picks the first of the two directions to try;
	    // the other direction is the fallback when the first gives -1.
	    int flip = (Util.getRandomNumber(1, 3) == 2) ? 1 : 0;
	    int startTile = TileGridUtils.pixelToTileIndex(this.posX, this.posY, map);
	    if (this.laneAxis == 1) {
	      if (flip != 0) {
		nextTile = TileGridUtils.findAdjacentTile(2, startTile, 16, map);
	      } else {
		nextTile = TileGridUtils.findAdjacentTile(0, startTile, 16, map);
	      } 
	      if (nextTile == -1) {
		if (flip != 0) {
		  nextTile = TileGridUtils.findAdjacentTile(0, startTile, 16, map);
		} else {
		  nextTile = TileGridUtils.findAdjacentTile(2, startTile, 16, map);
		} 
	      }
	    } else {
	      if (flip != 0) {
		nextTile = TileGridUtils.findAdjacentTile(3, startTile, 16, map);
	      } else {
		nextTile = TileGridUtils.findAdjacentTile(1, startTile, 16, map);
	      } 
	      if (nextTile == -1) {
		if (flip != 0) {
		  nextTile = TileGridUtils.findAdjacentTile(1, startTile, 16, map);
		} else {
		  nextTile = TileGridUtils.findAdjacentTile(3, startTile, 16, map);
		} 
	      }
	    } 
	    PixelPoint newTarget = TileGridUtils.getTileCenter(nextTile, map);
	    this.targetX = newTarget.getX();
	    this.targetY = newTarget.getY();
	    // pick a random point along the lane axis between here and the next tile
	    if (this.laneAxis == 1) {
	      this.targetX = Util.getRandomNumber(Math.min(this.targetX, this.posX), Math.max(this.targetX, this.posX));
	    } else {
	      this.targetY = Util.getRandomNumber(Math.min(this.targetY, this.posY), Math.max(this.targetY, this.posY));
	    } 
	    this.pathFinder.start(this.posX, this.posY, this.targetX, this.targetY);
	    // A new leg was started, so the unit re-aims and moves to state 1 for the walk.
	    uturn = true;
	  } 
	  if (uturn) {
	    this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.targetX, this.targetY);
	    this.facing = getDirection();
	    this.state = 1;
	  } 
	} else {
	  this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.targetX, this.targetY);
	  this.facing = getDirection();
	} 
	updatePathIndex();
	// Position always follows the mover, so states 0 and 1 are where LinearMover motion becomes
	// the unit's position.
	this.posX = this.pathFinder.getX();
	this.posY = this.pathFinder.getY();
	// Returning skips the health check and behavior update for this frame.
	return;
      case 1:
	this.facing = getDirection();
	if (this.pathIndex == this.pathIndexTarget) {
	  this.pathFinder.advance(this.pathSpeed);
	  if (this.pathFinder.isFinished()) {
	    // When the walk ends, the protect-the-jewel dialog is shown once, only with selectedDragon
	    // 0 and scrollOffset 0; raising scrollOffset keeps it from showing again.
	    if (GameConstants.selectedDragon == 0 && GameConstants.scrollOffset == 0) {
	      (GameScreen.getInstance()).dialogBox.show(new GAnim(GameScreen.juwelEffectSprites, 0), "Manage your Dragons and Protect the precios Jewel from Vikings.", true, 0, GameEngine.getFont(), false, false);
	      (GameScreen.getInstance()).touchHeld = false;
	      GameConstants.cursor.setColumn(this.tileMap.getColumn((GameScreen.getInstance()).getPathData().getX()));
	      GameConstants.cursor.setRow(this.tileMap.getRow((GameScreen.getInstance()).getPathData().getY()));
	      GameConstants.scrollOffset++;
	    } 
	    // The walk is over and the unit goes to state 5.
	    this.state = 5;
	  } 
	} else {
	  this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.targetX, this.targetY);
	} 
	updatePathIndex();
	this.posX = this.pathFinder.getX();
	this.posY = this.pathFinder.getY();
	return;
      case 9:
	// A dropped route is taken as the carried gatherTarget and hidden, a route still held clears
	// gatherTarget, and either way the unit goes to state 13; with no route it goes to state 5.
	if (GameScreen.getInstance().getRoute() != null) {
	  if (GameScreen.getInstance().getRoute().isDropped()) {
	    this.gatherTarget = GameScreen.getInstance().getRoute();
	    this.gatherTarget.setDropped(false);
	    this.gatherTarget.setVisible(false);
	    this.state = 13;
	    break;
	  } 
	  this.gatherTarget = null;
	  this.state = 13;
	  break;
	} 
	this.state = 5;
	break;
      case 10:
	// The unit becomes attackable once its position is inside the viewport rectangle.
	if (Util.isInRect(GameScreen.getInstance().viewport.getX(), GameScreen.getInstance().viewport.getY(), GameScreen.getInstance().viewport.getWidth(), GameScreen.getInstance().viewport.getHeight(), this.posX, this.posY)) {
	  this.canAttack = true;
	}
	this.pathFinder.advance(this.pathSpeed);
	// Arriving at the route point hands over to state 9, which picks up the route marker.
	if (this.pathFinder.isFinished()) {
	  this.state = 9;
	}
	break;
      case 11:
	// Leaving the viewport makes the unit unattackable, and sound 7 plays if it still carries an
	// undropped gatherTarget.
	if (!Util.isInRect(GameScreen.getInstance().viewport.getX(), GameScreen.getInstance().viewport.getY(), GameScreen.getInstance().viewport.getWidth(), GameScreen.getInstance().viewport.getHeight(), this.posX, this.posY)) {
	  this.canAttack = false;
	  if (this.gatherTarget != null && !this.gatherTarget.isDropped()) {
	    GameEngine.getInstance().playSound(7);
	  }
	} 
	break;
      case 12:
	// On death, facing takes the animation index stored in deathAnim. initLaneData registered this
	// unit as that animation's listener.
	this.facing = this.deathAnim;
	return;
      case 15:
      case 16:
	// States 15 and 16 follow the target's current position; towers end the engagement when
	// destroyed, other targets when their health reaches 0, and the unit returns to state 5 with
	// busy cleared.
	if (this.interactTarget != null) {
	  this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.interactTarget.getX(), this.interactTarget.getY());
	  this.targetX = this.interactTarget.getX();
	  this.targetY = this.interactTarget.getY();
	  if (this.interactTarget instanceof Tower) {
	    if (((Tower)this.interactTarget).isDestroyed()) {
	      this.state = 5;
	      this.busy = false;
	      this.interactTarget = null;
	    } 
	    break;
	  } 
	  if (this.interactTarget.getHealth() <= 0) {
	    this.state = 5;
	    this.busy = false;
	    this.interactTarget = null;
	  } 
	  break;
	} 
	this.state = 5;
	break;
      case 7:
	// State 7 reads moveTarget with no null check, so a badge must have been chosen first; an
	// available badge becomes a Pickup carried by the unit and its value is set to -1.
	if (this.moveTarget.isAvailable()) {
	  this.carriedUnit = new Pickup(this.posX, this.posY, this.moveTarget);
	  this.moveTarget.setValue(-1);
	  GameScreen.getInstance().getWards().addElement(this.carriedUnit);
	  this.state = 13;
	  break;
	} 
	this.state = 5;
	break;
    } 
    // After state 12 is set, case 12 returns before reaching this check, so the reward and drops
    // happen once; a unit whose health reaches 0 in state 0 or 1 is only handled after it leaves
    // those states.
    if (this.health <= 0) {
      if (this.deathPending) {
	GameScreen.getInstance().addWaypoint(new Waypoint(this.posX, this.posY, GameScreen.juwelEffectSprites));
      }
      this.state = 12;
      GameScreen.getInstance().getOverlays().addElement(new EffectOverlay(this.posX, this.posY, 1, 1, GameConstants.coinSprite.getImage()));
      // reward for the kill depends on the unit type
      nextTile = GameScreen.getInstance().money;
      switch (this.unitType) {
	case 0:
	  nextTile += 80;
	  break;
	case 1:
	  nextTile += 100;
	  break;
	case 2:
	  nextTile += 150;
	  break;
	case 3:
	  nextTile += 200;
	  break;
	case 4:
	  nextTile += 250;
	  break;
	case 5:
	  nextTile += 300;
	  break;
	default:
	  nextTile += 100;
	  break;
      } 
      GameScreen.getInstance().money = nextTile;
      // Items the unit held are marked dropped and released so they stay in the level.
      if (this.gatherTarget != null) {
	this.gatherTarget.setDropped(true);
	this.gatherTarget = null;
      } 
      if (this.carriedUnit != null) {
	this.carriedUnit.setDropped(true);
	this.carriedUnit = null;
      } 
      // A bubble on a dying unit is switched to its ending animation.
      if (this.showingBubble) {
	this.bubbleEnding = true;
      }
      return;
    } 
    // A carried pickup sits above the sprite's center: at (100, 200) with a 32 by 40 sprite it
    // goes to (116, 160); a gatherTarget sits above the left edge instead.
    if (this.carriedUnit != null) {
      this.carriedUnit.setX(this.posX + (this.spriteWidth >> 1));
      this.carriedUnit.setY3(this.posY - this.spriteHeight);
    } else if (this.gatherTarget != null && !this.gatherTarget.isDropped()) {
      this.gatherTarget.setX(this.posX);
      this.gatherTarget.setY(this.posY - this.spriteHeight);
    } 
    // The behavior only updates while no bubble shows; bubbleTimer runs from 0 to 50, and after
    // that the bubble is set to end.
    if (!this.showingBubble) {
      this.behavior.update();
    } else if (this.bubbleTimer < 50) {
      this.bubbleTimer++;
    } else {
      this.bubbleEnding = true;
    } 
  }

  /**
   * Picks the next destination: a unit already holding an undropped item goes to state 13,
   * otherwise it heads for the nearest available badge (state 6), or waits for a route (state 8)
   * when none is available.
   */
  public final void acquireMoveTarget() {
    if (this.carriedUnit != null && !this.carriedUnit.isDropped()) {
      this.state = 13;
      return;
    } 
    if (this.gatherTarget != null && !this.gatherTarget.isDropped()) {
      this.state = 13;
      return;
    } 
    int nearestDistance = -1;
    PixelPoint nearestPos = null;
    // moveTarget is cleared before the scan so a stale badge is not kept when none is available.
    LevelBadge nearestBadge = this.moveTarget = null;
    for (int i = GameScreen.getInstance().getTowers().size() - 1; i >= 0; i--) {
      LevelBadge candidate = (LevelBadge)GameScreen.getInstance().getTowers().elementAt(i);
      if (candidate.isAvailable()) {
	int dist = Util.distance(this.posX, this.posY, candidate.getPosition().getX(), candidate.getPosition().getY());
	// -1 marks that no badge has been measured yet; the strict comparison keeps the first of
	// equally near badges, which is the one at the higher list position.
	if (nearestDistance == -1 || nearestDistance > dist) {
	  nearestDistance = dist;
	  nearestBadge = candidate;
	  nearestPos = nearestBadge.getPosition();
	} 
      } 
    } 
    if (nearestPos != null) {
      this.moveTarget = nearestBadge;
      this.targetX = this.moveTarget.getPosition().getX();
      this.targetY = this.moveTarget.getPosition().getY();
      this.pathFinder.start(this.posX, this.posY, this.moveTarget.getPosition().getX(), this.moveTarget.getPosition().getY());
      this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.targetX, this.targetY);
      this.facing = getDirection();
      this.state = 6;
    } else {
      this.state = 8;
    } 
  }

  /**
   * Picks the nearest dragon, wizard or tower within detectRadius and, once the unit faces a
   * pending target, commits to it in state 16.
   */
  public final void scanTargets() {
    if (this.busy) return; 
    // Only candidates closer than 1000 can win, and the three lists share this bound, so a later
    // list replaces an earlier pick only when it is strictly nearer.
    int nearestDistance = 1000;
    // A target found on an earlier call is re-aimed at; the call returns until the unit has turned
    // to face it, then sets state 16 and busy.
    if (this.hasNewTarget) {
      if (this.interactTarget != null) {
	this.targetX = this.interactTarget.getX();
	this.targetY = this.interactTarget.getY();
	this.pathFinder.start(this.posX, this.posY, this.targetX, this.targetY);
	this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.targetX, this.targetY);
      } 
      this.facing = getDirection();
      if (this.pathIndex != this.pathIndexTarget) return; 
      this.state = 16;
      this.busy = true;
      this.hasNewTarget = false;
    } 
    // The scans below still run after the commit in the same call and can set interactTarget and
    // hasNewTarget again.
    for (int i = 0; i < GameScreen.getInstance().getCannons().size(); i++) {
      Dragon target = (Dragon)GameScreen.getInstance().getCannons().elementAt(i);
      // Dragons of type 3 are only considered by unit types 1, 2 and 4; every unit type considers
      // the other dragon types.
      if (((target.getType() != 3 || (target.getType() == 3 && this.unitType == 1) || (target.getType() == 3 && this.unitType == 4) || (target.getType() == 3 && this.unitType == 2)) && Util.isInCircle(this.posX, this.posY, this.detectRadius, target.getX(), target.getY()))) {
        int dist = Util.distance(this.posX, this.posY, target.getX(), target.getY());
        if (nearestDistance > dist) {
          nearestDistance = dist;
          this.targetX = target.getX();
          this.targetY = target.getY();
          this.hasNewTarget = true;
          this.interactTarget = target;
        } 
      }
    } 
    for (int i = 0; i < GameScreen.getInstance().getPowerUps().size(); i++) {
      Wizard wizard = (Wizard)GameScreen.getInstance().getPowerUps().elementAt(i);
      if (Util.isInCircle(this.posX, this.posY, this.detectRadius, wizard.getX(), wizard.getY())) {
	int dist = Util.distance(this.posX, this.posY, wizard.getX(), wizard.getY());
        if (nearestDistance > dist) {
          nearestDistance = dist;
          this.targetX = wizard.getX();
          this.targetY = wizard.getY();
          this.interactTarget = wizard;
          this.hasNewTarget = true;
        } 
      }
    } 
    for (int i = 0; i < GameScreen.getInstance().getBullets().size(); i++) {
      Tower tower = (Tower)GameScreen.getInstance().getBullets().elementAt(i);
      if (Util.isInCircle(this.posX, this.posY, this.detectRadius, tower.getX(), tower.getY()))
      {
	int dist = Util.distance(this.posX, this.posY, tower.getX(), tower.getY());
        if (nearestDistance > dist) {
          nearestDistance = dist;
          this.targetX = tower.getX();
          this.targetY = tower.getY();
          this.hasNewTarget = true;
          this.interactTarget = tower;
        } 
      }
    } 
  }

  /**
   * Looks for a unit of type 0 or 1 within attackDistance and engages the first one in list order
   * in state 15; otherwise it leaves state 15 and falls back to scanTargets.
   */
  protected final void checkAttackTargets() {
    if (this.busy) return; 
    int i = 0;
    while (i < GameScreen.getInstance().getUnits().size()) {
      VikingUnit vu = (VikingUnit)GameScreen.getInstance().getUnits().elementAt(i);
      if ((vu.unitType == 0 || vu.unitType == 1) && 
        Util.isInCircle(this.posX, this.posY, this.attackDistance, vu.posX, vu.posY)) {
          this.facing = getNextDirection();
          this.state = 15;
          this.interactTarget = vu;
          this.busy = true;
          return;
      }
      i++;
    }
    if (this.state == 15) {
      this.interactTarget = null;
      this.busy = false;
      // The unit goes back to state 5, or to state 13 while it still carries a pickup.
      if (this.carriedUnit == null) {
        this.state = 5;
      } else {
        this.state = 13;
      }
    }
    scanTargets();
  }

  /**
   * Units that are busy or already carrying never look for pickups.
   */
  public final void checkCoinTargets() {
    if (this.busy || this.carriedUnit != null) return;
    for (int i2 = 0; i2 < GameScreen.getInstance().getWards().size(); i2++) {
      Pickup pickup = (Pickup)GameScreen.getInstance().getWards().elementAt(i2);
      if (pickup.isDropped()) {
	int pickupX = pickup.getX();
	int pickupY = pickup.getY();
	if (Util.isInCircle(this.posX, this.posY, this.detectRadius, pickupX, pickupY)) {
	  this.pathFinder.start(this.posX, this.posY, pickupX, pickupY);
	  this.targetX = pickupX;
	  this.targetY = pickupY;
	  this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.targetX, this.targetY);
	  this.facing = getDirection();
	  // The unit turns toward a pickup in range and only claims it in state 14 once it faces it;
	  // until then it returns and checks again on a later frame.
	  if (this.pathIndex != this.pathIndexTarget) return;
	  this.state = 14;
	  this.busy = true;
	  this.interactTarget = pickup;
	}
      }
    }
  }

  /**
   * States 16, 10, 14, 6 and 11 aim at the mover's endpoint, state 15 aims at the target and uses
   * the following animation, and other states update only the wanted slot; the current slot then
   * moves toward it with Util.stepTowards over the eight slots.
   */
  protected final void updatePathIndex() {
    if (this.state == 16 || this.state == 10 || this.state == 14 || this.state == 6 || this.state == 11) {
      this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.pathFinder.getEndX(), this.pathFinder.getEndY());
      this.facing = getDirection();
    } else if (this.state == 15) {
      this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.targetX, this.targetY);
      this.facing = getNextDirection();
    } else {
      this.pathIndexTarget = getLaneIndex(this.posX, this.posY, this.targetX, this.targetY);
    } 
    this.pathIndex = Util.stepTowards(this.pathIndex, this.pathIndexTarget, this.laneDirs.length);
  }

  // maps the angle between two points to one of the lane direction slots
  public final int getLaneIndex(int x1, int y1, int x2, int y2) {
    // The angle is handled as degrees and shifted by 23 so each 45-degree slot is centered on its
    // direction; for example 113 becomes 90, 90 / 45 = 2, and slot 3 is returned.
    int angle = Util.getSlope(x1, y1, x2, y2) - 23;
    // Shifted angles below 0 or above 335 fall in the first slot, so results always lie in 0..7.
    if (angle < 0 || angle > 335) {
      return 0;
    }
    // Caps at the last slot: 335 / 45 = 7 is returned as 7 rather than 8.
    if (angle / this.angleStep >= this.laneDirs.length - 1) {
      return angle / this.angleStep;
    }
    return (angle / this.angleStep) + 1;
  }

  public final int getDirection() {
    return this.laneDirs[this.pathIndex];
  }

  /**
   * The animation following the direction entry; state 15 uses it, and initLaneData registers
   * these animations as listener targets.
   */
  public final int getNextDirection() {
    return this.laneDirs[this.pathIndex] + 1;
  }

  /**
   * Sends the mover to the center of the nearest available slot's tile and returns false when the
   * list is empty or no slot is available; state and facing are left to the caller.
   */
  protected final boolean moveToNearest(Vector slots) {
    int nearestDistance = -1;
    PixelPoint nearestPos = null;
    if (slots.size() > 0) {
      for (int i = 0; i < slots.size(); i++) {
	Selectable sel = ((SlotState)slots.elementAt(i)).getSlot();
	PixelPoint pos = TileGridUtils.getTileCenter(sel.getIndex(), this.tileMap);
	int dist = Util.distance(this.posX, this.posY, pos.getX(), pos.getY());
	// Availability is checked after the distance, so unavailable slots are measured but never
	// chosen.
	if (sel.isAvailable() && (nearestDistance == -1 || nearestDistance > dist)) {
	  nearestDistance = dist;
	  nearestPos = pos;
	} 
      } 
    }
    if (nearestPos != null) {
      this.pathFinder.start(this.posX, this.posY, nearestPos.getX(), nearestPos.getY());
      this.targetX = nearestPos.getX();
      this.targetY = nearestPos.getY();
      return true;
    } 
    return false;
  }

  public final int getX() { return this.posX; }
  public final int getY() { return this.posY; }
  public final int getState() { return this.state; }
  public final void setState(int s) { this.state = s; }

  /**
   * Pixels per advance step, scaled by the cached screen width; type 3 moves four units, types 0
   * and 1 two units, all others one unit.
   */
  protected static int getPathSpeed(int type) {
    switch (type) {
      case 0: return GameConstants.scaleByCachedWidth(2);
      case 1: return GameConstants.scaleByCachedWidth(2);
      case 2: return GameConstants.scaleByCachedWidth(1);
      case 3: return GameConstants.scaleByCachedWidth(4);
      case 4: return GameConstants.scaleByCachedWidth(1);
      case 5: return GameConstants.scaleByCachedWidth(1);
      default: return GameConstants.scaleByCachedWidth(1);
    }
  }

  /**
   * Unknown types fall back to the sprite set used by types 0 and 1.
   */
  private static GTantra getAnimSet(int type) {
    switch (type) {
      case 0: return GameScreen.getVikingSprites();
      case 1: return GameScreen.getVikingSprites();
      case 2: return GameScreen.getVikingDrummerSprites();
      case 3: return GameScreen.getMonkeySprites();
      case 4: return GameScreen.getCatapultSprites();
      case 5: return GameScreen.getTrojanDragonSprites();
      default: return GameScreen.getVikingSprites();
    }
  }

  /**
   * Unknown types get the same controller as type 0.
   */
  private Behavior createBehavior(int type) {
    switch (type) {
      case 0: return new UnitController(this);
      case 1: return new NormalBehavior(this);
      case 2: return new UnitController2(this);
      case 3: return new IdleBehavior(this);
      case 4: return new AnimatedBehavior(this);
      case 5: return new EffectBehavior(this);
      default: return new UnitController(this);
    }
  }

  public final int getHealth() { return this.health; }

  /**
   * Damage is always applied, while healing applies only below full health and is capped, for
   * example 90 of 100 plus 30 gives 100; health can drop below 0, which isDead and update treat as
   * dead.
   */
  public final void changeHealth(int amount) {
    if (amount < 0 || this.maxHealth > this.health) {
      // Taking damage in state 11 releases the unit from its busy lock.
      if (this.state == 11 && amount < 0) {
	this.busy = false;
      }
      this.health += amount;
      if (this.health > this.maxHealth) {
	this.health = this.maxHealth;
      }
    }
  }

  public final int getWidth() { return this.spriteWidth; }
  public final int getHeight() { return this.spriteHeight; }
  public final boolean isFrozen() { return this.frozen; }
  public final void setFrozen(boolean v) { this.frozen = v; }
  public final void addOverlay(GAnim sprite) { this.overlay = sprite; }
  public final void removeOverlay(GAnim sprite) { if (this.overlay == sprite) this.overlay = null; }
  /**
   * Units are ordered by their y pixel position.
   */
  public final int getPriority() { return this.posY; }
  public final void setHasTarget(boolean v) { this.hasTarget = true; }
  public final void setExtraA(int v) { this.unitExtraA = v; }
  public final void setExtraB(int v) { this.unitExtraB = v; }
  public final int getUnitType() { return this.unitType; }
  public final GTantra getAnimationSet() { return this.animSet; }
  public final boolean isFinished() { return this.finished; }
  public final void setBoosted(boolean v) { this.boosted = true; }
  public final boolean isShowingBubble() { return this.showingBubble; }
  public final void startBubble(boolean v) { this.showingBubble = true; }
  public final boolean isDeathPending() { return this.deathPending; }
  public final void setDeathPending(boolean v) { this.deathPending = true; }
  public final boolean canAttack() { return this.canAttack; }
  public final boolean isPaused() { return this.paused; }
  /**
   * Unpausing clears busy and any pending target so the next scan starts fresh.
   */
  public final void setPaused(boolean v) { if (!v) { this.busy = false; this.hasNewTarget = false; } this.paused = v; }
  public final LinearMover getPathFinder() { return this.pathFinder; }
  public final void setX(int x) { this.posX = x; }
  public final void setY(int y) { this.posY = y; }
  public final Pickup getCarriedUnit() { return this.carriedUnit; }
  public final Indicator getGatherTarget() { return this.gatherTarget; }

  /**
   * The dragon, wizard, tower, unit or pickup currently engaged; states 15 and 16 follow its
   * position.
   */
  protected view.Drawable interactTarget;
  /**
   * The route marker the unit carries; update keeps it above the sprite and death drops it.
   */
  protected Indicator gatherTarget;
  /**
   * The badge chosen by acquireMoveTarget, read by state 7.
   */
  LevelBadge moveTarget;
  /**
   * Set by scanTargets when a target is found and cleared when the unit commits to it.
   */
  boolean hasNewTarget = false;

  private GAnim overlay;
  private boolean overlayActive;
  private boolean deathPending = false;
  private boolean hasWarning = false;
  private int warningIndex = -1;
  private int extraValue = 0;

  public final GAnim getOverlay() { return this.overlay; }
  public final void setOverlay(GAnim o) { this.overlay = o; }
  public final boolean isOverlayActive() { return this.overlayActive; }
  /**
   * Turning the overlay off also discards the overlay animation.
   */
  public final void setOverlayActive(boolean v) {
    this.overlayActive = v;
    if (!this.overlayActive) {
      this.overlay = null;
    }
  }

  public final boolean hasWarning() { return this.hasWarning; }
  /**
   * Clears the warning and, if the tile-index constructor recorded a list position, removes the
   * overlay and reactivates that entry of the enemies list.
   */
  public final void clearWarning(boolean v) {
    this.hasWarning = false;
    if (this.warningIndex != -1) {
      this.overlay = null;
      ((SlotState)GameScreen.getInstance().getEnemies().elementAt(this.warningIndex)).setActive(true);
      this.warningIndex = -1;
    }
  }

  public final void setExtraValue(int v) { this.extraValue = v; }
  public final int getExtraValue() { return this.extraValue; }
  public final int getWarningIndex() { return this.warningIndex; }

  /**
   * One flag per unit type 0..5, shared by all units; a value of 1 means that type's introduction
   * dialog has already been shown.
   */
  public static int[] levelFlags = new int[6];

  /** Its sprites' calls go on to the behavior that plays them. */
  public final void onAnimationEnd(GAnim animation) { this.behavior.onAnimationEnd(animation); }
  public final void onFrameEvent(GAnim animation) { this.behavior.onFrameEvent(animation); }

  /** The callers' other names: addHealth (view.Drawable: a hit, the beacon's hold, the meteor and
   * the queen's power pass minus its damage) = changeHealth. The
   * state tests are read from its flags: dead = no health left, coming = not paused,
   * targetable = canAttack, tracked = its warning arrow shown. */
  public final void addHealth(int amount) { changeHealth(amount); }
  public final void setBusy(boolean v) { this.busy = v; }
  public final void setBoostTimer(int frame) { this.boostTimer = frame; }
  /**
   * Matches update's death test, so a unit counts as dead as soon as its health is at or below 0.
   */
  public final boolean isDead() { return this.health <= 0; }
  public final boolean isComing() { return !this.paused; }
  public final boolean isTargetable() { return this.canAttack; }
  public final boolean isTracked() { return this.hasWarning; }
}

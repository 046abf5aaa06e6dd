/*
 * Runs one placed dragon defender: its stats by kind, a per-update targeting and movement state
 * machine, its drawing, and the actions of its upgrade, heal and move menu. Each update turns the
 * facing slot one step toward targetSlot, searches for a target through findTarget, then chases,
 * attacks or walks home with the shared pathMover. onFrameEvent and onAnimationEnd are called back
 * by the clips registered in loadAssets; they deal melee or area damage, arm a projectile that
 * update then launches, and move the fire dragon between its landing and take-off clips. Static
 * fields and GameScreen, ScoreBar and GameConstants fields drive tutorial dialogs shared by all
 * dragons.
 */
package app.hud;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.AnimationGroup;
import com.garlevel.gtantra.GTantra;

import app.selector.DragonOptionMenu;
import app.selector.MenuItem;

import app.game.VikingUnit;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.dragondefense.LevelData;
import com.garlevel.dragondefense.LinearMover;
import com.garlevel.dragondefense.PixelPoint;
import com.garlevel.dragondefense.TileGridUtils;
import com.garlevel.util.Util;

import app.queue.Prioritized;

import weapon.Bomb;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Dragon implements com.garlevel.gtantra.AnimationListener, Prioritized,
		view.Drawable {
	/**
	 * Current pixel position; it changes while chasing and returning, and render, getPriority and
	 * the range checks all use it.
	 */
	private int originX;

	private int originY;

	/**
	 * Home point the dragon walks back to; snapToX and snapToY can move it to a flag tile's
	 * center.
	 */
	private int homeX;

	private int homeY;

	/**
	 * Not clamped by addHealth; only the heal loop and upgrade cap it at maxHealth.
	 */
	private int health;

	private int maxHealth;

	/**
	 * Always 0 to 3 once the constructor has run, because it maps any other kind to 0.
	 */
	private int type;

	private int damage;

	// movement speed
	private int level;

	/**
	 * Values handled by update: 0 idle at home, 1 chasing, 2 attacking, 3 walking home along
	 * pathMover, 4 and 5 turning toward home before switching to 3.
	 */
	private int state;

	private int spriteWidth;

	private int spriteHeight;

	/**
	 * Radius in which findTarget picks a new target; sightRange is the radius for keeping a target
	 * in states 1 and 2, and the Earthshaker's splash radius.
	 */
	private int range;

	private int sightRange;

	private GTantra sprite;

	/**
	 * Shared by chasing and returning; each init call restarts it from the current position.
	 */
	private LinearMover pathMover = new LinearMover();

	/**
	 * Static per-type flags, so the intro dialog for a type shows once across all dragons of that
	 * type.
	 */
	public static int[] introShown = new int[4];

	/**
	 * Together with the frame ids below, loaded per type into frameIds; when a clip reaches any of
	 * them, onFrameEvent treats it as a hit.
	 */
	private int frameWalkStart;

	private int frameWalkB;

	private int frameWalkC;

	private int frameAttackA;

	private int frameAttackB;

	private int frameAttackC;

	public static int sharedFrame;

	private int frameHitA;

	private int frameHitB;

	/**
	 * Sprite frame drawn under the dragon before its clip.
	 */
	private int shadowFrame;

	/**
	 * Maps a direction slot 0 to 7 to a clip index; the getters add 0 for the moving clip, 8 for
	 * attack, 16 for idle, and for the fire dragon 26 for landing and 34 for take-off.
	 */
	private int[] directionOrder = new int[] { 6, 7, 4, 3, 2, 1, 0, 5 };

	private int[] frameIds;

	/**
	 * Degrees per slot, 360 / 8 = 45, set in loadAssets.
	 */
	private int angleStep;

	/**
	 * Index into animation of the clip being drawn; loadAssets replaces this start value with a
	 * random idle clip.
	 */
	private int currentFrame = directionOrder.length + 8 + 1;

	private AnimationGroup animation;

	/**
	 * Glow drawn at upgrade level 1; critEffect is drawn at level 2 and above.
	 */
	private GAnim hitEffect;

	private GAnim critEffect;

	/**
	 * Blood dragon melee victims; render draws clip 24 over each one until it finishes, then drops
	 * it.
	 */
	private Vector stuckTargets = new Vector();

	/**
	 * Number of projectiles launched since the last hit frame; update compares it with 1.
	 */
	private int hitCount;

	private boolean attacking = false;

	public boolean hasTarget = false;

	public VikingUnit target = null;

	/**
	 * Slot the dragon wants to face; slotIndex is the slot it faces now, moved one step per
	 * update.
	 */
	private int targetSlot;

	private int slotIndex;

	/**
	 * Launch offset from the hit frame's collision rect 1; frameOffset holds rect 0 of the current
	 * frame for the upgrade glow.
	 */
	private int[] shotOffset = new int[4];

	private int[] frameOffset = new int[4];

	/**
	 * Set by onFrameEvent for ice and fire dragons; a projectile may launch while it is true.
	 */
	private boolean chargedShot = false;

	/**
	 * Opaque value kept only for callers of getExtra and setExtra.
	 */
	private int extra;

	public boolean inspecting = false;

	private int upgradeLevel = 0;

	/**
	 * Static, so the first-dragon tutorial dialog shows once; the constructor resets it when
	 * GameConstants.selectedDragon is 0.
	 */
	private static int hintShown = 0;

	/**
	 * Static counter shared by every dragon's render; it picks which dragon shows the tutorial
	 * marker.
	 */
	private static int flashCounter;

	/**
	 * While true, findTarget returns at once; returning home clears it.
	 */
	private boolean moveLocked = false;

	/**
	 * Set on a hit frame; render then skips the fire dragon's mirroring once and clears it.
	 */
	private boolean justHit = false;

	public Dragon(int x, int y, int kind) {
		this.originX = x;
		this.homeX = x;
		this.originY = y;
		this.homeY = y;

		// The cursor holds a tile's top-left corner, so home minus half a tile is compared. With
		// 32 px tiles and homeX 80, cursor x 64 matches and the new dragon becomes the selected
		// tower.
		if (this.homeX - (GameScreen.tileMap.getTileWidth() >> 1) == GameConstants.cursor.getX()
				&& this.homeY - (GameScreen.tileMap.getTileHeight() >> 1) == GameConstants.cursor.getY()) {
			GameScreen.getInstance().setSelectedTower(this);
			GameConstants.placementMode = 3;
		}

		switch (kind) {
		case 0:
			this.type = 0;
			break;
		case 1:
			this.type = 1;
			break;
		case 2:
			this.type = 2;
			break;
		case 3:
			this.type = 3;
			break;
		default:
			this.type = 0;
			break;
		}

		// Starting health; the default branch is never reached because type was just limited to 0
		// to 3.
		switch (this.type) {
		case 0:
			this.health = this.maxHealth = 750;
			break;
		case 1:
			this.health = this.maxHealth = 2000;
			break;
		case 2:
			this.health = this.maxHealth = 3500;
			break;
		case 3:
			this.health = this.maxHealth = 2500;
			break;
		default:
			this.health = this.maxHealth = 740;
			break;
		}
		this.state = 0;
		// Has to run before the dialogs below, because they show animation clip 7.
		loadAssets();
		if (GameConstants.selectedDragon == 0) {
			hintShown = 0;
		}
		// The first dragon of a type also puts the cursor on its tile and centers the camera on
		// it; with x 400 and a 240 px screen, camera x becomes 280.
		if (introShown[type] == 0) {
			GameScreen.getInstance().dialogBox.setVisible(true);
			if (type == 0) {
				GameScreen
						.getInstance()
						.dialogBox
						.show(animation.getAnimation(7),
								"Blood Dragon is a ground type dragon. melee damaging unit.",
								false, 0, GameEngine.getFont(), false, false);
			} else if (type == 1) {
				GameScreen
						.getInstance()
						.dialogBox
						.show(animation.getAnimation(7),
								"Ice Dragon is ground type Range dragon, Freezes the enemy.",
								false, 0, GameEngine.getFont(), false, false);
			} else if (type == 2) {
				GameScreen
						.getInstance()
						.dialogBox
						.show(animation.getAnimation(7),
								"Earthshaker Dragon is ground type short range Dragon, which performs Area damage.",
								false, 0, GameEngine.getFont(), false, false);
			} else if (type == 3) {
				GameScreen
						.getInstance()
						.dialogBox
						.show(animation.getAnimation(7),
								"Fire Dragon is Flying type rage dragon uses Powerful fire breath.",
								false, 0, GameEngine.getFont(), false, false);
			}
			GameConstants.cursor.setX(GameScreen.tileMap.snapX(x));
			GameConstants.cursor.setY(GameScreen.tileMap.snapY(y));

			GameConstants.camera.setX(x - (GameConstants.screenWidth >> 1));
			GameConstants.camera.setY(y - (GameConstants.screenHeight >> 1));

			introShown[type] = 1;
		}

		// Moves the shared ScoreBar.bonus tutorial counter from 10 to 11, so this dialog shows
		// once.
		if (GameConstants.selectedDragon == 2
				&& ScoreBar.bonus == 10) {
			GameScreen
					.getInstance()
					.dialogBox
					.show(animation.getAnimation(7),
							"Select the Dragon and upgrates the abilities of the Dragon using Ring of Angel.",
							false, 0, GameEngine.getFont(), true, false);
			ScoreBar.bonus = 11;
		}
		// --*********** Show Tutorial ***********--
		if (hintShown == 0) {
			if (GameConstants.selectedDragon == 0) {
				GameScreen.getInstance().tutorialPending = true;
				GameScreen.getInstance().tutorialStep = 1;
				GameScreen
						.getInstance()
						.dialogBox
						.show(GameConstants.queenSprite.getImage(),
								"Select the Dragon to see available options.",
								true, 0, GameEngine.getFont(), true, false);
				GameConstants.cursor.setX(GameScreen.tileMap.snapX(x) - 1);
				GameConstants.cursor.setY(GameScreen.tileMap.snapY(y));
				GameConstants.camera.setX(x - (GameConstants.screenWidth >> 1));
				GameConstants.camera.setY(y - (GameConstants.screenHeight >> 1));

				hintShown++;
			}
		}
	}

	private void loadAssets() {
		// A dragon always starts at upgrade level 0, since loadAssets runs only from the
		// constructor.
		upgradeLevel = 0;
		switch (type) {
		case 0: // Blood Dragon
			frameWalkStart = 50;
			frameWalkB = 53;
			frameWalkC = 56;
			frameAttackA = 59;
			frameAttackB = 62;
			frameAttackC = 65;
			frameHitA = 68;
			frameHitB = 71;
			shadowFrame = 85;
			break;
		case 1: // Ice Dragon
			frameWalkStart = 50;
			frameWalkB = 53;
			frameWalkC = 56;
			frameAttackA = 59;
			frameAttackB = 62;
			frameAttackC = 65;
			frameHitA = 68;
			frameHitB = 71;
			sharedFrame = 100;
			shadowFrame = 101;
			break;
		case 2: // Earthshaker Dragon
			frameWalkStart = 84;
			frameWalkB = 80;
			frameWalkC = 81;
			frameAttackA = 82;
			frameAttackB = 83;
			frameAttackC = 85;
			frameHitA = 86;
			frameHitB = 87;
			shadowFrame = 88;
			break;
		case 3: // Fire Dragon
			frameWalkStart = 49;
			frameWalkB = 33;
			frameWalkC = 37;
			frameAttackA = 41;
			frameAttackB = 45;
			frameAttackC = 54;
			frameHitA = 55;
			frameHitB = 56;
			shadowFrame = 59;
			break;
		}
		// Order matters here. onFrameEvent scans this array from the end, and a match on any
		// of these frame ids triggers a hit.
		frameIds = new int[] { frameWalkStart, frameWalkB, frameWalkC,
				frameAttackA, frameAttackB, frameAttackC, frameHitA, frameHitB };
		angleStep = 360 / directionOrder.length;

		GTantra spriteSet;
		switch (type) {
		case 0:
			spriteSet = GameScreen.getNeutralDragonSprites();
			break;
		case 1:
			spriteSet = GameScreen.getIceDragonSprites();
			break;
		case 2:
			spriteSet = GameScreen.getEarthDragonSprites();
			break;
		case 3:
			spriteSet = GameScreen.getFireDragonSprites();
			break;
		default:
			spriteSet = GameScreen.getIceDragonSprites();
			break;
		}
		sprite = spriteSet;
		// Per-dragon clip set built on the shared sprite sheet, so each dragon keeps its own clip
		// positions and listeners.
		animation = new AnimationGroup(sprite);
		// Size of sprite frame 14, used for the health bar and for getWidth and getHeight.
		spriteWidth = sprite.getFrameWidth(14);
		spriteHeight = sprite.getFrameHeight(14);
		// Registers this object as listener on every walk, attack and idle clip, and for the fire
		// dragon also on the landing and take-off clips, so onAnimationEnd and onFrameEvent fire for
		// all of them.
		for (int i = 0; i < directionOrder.length; i++) {
			animation.getAnimation(directionOrder[i]).setListener(this);
			animation.getAnimation(directionOrder[i] + 8).setListener(this);
			animation.getAnimation(directionOrder[i] + 16).setListener(this);
			if (type == 3) {
				animation.getAnimation(directionOrder[i] + 26).setListener(this);
				animation.getAnimation(directionOrder[i] + 34).setListener(this);
			}
		}
		// Base damage, range and sight range come from LevelData; level is the movement step from
		// getBaseStat.
		this.damage = LevelData.getDragonDamage(type);
		this.level = getBaseStat(type);
		this.range = LevelData.getDragonRange(type);
		this.sightRange = LevelData.getDragonSightRange(type);
		this.damage = LevelData.getDragonDamage(type);
		this.level = getBaseStat(type);
		this.range = LevelData.getDragonRange(type);
		this.sightRange = LevelData.getDragonSightRange(type);
		this.hitEffect = new GAnim(GameScreen.juwelEffectSprites, 6);
		this.critEffect = new GAnim(GameScreen.juwelEffectSprites, 3);

		// Starts on an idle clip, directionOrder values plus 16 giving 16 to 23, so dragons do not
		// all face the same way.
		currentFrame = Util.getRandomNumber(18, 23);
	}

	public final void render(Graphics g) {
		if (type == 3) {
			// The fire dragon's idle clips 17 to 23 draw the bar a quarter sprite height lower, 10
			// px for a 40 px sprite; its other clips use the plain position.
			if (currentFrame > 16 && currentFrame < 24) {
				Util.drawHealthBar(g, originX - GameConstants.camera.getX(), originY
						- GameConstants.camera.getY() + (spriteHeight >> 2),
						spriteWidth, spriteHeight, health, maxHealth);
			} else {
				Util.drawHealthBar(g, originX - GameConstants.camera.getX(), originY
						- GameConstants.camera.getY(), spriteWidth, spriteHeight,
						health, maxHealth);
			}
		} else {

			Util.drawHealthBar(g, originX - GameConstants.camera.getX(), originY
					- GameConstants.camera.getY(), spriteWidth, spriteHeight,
					health, maxHealth);
		}

		// Shadow first, then the dragon, then effects, so each layer draws over the one before.
		sprite.drawFrame(g, shadowFrame, originX - GameConstants.camera.getX(), originY
				- GameConstants.camera.getY(), 0);
		animation.getAnimation(currentFrame).render(g,
				originX - GameConstants.camera.getX(),
				originY - GameConstants.camera.getY(), 0, true);
		if (attacking) {
			if (type == 0) {
				// All victims share clip 24, so once it finishes it is reset for the next one; i--
				// keeps the loop from skipping the element that moved into the freed index.
				for (int i = 0; i < stuckTargets.size(); i++) {
					VikingUnit vk = (VikingUnit) stuckTargets.elementAt(i);
					animation.getAnimation(24).render(g,
							vk.getX() - GameConstants.camera.getX() - (vk.getWidth() >> 2),
							vk.getY() - GameConstants.camera.getY() - (vk.getHeight() >> 2),
							0, false);
					if (animation.getAnimation(24).isFinished()) {
						stuckTargets.removeElementAt(i);
						i--;
						animation.getAnimation(24).reset();
					}
				}
			} else {
				// Other types draw clip 24 on the dragon; only the Earthshaker clears attacking
				// when it ends.
				animation.getAnimation(24).render(g, originX - GameConstants.camera.getX(),
						originY - GameConstants.camera.getY(), 0, false);
				if (animation.getAnimation(24).isFinished() == true && type == 2) {
					attacking = false;
					animation.getAnimation(24).reset();
				}
			}
		}
		if (upgradeLevel > 0) {
			frameOffset = sprite.getCollisionRect(animation.getAnimation(currentFrame).getFrameId(), frameOffset,
					0);
			// the fire dragon's sprite is mirrored for some directions
			if (type == 3 && !justHit) {
				// Flips the glow x offset by direction: slots 5, 6, 7 for clips below 24, or 0, 1,
				// 7 for the flight clips above 24. Clip 33 gives 33 % 8 = 1 and is mirrored; clip
				// 30 gives 6 and is not.
				if (((currentFrame % 8) == 5 || (currentFrame % 8) == 6 || (currentFrame % 8) == 7)
						&& currentFrame < 24
						|| ((currentFrame % 8) == 1 || (currentFrame % 8) == 0 || (currentFrame % 8) == 7)
						&& currentFrame > 24) {
					frameOffset[0] = -frameOffset[0];
				}
			}
			justHit = false;
		}
		if (upgradeLevel == 1) {
			hitEffect.render(g, originX + frameOffset[0]
					- GameConstants.camera.getX(), originY + frameOffset[1]
					- GameConstants.camera.getY(), 0, true);
		} else if (upgradeLevel > 1) {
			critEffect.render(g, originX + frameOffset[0]
					- GameConstants.camera.getX(), originY + frameOffset[1]
					- GameConstants.camera.getY(), 0, true);
		}
		// --*********** Show Tutorial ***********--
		if (((GameConstants.selectedDragon == 1 && ScoreBar.bonus == 2) || (GameConstants.selectedDragon == 2 && ScoreBar.bonus == 11))
				&& ((GameScreen.getInstance().getSelectedTower() != null && !GameScreen
						.getInstance().getSelectedTower().inspecting) || GameScreen
						.getInstance().getSelectedTower() == null)) {
			if (GameScreen.getInstance().getCannons().size() == 1
					|| 0 == (flashCounter % GameScreen.getInstance()
							.getCannons().size())) {
				GameScreen
						.getInstance()
						.getMarkerSprite()
						.render(g,
								originX - GameConstants.camera.getX(),
								originY - GameConstants.camera.getY(), 0,
								true);
			}
			flashCounter++;
		}
	}

	public final void update() {
		// Turns at most one slot per update; branches that wait for slotIndex == targetSlot finish
		// only after the turn is done.
		slotIndex = Util.stepTowards(slotIndex, targetSlot, directionOrder.length);
		// Called every update but does nothing while a target is held or movement is locked.
		findTarget();
		switch (state) {
		case 0:
			// Below 16 means a moving or attack clip is showing, so an idle dragon switches to its
			// idle clip.
			if (currentFrame < 16) {
				currentFrame = getIdleFrame();
			}
			// A dragon found outside its home tile, for example after being moved, starts walking
			// home through state 3.
			if (!Util.isInRect(homeX - (GameScreen.tileMap.getTileWidth() >> 1),
					homeY - (GameScreen.tileMap.getTileHeight() >> 1), GameScreen.tileMap.getTileWidth(),
					GameScreen.tileMap.getTileHeight(), originX, originY)) {
				state = 3;
				return;
			}
			break;
		case 1:
			// Once in sight range the dragon stops and faces the target; it enters attack state 2
			// only when the turn is complete.
			if (Util.isInCircle(originX, originY, sightRange,
					target.getX(), target.getY()) && target.getState() != 12) {
				targetSlot = computeSlot(originX, originY, target.getX(), target
						.getY());
				currentFrame = getAttackFrame();
				if (slotIndex == targetSlot) {
					state = 2;
				}
			} else if (target.getState() != 12 && target.isTargetable()) {
				pathMover.updateTarget(target.getX(), target.getY());
				targetSlot = computeSlot(originX, originY, pathMover.getTargetX(),
						pathMover.getTargetY());
				currentFrame = getHitFrame();
				pathMover.move(level);
				moveX(pathMover.getX());
				moveY(pathMover.getY());
				if (pathMover.isFinished()) {
					state = 4;
					hasTarget = false;
					return;
				}
			} else {
				hasTarget = false;
				target = null;
				findTarget();
			}
			// Reached when findTarget found nothing in range, so the dragon returns home.
			if (target == null) {
				state = 4;
				hasTarget = false;
				return;
			}
			break;
		case 2:
			if (target != null) {
				targetSlot = computeSlot(originX, originY, target.getX(), target
						.getY());
				currentFrame = getAttackFrame();
				if (type != 2) { // not the Earthshaker
					// Ice and fire dragons launch exactly one projectile per hit frame.
					// onFrameEvent sets chargedShot and resets hitCount, and hitCount caps the
					// launch at one.
					if (chargedShot && hitCount < 1) {
						hitCount++;
						int i1 = originX + shotOffset[0];
						int i2 = originY + shotOffset[1];
						int x = target.getX();
						int y = target.getY();
						if (type == 1 || type == 3) { // Ice and Fire Dragon
							GAnim spriteFx = new GAnim(sprite, 25);
							Bomb bomb = new Bomb(i1, i2, x, y, spriteFx);
							GameScreen.getInstance().assignAttacker(bomb, this);
						}
					} else {
						chargedShot = false;
					}
				}

				// A dead target, or a frozen or bubbled one for the ice dragon, is swapped for
				// another. If none is found, target is null and the next update sends the dragon
				// home.
				if (target.getHealth() <= 0 || ((target.isFrozen() || target.isShowingBubble()) && type == 1)) {
					hasTarget = false;
					target = null;
					findTarget();
					return;
				}
				if (!Util.isInCircle(originX, originY, sightRange,
						target.getX(), target.getY())
						|| pathMover.isFinished() || target.getState() == 12) {
					hasTarget = false;
					target = null;
					state = 4;
					return;
				}
			} else {
				hasTarget = false;
				target = null;
				state = 4;
				return;
			}
			break;
		case 3:
			if (pathMover.isFinished()) {
				// --*********** Show Tutorial ***********--
				if (GameConstants.selectedDragon == 0
						&& GameScreen.getInstance().tutorialStep == 3) {
					GameScreen.getInstance().tutorialStep++;
				}
				if (slotIndex == targetSlot) {
					// Keeps the moving clip until the dragon is within a quarter tile of home on
					// both axes, 8 px for 32 px tiles, before it goes idle.
					if (Math.abs(originX - homeX) > GameScreen.tileMap.getTileWidth() >> 2
							|| Math.abs(originY - homeY) > GameScreen.tileMap.getTileHeight() >> 2) {
						currentFrame = getHitFrame();
					} else {
						moveLocked = false;
						state = 0; // idle
						// Selects this dragon again if the cursor is on its home tile, as the
						// constructor does.
						if (homeX - (GameScreen.tileMap.getTileWidth() >> 1) == GameConstants.cursor
								.getX()
								&& homeY - (GameScreen.tileMap.getTileHeight() >> 1) == GameConstants.cursor
										.getY()) {
							GameScreen.getInstance().setSelectedTower(this);
							GameConstants.placementMode = 3;
						}
						if (type == 3) {
							currentFrame = getSpecialFrame();
						} else {
							currentFrame = getIdleFrame();
						}
					}
				}
				hasTarget = false;
				return;
			}
			// Advances level pixels toward home; the fire dragon plays its landing clip on
			// arrival, which onAnimationEnd turns into idle.
			pathMover.move(level);
			moveX(pathMover.getX());
			moveY(pathMover.getY());
			if (pathMover.isFinished()) {
				if (type == 3) {
					currentFrame = getSpecialFrame();
					break;
				}
				currentFrame = getIdleFrame();
			}
			break;
		case 4: // returning home
		case 5:
			// State 5 briefly sets 1 on a finished turn, but the shared code below sets 3 under
			// the same condition, so both states end up walking home.
			if (state == 5) {
				pathMover.init(originX, originY, homeX, homeY);
				targetSlot = computeSlot(originX, originY, homeX, homeY);
				currentFrame = getHitFrame();
				if (slotIndex == targetSlot) {
					state = 1;
				}
			}
			pathMover.init(originX, originY, homeX, homeY);
			targetSlot = computeSlot(originX, originY, homeX, homeY);
			currentFrame = getHitFrame();
			if (slotIndex == targetSlot) {
				state = 3;
			}
			hasTarget = false;
			return;
		}
	}

	private void findTarget() {
		if (hasTarget || moveLocked) {
			return;
		}
		// With no units the loop below does not run, so target becomes null.
		if (GameScreen.getInstance().getUnits().size() <= 0) {
			target = null;
		}
		VikingUnit vk;
		// Picks the nearest targetable unit within range; each closer unit also resets targetSlot,
		// so the dragon turns toward the latest closest one before locking on.
		int minDist = 10000;
		int totalEnemies = GameScreen.getInstance().getUnits().size();
		for (int i = 0; i < totalEnemies; i++) {
			vk = (VikingUnit) GameScreen.getInstance().getUnits().elementAt(i);
			if ((vk.isFrozen() || vk.isShowingBubble()) && type == 1) {
				continue;
			}
			boolean cond1 = Util.isInCircle(originX, originY,
					range, vk.getX(), vk.getY())
					&& vk.getState() != 12;
			if (cond1) {
				if (vk.isTargetable()) {
					int distVal = Util.distance(originX, originY,
							vk.getX(), vk.getY());
					if (minDist > distVal) {
						minDist = distVal;
						targetSlot = computeSlot(originX, originY, vk.getX(), vk
								.getY());
						// An idle fire dragon first faces the target, then plays its take-off
						// clip. onAnimationEnd moves it on to walking once take-off ends.
						if (type == 3 && currentFrame > 15) {
							currentFrame = getIdleFrame();
							if (slotIndex == targetSlot) {
								pathMover.init(originX, originY, vk.getX(),
										vk.getY());
								// fire dragon take-off animation
								currentFrame = directionOrder[slotIndex] + 34;
								state = 1;
								hasTarget = true;
								target = vk;
							}
						} else {
							currentFrame = getHitFrame();
							if (slotIndex == targetSlot) {
								// Leaving home while selected switches placementMode off.
								if (homeX - (GameScreen.tileMap.getTileWidth() >> 1) == GameConstants.cursor
										.getX()
										&& homeY - (GameScreen.tileMap.getTileHeight() >> 1) == GameConstants.cursor
												.getY()) {
									GameConstants.placementMode = 0;
								}
								pathMover.init(originX, originY, vk.getX(),
										vk.getY());
								state = 1;
								hasTarget = true;
								target = vk;
							}
						}
					}
				}
			}
		}

	}

	// Maps the angle towards a point to one of the direction slots.
	private int computeSlot(int x1, int y1, int x2, int y2) {
		// The angle is shifted by 23 so each slot covers about 45 degrees. A slope of 10 gives -13
		// and slot 0; 100 gives 77, step 1, slot 2; 300 gives 277, step 6, slot 7; 350 gives 327,
		// step 7, capped at slot 7.
		int angle = Util.getSlope(x1, y1, x2, y2) - 23;
		if (angle < 0) {
			return 0;
		}
		int step = angle / angleStep;
		if (step >= directionOrder.length - 1) {
			return directionOrder.length - 1;
		}
		return angle / angleStep + 1;
	}

	/**
	 * Clip played while moving; getAttackFrame, getIdleFrame and getSpecialFrame offset it by 8,
	 * 16 and 26.
	 */
	private int getHitFrame() {
		return directionOrder[slotIndex];
	}

	private int getAttackFrame() {
		return directionOrder[slotIndex] + 8;
	}

	private int getIdleFrame() {
		return directionOrder[slotIndex] + 16;
	}

	private int getSpecialFrame() {
		return directionOrder[slotIndex] + 26;
	}

	/**
	 * Pixels per pathMover.move call, scaled to screen width by GameConstants.scaleByCachedWidth.
	 */
	private static int getBaseStat(int kind) {
		switch (kind) {
		case 0:
			return GameConstants.scaleByCachedWidth(2);
		case 1:
			return GameConstants.scaleByCachedWidth(2);
		case 2:
			return GameConstants.scaleByCachedWidth(1);
		case 3:
			return GameConstants.scaleByCachedWidth(3);
		default:
			return GameConstants.scaleByCachedWidth(1);
		}
	}

	/**
	 * The current health.
	 */
	public final int getHealth() {
		return health;
	}

	// adds the given amount to the health
	public final void addHealth(int d) {
		// Negative d deals damage; nothing here caps health or acts at zero. The tutorial fires
		// below half of maxHealth, under 375 for a 750 health dragon.
		health += d;
		// --*********** Show Tutorial ***********--
		if (GameConstants.selectedDragon == 1 && ScoreBar.bonus == 1
				&& health < maxHealth >> 1) {
			GameScreen
					.getInstance()
					.dialogBox
					.show(animation.getAnimation(7),
							"Your dragon health is low Click on the dragon and Heal it with elixir.",
							false, 0, GameEngine.getFont(), true, false);
			ScoreBar.bonus = 2;
		}
	}

	public final int getDamage() {
		return damage;
	}

	public final int getWidth() {
		return spriteWidth;
	}

	public final int getHeight() {
		return spriteHeight;
	}

	/**
	 * Takes the raw state values that update handles.
	 */
	public final void setState(int state) {
		this.state = state;
	}

	public final int getX() {
		return originX;
	}

	public final int getY() {
		return originY;
	}

	public final void onAnimationEnd(GAnim ae) {
		// Only the fire dragon reacts: landing clips 26 to 33 end in idle, take-off clips 34 to 41
		// end in chasing with the moving clip.
		if (type == 3) {
			if (ae.getAnimationId() >= 26 && ae.getAnimationId() <= 33) { // landing animation
				currentFrame = getIdleFrame();
			} else if (ae.getAnimationId() >= 34 && ae.getAnimationId() <= 41) { // take-off animation
				state = 1; // follow target
				currentFrame = getHitFrame();
			}
		}
	}

	public final void onFrameEvent(GAnim ae) {
		VikingUnit vk;
		// Does not stop at the first match, so an id listed twice in frameIds acts twice.
		for (int i = frameIds.length - 1; i >= 0; i--) {
			if (ae.getFrameId() == frameIds[i]) {
				if (type == 2) { // area damage
					// Area hit: every unit within sightRange except those in state 12 loses damage
					// health.
					for (int j = 0; j < GameScreen.getInstance().getUnits()
							.size(); j++) {
						vk = (VikingUnit) GameScreen.getInstance().getUnits()
								.elementAt(j);
						boolean cond1 = Util.isInCircle(originX, originY,
								sightRange, vk.getX(), vk.getY());
						if (cond1 && vk.getState() != 12) {
							vk.addHealth(-damage);
							attacking = true;
						}
					}
				} else if (type == 0) { // melee
					shotOffset = sprite.getCollisionRect(frameIds[i], shotOffset, 1);
					if (target != null) {
						if (target.getState() != 12) {
							target.addHealth(-damage);
							stuckTargets.addElement(target);
							attacking = true;
						}
					}
				} else { // Fire or Ice Dragon
					// Resetting hitCount lets update launch exactly one projectile for this hit
					// frame.
					hitCount = 0;
					chargedShot = true;
					shotOffset = sprite.getCollisionRect(frameIds[i], shotOffset, 1);
				}
				justHit = true;
			}
		}
	}

	public final int getExtra() {
		return extra;
	}

	public final void setExtra(int extra) {
		this.extra = extra;
	}

	public final int getType() {
		return type;
	}

	/**
	 * The same clip 24 that render uses for attack effects.
	 */
	public final GAnim getAttackEffect() {
		return animation.getAnimation(24);
	}

	private void moveX(int x) {
		// Each axis is checked apart, so a step blocked on x can still go ahead on y and the
		// dragon slides along an entrance cell.
		boolean cond = GameScreen.getInstance().isEntranceAt(x, originY);
		if (!cond) {
			this.originX = x;
		}
	}

	private void moveY(int y) {
		boolean cond = GameScreen.getInstance().isEntranceAt(originX, y);
		if (!cond) {
			this.originY = y;
		}
	}

	public final int getHomeX() {
		return homeX;
	}

	public final int getHomeY() {
		return homeY;
	}

	// Snaps the home x to the nearest flag position.
	public final void snapToX(int nearbyX) {
		// A flag more than 999 px away, or an empty flag list, leaves homeX at nearbyX; on a tie
		// the first flag wins.
		int minDiff = 1000;
		int diff;
		int distX = nearbyX;
		Vector venterX = GameScreen.getInstance().getFlagPositions();
		for (int i = 0; i < venterX.size(); i++) {
			diff = nearbyX - TileGridUtils.getTileCenter(
					((Integer) venterX.elementAt(i)).intValue(),
					GameScreen.tileMap).getX();
			if (Math.abs(diff) < minDiff) {
				minDiff = Math.abs(diff);
				distX = TileGridUtils.getTileCenter(
						((Integer) venterX.elementAt(i)).intValue(),
						GameScreen.tileMap).getX();
			}
		}
		homeX = distX;
	}

	// Snaps the home y to the nearest flag position.
	public final void snapToY(int nearbyY) {
		// Same search as snapToX, on the y of each flag tile's center.
		int minDiff = 1000;
		int diff;
		int distY = nearbyY;
		Vector venterY = GameScreen.getInstance().getFlagPositions();
		for (int i = 0; i < venterY.size(); i++) {
			diff = nearbyY
					- TileGridUtils.getTileCenter(
							((Integer) venterY.elementAt(i)).intValue(),
							GameScreen.tileMap).getY();
			if (Math.abs(diff) < minDiff) {
				minDiff = Math.abs(diff);
				distY = TileGridUtils.getTileCenter(
						((Integer) venterY.elementAt(i)).intValue(),
						GameScreen.tileMap).getY();
			}
		}
		homeY = distY;
	}

	public final int getPriority() {
		// Priority is the current y, so ordering by priority follows vertical position.
		return originY;
	}

	public final void onTouchDown(int x, int y) {
		// Touches are forwarded only while the options box is open.
		if (inspecting) {
			GameScreen.getInstance().getMessageBox().onTouchDown(x, y);
		}
	}

	public final void onTouchDrag(int x, int y) {
		if (inspecting) {
			GameScreen.getInstance().getMessageBox().onTouchDrag(x, y);
		}
	}

	public final void onTouchUp(int x, int y) {
		if (inspecting) {
			GameScreen.getInstance().getMessageBox().onTouchUp(x, y);
		}
	}

	public final void setInspecting(boolean toggle) {
		this.inspecting = toggle;
		// Opening passes position, range and upgrade level to the box; false only clears the flag
		// here.
		if (toggle) {
			GameScreen.getInstance().getMessageBox()
					.open(originX, originY, range, upgradeLevel);
		}
	}

	public final boolean isInspecting() {
		return inspecting;
	}

	public final void lockMovement(boolean lock) {
		// While movement is locked, findTarget does not look for new targets for this dragon.
		moveLocked = lock;
	}

	public final boolean onMenuChoice(MenuItem menuItem) {
		// Ids: 0 upgrade, 3 heal, 2 move, any other back. Only the refusals return false, and they
		// leave inspecting on.
		if (menuItem.getId() == 0) { // Upgrade
			// The money is checked against the cost before
			// upgradeLevel rises and charged after upgrade(), and getCost does not depend on the
			// level.
			if (GameScreen.getInstance().money < getCost()) {
				DragonOptionMenu.layout.showMessage(new GAnim(
						GameScreen.juwelEffectSprites, 13),
						"Not Enough Money", false, 0, false);
				return false;
			} else {
				// At level 2 and above a further choice still raises upgradeLevel, but neither
				// upgrade nor the charge runs.
				++upgradeLevel;
				if (upgradeLevel == 1) {
					upgrade();
					GameScreen.getInstance().money = GameScreen
							.getInstance().money - getCost();
				} else if (upgradeLevel == 2) {
					upgrade();
					GameScreen.getInstance().money = GameScreen
							.getInstance().money - getCost();
				}
			}

			if (GameConstants.selectedDragon == 2
					&& ScoreBar.bonus == 11) {
				ScoreBar.bonus = 0;
			}
			GameEngine.getInstance().setState(3);
		} else if (menuItem.getId() == 3) { // Heal
			if (GameScreen.getInstance().getScoreBoard().getElixirCount() <= 0) {
				DragonOptionMenu.layout.showMessage(GameScreen.juwelEffectSprites
						.getFrameImage(0, 39),
						"Not Enough Elixer", false, 0, false);
				return false;
			}

			// Each pass adds the current elixir count times 150, then uses one elixir. With 3
			// elixirs at 1000 of 2000 health: 1450, 1750, 1900, leaving none. Health of 1 or less
			// is never healed.
			while (GameScreen.getInstance().getScoreBoard().getElixirCount() > 0
					&& health > 1 && maxHealth > health) {
				// --*********** Show Tutorial ***********--
				if (GameConstants.selectedDragon == 1
						&& ScoreBar.bonus == 2) {
					ScoreBar.bonus = 3;
				}
				health += GameScreen.getInstance().getScoreBoard().getElixirCount() * 150;
				GameScreen.getInstance().getScoreBoard().setElixirCount(
						GameScreen.getInstance().getScoreBoard().getElixirCount() - 1);
				if (health >= maxHealth) {
					health = maxHealth;
					break;
				}
			}
			GameEngine.getInstance().setState(3);
		} else if (menuItem.getId() == 2) { // Move
			// The move cursor starts at the center of the tile the dragon stands on, and engine
			// state 20 takes over.
			PixelPoint pp = TileGridUtils.getTileCenter(TileGridUtils.pixelToTileIndex(originX, originY, GameScreen.tileMap), GameScreen.tileMap);
			GameEngine.getInstance().getMoveCursor().setPosition(pp.getX(),
					pp.getY());
			GameEngine.getInstance().setState(20);
		} else { // Back
			if (GameConstants.selectedDragon == 0
					&& GameScreen.getInstance().tutorialStep < 3
					&& !GameScreen.getInstance().tutorialPending) {
				GameScreen.getInstance().tutorialPending = true;
			}
			GameEngine.getInstance().setState(3);
		}
		// All accepted choices close the options.
		this.setInspecting(false);
		return true;
	}

	private void upgrade() {
		// Speed grows by one scaled step only while it is at most scaleByCachedWidth(4).
		if (level <= GameConstants.scaleByCachedWidth(4))
			level += GameConstants.scaleByCachedWidth(1);
		// Default for a type not matched below; each listed type sets its own value.
		damage = 50;
		switch (type) {
		case 0: // Blood
			if (upgradeLevel == 1) {
				damage = 50;
			} else if (upgradeLevel == 2) {
				damage = 60;
			}
			break;
		case 1: // Ice
			if (upgradeLevel == 1) {
				damage = 40;
			} else if (upgradeLevel == 2) {
				damage = 45;
			}
			break;
		case 2: // Earthshaker
			if (upgradeLevel == 1) {
				damage = 65;
			} else if (upgradeLevel == 2) {
				damage = 65;
			}
			break;
		case 3: // Fire
			if (upgradeLevel == 1) {
				damage = 110;
			} else if (upgradeLevel == 2) {
				damage = 100;
			}
			break;
		}
		switch (type) {
		case 0: // Blood
			if (upgradeLevel == 1) {
				range = GameConstants.scaleByCachedWidth(90);
			} else if (upgradeLevel == 2) {
				range = GameConstants.scaleByCachedWidth(100);
			}
			break;
		case 1: // Ice
			if (upgradeLevel == 1) {
				range = GameConstants.scaleByCachedWidth(105);
			} else if (upgradeLevel == 2) {
				range = GameConstants.scaleByCachedWidth(110);
			}
			break;
		case 2: // Earthshaker
			if (upgradeLevel == 1) {
				range = GameConstants.scaleByCachedWidth(105);
			} else if (upgradeLevel == 2) {
				range = GameConstants.scaleByCachedWidth(110);
			}
			break;
		case 3: // Fire
			if (upgradeLevel == 1) {
				range = GameConstants.scaleByCachedWidth(105);
			} else if (upgradeLevel == 2) {
				range = GameConstants.scaleByCachedWidth(110);
			}
			break;
		default:
			range = GameConstants.scaleByCachedWidth(25);
			break;
		}

		switch (type) {
		case 0: // Blood
			// The Blood dragon's sight range stays fixed across upgrades.
			sightRange = GameConstants.scaleByCachedWidth(23);
			break;
		case 1: // Ice
			if (upgradeLevel == 1) {
				sightRange = GameConstants.scaleByCachedWidth(65);
			} else if (upgradeLevel == 2) {
				sightRange = GameConstants.scaleByCachedWidth(70);
			}
			break;
		case 2: // Earthshaker
			if (upgradeLevel == 1) {
				sightRange = GameConstants.scaleByCachedWidth(85);
			} else if (upgradeLevel == 2) {
				sightRange = GameConstants.scaleByCachedWidth(90);
			}
			break;
		case 3: // Fire
			if (upgradeLevel == 1) {
				sightRange = GameConstants.scaleByCachedWidth(105);
			} else if (upgradeLevel == 2) {
				sightRange = GameConstants.scaleByCachedWidth(110);
			}
			break;
		default:
			sightRange = GameConstants.scaleByCachedWidth(25);
			break;
		}
		switch (type) {
		case 0: // Blood
			if (upgradeLevel == 1) {
				maxHealth = 1000;
			} else if (upgradeLevel == 2) {
				maxHealth = 1250;
			}
			break;
		case 1: // Ice
			if (upgradeLevel == 1) {
				maxHealth = 2200;
			} else if (upgradeLevel == 2) {
				maxHealth = 2500;
			}
			break;
		case 2: // Earthshaker
			if (upgradeLevel == 1) {
				maxHealth = 3800;
			} else if (upgradeLevel == 2) {
				maxHealth = 4000;
			}
			break;
		case 3: // Fire
			if (upgradeLevel == 1) {
				maxHealth = 2800;
			} else if (upgradeLevel == 2) {
				maxHealth = 3000;
			}
			break;
		default:
			maxHealth = 850;
			break;
		}
		// Any upgrade refills health to the new maximum.
		this.health = this.maxHealth;
	}

	private int getCost() {
		// The price depends only on type, so it is the same at every upgrade level.
		switch (type) {
		case 0: // Blood
			return 1000;
		case 1: // Ice
			return 1000;
		case 2: // Earthshaker
			return 2500;
		case 3: // Fire
			return 2000;
		}
		return 1000;
	}

	/** The callers' names: getLevel = the upgrade level, applyOption =
	 * onMenuChoice; while its options are open (isTargetLocked = inspecting) a finger goes to them
	 * (onPointerPressed = the options' selectAt) and keys too (onTouchDown). */
	public final int getLevel() {
		return upgradeLevel;
	}

	public final boolean applyOption(MenuItem menuItem) {
		// Delegates fully to onMenuChoice.
		return onMenuChoice(menuItem);
	}

	public final boolean isTargetLocked() {
		return inspecting;
	}

	public final void onPointerPressed(int x, int y) {
		// Pointer presses pick an option only while the box is open.
		if (inspecting) {
			GameScreen.getInstance().getMessageBox().selectAt(x, y);
		}
	}
}

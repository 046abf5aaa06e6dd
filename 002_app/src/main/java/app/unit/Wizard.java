/*
 * Runs one helper unit on the map as a per-frame state machine. Each update turns the unit one
 * direction slot toward targetSlot and then runs the current state. A state walks a LinearMover
 * path toward a fallen Pickup, a tower, an egg waypoint, a spawn point used as a hatchery, or a
 * route point, and acts on arrival. Wizards share these targets through flags that the states set
 * and release: setCollector, addListener, setTaken and setOccupied. setTarget, called from
 * outside, switches the unit to chasing an enemy; onFrameEvent, fired by its animations, throws
 * bombs for type 0 or sets the beam point for type 1. Fullness works as health: it refills while
 * idle, and at zero the unit plays a blast, after which isHatchDone reports true.
 */
package app.unit;

import com.garlevel.gtantra.AnimationGroup;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import app.game.VikingUnit;
import app.hud.ScoreBar;
import app.hud.Waypoint;
import app.queue.Prioritized;
import app.tower.Tower;
import app.towers.SawBlade;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.dragondefense.LevelData;
import com.garlevel.dragondefense.LinearMover;
import com.garlevel.dragondefense.PixelPoint;
import com.garlevel.dragondefense.Selectable;
import com.garlevel.dragondefense.TileGridUtils;
import com.garlevel.util.Util;
import com.garlevel.util.EffectOverlay;
import game.ui.Pickup;
import weapon.Bomb;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Wizard implements com.garlevel.gtantra.AnimationListener, Prioritized, view.Drawable {
	/**
	 * path is the one mover for every walk: states restart it with start(from, to), advance it
	 * with step(stepSize) and copy its x and y back through setPosX and setPosY.
	 */
	private LinearMover path = new LinearMover();
	private GTantra sprite;

	private int frameWidth;
	private int frameHeight;
	private GAnim hatchSprite;
	private GAnim idleSprite;
	private GAnim auraSprite;

	/**
	 * Values of state. A tower job runs APPROACH_STATE, then APPROACH_STAGE_DIST2 while walking,
	 * then DOINT while feeding. A trip home runs MOVE_BACK_P, BACK_SHOW_PATH, then IDLE_STATE. An
	 * enemy runs APPROCH_STAGE_DIST3, then DESTROY_STATE, and a route point runs BACK_CLEAR_PATH.
	 */
	private static final int IDLE_STATE = 0;
	private static final int APPROACH_STAGE_DIST = 1;
	private static final int WAITING_CONTACT = 2;
	private static final int MOVE_TO_TARGET = 3;
	private static final int APPROACH_STATE = 4;
	private static final int APPROACH_STAGE_DIST2 = 5;
	private static final int MOVE_BACK_P = 6;

	private static final int DESTROY_STATE = 7;
	private static final int HATCH_DONE = 9;
	private static final int DOINT = 10;
	private static final int BACK_SHOW_PATH = 11;
	private static final int APPROCH_STAGE_DIST3 = 12;
	private static final int BACK_CLEAR_PATH = 13;

	private static int speedBase = 50;

	/**
	 * Indexed by direction slot; each value is the sprite frame that the default render case draws
	 * for that facing. Its length of 8 gives slotAngle 45 and the ring size used when turning.
	 */
	private static final int[] DIRECTION_ORDER = new int[] { 11, 10, 0, 1, 2, 3, 4, 12 };
	private int posX;
	private int posY;
	private int slotAngle = 360 / DIRECTION_ORDER.length;
	/**
	 * currentSlot is the facing drawn now. update moves it one slot per frame toward targetSlot,
	 * and most states wait for the two to match before walking or switching.
	 */
	private int currentSlot;
	private int targetSlot;
	/**
	 * chooseTarget nulls targetPickup when it sees a Pickup and nulls targetCoin when it sees a
	 * Tower, and in either case it releases targetEgg.
	 */
	private Pickup targetCoin;
	private Tower targetPickup;
	private Waypoint targetEgg;
	
	/**
	 * Set by setTarget. Type 0 drops it in onFrameEvent after throwing a bomb, and DESTROY_STATE
	 * drops it when the enemy dies, leaves the radius or is absent.
	 */
	private VikingUnit targetEnemy;
	private int feedAmount;
	/**
	 * fullness serves as health. render draws it against maxFullness and addHealth changes it. It
	 * refills by one per frame in IDLE_STATE, and at zero or below update forces HATCH_DONE.
	 */
	private int fullness;
	private int maxFullness;
	private int state = IDLE_STATE;
	private int[] walkFrames;
	private int[] eatFrames;
	private AnimationGroup animations;

	/**
	 * While true, setTarget ignores new enemies, so a chase in progress is not replaced.
	 */
	private boolean targetLocked = false;
	/**
	 * Attack reach, scaled in init. APPROCH_STAGE_DIST3 ends once the enemy is inside this circle,
	 * and DESTROY_STATE ends once the enemy leaves it.
	 */
	private int radius = 30;

	/**
	 * Indexed by type, so only types 0 and 1 fit. A zero entry makes the constructor show that
	 * type's intro dialog.
	 */
	public static int[] hatchedFlags = new int[2];
	private boolean hatchDone = false;
	/**
	 * Shared by every wizard. While it is 0, the first wizard to reach a tower in
	 * APPROACH_STAGE_DIST2 shows the tutorial and centres the camera, then counts it up. init
	 * resets it to 0 only when selectedDragon is 0.
	 */
	private static int targetShow = 0;
	private int type;
	/**
	 * True once a target and path are chosen, so states waiting for the turn to finish do not pick
	 * again each frame. It is cleared when the state advances.
	 */
	private boolean hasItemTarget;

	private int power;
	private int stepSize;
	private GAnim fxSprite;
	/**
	 * Serves only as a moving point for the idle refill effect, travelling from the grid centre
	 * toward the wizard's head by effectDuration per step.
	 */
	private LinearMover effectTimer = new LinearMover();
	private static int effectDuration = 10;
	/**
	 * Filled by getCollisionRect in onFrameEvent. Elements 0 and 1 are the x and y offset from
	 * posX, posY where bombs start and the aura or beam is drawn.
	 */
	private int[] carryOffset = new int[4];
	/**
	 * Set by render once the blast finishes in HATCH_DONE, and reported by isHatchDone.
	 */
	private boolean idleFlag = false;
	/**
	 * Spawn point this wizard has marked occupied as its home. It is released before leaving
	 * IDLE_STATE for a job, so another wizard can take it.
	 */
	private Selectable targetHatchery;
	private boolean carrying = false;
	/**
	 * Set on a wizard that the DOINT rebalance moves to an empty tower; the rebalance skips
	 * wizards already set. It is cleared on entering APPROACH_STAGE_DIST, MOVE_BACK_P or
	 * APPROACH_STATE.
	 */
	private boolean isTargetWard = false;
	private int marker;
	
	/**
	 * Starts a type 0 wizard on the centre of the second spawn point's tile, so the spawn list
	 * needs at least two entries.
	 */
	public Wizard(int i) {
		this.posX = TileGridUtils.getTileCenter(
				((Selectable) GameScreen.getInstance().getSpawnPoints()
						.elementAt(1)).getIndex(), GameScreen.tileMap)
				.getX();
		this.posY = TileGridUtils.getTileCenter(
				((Selectable) GameScreen.getInstance().getSpawnPoints()
						.elementAt(1)).getIndex(), GameScreen.tileMap)
				.getY();
		type = 0;
		fullness = LevelData.getWizardFullness(type);
		maxFullness = fullness;
		feedAmount = LevelData.getWizardFeedAmount(type);
		stepSize = getStepSize(type);
		power = LevelData.getWizardPower(type);
		
		init();
	}

	/**
	 * Starts at the given pixel position with stats from LevelData for the type. type indexes
	 * hatchedFlags, so it must be 0 or 1.
	 */
	public Wizard(int type, int x, int y) {
		this.type = type;
		fullness = LevelData.getWizardFullness(type);
		
		maxFullness = fullness;
		this.posX = x;
		this.posY = y;
		feedAmount = LevelData.getWizardFeedAmount(type);
		
		stepSize = getStepSize(type);
		power = LevelData.getWizardPower(type);
		init();

		// A zero flag shows the matching intro using frame 0 of the sprite that init just loaded,
		// so init must run first.
		if (hatchedFlags[this.type] == 0) {
			if(this.type==0){
				GameScreen.getInstance().dialogBox.show(sprite
						.getFrameImage(0, 0), "Wizard hatches the dragon eggs and helps to collects the fallen collectibles."
						, false, 0, GameEngine.getFont(), false, false);
			}else{
				GameScreen.getInstance().dialogBox.show(sprite
						.getFrameImage(0, 0), "Battle Wizard Stronger Wizard. He can do self defense and does same work as the wizard."
					, false, 0, GameEngine.getFont(), false, false);
			}
		}
	}

	/**
	 * Loads the per-type sprites and frame tables and registers this wizard as listener on every
	 * walk and eat animation, which is how onFrameEvent gets called. The loop indexes walkFrames
	 * and eatFrames with one counter, so both need the same length. Only type 0 gets auraSprite,
	 * and render uses it only in the branch for types other than 1.
	 */
	private void init() {
		this.carrying = false;
		if(GameConstants.selectedDragon == 0){
			targetShow = 0;
		}
		// speedBase and effectDuration are static and recomputed from their base values of 50 and
		// 10 on every construction.
		speedBase = GameConstants.scaleByCachedWidth(50);
		// radius is scaled from its current value, so init must run only once per wizard.
		radius = GameConstants.scaleByCachedWidth(radius);
		
		if (type == 0) {
			sprite = GameScreen.getWizardSprites();
			auraSprite= new GAnim(sprite, 14);
		
			eatFrames = new int[] { 40, 39, 34, 35, 36, 37, 38, 41 };
			walkFrames = new int[] { 12, 11, 6, 7, 8, 9, 10, 13 };
		} else {
			sprite = GameScreen.getWizardBattleSprites();
			eatFrames = new int[] { 18, 20, 13, 19, 14, 15, 16, 17 };
			walkFrames = new int[] { 8, 9, 2, 3, 4, 5, 6, 7 };
		}
		hatchSprite = new GAnim(GameScreen.getBlastSprites(), 1);
		idleSprite = new GAnim(this.sprite, 1);
		animations = new AnimationGroup(sprite);
		for (int i = walkFrames.length - 1; i >= 0; i--) {
			animations.getAnimation(walkFrames[i]).setListener(this);
			animations.getAnimation(eatFrames[i]).setListener(this);
		}
		fxSprite = new GAnim(GameScreen.juwelEffectSprites, 2);
		effectDuration = GameConstants.scaleByCachedWidth(10);

		// Frame 0's size sets the health bar box and the values that getWidth and getHeight
		// return.
		this.frameWidth = this.sprite.getFrameWidth(0);
		this.frameHeight = this.sprite.getFrameHeight(0);
	}

	/**
	 * Draws at world coordinates minus the camera offset.
	 */
	public final void render(Graphics graphics) {
		Util.drawHealthBar(graphics, this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(),
				this.frameWidth, this.frameHeight, this.fullness, this.maxFullness);
		
		switch (this.state) {
		// No break here: the idle case falls into default, so the refill effect is drawn first,
		// then the facing frame from DIRECTION_ORDER.
		case IDLE_STATE:
			if (fullness < maxFullness) {
				if(GameScreen.getInstance().getPathData().isActive()){
					this.fxSprite.render(graphics, this.effectTimer.getX() - GameConstants.camera.getX(), this.effectTimer.getY()  - GameConstants.camera.getY(), 0, true);
				}
			}
		default:
			this.sprite.drawFrame(graphics, DIRECTION_ORDER[this.currentSlot],
					this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0);
			break;
		case DESTROY_STATE:
			// Type 1 draws the eat animation and, while carrying, a red line from the carry point
			// to the enemy's mid-height. Other types draw the aura at the carry point under the
			// animation.
			if(type ==1){
			
				
			this.animations.getAnimation(eatFrames[currentSlot]).render(graphics,
					this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0, false);
			if(carrying){
				if(targetEnemy!= null){
					graphics.setColor(0xff0000);
				graphics.drawLine(posX + carryOffset[0]- GameConstants.camera.getX(), 
						+ posY + carryOffset[1] - GameConstants.camera.getY(), 
						+ targetEnemy.getX() - GameConstants.camera.getX(), 
						+ targetEnemy.getY()-(targetEnemy.getHeight()>>1) - GameConstants.camera.getY());
				}
			}
			}else{
				auraSprite.render(graphics,  posX + carryOffset[0]- GameConstants.camera.getX(), 
						+ posY + carryOffset[1] - GameConstants.camera.getY(), 0, true);
			this.animations.getAnimation(eatFrames[currentSlot]).render(graphics,
					this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0, true);
			}
			break;
		// The hatch is marked done only after the blast's last frame; the wizard sprite itself is
		// no longer drawn.
		case HATCH_DONE:
			if(hatchSprite.isFinished()){
				idleFlag = true;
			}
			hatchSprite.render(graphics, this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0, false);
			break;
		case DOINT:
			idleSprite.render(graphics, this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0, true);
			break;
		}
	}

	
	/**
	 * Runs once per frame: first the fullness check, then one turning step, then the work of the
	 * current state.
	 */
	public final void update() {
		// This check runs before the state switch, so a wizard at zero fullness is put back in
		// HATCH_DONE every frame, even after setTarget changes its state.
		if(fullness <= 0){
			state=HATCH_DONE;
		}
		int dir = currentSlot;
		int targetDir = targetSlot;
		int dirCount = DIRECTION_ORDER.length;
		
		// Turns one slot the shorter way round the ring of 8, wrapping at the ends. Example: dir
		// 7, target 1: 7 - 1 = 6 is not under 4, so dir goes to 8 and wraps to 0, then reaches 1
		// on the next frame. With a gap of exactly 4, dir rises when above the target and falls
		// when below it.
		if(dir != targetDir){
			if(dir > targetDir){
				if( ( dir - targetDir ) < (dirCount>>1)){
					dir--;
				}else{
					dir++;
				}
		    }else {
    			if((targetDir - dir) < (dirCount>>1)){
    				dir++;
    			}else{
    				dir--;
    			}
		    }
		    if(dir < 0){
		    	dir += dirCount;
		    }
		    if(dir >= dirCount){
		    	dir -= dirCount;
		    }
		}
		currentSlot = dir;

		switch (this.state) {
		// Jobs are taken in this order: a pending route point, a landed Pickup in the wards list,
		// any tower, then an untaken egg. Each branch frees the hatchery before switching.
		case IDLE_STATE:
			if (moveToRetrieve()) {
				break;
			}
			if(GameScreen.getInstance().getWards().size() > 0){
				for (int j = GameScreen.getInstance().getWards().size() - 1; j >= 0; j--) {
					Pickup i = (Pickup) GameScreen.getInstance().getWards().elementAt(j);
					if(i.isLanded()){
						if(targetHatchery!= null){
						targetHatchery.setOccupied(false);
						targetHatchery = null;
						}
						this.state = APPROACH_STAGE_DIST;
						return;
					}
				}
				
			}
			if(GameScreen.getInstance().getBullets().size() > 0){
				if(targetHatchery!= null){
					targetHatchery.setOccupied(false);
					targetHatchery = null;
					}
					this.state = APPROACH_STATE;
					break;
			}			
			if(GameScreen.getInstance().getDynamicObjects().size() > 0){
				for (int j = GameScreen.getInstance().getDynamicObjects().size() - 1; j >= 0; j--) {
					Waypoint waypoint = (Waypoint)GameScreen.getInstance().getDynamicObjects().elementAt(j);
					if(!waypoint.isTaken()){
						if(targetHatchery!= null){
							targetHatchery.setOccupied(false);
							targetHatchery = null;
							}
						this.state = APPROACH_STAGE_DIST;
						return;
					}
				}
			}
			
			// Reaching here means no job was found. A held egg is released, and when every wizard
			// in the power-up list is idle, all eggs are marked untaken so none stays reserved.
			if (targetEgg != null) {
				this.targetEgg.setTaken(false);
				this.targetEgg = null;
			} else {
				boolean busy = false;
				for (int i3 = GameScreen.getInstance().getPowerUps().size() - 1; i3 >= 0; i3--) {
					Wizard other = (Wizard)GameScreen.getInstance().getPowerUps().elementAt(i3);
					if (other.state != IDLE_STATE) {
						busy = true;
					}
				}
				// all wizards are idle: release every egg
				if (!busy) {
				    for (int j = GameScreen.getInstance().getDynamicObjects().size() - 1; j >= 0; j--) {
						Waypoint d = (Waypoint)GameScreen.getInstance().getDynamicObjects().elementAt(j);
						d.setTaken(false);
					}
				}
			}
			
			// Refill runs only while the path data is active. The wizard turns toward the grid
			// centre, and the effect restarts each frame until it faces there, then loops on its
			// own. Fullness rises by one each frame either way.
			if(fullness < maxFullness){
				if (GameScreen.getInstance().getPathData().isActive()) {
					if (this.currentSlot == this.targetSlot) {
						if(effectTimer.isFinished()){
							effectTimer.start(GameScreen.getInstance().getGrid().getCenterX(), GameScreen.getInstance().getGrid().getCenterY()- SawBlade.toothHeight,
									this.posX, this.posY - (this.frameHeight>>1));
						}
						effectTimer.step(effectDuration);
					}else{
						effectTimer.start(GameScreen.getInstance().getGrid().getCenterX(), GameScreen.getInstance().getGrid().getCenterY()- SawBlade.toothHeight,
								this.posX, this.posY - (this.frameHeight>>1));
						
						this.targetSlot = computeSlot(this.posX, this.posY, GameScreen.getInstance().getGrid().getCenterX(),
								GameScreen.getInstance().getGrid().getCenterY());
					}
					++fullness;
					break;
				}
			}
			
			break;
		case APPROACH_STAGE_DIST:
			// Clears the rebalance mark so this wizard can be moved again. A pending route point
			// still comes first.
			isTargetWard = false;

			if (moveToRetrieve()) {
				break;
			}
			// Looks for the nearest landed, unclaimed Pickup, or an egg when no towers exist, and
			// starts walking once facing it. With nothing found, it moves to the tower search
			// after the turn ends.
			if (hasItemTarget || chooseTarget(GameScreen.getInstance().getWards())) {
				if (this.currentSlot == this.targetSlot) {
					this.state = WAITING_CONTACT;
					hasItemTarget = false;
				}
				break;
			} else if (this.currentSlot == this.targetSlot) {
				this.state = APPROACH_STATE;
				break;
			}
			break;
		case WAITING_CONTACT:
			// Arrival is noticed on the frame after the last step, because isFinished is tested
			// before stepping.
			if (this.path.isFinished()) {
				this.state = MOVE_TO_TARGET;
				break;
			}
			this.path.step(stepSize);
			this.setPosX(this.path.getX());
			this.setPosY(this.path.getY());

			break;
		case MOVE_TO_TARGET:
			// A coin not yet landed leaves the state unchanged, so the wizard waits here. Once the
			// coin lands it is marked collected and counted once.
			if (targetCoin != null) {
				if (targetCoin.isLanded()) {
					this.state = APPROACH_STAGE_DIST;
					this.targetCoin.setCollected(true);
					targetCoin.getCounter().add(1);
					
					targetCoin = null;
					break;
				}
			} else if (targetEgg != null) {
				// An egg still marked taken is consumed: an overlay is added and the egg removed.
				// On dragon 1 the elixir hint appears once, guarded by ScoreBar.bonus.
				if (targetEgg.isTaken()) {
					EffectOverlay ef = new EffectOverlay( this.posX, this.posY, 1, 1, GameScreen.juwelEffectSprites.getFrameImage(0,  39));
					GameScreen.getInstance().getOverlays().addElement(ef);
					targetEgg.setTaken(false);
					GameScreen.getInstance().removeDynamicObject(targetEgg);
					targetEgg = null;
					if(GameConstants.selectedDragon ==1 && ScoreBar.bonus == 0){
						GameScreen.getInstance().dialogBox.show(GameScreen.juwelEffectSprites.getFrameImage(0, 39), "You can use Elixir to heal the dragon.", false, 0, GameEngine.getFont(), false, false);
						ScoreBar.bonus = 1;
					}
					this.state = APPROACH_STAGE_DIST;
					break;
				} else {
					this.state = MOVE_BACK_P;
					targetEgg.setTaken(false);
					targetEgg = null;
					break;
				}

			} else {
				this.state = MOVE_BACK_P;
				break;
			}
			break;
		case APPROACH_STAGE_DIST2:
			// On arrival the wizard turns to slot 6 and snaps to one pixel less than the tower's y
			// when that y is at most its own; feeding in DOINT starts only after the turn. With no
			// tower it sets APPROACH_STAGE_DIST, but reaching slot 6 in the same frame still moves
			// it to DOINT, which sends it back.
			if (this.path.isFinished()) {
				this.targetSlot = 6;
				if(targetPickup != null){
					if (targetPickup.getY() <= posY) {
						posY = targetPickup.getY() - 1;
						posX = targetPickup.getX();
					}
				}else{
					this.state = APPROACH_STAGE_DIST;
				}
				if (currentSlot == targetSlot) {
					if(targetShow == 0){
						GameScreen.getInstance().dialogBox.show(idleSprite, "Wizard helps you to hatch the Egg and callecting the fallen stuff ie. fallen Gold,Elixer and Juwel."
							, false, 0, GameEngine.getFont(), false, false);
						// focus cursor and camera on this wizard
						GameConstants.cursor.setX(GameScreen.tileMap
								.getColumn(posX));
						GameConstants.cursor.setY(GameScreen.tileMap
								.getRow(posY));
						GameConstants.camera.setX(posX - (GameConstants.screenWidth>>1));
						GameConstants.camera.setY(posY - (GameConstants.screenHeight >>1));		
						targetShow++;
					}
					this.state = DOINT;
				}
				break;
			}

			// Walks only while facing the tower, so it never slides while turning.
			if (currentSlot == targetSlot) {
				this.path.step(stepSize);
				setPosX(this.path.getX());
				setPosY(this.path.getY());
			}

			break;
		case MOVE_BACK_P:
			isTargetWard = false;

			// A hatchery is already chosen: wait for the turn to finish, then walk there in
			// BACK_SHOW_PATH.
			if (this.hasItemTarget) {
				if (this.currentSlot == this.targetSlot) {
					this.state = BACK_SHOW_PATH;
					hasItemTarget = false;
				}
				break;
			}

			// Picks the nearest unoccupied spawn point; the strict comparison keeps the first one
			// on ties. If all are occupied it takes a random one. Either way the spawn point is
			// marked occupied and walked to.
			Vector  v = GameScreen.getInstance().getSpawnPoints();
			PixelPoint target = null;
			int minDist = -1;
			targetHatchery = null;
			if (v.size() > 0) {
				for (int i = 0; i < v.size(); i++) {
					Selectable es = (Selectable)v.elementAt(i);
					PixelPoint temp = TileGridUtils.getTileCenter(
							es.getIndex(), GameScreen.tileMap);
					int x1 = temp.getX();
					int y1 = temp.getY();
					int dist = Util.distance(posX, posY, x1, y1);
					if (!es.isOccupied()) { // not occupied
						if (minDist == -1 || minDist > dist) { // closer
							minDist = dist;
							target = temp;
							targetHatchery = es;
						}
					}
				}
			}
			if (target != null) {
				targetHatchery.setOccupied(true);
				this.hasItemTarget = true;
				targetSlot = computeSlot(this.posX, this.posY, target.getX(), target.getY());
				this.path.start(this.posX, this.posY, target.getX(), target.getY());
			} else { // all hatcheries are occupied: pick a random one
				targetHatchery = (Selectable)v.elementAt(Util.getRandomNumber(0, v.size() - 1));
				PixelPoint temp = TileGridUtils.getTileCenter(
						targetHatchery.getIndex(), GameScreen.tileMap);
				target = temp;
				targetHatchery.setOccupied(true);
				this.hasItemTarget = true;
				targetSlot = computeSlot(this.posX, this.posY, target.getX(), target.getY());
				this.path.start(this.posX, this.posY, target.getX(), target.getY());
				
			}

			break;
		case APPROACH_STATE:
			isTargetWard = false;
			// Finds the nearest tower, aiming a quarter of its height less than its y, and walks
			// there in APPROACH_STAGE_DIST2 after the turn. With no tower, it heads home if no
			// eggs are left, otherwise it searches for items.
			if (hasItemTarget || chooseTarget(GameScreen.getInstance().getBullets())) {
				
				if (this.currentSlot == this.targetSlot) {
					this.state = APPROACH_STAGE_DIST2;
					hasItemTarget = false;
				}
			} else if (this.currentSlot == this.targetSlot) {
				// no eggs left: return to a hatchery, else look for eggs
				if(GameScreen.getInstance().getDynamicObjects().size() < 1){
					state = MOVE_BACK_P;
				}else{
					this.state =APPROACH_STAGE_DIST;
				}
			}
			
			break;
		case DESTROY_STATE:
			// Fighting replaces any coin or egg job, so those reservations are released.
			if (this.targetCoin != null) {
				this.targetCoin.setReserved(false);
				this.targetCoin = null;
			} else if (this.targetEgg != null) {
				this.targetEgg.setTaken(false);
				this.targetEgg = null;
			}

			if (this.targetEnemy!= null) {
				// Type 1 deals its power as damage on every frame of the fight. Type 0 attacks
				// through bombs thrown in onFrameEvent, which also clears targetEnemy, so the next
				// frame takes the no-enemy branch below.
				if(type ==1){
					targetEnemy.addHealth(-power);
				} else if (this.targetEnemy.isDead()) {
					this.state = APPROACH_STAGE_DIST;
					this.targetLocked = false;
					this.targetEnemy = null;
					break;
				}
				
				// Health at or below zero, or the enemy leaving the radius, ends the fight and
				// unlocks setTarget.
				if (this.targetEnemy.getHealth() <= 0) {
					this.state = APPROACH_STAGE_DIST;
					this.targetLocked = false;
					this.targetEnemy = null;
					break;
				}
				if(!Util.isInCircle(posX, posY,radius,targetEnemy.getX(), targetEnemy.getY())){
					state = APPROACH_STAGE_DIST;
					this.targetLocked = false;
					this.targetEnemy = null;
					break;
				}
			} else {
				this.state = APPROACH_STAGE_DIST;
				this.targetLocked = false;
				break;
			}

			break;
		case HATCH_DONE:
			// Releases the reservation on every frame while spent, so other wizards can take the
			// coin or egg.
			if (this.targetCoin != null) {
				this.targetCoin.setReserved(false);
				break;
			}
			if (this.targetEgg != null) {
				this.targetEgg.setTaken(false);
			}
			break;
		case BACK_SHOW_PATH:
			// Steps before testing, unlike WAITING_CONTACT, so arrival is handled on the same
			// frame. On arrival the wizard idles facing the grid centre with the refill effect
			// started.
			this.path.step(stepSize);
			this.setPosX(this.path.getX());
			this.setPosY(this.path.getY());
			if (this.path.isFinished()) {
				this.state = IDLE_STATE;
				effectTimer.start(GameScreen.getInstance().getGrid().getCenterX(), GameScreen.getInstance().getGrid().getCenterY()- SawBlade.toothHeight,
						this.posX, this.posY - (this.frameHeight>>1));
				this.targetSlot = computeSlot(this.posX, this.posY, GameScreen.getInstance().getGrid().getCenterX(),
						GameScreen.getInstance().getGrid().getCenterY());
				break;
			}
			break;
		case DOINT:
			// Faces slot 6 at once, bypassing the gradual turn, and adds feedAmount to the tower's
			// progress each frame until it reaches 2000.
			currentSlot = 6;
			if(targetPickup != null){
				this.targetPickup.addProgress(this.feedAmount);
				if (this.targetPickup.getProgress() >= 2000) {
					targetPickup=null;
					this.state = APPROACH_STAGE_DIST;
				}
			}else{
				this.state = APPROACH_STAGE_DIST;
			}
			
			// move a wizard from a tower with several wizards to a tower without one
			boolean assigned = false;
			// Needs more than one wizard and more than one tower. For the first tower with no
			// listeners, scanning from the end, it takes a wizard from a tower with several
			// listeners that is walking to or feeding there and not already moved. It points that
			// wizard at the empty tower and stops after one move; the wizard moved may be this
			// one.
			if(GameScreen.getInstance().getPowerUps().size() > 1 && GameScreen.getInstance().getBullets().size() > 1) {
				for (int i = GameScreen.getInstance().getBullets().size() - 1; i >= 0; i--) {
					Tower e = (Tower)GameScreen.getInstance().getBullets().elementAt(i);
					if(e.getListeners().size() < 1){
						for (int i2 = GameScreen.getInstance().getBullets().size() - 1; i2 >= 0; i2--) {
							Tower e2 = (Tower)GameScreen.getInstance().getBullets().elementAt(i2);
							if(e2.getListeners().size() > 1){
								for (int i3 = e2.getListeners().size() - 1; i3 >= 0; i3--) {
									Wizard other = (Wizard)e2.getListeners().elementAt(i3);
									if(other.state == APPROACH_STAGE_DIST2 || other.state == DOINT) {
										if( !other.isTargetWard){
											other.state = APPROACH_STAGE_DIST2;	
											other.targetPickup = e;
											other.targetPickup.addListener(other);
											other.path.start(other.posX, other.posY, e.getX(), e.getY());
											other.targetSlot = computeSlot(other.posX, other.posY, e.getX(), e.getY());
											other.isTargetWard = true;
											e2.getListeners().removeElementAt(i3);
											assigned = true;
											break;
										}
									}
								}
							}
							if(assigned) break;
						}
					}
					if(assigned) break;
				}
			}
			
			break;
		
		case APPROCH_STAGE_DIST3:
			// Requires targetEnemy, which setTarget sets. Stepping stops once the enemy is within
			// radius. The state also switches when the path ends out of range, and DESTROY_STATE
			// then sends the wizard back unless the enemy is in range.
			if(Util.isInCircle(posX, posY, radius,targetEnemy.getX(), targetEnemy.getY())){
				state = DESTROY_STATE;
			}else {
				path.step(stepSize);
			}
			if (this.path.isFinished()) {
				this.state = DESTROY_STATE;
			}
			this.setPosX(this.path.getX());
			this.setPosY(this.path.getY());
			
			break;
		case BACK_CLEAR_PATH:
			// Walks to the route point. On arrival it completes the path data if a route still
			// exists, then resumes the item search.
			this.path.step(stepSize);
			this.setPosX(this.path.getX());
			this.setPosY(this.path.getY());
			if(this.path.isFinished()){
				if(GameScreen.getInstance().getRoute() != null){
					GameScreen.getInstance().getPathData().complete();
				}
				this.state = APPROACH_STAGE_DIST;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true while a route point is set, not reached and active, telling the caller to do
	 * nothing else this frame. The path restarts from the current position on every call, and the
	 * state switches to BACK_CLEAR_PATH only once the wizard faces the point.
	 */
	private boolean moveToRetrieve() {
		if (GameScreen.getInstance().getRoute() != null && !GameScreen.getInstance().getRoute().isReached() && GameScreen.getInstance().getRoute().isActive()) {
			this.path.start(this.posX, this.posY, GameScreen.getInstance().getRoute().getX(), GameScreen.getInstance()
					.getRoute().getY());
			
			this.targetSlot = computeSlot(this.posX, this.posY, GameScreen.getInstance().getRoute().getX(),
					GameScreen.getInstance().getRoute().getY());
			
			if (this.currentSlot == this.targetSlot) {
				this.state = BACK_CLEAR_PATH;
			}
			return true;
		}
		return false;
	}

	/**
	 * Picks the nearest usable entry: a Pickup must be landed and unclaimed, while a Tower always
	 * counts and is aimed a quarter of its height less than its y. The winner is reserved, the
	 * path started and targetSlot set; returns false when nothing fits. Example: Pickups at
	 * distance 40 (claimed) and 60 give the one at 60.
	 */
	private boolean chooseTarget(Vector fallenItems) {
		if(fallenItems == null){
			return false;
		}
		PixelPoint target = null;
		int minDist = -1;
		Pickup coin = null;
		Tower pickup = null;
		Waypoint wp = null;
		if (fallenItems.size() > 0) {
			for (int i = 0; i < fallenItems.size(); i++) {
				int x1 = 0;
				int y1 = 0;
				if (fallenItems.elementAt(i) instanceof Pickup) {
					targetPickup = null;
					if( targetEgg  != null){
						targetEgg.setTaken(false);
						targetEgg = null;
					}
						if (((Pickup) fallenItems.elementAt(i)).isLanded()) {
							x1 = ((Pickup) fallenItems.elementAt(i)).getX();
							y1 = ((Pickup) fallenItems.elementAt(i)).getY();
							int dist = Util.distance(posX, posY, x1, y1);
							if (minDist == -1 || minDist > dist) { // closer
								if (!((Pickup) fallenItems.elementAt(i)).isClaimed()){
									minDist = dist;
									target = new PixelPoint(x1, y1);
									coin = (Pickup) fallenItems.elementAt(i);
								}
							}
						}
					
				}else if (fallenItems.elementAt(i) instanceof Tower) {
					
					targetCoin = null;
					if(targetEgg != null){
						targetEgg.setTaken(false);
						targetEgg = null;
					}
					x1 = ((Tower) fallenItems.elementAt(i)).getX();
					y1 = ((Tower) fallenItems.elementAt(i)).getY() - (((Tower) fallenItems.elementAt(i)).getHeight()>>2);
					int dist = Util.distance(posX, posY, x1, y1);
					if (minDist == -1 || minDist > dist) { // closer
						minDist = dist;
						target = new PixelPoint(x1, y1);
						pickup = (Tower) fallenItems.elementAt(i);
					}
				}
			}
		}
		// Eggs are considered only when no towers exist and nothing was picked. minDist is still
		// -1 here, because it changes only when target is set.
		if(GameScreen.getInstance().getBullets().size() < 1){
			if (GameScreen.getInstance().getDynamicObjects().size() > 0 && target ==  null){
				targetCoin = null;
				targetPickup = null;
				if(targetEgg != null){
					targetEgg.setTaken(false);
					targetEgg = null;
				}
				Vector v = GameScreen.getInstance().getDynamicObjects();
				for (int i = 0; i < v.size(); i++) {
					int x1 = ((Waypoint)v.elementAt(i)).getX();
					int y1 = ((Waypoint)v.elementAt(i)).getY();
					int dist = Util.distance(posX, posY, x1, y1);
					if (minDist == -1 || minDist > dist) { // closer
						if (!((Waypoint)v.elementAt(i)).isTaken()) {
							minDist = dist;
							target = new PixelPoint(x1, y1);
							wp = (Waypoint)v.elementAt(i);
						}
							
					}
				}
			}
		}
		if (target != null) {
			if (coin != null) {
				targetCoin = coin;
				targetCoin.setCollector(this);
			} else if (pickup != null) {
				targetPickup = pickup;
				targetPickup.addListener(this);
			}else if(wp != null){
				this.targetEgg = wp;
				targetEgg.setTaken(true);
			}
			this.path.start(this.posX, this.posY, target.getX(), target.getY());
			this.hasItemTarget = true;
			targetSlot = computeSlot(this.posX, this.posY, target.getX(), target.getY());
			return true;
		}
		return false;
	}

	/**
	 * Its health is the current fullness value.
	 */
	public final int getHealth() {
		return this.fullness;
	}

	/**
	 * Adds the amount to fullness.
	 */
	public final void addHealth(int amount) {
		// Negative amounts are damage. Once fullness is at or below zero, the next update puts the
		// wizard in HATCH_DONE.
		this.fullness += amount;
	}
	
	/**
	 * Every type gets the same scaled step of 5.
	 */
	private static int getStepSize(int t) {
		switch (t) {
		case 0:
			return GameConstants.scaleByCachedWidth(5);
		case 1:
			return GameConstants.scaleByCachedWidth(5);
		default:
			return GameConstants.scaleByCachedWidth(5);
		}
	}

	public final int getX() {
		return this.posX;
	}

	public final int getY() {
		return this.posY;
	}

	public final int getType() {
		return this.type;
	}

	/**
	 * The Util.getSlope value minus 23 is split into bands of slotAngle (45). Results 0 to 314
	 * give band plus 1, 315 to 335 give 7, and anything outside 0 to 335 gives 0. Example: 90
	 * becomes 67, and 67 / 45 = 1, so the slot is 2.
	 */
	private int computeSlot(int x1, int y1, int x2, int y2) {
		int i = Util.getSlope(x1, y1, x2, y2);
		i -= 23;
		
		if(i>=0 && i <= 335){
		if (i / slotAngle >= DIRECTION_ORDER.length - 1) {
			return i / slotAngle;
		} else {
			return i / slotAngle + 1;
		}
		}
		return 0;
	}

	public final int getWidth() {
		return this.frameWidth;
	}

	public final int getHeight() {
		return this.frameHeight;
	}

	/**
	 * Returns posY, so ordering follows vertical position.
	 */
	public final int getPriority() {
		return posY;
	}

	public final void onAnimationEnd(GAnim animation) {
	}

	/**
	 * Runs for frames of the walk and eat animations that init registered. On an eat animation
	 * with an enemy set, it reads the carry point from that frame's collision rect and marks
	 * carrying. Type 0 then throws one Bomb from there toward the enemy and drops the target and
	 * lock, so setTarget can choose again. With no enemy, carrying is cleared and render stops the
	 * line.
	 */
	public final void onFrameEvent(GAnim animation) {
		if (this.targetEnemy != null) {
			for (int i2 = this.eatFrames.length - 1; i2 >= 0; --i2) {
				if (animation.getAnimationId() == this.eatFrames[i2]) {
					carryOffset = this.sprite.getCollisionRect(eatFrames[i2], carryOffset, 0);
					carrying = true;
					if(type ==0){
						Bomb bomb = new Bomb(posX + carryOffset[0], posY + carryOffset[1], targetEnemy.getX(), targetEnemy.getY(), new GAnim(this.sprite, 14));
						GameScreen.getInstance().assignAttacker(bomb, this);	
						this.targetLocked = false;
						this.targetEnemy = null;
					}
					break;
				}
			}
		} else {
			carrying = false;
		}
		
		// Type 0 also refreshes the carry point when the animation id matches a DIRECTION_ORDER
		// frame, which moves where the aura is drawn.
		if(type ==0){
			for (int i2 = DIRECTION_ORDER.length - 1; i2 >= 0; --i2) {
				if (animation.getAnimationId() == DIRECTION_ORDER[i2]) {				
					carryOffset = this.sprite.getCollisionRect(DIRECTION_ORDER[i2], carryOffset, 0);
					break;
				}
			}
		}
	}

	/**
	 * Each axis refuses a move onto an entrance, tested with the other axis's current value.
	 * Callers set X first, so the Y test sees the new X.
	 */
	private void setPosY(int i) {
		if (!GameScreen.getInstance().isEntranceAt(this.posX, i)) {
			this.posY = i;
		}
	}

	private void setPosX(int i2) {
		if (!GameScreen.getInstance().isEntranceAt(i2, this.posY)) {
			this.posX = i2;
		}
	}

	public final void setMarker(int p) {
		this.marker = p;
	}

	public final int getMarker() {
		return this.marker;		
	}			

	public final int getPower() {
		return power;
	}

	public final boolean isHatchDone() {
		return idleFlag;
	}

	/**
	 * Ignored while a chase is locked. Java precedence groups the test as: non-null; and either
	 * (unit type not 4 or 5, not dead, not finished) or type 1; and unit state not 12; coming; not
	 * at an entrance. So a type 1 wizard can target units that type 0 skips. An accepted unit
	 * locks the target and starts APPROCH_STAGE_DIST3 from any state.
	 */
	public final void setTarget(VikingUnit vu) {
		if (targetLocked) {
			return;
		}
		
		if (vu != null && (vu.getUnitType() != 4 
				&& vu.getUnitType() != 5 && 
				!vu.isDead() && !vu.isFinished() || type == 1)
				 && vu.getState() != 12
				&& vu.isComing()  && !GameScreen.getInstance().isEntranceAt(vu.getX(), vu.getY())) { // unit is coming

			this.targetEnemy = vu;
		this.path.start(this.posX, this.posY, vu.getX(), vu.getY());
		this.targetSlot = computeSlot(this.posX, this.posY, vu.getX(), vu.getY());
		this.targetEnemy = vu;
		this.targetLocked = true;
		this.hatchDone = false;
		state = APPROCH_STAGE_DIST3;
	}
	}

	/** GameScreen's names for getMarker/setMarker. */
	public final int getExtra() {
		return getMarker();
	}

	public final void setExtra(int p) {
		setMarker(p);
	}
}

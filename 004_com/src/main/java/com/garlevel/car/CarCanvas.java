/*
 * Runs a side-scrolling car game on a phys2d World. A thread repaints about every 50 ms, and each
 * paint calls updateGame and then paintGame, which both branch on the state field: logo, loading,
 * menus, gameplay, pause, game over and credits. In gameplay each frame applies wheel torque,
 * steps the world and draws the bodies relative to a camera held on the front wheel. It also
 * appends random polygon road strips ahead, drops strips and coins that fall behind, and collects
 * coins the car touches. A crash is found when a car-body corner lies inside a road polygon, and
 * the next frame saves data and switches to STATE_OVER. Key and pointer input is routed by state
 * to the button engine or the menu forms; in portrait mode drawing is rotated and pointer
 * coordinates are remapped.
 */
package com.garlevel.car;

import com.garlevel.effectengine.EffectGroup;
import com.garlevel.effectengine.EffectUtil;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.util.AshaGraphicsUtil;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.ImageCache;
import com.garlevel.util.SoundServer;
import com.garlevel.util.Util;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import net.phys2d.math.ROVector2f;
import net.phys2d.math.Vector2f;
import net.phys2d.raw.BasicJoint;
import net.phys2d.raw.Body;
import net.phys2d.raw.BodyList;
import net.phys2d.raw.CollisionEvent;
import net.phys2d.raw.CollisionListener;
import net.phys2d.raw.StaticBody;
import net.phys2d.raw.World;
import net.phys2d.raw.shapes.Box;
import net.phys2d.raw.shapes.Circle;
import net.phys2d.raw.shapes.Polygon;
import net.phys2d.raw.strategies.QuadSpaceStrategy;

import app.ui.controls.TextLabel;

import runtime.CommandEvent;
import runtime.ControlUtils;
import runtime.Form;
import runtime.Listener;
import runtime.ResourceCache;

/**
 * Registers itself as the collision listener of each World it builds, in the constructor and in
 * reset. Any new World must be given the listener again or Jump is never re-enabled. Its
 * IngameButtonListener callbacks receive the button engine's presses and releases.
 */
public class CarCanvas extends Canvas implements Runnable, IngameButtonListener, CollisionListener {

	Form creditsContainer;
	Form containerMenu;
	Form containerIngamePauseMenu;
	Form containergameOver;

	GTantra coinsGtantra;
	GAnim gAnimCoins;

	long milliesStored;
	public static final int FPS = 50;
	public static final float GRAVITY = 6000f;

	/**
	 * Gravity is positive y because screen coordinates grow downward, so negative y forces push a
	 * body up. This instance is replaced by reset at the start of every run.
	 */
	World world = new World(new Vector2f(0.0f, GRAVITY), 10, new QuadSpaceStrategy(20, 5));
	
	/**
	 * Mirrors the bodies added to world for drawing and for the crash test. Every world.add or
	 * world.remove of a drawn body needs the matching bodylist call, or the picture and the
	 * physics drift apart.
	 */
	BodyList bodylist = new BodyList();

	Body carBody;
	Body carWheelFront;
	Body carWheelBack;

	/**
	 * Five road-strip outlines, one per row, each paired with the polyY row of the same index and
	 * length. Each row starts at x 0, so a strip's width is its largest x; row 0 is 580 wide
	 * before port scales the rows in place.
	 */
	private int[][] polyX = new int[][] { { 0, 74, 151, 168, 236, 293, 442, 486, 580, 580, 0 }, { 0, 63, 129, 191, 250, 449, 549, 658, 858, 875, 887, 999, 1221, 1221, 0 },
			{ 0, 43, 114, 182, 301, 387, 486, 599, 641, 724, 724, 0 }, { 0, 39, 102, 164, 233, 309, 412, 489, 570, 724, 724, 0 }, { 0, 328, 724, 724, 0 } };

 

	/**
	 * Offsets from the strip's position line: negative values rise above it to form the road
	 * surface, and the last two points at about +20 close the outline along the bottom.
	 */
	private int[][] polyY = new int[][] { { -20, -40, -45, -55, -48, -59, -38, -25, -20, 21, 20 }, { -20, -20, -57, -69, -96, -90, -111, -113, -63, -66, -55, -26, -20, 20, 20 },
			{ -20, -20, -47, -53, -38, -51, -25, -62, -41, -16, 20, 20 }, { -20, -30, -19, -49, -50, -78, -84, -60, -57, -16, 20, 20 }, { -20, -121, -16, 20, 20 } };

 

	/**
	 * Per road shape, two vertex indexes bounding the nodes where coins may be placed.
	 * addRoadStrip takes min and max, so the pair may come in either order, but both must be valid
	 * indexes into that shape's rows.
	 */
	private int[][] collecatblesNodes = new int[][] { { 0, 8 }, { 0, 12 }, { 0, 9 }, { 0, 9 }, { 0, 2 } };

	/**
	 * World x of the right end of the road built so far. Each new strip starts here and then moves
	 * it on by the strip's width.
	 */
	private int platformX = 0;

	/**
	 * Torque applied to both wheels on every gameplay frame while speedPressed is set.
	 * CAR_MAX_SPEED is the velocity cap given to the car's three bodies; port scales it, but not
	 * CAR_SPEED.
	 */
	private static int CAR_SPEED = 400000;
	private static int CAR_MAX_SPEED = 2800;

	IngameButtonEngine buttons = new IngameButtonEngine(this);

	BasicJoint jointFWheelToBody;

	BasicJoint jointBWheelToBody;

	/**
	 * Bounds of the random height above the road surface at which coins are placed.
	 */
	private int NORMAL_HEIGHT = 50;
	private int JUMP_HEIGHT = 100;

	private Vector collecatbles = new Vector();

	/**
	 * Each coin needs a random gap of at least 200 and below 500 from the previous coin's x;
	 * lastCollectableGeneratedAt holds that previous x.
	 */
	private int MIN_DISTANCE_TO_GENERATE_COLLECTABLES = 200;
	private int MAX_DISTANCE_TO_GENERATE_COLLECTABLES = 500;
	private int lastCollectableGeneratedAt = 0;
	/**
	 * Starts true and is set true again by reset, so the car drives forward with no input.
	 * carCrashed clears it.
	 */
	private boolean speedPressed = true;
	private boolean breakPressed = false;

	EffectGroup wheelEffect;
	EffectGroup bodyEffect;

	GoodScoreCollection goodScoreCollection;
	ImageLoadInfo gemImage;

	/**
	 * Front wheel x from the last frame the car was alive. After a crash it stops changing, so the
	 * camera stays where the wreck went down.
	 */
	int currentCamX = 0;

	Image portral_Img;
	public final static int STATE_DRAW_LOGO = 0;
	public final static int STATE_LOADING = 1;
	public final static int STATE_GAMEPLAY = 2;
	public final static int STATE_OVER = 3;
	public final static int STATE_MAINMENU_LOADING = 4;
	public final static int STATE_MAINMENU = 5;
	public final static int STATE_PAUSEGAME = 6;
	public final static int STATE_CREDITS = 7;
	/**
	 * Read by updateGame, paintGame and the input handlers to decide what runs. Changes come from
	 * setState, either directly or through form and button callbacks.
	 */
	private int state = STATE_DRAW_LOGO;

	int carBodyWidth = 85;

	int carBodyHeight = 26;

	int carWheelRadius = 15;

	private static int BUTTON_SIZE_X = 50;
	private static int BUTTON_SIZE_Y = 50;
	private static int PADDING = 3;

	/**
	 * Pixel offsets added to the car body's position when its effect is drawn; port scales them
	 * with the other layout values.
	 */
	int additionalShiftCarBoxyX = -2;

	int additionalShiftCarBoxyY = 25;
	private int MASTER_VERSION_WIDTH = 320;
	private int MASTER_VERSION_HEIGHT = 240;

	/**
	 * Scale argument passed to EffectUtil.getScaleValue for every car and road size in port.
	 */
	int scaleValue = -35;
	private int INSTIAL_PLATFORM_HEIGHT = 40;
	private int EXTRA_HEIGHT_TO_LEAVE_CAR = 100;
	private String CARSHED = "CRASHED !!";
	private String FINAL_TEXT = CARSHED;

	/**
	 * Sets Util.isPortraitMode from the real display, and in portrait swaps width and height into
	 * Constants. paint then draws a landscape frame into an offscreen image and rotates it onto
	 * the screen.
	 */
	public CarCanvas() {
		setFullScreenMode(true);
		SoundServer.getInstance().init();
		Util.isPortraitMode = (getWidth() < getHeight()) ? true : false;
		world.addListener(this);
		goodScoreCollection = new GoodScoreCollection();
		ImageCache.setScreenSize(this);
		new Thread(this).start();
		if (Util.isPortraitMode == true) {
			Constants.SCREEN_WIDTH = getHeight();
			Constants.SCREEN_HEIGHT = getWidth();
		} else {
			Constants.SCREEN_WIDTH = getWidth();
			Constants.SCREEN_HEIGHT = getHeight();
		}
		
	}
	
	public static CarCanvas carcanvas ;
	
	/**
	 * Creates the single shared canvas on first call and returns it on later calls.
	 */
	public static CarCanvas getInstance() {
		if(carcanvas==null){
			 carcanvas=new CarCanvas();
		}
		return carcanvas;
	}
	
	/**
	 * True for displays wider than 240 pixels.
	 */
	private boolean isXDevice(){
		if(getWidth() > 240){
			return true ;
		}
		return false ;
	}
	
	/**
	 * Rescales the car, road, coin-height, button and speed values in place. Because each call
	 * scales the current values again, the results depend on it running once; paintGame calls it
	 * just before the logo image is loaded.
	 */
	private void port(){
		
		carBodyWidth = EffectUtil.getScaleValue(carBodyWidth, scaleValue);
		 
		  carBodyHeight= EffectUtil.getScaleValue(carBodyHeight, scaleValue);

		   carWheelRadius =EffectUtil.getScaleValue(carWheelRadius , scaleValue);

		  additionalShiftCarBoxyX =EffectUtil.getScaleValue(additionalShiftCarBoxyX , scaleValue);

		  additionalShiftCarBoxyY =EffectUtil.getScaleValue(additionalShiftCarBoxyY , scaleValue);
		// Both arrays are walked with the polyX row's length, which relies on each polyY row
		// having the same length as its polyX row.
		for (int i = 0; i < polyX.length; i++) {
			for (int j = 0; j < polyX[i].length; j++) {
				polyX[i][j] = EffectUtil.getScaleValue(polyX[i][j], scaleValue);
				polyY[i][j] = EffectUtil.getScaleValue(polyY[i][j], scaleValue);
			}
		}
		NORMAL_HEIGHT = EffectUtil.getScaleValue(NORMAL_HEIGHT,
				scaleValue);
		JUMP_HEIGHT = EffectUtil.getScaleValue(JUMP_HEIGHT,
				scaleValue);
		int yScale = (100 * (Constants.SCREEN_WIDTH - MASTER_VERSION_WIDTH) / MASTER_VERSION_WIDTH);
		 // Button sizes scale by the percentage gap between the screen height and the 240 master
		 // height. For example, height 320 gives 100*80/240 = 33 with integer division. reset
		 // later replaces both sizes with the play button image's size.
		 yScale =(100 * (Constants.SCREEN_HEIGHT - MASTER_VERSION_HEIGHT) / MASTER_VERSION_HEIGHT);
		BUTTON_SIZE_X = EffectUtil.getScaleValue(BUTTON_SIZE_X, yScale);
		BUTTON_SIZE_Y = EffectUtil.getScaleValue(BUTTON_SIZE_Y, yScale);
		
		CAR_MAX_SPEED = EffectUtil.getScaleValue(CAR_MAX_SPEED,
				scaleValue);
		INSTIAL_PLATFORM_HEIGHT = EffectUtil.getScaleValue(
				INSTIAL_PLATFORM_HEIGHT, scaleValue);
		EXTRA_HEIGHT_TO_LEAVE_CAR = EffectUtil.getScaleValue(
				EXTRA_HEIGHT_TO_LEAVE_CAR, scaleValue);
		System.out.println("yScale : " + yScale);
	}

	/**
	 * Loads the coin animation and the wheel and body effects that paintWorld draws. If an effect
	 * fails to load, the error is printed and loading carries on.
	 */
	private void loadGame() {

		coinsGtantra = new GTantra();
		coinsGtantra.Load(GTantra.getFileByteData("/coin.GT"), true);
		gAnimCoins = new GAnim(coinsGtantra, 0);

		try {
			if(isXDevice()){
				scaleValue = -35;
				byte[] data = GTantra.getFileByteData("/wheel.effect");
				wheelEffect = EffectUtil.loadEffect(data);
				data = GTantra.getFileByteData("/carbody.effect");
				bodyEffect = EffectUtil.loadEffect(data);
				
			}else{
				scaleValue = -35;
				byte[] data = GTantra.getFileByteData("/wheel.effect");
				wheelEffect = EffectUtil.loadEffect(data);
				data = GTantra.getFileByteData("/carbody.effect");
				bodyEffect = EffectUtil.loadEffect(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	/**
	 * Builds a new run from scratch: fresh world, empty body, coin and button lists, the HUD
	 * buttons, the car, a flat start platform and one random strip. It needs the images from
	 * loadImages and the coin animation from loadGame, so it runs after both.
	 */
	public void reset() {
		gAnimCoins.reset();
		
		CarMidlet.getInstance().loadRMSData() ;
		gameover = false;

		BUTTON_SIZE_X = Constants.BUTTON_PLAY.getWidth();
		BUTTON_SIZE_Y = Constants.BUTTON_PLAY.getHeight();

		// Places the body so the front wheel starts exactly at the camera lock point, because
		// addCar puts that wheel at x + bodyWidth/2 - radius. With width 320, body 85 and radius
		// 15 this gives 96 - 42 + 15 = 69, so the front wheel is at 69 + 42 - 15 = 96, the lock
		// position.
		final int xPosition = ((Constants.SCREEN_WIDTH * CAMERA_LOCK_LOACATION_IN_PERCENTAGE) / 100) - (carBodyWidth >> 1) + carWheelRadius;

		// Puts the wheel bottoms on the strip position line, SCREEN_HEIGHT minus half the platform
		// height, which is the same y that addRoadStrip uses for every strip.
		int yPositionOfBody = Constants.SCREEN_HEIGHT - (INSTIAL_PLATFORM_HEIGHT >> 1) - carWheelRadius - (carBodyHeight >> 1);

		Camera.getInst().setRefrenceY((carBodyHeight + carWheelRadius) * 2);
		Camera.getInst().setCurrentRefrenceY((carBodyHeight + carWheelRadius) * 2);
		Camera.getInst().reset();
		buttons.removeAll();
		goodScoreCollection.reset();
		collecatbles.removeAllElements();
		// A new World holds no bodies or joints from the previous run. That includes the joints
		// carCrashed removed and the wreck, so nothing carries over.
		world = new World(new Vector2f(0.0f, GRAVITY), 10, new QuadSpaceStrategy(20, 5));
		world.addListener(this);
		bodylist.clear();
		platformX = 0;
		lastCollectableGeneratedAt = 0;
		
		// Each on-screen control is added twice over the same rectangle: a background entry drawn
		// with the play image and a named entry with its icon. buttonkeyPressed reads buttons by
		// position 0, 2 and 4 of getaddedButtonVector, so this call order is tied to those
		// positions.
		buttons.addButton("buttonjump", PADDING, Constants.SCREEN_HEIGHT - BUTTON_SIZE_Y,
				BUTTON_SIZE_X, BUTTON_SIZE_Y, 0x00FF, Constants.BUTTON_PLAY
						.getImage());
		buttons.addButton("Jump", PADDING, Constants.SCREEN_HEIGHT
				- BUTTON_SIZE_Y, BUTTON_SIZE_X, BUTTON_SIZE_Y, 0x00FF,
				Constants.BUTTON_JUMP.getImage());
		
		// The right-turn button sits against the right edge, and the left-turn button one button
		// width plus padding further left, both along the bottom.
		buttons.addButton("buttonrightturn",
				Constants.SCREEN_WIDTH - BUTTON_SIZE_X - PADDING,
				Constants.SCREEN_HEIGHT - BUTTON_SIZE_Y, BUTTON_SIZE_X,
				BUTTON_SIZE_Y, 0x00FFFF00, Constants.BUTTON_PLAY
						.getImage());
		buttons.addButton("rightturn",
				Constants.SCREEN_WIDTH - BUTTON_SIZE_X - PADDING,
				Constants.SCREEN_HEIGHT - BUTTON_SIZE_Y, BUTTON_SIZE_X,
				BUTTON_SIZE_Y, 0x00FFFF00, Constants.BUTTON_RIGHT
						.getImage());

		buttons.addButton("buttonleftturn",
				Constants.SCREEN_WIDTH - (BUTTON_SIZE_X << 1) - (PADDING << 1),
				Constants.SCREEN_HEIGHT - BUTTON_SIZE_Y, BUTTON_SIZE_X,
				BUTTON_SIZE_Y, 0x0000FF00, Constants.BUTTON_PLAY
						.getImage());
		buttons.addButton("leftturn",
				Constants.SCREEN_WIDTH - (BUTTON_SIZE_X << 1) - (PADDING << 1),
				Constants.SCREEN_HEIGHT - BUTTON_SIZE_Y, BUTTON_SIZE_X,
				BUTTON_SIZE_Y, 0x0000FF00, Constants.BUTTON_LEFT
						.getImage());

		// The pause pair sits in the top-right corner, two pixels down, sized from the play image
		// itself rather than from BUTTON_SIZE.
		buttons.addButton("buttonpause",
				(Constants.SCREEN_WIDTH - Constants.BUTTON_PLAY.getWidth()), 2,
				Constants.BUTTON_PLAY.getWidth(),
				Constants.BUTTON_PLAY.getHeight(), 0x0000FF00,												//play 
				Constants.BUTTON_PLAY.getImage());
		buttons.addButton("pause",
				(Constants.SCREEN_WIDTH - Constants.BUTTON_PLAY.getWidth()), 2,
				Constants.BUTTON_PLAY.getWidth(),
				Constants.BUTTON_PLAY.getHeight(), 0x0000FF00, 												// pause
				Constants.BUTTON_PAUSE.getImage());

		// Pressed-state images for the three driving controls, registered under the same names and
		// rectangles as their icon entries.
		buttons.addButtonSelection("Jump", PADDING, Constants.SCREEN_HEIGHT
				- BUTTON_SIZE_Y, BUTTON_SIZE_X, BUTTON_SIZE_Y, 0x00FF,
				Constants.BUTTON_PLAY_PRESS.getImage());
		
		buttons.addButtonSelection(
				"rightturn",
				Constants.SCREEN_WIDTH - BUTTON_SIZE_X - PADDING,
				Constants.SCREEN_HEIGHT - BUTTON_SIZE_Y, BUTTON_SIZE_X,
				BUTTON_SIZE_Y, 0x00FFFF00, Constants.BUTTON_PLAY_PRESS
						.getImage());
		
		 buttons.addButtonSelection(
				"leftturn",
				Constants.SCREEN_WIDTH - (BUTTON_SIZE_X << 1) - (PADDING << 1),
				Constants.SCREEN_HEIGHT - BUTTON_SIZE_Y, BUTTON_SIZE_X,
				BUTTON_SIZE_Y, 0x0000FF00, Constants.BUTTON_PLAY_PRESS
						.getImage());

		// The start platform is a static box half the screen wide. Centring it at platformWidth/2
		// makes it span x 0 to platformWidth, and setMaxX records that right edge for the removal
		// test in paintWorld.
		final int platformHeight = INSTIAL_PLATFORM_HEIGHT;
		final int platformWidth = (Constants.SCREEN_WIDTH >> 1);

		final int carStartX = xPosition;
		// The car starts EXTRA_HEIGHT_TO_LEAVE_CAR above its resting height, so it drops onto the
		// platform when the first step runs.
		final int carStartY = yPositionOfBody - EXTRA_HEIGHT_TO_LEAVE_CAR;

		addCar(carStartX, carStartY);
		Body body = new StaticBody("roadstrip", new Box(platformWidth, platformHeight));
		body.setPosition((platformWidth >> 1), Constants.SCREEN_HEIGHT - (platformHeight >> 1));
		body.setGravityEffected(false);
		body.setMoveable(false);
		body.setRotatable(false);
		body.setMaxX(platformWidth);
		bodylist.add(body);
		world.add(body);
		// The first random strip begins where the start platform ends.
		platformX += platformWidth;
		addRoadStrip(platformX);


		speedPressed = true;
		carAlive = true;
		score = 0;
		
	}

	/**
	 * Truncates each float coordinate to int so the points can go to pnpoly or the polygon fill.
	 */
	public int[] getPolyArraysX(ROVector2f[] points) {
		int[] pos = new int[points.length];

		for (int i = 0; i < points.length; i++) {
			pos[i] = (int) points[i].getX();
		}

		return pos;
	}

	public int[] getPolyArraysY(ROVector2f[] points) {
		int[] pos = new int[points.length];

		for (int i = 0; i < points.length; i++) {
			pos[i] = (int) points[i].getY();
		}

		return pos;
	}

	/**
	 * Compares squared distances, so no square root is needed, and a point on the rim counts as
	 * inside. For example, centre (0,0), radius 5 and point (3,4) give 9 + 16 = 25 <= 25, so it is
	 * true.
	 */
	public boolean isInCircle(int center_x, int center_y, int radius, int x, int y) {
		int dist = ((center_x - x) * (center_x - x)) + ((center_y - y) * (center_y - y));

		if (dist <= radius * radius) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Even-odd ray test. For each edge from vertex j to i (j trails i, so the closing edge
	 * last-to-first is included), it toggles c when the edge straddles testy and the crossing lies
	 * right of testx. Only the first nvert entries are read. The straddle test guarantees verty[j]
	 * differs from verty[i], so the division cannot be by zero. For example, square
	 * (0,0),(10,0),(10,10),(0,10) with point (5,5) crosses only the x=10 edge, so it is inside.
	 */
	boolean pnpoly(int nvert, int vertx[], int verty[], float testx, float testy) {
		int i, j;
		boolean c = false;
		for (i = 0, j = nvert - 1; i < nvert; j = i++) {
			if (((verty[i] > testy) != (verty[j] > testy)) && (testx < (vertx[j] - vertx[i]) * (testy - verty[i]) / (verty[j] - verty[i]) + vertx[i]))
				c = !c;
		}
		return c;
	}

	// helper function to get vertexes
	public ROVector2f[] getPolyVertexes(int[] x, int[] y) {
		// Pairs x[i] with y[i] by index, so y must be at least as long as x.
		ROVector2f[] pos = new ROVector2f[x.length];

		for (int i = 0; i < x.length; i++) {
			pos[i] = new Vector2f(x[i], y[i]);
		}

		return pos;
	}

	/**
	 * Seeded with the clock, so road shapes and coin spacing differ between launches.
	 */
	static Random random = new Random(System.currentTimeMillis());

	/**
	 * For max greater than min it returns a value from min to max-1. When max equals min it
	 * returns 0 rather than min. For example, getRandomNumber(0, 5) picks a road shape index from
	 * 0 to 4. The second Math.abs handles Integer.MIN_VALUE, which the first abs leaves negative.
	 */
	public static int getRandomNumber(int min, int max) {
		if (max == min) {
			return 0;
		}
		int randomNum = Math.abs(random.nextInt());
		return (min + Math.abs((randomNum % (max - min))));
	}

	public void generateCollectable(int x, int y) {
		Collectable c = new Collectable(x, y);
		collecatbles.addElement(c);
	}

	/**
	 * Static and reset to 0 by reset; one point per coin.
	 */
	private static int score = 0;

	public static int HighScore = 0;
	

	/**
	 * Adds one to the score, removes the coin and shows a "+1" popup where it was.
	 */
	public void collectableCollected(Collectable c) {
		score++;
		collecatbles.removeElement(c);
		goodScoreCollection.addScoreCollection(c.getX(), c.getY(), "Score: +1");
	}

	/**
	 * Integer mean of the entries; an empty array throws ArithmeticException from the division.
	 */
	public int getCenter(int[] array) {
		int sum = 0;
		for (int i = 0; i < array.length; i++) {
			sum = sum + array[i];
		}

		sum = sum / array.length;

		return sum;
	}

	/**
	 * For road rows starting at 0 this is the largest x; row 0 gives 580 - 0 = 580.
	 */
	public int getPolyWidth(int[] x) {
		return getMax(x) - getMin(x);
	}

	/**
	 * Returns Integer.MIN_VALUE for an empty array; getMin likewise returns Integer.MAX_VALUE.
	 */
	public int getMax(int[] array) {
		int sum = Integer.MIN_VALUE;
		for (int i = 0; i < array.length; i++) {
			if (sum < array[i]) {
				sum = array[i];
			}
		}

		return sum;
	}

	public int getMin(int[] array) {
		int sum = Integer.MAX_VALUE;
		for (int i = 0; i < array.length; i++) {
			if (sum > array[i]) {
				sum = array[i];
			}
		}

		return sum;
	}

	
	/**
	 * One gameplay frame in order: background, drive torque, a physics step, world drawing,
	 * buttons and score box, then the crash or game-over check. Stepping happens here, so the
	 * world only advances in states that call this method.
	 */
	private void paintInGame(Graphics g){
		
		
		g.drawImage(Constants.IMG_BGGAMEPLAY.getImage(), 0, 0, 0);
		if (carWheelBack != null) {
			// Torque is reapplied each frame while speedPressed is set; breakPressed is only
			// checked when speedPressed is false.
			if (speedPressed) {
				carWheelBack.setTorque(CAR_SPEED);
				carWheelFront.setTorque(CAR_SPEED);
			} else if (breakPressed) {
				carWheelBack.setTorque(-CAR_SPEED);
				carWheelFront.setTorque(-CAR_SPEED);
			}
		}

		// Each frame steps a fixed 0.01 of world time whatever the real frame time. A failing step
		// is caught, FINAL_TEXT records it, and drawing goes on.
		try {
			world.step(0.01f);
		} catch (Exception e) {
			FINAL_TEXT = CARSHED + " game crash";
		}

		paintWorld(g);
		
		buttons.paint(g);
		
		// Score box in the top-left corner: a rounded rectangle with the coin icon at its right
		// end and the score text vertically centred beside it.
		g.setColor(0x48306c);
		g.fillRoundRect(2, 2, 65 + 2, 2 + Constants.IMG_COIN.getHeight() + 2, 5, 5);
		g.drawImage(Constants.IMG_COIN.getImage(), 65 - Constants.IMG_COIN.getWidth(), 2, 0);
		Constants.FONT_TITLE.drawString(g, "" + score, 6, 2 + ((Constants.IMG_COIN.getHeight() + 2) >> 1) - (Constants.FONT_TITLE.getFontHeight() >> 1), 0);
		// Runs every frame so the game-over labels already hold the current score when that form
		// appears.
		setHighScore(score);
		// The game-over switch runs once: carAlive false means crashed, and gameover stops saving
		// and the state change from repeating on later frames. The crash test only runs while the
		// car is still alive.
		if (carAlive == false&&gameover==false ) {
			 gameover=true; 
			 CarMidlet.getInstance().saveRMS() ;
			 setState(STATE_OVER) ;
		}else{
			checkForGameOver();
		}
		
	}
	/**
	 * Looks up the score and best-score labels by ids 8 and 11, so containergameOver must already
	 * be built by loadImages. The labels are written before HighScore is raised, so the best-score
	 * label can show the new best one frame later.
	 */
	void setHighScore(int scor){
		TextLabel  Textscore=(TextLabel) ControlUtils.findById(containergameOver, 8);
		Textscore.setText(""+score);
		TextLabel TextHighscore=(TextLabel) ControlUtils.findById(containergameOver, 11);
		TextHighscore.setText(""+HighScore);	
		if (HighScore<scor) HighScore=scor;
	}
	/**
	 * Draws the current state. STATE_LOADING and STATE_MAINMENU_LOADING also do their setup here
	 * and move on to the next state in the same frame.
	 */
	public void paintGame(Graphics g) {
		switch (state) {
		case STATE_DRAW_LOGO:
			g.setColor(0x00FFFFFF);
			g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
			// The logo image is loaded on the first logo frame, and port runs just before it,
			// while the image is still missing.
			if(Constants.LOGO.isNull()){
				port();
				Constants.LOGO.loadImage();
				}
			g.drawImage(Constants.LOGO.getImage(), (Constants.SCREEN_WIDTH - Constants.LOGO.getImage().getWidth()) / 2, (Constants.SCREEN_HEIGHT - Constants.LOGO.getImage().getHeight()) / 2, 0);
			
			
			break;
		case STATE_LOADING:

			g.setColor(0x48306c);
			g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
			g.setColor(0x00FFFFFF);
			Constants.FONT_TITLE.drawString(g, "Loading.....", 2, Constants.SCREEN_HEIGHT - (Constants.FONT_TITLE.getStringHeight("Loading") << 1), 0);
			// By this point updateGame has already run loadImages in the same paint. This frame
			// sleeps one second, loads effects, recomputes the logical screen size, builds the run
			// and switches to gameplay, so reset finds every image it needs.
			if (getState() == STATE_LOADING) {
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
				}
				loadGame();
				if (Util.isPortraitMode == true) {
					Constants.SCREEN_WIDTH = getHeight();
					Constants.SCREEN_HEIGHT = getWidth();
				} else {
					Constants.SCREEN_WIDTH = getWidth();
					Constants.SCREEN_HEIGHT = getHeight();
				}
				reset();
				setState(STATE_GAMEPLAY);
			}
			break;
		case STATE_GAMEPLAY:
			paintInGame(g);
			break;
		case STATE_OVER:
			// The world keeps stepping under the game-over form, so the wreck goes on falling
			// behind it.
			paintInGame(g);
			containergameOver.paintUI(g) ;
			break;
		case STATE_MAINMENU_LOADING:
			// Menu resources were loaded by updateGame earlier in this same paint. This frame
			// plays sound 0, shows the menu form and moves to STATE_MAINMENU.
			SoundServer.getInstance().playSound(0);
			g.setColor(0x48306c);
			g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
			g.setColor(0x00FFFFFF);
			Constants.FONT_TITLE.drawString(g, "Loading.....", 2, Constants.SCREEN_HEIGHT - (Constants.FONT_TITLE.getStringHeight("Loading") << 1), 0);
			
			
			ControlUtils.showForm(containerMenu);
			setState(STATE_MAINMENU);
			break;
		case STATE_MAINMENU:
			g.setColor(0x000000FF);
			g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
			containerMenu.paintUI(g);
			break;
		// Only the pause form is drawn and paintInGame is not called, so the world does not
		// advance while paused.
		case STATE_PAUSEGAME:
			containerIngamePauseMenu.paintUI(g);
			break;
		case STATE_CREDITS:
			g.setColor(0x96FFFFFF);
			g.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT);
			creditsContainer.paintUI(g);
			break;

		}
		// The logo stays until updateGame has counted LOGO_TIME frames, then the menu loads.
		if (getState() == STATE_DRAW_LOGO && waitingCnt == Constants.LOGO_TIME) {
			setState(STATE_MAINMENU_LOADING);
		}

	}

	
	/**
	 * Counts logo frames once the logo image exists, cycling from 0 to 15 and back to 0.
	 */
	public long waitingCnt = 0;
	/**
	 * The front wheel is held at this percentage of the screen width; with width 320 that is x 96.
	 */
	private static final int CAMERA_LOCK_LOACATION_IN_PERCENTAGE = 30;
	int lockPosition;
	/**
	 * Runs before paintGame on every paint and does the per-state loading work that paintGame
	 * depends on.
	 */
	private void updateGame(Graphics g) {
		switch (state) {
		case STATE_DRAW_LOGO:
			if(!Constants.LOGO.isNull()){
				if(waitingCnt <15){
					
					waitingCnt++;
				}else{
					waitingCnt=0;
				
				}
			}
			
			break;
		case STATE_LOADING:
			loadImages();
			break;
		case STATE_MAINMENU_LOADING:
			loadMenuResources();
			
			break;
		case STATE_GAMEPLAY:
			

			break;
		case STATE_OVER:
			
			break;

		}

	}
	/**
	 * Loads the menu images, stores them in ResourceCache slots 0 to 8 and then builds the main
	 * menu from its file. The menu is laid out for the 320x240 master size against the current
	 * screen size. loadImages later refills the same slot numbers with other images, so each form
	 * is built right after its slots are filled.
	 */
	private void loadMenuResources()  {

		try{
		Constants.IMG_SPLASH.loadImage();
		Constants.BIG_BUTTON_PLAY.loadImage();
		Constants.BIG_BUTTON_PLAY_PRESS.loadImage() ;
		Constants.BUTTON_PLAY.loadImage();
		Constants.BUTTON_PLAY_PRESS.loadImage();
		Constants.ICON_PLAY.loadImage() ;
		
		Constants.ICON_SOUND.loadImage() ;
		Constants.ICON_MUTE.loadImage() ;
		Constants.ICON_EXIT.loadImage() ;
		
		ResourceCache.getInstance().putImage(0, Constants.BIG_BUTTON_PLAY.getImage()) ;
		ResourceCache.getInstance().putImage(1, Constants.BIG_BUTTON_PLAY_PRESS.getImage()) ;
		ResourceCache.getInstance().putImage(2, Constants.BUTTON_PLAY.getImage()) ;
		ResourceCache.getInstance().putImage(3, Constants.BUTTON_PLAY_PRESS.getImage()) ;
		ResourceCache.getInstance().putImage(4, Constants.IMG_SPLASH.getImage()) ;
		
		ResourceCache.getInstance().putImage(5, Constants.ICON_PLAY.getImage()) ;
		ResourceCache.getInstance().putImage(6, Constants.ICON_SOUND.getImage()) ;
		ResourceCache.getInstance().putImage(7, Constants.ICON_MUTE.getImage()) ;
		ResourceCache.getInstance().putImage(8, Constants.ICON_EXIT.getImage()) ;
		
		containerMenu =  ControlUtils.loadMenu(GTantra.getFileByteData("/mainMenu.menuex"), MASTER_VERSION_WIDTH, MASTER_VERSION_HEIGHT,
		Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, Constants.isMobileTouch);
		ControlUtils.layout(containerMenu);
		containerMenu.setListener(new Listener() {
			
		@Override
			public void onAction(CommandEvent event) {
			
			System.out.println("event.getEventId()===" +event.getEventId());
		
			// Event id 0 carries menu actions: source 2 starts loading a game, 4 toggles sound and
			// 5 exits the MIDlet.
			if(event.getEventId()==0){
					if(event.getSource().getId() == 2){
						setState(STATE_LOADING);
						ControlUtils.showForm(containerMenu) ;
					}
					if(event.getSource().getId() == 4){
						SoundServer.getInstance().soundSwitchToggle();
						if(!SoundServer.getInstance().isSoundOff())
							SoundServer.getInstance().playSound(0);
							// Without braces only playSound depends on the sound check; this
							// showForm runs on every toggle.
							ControlUtils.showForm(containerMenu) ;
						}
					
					if(event.getSource().getId() == 5){
						CarMidlet.getInstance().notifyDestroyed() ;
						ControlUtils.showForm(containerMenu) ;
					}
				}
			}
		});
		}catch (Exception ex) {
	    	  ex.printStackTrace() ;
	    }		
	}

	/**
	 * Loads the gameplay images and builds the pause and game-over forms. It refills ResourceCache
	 * slots 0 to 5 before the pause form, then slots 0 to 4 and 6 plus font frame 0 before the
	 * game-over form. Any failure is printed and the rest of this method is skipped.
	 */
	private void loadImages()   {
	  
	    try{
	    Constants.IMG_COIN.loadImage();
		Constants.BUTTON_PAUSE.loadImage();
		Constants.BUTTON_JUMP.loadImage();
		Constants.BUTTON_LEFT.loadImage();
		Constants.BUTTON_RIGHT.loadImage() ;
		Constants.IMG_BGGAMEPLAY.loadImage() ;
		Constants.ICON_HOME.loadImage() ;
		Constants.ICON_REPLAY.loadImage() ;
		Constants.ICON_PLAYSMALL.loadImage() ;
		Constants.IMG_PAUSE.loadImage() ;
		
		ResourceCache.getInstance().putImage(0, Constants.BUTTON_PLAY.getImage()) ;
		ResourceCache.getInstance().putImage(1, Constants.BUTTON_PLAY_PRESS.getImage()) ;
		ResourceCache.getInstance().putImage(2, Constants.ICON_HOME.getImage()) ;
		ResourceCache.getInstance().putImage(3, Constants.ICON_REPLAY.getImage()) ;
		ResourceCache.getInstance().putImage(4, Constants.ICON_PLAYSMALL.getImage()) ;
		ResourceCache.getInstance().putImage(5, Constants.IMG_PAUSE.getImage()) ;
		

		containerIngamePauseMenu =  ControlUtils.loadMenu(GTantra.getFileByteData("/ingamePause.menuex"), MASTER_VERSION_WIDTH, MASTER_VERSION_HEIGHT,
		Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, Constants.isMobileTouch);
		ControlUtils.layout(containerIngamePauseMenu);
		containerIngamePauseMenu.setListener(new Listener() {
			@Override
			public void onAction(CommandEvent event) {
				// Pause form actions arrive as event id 4: source 4 goes to the main menu, 5
				// restarts through STATE_LOADING (which reloads and resets), and 6 resumes
				// gameplay.
				if(event.getEventId()==4){
				if(event.getSource().getId() == 4){
					setState(STATE_MAINMENU);
					ControlUtils.showForm(containerIngamePauseMenu) ;
				}
				if(event.getSource().getId() == 5){
					setState(STATE_LOADING);
					ControlUtils.showForm(containerIngamePauseMenu) ;
				}
				if(event.getSource().getId() == 6){
					setState(STATE_GAMEPLAY);
					ControlUtils.showForm(containerIngamePauseMenu) ;
				}
			  }
			}
		});
		
		Constants.IMG_GAMEOVER.loadImage();
		ResourceCache.getInstance().putFrame(0, Constants.FONT_TITLE);
		   ResourceCache.getInstance().putImage(0, Constants.BUTTON_PLAY.getImage()) ;
		   ResourceCache.getInstance().putImage(1, Constants.BUTTON_PLAY_PRESS.getImage()) ;
		   ResourceCache.getInstance().putImage(2, Constants.ICON_HOME.getImage()) ;
		   ResourceCache.getInstance().putImage(3, Constants.ICON_REPLAY.getImage()) ;
		   ResourceCache.getInstance().putImage(4, Constants.ICON_PLAYSMALL.getImage()) ;
		   ResourceCache.getInstance().putImage(6, Constants.IMG_GAMEOVER.getImage()) ;
		
		containergameOver =  ControlUtils.loadMenu(GTantra.getFileByteData("/gameOverMenu.menuex"), MASTER_VERSION_WIDTH, MASTER_VERSION_HEIGHT,
		Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, Constants.isMobileTouch);
		ControlUtils.layout(containergameOver);
		containergameOver.setListener(new Listener() {
			@Override
			public void onAction(CommandEvent event) {
				// Game-over actions also use event id 4: source 4 returns to the main menu and 5
				// replays through STATE_LOADING.
				if(event.getEventId()==4){
				if(event.getSource().getId() == 4){
					setState(STATE_MAINMENU);
					ControlUtils.showForm(containergameOver) ;
				}
				if(event.getSource().getId() == 5){
					setState(STATE_LOADING);
					ControlUtils.showForm(containergameOver) ;
				}
			  }
			}
		});
		}
        catch (Exception ex)   {
        	ex.printStackTrace() ;
        }
		
	}

	/**
	 * In portrait mode the frame is drawn into an offscreen image with swapped dimensions, created
	 * once, and blitted with a 90 degree rotation. Exceptions are printed so that one failed frame
	 * does not end the run loop.
	 */
	protected void paint(Graphics g) {
		try {
		updateGame(g);
		if (Util.isPortraitMode == true) {
			if (portral_Img == null) {
				portral_Img = Image.createImage(getHeight(), getWidth());
			}

			paintGame(portral_Img.getGraphics());
			g.drawRegion(portral_Img, 0, 0, portral_Img.getWidth(), portral_Img
					.getHeight(), Sprite.TRANS_ROT90, 0, 0, 0);

		} else {

			paintGame(g);

		}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Centres the text on x and y using the current font's width and height; anchor 0 is taken as
	 * top-left.
	 */
	public void drawTextCenterAlligned(Graphics g, String text, int x, int y) {
		g.drawString(text, x - (g.getFont().stringWidth(text) >> 1), y - (g.getFont().getHeight() >> 1), 0);
	}

	/**
	 * Draws the world through a translation that keeps the front wheel at lockPosition. For
	 * example, lock 96 and wheel x 1000 give translateX -904, so the wheel appears at screen x 96.
	 * It also adds road ahead, removes strips that are off screen to the left, draws and collects
	 * coins, and undoes the translation at the end.
	 */
	private void paintWorld(Graphics g) {

		int translateX = 0;
		int translateY = 0;
		lockPosition = (Constants.SCREEN_WIDTH * CAMERA_LOCK_LOACATION_IN_PERCENTAGE) / 100;
		if (carWheelFront != null && carWheelFront.getPosition() != null && carAlive) {

			currentCamX = (int) carWheelFront.getPosition().getX();
			Camera.getInst().setCurrentRefrenceY((int) (carWheelBack.getPosition().getY()));
			Camera.getInst().update();
			translateY = Camera.getInst().getY();

			// One strip is added per frame while the road end is within a screen width of the
			// view. For example, wheel 500, lock 96 and width 320 give 916, which passes a road
			// end of 900, so a strip is added.
			if (currentCamX + lockPosition + Constants.SCREEN_WIDTH > platformX) {

				addRoadStrip(platformX);

				System.out.println("add new strip");

			}
			translateX = (int) (lockPosition - carWheelFront.getPosition().getX());
			g.translate(translateX, translateY);
		} else if (carAlive == false) {

			// After a crash the frozen currentCamX and the camera's last y keep the view still
			// while the wreck falls.
			translateX = (int) (lockPosition - currentCamX);
			translateY = Camera.getInst().getY();
			g.translate(translateX, translateY);

		}

		// Walks backward so removing a strip does not skip the next body. Since the car parts were
		// added before any strip, they are drawn over the road.
		for (int i = bodylist.size() - 1; i >= 0; i--) {
			Body body = bodylist.get(i);
			g.setColor(0xFF0000);

			// currentCamX - lockPosition is the world x of the screen's left edge, so a strip goes
			// once its right end passes that edge.
			if (body.getName() != null && body.getName().equals("roadstrip") && currentCamX - lockPosition > body.getMaxX()) {

				bodylist.remove(body);
				world.remove(body);
				System.out.println("body removed");
			} else {

				if (body.getShape() instanceof Box) {

					Box box = (Box) body.getShape();

					// The body is drawn as an effect rotated by the body's angle converted from
					// radians to degrees.
					if (body.getName().equals("carbody")) {
						bodyEffect.getEffect(0).paint(g, (int) body.getPosition().getX() + additionalShiftCarBoxyX, (int) body.getPosition().getY() + additionalShiftCarBoxyY, true,
								(int) Math.toDegrees(body.getRotation()), 0, 0, 0);

					} else {
						Vector2f[] pts = box.getPoints(body.getPosition(), body.getRotation());

						// The only box named roadstrip is the start platform from reset, which is
						// filled like the polygon strips.
						if (body.getName().equals("roadstrip")) {

							drawClipedPoly(pts, g);

						} else {
							Vector2f v1 = pts[0];
							Vector2f v2 = pts[1];
							Vector2f v3 = pts[2];
							Vector2f v4 = pts[3];

							g.drawLine((int) v1.x, (int) v1.y, (int) v2.x, (int) v2.y);
							g.drawLine((int) v2.x, (int) v2.y, (int) v3.x, (int) v3.y);
							g.drawLine((int) v3.x, (int) v3.y, (int) v4.x, (int) v4.y);
							g.drawLine((int) v4.x, (int) v4.y, (int) v1.x, (int) v1.y);
						}
					}
				} else if (body.getShape() instanceof Circle) {
					Circle cir = (Circle) body.getShape();
					int r = (int) cir.getRadius();
					ROVector2f v1 = body.getPosition();
					if (body.getName().equals("frontwheel")) {
						wheelEffect.getEffect(0).paint(g, (int) v1.getX(), (int) v1.getY(), true, (int) Math.toDegrees(body.getRotation()), 0, 0, 0);
					} else if (body.getName().equals("backwheel")) {
						// The back wheel's effect is drawn 2 pixels left of its physics position.
						wheelEffect.getEffect(0).paint(g, (int) v1.getX() - 2, (int) v1.getY(), true, (int) Math.toDegrees(body.getRotation()), 0, 0, 0);
					}
				} else if (body.getShape() instanceof Polygon) {
					Polygon b = (Polygon) body.getShape();
					Vector2f[] pts = b.getVertices(body.getPosition(), body.getRotation());

					if (body.getName().equals("roadstrip")) {
						drawClipedPoly(pts, g);
					}
					for (int j = 0; j < pts.length - 1; j++) {
						Vector2f v1 = pts[j];
						Vector2f v2 = pts[j + 1];
						g.drawLine((int) v1.x, (int) v1.y, (int) v2.x, (int) v2.y);
					}
					// Closes the outline from the last vertex back to the first.
					Vector2f v1 = pts[pts.length - 1];
					Vector2f v2 = pts[0];
					g.drawLine((int) v1.x, (int) v1.y, (int) v2.x, (int) v2.y);

				}
			}

		}

		// Coin pickup checks each coin against the car body polygon and both wheel circles, while
		// the car is alive: the wreck's parts pick up nothing after the score is saved.
		if (collecatbles.size() > 0 && carBody != null) {

			Box box = (Box) carBody.getShape();
			Vector2f[] pts = box.getPoints(carBody.getPosition(), carBody.getRotation());
			int[] x = getPolyArraysX(pts);
			int[] y = getPolyArraysY(pts);

			for (int i = 0; i < collecatbles.size(); i++) {
				Collectable elementAt = (Collectable) collecatbles.elementAt(i);
				gAnimCoins.render(g, elementAt.getX(), elementAt.getY(), 0, true);

				if (carAlive && (pnpoly(x.length, x, y, elementAt.getX(), elementAt.getY()) ||
						isInCircle((int) carWheelFront.getPosition().getX(), (int) carWheelFront.getPosition().getY(), (int) ((Circle) carWheelFront.getShape()).getRadius(), elementAt.getX(), elementAt.getY()) || isInCircle((int) carWheelBack.getPosition().getX(), (int) carWheelBack.getPosition().getY(), (int) ((Circle) carWheelBack.getShape()).getRadius(), elementAt.getX(), elementAt.getY()))) {
					collectableCollected(elementAt);
					i--;
				}
				// Coins left of the screen's left edge are dropped, using the same edge as strip
				// removal.
				if (elementAt.x < (currentCamX - lockPosition)) {
					collecatbles.removeElement(elementAt);
					i--;
				}
			}
		}

		goodScoreCollection.paint(g);
		// Undoes the translation so the buttons and score box that follow are drawn in screen
		// coordinates.
		g.translate(-translateX, -translateY);
	}

	int[] xOfClipedPolys = new int[50];
	int[] yOfClipedPolys = new int[50];
	int[] IndexesOfClipedPolys = new int[50];

	private int getShortedIndex(int[] data, int length) {
		int index = -1;
		int value = Integer.MAX_VALUE;

		for (int i = 0; i < length; i++) {
			if (data[i] < value) {
				index = i;
				value = data[i];
			}
		}

		return index;
	}

	private int getLargestIndex(int[] data, int length) {
		int index = -1;
		int value = Integer.MIN_VALUE;

		for (int i = 0; i < length; i++) {
			if (data[i] > value) {
				index = i;
				value = data[i];
			}
		}

		return index;
	}

	/**
	 * Fills the strip outline with integer-truncated vertex coordinates.
	 */
	private void drawClipedPoly(Vector2f[] pts, Graphics g) {
		int[] x = getPolyArraysX(pts);
		int[] y = getPolyArraysY(pts);

		g.setColor(0x303c32);
		AshaGraphicsUtil.fillPolygon(g, x, y);
	}

	private int clapm(int value, int min, int max) {
		if (value < min) {
			value = min;
		}

		if (value > max) {
			value = max;
		}

		return value;
	}

	/**
	 * Appends one random road piece whose left end is at x. Coins are then placed over the piece's
	 * allowed nodes, and platformX moves to the piece's right end.
	 */
	public void addRoadStrip(int x) {

		// selecting random int
		int index = getRandomNumber(0, polyX.length);

		// Polygon vertices are offsets from the body position, so with rows starting at x 0 the
		// piece spans x to x plus its width.
		Body body = new StaticBody("roadstrip", new Polygon(getPolyVertexes(polyX[index], polyY[index])));

		body.setPosition(x, Constants.SCREEN_HEIGHT - (INSTIAL_PLATFORM_HEIGHT >> 1));
		body.addExcludedBody(body);
		body.setRestitution(0.2f);
		// Uses the field platformX rather than x; callers pass platformX, so both name the same
		// start.
		body.setMaxX(platformX + getPolyWidth(polyX[index]));
		bodylist.add(body);
		world.add(body);

		// range of polygon nodes on which collectables may be placed

		int startNode = Math.min(collecatblesNodes[index][0], collecatblesNodes[index][1]);
		int endNode = Math.max(collecatblesNodes[index][0], collecatblesNodes[index][1]);

		for (int i = startNode; i <= endNode; i++) {

			// World position of one road vertex: the same y line as the body position plus the
			// vertex's offset.
			final int xP = x + polyX[index][i];
			final int yP = -(INSTIAL_PLATFORM_HEIGHT >> 1) + Constants.SCREEN_HEIGHT + polyY[index][i];

			// A new gap is drawn for each node. For example, with the last coin at 0, a node at x
			// 251 and a gap of 230, 251 > 230, so a coin goes 50 to 99 units above that node and
			// becomes the new last-coin x (unscaled heights).
			final int DISTANCE_TO_GENERATE_COLLECTABLES = getRandomNumber(MIN_DISTANCE_TO_GENERATE_COLLECTABLES, MAX_DISTANCE_TO_GENERATE_COLLECTABLES);
			if (xP > lastCollectableGeneratedAt + DISTANCE_TO_GENERATE_COLLECTABLES) {
				generateCollectable(xP, yP - getRandomNumber(NORMAL_HEIGHT, JUMP_HEIGHT));
				lastCollectableGeneratedAt = xP;

			}
		}

		platformX += getPolyWidth(polyX[index]);

	}

	/**
	 * Builds a box body of mass 1 and two wheels of mass 10 whose tops touch the lower corners of
	 * the box. Each wheel is joined to the body at its own centre, so it spins freely about that
	 * point. The wheels are added before the body, so the backward drawing loop paints them over
	 * it.
	 */
	private void addCar(int x, int y) {

		// carbody
		carBody = new Body("carbody", new Box(carBodyWidth, carBodyHeight), 1f);
		carBody.setPosition(x, y);
		carBody.setGravityEffected(true);
		carBody.setMoveable(true);
		carBody.setRotatable(true);

		// front wheel
		carWheelFront = new Body("frontwheel", new Circle(carWheelRadius), 10);
		// The front wheel's x offset of bodyWidth/2 - radius keeps the wheel inside the body's
		// length; with 85 and 15 that is 42 - 15 = 27.
		carWheelFront.setPosition(x + (carBodyWidth >> 1) - carWheelRadius, y + (carBodyHeight >> 1) + carWheelRadius);
		carWheelFront.setGravityEffected(true);
		carWheelFront.setMoveable(true);
		carWheelFront.setRotatable(true);
		carWheelFront.setRestitution(1f);
		carWheelFront.setFriction(1f);
		bodylist.add(carWheelFront);
		world.add(carWheelFront);

		// back wheel
		carWheelBack = new Body("backwheel", new Circle(carWheelRadius), 10);
		carWheelBack.setPosition(x - (carBodyWidth >> 1) + carWheelRadius, y + (carBodyHeight >> 1) + carWheelRadius);
		carWheelBack.setGravityEffected(true);
		carWheelBack.setMoveable(true);
		carWheelBack.setRotatable(true);
		carWheelBack.setRestitution(1f);
		carWheelBack.setFriction(1f);

		bodylist.add(carWheelBack);
		world.add(carWheelBack);

		bodylist.add(carBody);
		world.add(carBody);

		jointFWheelToBody = new BasicJoint(carBody, carWheelFront, new Vector2f(x + (carBodyWidth >> 1) - carWheelRadius, y + (carBodyHeight >> 1) + carWheelRadius));
		jointBWheelToBody = new BasicJoint(carBody, carWheelBack, new Vector2f(x - (carBodyWidth >> 1) + carWheelRadius, y + (carBodyHeight >> 1) + carWheelRadius));
		jointFWheelToBody.setRelaxation(1f);
		jointBWheelToBody.setRelaxation(1f);
		world.add(jointFWheelToBody);
		world.add(jointBWheelToBody);

		// Caps the velocity of all three car bodies, with CAR_MAX_SPEED and 1000 as the two
		// limits.
		carWheelFront.setMaxVelocity(CAR_MAX_SPEED, 1000.0f);
		carWheelBack.setMaxVelocity(CAR_MAX_SPEED, 1000.0f);
		carBody.setMaxVelocity(CAR_MAX_SPEED, 1000.0f);

	}

	protected void keyPressed(int keyCode) {
		keyPressedcanvas(keyCode, getGameAction(keyCode));
	}

	protected void keyReleased(int keyCode) {
		keyReleasedcanvas(keyCode, getGameAction(keyCode));
	}
	/**
	 * Routes a key to whatever owns input in the current state. STATE_CREDITS has no break, but it
	 * falls only into default, which does nothing.
	 */
	protected void keyPressedcanvas(int keyCode, int gameKey) {
		switch (state) {
		case STATE_GAMEPLAY:

			buttons.keyPressed(keyCode, gameKey);
			break;
			
		case STATE_OVER:
			containergameOver.keyPressed(keyCode, gameKey);
			break;

		case STATE_MAINMENU:
			containerMenu.keyPressed(keyCode, gameKey);
			break;

case STATE_PAUSEGAME:
			
containerIngamePauseMenu.keyPressed(keyCode, gameKey);
			break;
		case STATE_CREDITS:
			creditsContainer.keyPressed(keyCode, gameKey);

		default:
			break;
		}

	}

	protected void keyReleasedcanvas(int keyCode, int gameKey) {
		switch (state) {
		case STATE_GAMEPLAY:

			buttons.keyReleased(keyCode, gameKey);
			break;
			
	case STATE_OVER:
			containergameOver.keyReleased(keyCode, gameKey);
			break;

		case STATE_MAINMENU:
			containerMenu.keyReleased(keyCode, gameKey);
			break;

case STATE_PAUSEGAME:
	
containerIngamePauseMenu.keyReleased(keyCode, gameKey);
	break;

		case STATE_CREDITS:
			creditsContainer.keyReleased(keyCode, gameKey);

		default:
			break;
		}
	}

	/**
	 * Any touch sets isMobileTouch, which the next loadMenu calls receive.
	 */
	protected void pointerPressed(int x, int y) {
		if(!Constants.isMobileTouch){
			Constants.isMobileTouch=true  ;
		}
		if (Util.isPortraitMode) {

			// Swap co-ordinates for the rotated portrait display
			int temp = x;
			x = y;
			y = temp;
			// After the swap, y is flipped against the logical height. For example, a touch at
			// (50,300) with logical height 240 becomes (300,190).
			y = Constants.SCREEN_HEIGHT - y;
			
		}
		switch (state) {
		case STATE_GAMEPLAY:

		buttons.pointerPressed(x , y );

		break;
		
	case STATE_OVER:

		containergameOver.pointerPressed(x, y);
		break;

	case STATE_MAINMENU:
		containerMenu.pointerPressed(x, y);
		break;
	case STATE_PAUSEGAME:
		
containerIngamePauseMenu.pointerPressed(x, y);
		break;
	}
		System.out.println("x: " + x +"y: "+ y + " w: " + Constants.SCREEN_WIDTH + " h: " + Constants.SCREEN_HEIGHT);
	}

	protected void pointerReleased(int x, int y) {
		if(Util.isPortraitMode){
			// Swap co-ordinates for the rotated portrait display
				int temp = x;
				x = y;
				y = temp;
				y = Constants.SCREEN_HEIGHT - y;
		}
		switch (state) {
		case STATE_GAMEPLAY:
			buttons.pointerReleased(x , y );
			break;
			
		case STATE_OVER:
			containergameOver.pointerReleased(x, y);
			break;

		case STATE_MAINMENU:
			containerMenu.pointerReleased(x, y);
			break;
		case STATE_PAUSEGAME:
			
containerIngamePauseMenu.pointerReleased(x, y);
			break;
		
		}
		// The superclass receives the remapped coordinates, not the raw ones.
		super.pointerReleased(x, y);
	}

	/**
	 * Only the credits form takes drags.
	 */
	protected void pointerDragged(int x, int y) {

		switch (state) {

		case STATE_CREDITS:
			creditsContainer.pointerDragged(x, y);
			break;
		}
	}

	/**
	 * Runs forever. serviceRepaints blocks until paint finishes, then the loop yields until 50 ms
	 * have passed since the frame began, so there are at most about 20 frames per second. Slower
	 * frames run back to back.
	 */
	public void run() {

		while (true) {
			try {
				milliesStored = System.currentTimeMillis();
				repaint();
				serviceRepaints();
				while (milliesStored + 50 > System.currentTimeMillis())
					Thread.yield();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Releasing a button named Speed turns off the automatic drive torque; no other name changes
	 * anything here.
	 */
	public void buttonReleased(IngameButtonEngine.IngameButton ingameButton) {

		if (ingameButton.getName().equals("Speed")) {
			speedPressed = false;
		} else if (ingameButton.getName().equals("Break")) {
		}
	}

	/**
	 * @see
	 * com.garlevel.car.IngameButtonListener#buttonPressed(com.garlevel.car.IngameButtonEngine
	 *      .IngameButton)
	 */
	public void buttonPressed(IngameButtonEngine.IngameButton ingameButton) {

		// Jump pushes both wheels up with a large negative-y force and disables itself.
		// collisionOccured enables it again once a wheel touches a road strip, so the car cannot
		// jump again in mid-air.
		if (ingameButton.getName().equals("Speed")) {
			speedPressed = true;
		} else if (ingameButton.getName().equals("Jump")) {
			carWheelFront.addForce(new Vector2f(0, -1.002E8f));
			carWheelBack.addForce(new Vector2f(0, -1.002E8f));
			ingameButton.setEnabled(false);

		}

		// The turn buttons tilt the car by setting torque on the body, opposite in sign for right
		// and left.
		if (ingameButton.getName().equals("rightturn")) {
			carBody.setTorque(9000 * 1000);
		} else if (ingameButton.getName().equals("leftturn")) {
			carBody.setTorque(-9000 * 1000);
		} else if (ingameButton.getName().equals("Replay")) {
			reset();
		} else if(ingameButton.getName().equals("pause")){
			setState(STATE_PAUSEGAME);
		}

	}

	/**
	 * The left key simulates a touch at (1,1), the right key sets right-turn torque on the body
	 * directly, and fire touches the top-left corner of the button at position 0.
	 */
	public void listenSoftKey(int keycode, int gamekey) {

		if(Util.isLeftPressed(gamekey) || Util.isLeftSoftkeyPressed(keycode))
				{
				IngameButtonEngine.IngameButton b = (IngameButtonEngine.IngameButton) buttons.getaddedButtonVector().elementAt(2);
				buttons.pointerPressed(1, 1);
				}

	if (Util.isRightPressed(gamekey) || Util.isRightSoftkeyPressed(keycode, gamekey))
			{
				IngameButtonEngine.IngameButton b = (IngameButtonEngine.IngameButton) buttons.getaddedButtonVector().elementAt(1);
				carBody.setTorque(9000 * 1000);
				}

		if (Util.isFirePressed(gamekey))
			{
					IngameButtonEngine.IngameButton b = (IngameButtonEngine.IngameButton) buttons.getaddedButtonVector().elementAt(0);
					buttons.pointerPressed(b.getX(), b.getY());
				}
	}

	/**
	 * carAlive is cleared once by carCrashed; gameover makes paintInGame save and switch to
	 * STATE_OVER only once. reset restores both.
	 */
	private boolean carAlive = true;
	private boolean gameover=false;

	/**
	 * Runs once per life: carAlive is true while driving and is set false here, so later calls do
	 * nothing until reset sets it true again.
	 */
	public void carCrashed() {
		if (carAlive) {
			goodScoreCollection.reset();
			// Removing both joints lets the wheels and body fly apart, each with its forces
			// cleared and then given a random upward push from 100000 to 999999.
			world.remove(jointFWheelToBody);
			world.remove(jointBWheelToBody);
			carWheelFront.setForce(0, 0);
			carWheelFront.addForce(new Vector2f(0, -getRandomNumber(100000, 1000000)));
			carBody.setForce(0, 0);
			carBody.addForce(new Vector2f(0, -getRandomNumber(100000, 1000000)));
			carWheelBack.setForce(0, 0);
			carWheelBack.addForce(new Vector2f(0, -getRandomNumber(100000, 1000000)));
			carAlive = false;

			// The three bodies are taken out for one world step, the body is marked not
			// collidable, and all three are put back.
			world.remove(carBody);
			world.remove(carWheelBack);
			world.remove(carWheelFront);

			world.step();
			carBody.setCollidable(false);

			world.add(carBody);
			world.add(carWheelBack);
			world.add(carWheelFront);

			// Drive torque stops and the buttons are removed, which makes buttonkeyPressed return
			// at once.
			speedPressed = false;
			buttons.removeAll();
			try {
				world.step();
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("");
			}
		}
	}

	/**
	 * True when either body in the event has the given name. It calls getName on both bodies, and
	 * every body this class creates is named.
	 */
	private boolean isBodyPresent(CollisionEvent event, String name) {
		if (event.getBodyB().getName().equals(name) == false && event.getBodyA().getName().equals(name) == false) {
			return false;
		}
		return true;
	}

	/**
	 * A wheel touching any road strip re-enables Jump. FINAL_TEXT is set only when the event lists
	 * the road as body A and the car body as body B.
	 */
	public void collisionOccured(CollisionEvent event) {
		if ((isBodyPresent(event, "frontwheel") || isBodyPresent(event, "backwheel")) && isBodyPresent(event, "roadstrip")) {
			buttons.enableButton("Jump", true);
		}

		if (event.getBodyB().getName().equals("carbody") && event.getBodyA().getName().equals("roadstrip")) {
			FINAL_TEXT = CARSHED + " body collision";
		}

	}

	/**
	 * Scratch buffers for one road polygon at a time; the longest road shape has 15 vertices.
	 */
	private int[] gameOverCollisionDetectionArrayX = new int[50];
	private int[] gameOverCollisionDetectionArrayY = new int[50];

	/**
	 * Overwrites only the first points.length entries; pnpoly is then told that length, so
	 * leftover entries from a longer earlier polygon are ignored.
	 */
	public void fillPolyArraysXY(ROVector2f[] points) {

		for (int i = 0; i < points.length; i++) {
			gameOverCollisionDetectionArrayX[i] = (int) points[i].getX();
			gameOverCollisionDetectionArrayY[i] = (int) points[i].getY();
		}
	}

	/**
	 * Counts a crash when any corner of the car body lies inside a polygon road strip. The
	 * box-shaped start platform and the wheels are not tested, so landing there, or on the wheels,
	 * is not a crash.
	 */
	private void checkForGameOver() {

		Box box = (Box) carBody.getShape();
		Vector2f[] carBodyPts = box.getPoints(carBody.getPosition(), carBody.getRotation());

		for (int i = 0; i < bodylist.size(); i++) {
			Body roadBody = bodylist.get(i);
			if (roadBody.getName().equals("roadstrip") && roadBody.getShape() instanceof Polygon) {

				Polygon b = (Polygon) roadBody.getShape();
				final Vector2f[] pts = b.getVertices(roadBody.getPosition(), roadBody.getRotation());

				fillPolyArraysXY(pts);

				for (int j = 0; j < carBodyPts.length; j++) {
					if (pnpoly(pts.length, gameOverCollisionDetectionArrayX, gameOverCollisionDetectionArrayY, (float) carBodyPts[j].getX(), (float) carBodyPts[j].getY())) {
						carCrashed();
						// This break only leaves the corner loop. Other strips may still call
						// carCrashed, which then returns at once because carAlive is already
						// false.
						break;
					}
				}

			}
		}
	}

	// got the direction first
	public int getDirection(float value) {

		// Zero maps to -1.
		return (value > 0) ? 1 : -1;

	}

	/**
	 * Returns null after printing the error if loading fails.
	 */
	public Image loadImage(String name) {
		try {

			return ImageCache.loadScaledImage(name, -1, -1);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Maps keys onto button touches: left touches the top-left corner of the button at position 4,
	 * right position 2 and fire position 0, while the right soft key pauses.
	 */
	public void buttonkeyPressed(int keycode, int gamekey) {
		if (buttons.getaddedButtonVector().size() == 0) {
			return; // carCrashed removed the buttons: no key acts on the wrecked car
		}
		if(Util.isLeftPressed(gamekey) || Util.isLeftSoftkeyPressed(keycode))
			{
			IngameButtonEngine.IngameButton b = (IngameButtonEngine.IngameButton) buttons.getaddedButtonVector().elementAt(4);
			buttons.pointerPressed(b.getX(), b.getY());
			}

if (Util.isRightPressed(gamekey))
		{
			IngameButtonEngine.IngameButton b = (IngameButtonEngine.IngameButton) buttons.getaddedButtonVector().elementAt(2);
			buttons.pointerPressed(b.getX(), b.getY());
			}

	if (Util.isFirePressed(gamekey))
		{
				IngameButtonEngine.IngameButton b = (IngameButtonEngine.IngameButton) buttons.getaddedButtonVector().elementAt(0);
				buttons.pointerPressed(b.getX(), b.getY());
			}
	
	if(Util.isRightSoftkeyPressed(keycode)){
		setState(STATE_PAUSEGAME);

		
	}	
	}

	/**
	 * Any key release is passed on as a release at (0,0).
	 */
	public void buttonkeyReleased(int keycode, int gamekey) {

		buttons.pointerReleased(0, 0);

	}
	
	/**
	 * Coming back on screen resumes sound 0 unless muted, and turns gameplay into the pause state
	 * so the player resumes from the pause menu.
	 */
	protected void showNotify(){
		if(!SoundServer.getInstance().isSoundOff())
			SoundServer.getInstance().playSound(0);
		if(state==STATE_GAMEPLAY)
			setState(STATE_PAUSEGAME);
		
	}
	
	/**
	 * Stops sound playback whenever the canvas leaves the screen.
	 */
	protected void hideNotify(){
		
		SoundServer.getInstance().stopMedia();
	}
}

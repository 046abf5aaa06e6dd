package com.indiagames.runnergame;

import javax.microedition.lcdui.Font;

import com.garlevel.gtantra.GFont;
import com.garlevel.util.ImageLoadInfo;

/**
 * Screen size and scale, level counts, font and images shared by the runner game's screens.
 */
public class Constant {
	/**
	 * These are set by TempleRunCanvas's constructor and stay 0 until then.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
	/** Percent by which the screen is wider and taller than the 240x320 design, for Util.getScaleValue. */
	public static int xScale;
	/**
	 * The division truncates. A 480x640 screen gives 100 for both. 360x400 gives 50 and 25. A
	 * screen smaller than 240x320 gives a negative percent.
	 */
	public static int yScale;

	/**
	 * There are 30 levels in each challenge.
	 */
	public static final int TOTAL_LEVELS_PER_CHALLANGE = 30;
	/** Levels open to play: touch mode reads the first, key mode the one of its challenge mode. */
	public static int MAX_UNLOCKED_LEVELS = 1;
	public static int MAX_UNLOACK_LEVEL_EASY = 1;
	public static int MAX_UNLOACK_LEVEL_HARD = 1;

	/**
	 * This font is made when the class loads, before any canvas exists.
	 */
	public static GFont SMALLFONT = new GFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));

	public static final ImageLoadInfo IMG_CHALLENGE_BOX = new ImageLoadInfo("challenge_box", (byte) 0);
	public static final ImageLoadInfo IMG_CHALLENGE_BOX_SELECTION = new ImageLoadInfo("challenge_box_selection", (byte) 0);
	public static final ImageLoadInfo IMG_CHALLENGE_LOCK = new ImageLoadInfo("challenge_lock", (byte) 0);
	public static final ImageLoadInfo IMG_SELECTED_DOT = new ImageLoadInfo("selected_dot", (byte) 0);
	public static final ImageLoadInfo IMG_UNSELECTED_DOT = new ImageLoadInfo("unselected_dot", (byte) 0);
	public static final ImageLoadInfo IMG_CHALLAGE_MODE = new ImageLoadInfo("challenge_mode", (byte) 0);
	public static final ImageLoadInfo IMG_SMALL_BUTTON = new ImageLoadInfo("small_button", (byte) 0);
	public static final ImageLoadInfo IMG_BACK_ICON = new ImageLoadInfo("back_icon", (byte) 0);
	public static final ImageLoadInfo BGIMAGE_A_2 = new ImageLoadInfo("bg_a_2", (byte) 0);
}

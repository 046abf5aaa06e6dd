/*
 * Holds the game's shared static state: frame timing, screen size and the scale percentages
 * derived from it, cooldowns, the shop item tables, image descriptors for sprites and UI frames,
 * fonts, and the single camera and cursor objects. screenWidth and screenHeight must be set before
 * updateScales runs, and scaleByCachedWidth also needs GameScreen.tileMap on screens not 240 wide.
 * Descriptors are only created here; loading happens elsewhere, e.g. FacebookLike calls load on
 * four of them.
 */
package com.garlevel.dragondefense;

import javax.microedition.lcdui.Image;
import com.garlevel.gtantra.GFont;
import com.garlevel.util.Util;
import com.garlevel.util.ImageLoadInfo;

public final class GameConstants {
	
	public static boolean featureEnabled = false;

    private static int targetFps = 15;
    /**
     * Integer division fixes this once at class load: 1000 / 15 gives 66, and later changes to
     * targetFps do not update it.
     */
    public static int frameDelayMs = 1000 / targetFps;
    public static int screenHeight;
    public static int screenWidth;
    public static int menuIndex = 0;
    /**
     * Saved as decimal text by the MIDlet's destroyApp; value 0 also sets the tutorial flag when
     * item 0 is placed and picks screen 23 in ModeSelectListener.
     */
    public static int selectedDragon = 0;
    public static int hatchPending = 0;
    /**
     * The three cooldowns are reset to 0 by GameTouchListener when the beacon, meteor and queen
     * items are used.
     */
    public static int beaconCooldown;
    public static int meteorCooldown;
    public static int queenCooldown;
    /**
     * unlockCosts, itemNames, itemDescriptions and itemSprites are parallel tables of ten entries,
     * where index i is the same item in each; the last entry is the Back item, costing 0.
     * GameTouchListener shows itemNames[i] for the button with index i.
     */
    public static final int[] unlockCosts = new int[]{500, 1000, 2000, 2500, 50, 200, 800, 1800, 2000, 0};
    public static final String[] itemNames = new String[]{"Blood Dragon Egg", "Ice Dragon Egg", "Fire Dragon Egg", "Earth Dragon Egg", "Wizard", "Battle Wizard", "Magic Beacon", "Meteor fall", "QueensPower", "Back"};
    public static final String[] itemDescriptions = new String[]{"Blood dragon is Ground type dragon. This dragon is pure physical damaging unit.", "New Dragon Egg Unlocked Ice dragon Egg.", "New Dragon Egg Unlocked Fire Dragon.", "New Dragon Egg Unlocked Earth Dragon Egg.", "Wizard is week in nature can hatch the dragon eggs and collects the fallen collectibles.", "Stronger Wizard. He can do self defense and does same work as the wizard.", "Glowing Beacon Ward attracts the Vikings in the range and holds them for some time.", "With this power you can stop the enemy with the shower of Burning Meteors.", "The power full spell by queen guarding the Treasure and so the precious Gem.", "Returns back to game."};
    /**
     * The byte argument is passed through to ImageLoadInfo as given.
     */
    public static ImageLoadInfo[] popupSprites = new ImageLoadInfo[]{new ImageLoadInfo("popupactivated", (byte)0), new ImageLoadInfo("popupunactivated", (byte)0)};
    public static ImageLoadInfo[] coinStrips = new ImageLoadInfo[]{new ImageLoadInfo("coin_strip_0", (byte)3), new ImageLoadInfo("coin_strip_1", (byte)3)};
    public static ImageLoadInfo[] coinStripsAlt = new ImageLoadInfo[]{new ImageLoadInfo("coin_strip_0a", (byte)3), new ImageLoadInfo("coin_strip_1a", (byte)3)};
    public static ImageLoadInfo popupSelected = new ImageLoadInfo("popupselected", (byte)0);
    /**
     * Declared before the static block, which reads it: static field initializers and static
     * blocks run in textual order, so it is already built when the four egg arrays share it as
     * their second frame.
     */
    private static ImageLoadInfo eggLockSprite = new ImageLoadInfo("egg_lock", (byte)0);
    /**
     * These arrays are filled in the static block below rather than at declaration.
     */
    public static ImageLoadInfo[] naturalEggSprites;
    private static ImageLoadInfo[] earthEggSprites;
    private static ImageLoadInfo[] iceEggSprites;
    private static ImageLoadInfo[] fireEggSprites;
    private static ImageLoadInfo[] wizardSprites;
    private static ImageLoadInfo[] battleWizardSprites;
    private static ImageLoadInfo[] stoperPowerSprites;
    private static ImageLoadInfo[] meteorPowerSprites;
    private static ImageLoadInfo[] queenPowerSprites;
    public static ImageLoadInfo[] backSprites;
    public static ImageLoadInfo[][] itemSprites;
    /**
     * Blank finals: each must be assigned exactly once, which the static block does.
     */
    public static final ImageLoadInfo leftTopSprite;
    public static final ImageLoadInfo rightTopSprite;
    public static final ImageLoadInfo leftBottomSprite;
    public static final ImageLoadInfo rightBottomSprite;
    public static final ImageLoadInfo topEdgeSprite;
    public static final ImageLoadInfo leftEdgeSprite;
    public static final ImageLoadInfo rightEdgeSprite;
    public static final ImageLoadInfo bottomEdgeSprite;
    public static final ImageLoadInfo queenSprite;
    public static final ImageLoadInfo coinSprite;
    public static final ImageLoadInfo facebookLikeSprite;
    public static final ImageLoadInfo cancelSprite;
    public static final ImageLoadInfo fbLikeSprite;
    public static final ImageLoadInfo cancelSelectionSprite;
    public static Image sharedImage;
    public static ImageLoadInfo splashSprite;
    public static ImageLoadInfo menuSplashSprite;
    public static ImageLoadInfo pauseArrowSprite;
    public static ImageLoadInfo pauseSprite;
    public static ImageLoadInfo levelBoxSprite;
    public static ImageLoadInfo selectionSprite;
    public static ImageLoadInfo arrowSprite;
    public static ImageLoadInfo lockSprite;
    public static ImageLoadInfo[] cStarSprites;
    public static ImageLoadInfo starSprite;
    public static ImageLoadInfo[] starStrips;
    public static ImageLoadInfo selectedDotSprite;
    public static ImageLoadInfo unselectedDotSprite;
    public static GFont fontPrimary;
    public static GFont fontSecondary;
    public static GFont fontTertiary;
    public static boolean fastForward = false;
    public static int scaledSpacing = 10;
    public static int widthScalePercent;
    public static int heightScalePercent;
    
    /**
     * One camera and one cursor are shared; GameTouchListener places units at the cursor's tile
     * and TileEffect offsets its drawing by the camera.
     */
    public static Camera camera = new Camera();
    public static GridLayout cursor = new GridLayout();
    public static int scrollOffset = 0;
    /**
     * Starts at 2; GameTouchListener sets it to 0 after placing any of the four egg towers.
     */
    public static int placementMode = 2;
    public static boolean ready = false;
    
    /**
     * -1 means not yet computed; after the first scaleByCachedWidth call it keeps that value.
     */
    private static int cachedWidthPercent = -1;

    public static void updateScales() {
        // Percent difference from the 240 by 320 base, truncated toward zero: width 360 gives 50,
        // width 176 gives -26.
        widthScalePercent = 100 * (screenWidth - 240) / 240;
        heightScalePercent = 100 * (screenHeight - 320) / 320;
        // Scaled from its current value, so each call rescales what the previous call left.
        scaledSpacing = Util.getScaleValue(scaledSpacing, widthScalePercent);
    }

    public static int scaleByCachedWidth(int value) {
        // On a screen not 240 wide the percent comes from the tile width against 32 pixels, e.g.
        // 48-pixel tiles give 50; on a 240-wide screen it is 0 whatever the tiles.
        if (cachedWidthPercent == -1 && screenWidth != 240) {
            cachedWidthPercent = 100 * (GameScreen.tileMap.getTileWidth() - 32) / 32;
        } else if (cachedWidthPercent == -1 && screenWidth == 240) {
            cachedWidthPercent = 0;
        }

        return Util.getScaleValue(value, cachedWidthPercent);
    }

    public static int scaleByWidth(int value) {
        return Util.getScaleValue(value, widthScalePercent);
    }
    
    static {
        (new String[1][])[0] = new String[]{"Menu"};
        // Each egg array pairs the egg frame with the shared lock frame; the wizard and power
        // arrays hold two frames each, and Back holds one.
        naturalEggSprites = new ImageLoadInfo[]{new ImageLoadInfo("egg_natural_10", (byte)0), eggLockSprite};
        earthEggSprites = new ImageLoadInfo[]{new ImageLoadInfo("egg_earth_10", (byte)0), eggLockSprite};
        iceEggSprites = new ImageLoadInfo[]{new ImageLoadInfo("egg_ice_10", (byte)0), eggLockSprite};
        fireEggSprites = new ImageLoadInfo[]{new ImageLoadInfo("egg_fire_10", (byte)0), eggLockSprite};
        wizardSprites = new ImageLoadInfo[]{new ImageLoadInfo("wizard_normal_0", (byte)0), new ImageLoadInfo("wizard_normal_1", (byte)0)};
        battleWizardSprites = new ImageLoadInfo[]{new ImageLoadInfo("wizard_battle_0", (byte)0), new ImageLoadInfo("wizard_battle_1", (byte)0)};
        stoperPowerSprites = new ImageLoadInfo[]{new ImageLoadInfo("power_stoper_0", (byte)0), new ImageLoadInfo("power_stoper_1", (byte)0)};
        meteorPowerSprites = new ImageLoadInfo[]{new ImageLoadInfo("power_mateor_0", (byte)0), new ImageLoadInfo("power_mateor_1", (byte)0)};
        queenPowerSprites = new ImageLoadInfo[]{new ImageLoadInfo("power_queen_0", (byte)0), new ImageLoadInfo("power_queen_1", (byte)0)};
        backSprites = new ImageLoadInfo[]{new ImageLoadInfo("back_0", (byte)0)};
        // The order matches itemNames: natural, ice, fire and earth eggs, two wizards, three
        // powers, then Back.
        itemSprites = new ImageLoadInfo[][]{naturalEggSprites, iceEggSprites, fireEggSprites, earthEggSprites, wizardSprites, battleWizardSprites, stoperPowerSprites, meteorPowerSprites, queenPowerSprites, backSprites};
        leftTopSprite = new ImageLoadInfo("lefttop", (byte)3);
        rightTopSprite = new ImageLoadInfo("righttop", (byte)3);
        leftBottomSprite = new ImageLoadInfo("leftbottom", (byte)3);
        rightBottomSprite = new ImageLoadInfo("rightbottom", (byte)3);
        topEdgeSprite = new ImageLoadInfo("top", (byte)3);
        leftEdgeSprite = new ImageLoadInfo("left", (byte)3);
        rightEdgeSprite = new ImageLoadInfo("right", (byte)3);
        bottomEdgeSprite = new ImageLoadInfo("bottom", (byte)3);
        queenSprite = new ImageLoadInfo("queen", (byte)0);
        coinSprite = new ImageLoadInfo("coin", (byte)3);
        facebookLikeSprite = new ImageLoadInfo("APPON_Facbook_like", (byte)0);
        cancelSprite = new ImageLoadInfo("cancel", (byte)0);
        fbLikeSprite = new ImageLoadInfo("Fb_like", (byte)0);
        cancelSelectionSprite = new ImageLoadInfo("cancel_slection", (byte)0);
        splashSprite = new ImageLoadInfo("splash", (byte)3);
        menuSplashSprite = new ImageLoadInfo("menu_splash", (byte)3);
        pauseArrowSprite = new ImageLoadInfo("pausearrow", (byte)0);
        pauseSprite = new ImageLoadInfo("pause", (byte)0);
        levelBoxSprite = new ImageLoadInfo("levelbox", (byte)0);
        selectionSprite = new ImageLoadInfo("selection", (byte)0);
        arrowSprite = new ImageLoadInfo("arrow_01", (byte)0);
        lockSprite = new ImageLoadInfo("lock", (byte)0);
        cStarSprites = new ImageLoadInfo[]{new ImageLoadInfo("c_star_0", (byte)0), new ImageLoadInfo("c_star_1", (byte)0)};
        starSprite = new ImageLoadInfo("star", (byte)0);
        starStrips = new ImageLoadInfo[]{new ImageLoadInfo("s_0", (byte)3), new ImageLoadInfo("s_1", (byte)3), new ImageLoadInfo("s_2", (byte)3), new ImageLoadInfo("s_3", (byte)3), new ImageLoadInfo("s_4", (byte)3)};
        selectedDotSprite = new ImageLoadInfo("selecteddot", (byte)0);
        unselectedDotSprite = new ImageLoadInfo("unselecteddot", (byte)0);
    }
}

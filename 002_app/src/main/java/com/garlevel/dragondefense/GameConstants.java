package com.garlevel.dragondefense;

import javax.microedition.lcdui.Image;
import anim.Font2;
import com.garlevel.util.CollisionUtil;
import com.garlevel.util.ImageHolder;

public final class GameConstants {
	
	public static boolean featureEnabled = false;

    private static int targetFps = 15;
    /**
     * At 15 frames per second this works out to 1000 / 15 = 66 ms per frame, because integer
     * division drops the remainder.
     */
    public static int frameDelayMs = 1000 / targetFps;
    public static int screenHeight;
    public static int screenWidth;
    public static int menuIndex = 0;
    public static int selectedDragon = 0;
    public static int hatchPending = 0;
    public static int beaconCooldown;
    public static int meteorCooldown;
    public static int queenCooldown;
    /**
     * The cost arrays are indexed in step with itemNames and itemSprites, ten entries each, and
     * the last entry, Back, costs 0.
     */
    public static final int[] unlockCosts = new int[]{500, 1000, 2000, 2500, 50, 200, 800, 1800, 2000, 0};
    public static final String[] itemNames = new String[]{"Blood Dragon Egg", "Ice Dragon Egg", "Fire Dragon Egg", "Earth Dragon Egg", "Wizard", "Battle Wizard", "Magic Beacon", "Meteor fall", "QueensPower", "Back"};
    public static final String[] itemDescriptions = new String[]{"Blood dragon is Ground type dragon. This dragon is pure physical damaging unit.", "New Dragon Egg Unlocked Ice dragon Egg.", "New Dragon Egg Unlocked Fire Dragon.", "New Dragon Egg Unlocked Earth Dragon Egg.", "Wizard is week in nature can hatch the dragon eggs and collects the fallen collectibles.", "Stronger Wizard. He can do self defense and does same work as the wizard.", "Glowing Beacon Ward attracts the Vikings in the range and holds them for some time.", "With this power you can stop the enemy with the shower of Burning Meteors.", "The power full spell by queen guarding the Treasure and so the precious Gem.", "Returns back to game."};
    /**
     * The byte argument is passed through to ImageHolder as given.
     */
    public static ImageHolder[] popupSprites = new ImageHolder[]{new ImageHolder("popupactivated", (byte)0), new ImageHolder("popupunactivated", (byte)0)};
    public static ImageHolder[] coinStrips = new ImageHolder[]{new ImageHolder("coin_strip_0", (byte)3), new ImageHolder("coin_strip_1", (byte)3)};
    public static ImageHolder[] coinStripsAlt = new ImageHolder[]{new ImageHolder("coin_strip_0a", (byte)3), new ImageHolder("coin_strip_1a", (byte)3)};
    public static ImageHolder popupSelected = new ImageHolder("popupselected", (byte)0);
    private static ImageHolder eggLockSprite = new ImageHolder("egg_lock", (byte)0);
    public static ImageHolder[] naturalEggSprites;
    private static ImageHolder[] earthEggSprites;
    private static ImageHolder[] iceEggSprites;
    private static ImageHolder[] fireEggSprites;
    private static ImageHolder[] wizardSprites;
    private static ImageHolder[] battleWizardSprites;
    private static ImageHolder[] stoperPowerSprites;
    private static ImageHolder[] meteorPowerSprites;
    private static ImageHolder[] queenPowerSprites;
    public static ImageHolder[] backSprites;
    public static ImageHolder[][] itemSprites;
    public static final ImageHolder leftTopSprite;
    public static final ImageHolder rightTopSprite;
    public static final ImageHolder leftBottomSprite;
    public static final ImageHolder rightBottomSprite;
    public static final ImageHolder topEdgeSprite;
    public static final ImageHolder leftEdgeSprite;
    public static final ImageHolder rightEdgeSprite;
    public static final ImageHolder bottomEdgeSprite;
    public static final ImageHolder queenSprite;
    public static final ImageHolder coinSprite;
    public static final ImageHolder facebookLikeSprite;
    public static final ImageHolder cancelSprite;
    public static final ImageHolder fbLikeSprite;
    public static final ImageHolder cancelSelectionSprite;
    public static Image sharedImage;
    public static ImageHolder splashSprite;
    public static ImageHolder menuSplashSprite;
    public static ImageHolder pauseArrowSprite;
    public static ImageHolder pauseSprite;
    public static ImageHolder levelBoxSprite;
    public static ImageHolder selectionSprite;
    public static ImageHolder arrowSprite;
    public static ImageHolder lockSprite;
    public static ImageHolder[] cStarSprites;
    public static ImageHolder starSprite;
    public static ImageHolder[] starStrips;
    public static ImageHolder selectedDotSprite;
    public static ImageHolder unselectedDotSprite;
    public static Font2 fontPrimary;
    public static Font2 fontSecondary;
    public static Font2 fontTertiary;
    public static boolean fastForward = false;
    public static int scaledSpacing = 10;
    public static int widthScalePercent;
    public static int heightScalePercent;
    
    public static Camera camera = new Camera();
    public static GridLayout cursor = new GridLayout();
    public static int scrollOffset = 0;
    public static int placementMode = 2;
    public static boolean ready = false;
    
    /**
     * A value of -1 means the tile scale has not been worked out yet. It is computed once and then
     * reused.
     */
    private static int cachedWidthPercent = -1;

    /**
     * The percentages say how far the screen differs from 240 by 320. For example, a width of 360
     * gives 100 * 120 / 240 = 50. scaledSpacing is scaled from its current value, so each call
     * compounds on the last result.
     */
    public static void updateScales() {
        widthScalePercent = 100 * (screenWidth - 240) / 240;
        heightScalePercent = 100 * (screenHeight - 320) / 320;
        scaledSpacing = CollisionUtil.scaleValue(scaledSpacing, widthScalePercent);
    }

    public static int scaleByCachedWidth(int value) {
        // This needs GameScreen.tileMap to be loaded on the first call when the width is not 240.
        // For example, 48-pixel tiles give 100 * 16 / 32 = 50.
        if (cachedWidthPercent == -1 && screenWidth != 240) {
            cachedWidthPercent = 100 * (GameScreen.tileMap.getTileWidth() - 32) / 32;
        } else if (cachedWidthPercent == -1 && screenWidth == 240) {
            cachedWidthPercent = 0;
        }

        return CollisionUtil.scaleValue(value, cachedWidthPercent);
    }

    public static int scaleByWidth(int value) {
        return CollisionUtil.scaleValue(value, widthScalePercent);
    }
    
    static {
        (new String[1][])[0] = new String[]{"Menu"};
        // Every egg shares a single lock sprite as its second image.
        naturalEggSprites = new ImageHolder[]{new ImageHolder("egg_natural_10", (byte)0), eggLockSprite};
        earthEggSprites = new ImageHolder[]{new ImageHolder("egg_earth_10", (byte)0), eggLockSprite};
        iceEggSprites = new ImageHolder[]{new ImageHolder("egg_ice_10", (byte)0), eggLockSprite};
        fireEggSprites = new ImageHolder[]{new ImageHolder("egg_fire_10", (byte)0), eggLockSprite};
        wizardSprites = new ImageHolder[]{new ImageHolder("wizard_normal_0", (byte)0), new ImageHolder("wizard_normal_1", (byte)0)};
        battleWizardSprites = new ImageHolder[]{new ImageHolder("wizard_battle_0", (byte)0), new ImageHolder("wizard_battle_1", (byte)0)};
        stoperPowerSprites = new ImageHolder[]{new ImageHolder("power_stoper_0", (byte)0), new ImageHolder("power_stoper_1", (byte)0)};
        meteorPowerSprites = new ImageHolder[]{new ImageHolder("power_mateor_0", (byte)0), new ImageHolder("power_mateor_1", (byte)0)};
        queenPowerSprites = new ImageHolder[]{new ImageHolder("power_queen_0", (byte)0), new ImageHolder("power_queen_1", (byte)0)};
        backSprites = new ImageHolder[]{new ImageHolder("back_0", (byte)0)};
        // The order must match itemNames. Note that ice comes before fire here, while the egg
        // fields are declared in a different order.
        itemSprites = new ImageHolder[][]{naturalEggSprites, iceEggSprites, fireEggSprites, earthEggSprites, wizardSprites, battleWizardSprites, stoperPowerSprites, meteorPowerSprites, queenPowerSprites, backSprites};
        leftTopSprite = new ImageHolder("lefttop", (byte)3);
        rightTopSprite = new ImageHolder("righttop", (byte)3);
        leftBottomSprite = new ImageHolder("leftbottom", (byte)3);
        rightBottomSprite = new ImageHolder("rightbottom", (byte)3);
        topEdgeSprite = new ImageHolder("top", (byte)3);
        leftEdgeSprite = new ImageHolder("left", (byte)3);
        rightEdgeSprite = new ImageHolder("right", (byte)3);
        bottomEdgeSprite = new ImageHolder("bottom", (byte)3);
        queenSprite = new ImageHolder("queen", (byte)0);
        coinSprite = new ImageHolder("coin", (byte)3);
        facebookLikeSprite = new ImageHolder("APPON_Facbook_like", (byte)0);
        cancelSprite = new ImageHolder("cancel", (byte)0);
        fbLikeSprite = new ImageHolder("Fb_like", (byte)0);
        cancelSelectionSprite = new ImageHolder("cancel_slection", (byte)0);
        splashSprite = new ImageHolder("splash", (byte)3);
        menuSplashSprite = new ImageHolder("menu_splash", (byte)3);
        pauseArrowSprite = new ImageHolder("pausearrow", (byte)0);
        pauseSprite = new ImageHolder("pause", (byte)0);
        levelBoxSprite = new ImageHolder("levelbox", (byte)0);
        selectionSprite = new ImageHolder("selection", (byte)0);
        arrowSprite = new ImageHolder("arrow_01", (byte)0);
        lockSprite = new ImageHolder("lock", (byte)0);
        cStarSprites = new ImageHolder[]{new ImageHolder("c_star_0", (byte)0), new ImageHolder("c_star_1", (byte)0)};
        starSprite = new ImageHolder("star", (byte)0);
        starStrips = new ImageHolder[]{new ImageHolder("s_0", (byte)3), new ImageHolder("s_1", (byte)3), new ImageHolder("s_2", (byte)3), new ImageHolder("s_3", (byte)3), new ImageHolder("s_4", (byte)3)};
        selectedDotSprite = new ImageHolder("selecteddot", (byte)0);
        unselectedDotSprite = new ImageHolder("unselecteddot", (byte)0);
    }
}

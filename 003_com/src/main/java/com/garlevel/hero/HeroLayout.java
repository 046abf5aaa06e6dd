package com.garlevel.hero;

import camera.CameraSettings;
import com.garlevel.util.Collision;
import com.garlevel.util.Image2;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import javax.microedition.lcdui.Image;

public final class HeroLayout {

  private static int baseFrameMillis = 10;
  /**
   * Ticks per second from the base frame time; 1000 / 10 = 100.
   */
  public static int frameInterval = (1000 / baseFrameMillis);
  public static CameraSettings engine ;
  private static int laneX = 440;
  private static int panelHeight = 840;
  public static int groundY = 0;
  private static int hudTop = 300;
  private static int spacing = 40;
  public static int soundMode = 1;
  public static int buttonGap = 20;
  public static int buttonWidth = 280;
  public static int menuBaseY = 550;
  public static int menuItemHeight = 75;
  public static int menuHeight = 550;
  private static int topOffset= 80;
  private static int leftX = (220);
  private static int rightX = (420);
  public static int screenHeight;
  public static int screenWidth;
  private static int lowerY = 80;
  private static int middleY = 100;
  private static int bottomY = 100;
  public static int hudMargin = 25;
  private static int rowGap = 20;
  public static int hudPadding = 10;
  private static int panelPadding = 40;
  public static int scrollOffset = 0;
  private static int originX = 0;
  private static int shiftX = -6;
  public static int bannerWidth = 150;
  private static int statusY = 305;
  private static int iconY = 90;
  private static int footerY = 160;
  private static int splashY = 150;

  public static GTantra leftPanel = new GTantra();
  public static GTantra rightPanel = new GTantra();
  
  public static  GFont bgSprite;

  public static  GFont hoverSprite;

  public static  GFont iconSprite;
  public static Image logoImage;
  public static Image splashImage;
  
  public static final Image2 awesomeAsset;
  public static final Image2 aheadAsset ;
  public static final Image2 aheadSmallAsset;
  public static final Image2 bgAsset;
  public static final Image2 buttonSmallAsset;
  public static final Image2 buttonSmallPressedAsset;
  public static final Image2 exitIconAsset;
  public static final Image2 muteIconAsset;
  public static final Image2 soundIconAsset;
  public static final Image2 jumpAsset;
  public static final Image2 jumpSmallAsset;
  public static final Image2 player1Asset;
  public static final Image2 player2Asset;
  public static final Image2 player3Asset;
  public static final Image2 pauseIconAsset;
  public static final Image2 play1Asset;
  public static final Image2 play2Asset;
  public static final Image2 splashBgAsset;
  public static final Image2 swordAsset;
  public static final Image2 swordSmallAsset;
  public static final Image2 homeIconAsset;
  public static final Image2 replayIconAsset;

  // Rescales the layout values from the 640x360 reference screen to the actual screen size.
  public static void applyScale() {
	    
	  	// Values below are scaled in place, so each further call scales the already scaled values
	  	// again.
	  	resizePending = false;
	    // Percent growth over the 640x360 reference with integer division; 800 wide gives
	    // 100*160/640 = 25, 480 high gives 100*120/360 = 33.
	    xScalePercent = (100 * (screenWidth - 640) / 640);
	    yScalePercent = (100 * (screenHeight - 360) / 360);

	    // Actor sizes and speed are scaled before updateCameraSpeed so the camera reads the new
	    // speed.
	    Actor.barWidth = Collision.scale(Actor.barWidth, xScalePercent);
	    Actor.barHeight = Collision.scale(Actor.barHeight, yScalePercent);

	    Actor.defaultSpeed = Collision.scale(Actor.defaultSpeed, yScalePercent);

	    CameraSettings.updateCameraSpeed();
	    
	    panelWidth = Collision.scale(panelWidth, xScalePercent);

	    maxHealth = Collision.scale(maxHealth, yScalePercent);
	    bannerWidth = Collision.scale(bannerWidth, xScalePercent);
	    laneX = Collision.scale(laneX, xScalePercent);
	    statusY = Collision.scale(statusY, yScalePercent);
	    
	    scrollOffset = Collision.scale(scrollOffset, xScalePercent);
	    hudMargin = Collision.scale(hudMargin, xScalePercent);
	    hudPadding = Collision.scale(hudPadding, xScalePercent);

	    panelPadding = Collision.scale(panelPadding, xScalePercent);
	    panelHeight = Collision.scale(panelHeight, xScalePercent);
	    // Adds three times the scaled padding; with padding 40 at the reference size this adds
	    // 120.
	    panelHeight += (panelPadding << 1) + panelPadding;

	    shiftX = Collision.scale(shiftX, xScalePercent);
	    originX = Collision.scale(originX, xScalePercent);

	    buttonGap = Collision.scale(buttonGap, xScalePercent);
	    buttonWidth = Collision.scale(buttonWidth, yScalePercent);
	    menuItemHeight = Collision.scale(menuItemHeight, yScalePercent);
	    menuBaseY = Collision.scale(menuBaseY, xScalePercent);
	    menuHeight = Collision.scale(menuHeight, xScalePercent);
	    
	    topOffset = Collision.scale(topOffset, yScalePercent);
	    lowerY = Collision.scale(lowerY, yScalePercent);
	    splashY = Collision.scale(splashY, yScalePercent);

	    groundY = Collision.scale(groundY, yScalePercent);
	    hudTop = Collision.scale(hudTop, yScalePercent);
	    footerY = Collision.scale(footerY, yScalePercent);
	    leftX = Collision.scale(leftX, xScalePercent);
	    rightX = Collision.scale(rightX, xScalePercent);

	    rowGap = Collision.scale(rowGap, yScalePercent);
	    spacing = Collision.scale(spacing, yScalePercent);
	    
	    middleY = Collision.scale(middleY, yScalePercent);
	    bottomY = Collision.scale(bottomY, yScalePercent);
	    iconY= Collision.scale(iconY, yScalePercent);

	    GameCanvas.barWidth = Collision.scale(GameCanvas.barWidth,
	        xScalePercent);
	    GameCanvas.barHeight = Collision.scale(GameCanvas.barHeight,
	        yScalePercent);
	  }

  /**
   * Scaled by applyScale; their initial values are the 640x360 reference values.
   */
  public static int maxHealth = 26;
  public static int panelWidth = 160;
  
  static {
	  // These local tables go out of scope when the initializer ends.
	  int[] characterActions = new int[]{79, 80, 81, 82};
	  int[] obstacleImages = new int[]{0, 1, 2, 39, 40, 41, 45, 46, 47, 66, 67, 68, 69, 70, 71, 50, 51, 77, 102, 103};
	  int[] animFrameGroup1 = new int[]{28, 29, 30, 31, 36};
	  int[] animFrameGroup2 = new int[]{69, 70, 71};
	  int[] animFrameGroup3 = new int[]{7, 9, 17, 31, 36, 28, 4};
	  String[][] TITLE = new String[][]{{"Quick Play"}, {"Challenges"}, {"Sound On", "Sound Off"}, {"High Score"}, {"Credits"}, {"Exit"}};
	  String[][] TIMED_OPTIONS = new String[][]{{"Resume"}, {"Restart"}, {"Sound On", "Sound Off"}, {"Main Menu"}};
	  awesomeAsset = new Image2("awesome", (byte) 0);
	  aheadAsset = new Image2("ahead", (byte) 0);
	  aheadSmallAsset = new Image2("ahead_s", (byte) 0);
	  bgAsset = new Image2("bg_1", (byte) 0);
	  buttonSmallAsset = new Image2("button_small", (byte) 0);
	  buttonSmallPressedAsset = new Image2("button_small_p", (byte) 0);
	  exitIconAsset = new Image2("i_exit", (byte) 0);
	  muteIconAsset = new Image2("i_mute", (byte) 0);
	  soundIconAsset = new Image2("i_sound", (byte) 0);
	  jumpAsset = new Image2("jump", (byte) 0);
	  jumpSmallAsset = new Image2("jump_s", (byte) 0);
	  player1Asset = new Image2("p_1", (byte) 0);
	  player2Asset = new Image2("p_2", (byte) 0);
	  player3Asset = new Image2("p_3", (byte) 0);
	  pauseIconAsset = new Image2("i_pause", (byte) 0);
	  play1Asset = new Image2("play_1", (byte) 0);
	  play2Asset = new Image2("play2", (byte) 0);
	  splashBgAsset = new Image2("splash_bg", (byte) 0);
	  swordAsset = new Image2("sword", (byte) 0);
	  swordSmallAsset = new Image2("sword_s", (byte) 0);
	  homeIconAsset = new Image2("i_home", (byte) 0);
	  replayIconAsset = new Image2("i_replay", (byte) 0);
	  
  }
  
  /**
   * Set only by applyScale and stay 0 until then, which leaves sizes at their reference values.
   */
  public static int xScalePercent;
  public static int yScalePercent;
  public static boolean resizePending = false;
  
}

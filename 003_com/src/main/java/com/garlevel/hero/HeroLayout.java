/*
 * Holds shared layout values as static fields in 640x360 reference pixels, plus image descriptors,
 * two GTantra panels, and fonts and images not assigned here. Once screenWidth and screenHeight
 * are set, applyScale turns each screen size into a percentage difference from the reference and
 * rescales the values in place through Util.getScaleValue, updating statics in Actor, GameCanvas
 * and CameraSettings too. The static block builds one ImageLoadInfo per asset name.
 */
package com.garlevel.hero;

import camera.CameraSettings;
import com.garlevel.util.Util;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import javax.microedition.lcdui.Image;

public final class HeroLayout {

  private static int baseFrameMillis = 10;
  /**
   * 1000 / 10 gives 100.
   */
  public static int frameInterval = (1000 / baseFrameMillis);
  /**
   * Not assigned here; HeroCharacter and HeroTrap add its camera position to screen x to get world
   * x.
   */
  public static CameraSettings engine ;
  /** The camera's scroll step at 640x360 (CameraSettings scales it), as its cameraSpeedY. */
  public static int baseCameraSpeedX = 20;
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
  /**
   * Must be set before applyScale runs; left at 0, both percentages come out as -100.
   */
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

  /**
   * Built when the class loads, before any scaling.
   */
  public static GTantra leftPanel = new GTantra();
  public static GTantra rightPanel = new GTantra();
  
  public static  GFont bgSprite;

  public static  GFont hoverSprite;

  public static  GFont iconSprite;
  public static Image logoImage;
  public static Image splashImage;
  
  public static final ImageLoadInfo awesomeAsset;
  public static final ImageLoadInfo aheadAsset ;
  public static final ImageLoadInfo aheadSmallAsset;
  public static final ImageLoadInfo bgAsset;
  public static final ImageLoadInfo buttonSmallAsset;
  public static final ImageLoadInfo buttonSmallPressedAsset;
  public static final ImageLoadInfo exitIconAsset;
  public static final ImageLoadInfo muteIconAsset;
  public static final ImageLoadInfo soundIconAsset;
  public static final ImageLoadInfo jumpAsset;
  public static final ImageLoadInfo jumpSmallAsset;
  public static final ImageLoadInfo player1Asset;
  public static final ImageLoadInfo player2Asset;
  public static final ImageLoadInfo player3Asset;
  public static final ImageLoadInfo pauseIconAsset;
  public static final ImageLoadInfo play1Asset;
  public static final ImageLoadInfo play2Asset;
  public static final ImageLoadInfo splashBgAsset;
  public static final ImageLoadInfo swordAsset;
  public static final ImageLoadInfo swordSmallAsset;
  public static final ImageLoadInfo homeIconAsset;
  public static final ImageLoadInfo replayIconAsset;
  /** Loaded with Quick Play's images and drawn by nothing. */
  public static final ImageLoadInfo panelAsset;
  public static final ImageLoadInfo frameAsset;
  public static final ImageLoadInfo badgeAsset;

  // Rescales the layout values from the 640x360 reference screen to the actual screen size.
  public static void applyScale() {
	    
	  	// Each call rescales the current values rather than the reference ones, so a second call
	  	// compounds the change.
	  	resizePending = false;
	    // Integer division truncating toward zero: width 800 gives 100 * 160 / 640 = 25, width
	    // 1280 gives 100 and width 320 gives -50.
	    xScalePercent = (100 * (screenWidth - 640) / 640);
	    yScalePercent = (100 * (screenHeight - 360) / 360);

	    // Actor's bar size and default speed are shared statics; the speed follows the height
	    // percentage.
	    Actor.barWidth = Util.getScaleValue(Actor.barWidth, xScalePercent);
	    Actor.barHeight = Util.getScaleValue(Actor.barHeight, yScalePercent);

	    Actor.defaultSpeed = Util.getScaleValue(Actor.defaultSpeed, yScalePercent);

	    CameraSettings.updateCameraSpeed();
	    
	    panelWidth = Util.getScaleValue(panelWidth, xScalePercent);

	    maxHealth = Util.getScaleValue(maxHealth, yScalePercent);
	    bannerWidth = Util.getScaleValue(bannerWidth, xScalePercent);
	    laneX = Util.getScaleValue(laneX, xScalePercent);
	    statusY = Util.getScaleValue(statusY, yScalePercent);
	    
	    scrollOffset = Util.getScaleValue(scrollOffset, xScalePercent);
	    hudMargin = Util.getScaleValue(hudMargin, xScalePercent);
	    hudPadding = Util.getScaleValue(hudPadding, xScalePercent);

	    panelPadding = Util.getScaleValue(panelPadding, xScalePercent);
	    // panelHeight follows the width percentage, then grows by three scaled paddings, so a
	    // padding of 40 adds 120.
	    panelHeight = Util.getScaleValue(panelHeight, xScalePercent);
	    panelHeight += (panelPadding << 1) + panelPadding;

	    shiftX = Util.getScaleValue(shiftX, xScalePercent);
	    originX = Util.getScaleValue(originX, xScalePercent);

	    buttonGap = Util.getScaleValue(buttonGap, xScalePercent);
	    // buttonWidth follows the height percentage, while menuBaseY and menuHeight below follow
	    // the width percentage.
	    buttonWidth = Util.getScaleValue(buttonWidth, yScalePercent);
	    menuItemHeight = Util.getScaleValue(menuItemHeight, yScalePercent);
	    menuBaseY = Util.getScaleValue(menuBaseY, xScalePercent);
	    menuHeight = Util.getScaleValue(menuHeight, xScalePercent);
	    
	    topOffset = Util.getScaleValue(topOffset, yScalePercent);
	    lowerY = Util.getScaleValue(lowerY, yScalePercent);
	    splashY = Util.getScaleValue(splashY, yScalePercent);

	    groundY = Util.getScaleValue(groundY, yScalePercent);
	    hudTop = Util.getScaleValue(hudTop, yScalePercent);
	    footerY = Util.getScaleValue(footerY, yScalePercent);
	    leftX = Util.getScaleValue(leftX, xScalePercent);
	    rightX = Util.getScaleValue(rightX, xScalePercent);

	    rowGap = Util.getScaleValue(rowGap, yScalePercent);
	    spacing = Util.getScaleValue(spacing, yScalePercent);
	    
	    middleY = Util.getScaleValue(middleY, yScalePercent);
	    bottomY = Util.getScaleValue(bottomY, yScalePercent);
	    iconY= Util.getScaleValue(iconY, yScalePercent);

	    // GameCanvas bar sizes are scaled here too, width by x and height by y.
	    GameCanvas.barWidth = Util.getScaleValue(GameCanvas.barWidth,
	        xScalePercent);
	    GameCanvas.barHeight = Util.getScaleValue(GameCanvas.barHeight,
	        yScalePercent);
	  }

  /**
   * Declared after applyScale but set at class load in textual order, before any call to it.
   */
  public static int maxHealth = 26;
  public static int panelWidth = 160;
  
  static {
	  int[] characterActions = new int[]{79, 80, 81, 82};
	  int[] obstacleImages = new int[]{0, 1, 2, 39, 40, 41, 45, 46, 47, 66, 67, 68, 69, 70, 71, 50, 51, 77, 102, 103};
	  int[] animFrameGroup1 = new int[]{28, 29, 30, 31, 36};
	  int[] animFrameGroup2 = new int[]{69, 70, 71};
	  int[] animFrameGroup3 = new int[]{7, 9, 17, 31, 36, 28, 4};
	  String[][] TITLE = new String[][]{{"Quick Play"}, {"Challenges"}, {"Sound On", "Sound Off"}, {"High Score"}, {"Credits"}, {"Exit"}};
	  String[][] TIMED_OPTIONS = new String[][]{{"Resume"}, {"Restart"}, {"Sound On", "Sound Off"}, {"Main Menu"}};
	  // Each static final field must be assigned exactly once in this block; every descriptor
	  // pairs an asset name with the byte 0.
	  awesomeAsset = new ImageLoadInfo("awesome", (byte) 0);
	  aheadAsset = new ImageLoadInfo("ahead", (byte) 0);
	  aheadSmallAsset = new ImageLoadInfo("ahead_s", (byte) 0);
	  bgAsset = new ImageLoadInfo("bg_1", (byte) 0);
	  buttonSmallAsset = new ImageLoadInfo("button_small", (byte) 0);
	  buttonSmallPressedAsset = new ImageLoadInfo("button_small_p", (byte) 0);
	  exitIconAsset = new ImageLoadInfo("i_exit", (byte) 0);
	  muteIconAsset = new ImageLoadInfo("i_mute", (byte) 0);
	  soundIconAsset = new ImageLoadInfo("i_sound", (byte) 0);
	  jumpAsset = new ImageLoadInfo("jump", (byte) 0);
	  jumpSmallAsset = new ImageLoadInfo("jump_s", (byte) 0);
	  player1Asset = new ImageLoadInfo("p_1", (byte) 0);
	  player2Asset = new ImageLoadInfo("p_2", (byte) 0);
	  player3Asset = new ImageLoadInfo("p_3", (byte) 0);
	  pauseIconAsset = new ImageLoadInfo("i_pause", (byte) 0);
	  play1Asset = new ImageLoadInfo("play_1", (byte) 0);
	  play2Asset = new ImageLoadInfo("play2", (byte) 0);
	  splashBgAsset = new ImageLoadInfo("splash_bg", (byte) 0);
	  swordAsset = new ImageLoadInfo("sword", (byte) 0);
	  swordSmallAsset = new ImageLoadInfo("sword_s", (byte) 0);
	  homeIconAsset = new ImageLoadInfo("i_home", (byte) 0);
	  replayIconAsset = new ImageLoadInfo("i_replay", (byte) 0);
	  panelAsset = new ImageLoadInfo("panel", (byte) 0);
	  frameAsset = new ImageLoadInfo("frame", (byte) 0);
	  badgeAsset = new ImageLoadInfo("badge", (byte) 0);
	  
  }
  
  /**
   * Zero until applyScale runs; HeroTrap reads xScalePercent when its own class initialises.
   */
  public static int xScalePercent;
  public static int yScalePercent;
  /**
   * Cleared at the start of applyScale; nothing else here sets it.
   */
  public static boolean resizePending = false;
  
}

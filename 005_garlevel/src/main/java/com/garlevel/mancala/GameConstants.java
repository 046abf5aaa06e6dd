/*
 * Holds the game's shared layout numbers, images, menu tables and help texts as static fields,
 * most of them mutable. Coordinates start as pixels for a 320x240 design screen; once screenWidth
 * and screenHeight are set, rescaleLayout rewrites them in place for the real screen and then
 * applies fixed pixel steps. The images are constructed during class initialization, so the first
 * use of the class builds them all. The menu tables are read by index by the menu classes, whose
 * switch cases follow each table's order.
 */
package com.garlevel.mancala;

public final class GameConstants {

	/**
	 * Zero until assigned elsewhere; they must hold the real size before rescaleLayout runs, since
	 * with both at 0 each scale percent comes out -100, as in (0 - 320) * 100 / 320.
	 */
	public static int         screenWidth, screenHeight;

	/**
	 * From here on the values are pixels on the 320x240 design screen; rescaleLayout overwrites
	 * most of them in place, so reads made before it runs see design-size numbers.
	 */
	public static int	titleY	     = 65;

	public static int	rowOffsetX	 = 10;
	public static int	boxWidth	 = 274;
	public static int	boxTopY	     = 72;

	/**
	 * Scaled by the horizontal percent and then lowered by 3 in rescaleLayout; that fixed step
	 * equals its design value of 3.
	 */
	public static int	itemGap	     = 3;
	private static int menuStartY 	= 15;

	public static int	sideMarginX	 = 36;
	public static int	sideMarginY	 = 92;

	// per-item vertical gap and derived constant
	private static int menuGap 		= 34;
	/**
	 * Computed once at class initialization as 34 / 2 = 17, before any scaling takes place.
	 */
	public static int	menuGapHalf	 = menuGap / 2;

	public static int	smallGap	 = 4;

	/**
	 * cursorY is scaled by the vertical percent and then gains a fixed 3 px at the end of
	 * rescaleLayout.
	 */
	public static int	cursorX	     = 21;
	public static int	cursorY		 = 36;
	public static int	stoneOffsetX = 60;
	/**
	 * Scaled by the vertical percent and then moved up a fixed 5 px at the end of rescaleLayout.
	 */
	public static int	stoneOffsetY = 186;
	public static int	pitInsetX	 = 16;
	private static int	menuTextGap	 = 22;
	public static int	fontSize	 = 22;


	/**
	 * Static initializers run in text order during class initialization, so the first use of
	 * GameConstants constructs every ScaledImage below, the discarded logo included.
	 */
	public static com.garlevel.util.ScaledImage	backgroundImage	         = new com.garlevel.util.ScaledImage(
	                                                                             "mancalabg", (byte) 0);
	
	

	public static com.garlevel.util.ScaledImage	splashImage	             = new com.garlevel.util.ScaledImage("mancala_splash", (byte) 0);
	
	// the logo image is created but not kept
	static {
		new com.garlevel.util.ScaledImage("appon_logo", (byte) 0);
	}
	public static com.garlevel.util.ScaledImage	ringImage	             = new com.garlevel.util.ScaledImage("ring_34", (byte) 0);
	public static com.garlevel.util.ScaledImage	m1Image	             = new com.garlevel.util.ScaledImage("m1", (byte) 0);
	public static com.garlevel.util.ScaledImage	m2Image	             = new com.garlevel.util.ScaledImage("m2", (byte) 0);
	public static com.garlevel.util.ScaledImage	m3Image	             = new com.garlevel.util.ScaledImage("m3", (byte) 0);
	public static com.garlevel.util.ScaledImage	m4Image	             = new com.garlevel.util.ScaledImage("m4", (byte) 0);
	
	public static com.garlevel.util.ScaledImage	m1ShadowImage	     = new com.garlevel.util.ScaledImage("m1_s", (byte) 0);
	public static com.garlevel.util.ScaledImage	m2ShadowImage	     = new com.garlevel.util.ScaledImage("m2_s", (byte) 0);
	public static com.garlevel.util.ScaledImage	m3ShadowImage	     = new com.garlevel.util.ScaledImage("m3_s", (byte) 0);
	public static com.garlevel.util.ScaledImage	m4ShadowImage	     = new com.garlevel.util.ScaledImage("m4_s", (byte) 0);
	
	public static com.garlevel.util.ScaledImage	shadowImage	             = new com.garlevel.util.ScaledImage("shadow", (byte) 0);
	
	public static com.garlevel.util.ScaledImage	myTurnImage	             = new com.garlevel.util.ScaledImage("my_turn", (byte) 0);
	public static com.garlevel.util.ScaledImage	yourTurnImage	         = new com.garlevel.util.ScaledImage("your_turn", (byte) 0);
	
	public static com.garlevel.util.ScaledImage	beansMoveImage	         = new com.garlevel.util.ScaledImage("beans_move", (byte) 0);
	public static com.garlevel.util.ScaledImage	tickRightImage	         = new com.garlevel.util.ScaledImage("tick_right", (byte) 0);
	public static com.garlevel.util.ScaledImage	tickWrongImage	             = new com.garlevel.util.ScaledImage("tick_wrong", (byte) 0);

	// base width/height (design time)
	private static int	designWidth	             = 320;
	/**
	 * Reference size for the percent scaling: a screen of exactly this size gives percent 0 on
	 * both axes, a larger one a positive percent and a smaller one a negative percent.
	 */
	private static int	designHeight	         = 240;

	// board drawing offsets (design)
	public static int	boardOffsetX	         = 46;
	public static int	boardOffsetY	         = 126;
	public static int	boardSpanX	             = 225;
	public static int	boardSpanY	             = 40;
	public static int	stoneSpacingX	         = 3;
	/**
	 * Evaluates to 73, the same value as storeSpanY.
	 */
	public static int	stoneSpacingY	         = 92 - 92 + 73;
	public static int	mancalaOffsetX	         = 45;
	public static int	mancalaOffsetY	         = 90;
	public static int	pitOffsetX	             = 46;
	public static int	pitOffsetY	             = 70;
	public static int	pitSpanX	             = 225;
	public static int	pitSpanY	             = 40;
	public static int	storeSpanX	             = 270;
	public static int	storeSpanY	             = 73;
	public static int	storeOffsetX	         = 45;
	public static int	storeOffsetY	         = 90;
	public static int	storeCenterY	         = 70;

	// The board as mancalabg draws it: two rows of six 34x34 pits (row 1 on top, row 0 below,
	// pit 0 at the left) between the left store (player 2's) and the right one (player 1's), each
	// 36x102. Pit 0's left edge is leftStoreX+storeWidth+pitPadding (pebbles) and equally
	// boardX+storeWidth+pitOffsetX (ring and taps); the pit pitch is 2*pebbleSize+pitGap and
	// equally 2*pitRadius+pitSpacing, and countWidth+countSpacing, so that each count stands over
	// or under its pit and the stores' counts at the ends of the rows.
	public static int	boardX = -36, boardY = 70, boardHeight = 102;
	/**
	 * At design size pit 0's left edge is 8 + 36 + 2 = 46 by the pebble sum and -36 + 36 + 46 = 46
	 * by the ring sum; six pits at a 37 pitch end at 46 + 5 * 37 + 34 = 265, and 265 + pitPadding
	 * gives rightStoreX, 267.
	 */
	public static int	leftStoreX = 8, rightStoreX = 267, storeWidth = 36;
	/**
	 * Each pit pitch comes to 37 at design size: 2 * 17 + 3 from pebbleSize and pitGap, 2 * 17 + 3
	 * from pitRadius and pitSpacing, and 34 + 3 from the count fields; rescaleLayout scales each
	 * of these terms separately rather than the pitch itself.
	 */
	public static int	pitPadding = 2, pitGap = 3, pitRadius = 17, pitSpacing = 3;
	/**
	 * tweenSpeed is the one field on this line that rescaleLayout leaves unscaled; pebbleOffset is
	 * scaled by the vertical percent while pebbleSize uses the horizontal one.
	 */
	public static int	pebbleSize = 17, pebbleOffset = 5, tweenSpeed = 2;
	/**
	 * bottomCountX sits 37 px, one pit pitch, to the right of topCountX at design size; the X
	 * values here scale across and the Y values down.
	 */
	public static int	topCountX = 22, topCountY = 56, bottomCountX = 59, bottomCountY = 176;
	public static int	countWidth = 34, countSpacing = 3;
	public static int	helpPanelHeight = 64;

	// the Basics slides: the text panel's height and places, and the frames drawn round the
	// bottom row (1), the top row (2), the left store (3) and the right store (4)
	public static int	panelHeight = 60, centerY = 40, stepHeight = 80, rowTop = 70, rowHeight = 38;
	/**
	 * Frames 1 and 2 share x 44 and width 224 and differ only in y; frame 2 starts at boardY - 2 =
	 * 68, and frame 1 ends at 136 + 38 = 174, which is boardY + boardHeight + 2.
	 */
	public static int	frame1X = 44, frame1Y = 136, frame1W = 224, frame1H = 38;
	public static int	frame2X = 44, frame2Y = 68, frame2W = 224, frame2H = 38;
	/**
	 * Frame 3 is the left store's rectangle (8, 70, 36, 102) grown by 2 px on every side, giving
	 * 6, 68, 40, 106; frame 4 does the same for the right store at x 267, giving x 265.
	 */
	public static int	frame3X = 6, frame3Y = 68, frame3W = 40, frame3H = 106;
	public static int	frame4X = 265, frame4Y = 68, frame4W = 40, frame4H = 106;

	// the soft key labels: the left one at titleX, the right one subtitleMarginX from the right edge
	public static int	titleX = 5, subtitleMarginX = 5;

	// popup and arrow icons
	public static final com.garlevel.util.ScaledImage	popLeftTopImage	         = new com.garlevel.util.ScaledImage("pop_left_top", (byte) 0);
	/**
	 * Unlike the other images these two are final; ChoiceMenu takes twice popLeftTopImage's height
	 * plus 8 as its menu padding.
	 */
	public static final com.garlevel.util.ScaledImage	downArrowImage	         = new com.garlevel.util.ScaledImage("down_arrow", (byte) 0);


	public static int	dotSpacing	             = 3;
	public static int	helpTextY	             = 220;
	public static int	rightPanelX	             = 250;
	public static int	rightPanelY	             = 220;

	// spacing between menu items
	public static int	itemSpacing	             = 10;

	// top-level main menu options; some are toggleable (sound)
	public static final String[][] mainMenuItems	         = {
	        { "Play" },                                                // PLAY
	        { "How to Play" },                                    // help
	        { "Sound on", "Sound off" },						// sound toggle
	        { "Credit" },                                 // credits
	        { "Exit" }                                               // exit
	                                                                };

	/**
	 * Index order matters: PlayerModeMenu's onSelectOption treats 0 as one player and 1 as two
	 * players.
	 */
	public static final String[][] modeMenuItems	         = {
	        { "1 Player" },                                         // one player
	        { "2 Player" },                                         // two players
	                                                                 };

	/**
	 * DifficultyMenu maps indices 0, 1 and 2 to the hybrid, random and minimax strategies in that
	 * order, so the labels must stay in this order.
	 */
	public static final String[][] difficultyMenuItems	     = {
	        { "Easy" },
	        { "Medium" },
	        { "Hard" },
	                                                                 };

	public static final String[][] helpMenuItems	         = {
	        { "Basics" },
	        { "Rules" },
	        { "Strategy" },
	                                                                 };
	// pause menu options inside gameplay
	public static final String[][] pauseMenuItems	         = {
	        { "Resume" },
	        { "Sound on", "Sound Off" },                               //toggle
	        { "Quit" },
	                                                                 };


	public static final String[] layoutHelpTexts	         = {
	        " This is the layout of Mancala Game board ",
	        "There are 6 small pots on both the sides containing 4 Stones ",
	        " This is your side ",
	        "Your opponent will play from this side  ",
	        "This is your  Mancala pot. Stones captured by you will be in this pot ",
	        "This is opponents Mancala. Stones captured by opponent will be in this pot",
	        "Stones get distributed this way ",
	        "Capture maximum Stones in your Mancala, than your opponent to win ",
	                                                             };


	// goal texts; the stone targets are in goalStoneCounts
	public static final String[] goalHelpTexts	             = {
	        "Get 3 Stones in your Mancala before the opponent gets his turn ",
	        " Get 3 Stones in your Mancala before the opponent gets his turn",
	        " Get 6 Stones in your Mancala before the opponent gets his turn",
	        " Get 5 Stones in your Mancala before the opponent gets his turn",
	        " Get 6 Stones in your Mancala before the opponent gets his turn",
	        " Get 5 Stones in your Mancala before the opponent gets his turn",
	        "Get 6 Stones in your Mancala before the opponent gets his turn",
	        " Get 12 Stones in your Mancala before the opponent gets his turn",
	        "Get 10 Stones in your Mancala before the opponent gets his turn",
	        "Get 8 Stones in your Mancala before the opponent gets his turn",
	        " Get 13 Stones in your Mancala before the opponent gets his turn",
	        " Get 13 Stones in your Mancala before the opponent gets his turn",
	        " Get 12 Stones in your Mancala before the opponent gets his turn",
	        " Get 10 Stones in your Mancala before the opponent gets his turn",
	                                                             };
	
	/**
	 * Read by index together with goalHelpTexts, so both arrays must keep the same length and
	 * order.
	 */
	public static final int	[]goalStoneCounts	= {3,3,6,5,6,5,6,12,10,8,13,13,12,10};

	// rules text shown in the rules help screen
	public static  String []  rulesHelpTexts	            = {
	    "When you tap on a dish with Stones in it, they get evenly distributed to the dishes to their right. tap on the dish ",
	    "If the last Stone falls in your Mancala, then you get a free turn! Tap on the dish ",
	    "If the last Stone lands in your empty dish, you can capture that Stone & any Stones in the dish directly opposite. ",
	    "Game Ends when all six dishes on one side of the Mancala board are empty. tap on the dish.",
	                                                             };


	// rules text shown in the rules help screen for key input
		public static  String []  rulesHelpTextsShort	            = {
		    "When you tap on a dish with Stones in it,they get evenly distributed to the dishes to their right.select and press fire",
		    "If the last Stone falls in your Mancala, then you get a free turn. select and press fire",
		    "If the last Stone falls in your empty dish, you capture that Stone & any beans in the dish directly opposite. ",
		    "Game Ends when all six dishes on one side of the Mancala board are empty. select and press fire",
		                                                             };

	/**
	 * Padding and size of the hint and info panels; in rescaleLayout the X values scale with the
	 * width percent and the Y values with the height percent.
	 */
	public static int	hintPadX	             = 30;
	public static int	hintPadY	             = 40;
	public static int	infoWidth	             = 250;
	public static int	infoHeight	             = 200;

	/**
	 * Stays 0 until rescaleLayout runs. ChoiceMenu computes its static item gap from this value
	 * during its own class initialization, so if ChoiceMenu is initialized first it gets the
	 * unscaled percent.
	 */
	public static int	scaleYPercent	         = 0;


	/**
	 * Starts at 7, but rescaleLayout sets it to 6 outright on every screen size.
	 */
	public static int fontStep	= 7;



	/**
	 * Re-scales all layout constants based on actual screen dimensions.
	 */
	public static void rescaleLayout() {
		
		
		// When GameUtils.leftRightSwapped is set, width and height are exchanged first, so the
		// percents below compare the corrected width against 320 and the corrected height against
		// 240.
		if (com.garlevel.util.GameUtils.leftRightSwapped) {
			int temp = GameConstants.screenHeight;
			GameConstants.screenHeight = GameConstants.screenWidth;
			GameConstants.screenWidth = temp;
		}


		// compute percentage scale from design resolution
		int	scaleXPercent	 = ((GameConstants.screenWidth - designWidth) * 100) / designWidth;
		// Integer division truncates toward zero: a 480x320 screen gives 160 * 100 / 320 = 50
		// percent across and 8000 / 240 = 33 percent down, while a 176x208 screen gives -45 and
		// -13.
		GameConstants.scaleYPercent = ((GameConstants.screenHeight - designHeight) * 100) / designHeight;

		// apply scaling to the metrics using GameUtils.applyPercent
		titleY = com.garlevel.util.GameUtils.applyPercent(titleY, GameConstants.scaleYPercent);
		// Each field is scaled from its current value and stored back, so this method must run
		// only once per start; a second call would scale the already scaled numbers again.
		boxWidth = com.garlevel.util.GameUtils.applyPercent(boxWidth, scaleXPercent);
		rowOffsetX = com.garlevel.util.GameUtils.applyPercent(rowOffsetX, scaleXPercent);
		boxTopY = com.garlevel.util.GameUtils.applyPercent(boxTopY, GameConstants.scaleYPercent);
		itemGap = com.garlevel.util.GameUtils.applyPercent(itemGap, scaleXPercent);
		menuStartY 		 = com.garlevel.util.GameUtils.applyPercent(menuStartY, GameConstants.scaleYPercent);
		sideMarginX = com.garlevel.util.GameUtils.applyPercent(sideMarginX, scaleXPercent);
		sideMarginY = com.garlevel.util.GameUtils.applyPercent(sideMarginY, GameConstants.scaleYPercent);

		// also update derived values
		menuGap = com.garlevel.util.GameUtils.applyPercent(menuGap, GameConstants.scaleYPercent);
		// Must follow the menuGap line above; placed before it, the half would be taken from the
		// unscaled gap.
		menuGapHalf = menuGap / 2;
		smallGap = com.garlevel.util.GameUtils.applyPercent(smallGap, scaleXPercent);

		cursorX = com.garlevel.util.GameUtils.applyPercent(cursorX, scaleXPercent);
		cursorY = com.garlevel.util.GameUtils.applyPercent(cursorY, GameConstants.scaleYPercent);
		stoneOffsetX = com.garlevel.util.GameUtils.applyPercent(stoneOffsetX, scaleXPercent);
		stoneOffsetY = com.garlevel.util.GameUtils.applyPercent(stoneOffsetY, GameConstants.scaleYPercent);
		pitInsetX = com.garlevel.util.GameUtils.applyPercent(pitInsetX, scaleXPercent);
		menuTextGap = com.garlevel.util.GameUtils.applyPercent(menuTextGap, scaleXPercent);
		// update font size based on horizontal scaling
		fontSize = com.garlevel.util.GameUtils.applyPercent(fontSize, scaleXPercent);

		//scale misc help constants
		dotSpacing = com.garlevel.util.GameUtils.applyPercent(dotSpacing, scaleXPercent);
		helpTextY = com.garlevel.util.GameUtils.applyPercent(helpTextY, GameConstants.scaleYPercent);
		rightPanelX = com.garlevel.util.GameUtils.applyPercent(rightPanelX, scaleXPercent);
		rightPanelY = com.garlevel.util.GameUtils.applyPercent(rightPanelY, GameConstants.scaleYPercent);

		// scale board drawing offsets using width for X-related values
		boardOffsetX = com.garlevel.util.GameUtils.applyPercent(boardOffsetX, scaleXPercent);
		// The offsets and spans scaled here get further fixed steps at the end: pitSpanX,
		// boardSpanX and storeSpanX grow, and boardOffsetY and pitOffsetY move up 3 px.
		boardOffsetY = com.garlevel.util.GameUtils.applyPercent(boardOffsetY, GameConstants.scaleYPercent);
		boardSpanX = com.garlevel.util.GameUtils.applyPercent(boardSpanX, scaleXPercent);
		boardSpanY = com.garlevel.util.GameUtils.applyPercent(boardSpanY, GameConstants.scaleYPercent);
		stoneSpacingX = com.garlevel.util.GameUtils.applyPercent(stoneSpacingX, scaleXPercent);
		stoneSpacingY = com.garlevel.util.GameUtils.applyPercent(stoneSpacingY, GameConstants.scaleYPercent);
		mancalaOffsetX = com.garlevel.util.GameUtils.applyPercent(mancalaOffsetX, scaleXPercent);
		mancalaOffsetY = com.garlevel.util.GameUtils.applyPercent(mancalaOffsetY, GameConstants.scaleYPercent);
		pitOffsetX = com.garlevel.util.GameUtils.applyPercent(pitOffsetX, scaleXPercent);
		pitOffsetY = com.garlevel.util.GameUtils.applyPercent(pitOffsetY, GameConstants.scaleYPercent);
		pitSpanX = com.garlevel.util.GameUtils.applyPercent(pitSpanX, scaleXPercent);
		pitSpanY = com.garlevel.util.GameUtils.applyPercent(pitSpanY, GameConstants.scaleYPercent);
		storeSpanX = com.garlevel.util.GameUtils.applyPercent(storeSpanX, scaleXPercent);
		storeSpanY = com.garlevel.util.GameUtils.applyPercent(storeSpanY, GameConstants.scaleYPercent);
		storeOffsetX = com.garlevel.util.GameUtils.applyPercent(storeOffsetX, scaleXPercent);
		storeOffsetY = com.garlevel.util.GameUtils.applyPercent(storeOffsetY, GameConstants.scaleYPercent);
		storeCenterY = com.garlevel.util.GameUtils.applyPercent(storeCenterY, GameConstants.scaleYPercent);

		// scale hint and info geometry
		hintPadX = com.garlevel.util.GameUtils.applyPercent(hintPadX, scaleXPercent);
		hintPadY = com.garlevel.util.GameUtils.applyPercent(hintPadY, GameConstants.scaleYPercent);
		infoWidth = com.garlevel.util.GameUtils.applyPercent(infoWidth, scaleXPercent);
		infoHeight = com.garlevel.util.GameUtils.applyPercent(infoHeight, GameConstants.scaleYPercent);
		
		// the board, the slides and the labels
		boardX = com.garlevel.util.GameUtils.applyPercent(boardX, scaleXPercent);
		// The shared board geometry: x positions and widths scale across, while boardY,
		// boardHeight, pebbleOffset and the other y values further down scale by the vertical
		// percent.
		leftStoreX = com.garlevel.util.GameUtils.applyPercent(leftStoreX, scaleXPercent);
		rightStoreX = com.garlevel.util.GameUtils.applyPercent(rightStoreX, scaleXPercent);
		storeWidth = com.garlevel.util.GameUtils.applyPercent(storeWidth, scaleXPercent);
		pitPadding = com.garlevel.util.GameUtils.applyPercent(pitPadding, scaleXPercent);
		pitGap = com.garlevel.util.GameUtils.applyPercent(pitGap, scaleXPercent);
		pitRadius = com.garlevel.util.GameUtils.applyPercent(pitRadius, scaleXPercent);
		pitSpacing = com.garlevel.util.GameUtils.applyPercent(pitSpacing, scaleXPercent);
		pebbleSize = com.garlevel.util.GameUtils.applyPercent(pebbleSize, scaleXPercent);
		topCountX = com.garlevel.util.GameUtils.applyPercent(topCountX, scaleXPercent);
		bottomCountX = com.garlevel.util.GameUtils.applyPercent(bottomCountX, scaleXPercent);
		countWidth = com.garlevel.util.GameUtils.applyPercent(countWidth, scaleXPercent);
		countSpacing = com.garlevel.util.GameUtils.applyPercent(countSpacing, scaleXPercent);
		frame1X = com.garlevel.util.GameUtils.applyPercent(frame1X, scaleXPercent);
		frame1W = com.garlevel.util.GameUtils.applyPercent(frame1W, scaleXPercent);
		frame2X = com.garlevel.util.GameUtils.applyPercent(frame2X, scaleXPercent);
		frame2W = com.garlevel.util.GameUtils.applyPercent(frame2W, scaleXPercent);
		frame3X = com.garlevel.util.GameUtils.applyPercent(frame3X, scaleXPercent);
		frame3W = com.garlevel.util.GameUtils.applyPercent(frame3W, scaleXPercent);
		frame4X = com.garlevel.util.GameUtils.applyPercent(frame4X, scaleXPercent);
		frame4W = com.garlevel.util.GameUtils.applyPercent(frame4W, scaleXPercent);
		titleX = com.garlevel.util.GameUtils.applyPercent(titleX, scaleXPercent);
		subtitleMarginX = com.garlevel.util.GameUtils.applyPercent(subtitleMarginX, scaleXPercent);
		boardY = com.garlevel.util.GameUtils.applyPercent(boardY, GameConstants.scaleYPercent);
		boardHeight = com.garlevel.util.GameUtils.applyPercent(boardHeight, GameConstants.scaleYPercent);
		pebbleOffset = com.garlevel.util.GameUtils.applyPercent(pebbleOffset, GameConstants.scaleYPercent);
		topCountY = com.garlevel.util.GameUtils.applyPercent(topCountY, GameConstants.scaleYPercent);
		bottomCountY = com.garlevel.util.GameUtils.applyPercent(bottomCountY, GameConstants.scaleYPercent);
		helpPanelHeight = com.garlevel.util.GameUtils.applyPercent(helpPanelHeight, GameConstants.scaleYPercent);
		panelHeight = com.garlevel.util.GameUtils.applyPercent(panelHeight, GameConstants.scaleYPercent);
		centerY = com.garlevel.util.GameUtils.applyPercent(centerY, GameConstants.scaleYPercent);
		stepHeight = com.garlevel.util.GameUtils.applyPercent(stepHeight, GameConstants.scaleYPercent);
		rowTop = com.garlevel.util.GameUtils.applyPercent(rowTop, GameConstants.scaleYPercent);
		rowHeight = com.garlevel.util.GameUtils.applyPercent(rowHeight, GameConstants.scaleYPercent);
		frame1Y = com.garlevel.util.GameUtils.applyPercent(frame1Y, GameConstants.scaleYPercent);
		frame1H = com.garlevel.util.GameUtils.applyPercent(frame1H, GameConstants.scaleYPercent);
		frame2Y = com.garlevel.util.GameUtils.applyPercent(frame2Y, GameConstants.scaleYPercent);
		frame2H = com.garlevel.util.GameUtils.applyPercent(frame2H, GameConstants.scaleYPercent);
		frame3Y = com.garlevel.util.GameUtils.applyPercent(frame3Y, GameConstants.scaleYPercent);
		frame3H = com.garlevel.util.GameUtils.applyPercent(frame3H, GameConstants.scaleYPercent);
		frame4Y = com.garlevel.util.GameUtils.applyPercent(frame4Y, GameConstants.scaleYPercent);
		frame4H = com.garlevel.util.GameUtils.applyPercent(frame4H, GameConstants.scaleYPercent);

		// apply final manual adjustments after scaling
		stoneOffsetY -= 5;
		// Fixed pixel steps applied after scaling, so they are the same on every screen; boxTopY
		// nets +2 (+3 here, then -1), and stoneOffsetY loses 5 px whatever the percent.
		cursorY += 3;
		boxTopY += 3;
		pitInsetX -= 2;
		itemGap -= 3;
		// itemSpacing is never scaled, so it becomes 10 - 6 = 4 on every screen; ChoiceMenu adds
		// it once per option to its box height.
		itemSpacing -= 6;
		boxTopY -=1;
		rowOffsetX -=1;
		
		sideMarginY -= 6;
		fontStep = 6;
		
		
		// These widths grow and these tops move by fixed amounts that are not scaled, so on larger
		// screens they make a smaller share of the layout.
		pitSpanX += 5;
		boardSpanX +=5;
		boardOffsetY -=3;
		pitOffsetY -= 3;
		storeSpanX += 10;
		
	}
}

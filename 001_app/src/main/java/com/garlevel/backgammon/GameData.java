package com.garlevel.backgammon;

import com.garlevel.util.GameImage;
import com.garlevel.util.GameUtil;
import com.garlevel.util.MathUtil;
import store.GameDataStore;
import ui.ActionListener;
import ui.TouchZone;

import java.util.Vector;

/**
 * Holds game-wide static state, layout values and images that screens and soft keys share.
 */
public final class GameData {
	public static TouchZone leftTouchZone=new TouchZone();
	public static TouchZone rightTouchZone=new TouchZone();

	/**
	 * Has room for 19 listeners, with indexes 0 to 18.
	 */
	public static ActionListener listeners[] = new ActionListener[19];

	public static boolean initialized;
	public static boolean showingHints;
	public static int layoutMode = 0;
	public static int selectedIndex = 0;
	public static int screenWidth;
	public static int screenHeight;
	public static int currentScreen = 0;
	public static int bottomMargin = 55;
	public static int pendingAction = 0;
	public static int turnCount = 0;
	public static int moveCount = 0;
	public static int score = 0;
	public static int undoCount = 0;
	public static int hintCount = 0;
	public static int selectedPoint = -1;
	public static int fromPoint = -1;
	public static int toPoint = -1;
	/**
	 * The board uses 24 points.
	 */
	public static int maxPoints = 24;
	public static Player activeScene;
	public static Player pendingScene;
	public static int offsetX = 0;
	public static int offsetY = 0;
	public static int spacingX = 0;
	public static int spacingY = 0;

	public static final GameImage downArrowImage = new GameImage(
			"down_arrow", (byte) 0);

	public static int textX = 1;
	public static int textY = 305;

	public static int trayX = 250;
	public static int trayY = 305;

	public static int touchSlop = 3;

	public static int[] pieceCounts = new int[4];

	public static int panelHeight = 100;

	/**
	 * The indexes of these arrays match other per-slot data. The ten-entry arrays line up with the
	 * ten entries of betAmounts, rewardAmounts, bonusAmounts and unlockCosts.
	 */
	public static boolean[] unlockedCharacters = { false, true, true };

	public static boolean[] challengeUnlocked = { false, true, true, true, true,
			true, true, true, true, true };

	public static boolean[] sfxEnabled = { true, true, true, true, true, true,
			true, true, true, true };

	public static boolean[] vibrationEnabled = { true, true, true, true, true,
			true, true, true, true, true };

	public static boolean[] playerWon = { false, false, false, false, false,
			false, false, false, false, false };
	public static boolean[] playerLost = { false, false, false, false, false,
			false, false, false, false, false };
	public static boolean[] playerDrawn = { false, false, false, false, false,
			false, false, false, false, false };
	public static int[] chipBets = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] chipCounts = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public static int[] pointsWon = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] pointsLost = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public static int[] winStreaks = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] lossStreaks = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] timeLimits = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] scoreBoard = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] characterLevels = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	public static int roundNumber = 0;
	public static int gameCounter = 0;
	public static int doubleCount = 0;
	public static int cubeValue = 0;
	public static int barCount = 0;
	public static int offBoardCount = 0;
	public static int hitCount = 0;

	public static Vector messageQueue = new Vector();

	public static boolean loadingDone;
	public static boolean audioReady;
	public static boolean networkReady;

	/**
	 * These parallel tables go by tier. For example, tier 0 has a bet of 5, a reward of 20, a
	 * bonus of 40 and an unlock cost of 50.
	 */
	public static final int[] betAmounts = new int[] { 5, 10, 20, 30, 45, 60,
			80, 100, 250, 500 };
	public static final int[] rewardAmounts = new int[] { 20, 40, 60, 80, 100,
			120, 150, 300, 600, 800 };
	public static final int[] bonusAmounts = new int[] { 40, 60, 80, 120, 140,
			160, 200, 400, 800, 1600 };
	public static final int[] unlockCosts = new int[] { 50, 50, 50, 100, 100,
			200, 200, 200, 400, 400 };

	public static final GameImage splashImage = new GameImage("splash", (byte) 0);
	public static GameImage bg1Image = new GameImage("bg1", (byte) 0);
	public static final GameImage menuImage = new GameImage("menu1", (byte) 0);
	public static final GameImage ourBgImage = new GameImage(
			"Our_bg", (byte) 0);
	public static final GameImage opponentBgImage = new GameImage(
			"Opponent_bg", (byte) 0);
	public static final GameImage charaFrameImage = new GameImage(
			"chara_frame", (byte) 0);

	static {
		// The image object is created and then discarded, so only whatever its constructor does as
		// a side effect remains.
		new GameImage("ch_lock", (byte) 0);
	}

	public static final GameImage charaFrameHighlightImage = new GameImage(
			"chara_frame_highlight", (byte) 0);
	public static GameImage greenSelectionImage = new GameImage(
			"GreenSelection", (byte) 0);
	public static GameImage bs1Image = new GameImage("bs1", (byte) 0);
	public static GameImage bs2Image = new GameImage("bs2", (byte) 0);
	public static GameImage bs3Image = new GameImage("bs3", (byte) 0);
	public static GameImage bahamasImage = new GameImage("bahamas", (byte) 0);
	public static GameImage lasVegasImage = new GameImage(
			"lasvegas", (byte) 0);
	public static GameImage monteCarloImage = new GameImage(
			"montecarlo", (byte) 0);
	public static GameImage buttonImage = new GameImage("button", (byte) 0);
	public static GameImage buttonSelectionImage = new GameImage(
			"button_selection", (byte) 0);
	public static GameImage buttonSmallImage = new GameImage(
			"button_small", (byte) 0);
	public static GameImage selectIconImage = new GameImage("i_select", (byte) 0);
	public static GameImage homeIconImage = new GameImage("i_home", (byte) 0);
	public static GameImage backIconImage = new GameImage("i_back", (byte) 0);
	public static GameImage exitIconImage = new GameImage("i_exit", (byte) 0);
	public static GameImage soundIconImage = new GameImage("i_sound", (byte) 0);
	public static GameImage soundOffIconImage = new GameImage(
			"i_sound_off", (byte) 0);
	public static GameImage replayIconImage = new GameImage("i_replay", (byte) 0);
	public static GameImage infoIconImage = new GameImage("i_info", (byte) 0);
	public static GameImage chipsBoxImage = new GameImage("chips_box", (byte) 0);
	public static GameImage arrow1Image = new GameImage("arrow1", (byte) 0);
	public static GameImage arrow1FeedbackImage = new GameImage(
			"arrow_1_feedback", (byte) 0);
	public static GameImage arrow2Image = new GameImage("arrow_2", (byte) 0);
	public static GameImage arrow2FeedbackImage = new GameImage(
			"arrow_2_feedback", (byte) 0);
	public static GameImage lockImage = new GameImage("lock", (byte) 0);
	public static GameImage vsImage = new GameImage("vs", (byte) 0);

	static {
		new GameImage("chip", (byte) 0);
	}

	public static GameImage charaChipsBoxImage = new GameImage(
			"chara_chips_box", (byte) 0);
	public static GameImage winTickImage = new GameImage("win_tick", (byte) 0);
	public static GameImage nextIconImage = new GameImage("i_next", (byte) 0);
	public static GameImage undoIconImage = new GameImage("i_undo", (byte) 0);
	public static GameImage pauseIconImage = new GameImage("i_pause", (byte) 0);
	public static GameImage challengeIconImage = new GameImage(
			"i_challengs", (byte) 0);
	public static GameImage charaBg3Image = new GameImage("chara_bg_3", (byte) 0);
	public static GameImage arrowBoardImage = new GameImage("arrow_board", (byte) 0);
	public static GameImage appLogoImage = new GameImage("appon_logo", (byte) 0);
	public static GameImage facebookLikeImage = new GameImage(
			"APPON_Facbook_like", (byte) 0);
	public static GameImage cancelImage = new GameImage("cancel", (byte) 0);
	public static GameImage fbLikeImage = new GameImage("Fb_like", (byte) 0);
	public static GameImage cancelSelectionImage = new GameImage(
			"cancel_slection", (byte) 0);

	static {
		new GameImage("congratulations", (byte) 0);
	}

	/**
	 * The first three spares are set to null explicitly. The last two get null as the default for
	 * static fields.
	 */
	public static GameImage spareImage1 = null;
	public static GameImage spareImage2 = null;
	public static GameImage spareImage3 = null;
	public static GameImage spareImage4;
	public static GameImage spareImage5;

	public static final GameImage anaImage = new GameImage("Ana", (byte) 0);
	public static final GameImage evaImage = new GameImage("Eva", (byte) 0);
	public static final GameImage ivyImage = new GameImage("Ivy", (byte) 0);
	public static final GameImage janeImage = new GameImage("Jane", (byte) 0);
	public static final GameImage jiaImage = new GameImage("Jia", (byte) 0);
	public static final GameImage joeImage = new GameImage("Joe", (byte) 0);
	public static final GameImage johnImage = new GameImage("John", (byte) 0);
	public static final GameImage kaiImage = new GameImage("Kai", (byte) 0);
	public static final GameImage kimImage = new GameImage("Kim", (byte) 0);
	public static final GameImage linImage = new GameImage("Lin", (byte) 0);
	public static final GameImage lizImage = new GameImage("Liz", (byte) 0);
	public static final GameImage maxImage = new GameImage("Max", (byte) 0);
	public static final GameImage rexImage = new GameImage("Rex", (byte) 0);
	public static final GameImage ronImage = new GameImage("Ron", (byte) 0);
	public static final GameImage timImage = new GameImage("Tim", (byte) 0);

	public static int scrollOffset = 0;

	public static int selectedCharacter = 0;
	public static int lastCharacter = 0;

	public static int frameTick = 0;
	public static int animationStep = 0;
	public static int pageIndex = 0;

	public static int hoverIndex = 0;

	public static int dragStartX = 0;

	public static int pressedButton = 0;

	public static int dragStartY = 0;

	public static int playerScore = 0;
	public static int opponentScore = 0;
	public static int matchLength = 0;
	public static int winnerIndex = 0;
	public static int loserIndex = 0;

	public static int startingChips = 5;

	public static GameUtil menuButtons = new GameUtil();
	public static GameUtil dialogButtons = new GameUtil();
	public static GameUtil boardButtons = new GameUtil();
	public static GameUtil hintButtons = new GameUtil();
	public static GameUtil popupButtons;

	/**
	 * These screen state ids are plain ints, not constants, so code could change them at runtime.
	 */
	public static int stateMenu = 10;
	public static int stateCharaSelect = 11;
	public static int stateGame = 12;
	public static int stateResult = 13;
	public static int stateMatchEnd = 14;
	public static int stateGameOver = 15;

	public static int lastTouchX;
	public static int lastTouchY;

	public static int menuSelection;
	public static int dialogSelection;
	public static int boardSelection;

	public static boolean isPaused;
	public static boolean isTutorialShown;
	public static boolean isInfoOpen;
	public static boolean isDialogOpen;
	public static boolean isMatchOver;
	public static boolean isBoardLocked;
	public static boolean isReplaying;
	public static boolean isChipsFull;
	public static boolean isSoundOn;
	public static boolean isMusicOn;
	public static boolean isFbLiked;
	public static boolean isBackPressed;

	public static String lastChatText;

	public static String currentOpponentName = "Rex";
	public static String selectedOpponentName;

	/**
	 * The order must match the character images above. getCharacterIndex adds the position in this
	 * array to a base id.
	 */
	public static String[] characterNames = { "Ana", "Eva", "Ivy", "Jane",
			"Jia", "Joe", "John", "Kai", "Kim", "Lin", "Liz", "Max", "Rex",
			"Ron", "Tim" };

	public static int hintX;
	public static int hintY;
	public static int hintWidth;
	public static int hintHeight;
	public static boolean isHintVisible;

	public static boolean isUndoAvailable;
	public static boolean isRedoAvailable;
	public static boolean isNextAvailable;
	public static boolean isAnimating;
	public static boolean isDragging;
	public static boolean isTrayVisible;
	public static boolean isBoardFlipped;
	public static boolean isGameOver;
	public static boolean isWinner;
	public static boolean isChipsEnabled;
	public static boolean isFocused;
	public static boolean isChallengeMode = false;

	public static int roundTimer;
	public static int moveTimer;
	public static int turnTimer;

	public static String lastMessage;
	public static int messageTimer;

	public static GameDataStore gameDataStore;

	public static int pieceSpacing = 2;
	public static int pointSize = 8;
	public static int checkerRadius = 6;
	public static int barWidth = 12;
	public static int borderWidth = 2;
	public static int dieX = 0;
	public static int dieY = 0;
	public static int dieSize = 10;

	public static int cubeX = 3;
	public static int cubeY = 3;

	public static int textPadding = 16;
	public static int buttonPadding = 3;

	public static int yScalePercent;
	public static int maxChipCount = 64;

	public static int menuSpacing;

	public static boolean isHighlightOn;

	/**
	 * Scales layout values by the percent difference between the actual screen and the 240x320
	 * base. Each call scales the values already there, so calling it a second time scales them
	 * twice. It must run after screenWidth and screenHeight are set.
	 */
	public static void rescaleLayout() {
		// spacingX and spacingY are reset to their base values before scaling, so only these two
		// give the same result on repeated calls.
		spacingX = 6;
		spacingY = 3;

		// Integer math truncates. A width of 360 gives 100*(360-240)/240 = 50. A width of 200
		// gives -16, not -16.67.
		int widthDelta = 100 * (screenWidth - baseScreenWidth) / baseScreenWidth;
		int heightDelta = 100 * (screenHeight - baseScreenHeight)
				/ baseScreenHeight;

		yScalePercent = heightDelta;

		// Horizontal values use widthDelta and vertical values use heightDelta.
		textX = MathUtil.scale(textX, widthDelta);
		textY = MathUtil.scale(textY, heightDelta);

		trayX = MathUtil.scale(trayX, widthDelta);
		trayY = MathUtil.scale(trayY, heightDelta);

		spacingX = MathUtil.scale(spacingX, widthDelta);
		spacingY = MathUtil.scale(spacingY, heightDelta);

		pieceSpacing = MathUtil.scale(pieceSpacing, widthDelta);
		pointSize = MathUtil.scale(pointSize, widthDelta);
		checkerRadius = MathUtil.scale(checkerRadius, widthDelta);
		barWidth = MathUtil.scale(barWidth, widthDelta);
		// borderWidth and dieSize are scaled by the height delta.
		borderWidth = MathUtil.scale(borderWidth, heightDelta);

		dieX = MathUtil.scale(dieX, widthDelta);
		dieY = MathUtil.scale(dieY, heightDelta);
		dieSize = MathUtil.scale(dieSize, heightDelta);
		// lastTouchX is scaled by the height delta, not the width delta.
		lastTouchX = MathUtil.scale(lastTouchX, heightDelta);

		cubeX = MathUtil.scale(cubeX, widthDelta);

		cubeY = MathUtil.scale(cubeY, heightDelta);

		offsetX = MathUtil.scale(offsetX, widthDelta);
		offsetY = MathUtil.scale(offsetY, heightDelta);

		bottomMargin = MathUtil.scale(bottomMargin, heightDelta);

		buttonPadding = MathUtil.scale(buttonPadding, heightDelta);
		textPadding = MathUtil.scale(textPadding, heightDelta);
	}

	/**
	 * These base dimensions are the reference for rescaleLayout.
	 */
	private static int baseScreenWidth = 240;
	private static int baseScreenHeight = 320;

	/**
	 * Names are compared by reference, so only the same String object as an array entry matches.
	 * Any name that does not match maps to index 0.
	 */
	public static int getCharacterIndex(String chractername) {
		int i = 0;
		int characterIndex = 0;
		for (i = 0; i < characterNames.length; i++) {
			if (characterNames[i] == chractername) {
				characterIndex = i;
				break;
			}
		}
		// The result is 138 plus the character index. For example, "Eva" gives 139, and an unknown
		// name gives 138, the same as "Ana".
		return 138 + characterIndex;
	}

}

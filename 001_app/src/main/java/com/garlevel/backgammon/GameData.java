/*
 * Holds the game's shared state as public static fields that other classes read and write
 * directly: layout positions and sizes, per-venue and per-opponent progress arrays, screen and
 * input flags, and ImageLoadInfo handles for named images. No instance is made. Everything is set
 * up when the class loads, in textual order. rescaleLayout converts the layout fields, which are
 * given for a 240 by 320 screen, to the size held in screenWidth and screenHeight.
 * getCharacterIndex maps a name from characterNames to a number. Several fields are second names
 * for the same array or image handle, so a write through one name is seen through all of them.
 */
package com.garlevel.backgammon;

import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.LineWalker;
import com.garlevel.util.Util;
import com.garlevel.effectengine.EffectGroup;
import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

import java.util.Vector;

public final class GameData {
	public static GTantra boardSheet=new GTantra();
	public static GTantra coinSheet=new GTantra();

	/**
	 * All 19 slots start null.
	 */
	public static GAnim listeners[] = new GAnim[19];

	/**
	 * SoftKey.paint reads both flags. When initialized is true, the right key is turned off and
	 * the left key follows layoutMode. showingHints keeps the left key on when the initial-slot
	 * snapshot's first entry is at position -2.
	 */
	public static boolean initialized;
	public static boolean showingHints;
	/**
	 * When initialized is set, SoftKey.paint turns the left key off for the values -1, 9 and 10,
	 * and on for any other value.
	 */
	public static int layoutMode = 0;
	public static int selectedIndex = 0;
	public static int screenWidth;
	public static int screenHeight;
	public static int currentScreen = 0;
	/**
	 * This is the base value for a 320-high screen, and rescaleLayout scales it by the height
	 * percentage.
	 */
	public static int bottomMargin = 55;
	public static int pendingAction = 0;
	public static int turnCount = 0;
	public static int moveCount = 0;
	public static int score = 0;
	public static int undoCount = 0;
	public static int hintCount = 0;
	/**
	 * These three start at -1, a value below any array index.
	 */
	public static int selectedPoint = -1;
	public static int fromPoint = -1;
	public static int toPoint = -1;
	public static int maxPoints = 24;
	/**
	 * SoftKey.paint reads activeScene.active once a BackgammonGame instance exists and neither of
	 * the earlier state tests has matched, so activeScene must be set by then.
	 */
	public static Player activeScene;
	public static Player pendingScene;
	/**
	 * rescaleLayout scales offsetX by the width percentage and offsetY by the height percentage.
	 * It resets spacingX and spacingY to 6 and 3 before scaling them, so the zeros here never
	 * reach the screen through that method.
	 */
	public static int offsetX = 0;
	public static int offsetY = 0;
	public static int spacingX = 0;
	public static int spacingY = 0;
	/** The step between the checkers of a point's stack (app.avatars.Point): a checker's height. */
	public static int checkerSpacing;

	public static final ImageLoadInfo downArrowImage = new ImageLoadInfo(
			"down_arrow", (byte) 0);

	/**
	 * This is the left soft key's text anchor for a 240 by 320 screen. SoftKey draws the left
	 * label here and builds its touch area from the same point, so a change moves both the text
	 * and the area.
	 */
	public static int textX = 1;
	public static int textY = 305;

	/**
	 * SoftKey.pointerPressed places the right key's touch area above trayY, at a height of two
	 * text lines over it. rescaleLayout scales trayX by width and trayY by height.
	 */
	public static int trayX = 250;
	public static int trayY = 305;

	/**
	 * This is the inset from the right screen edge where the right key's touch area ends. It is
	 * not rescaled.
	 */
	public static int touchSlop = 3;

	public static int[] pieceCounts = new int[4];

	public static int panelHeight = 100;

	/**
	 * Of the three tournaments, only the first starts unlocked.
	 */
	public static boolean[] tournamentLocked = { false, true, true };

	/**
	 * In the first venue only opponent 0 starts open. In the other two venues all ten opponents
	 * start locked.
	 */
	public static boolean[] bahamasOpponentLocked = { false, true, true, true, true,
			true, true, true, true, true };

	public static boolean[] lasVegasOpponentLocked = { true, true, true, true, true, true,
			true, true, true, true };

	public static boolean[] monteCarloOpponentLocked = { true, true, true, true, true,
			true, true, true, true, true };

	/**
	 * These start all false. They are also reachable as bahamasBeaten and firstTournamentResults,
	 * and the other two arrays as lasVegasBeaten and monteCarloBeaten.
	 */
	public static boolean[] bahamasOpponentBeaten = { false, false, false, false, false,
			false, false, false, false, false };
	public static boolean[] lasVegasOpponentBeaten = { false, false, false, false, false,
			false, false, false, false, false };
	public static boolean[] monteCarloOpponentBeaten = { false, false, false, false, false,
			false, false, false, false, false };
	/**
	 * chipBets is also bahamasWins. chipCounts has three more names: lasVegasWins, audioChipBets
	 * and winBets.
	 */
	public static int[] chipBets = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] chipCounts = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * pointsWon is also monteCarloWins, and pointsLost is also lossPenalties.
	 */
	public static int[] pointsWon = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] pointsLost = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * lasVegasLossPoints is also audioLossPenalties, and lossStreaks is also networkLossPenalties.
	 */
	public static int[] lasVegasLossPoints = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static int[] lossStreaks = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * timeLimits, scoreBoard and characterLevels have no second name.
	 */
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

	/**
	 * This is an untyped Vector, so whatever is taken out of it has to be cast by the reader.
	 */
	public static Vector messageQueue = new Vector();

	// The per-tier arrays under the names the career screens give them: tier 0 bahamas
	// (bahamasSelected), 1 lasVegas (lasVegasSelected), 2 monteCarlo (monteCarloSelected).
	public static final int[] bahamasWins = chipBets, lasVegasWins = chipCounts, monteCarloWins = pointsWon;
	/**
	 * The aliases are final, but the arrays they name are reachable through fields that are not
	 * final. Assigning a new array to chipCounts would leave these names on the old one, while
	 * element writes are shared.
	 */
	public static final int[] audioChipBets = chipCounts, winBets = chipCounts;
	public static final int[] lossPenalties = pointsLost, audioLossPenalties = lasVegasLossPoints, networkLossPenalties = lossStreaks;
	/**
	 * bahamasBeaten and firstTournamentResults are one array, and so are lasVegasBeaten and
	 * secondTournamentResults.
	 */
	public static final boolean[] bahamasBeaten = bahamasOpponentBeaten, lasVegasBeaten = lasVegasOpponentBeaten, monteCarloBeaten = monteCarloOpponentBeaten;
	public static final boolean[] firstTournamentResults = bahamasOpponentBeaten, secondTournamentResults = lasVegasOpponentBeaten;
	/**
	 * lasVegasLocked and secondTournamentLocks are one array, and monteCarloLocked and
	 * thirdTournamentLocks are another.
	 */
	public static final boolean[] bahamasLocked = bahamasOpponentLocked, lasVegasLocked = lasVegasOpponentLocked, monteCarloLocked = monteCarloOpponentLocked;
	public static final boolean[] secondTournamentLocks = lasVegasOpponentLocked, thirdTournamentLocks = monteCarloOpponentLocked;
	public static int stateMenuPoints;

	public static boolean bahamasSelected;
	public static boolean lasVegasSelected;
	public static boolean monteCarloSelected;

	/**
	 * There are four ten-entry tables, each rising, with the same length as the per-opponent
	 * arrays. final fixes only the reference, so the entries can still be written.
	 */
	public static final int[] betAmounts = new int[] { 5, 10, 20, 30, 45, 60,
			80, 100, 250, 500 };
	public static final int[] rewardAmounts = new int[] { 20, 40, 60, 80, 100,
			120, 150, 300, 600, 800 };
	public static final int[] bonusAmounts = new int[] { 40, 60, 80, 120, 140,
			160, 200, 400, 800, 1600 };
	public static final int[] unlockCosts = new int[] { 50, 50, 50, 100, 100,
			200, 200, 200, 400, 400 };

	/**
	 * A handle starts unloaded. SoftKey shows the pattern to follow: test isNull() and call load()
	 * before getImage().
	 */
	public static final ImageLoadInfo splashImage = new ImageLoadInfo("board_splash", (byte) 0);
	public static ImageLoadInfo bg1Image = new ImageLoadInfo("bg1", (byte) 0);
	public static final ImageLoadInfo menuImage = new ImageLoadInfo("menu1", (byte) 0);
	public static final ImageLoadInfo ourBgImage = new ImageLoadInfo(
			"Our_bg", (byte) 0);
	public static final ImageLoadInfo opponentBgImage = new ImageLoadInfo(
			"Opponent_bg", (byte) 0);
	public static final ImageLoadInfo charaFrameImage = new ImageLoadInfo(
			"chara_frame", (byte) 0);

	static {
		new ImageLoadInfo("ch_lock", (byte) 0);
	}

	public static final ImageLoadInfo charaFrameHighlightImage = new ImageLoadInfo(
			"chara_frame_highlight", (byte) 0);
	public static ImageLoadInfo greenSelectionImage = new ImageLoadInfo(
			"GreenSelection", (byte) 0);
	public static ImageLoadInfo bs1Image = new ImageLoadInfo("bs1", (byte) 0);
	public static ImageLoadInfo bs2Image = new ImageLoadInfo("bs2", (byte) 0);
	public static ImageLoadInfo bs3Image = new ImageLoadInfo("bs3", (byte) 0);
	public static ImageLoadInfo bahamasImage = new ImageLoadInfo("bahamas", (byte) 0);
	public static ImageLoadInfo lasVegasImage = new ImageLoadInfo(
			"lasvegas", (byte) 0);
	public static ImageLoadInfo monteCarloImage = new ImageLoadInfo(
			"montecarlo", (byte) 0);
	public static ImageLoadInfo buttonImage = new ImageLoadInfo("board_button", (byte) 0);
	public static ImageLoadInfo buttonSelectionImage = new ImageLoadInfo(
			"button_selection", (byte) 0);
	public static ImageLoadInfo buttonSmallImage = new ImageLoadInfo(
			"button_small", (byte) 0);
	public static ImageLoadInfo selectIconImage = new ImageLoadInfo("i_select", (byte) 0);
	public static ImageLoadInfo homeIconImage = new ImageLoadInfo("i_home", (byte) 0);
	public static ImageLoadInfo backIconImage = new ImageLoadInfo("i_back", (byte) 0);
	public static ImageLoadInfo exitIconImage = new ImageLoadInfo("i_exit", (byte) 0);
	public static ImageLoadInfo soundIconImage = new ImageLoadInfo("i_sound", (byte) 0);
	public static ImageLoadInfo soundOffIconImage = new ImageLoadInfo(
			"i_sound_off", (byte) 0);
	public static ImageLoadInfo replayIconImage = new ImageLoadInfo("i_replay", (byte) 0);
	public static ImageLoadInfo infoIconImage = new ImageLoadInfo("i_info", (byte) 0);
	public static ImageLoadInfo chipsBoxImage = new ImageLoadInfo("chips_box", (byte) 0);
	public static ImageLoadInfo arrow1Image = new ImageLoadInfo("arrow1", (byte) 0);
	public static ImageLoadInfo arrow1FeedbackImage = new ImageLoadInfo(
			"arrow_1_feedback", (byte) 0);
	public static ImageLoadInfo arrow2Image = new ImageLoadInfo("arrow_2", (byte) 0);
	public static ImageLoadInfo arrow2FeedbackImage = new ImageLoadInfo(
			"arrow_2_feedback", (byte) 0);
	public static ImageLoadInfo lockImage = new ImageLoadInfo("lock", (byte) 0);
	public static ImageLoadInfo vsImage = new ImageLoadInfo("vs", (byte) 0);

	static {
		new ImageLoadInfo("chip", (byte) 0);
	}

	public static ImageLoadInfo charaChipsBoxImage = new ImageLoadInfo(
			"chara_chips_box", (byte) 0);
	public static ImageLoadInfo winTickImage = new ImageLoadInfo("win_tick", (byte) 0);
	public static ImageLoadInfo nextIconImage = new ImageLoadInfo("i_next", (byte) 0);
	public static ImageLoadInfo undoIconImage = new ImageLoadInfo("i_undo", (byte) 0);
	public static ImageLoadInfo pauseIconImage = new ImageLoadInfo("i_pause", (byte) 0);
	public static ImageLoadInfo challengeIconImage = new ImageLoadInfo(
			"i_challengs", (byte) 0);
	public static ImageLoadInfo charaBg3Image = new ImageLoadInfo("chara_bg_3", (byte) 0);
	public static ImageLoadInfo arrowBoardImage = new ImageLoadInfo("arrow_board", (byte) 0);
	public static ImageLoadInfo appLogoImage = new ImageLoadInfo("appon_logo", (byte) 0);
	public static ImageLoadInfo facebookLikeImage = new ImageLoadInfo(
			"APPON_Facbook_like", (byte) 0);
	public static ImageLoadInfo cancelImage = new ImageLoadInfo("cancel", (byte) 0);
	public static ImageLoadInfo fbLikeImage = new ImageLoadInfo("Fb_like", (byte) 0);
	public static ImageLoadInfo cancelSelectionImage = new ImageLoadInfo(
			"cancel_slection", (byte) 0);

	static {
		new ImageLoadInfo("congratulations", (byte) 0);
	}

	public static ImageLoadInfo spareImage1 = null;
	public static ImageLoadInfo spareImage2 = null;
	public static ImageLoadInfo spareImage3 = null;
	public static ImageLoadInfo spareImage4;
	public static ImageLoadInfo spareImage5;

	/** The player's and the opponent's pictures (a character's image). */
	public static ImageLoadInfo player1;
	public static ImageLoadInfo player2;

	// ChallengeMenu's image slots 1, 7, 8, 9 and 11 under its names: the chips box, the arrows'
	// pressed looks and back, which the venue screen has loaded, and the opponents' selection frame
	// (whose size is their panels').
	public static ImageLoadInfo menuBorderImage = chipsBoxImage;
	/**
	 * These copy whichever handle the source field holds when this line runs. Static fields
	 * initialize in textual order, so each line must stay below the field it copies, or it copies
	 * null. Later assigning a new handle to, say, chipsBoxImage leaves menuBorderImage on the old
	 * one.
	 */
	public static ImageLoadInfo headerImage = arrow1FeedbackImage;
	public static ImageLoadInfo footerImage = arrow2FeedbackImage;
	public static ImageLoadInfo highlightImage = greenSelectionImage;
	public static ImageLoadInfo iconImage = backIconImage;

	/**
	 * There are fifteen character images, in the same order as characterNames.
	 */
	public static final ImageLoadInfo anaImage = new ImageLoadInfo("Ana", (byte) 0);
	public static final ImageLoadInfo evaImage = new ImageLoadInfo("Eva", (byte) 0);
	public static final ImageLoadInfo ivyImage = new ImageLoadInfo("Ivy", (byte) 0);
	public static final ImageLoadInfo janeImage = new ImageLoadInfo("Jane", (byte) 0);
	public static final ImageLoadInfo jiaImage = new ImageLoadInfo("Jia", (byte) 0);
	public static final ImageLoadInfo joeImage = new ImageLoadInfo("Joe", (byte) 0);
	public static final ImageLoadInfo johnImage = new ImageLoadInfo("John", (byte) 0);
	public static final ImageLoadInfo kaiImage = new ImageLoadInfo("Kai", (byte) 0);
	public static final ImageLoadInfo kimImage = new ImageLoadInfo("Kim", (byte) 0);
	public static final ImageLoadInfo linImage = new ImageLoadInfo("Lin", (byte) 0);
	public static final ImageLoadInfo lizImage = new ImageLoadInfo("Liz", (byte) 0);
	public static final ImageLoadInfo maxImage = new ImageLoadInfo("Max", (byte) 0);
	public static final ImageLoadInfo rexImage = new ImageLoadInfo("Rex", (byte) 0);
	public static final ImageLoadInfo ronImage = new ImageLoadInfo("Ron", (byte) 0);
	public static final ImageLoadInfo timImage = new ImageLoadInfo("Tim", (byte) 0);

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

	public static LineWalker scorePathA = new LineWalker();
	public static LineWalker scorePathB = new LineWalker();
	public static LineWalker boardPath = new LineWalker();
	public static LineWalker hintPath = new LineWalker();
	public static LineWalker popupPath;

	/**
	 * These screen-state values run consecutively from 10 to 15. They are not final.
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

	/**
	 * "Rex" is entry 12 of characterNames. Identical string literals are the same object in Java,
	 * so getCharacterIndex(currentOpponentName) returns 138 + 12 = 150 while this default stands.
	 */
	public static String currentOpponentName = "Rex";
	public static String selectedOpponentName;

	/**
	 * The order matches the image fields above. getCharacterIndex turns position 0 to 14 into 138
	 * to 152.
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
	public static boolean isTouchMode = false;

	public static int roundTimer;
	public static int moveTimer;
	public static int turnTimer;

	public static String lastMessage;
	public static int messageTimer;

	public static EffectGroup gameDataStore;

	/**
	 * These are base sizes for a 240 by 320 screen. rescaleLayout scales pieceSpacing, pointSize,
	 * checkerRadius and barWidth by width, and borderWidth, dieY and dieSize by height.
	 */
	public static int pieceSpacing = 2;
	public static int pointSize = 8;
	public static int checkerRadius = 6;
	public static int barWidth = 12;
	public static int borderWidth = 2;
	public static int dieX = 0;
	public static int dieY = 0;
	public static int dieSize = 10;

	/**
	 * rescaleLayout scales cubeX by the width percentage and cubeY by the height percentage.
	 */
	public static int cubeX = 3;
	public static int cubeY = 3;

	public static int textPadding = 16;
	public static int buttonPadding = 3;

	/**
	 * This holds the height percentage from the last rescaleLayout call, and is 0 before the first
	 * call.
	 */
	public static int yScalePercent;
	public static int maxChipCount = 64;

	public static int menuSpacing;

	/**
	 * In SoftKey.pointerPressed, when this is true both keys' touch widths come from the next-icon
	 * width instead of twice the label width.
	 */
	public static boolean isHighlightOn;

	/**
	 * screenWidth and screenHeight must be set before this runs; with both at 0 each delta is
	 * -100. Every scaled field except spacingX and spacingY takes its own current value as input,
	 * so a second call scales the already scaled values again. spacingX and spacingY are reset to
	 * 6 and 3 on every call.
	 */
	public static void rescaleLayout() {
		spacingX = 6;
		spacingY = 3;

		// Each delta is the percentage difference from 240 by 320, truncated by int division. A
		// 360 by 480 screen gives 50 and 50. A 320-wide screen gives 100*80/240 = 33, and a
		// 176-wide one gives -6400/240 = -26.
		int widthDelta = 100 * (screenWidth - baseScreenWidth) / baseScreenWidth;
		int heightDelta = 100 * (screenHeight - baseScreenHeight)
				/ baseScreenHeight;

		yScalePercent = heightDelta;

		textX = Util.getScaleValue(textX, widthDelta);
		textY = Util.getScaleValue(textY, heightDelta);

		trayX = Util.getScaleValue(trayX, widthDelta);
		trayY = Util.getScaleValue(trayY, heightDelta);

		spacingX = Util.getScaleValue(spacingX, widthDelta);
		spacingY = Util.getScaleValue(spacingY, heightDelta);

		pieceSpacing = Util.getScaleValue(pieceSpacing, widthDelta);
		pointSize = Util.getScaleValue(pointSize, widthDelta);
		checkerRadius = Util.getScaleValue(checkerRadius, widthDelta);
		barWidth = Util.getScaleValue(barWidth, widthDelta);
		borderWidth = Util.getScaleValue(borderWidth, heightDelta);

		dieX = Util.getScaleValue(dieX, widthDelta);
		dieY = Util.getScaleValue(dieY, heightDelta);
		dieSize = Util.getScaleValue(dieSize, heightDelta);
		lastTouchX = Util.getScaleValue(lastTouchX, heightDelta);

		cubeX = Util.getScaleValue(cubeX, widthDelta);

		cubeY = Util.getScaleValue(cubeY, heightDelta);

		offsetX = Util.getScaleValue(offsetX, widthDelta);
		offsetY = Util.getScaleValue(offsetY, heightDelta);

		bottomMargin = Util.getScaleValue(bottomMargin, heightDelta);

		buttonPadding = Util.getScaleValue(buttonPadding, heightDelta);
		textPadding = Util.getScaleValue(textPadding, heightDelta);
	}

	/**
	 * Only rescaleLayout reads these. They sit below it in the file but are set when the class
	 * loads, before any call can run.
	 */
	private static int baseScreenWidth = 240;
	private static int baseScreenHeight = 320;

	/**
	 * Returns 138 plus the index of the first entry in characterNames that the argument matches.
	 * If nothing matches, the index stays 0, so the result is 138, the same as for "Ana".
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
		return 138 + characterIndex;
	}

}

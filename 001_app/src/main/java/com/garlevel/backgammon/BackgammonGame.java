package com.garlevel.backgammon;

import app.avatars.Dice;
import app.avatars.GameAssets;
import app.avatars.ScoreUtil;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.SoundServer;
import runtime.Form;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The in-game screen (canvas state 17): the two players, the two dice, the game's own state with
 * the one before it and a counter, the move lists, the doubling dialog, and the soft keys it was
 * made with (labels kept by reference: SoftKey compares them by identity). Each new one is the
 * current game. It paints the board at the start of a game (state 18); the play (turns, moves,
 * hints, the computer) comes with the board issues.
 */
public final class BackgammonGame extends SoftKey implements KeyListener {

	private static BackgammonGame instance;

	public Dice dice1 = new Dice();
	public Dice dice2 = new Dice();
	public Player player1 = new Player(null, false);
	/** the computer's side */
	public Player player2 = new Player(null, true);
	public int lastKeyAction = -1;
	public int stackSpacing;
	public boolean doubleOffered;
	public boolean dropAllowed;
	public boolean tutorialMode;
	public Form dialog;

	private int state;
	private int prevState;
	private int counter;
	private boolean moveDone;
	private final Vector moves = new Vector();
	private final Vector moveSteps = new Vector();

	public BackgammonGame(String left, String right) {
		super(BackgammonCanvas.textRenderer, left, right);
		instance = this;
		setListener(this);
	}

	public static BackgammonGame getInstance() {
		return instance;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int newState) {
		prevState = state;
		state = newState;
	}

	public final void changeState(int newState) {
		setState(newState);
	}

	public final int getPrevState() {
		return prevState;
	}

	public final void setPrevState(int state) {
		prevState = state;
	}

	public final int getCounter() {
		return counter;
	}

	public final void setCounter(int counter) {
		this.counter = counter;
	}

	/** Checkers that may move this turn. */
	public final Vector getMoves() {
		return moves;
	}

	/** Board slots a selected checker may go to. */
	public final Vector getMoveSteps() {
		return moveSteps;
	}

	public final void setMoveDone(boolean done) {
		moveDone = done;
	}

	public final void clearSelection() {
		moveSteps.removeAllElements();
	}

	public final void playSound(int index) {
		if (!SoundServer.getInstance().isSoundOff()) {
			SoundServer.getInstance().playSound(index);
		}
	}

	public final void computeMoves() {
	}

	public final void sortSteps() {
	}

	public final void recordMove(int from, int to) {
	}

	public static void refreshHint(BackgammonGame game) {
	}

	public static void updateHintFor(BackgammonGame game) {
	}

	public final void offerDouble() {
	}

	/**
	 * State 18, the start of a game (set by the loading screen): the player (player1) has the first
	 * turn, and the two players' panels stand in the top corners, the player's on the left.
	 */
	public final void update() {
		if (state == 18) {
			GameData.activeScene = player1;
			GameData.pendingScene = player1;
			GameData.lastCharacter = 0;
			GameData.animationStep = GameData.hoverIndex = GameData.screenWidth - GameData.charaFrameImage.getImage().getWidth();
		}
	}

	/** The game's frame: its board and soft keys. */
	public final void paintStatus(Graphics g) {
		paint(g);
	}

	/** The venue's board, the two players with their points, the checkers and the dice once rolled. */
	protected final void paintContent(Graphics g) {
		g.drawImage(GameData.bg1Image.getImage(), 0, 0, 0);
		paintPlayer(g, GameData.ourBgImage, GameData.player1, GameData.lastCharacter);
		paintPlayer(g, GameData.opponentBgImage, GameData.player2, GameData.animationStep);
		ScoreUtil.drawScores(g);
		GameAssets.getInstance().getData().drawSlots(g);
		if (dice1.rolled || dice2.rolled) {
			Dice.drawDice(g);
		}
	}

	private static void paintPlayer(Graphics g, ImageLoadInfo background, ImageLoadInfo picture, int x) {
		Image image = background.getImage();
		g.drawImage(image, x, 0, 0);
		g.drawImage(picture.getImage(), x + (image.getWidth() >> 1), image.getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	protected final void handleKey(int keyCode) {
	}

	public final void onKeyDown(int keyCode) {
		keyPressed(keyCode);
	}

	public final void onPointerPressed(int x, int y) {
		pointerPressed(x, y);
	}

	public final void onAction(int action) {
	}
}

package com.garlevel.backgammon;

import app.avatars.Dice;
import com.garlevel.util.SoundServer;
import runtime.Form;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game screen (canvas state 17): the two players, the two dice, the game's own state with
 * the one before it and a counter, the move lists, the doubling dialog, and the soft keys it was
 * made with (labels kept by reference: SoftKey compares them by identity). Each new one is the
 * current game. The board's play (turns, moves, hints, the computer) comes with the board issues.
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

	public final void update() {
	}

	/** The game's frame: its board and soft keys. */
	public final void paintStatus(Graphics g) {
		paint(g);
	}

	protected final void paintContent(Graphics g) {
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

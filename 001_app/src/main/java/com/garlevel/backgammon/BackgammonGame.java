package com.garlevel.backgammon;

import app.avatars.BoardSlot;
import app.avatars.DecisionPopup;
import app.avatars.BoardView;
import app.avatars.Checker;
import app.avatars.Dice;
import app.avatars.GameAssets;
import app.avatars.LearnPopup;
import app.avatars.MoveHandler;
import app.avatars.MoveRules;
import app.avatars.Point;
import app.avatars.ScoreUtil;
import app.controls.ButtonItem;
import app.lang.LanguageManager;
import app.ui.controls.TextLabel;
import com.garlevel.effectengine.EffectUtil;
import com.garlevel.gtantra.GTantra;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.SoundServer;
import com.garlevel.util.Util;
import runtime.CommandEvent;
import runtime.ControlUtils;
import runtime.Form;
import runtime.ResourceCache;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The in-game screen (canvas state 17): the two players, the two dice, the game's own state with
 * the one before it and a counter, the move lists, the doubling dialog, and the soft keys it was
 * made with (labels kept by reference: SoftKey compares them by identity). Each new one is the
 * current game. It plays a game against the computer (update, the input, the states there) and
 * paints it.
 */
public final class BackgammonGame extends SoftKey implements KeyListener {

	/**
	 * Each constructor replaces this, so getInstance returns the game made last.
	 */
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
	private final MoveRules rules = new MoveRules();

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

	/**
	 * The checkers the side to move may pick up (MoveRules.computeLegalMoves), a checker on its bar
	 * first; each kept only if it has a target besides its own point, a bear-off only once all its
	 * checkers are home.
	 */
	public final void computeMoves() {
		Point[] slots = GameAssets.getInstance().getData().getSlots();
		// Slot 26 is player1's bar and 27 the computer's. A checker on the bar must enter first,
		// so it is the only one offered.
		int bar = GameData.activeScene == player1 ? 26 : 27;
		if (slots[bar].getCount() != 0) {
			moves.removeAllElements();
			moves.addElement(new Checker(rect(bar)[0], rect(bar)[1], bar));
		} else {
			rules.computeLegalMoves();
		}
		int selected = GameData.selectedPoint;
		// This goes backwards because entries are removed. selectedPoint is borrowed because
		// computeHints reads it, and it is restored after the loop.
		for (int i = moves.size() - 1; i >= 0; i--) {
			GameData.selectedPoint = i;
			computeHints();
			// The checker's own point is always among the steps, so fewer than two means it has
			// nowhere to go.
			if (moveSteps.size() < 2) {
				moves.removeElementAt(i);
			}
		}
		GameData.selectedPoint = selected;
		moveSteps.removeAllElements();
	}

	/** The targets of the checker at GameData.selectedPoint, its own point last with die 0. */
	private void computeHints() {
		Checker checker = (Checker) moves.elementAt(GameData.selectedPoint);
		int from = checker.getLevel();
		if (from < 26) {
			rules.computeHints();
		} else {
			// entering from the bar: the player's onto 24 - die, the other side's onto die - 1
			moveSteps.removeAllElements();
			Point[] slots = GameAssets.getInstance().getData().getSlots();
			// An entry point is open when it holds at most one checker or none of the other
			// side's.
			int them = from == 26 ? GameData.stateResult : GameData.stateMenu;
			for (int d = 0; d < 2; d++) {
				Dice dice = d == 0 ? dice1 : dice2;
				// For example, a 3 enters the player's checker on 21 and the computer's on 2.
				int to = from == 26 ? 24 - dice.getValue() : dice.getValue() - 1;
				if (!dice.rollable && (slots[to].getCount() <= 1 || slots[to].getColor() != them)) {
					moveSteps.addElement(new BoardSlot(rect(to)[0], rect(to)[1], to, dice.getValue()));
				}
			}
			moveSteps.addElement(new BoardSlot(rect(from)[0], rect(from)[1], from, 0));
		}
		if (!MoveRules.canBearOffFor(GameData.activeScene)) {
			for (int i = moveSteps.size() - 1; i >= 0; i--) {
				int to = ((BoardSlot) moveSteps.elementAt(i)).getIndex();
				// -1 and 25 are the two bear-off slots. They stay only once this side may bear
				// off.
				if (to == -1 || to == 25) {
					moveSteps.removeElementAt(i);
				}
			}
		}
		sortSteps();
	}

	/** The move targets in board order, as the selection keys walk them. */
	public final void sortSteps() {
		// This is an insertion sort by slot index, ascending. Equal indices keep their order.
		for (int i = 1; i < moveSteps.size(); i++) {
			Object step = moveSteps.elementAt(i);
			int j = i;
			while (j > 0 && ((BoardSlot) moveSteps.elementAt(j - 1)).getIndex() > ((BoardSlot) step).getIndex()) {
				moveSteps.setElementAt(moveSteps.elementAt(j - 1), j);
				j--;
			}
			moveSteps.setElementAt(step, j);
		}
	}

	/**
	 * A move in touch mode: the next frame picks the checkers anew from the board (refresh), as
	 * after one in keypad mode (setMoveDone); the board itself already holds from and to.
	 */
	public final void recordMove(int from, int to) {
		// from and to are not used. Only the flag matters, so the next frame's refresh picks the
		// checkers.
		moveDone = true;
	}

	/** The player's double taken (Move): nothing to redo, the board draws the points and hints anew each frame and none in state 20. */
	public static void refreshHint(BackgammonGame game) {
	}

	/** The computer's double taken (Move): nothing to redo, as in refreshHint. */
	public static void updateHintFor(BackgammonGame game) {
	}

	/**
	 * Key '0': the player, to roll and still free to double (Player.active), offers to double the
	 * stake: the dialog asks first (state 29, Move: 10 offers, 11 takes it back and ends the turn).
	 */
	public final void offerDouble() {
		// The player may double only when rolling in state 22, still free to double, with no offer
		// made, and while the game screen (17) shows.
		if (state == 22 && GameData.activeScene == player1 && player1.active && !doubleOffered
				&& BackgammonCanvas.getInstance().getScreenState() == 17) {
			openDialog(105);
		}
	}

	/** The doubling dialog (/doubleoffer.menuex, listener Move): its question, Accept (10), Decline (11). */
	private void openDialog(int question) {
		// Frame slot 0 and image slot 0 are overwritten before the menu file is loaded.
		ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
		if (GameData.buttonSmallImage.isNull()) {
			GameData.buttonSmallImage.load();
		}
		ResourceCache.getInstance().putImage(0, GameData.buttonSmallImage.getImage());
		try {
			dialog = ControlUtils.loadMenu(GTantra.getFileByteData("/doubleoffer.menuex"), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);
			((ButtonItem) ControlUtils.findById(dialog, 8)).setText(LanguageManager.getInstance().getText(question));
			((TextLabel) ControlUtils.findById(dialog, 10)).setText(LanguageManager.getInstance().getText(45));
			((TextLabel) ControlUtils.findById(dialog, 11)).setText(LanguageManager.getInstance().getText(46));
			dialog.setListener(new Move(this));
			ControlUtils.showForm(dialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This gives five frames of pause before the computer's part of the dialog (updateDouble).
		GameData.stateMenuPoints = 5;
		setState(29);
	}

	/** The computer's part of a double (its own offer, or its answer to the player's) is due. */
	private boolean computerDoubles() {
		return GameData.activeScene.computer != doubleOffered;
	}

	/**
	 * State 29: the computer, after a pause, confirms its own offer (the player then answers) or
	 * takes the player's double unless the player leads the race by 35 pips or more (the widest
	 * margin Player.shouldDouble offers at). The dialog's buttons are Move's ids.
	 */
	private void updateDouble() {
		// The post-decrement means that, from 5, the computer acts on the sixth call.
		if (!computerDoubles() || GameData.stateMenuPoints-- > 0) {
			return;
		}
		// For example, scores 120 and 90 differ by 30, which is under 35, so the double is taken
		// (10).
		int id = !doubleOffered || player2.score - player1.score < 35 ? 10 : 11;
		dialog.getListener().onAction(new CommandEvent(0, ControlUtils.findById(dialog, id), null));
	}

	/**
	 * State 28, the game is over: its winner (the side to move) is told to the result popup
	 * (GameFlags, GameData.gameDataStore's effects from /result.effect), which shows as screen 32.
	 */
	private void showResult() {
		GameFlags.playerWon = GameData.activeScene == player1;
		GameFlags.opponentWon = !GameFlags.playerWon;
		careerResult();
		try {
			if (GameData.gameDataStore == null) {
				GameData.gameDataStore = EffectUtil.loadEffect(GTantra.getFileByteData("/result.effect"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		DecisionPopup.getInstance().resetEffect();
		BackgammonCanvas.getInstance().setScreenState(32);
	}

	/**
	 * A career game over (not quick play's text 35): the result popup tells a win and a loss apart
	 * by the winner (GameData.activeScene) under GameFlags.playerWon. The winner's points against
	 * the opponent GameData.messageTimer in the venue's tier (bahamasSelected, lasVegasSelected, monteCarloSelected)
	 * grow by the stake; else the game is counted. At five the match is over: won, the opponent is
	 * beaten, the next one unlocked and the chips gain the pot the loading screen shows (twice the
	 * tier's bet); lost, the chips pay the bet (as DoubleOfferListener's quit does). menuSpacing, the
	 * chips the popup counts from.
	 */
	private void careerResult() {
		// The strings are compared by reference, so lastMessage must be the very object
		// getText(35) returned.
		if (GameData.lastMessage == LanguageManager.getInstance().getText(35)) {
			return;
		}
		GameFlags.playerWon = true;
		GameFlags.opponentWon = false;
		int tier = GameData.bahamasSelected ? 0 : GameData.lasVegasSelected ? 1 : 2;
		int opponent = GameData.messageTimer;
		boolean won = GameData.activeScene == player1;
		// A win adds to the tier's win table and a loss to its loss table, both indexed by
		// opponent.
		int[] points = (won ? new int[][] { GameData.chipBets, GameData.winBets, GameData.pointsWon }
				: new int[][] { GameData.pointsLost, GameData.lasVegasLossPoints, GameData.lossStreaks })[tier];
		int[] games = new int[][] { GameData.timeLimits, GameData.scoreBoard, GameData.characterLevels }[tier];
		points[opponent] += ScoreUtil.getMultiplier();
		// menuSpacing keeps the chips as they were before any change below.
		GameData.menuSpacing = GameData.panelHeight;
		// Under 5 points the game is only counted. At 5 the count resets and the match is settled.
		if (points[opponent] < 5) {
			games[opponent]++;
			return;
		}
		games[opponent] = 0;
		int bet = new int[][] { GameData.betAmounts, GameData.rewardAmounts, GameData.bonusAmounts }[tier][opponent];
		if (won) {
			// The pot is twice the bet. For example, a bet of 100 wins 200 and loses 100.
			GameData.panelHeight += 2 * bet;
			new boolean[][] { GameData.bahamasOpponentBeaten, GameData.lasVegasOpponentBeaten, GameData.monteCarloOpponentBeaten }[tier][opponent] = true;
			// Opponent 9 has no next opponent to unlock.
			if (opponent < 9) {
				new boolean[][] { GameData.bahamasOpponentLocked, GameData.lasVegasOpponentLocked, GameData.monteCarloOpponentLocked }[tier][opponent + 1] = false;
			}
		} else {
			GameData.panelHeight -= bet;
		}
	}

	/**
	 * The game's states: 18 the start (the panels, each side's die, the higher one moves first with
	 * both); 22 the player to roll (FIRE or a tap); 19 and 26 the player picks a checker, 21 and 27
	 * its target (Point.makeMove then sets the next); 25 (and 26 on its turn) the computer plays a
	 * checker (MoveHandler, MoveRules.autoMove once it bears off), 24 its checker moving, then the
	 * counter's state; 20 the turn is over: after a pause the other side has the dice (the computer,
	 * ahead in the race, may first offer to double); 29 the doubling dialog; 28 the game is over,
	 * its winner the side to move: the result popup (screen 32) shows.
	 */
	public final void update() {
		if (updateLearn()) {
			return;
		}
		switch (state) {
		case 18:
			GameData.lastCharacter = 0;
			GameData.animationStep = GameData.hoverIndex = GameData.screenWidth - GameData.charaFrameImage.getImage().getWidth();
			player1.setIndex(GameData.stateMenu);
			player2.setIndex(GameData.stateResult);
			stackSpacing = rect(0)[3];
			// The roll is repeated until the dice differ, so the start is never a double. The
			// higher die moves first.
			do {
				Dice.updateDice();
			} while (dice1.getValue() == dice2.getValue());
			GameData.activeScene = GameData.pendingScene = dice1.getValue() > dice2.getValue() ? player1 : player2;
			rolled();
			break;
		case 19:
		case 26:
			if (GameData.activeScene.computer) {
				playComputer();
			} else if (moveDone) {
				refresh();
			}
			break;
		case 25:
			playComputer();
			break;
		case 29:
			updateDouble();
			break;
		case 28:
			showResult();
			break;
		case 24:
			// Only once the moving checker has arrived is the result checked. Otherwise, play goes
			// on in the state saved in counter.
			if (MoveHandler.getRenderer().isOver()) {
				showCheckers();
				if (MoveRules.canBearOff()) {
					endGame();
				} else {
					setState(counter);
				}
			}
			break;
		case 20:
			// Two pauses run in turn, stateMenuPoints first, then startingChips.
			if (GameData.stateMenuPoints > 0) {
				GameData.stateMenuPoints--;
			} else if (GameData.startingChips > 0) {
				GameData.startingChips--;
			} else {
				Point[] snapshot = GameAssets.getInstance().getData().getInitialSlots();
				for (int i = 0; i < snapshot.length; i++) {
					snapshot[i] = new Point(-2, 0);
				}
				GameData.activeScene = GameData.pendingScene = GameData.activeScene == player1 ? player2 : player1;
				GameData.activeScene.active = true;
				setState(22);
				// A computer ahead may offer to double before rolling. Its roll then waits for the
				// dialog.
				if (GameData.activeScene.computer && Player.shouldDouble() && !doubleOffered) {
					openDialog(104);
				} else if (GameData.activeScene.computer) {
					roll();
				}
			}
			break;
		}
	}

	/** The player's checkers to pick from, anew after a roll, a move or an Undo; none ends the turn. */
	private void refresh() {
		// The flag is cleared first so the next frame does not refresh again.
		moveDone = false;
		computeMoves();
		GameData.selectedPoint = Checker.pickIndex(moves);
		if (moves.isEmpty()) {
			endTurn();
		}
	}

	/** The side to move rolls both dice. */
	private void roll() {
		Dice.updateDice();
		playSound(2);
		rolled();
	}

	/** The dice roll on screen; a double is played twice (Point.makeMove, MoveHandler, MoveRules). */
	private void rolled() {
		dice1.sprite.reset();
		dice2.sprite.reset();
		// Both flags are true unless the roll is a double.
		GameData.isBackPressed = GameData.isFbLiked = dice1.getValue() != dice2.getValue();
		GameData.activeScene.active = false;
		// This makes the next state-26 frame call refresh for a player's turn.
		moveDone = true;
		setState(26);
	}

	/** One checker of the computer, once its dice have stopped; a turn it can't go on ends. */
	private void playComputer() {
		if (!dice1.sprite.isAnimationOver()) {
			return;
		}
		// A checker that starts moving sets state 24. Otherwise, the state is put back so that
		// endTurn records the playing state as the previous one.
		int before = state;
		if (MoveRules.canBearOffFor(player2)) {
			rules.autoMove();
		} else {
			MoveHandler.collectLegalMoves();
			if (!moves.isEmpty()) {
				MoveHandler.processTurn();
			}
		}
		if (state != 24) {
			state = before;
			endTurn();
		}
	}

	/** Nothing (more) to play: the dice are spent, the other side has them after a pause. */
	private void endTurn() {
		dice1.rolled = dice2.rolled = false;
		dice1.rollable = dice2.rollable = false;
		GameData.stateMenuPoints = 5;
		setState(20);
	}

	/** The side to move has borne off its last checker: it wins the stake (state 28). */
	private void endGame() {
		Player loser = GameData.activeScene == player1 ? player2 : player1;
		// The winner gains the stake and the loser pays the same.
		GameData.activeScene.points += ScoreUtil.getMultiplier();
		loser.points -= ScoreUtil.getMultiplier();
		dice1.rolled = dice2.rolled = false;
		playSound(4);
		setState(28);
	}

	/** A moved or hit checker is hidden until it has arrived (Point.makeMove, MoveHandler). */
	private static void showCheckers() {
		Point[] slots = GameAssets.getInstance().getData().getSlots();
		for (int i = 0; i < slots.length; i++) {
			for (int j = 0; j < slots[i].checkers.size(); j++) {
				((BoardView) slots[i].checkers.elementAt(j)).active = true;
			}
		}
	}

	/** The game's frame: its board and soft keys. */
	public final void paintStatus(Graphics g) {
		paint(g);
		// The dialog is drawn only while it waits on the player. The computer's part stays hidden.
		if (state == 29 && !computerDoubles()) {
			dialog.paint(g);
		}
	}

	/**
	 * The venue's board, the two players with their points, the checkers, the dice (rolling, then
	 * their faces), the player's cursor on a checker or on a target, the computer's moving checker.
	 */
	protected final void paintContent(Graphics g) {
		g.drawImage(GameData.bg1Image.getImage(), 0, 0, 0);
		paintPlayer(g, GameData.ourBgImage, GameData.player1, GameData.lastCharacter);
		paintPlayer(g, GameData.opponentBgImage, GameData.player2, GameData.animationStep);
		ScoreUtil.drawScores(g);
		GameAssets.getInstance().getData().drawSlots(g);
		if (dice1.rolled || dice2.rolled) {
			if (!dice1.sprite.isAnimationOver()) {
				Dice.drawDice(g);
			} else {
				// The two faces sit half the width of listeners[9] either side of turnCount.
				int half = GameData.listeners[9].getWidth() >> 1;
				Dice.drawSprite(g, dice1.getValue(), GameData.turnCount - half, GameData.pendingAction);
				Dice.drawSprite(g, dice2.getValue(), GameData.turnCount + half, GameData.pendingAction);
			}
		}
		// The index is checked because the move lists can shrink under the cursor.
		if ((state == 19 || state == 26) && !GameData.activeScene.computer && GameData.selectedPoint >= 0 && GameData.selectedPoint < moves.size()) {
			Checker.draw(g, moves, stackSpacing, GameData.selectedPoint);
		} else if ((state == 21 || state == 27) && GameData.fromPoint >= 0 && GameData.fromPoint < moveSteps.size()) {
			BoardSlot.drawSelectedChecker(g, moveSteps, GameData.fromPoint);
		} else if (state == 24) {
			MoveHandler.drawBoard(g);
		}
		paintLearn(g);
	}

	private static void paintPlayer(Graphics g, ImageLoadInfo background, ImageLoadInfo picture, int x) {
		Image image = background.getImage();
		g.drawImage(image, x, 0, 0);
		g.drawImage(picture.getImage(), x + (image.getWidth() >> 1), image.getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
	}

	/** The player's keys: LEFT/RIGHT along a row, UP/DOWN to the top/bottom row, FIRE picks. */
	protected final void handleKey(int keyCode) {
		int action = BackgammonCanvas.getInstance().getGameAction(keyCode);
		if (state == 13) {
			LearnPopup.getInstance().getForm().keyPressed(keyCode, action);
		} else if (state == 29) {
			if (!computerDoubles()) {
				dialog.keyPressed(keyCode, action);
			}
		} else if (state == 22 && action == Canvas.FIRE) {
			roll();
		} else if ((state == 19 || state == 26) && !GameData.activeScene.computer && !moves.isEmpty() && !moveDone) {
			if (action == Canvas.LEFT) {
				Checker.moveLeft(moves);
			} else if (action == Canvas.RIGHT) {
				Checker.moveRight(moves);
			} else if (action == Canvas.UP) {
				Checker.jumpToNextHigh(moves);
			} else if (action == Canvas.DOWN) {
				Checker.jumpToNextLow(moves);
			} else if (action == Canvas.FIRE) {
				pick();
			}
		} else if (state == 21 || state == 27) {
			if (action == Canvas.LEFT) {
				BoardSlot.selectPrevious(moveSteps);
			} else if (action == Canvas.RIGHT) {
				BoardSlot.selectNext(moveSteps);
			} else if (action == Canvas.UP) {
				BoardSlot.selectBarSlot(moveSteps);
			} else if (action == Canvas.DOWN) {
				BoardSlot.selectHomeSlot(moveSteps);
			} else if (action == Canvas.FIRE) {
				move();
			}
		}
	}

	/** The selected checker is lifted: its targets are listed, the farthest first in focus. */
	private void pick() {
		computeHints();
		Point from = GameAssets.getInstance().getData().getSlots()[((Checker) moves.elementAt(GameData.selectedPoint)).getLevel()];
		((BoardView) from.checkers.lastElement()).highlighted = true;
		// The focus goes to the first step that is not the checker's own point. If there is none,
		// it goes to the last step.
		GameData.fromPoint = moveSteps.size() - 1;
		for (int i = 0; i < moveSteps.size(); i++) {
			if (((BoardSlot) moveSteps.elementAt(i)).getIndex() != ((Checker) moves.elementAt(GameData.selectedPoint)).getLevel()) {
				GameData.fromPoint = i;
				break;
			}
		}
		dropAllowed = true;
		// Picking moves 19 to 21 and 26 to 27. Undo maps them back.
		setState(state == 19 ? 21 : 27);
	}

	/** The lifted checker goes to the target in focus (its own point puts it back). */
	private void move() {
		Point from = GameAssets.getInstance().getData().getSlots()[((Checker) moves.elementAt(GameData.selectedPoint)).getLevel()];
		Point.makeMove();
		// The point may be empty once its last checker has gone.
		if (!from.checkers.isEmpty()) {
			((BoardView) from.checkers.lastElement()).highlighted = false;
		}
		showCheckers();
		if (MoveRules.canBearOff()) {
			endGame();
		} else if (state == 19 || state == 26) {
			refresh();
		}
	}

	/** Keys while the in-game menu is open are the menu's. */
	public final void onKeyDown(int keyCode) {
		// On screen 30 the in-game menu has the keys.
		if (BackgammonCanvas.getInstance().getScreenState() != 30) {
			keyPressed(keyCode);
		}
	}

	public final void onPointerPressed(int x, int y) {
		pointerPressed(x, y);
	}

	/** A tap on the board: rolls, picks the checker on a point, or moves to a target tapped. */
	public final void onPointer(int x, int y) {
		if (state == 13) {
			LearnPopup.getInstance().getForm().pointerPressed(x, y);
		} else if (state == 29) {
			if (!computerDoubles()) {
				dialog.pointerPressed(x, y);
			}
		} else if (state == 22) {
			roll();
		} else if ((state == 19 || state == 26) && !GameData.activeScene.computer && !moveDone) {
			for (int i = 0; i < moves.size(); i++) {
				if (hit(((Checker) moves.elementAt(i)).getLevel(), x, y)) {
					GameData.selectedPoint = i;
					pick();
					return;
				}
			}
		} else if (state == 21 || state == 27) {
			for (int i = 0; i < moveSteps.size(); i++) {
				if (hit(((BoardSlot) moveSteps.elementAt(i)).getIndex(), x, y)) {
					GameData.fromPoint = i;
					move();
					return;
				}
			}
		}
	}

	/** The screen rectangle of slot index (-1, the player's bear-off, is slot 24) from /bg.GT. */
	private static int[] rect(int index) {
		int[] r = new int[4];
		// Slot -1 uses collision rect 24. The rect is then moved by the board's offsets.
		GameData.boardSheet.getCollisionRect(0, r, index == -1 ? 24 : index);
		r[0] += GameData.currentScreen;
		r[1] += GameData.bottomMargin;
		return r;
	}

	private static boolean hit(int index, int x, int y) {
		int[] r = rect(index);
		return Util.isInRect(r[0], r[1], r[2], r[3], x, y);
	}

	/**
	 * Left soft key: UNDO puts the player's last move back (the snapshot Point.makeMove took);
	 * right: PAUSE opens the in-game menu (screen 30).
	 */
	public final void onAction(int action) {
		if (learnAction(action)) {
			return;
		}
		if (action == 1) {
			lastKeyAction = 1;
			BackgammonCanvas.getInstance().setScreenState(30);
		}
		// Undo works only on the player's turn and never while a checker is moving.
		if (action == 0 && !GameData.activeScene.computer && state != 24) {
			GameAssets.getInstance().getData().restoreState();
			// back to picking a checker (the snapshot was taken with one lifted)
			if (state == 21 || state == 27) {
				// The state is set directly, so prevState keeps its value.
				state = state == 21 ? 19 : 26;
			}
			refresh();
		}
	}

	/** The paged tutorial's pages: page i (GameData.selectedIndex) shows text 4 + i. */
	private static final int PAGES = 11;

	/**
	 * The interactive tutorial's roll for each step (GameData.layoutMode) that asks for a move: one
	 * the step's board lets it play (step 6's checker on 24 jumps the closed 20 and 18 with 5 and 3).
	 */
	private static final int[] LEARN_ROLLS = {0, 0, 3, 1, 6, 4, 2, 1, 4, 6, 3, 5, 5, 3, 6, 5, 2, 1};

	/**
	 * The tutorials (LearnMenu): state 12 the paged one (GameData.showingHints), state 13 the
	 * interactive one's popup (GameData.initialized, its step GameData.layoutMode). The popup's OK
	 * on a step that asks for a move leads to state 20 (MenuKeyListener): the player rolls the
	 * step's dice and plays them through the turn; once the turn is over (state 20 again, or 28 when
	 * the last checker is off) the board and the popup of the next step follow.
	 */
	private boolean updateLearn() {
		if (state == 12 || state == 13) {
			GameData.lastCharacter = 0;
			GameData.animationStep = GameData.hoverIndex = GameData.screenWidth - GameData.charaFrameImage.getImage().getWidth();
			player1.setIndex(GameData.stateMenu);
			player2.setIndex(GameData.stateResult);
			stackSpacing = rect(0)[3];
			GameData.activeScene = GameData.pendingScene = player1;
			player1.active = false;
			return true;
		}
		if (!GameData.initialized || (state != 20 && state != 28)) {
			return false;
		}
		if (prevState == 13) {
			// There are two entries per step. For example, step 2 rolls 6 and 4.
			dice1.setValue(LEARN_ROLLS[GameData.layoutMode * 2]);
			dice2.setValue(LEARN_ROLLS[GameData.layoutMode * 2 + 1]);
			dice1.rolled = dice2.rolled = true;
			dice1.rollable = dice2.rollable = false;
			playSound(2);
			rolled();
		} else if (GameData.stateMenuPoints > 0) {
			GameData.stateMenuPoints--;
		} else {
			dice1.rolled = dice2.rolled = false;
			GameData.layoutMode++;
			new GameAssets();
			LearnPopup.getInstance().updateMessage();
			setState(13);
		}
		return true;
	}

	/** The page's text over the board (state 12), or the step's popup (state 13). */
	private void paintLearn(Graphics g) {
		if (state == 12) {
			g.setColor(0);
			// The page text goes on a black band 80 high at y 120.
			g.fillRect(0, 120, GameData.screenWidth, 80);
			BackgammonCanvas.textRenderer.drawPage(g, LanguageManager.getInstance().getText(4 + GameData.selectedIndex), 0, 120,
					GameData.screenWidth, 80, Graphics.HCENTER | Graphics.BASELINE);
		} else if (state == 13) {
			LearnPopup.getInstance().paint(g);
		}
	}

	/**
	 * The soft keys in a tutorial: NEXT and BACK turn the pages (past the last back to the main
	 * menu, before the first back to the learn menu); the interactive one's left key (Menu) leaves
	 * for the main menu.
	 */
	private boolean learnAction(int action) {
		if (state == 12) {
			GameData.selectedIndex += action == 1 ? 1 : -1;
			// Pages run from 0 to 10. NEXT past 10 goes to screen 7, and BACK before 0 goes to
			// screen 11.
			if (GameData.selectedIndex < 0 || GameData.selectedIndex == PAGES) {
				GameData.showingHints = false;
				BackgammonCanvas.getInstance().setScreenState(GameData.selectedIndex < 0 ? 11 : 7);
				GameData.selectedIndex = 0;
			}
			return true;
		}
		// In the interactive tutorial, either soft key leaves for screen 7.
		if (GameData.initialized) {
			GameData.initialized = false;
			BackgammonCanvas.getInstance().setScreenState(7);
			return true;
		}
		return false;
	}
}

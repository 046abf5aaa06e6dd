package com.garlevel.backgammon;

import runtime.CommandEvent;
import runtime.Listener;

import app.avatars.ScoreUtil;
import com.garlevel.util.SoundServer;

/**
 * Handles the buttons of the doubling cube offer: the first button offers or
 * accepts the double, the second one declines or refuses it.
 */
final class Move implements Listener {
	/**
	 * the game whose doubling state is changed
	 */
	private final BackgammonGame game;

	Move(BackgammonGame game) {
		this.game = game;
	}

	/**
	 * Event types 0 and 4 are handled the same way.
	 */
	public final void onAction(CommandEvent event) {
		if (event.getType() == 0) {
			switch (event.getSource().getId()) {
			case 10:
				if (!SoundServer.getInstance().isSoundOff()) {
					SoundServer.getInstance().playSound(4);
				}
				if ((!game.doubleOffered)
						&& GameData.activeScene == game.player1) {
					game.doubleOffered = true;
					game.setState(29);
				} else if ((!game.doubleOffered)
						&& GameData.activeScene == game.player2) {
					game.doubleOffered = true;
					game.setState(29);
				} else if (game.doubleOffered
						&& GameData.activeScene == game.player2) {

					ScoreUtil.setMultiplier(ScoreUtil.getMultiplier() << 1);

					BackgammonGame.updateHintFor(game);

					BackgammonGame.getInstance().player1.active = true;
					BackgammonGame.getInstance().player2.active = false;
					game.dice1.rollable = false;
					game.dice2.rollable = false;
					game.dice1.rolled = false;
					game.dice2.rolled = false;
					game.doubleOffered = false;
					game.setState(20);
				} else if (game.doubleOffered
						&& GameData.activeScene == game.player1) {

					ScoreUtil.setMultiplier(ScoreUtil.getMultiplier() << 1);

					BackgammonGame.refreshHint(game);

					BackgammonGame.getInstance().player1.active = false;
					BackgammonGame.getInstance().player2.active = true;
					game.dice1.rollable = false;
					game.dice2.rollable = false;
					game.dice1.rolled = false;
					game.dice2.rolled = false;
					game.doubleOffered = false;
					game.setState(20);
				}
				break;
			case 11:
				if ((!game.doubleOffered)
						&& GameData.activeScene == game.player1) {
					game.doubleOffered = false;
					game.setState(20);
				} else if ((!game.doubleOffered)
						&& GameData.activeScene == game.player2) {
					game.doubleOffered = false;
					game.setState(20);
				} else if (game.doubleOffered
						&& GameData.activeScene == game.player2) {
					BackgammonGame.getInstance().player1.points -= ScoreUtil
							.getMultiplier();
					BackgammonGame.getInstance().player2.points += ScoreUtil
							.getMultiplier();
					game.doubleOffered = false;
					game.setState(28);
				} else if (game.doubleOffered
						&& GameData.activeScene == game.player1) {
					BackgammonGame.getInstance().player1.points += ScoreUtil
							.getMultiplier();
					BackgammonGame.getInstance().player2.points -= ScoreUtil
							.getMultiplier();
					game.doubleOffered = false;
					game.setState(28);
				}
				break;
			default:
				break;
			}
		}
		if (event.getType() == 4) {
			switch (event.getSource().getId()) {
			case 10:
				if (!SoundServer.getInstance().isSoundOff()) {
					SoundServer.getInstance().playSound(4);
				}
				if ((!game.doubleOffered)
						&& GameData.activeScene == game.player1) {
					game.doubleOffered = true;
					game.setState(29);
				} else if ((!game.doubleOffered)
						&& GameData.activeScene == game.player2) {
					game.doubleOffered = true;
					game.setState(29);
				} else if (game.doubleOffered
						&& GameData.activeScene == game.player2) {

					ScoreUtil.setMultiplier(ScoreUtil.getMultiplier() << 1);

					BackgammonGame.updateHintFor(game);

					BackgammonGame.getInstance().player1.active = true;
					BackgammonGame.getInstance().player2.active = false;
					game.dice1.rollable = false;
					game.dice2.rollable = false;
					game.dice1.rolled = false;
					game.dice2.rolled = false;
					game.doubleOffered = false;
					game.setState(20);
				} else if (game.doubleOffered
						&& GameData.activeScene == game.player1) {

					ScoreUtil.setMultiplier(ScoreUtil.getMultiplier() << 1);

					BackgammonGame.refreshHint(game);

					BackgammonGame.getInstance().player1.active = false;
					BackgammonGame.getInstance().player2.active = true;
					game.dice1.rollable = false;
					game.dice2.rollable = false;
					game.dice1.rolled = false;
					game.dice2.rolled = false;
					game.doubleOffered = false;
					game.setState(20);
				}
				break;
			case 11:
				if ((!game.doubleOffered)
						&& GameData.activeScene == game.player1) {
					game.doubleOffered = false;
					game.setState(20);
				} else if ((!game.doubleOffered)
						&& GameData.activeScene == game.player2) {
					game.doubleOffered = false;
					game.setState(20);
				} else if (game.doubleOffered
						&& GameData.activeScene == game.player2) {
					BackgammonGame.getInstance().player1.points -= ScoreUtil
							.getMultiplier();
					BackgammonGame.getInstance().player2.points += ScoreUtil
							.getMultiplier();
					game.doubleOffered = false;
					game.setState(28);
				} else if (game.doubleOffered
						&& GameData.activeScene == game.player1) {
					BackgammonGame.getInstance().player1.points += ScoreUtil
							.getMultiplier();
					BackgammonGame.getInstance().player2.points -= ScoreUtil
							.getMultiplier();
					game.doubleOffered = false;
					game.setState(28);
				}
				break;
			default:
				break;
			}
		}
	}
}

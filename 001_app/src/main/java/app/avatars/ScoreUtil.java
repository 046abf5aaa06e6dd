/*
 * Holds the shared stake multiplier, moves score between the two BackgammonGame players, and draws
 * both players' point panels. The active player is found by comparing GameData.activeScene with
 * player1 and player2, and transferStake and drawScores do nothing when it matches neither.
 * drawScores reads layout offsets from GameData and advances GameData.pressedButton, whose value
 * sets the blink phase of the highlight.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;
import javax.microedition.lcdui.Graphics;

public final class ScoreUtil {
	/**
	 * Starts at 1. DoubleOfferListener adds this value to a loss counter each time it records a
	 * loss, so a value of 5 or more reaches that counter's limit in one step.
	 */
	private static int multiplier = 1;

	public static int getMultiplier() {
		return multiplier;
	}

	public static void setMultiplier(int value) {
		multiplier = value;
	}

	// Takes the amount from the active player and, if requested, credits the other player.
	public static void transferStake(int amount, boolean credit, int gain) {
		// amount and gain are separate, so the loser can pay more than the other player receives.
		// Example: transferStake(4, true, 2) with player1 active takes 4 from player1 and gives
		// player2 2; with credit false only the 4 is taken.
		if (GameData.activeScene == BackgammonGame.getInstance().player1) {
			BackgammonGame.getInstance().player1.score -= amount;
			if (credit) {
				BackgammonGame.getInstance().player2.score += gain;
			}
		} else if (GameData.activeScene == BackgammonGame.getInstance().player2) {
			BackgammonGame.getInstance().player2.score -= amount;
			if (credit) {
				BackgammonGame.getInstance().player1.score += gain;
			}
		}

	}

	/**
	 * Draws both players' point panels, but only once both score paths are over. Each call also
	 * advances pressedButton, which drives the blinking.
	 */
	public static void drawScores(Graphics graphics) {
		// sound is used here as the text renderer for the point numbers, and colour 0 is set
		// before any string is drawn.
		BackgammonCanvas.sound.setColor(0);
		if (GameData.scorePathA.isOver() && GameData.scorePathB.isOver()) {
			int offsetY;
			if (GameData.activeScene == BackgammonGame.getInstance().player1) {
				int leftX = GameData.lastCharacter;
				int rightX = GameData.animationStep;
				// Panels sit at the bottom of the background image: its height minus one coin
				// frame height minus cubeY. Example: a 320 high image, a 20 high frame and cubeY 4
				// give offsetY 296.
				offsetY = GameData.ourBgImage.getImage().getHeight()
						- GameData.coinSheet
								.getFrameHeight(GameData.stateMenu)
						- GameData.cubeY;
				graphics.setColor(1);
				// The colour 1 boxes behind each panel are as wide as the highlight image and one
				// frame height plus borderWidth high.
				graphics.fillRect(
						leftX,
						offsetY,
						GameData.charaFrameHighlightImage
								.getImage().getWidth(),
						GameData.coinSheet
								.getFrameHeight(GameData.stateMenu)
								+ GameData.borderWidth);
				graphics.fillRect(
						rightX,
						offsetY,
						GameData.charaFrameHighlightImage
								.getImage().getWidth(),
						GameData.coinSheet
								.getFrameHeight(GameData.stateMenu)
								+ GameData.borderWidth);
				GameData.coinSheet.drawFrame(graphics,
						GameData.stateMenu,
						leftX + GameData.cubeX, offsetY, 0);
				GameData.coinSheet.drawFrame(graphics,
						GameData.stateResult,
						rightX + GameData.cubeX, offsetY, 0);
				// Each number is centred in its frame at dieX plus the panel x plus half the frame
				// width minus half the text width. Example: frame width 60 and text width 14 give
				// 30 - 7 = 23.
				BackgammonCanvas.sound.drawString(
						graphics,
						"" + BackgammonGame.getInstance().player1.points,
						GameData.dieX
								+ leftX
								+ ((GameData.charaFrameImage.getImage().getWidth() >> 1) - (BackgammonCanvas.sound.getStringWidth("" + BackgammonGame.getInstance().player1.points) >> 1)),
						GameData.dieY + offsetY, 0);
				BackgammonCanvas.sound.drawString(
						graphics,
						"" + BackgammonGame.getInstance().player2.points,
						GameData.dieX
								+ rightX
								+ ((GameData.charaFrameImage.getImage().getWidth() >> 1) - (BackgammonCanvas.sound.getStringWidth("" + BackgammonGame.getInstance().player2.points) >> 1)),
						GameData.dieY + offsetY, 0);
				graphics.drawImage(GameData.charaFrameImage.getImage(), leftX, 0, 0);
				graphics.drawImage(GameData.charaFrameImage.getImage(), rightX, 0, 0);
				if (!GameData.showingHints) {
					graphics.drawImage(
							GameData.charaFrameHighlightImage.getImage(), leftX,
							0, 0);
				}

				// blink the highlight while hints are shown
				if (GameData.selectedIndex == 8 && GameData.showingHints
						&& (GameData.pressedButton % 4 == 0
								|| GameData.pressedButton % 4 == 1)) {
					// pressedButton runs from 0 to 9, so this picture shows on values 0, 1, 4, 5,
					// 8 and 9, which is six of every ten calls.
					graphics.drawImage(
							GameData.charaFrameHighlightImage.getImage(),
							leftX, 0, 0);
				}

				// In this branch the counter advances only while hints are shown, and it wraps
				// from 10 back to 0.
				if (GameData.showingHints) {
					++GameData.pressedButton;
					if (GameData.pressedButton == 10) {
						GameData.pressedButton = 0;
					}
				}
			} else if (GameData.activeScene == BackgammonGame.getInstance().player2) {
				// With player2 active, player1's panel is fixed at x 0 and player2's sits at
				// hoverIndex, and offsetY uses opponentBgImage's height instead.
				int panelX = GameData.hoverIndex;
				offsetY = GameData.opponentBgImage.getImage().getHeight()
						- GameData.coinSheet
								.getFrameHeight(GameData.stateMenu)
						- GameData.cubeY;
				graphics.setColor(1);
				graphics.fillRect(
						0,
						offsetY,
						GameData.charaFrameHighlightImage
								.getImage().getWidth(),
						GameData.coinSheet
								.getFrameHeight(GameData.stateMenu)
								+ GameData.borderWidth);
				graphics.fillRect(
						panelX,
						offsetY,
						GameData.charaFrameHighlightImage
								.getImage().getWidth(),
						GameData.coinSheet
								.getFrameHeight(GameData.stateMenu)
								+ GameData.borderWidth);
				GameData.coinSheet.drawFrame(graphics,
						GameData.stateResult,
						panelX + GameData.cubeX, offsetY, 0);
				GameData.coinSheet.drawFrame(graphics,
						GameData.stateMenu, 0 + GameData.cubeX,
						offsetY, 0);
				BackgammonCanvas.sound.drawString(
						graphics,
						"" + BackgammonGame.getInstance().player1.points,
						GameData.dieX
								+ ((GameData.charaFrameImage.getImage().getWidth() >> 1) - (BackgammonCanvas.sound.getStringWidth("" + BackgammonGame.getInstance().player1.points) >> 1)),
						GameData.dieY + offsetY, 0);
				BackgammonCanvas.sound.drawString(
						graphics,
						"" + BackgammonGame.getInstance().player2.points,
						GameData.dieX
								+ panelX
								+ ((GameData.charaFrameImage.getImage().getWidth() >> 1) - (BackgammonCanvas.sound.getStringWidth("" + BackgammonGame.getInstance().player2.points) >> 1)),
						GameData.dieY + offsetY, 0);
				graphics.drawImage(GameData.charaFrameImage.getImage(),
						GameData.hoverIndex, 0, 0);
				graphics.drawImage(GameData.charaFrameImage.getImage(), 0, 0, 0);
				// The highlight on player2's panel is drawn on every call, with no hint test.
				graphics.drawImage(
						GameData.charaFrameHighlightImage.getImage(),
						GameData.hoverIndex, 0, 0);
				// Unlike in the player1 branch, the counter advances on every call here.
				++GameData.pressedButton;
				if (GameData.pressedButton == 10) {
					GameData.pressedButton = 0;
				}

			}
		}
	}
}

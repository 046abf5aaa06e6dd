/*
 * Runs a four-option ring around a dragon: open lays out the icons and picks a starting option,
 * paint draws the ring, icons and highlight, and key or pointer input moves the selection and
 * applies it to the selected tower. Keys and pointer share selected, lastOption, pendingOption,
 * confirmPending and optionAvailable, which together make a fire press apply the option, usually
 * on the second press. The static layout message box shows the hint for the current option and is
 * painted by the icons. open must run before paint, because open creates the cursor animation.
 */
package app.selector;

import com.garlevel.gtantra.GAnim;
import app.hud.ScoreBar;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.dragondefense.MessageBox;
import com.garlevel.util.Util;

import javax.microedition.lcdui.Graphics;

public final class DragonOptionMenu {

	/**
	 * Needs at least four items, placed by open as 0 above, 1 right, 2 below and 3 left of the
	 * origin.
	 */
	private MenuItem[] controls;
	private int originX;
	private int originY;
	private int radius;
	/**
	 * Sits at the left edge, one sixteenth of the screen height above the bottom; a height of 320
	 * gives y 300.
	 */
	public static MessageBox layout = new MessageBox(0,
			(GameConstants.screenHeight)
					- (GameConstants.screenHeight >> 4),
			GameConstants.fontSecondary);

	private MenuItem selected;
	private GAnim cursor;
	/**
	 * Set by a first fire press or by a rejected apply, so the next fire press tries to apply the
	 * option.
	 */
	private boolean confirmPending = false;
	private boolean optionAvailable = false;
	/**
	 * Index of the last tapped icon, -1 when there is none; pendingOption holds the option
	 * awaiting confirmation.
	 */
	private int lastOption = -1;
	private int pendingOption = -1;

	public DragonOptionMenu(MenuItem[] controls) {
		this.controls = controls;

	}

	public final void open(int originX, int originY, int radius,
			int state) {
		this.originX = originX;
		this.originY = originY;
		this.radius = radius;
		// Each open builds a new cursor animation, and paint holds back the icons until that
		// animation finishes.
		cursor = new GAnim(GameScreen.juwelEffectSprites, 7);
		int DH= GameScreen.juwelEffectSprites.getFrameWidth(40);
		int DV= GameScreen.juwelEffectSprites.getFrameHeight(40);
		int IH= GameScreen.juwelEffectSprites.getFrameWidth(41);
		int IV= GameScreen.juwelEffectSprites.getFrameHeight(41);
		controls[0].setX(originX);
		// Items sit on the ring's axes, pulled in by half the size difference between frames 40
		// and 41; with heights of 60 and 20 the top item lands 20 above the origin.
		controls[0].setY(originY - ((DV >> 1) - (IV>>1)));
		controls[0].setState(state);
		controls[0].setSprite(GameScreen.juwelEffectSprites);
		controls[1].setX(originX + ((DH >> 1) - (IH >> 1)));
		controls[1].setY(originY);
		controls[1].setState(state);
		controls[1].setSprite(GameScreen.juwelEffectSprites);
		controls[2].setX(originX);
		controls[2].setY(originY + ((DV >> 1) - (IV>>1)));
		controls[2].setState(state);
		controls[2].setSprite(GameScreen.juwelEffectSprites);;
		controls[3].setX(originX - ((DH>>1) - (IH >> 1)));
		controls[3].setY(originY);
		controls[3].setState(state);
		controls[3].setSprite(GameScreen.juwelEffectSprites);

		if (GameConstants.selectedDragon == 1 && ScoreBar.bonus == 2) {
			selected = controls[1];
			// In the tutorial the option already counts as chosen, so the first fire press applies
			// it.
			if (GameEngine.isTutorialActive()) {
				optionAvailable = true;
				pendingOption = 1;
			lastOption=1;
			}
			layout.setPlainContent(GameScreen.juwelEffectSprites.getFrameImage(0,
					39), "Use Elixir to restore helth of the Dragon.", false, 0,
					false);
		}

		else if (GameConstants.selectedDragon == 2 && ScoreBar.bonus == 11) {
			selected = controls[3];
			if (GameEngine.isTutorialActive()) {
				optionAvailable = true;
				pendingOption = 3;
				lastOption=3;
			}
			layout.setPlainContent(new GAnim(
					GameScreen.juwelEffectSprites, 13),
					"Ring of angel upgrates the abilities of the Dragon.",
					false, 0, false);
		} else {
			selected = controls[0];
			if (GameEngine.isTutorialActive()) {
				optionAvailable = true;
				pendingOption = 0;
				lastOption=0;
			}
			layout.setPlainContent(GameScreen.juwelEffectSprites.getFrameImage(
					0, 37),
					"Select option to move the Dragon.", false, 0, false);
		}

	}

	public final void paint(Graphics g) {
		g.setColor(0x1D6011);
		g.drawArc(originX - GameConstants.camera.getX()
				- radius, originY - GameConstants.camera.getY()
				- radius, radius << 1, radius << 1, 0, 360);
		cursor.render(g, originX - GameConstants.camera.getX(),
				originY - GameConstants.camera.getY(), 0, false);

		if (cursor.isFinished()) {
			for (int i = 0; i < controls.length; i++) {
				controls[i].control.draw(g);
			}
	
			// Frame 41 marks the current selection over its icon.
			GameScreen.juwelEffectSprites.drawFrame(g, 41, selected.getX()
					- GameConstants.camera.getX(), selected
					.getY()
					- GameConstants.camera.getY(), 0);

			// The marker is shown only for dragon 0, or for dragons 1 and 2 in the same bonus
			// cases that open preselects.
			if (GameConstants.selectedDragon == 0
					||(GameConstants.selectedDragon == 1 && ScoreBar.bonus == 2)
					|| (GameConstants.selectedDragon == 2 && ScoreBar.bonus == 11)) {

				GameScreen.getInstance().getMarkerSprite().render(g,
						selected.getX() - GameConstants.camera.getX(),
						selected.getY() - GameConstants.camera.getY(), 0, true);

			}
		}
	}

	public final void handleTap(int keyRepeatedValue, int keyPressedValue) {
	
		if (Util.isLeftPressed(keyPressedValue)) {
			selected = controls[3];
			layout.setPlainContent(new GAnim(
					GameScreen.juwelEffectSprites, 13),
					"Ring of angel upgrates the abilities of the Dragon.",
					false, 0, false);
		}
		
		
		else if (Util.isRightPressed(
				keyPressedValue)) {
			selected = controls[1];
			layout.setPlainContent(GameScreen.juwelEffectSprites.getFrameImage(0, 39),
					"Use Elixir to restore helth of the Dragon.", false, 0,
					false);
		} else if (Util.isUpPressed(keyRepeatedValue,
				keyPressedValue)) {
			selected = controls[0];
			layout.setPlainContent(GameScreen.juwelEffectSprites.getFrameImage(0, 37),
					"Select option to move the Dragon.", false, 0, false);

		} else if (Util.isDownPressed(keyRepeatedValue,
				keyPressedValue)) {
			selected = controls[2];
			layout.setPlainContent(GameScreen.juwelEffectSprites.getFrameImage(0, 38),
					"Return to the Game.", false, 0, false);

		} else if (Util.isFirePressed(
				keyPressedValue)) {

			// If no tower is selected, the option counts as applied. On success both branches
			// reset every flag to its start value; if the tower rejects the option, confirmPending
			// is set so the next fire press tries again.
			if (confirmPending || optionAvailable) {
				if (null == GameScreen.getInstance().getSelectedTower()|| GameScreen.getInstance().getSelectedTower().applyOption(selected)) {
if(!optionAvailable){
	confirmPending = false;
	lastOption = -1;
	pendingOption=-1;
	optionAvailable=false;
}
					else
					{
						lastOption = -1;
						pendingOption=-1;
						confirmPending = false;
						optionAvailable=false;
					}
					
				}
				else
				{
					confirmPending = true;
				}
			} else {

				// On the first fire press, the last tapped icon becomes pending and a second press
				// is needed to apply it.
				pendingOption = lastOption;
				confirmPending = true;
			}

		}
	}

	// tapping an icon acts like the matching key press
	public final void selectAt(int pointer_pressed_x, int pointer_pressed_y) {
		int IconH = GameScreen.juwelEffectSprites
						.getFrameWidth(41);
		// The hit box is a square whose side is frame 41's width, centred on the item in screen
		// coordinates; the first icon hit wins.
		if (Util.isInRect(controls[0].getX() - (IconH >> 1) - GameConstants.camera.getX(), controls[0]
				.getY() - (IconH >> 1) - GameConstants.camera.getY(), IconH, IconH,
				pointer_pressed_x, pointer_pressed_y)) {
			lastOption = 0;
			handleTap(50, 1);
			return;

		}

		if (Util.isInRect(controls[1].getX()	- (IconH >> 1) - GameConstants.camera.getX(), controls[1]
				.getY() - (IconH >> 1) - GameConstants.camera.getY(), IconH, IconH,
				pointer_pressed_x, pointer_pressed_y)) {
			lastOption = 1;
			handleTap(54, 5);
			return;
		}

		if (Util.isInRect(controls[2].getX() - (IconH >> 1) - GameConstants.camera.getX(), controls[2]
				.getY()- (IconH >> 1)- GameConstants.camera.getY(), IconH, IconH,
				pointer_pressed_x, pointer_pressed_y)) {
			lastOption = 2;
			// Only the bottom icon marks itself pending at once.
			pendingOption=lastOption;
			handleTap(56, 6);
			return;
		}
		if (Util.isInRect(controls[3].getX() - (IconH >> 1) - GameConstants.camera.getX(), controls[3]
				.getY() - (IconH >> 1) - GameConstants.camera.getY(), IconH, IconH,
				pointer_pressed_x, pointer_pressed_y)) {
			lastOption = 3;
			handleTap(52, 2);
			return;
		}

	}

	public final void handleDrag(int pointer_dragged_x, int pointer_dragged_y) {
		int IconH = GameScreen.juwelEffectSprites
				.getFrameWidth(41);
		for (int i = 0; i < controls.length; i++) {
			if (Util.isInRect(controls[i].getX()
					- (IconH >> 1)
					- GameConstants.camera.getX(),
					controls[i].getY()
							- (IconH >> 1)
							- GameConstants.camera.getY(),
					IconH, IconH, pointer_dragged_x,
					pointer_dragged_y)) {
			// Whenever the bottom icon was the last one tapped, a drag over any icon arms
			// confirmation.
			if(lastOption==2){
				confirmPending=true;
			}
				// If a different option is pending, the pending one follows the last tap instead
				// of acting; otherwise the fixed key pair goes to handleTap. The loop checks every
				// icon under the pointer and does not stop early.
				if(pendingOption!=-1&&lastOption!=pendingOption)
				{
					pendingOption=lastOption;
				}
				else
				{
					handleTap(53, 8);
				}
			}
		}
	}

	/** Dragon's names: a key on the options (GameScreen.onKeyHeld's key code and game action) =
	 * handleTap; a finger dragged or lifted = handleDrag (its press is selectAt). */
	public final void onTouchDown(int keyCode, int gameAction) {
		handleTap(keyCode, gameAction);
	}

	public final void onTouchDrag(int x, int y) {
		handleDrag(x, y);
	}

	public final void onTouchUp(int x, int y) {
		handleDrag(x, y);
	}
}

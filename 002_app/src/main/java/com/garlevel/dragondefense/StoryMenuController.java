package com.garlevel.dragondefense;

import com.garlevel.gtantra.GTantra;
import com.garlevel.util.Util;
import com.garlevel.util.ImageLoadInfo;
import javax.microedition.lcdui.Graphics;
import runtime.ControlUtils;
import runtime.Form;
import runtime.ResourceCache;

/**
 * Drives the story mode menu screens, one form per level image.
 */
public final class StoryMenuController {

	private Form[] screens;
	private int currentIndex;
	private ImageLoadInfo[] levels;

	/**
	 * Construct with a list of level image holders (one per story screen).
	 * @param levels the image holders for each screen
	 */
	public StoryMenuController(ImageLoadInfo[] levels) {
		this.levels = levels;
		// The forms start out null and are filled one at a time by loadCurrentScreen. Showing,
		// painting or input before that load will find a null form.
		this.screens = new Form[levels.length];
	}

	public void updateLevels() {
		for (int i = 0; i < levels.length; i++) {
			levels[i].load();
		}
	}

	/**
	 * This rewinds to the first screen and unloads every level image, including ones that were
	 * never loaded.
	 */
	private void restartLevels() {
		currentIndex = 0;
		int i = 0;
		while (i < levels.length) {
			levels[i].release();
			i++;
		}
	}

	public void showCurrentScreen() {
		ControlUtils.showForm(screens[currentIndex]);
	}

	/**
	 * Only a loaded form is released. This also clears the whole shared ResourceCache, including
	 * the font frame put there by loadCurrentScreen.
	 */
	private void disposeCurrentScreen() {
		if (screens[currentIndex] != null) {
			screens[currentIndex].dispose();
			ResourceCache.getInstance().clear();
			levels[currentIndex].release();
		}
	}

	/**
	 * Render the current screen.
	 * @param g the graphics context
	 */
	public void render(Graphics g) {
		g.setColor(0);
		g.drawRect(0, 0, GameConstants.screenWidth, GameConstants.screenHeight);
		screens[currentIndex].paint(g);
	}

	/**
	 * Route a key event to the current screen, or navigate on the two special keys.
	 * @param keyCode raw key event code
	 * @param pressed second key argument, passed on to the screen
	 */
	public void handleKey(int keyCode, int pressed) {
		// The confirm and skip keys are taken before the form sees them, so the form never
		// receives either key.
		if (Util.isLeftSoftkeyPressed(keyCode)) {
			goToNextScreen();
			return;
		}
		if (Util.isRightSoftkeyPressed(keyCode)) {
			completeLevel();
			return;
		}
		screens[currentIndex].keyPressed(keyCode, pressed);
	}

	/**
	 * Forward a pointer pressed event to the current screen.
	 * @param px X position
	 * @param py Y position
	 */
	public void onPointerPressed(int px, int py) {
		screens[currentIndex].pointerPressed(px, py);
	}

	/**
	 * Forward a pointer dragged event to the current screen.
	 * @param px X position
	 * @param py Y position
	 */
	public void onPointerDragged(int px, int py) {
		screens[currentIndex].pointerDragged(px, py);
	}

	/**
	 * Forward a pointer released event to the current screen.
	 * @param px X position
	 * @param py Y position
	 */
	public void onPointerReleased(int px, int py) {
		screens[currentIndex].pointerReleased(px, py);
	}

	/**
	 * Put the font and the current level image into the cache,
	 * then load the current screen's .menuex form.
	 */
	public void loadCurrentScreen() {
		// Slots 0 and 1 must be filled before loadForm, which is given them through the shared
		// cache. They are refilled for every screen because disposeCurrentScreen clears the cache.
		ResourceCache.getInstance().putFrame(0, GameConstants.fontSecondary);
		ResourceCache.getInstance().putImage(1, levels[currentIndex].getImage());
		try {
			String menuPath = new StringBuffer().append("/sotorymodmenu_").append(currentIndex).append(".menuex").toString();
			// The form is laid out for 240x320 and scaled to the real screen size. If loading
			// fails, the stack trace is printed and the slot stays null.
			this.screens[this.currentIndex] = ControlUtils.loadMenu(GTantra.getFileByteData(menuPath), 240, 320, GameConstants.screenWidth, GameConstants.screenHeight, false);
			this.screens[this.currentIndex].setListener(new MenuEventHandler(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * This resets the dragon selection to 0 and moves to state 16. The current screen is released
	 * before restartLevels sets the index back to 0, so the right slot is disposed.
	 */
	void completeLevel() {
	    GameEngine.getInstance().levelSelectScreen.levelMap.selectedLevel = 0;
	    GameConstants.selectedDragon = GameEngine.getInstance().levelSelectScreen.levelMap.selectedLevel;
	    GameEngine.getInstance().setState(16);
	    disposeCurrentScreen();
	    restartLevels();
	}

	void goToNextScreen() {
	    // On the last screen, the confirm key ends the story the same way completeLevel does.
	    // Otherwise the current screen is released before the index moves on.
	    if (this.currentIndex == this.levels.length - 1) {
	        disposeCurrentScreen();
	        restartLevels();
	        GameEngine.getInstance().levelSelectScreen.levelMap.selectedLevel = 0;
	        GameConstants.selectedDragon = GameEngine.getInstance().levelSelectScreen.levelMap.selectedLevel;
	        GameEngine.getInstance().setState(16);
	        return;
	    }
	    disposeCurrentScreen();
	    this.currentIndex++;
	    loadCurrentScreen();
	    showCurrentScreen();
	}
}

package com.indiagames.runnergame;

import com.garlevel.gladiatorescape.ui.GallaryScreen;

/**
 * The challenge menu's level gallery. A level selected there is handed to the level generator and
 * played; the gallery checks no lock before it selects, and neither does this.
 */
public class ChallengeMenu {
	public GallaryScreen gallery;

	public ChallengeMenu(int width, int height) {
		gallery = new GallaryScreen(width, height);
		// The gallery's images are loaded once, when the menu is made.
		gallery.loadRequiredImages();
	}

	public void levelSelected() {
		LevelGenerator generator = KnightTestEngine.getInstance().levelGenerator;
		// selectedIndex counts from 0. The level screen shows it plus 1.
		generator.setLevel(gallery.selectedIndex);
		generator.setInLevelMode(true);
		// The state changes last, so the level is set before the canvas paints it.
		TempleRunCanvas.getInstance().setGameState(TempleRunCanvas.STATE_LEVEL);
	}
}

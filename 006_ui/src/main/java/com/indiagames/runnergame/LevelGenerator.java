package com.indiagames.runnergame;

/**
 * The engine's level generator: which level is to be played, and whether a level of the gallery
 * is being played at all.
 */
public class LevelGenerator {
	private boolean inLevelMode;
	/**
	 * This is the level's index from 0. It stays 0, and inLevelMode false, until they are set.
	 */
	private int level;

	public void setInLevelMode(boolean inLevelMode) {
		this.inLevelMode = inLevelMode;
	}

	public boolean isInLevelMode() {
		return inLevelMode;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}
}

package com.indiagames.runnergame;

/**
 * The game engine, one for the application; it holds the level generator.
 */
public class KnightTestEngine {
	private static KnightTestEngine instance;

	public LevelGenerator levelGenerator = new LevelGenerator();

	/**
	 * The engine is made on the first call, and its level generator lives as long as it does.
	 */
	public static KnightTestEngine getInstance() {
		if (instance == null) {
			instance = new KnightTestEngine();
		}
		return instance;
	}
}

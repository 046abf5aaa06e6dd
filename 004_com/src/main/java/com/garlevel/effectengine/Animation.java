package com.garlevel.effectengine;

import javax.microedition.lcdui.Graphics;

/**
 * An effect as it plays: each render draws the effect with its pivot at the point and moves on
 * one tick; after its last tick a looping render starts again, else the play is complete (and
 * still drawn) until it is played again.
 */
public class Animation {
	private Effect effect;
	private int tick;
	private boolean complete;
	private Object listener;

	Animation(Effect effect) {
		this.effect = effect;
	}

	public void render(Graphics g, int x, int y, boolean loop) {
		// Always drawn unturned (angle 0), and still drawn once the play is complete.
		effect.paint(g, x, y, true, 0, 0, 0, 0);
		// With ticks 3 the ticks run 0, 1, 2. With ticks of 1 or less, every render loops or
		// completes.
		if (tick + 1 < effect.ticks) {
			tick++;
		} else if (loop) {
			tick = 0;
		} else {
			complete = true;
		}
	}

	public boolean isComplete() {
		return complete;
	}

	/**
	 * Back to the first tick; restart and play do the same.
	 */
	public void reset() {
		tick = 0;
		complete = false;
	}

	public void restart() {
		reset();
	}

	public void play() {
		reset();
	}

	/**
	 * The screen that shows this play (001's result popup hands itself in); the engine tells it
	 * nothing.
	 */
	public void setListener(Object listener) {
		this.listener = listener;
	}
}

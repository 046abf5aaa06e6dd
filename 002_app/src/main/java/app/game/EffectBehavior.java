/*
 * Walks a unit along its path and turns it into a blast effect when it arrives. update moves the
 * unit in state 6; at the path's end it switches to state 12 and creates a TowerSlot emitter from
 * the blast sprites. render then paints the emitter and any CoinPickup particles until their
 * sprites finish. spawnParticles adds particles two per call up to ten. The spawnedCount it keeps
 * hides the unit's body once nonzero and gates markFinished.
 */
package app.game;

import com.garlevel.gtantra.GAnim;
import app.gameplay.CoinPickup;
import app.gameplay.TowerSlot;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.util.Util;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class EffectBehavior implements Behavior {
	private VikingUnit unit;
	/**
	 * CoinPickup particles still playing; render removes each once its sprite finishes.
	 */
	private Vector particles = new Vector();
	private TowerSlot emitter;
	/**
	 * Set when the emitter is created, so render does not build a second one after the first is
	 * cleared to null.
	 */
	private boolean started = false;
	private int spawnedCount = 0;

	public EffectBehavior(VikingUnit unit) {
		this.unit = unit;
	}

	public final void render(Graphics g) {
		Util.drawHealthBar(g, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), unit.getWidth(),
				unit.getHeight(), unit.health, unit.maxHealth);
		g.setColor(0xF0F0FF);
		// The unit's body is drawn only until the first particle has been spawned.
		if (spawnedCount < 1) {
			(unit.frameSet.getAnimation(unit.facing)).render(g, unit.posX - GameConstants.camera.getX(), unit.posY - GameConstants.camera.getY(), 0, true);
		}
		if (unit.state == 12) {
			// If state 12 is reached without update having created the emitter, render creates it
			// a quarter of the unit's height above the unit's position.
			if (emitter == null && !started) {
				emitter = new TowerSlot(unit.posX, unit.posY - (unit.getHeight() >> 2), GameScreen.getBlastSprites());
				emitter.setListener(this);
				started = true;
			}
			if (started && emitter != null) {
				emitter.paint(g);
				if (emitter.getSprite().isFinished()) {
					emitter = null;
				}
			}
			// Walks backwards so removing a finished particle does not shift any not yet painted.
			for (int i = particles.size() - 1; i >= 0; i--) {
				((CoinPickup) particles.elementAt(i)).paint(g);
				if (((CoinPickup) particles.elementAt(i)).getSprite().isFinished()) {
					particles.removeElementAt(i);
				}
			}
		}
	}

	public final void update() {
		unit.updatePathIndex();
		switch (unit.state) {
		case 5:
			unit.acquireMoveTarget();
			break;
		case 6: {
			GameScreen screen = GameScreen.getInstance(); 
			if (Util.isInRect(screen.viewport.getX(),
					screen.viewport.getY(), screen.viewport.getWidth(),
					screen.viewport.getHeight(), unit.posX,
					unit.posY)) {
				unit.canAttack = true;
			}
			unit.pathFinder.advance(unit.pathSpeed);
			if (unit.pathFinder.isDone()) {
				unit.setState(12);
				emitter = new TowerSlot(unit.posX, unit.posY, GameScreen.getBlastSprites());
				emitter.setListener(this);
				started = true;
				// Returning here skips the position copy, so posX/posY stay where the emitter was
				// placed.
				return;
			}
			break;
		}
		default:
			break;
		}
		unit.posX = unit.pathFinder.getPosition();
		unit.posY = unit.pathFinder.getPositionY();
	}

	public final void onAnimationEnd(GAnim event) { }

	public final void onFrameEvent(GAnim event) { }

	public final void spawnParticles() {
		if (spawnedCount >= 10) {
			return;
		}
		// Each particle lands at a random point in a box of the unit's size centred on its
		// position; spawnedCount goes 2, 4 … 10 over five calls.
		for (int i = 0; i < 2; i++) {
			CoinPickup coin = new CoinPickup(unit.posX - (unit.getWidth() >> 1) + Util.getRandomNumber(0,
					unit.getWidth()), unit.posY + (unit.getHeight() >> 1) - Util.getRandomNumber(0, unit.getHeight()),
					GameScreen.getBlastSprites());
			coin.setListener(this);
			particles.addElement(coin);
			spawnedCount++;
		}
	}

	public final void markFinished() {
		// finished is set only after all 10 particles have been spawned; earlier calls do nothing.
		if (spawnedCount >= 10) {
			unit.finished = true;
		}
	}
}

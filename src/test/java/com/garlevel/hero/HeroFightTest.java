package com.garlevel.hero;

import static com.garlevel.hero.HeroPlayTest.hero;
import static com.garlevel.hero.HeroPlayTest.until;
import static com.garlevel.testing.Emulator.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Before;
import org.junit.Test;

import com.garlevel.testing.Emulator;

/**
 * Quick Play's fight on 640x360: enemies (enimy.GT red, boss.GT purple, 60 or 90 wide) walk in
 * from the level's edges to the hero (hero.GT, 60 wide, its strikes reaching 30 px ahead).
 */
public class HeroFightTest {

    private GameCanvas canvas;

    @Before
    public void play() throws Exception {
        canvas = HeroPlayTest.boot();
    }

    @Test
    public void swordStrikesKillAnEnemyAndEachKillScoresTwenty() throws Exception {
        // Polls every 5 ms for at most 20 s until the first kill scores, so a wave that never
        // comes into reach ends the loop and fails the assertion below.
        for (int waited = 0; GameScreen.score == 0 && waited < 20000; waited += 5) {
            HeroCharacter enemy = inReach();
            // Strikes only while the hero is in state 0, the state it returns to after a swing, so
            // no FIRE is pressed in the middle of a swing.
            if (enemy != null && hero().getState() == 0) {
                face(enemy);
                press(canvas.getKeyCode(Canvas.FIRE));
            }
            Thread.sleep(5);
        }
        int killed = 0;
        Vector enemies = GameScreen.getInstance().getBoard().enemies;
        for (int i = 0; i < enemies.size(); i++) {
            // Counted after the loop, so a kill that lands during the last sleep is counted here
            // and in the score alike.
            killed += ((HeroCharacter) enemies.elementAt(i)).isAlive() ? 0 : 1;
        }
        assertTrue(killed > 0);
        // Each kill scores 20: two dead enemies must leave exactly 40.
        assertEquals(20 * killed, GameScreen.score);
        until(() -> Emulator.pixel(70, 12) != 0x303424); // the HUD's score counts up to two digits
    }

    @Test
    public void anEnemysAttacksLowerTheHerosLife() throws Exception {
        until(() -> hero().life < 2700);
        // the hero's life bar (50 px, its right end at x + 49 facing right) loses its green end
        until(() -> Emulator.pixel(hero().getPosX() - (hero().getSide() == 0 ? 1 : -49), 167) == 0x515151);
    }

    @Test
    public void withTheMeterFullKeyZeroKillsAnEnemyInReachAtOnce() throws Exception {
        assertEquals(0xF1C40F, Emulator.pixel(580, 80)); // p_2: the meter is full
        until(() -> inReach() != null);
        HeroCharacter enemy = inReach();
        face(enemy);
        press(Canvas.KEY_NUM0);
        until(() -> !enemy.isAlive()); // the special's one hit takes all its life
        until(() -> Emulator.pixel(580, 80) != 0xF1C40F); // and the meter is spent
    }

    /** The living enemy nearest the hero when its body is within a strike of the hero's. */
    private static HeroCharacter inReach() {
        Vector enemies = GameScreen.getInstance().getBoard().enemies;
        HeroCharacter nearest = null;
        for (int i = 0; i < enemies.size(); i++) {
            HeroCharacter enemy = (HeroCharacter) enemies.elementAt(i);
            // The distance is compared by its absolute value, so an enemy on either side counts;
            // on a tie the one found first is kept.
            if (enemy.isAlive() && Math.abs(apart(enemy)) <= 85 && (nearest == null || Math.abs(apart(enemy)) < Math.abs(apart(nearest)))) {
                nearest = enemy;
            }
        }
        return nearest;
    }

    /** From the hero's centre to the enemy's, on screen. */
    private static int apart(HeroCharacter enemy) {
        int width = enemy.type == 4 ? 90 : 60;
        // Position plus camera gives screen x; half the width is added toward the side the enemy
        // faces. A 60-wide enemy facing side 1 adds 30, and a 90-wide one (type 4) facing side 0
        // adds -45.
        int x = enemy.getPosX() + HeroLayout.engine.getCameraPosition() + (enemy.getSide() == 1 ? width : -width) / 2;
        // The hero is 60 wide, so its centre is 30 px from its position, on the side it faces.
        return x - (hero().getPosX() + (hero().getSide() == 1 ? 30 : -30));
    }

    /** Turns the hero to the enemy: a direction key pressed and let go at once turns without a step. */
    private void face(HeroCharacter enemy) throws Exception {
        // A distance of exactly 0 counts as right, side 1.
        int side = apart(enemy) < 0 ? 0 : 1;
        if (hero().getSide() != side) {
            press(canvas.getKeyCode(side == 0 ? Canvas.LEFT : Canvas.RIGHT));
        }
    }

    private static void press(int keyCode) throws Exception {
        // Pressed and released at once, then settled, so the canvas has handled both before the
        // caller checks anything.
        Emulator.display().keyPressed(keyCode);
        Emulator.display().keyReleased(keyCode);
        Emulator.settle();
    }
}

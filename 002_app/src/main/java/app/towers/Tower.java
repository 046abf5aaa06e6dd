/*
 * A holding tower. On each update until its 300-tick cooldown ends, it seizes unpaused, attackable
 * units within range that are not of type 4 or 5. It pauses them, starts each one's path halfway
 * toward the tower, and moves them along it 3 per tick. paint draws a beam from above the tower to
 * each held unit, the sprite (blinking in the last ticks) and a cooldown arc. When the cooldown
 * ends, the tower unpauses the held units, sets their states and clears ready so callers can drop
 * it.
 */
package app.towers;

import com.garlevel.gtantra.GAnim;

import app.game.VikingUnit;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.dragondefense.PixelPoint;
import com.garlevel.util.Util;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Tower
{
    private int x;
    private int y;
    /**
     * Shared by all towers. lineOffset is shared too, so the last constructor's scaling applies to
     * every tower.
     */
    private static int cooldownLimit;
    private int timer;
    private int phase;
    private boolean ready;
    private GAnim sprite;
    private static final int BULLETS_PER_RANGE = 10;

    /**
     * Counts seized units. It is cleared only at construction and at expiry, so one tower holds at
     * most 10 units in its lifetime.
     */
    private int shotCount;
    private Vector targets;
    private int range;
    private int bulletSize;
    /**
     * Static and recomputed from its base value of 15 in every constructor.
     */
    private static int lineOffset;

    static
    {
        cooldownLimit = 300;
        lineOffset = 15;
    }

    public Tower(int x, int y, GAnim sprite)
    {
        phase = 2;
        shotCount = 0;
        targets = new Vector();
        range = 40;
        bulletSize = 20;
        this.x = x;
        this.y = y;
        this.sprite = sprite;
        ready = true;
        range = GameConstants.scaleByCachedWidth(range);
        bulletSize = GameConstants.scaleByCachedWidth(bulletSize);
        lineOffset = GameConstants.scaleByCachedWidth(15);
    }

    public final void paint(Graphics g)
    {
        // In the last 7 ticks (timer above 293), phase steps on each paint. The sprite is drawn
        // only on even phases, so it blinks.
        if(timer > cooldownLimit-7)
        {
            phase++;
        }
        
        for(int i = targets.size() - 1; i >= 0; i--)
        {
            g.setColor(0xd5d5);
            VikingUnit enemy = (VikingUnit)targets.elementAt(i);
            g.drawLine(x - GameConstants.camera.getX(), y - lineOffset - GameConstants.camera.getY(), enemy.getX() - GameConstants.camera.getX(),
                    enemy.getY() - GameConstants.camera.getY());
        }
        
        if(phase % 2 == 0)
        sprite.render(g, x-GameConstants.camera.getX(), y - GameConstants.camera.getY(), 0, true);
        // Passes the remaining ticks and the total; for example, timer 150 gives 150 of 300.
        Util.fillArc(g, x-GameConstants.camera.getX(), y-GameConstants.camera.getY(), sprite.getWidth(), sprite.getHeight(), cooldownLimit-timer, cooldownLimit);
    }

    public final void update()
    {
        timer++;
        for(int i = 0; i < targets.size(); i++)
        {
            VikingUnit enemy = (VikingUnit)targets.elementAt(i);
            enemy.getPathFinder().advance(3);
            if(!enemy.getPathFinder().isFinished())
            {
                enemy.setX(enemy.getPathFinder().getX());
                enemy.setY(enemy.getPathFinder().getY());
            }
            if(enemy.getState() == 12)
            {
                targets.removeElement(enemy);
                // Units that reach state 12 are dropped. The i-- keeps the loop from skipping the
                // element that moved into slot i.
                i--;
            }
        }

        if(timer >= cooldownLimit)
        {
            timer = 0;
            phase = 2;

            shotCount = 0;

            ready = false;
            for(int i = targets.size() - 1; i >= 0; i--)
            {
                VikingUnit _enemy = (VikingUnit)targets.elementAt(i);
                _enemy.setPaused(false);
                if(_enemy.getState() == 11 || _enemy.getState() == 13)
                {
                    _enemy.setState(13);
                }
                else
                {
                    _enemy.setState(5);
                }
            }
            // The list of held units is not cleared here; the tower, no longer ready, is neither
            // drawn nor updated again and leaves the spells on the next tick.
            return;
        }

        for(int i = GameScreen.getInstance().getUnits().size() - 1;  i >= 0 && shotCount < BULLETS_PER_RANGE; i--)
        {
            VikingUnit enemy = (VikingUnit)GameScreen.getInstance().getUnits().elementAt(i);
            if(!enemy.isPaused() && Util.isInCircle(x, y, range, enemy.getX(), enemy.getY()) && enemy.getUnitType() != 4 && enemy.getUnitType() != 5 && enemy.canAttack())
            {
                enemy.setPaused(true);
                // The destination is 50 percent of the way to the tower. For a unit standing on
                // the tower itself, no new path is started.
                PixelPoint dest = moveBy(enemy.getX(), enemy.getY(), this.x, this.y, 50);
                if(dest != null)
                {
                		enemy.getPathFinder().start(enemy.getX(), enemy.getY(), dest.getX(), dest.getY());
                
                }
                targets.addElement(enemy);
                shotCount++;
            }
        }
    }

    public final boolean isReady()
    {
        return ready;
    }
    
    // Point the given percent of the way from (x1, y1) toward (x2, y2), in 14-bit fixed point; null if both coincide.
    private static PixelPoint moveBy(int x1, int y1, int x2, int y2, int percent)
    {
        int dx = Math.abs(x1 - x2);
        int dy = Math.abs(y1 - y2);

        // Distance is the larger axis gap. For example, from (0,0) toward (100,40) at 50 percent:
        // dxi is 16384, dyi is 6553, distance becomes 50, and the result is (50,19).
        int distance = Math.max(dx, dy);
        if(distance == 0)
        {
            return null;
        }

        int dxi = (dx << 14) / distance;
        int dyi = (dy << 14) / distance;

        if(x2 < x1)
        {
            dxi = -dxi;
        }
        if(y2 < y1)
        {
            dyi = -dyi;
        }

        distance = distance * percent / 100;

        return new PixelPoint(x1 + (0 + (dxi * distance) >> 14), y1 + (0 + (dyi * distance) >> 14));
    }
}

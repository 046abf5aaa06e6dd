/*
 * Drops a barrier straight down from world row 0 to its target y, moving a scaled 50 pixels per
 * update. While moving it shows the open animation. Once it arrives, paint runs the closing
 * animation and clears open when that animation ends. From then on, each update takes 80 health
 * from every attackable unit within the frame-101 width of its position. Damage therefore starts
 * only after paint has run.
 */
package app.towers;

import com.garlevel.gtantra.GAnim;

import app.game.VikingUnit;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.dragondefense.LinearMover;
import com.garlevel.util.Util;

import javax.microedition.lcdui.Graphics;

public final class Barrier
{
    private GAnim closedSprite;
    private GAnim openSprite;
    private LinearMover path;

    private int x;
    private int y;

    private int hitRadius;
    private boolean open;
    private int closedOffset;

    public Barrier(int x, int y, int _exit)
    {
        open = true;
        this.x = x;
        // The drop starts at y 0 whatever y was given; the given y is only the path's end.
        this.y = 0;
        path = new LinearMover();
        path.start(this.x, 0, this.x, y);
        open = true;

        // Step size per update, scaled from 50 by the cached screen width.
        closedOffset = GameConstants.scaleByCachedWidth(50);
        closedSprite = new GAnim(GameScreen.getEarthDragonSprites(), 25);
        openSprite = new GAnim(GameScreen.getEarthDragonSprites(), 26);

        // The hit radius is the width of frame 101.
        hitRadius = GameScreen.getEarthDragonSprites().getFrameWidth(101);
    }

    public final void paint(Graphics g)
    {
        if(path.isFinished())
        {
            closedSprite.render(g, x-GameConstants.camera.getX(), y - GameConstants.camera.getY(), 0, false);
            if(closedSprite.isFinished())
            {
                open = false;
            }
        }
        else
        {
            openSprite.render(g,  x - GameConstants.camera.getX(), y - GameConstants.camera.getY(), 0, true);
        }
    }

    public final void update()
    {
        // Moves closedOffset pixels per tick; the tick that ends the move puts it on its target,
        // which that last step may pass.
        path.advance(closedOffset);
        if(!path.isFinished())
        {
            x = path.getX();
            y = path.getY();
        }
        else
        {
            x = path.getEndX();
            y = path.getEndY();
        }
        if(!open)
        {
            // Damage repeats on every update while the barrier is closed, not just once.
            for(int i = GameScreen.getInstance().getUnits().size() - 1;
                    i >= 0; i--)
            {
                VikingUnit _enemy = (VikingUnit)GameScreen.getInstance().getUnits().elementAt(i);
                if(!_enemy.canAttack())
                {
                    continue;
                }
                if(Util.isInCircle(x, y, hitRadius, _enemy.getX(), _enemy.getY()))
                {
                    // A hit takes 80 from the unit's health.
                    _enemy.addHealth(-80);
                }
            }
        }
    }

    public final boolean isOpen()
    {
        return open;
    }
}

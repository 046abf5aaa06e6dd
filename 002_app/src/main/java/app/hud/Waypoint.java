/*
 * Draws a map marker as animation 15 of the given sprite set, at its world position shifted by the
 * camera. It also carries an active flag that callers set and read; paint does not consult that
 * flag.
 */
package app.hud;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;

import com.garlevel.dragondefense.GameConstants;

import javax.microedition.lcdui.Graphics;

public final class Waypoint
{
    private GAnim sprite;
    private int posX;
    private int posY;
    /**
     * Starts false, and only setActive and setTaken change it.
     */
    private boolean active = false;

    public Waypoint(int posX, int posY, GTantra ai)
    {
        sprite = new GAnim(ai, 15);
        this.posX = posX;
        this.posY = posY;
    }

    public final void paint(Graphics g)
    {
    	  sprite.render(g,posX - GameConstants.camera.getX(), posY - GameConstants.camera.getY(), 0, false);
    
    }

    public final int getX()
    {
        return posX;
    }

    public final int getY()
    {
        return posY;
    }

    public final boolean isActive()
    {
        return active;
    }

    public final void setActive(boolean active)
    {
        this.active = active;
    }

    /** The callers' names for isActive/setActive. */
    public final boolean isTaken()
    {
        return isActive();
    }

    public final void setTaken(boolean taken)
    {
        setActive(taken);
    }
}

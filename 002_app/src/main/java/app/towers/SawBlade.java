/*
 * Spins a ring of eight triangular teeth around a fixed point and kills enemies that fall inside a
 * tooth. paint and update compute the same tooth corners from angle. Each tooth runs from the hub
 * to two ellipse points 11 degrees apart, and the teeth are spaced 45 degrees apart. update turns
 * the ring 10 degrees per tick. On ticks 1 to 100 after a reset it kills units inside a tooth; on
 * tick 101 it resets the counter and skips the damage.
 */
package app.towers;

import anim.TileMap;

import app.game.VikingUnit;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.util.Util;
import com.garlevel.util.TrigTable;

import javax.microedition.lcdui.Graphics;

public final class SawBlade
{
    /**
     * The radii are static, so every instance uses those of the last one built.
     */
    private static int radiusX;
    private static int radiusY;
    private int angle;
    private int spokeCount;
    private int spread;
    private int posX;
    private int posY;
    private boolean done;
    private int frames;
    public static int toothHeight = 20;

    @SuppressWarnings("static-access")
	public SawBlade(int x, int y, TileMap tileMap, int deployed)
    {
        // Both radii start at six tile widths (4w + 2w), and radiusY is then reduced by w + 16.
        // For example, a 16-pixel tile gives radiusX 96 and radiusY 64, a flattened ellipse.
        radiusX = radiusY = (tileMap.getTileWidth() << 2) + (tileMap.getTileWidth() << 1);
        radiusY-= (tileMap.getTileWidth() + 16);
        posX = x;
        posY = y;
        spokeCount = 8;
        spread = 11;
        // toothHeight is static and is recomputed from its base value of 20 in every
        // constructor.
        toothHeight = GameConstants.scaleByCachedWidth(20);
    }

    public final void reset()
    {
        done = false;
        frames = 0;
    }

    public final void paint(Graphics g)
    {
        int nextAngle = angle;
        for(int i = 0; i < spokeCount; i++)
        {
            // 360/8 gives 45 degrees between teeth.
            nextAngle += 360/spokeCount;
            // TrigTable values are shifted down by 14 bits, which treats them as 14-bit fixed
            // point and yields pixel offsets.
            int x1 = posX + (radiusX * TrigTable.cos(nextAngle) >> 14);
            int y1 = posY + (radiusY * TrigTable.sin(nextAngle) >> 14);
            int x2 = posX + (radiusX * TrigTable.cos(nextAngle + spread) >> 14);
            int y2 = posY + (radiusY * TrigTable.sin(nextAngle + spread) >> 14);
            g.setColor(0xffb8ff);
            // The tooth's tip is the hub lifted by toothHeight, and every point is shifted by the
            // camera into screen space.
            g.fillTriangle(posX - GameConstants.camera.getX(), posY - GameConstants.camera.getY() - toothHeight, x1 - GameConstants.camera.getX(), y1 - GameConstants.camera.getY(), x2 - GameConstants.camera.getX(), y2 - GameConstants.camera.getY());
            g.setColor(0xffffff);
            g.drawLine(posX - GameConstants.camera.getX(), posY - GameConstants.camera.getY() - toothHeight, x1 - GameConstants.camera.getX(), y1 - GameConstants.camera.getY());
            g.drawLine(posX - GameConstants.camera.getX(), posY - GameConstants.camera.getY() - toothHeight, x2 - GameConstants.camera.getX(), y2 - GameConstants.camera.getY());
            g.drawLine(x1 - GameConstants.camera.getX(), y1 - GameConstants.camera.getY(), x2 - GameConstants.camera.getX(), y2 - GameConstants.camera.getY());
        }
    }

    public final void update()
    {
        angle += 10;
        // For example, 350 becomes 360 and wraps to 0, so the angle stays between 0 and 350.
        if(angle >= 360)
        {
            angle = 0;
        }
        frames++;
        if(frames > 100)
        {
            // reset also clears done, which update itself never sets.
            reset();
            return;
        }
        int nextAngle = angle;
        for(int i = 0; i < spokeCount; i++)
        {
            nextAngle += 360/spokeCount;
            int x1 = posX + (radiusX * TrigTable.cos(nextAngle) >> 14);
            int y1 = posY + (radiusY * TrigTable.sin(nextAngle) >> 14);
            int x2 = posX + (radiusX * TrigTable.cos(nextAngle + spread) >> 14);
            int y2 = posY + (radiusY * TrigTable.sin(nextAngle + spread) >> 14);
            for(int j = GameScreen.getInstance().getUnits().size() - 1; j >= 0; j--)
            {
                VikingUnit _enemy = (VikingUnit)GameScreen.getInstance().getUnits().elementAt(j);
                // A unit must be within radiusX of the hub and also inside this tooth's triangle.
                if(Util.isInCircle(posX, posY, radiusX, _enemy.getX(), _enemy.getY()) && Util.isPointInTriangle(posX, posY, x1, y1, x2, y2, _enemy.getX(), _enemy.getY()))
                {
                    // The unit's health and 5 more are taken, so it dies.
                    _enemy.addHealth(-(_enemy.getHealth() + 5));
                }
            }
        }
    }

    public final boolean isDone()
    {
        return done;
    }

    public final void setDone(boolean done)
    {
        this.done = done;
    }

    public final int getX()
    {
        return posX;
    }

    public final int getY()
    {
        return posY;
    }

    /** The callers' names: isActive/setActive = isDone/setDone, getCenterX/Y = getX/getY. */
    public final boolean isActive()
    {
        return isDone();
    }

    public final void setActive(boolean active)
    {
        setDone(active);
    }

    public final int getCenterX()
    {
        return getX();
    }

    public final int getCenterY()
    {
        return getY();
    }
}

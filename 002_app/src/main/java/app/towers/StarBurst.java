/*
 * Draws a rotating star of ten pale triangular spokes, 36 degrees apart and each 9 degrees wide,
 * reaching a quarter of the screen width from its point. update turns it 10 degrees per call.
 */
package app.towers;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.util.TrigTable;

import javax.microedition.lcdui.Graphics;

public final class StarBurst
{
    private int angle;
    /**
     * The radii are static, so the last instance built sets them for all instances.
     */
    private static int radiusX;
    private static int radiusY;
    private int posX;
    private int posY;
    private int spokes;
    private int spread;

    public StarBurst(int x, int y, int frames)
    {
        radiusX = radiusY = GameConstants.screenWidth>>2;
        posX = x;
        posY = y;
        spokes = 10;
        spread = 9;
    }

    public final void paint(Graphics g)
    {
        int nextAngle = angle;
        for(int i = 0; i < spokes; i++)
        {
            nextAngle += 360/spokes;
            int x1 = posX + (radiusX * TrigTable.cos(nextAngle) >> 14);
            int y1 = posY + (radiusY * TrigTable.sin(nextAngle) >> 14);
            int x2 = posX + (radiusX * TrigTable.cos(nextAngle + spread) >> 14);
            int y2 = posY + (radiusY * TrigTable.sin(nextAngle + spread) >> 14);
            g.setColor(0xeeda77);
            // Coordinates are drawn as given, without the camera offset used by the other effects.
            g.fillTriangle(posX, posY, x1, y1, x2, y2);
            g.setColor(0xffffff);
            g.drawLine(posX, posY, x1, y1);
            g.drawLine(posX, posY, x2, y2);
            g.drawLine(x1, y1, x2, y2);
        }
    }

    public final void update()
    {
        angle += 10;
        if(angle >= 360)
        {
            angle = 0;
        }
    }
}

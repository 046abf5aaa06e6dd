/*
 * Drops a burst of ten barriers around a point. start resets, stores the point and spawns the
 * first barrier at once. After that, each update spawns only on even frame counts, so a barrier
 * appears on every other call. Each barrier lands within half a tile of the point in x and y.
 * After the tenth, the spawner returns to its idle state.
 */
package app.towers;

import com.garlevel.dragondefense.GameScreen;
import com.garlevel.util.Util;

public final class Spawner
{
    private int remaining;
    private int frame;
    private int x;
    private int y;

    public Spawner()
    {
        frame = 2;
    }

    public final void start(int x, int y, int type)
    {
        reset();
        remaining = 10;
        this.x = x;
        this.y = y;
        update();
    }

    private void reset()
    {
        frame = 0;
        this.x = 0;
        this.y = 0;
        frame = 2;
    }

    public final void update()
    {
        if(remaining <= 0)
        {
            return;
        }
        if(frame % 2 == 0)
        {
            GameScreen.getInstance().getMissiles().addElement(
                new Barrier(
                    x + Util.getRandomNumber(-(GameScreen.tileMap.getTileWidth() >> 1), GameScreen.tileMap.getTileWidth() >> 1),
                    y + Util.getRandomNumber(-(GameScreen.tileMap.getTileHeight() >> 1), GameScreen.tileMap.getTileHeight() >> 1),
                    50));
            remaining--;
            if(remaining == 0)
            {
                reset();
            }
        }
        frame++;
    }
}

/*
 * Draws a HUD strip made of a sprite frame, the current money centered on a text anchor, and a bar
 * that is blacked out beyond value out of 20. Its layout comes from the frame-60 rectangles at
 * construction. refresh zeroes the value and sets the static bonus from the selected dragon.
 */
package app.hud;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;

import javax.microedition.lcdui.Graphics;

public final class ScoreBar
{
    private static int barHeight = 4;
    private static int barWidth;
    private int barX = 0;
    private int barY = 20;
    private int textX;
    private int textY;
    
    
    public int value;
    public static int bonus = 0;

    public ScoreBar()
    {
    	
    	
    	int varrr[]= new int[4];
    	 // Last argument 1 yields the bar's x, y, width and height, in that order. Bar size is
    	 // static, so the most recently built instance sets it for all instances.
    	 varrr = GameScreen.juwelEffectSprites.getCollisionRect(60,varrr, 1);
    	 barX = varrr[0];
         barY = varrr[1];
         barWidth = varrr[2];
         barHeight = varrr[3];
         
         // Last argument 0 yields the text anchor.
         int varrr2[] = GameScreen.juwelEffectSprites.getCollisionRect(60,varrr,0);
    	
    	 textX = varrr2[0];
         textY = varrr2[1];
         
        
    }

    public final void refresh()
    {
        value = 0;
        if(GameConstants.selectedDragon == 2)
        {
            bonus = 10;
        }
        else
        {
        	bonus = 0;
        }
    }

    public final void paint(Graphics g)
    {
    	GameScreen.juwelEffectSprites.drawFrame(g, 60, 0, 0, 0);
    	 // Width is the width of '2' times the digit count. For example, money 350 with a 6-pixel
    	 // '2' gives 18, so the text starts 9 pixels left of textX.
    	 int width = GameConstants.fontSecondary.getCharWidth('2') *  ((GameScreen.getInstance().money)+ "" ).length();
    	  GameConstants.fontSecondary.drawString(g, (GameScreen.getInstance().money)+ "",textX-(width>>1), textY, 0);
    		// The clamp changes the stored value, so getValue returns at most 20 after a paint.
    		if(value > 20)
        {
        	value = 20;
        }
        // For example, value 5 with barWidth 80 gives a 20-pixel fill, and the black rectangle
        // then covers the remaining 60 pixels.
        int barFillWidth = value * barWidth / 20;
        g.setColor(0x000000);
        g.fillRect(barX + barFillWidth, barY, barWidth - barFillWidth, barHeight);
    }

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    /** The callers' names: the elixir count is the value; reset = refresh. */
    public final int getElixirCount()
    {
        return getValue();
    }

    public final void setElixirCount(int count)
    {
        setValue(count);
    }

    public final void reset()
    {
        refresh();
    }
}

/*
 * Draws a star rating read from LevelMap as a character code, turned into a count of 0 to 3 in the
 * constructor. Paint always draws one star at the origin, then count minus one more stars, each
 * half a star lower and spaced two star widths apart starting one width to the left.
 */
package hud;

import app.screen.LevelMap;
import app.ui.controls.CustomControl;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;

import javax.microedition.lcdui.Graphics;

public final class LevelBackdrop extends CustomControl {
    private int tileCount;

    public LevelBackdrop(int value) {
        setId(value);

        GameEngine.getInstance();
        // Any code other than those three gives a count of 0, which paint treats like 1.
        this.tileCount = LevelMap.getStarRating();
        // Character codes '1' to '3' map to counts 1 to 3.
        switch (this.tileCount) {
            case 49:
                this.tileCount = 1;
                return;
            case 50:
                this.tileCount = 2;
                return;
            case 51:
                this.tileCount = 3;
                return;
            default:
                this.tileCount = 0;
                return;
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(GameConstants.starSprite.getImage(), 0, 0, 0);

        // With star width 16 and count 3, the extra stars land at x = -16 and x = 16, at y equal
        // to half the star height.
        for (int i = 0; i < this.tileCount - 1; i++) {
            g.drawImage(GameConstants.starSprite.getImage(), -GameConstants.starSprite.getImage().getWidth() + ((i * GameConstants.starSprite.getImage().getWidth()) << 1), GameConstants.starSprite.getImage().getHeight() >> 1, 0);
        }
    }

    public final int getHeight2() {
        return GameConstants.starSprite.getImage().getHeight();
    }

    public final int getWidth2() {
        return GameConstants.starSprite.getImage().getWidth();
    }
}

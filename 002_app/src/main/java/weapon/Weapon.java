/*
 * Base for per-frame projectile effects whose owner, a Dragon tower or a Wizard, is bound by
 * setTarget.
 */
package weapon;

import app.hud.Dragon;
import app.unit.Wizard;

import view.Drawable;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Weapon {

    public static final int MODE_DRAGON = 0;
    public static final int MODE_WIZARD = 1;

    int mode;
    Dragon tower;

    /**
     * Mode resets to dragon and switches only for a Wizard; call this before update.
     */
    public final void setTarget(Drawable drawable) {
        this.mode = MODE_DRAGON;
        if(drawable instanceof Dragon) {
            tower = (Dragon) drawable;
        } else if (drawable instanceof Wizard) {
            mode = MODE_WIZARD;
            projectile = (Wizard) drawable;
        }
    }
    
    Wizard projectile;

    public abstract boolean update(Graphics g, Vector effects, Vector units);
}

/*
 * Plays animation 1 of a sprite set at a fixed world position and drives an EffectBehavior from
 * the animation's callbacks. When frame 2 of animation 1 fires, a VikingUnit is added to
 * GameScreen's unit list at the same position and particles are spawned. The end of the animation
 * marks the effect finished. setListener has to be called before those frames play, since both
 * callbacks use the listener without a null check.
 */
package app.gameplay;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.AnimationListener;
import app.game.EffectBehavior;
import app.game.VikingUnit;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;

import javax.microedition.lcdui.Graphics;

public final class CoinPickup implements AnimationListener {
   private int posX;
   private int posY;
   private GAnim sprite;
   private EffectBehavior listener;

   public CoinPickup(int posX, int posY, GTantra set) {
      this.sprite = new GAnim(set, 1);
      this.posX = posX;
      this.posY = posY;
      this.sprite.setListener(this);
   }

   public final void paint(Graphics canvas) {
      this.sprite.render(canvas, this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0, false);
   }

   public final void setListener(EffectBehavior listener) {
      this.listener = listener;
   }

   /**
    * Finishes the listener's effect when the sprite's animation ends, after the frame-2 spawn.
    */
   public final void onAnimationEnd(GAnim sprite) {
      this.listener.markFinished();
   }

   public final void onFrameEvent(GAnim sprite) {
      // Only frame 2 of animation 1 spawns the unit; any other frame event is ignored.
      if(sprite.getAnimationId() == 1 && sprite.getFrameId() == 2) {
         GameScreen.getInstance().getUnits().addElement(new VikingUnit(this.posX, this.posY, 0));
         this.listener.spawnParticles();
      }

   }

   public final GAnim getSprite() {
      return this.sprite;
   }
}

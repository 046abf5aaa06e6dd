/*
 * Plays animation 0 of a sprite set at a world position and ends its EffectBehavior early: at
 * frame 1 of animation 0 the listener spawns particles and is then marked finished. Drawing
 * subtracts the camera position, and setListener must come before frame 1 plays.
 */
package app.gameplay;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import com.garlevel.gtantra.AnimationListener;
import app.game.EffectBehavior;
import com.garlevel.dragondefense.GameConstants;

import javax.microedition.lcdui.Graphics;

public final class TowerSlot implements AnimationListener {
   private int posX;
   private int posY;
   private GAnim sprite;
   private EffectBehavior listener;

   public TowerSlot(int posX, int posY, GTantra set) {
      this.posX = posX;
      this.posY = posY;
      this.sprite = new GAnim(set, 0);
      this.sprite.setListener(this);
   }

   public final void paint(Graphics graphics) {
      this.sprite.render(graphics, this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0, false);
   }

   public final void setListener(EffectBehavior listener) {
      this.listener = listener;
   }

   /**
    * Nothing is left to do here, because the effect was already marked finished at frame 1.
    */
   public final void onAnimationEnd(GAnim sprite) {
   }

   public final void onFrameEvent(GAnim sprite) {
      if(sprite.getAnimationId() == 0 && sprite.getCurrentFrame() == 1) {
         this.listener.spawnParticles();
         this.listener.markFinished();
      }

   }

   public final GAnim getSprite() {
      return this.sprite;
   }
}

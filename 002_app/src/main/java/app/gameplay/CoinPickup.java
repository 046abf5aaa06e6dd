package app.gameplay;

import anim.AnimatedSprite;
import anim.AnimationSet;
import anim.Drawable;
import app.game.EffectBehavior;
import app.game.VikingUnit;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;

import javax.microedition.lcdui.Graphics;

public final class CoinPickup implements Drawable {
   private int posX;
   private int posY;
   private AnimatedSprite sprite;
   private EffectBehavior listener;

   public CoinPickup(int posX, int posY, AnimationSet set) {
      this.sprite = new AnimatedSprite(set, 1);
      this.posX = posX;
      this.posY = posY;
      this.sprite.setListener(this);
   }

   public final void paint(Graphics canvas) {
      this.sprite.paint(canvas, this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0, false);
   }

   public final void setListener(EffectBehavior listener) {
      this.listener = listener;
   }

   /**
    * Finishes the listener's effect as soon as the sprite starts, before the frame-2 spawn.
    */
   public final void onSpriteStart(AnimatedSprite sprite) {
      this.listener.markFinished();
   }

   public final void onSpriteEvent(AnimatedSprite sprite) {
      // On frame 2 of animation 1 a viking unit is added at the pickup's world position, then
      // particles spawn. A repeat of that frame adds another unit.
      if(sprite.getAnimIndex() == 1 && sprite.getFrameIndex() == 2) {
         GameScreen.getInstance().getUnits().addElement(new VikingUnit(this.posX, this.posY, 0));
         this.listener.spawnParticles();
      }

   }

   public final AnimatedSprite getSprite() {
      return this.sprite;
   }
}

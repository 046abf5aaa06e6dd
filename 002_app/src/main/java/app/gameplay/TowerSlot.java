package app.gameplay;

import anim.AnimatedSprite;
import anim.AnimationSet;
import anim.Drawable;
import app.game.EffectBehavior;
import com.garlevel.dragondefense.GameConstants;

import javax.microedition.lcdui.Graphics;

public final class TowerSlot implements Drawable {
   private int posX;
   private int posY;
   private AnimatedSprite sprite;
   private EffectBehavior listener;

   public TowerSlot(int posX, int posY, AnimationSet set) {
      this.posX = posX;
      this.posY = posY;
      this.sprite = new AnimatedSprite(set, 0);
      this.sprite.setListener(this);
   }

   public final void paint(Graphics graphics) {
      this.sprite.paint(graphics, this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0, false);
   }

   public final void setListener(EffectBehavior listener) {
      this.listener = listener;
   }

   public final void onSpriteStart(AnimatedSprite sprite) {
   }

   public final void onSpriteEvent(AnimatedSprite sprite) {
      // Animation 0 reporting event type 1 is when the effect spawns its particles and finishes.
      if(sprite.getAnimIndex() == 0 && sprite.getEventType() == 1) {
         // Listener must be set before the sprite raises this event, or this call fails on null.
         this.listener.spawnParticles();
         this.listener.markFinished();
      }

   }

   public final AnimatedSprite getSprite() {
      return this.sprite;
   }
}

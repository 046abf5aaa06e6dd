/*
 * Models one tower on the map, with a position, a sprite frame chosen by level and a health value
 * starting at 1000. render draws the frame relative to the camera and, while an effect is showing,
 * overlays one animation from an AnimationGroup. changeHealth chooses which effect animation to
 * show. When that animation ends, onAnimationEnd hides the overlay or marks the tower dead. The
 * wizards added through addListener are kept in a Vector that is only stored and returned here.
 */
package app.tower;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.AnimationGroup;
import com.garlevel.gtantra.AnimationListener;
import com.garlevel.gtantra.GTantra;

import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;

import app.queue.Prioritized;

import app.unit.Wizard;

import view.Drawable;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Tower implements AnimationListener, Prioritized, Drawable {
   private int health = 1000;
   private int posX;
   private int posY;
   private int level;
   private boolean dead = false;
   private boolean dying = false;
   private GTantra sprite;
   private AnimationGroup effect;
   private int spriteHeight;
   private int spriteWidth;
   private int imageIndex;
   private Vector listeners = new Vector();
   private boolean showing = false;
   private int frameIndex = 3;

   public Tower(int x, int y, int towerLevel) {
      this.posX = x;
      this.posY = y;
      this.level = towerLevel;
      this.sprite = GameScreen.getWizardSprites();
      switch(towerLevel) {
      case 0:
         this.imageIndex = 14;
         break;
      case 1:
         this.imageIndex = 13;
         break;
      case 2:
         this.imageIndex = 16;
         break;
      case 3:
         this.imageIndex = 15;
         break;
      // Any level outside 0 to 3 uses the same frame as level 2.
      default:
         this.imageIndex = 16;
      }

      this.effect = new AnimationGroup(this.sprite);
      // Only animations 2 to 5 report back, and only those ids change state in onAnimationEnd.
      this.effect.getAnimation(2).setListener(this);
      this.effect.getAnimation(3).setListener(this);
      this.effect.getAnimation(4).setListener(this);
      this.effect.getAnimation(5).setListener(this);
      // The size is taken from the chosen frame, so getWidth and getHeight follow the tower's
      // level.
      this.spriteHeight = this.sprite.getFrameHeight(this.imageIndex);
      this.spriteWidth = this.sprite.getFrameWidth(this.imageIndex);
   }

   public final void render(Graphics g) {
      g.setColor(255);
      this.sprite.drawFrame(g, this.imageIndex, this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0);
      if(this.showing) {
         this.effect.getAnimation(this.frameIndex).render(g, this.posX - GameConstants.camera.getX(), this.posY - GameConstants.camera.getY(), 0, true);
      }

   }

   public final int getX() {
      return this.posX;
   }

   public final int getY() {
      return this.posY;
   }

   public final int getHealth() {
      return this.health;
   }

   public final int getLevel() {
      return this.level;
   }

   public final boolean isDead() {
      return this.dead;
   }

   /**
    * The priority is the y position, so a tower lower on the map gets a larger value.
    */
   public final int getPriority() {
      return this.posY;
   }

   public final int getWidth() {
      return this.spriteWidth;
   }

   public final int getHeight() {
      return this.spriteHeight;
   }

   public final int getCurrentHealth() {
      return this.health;
   }

   public final Vector getListeners() {
      return this.listeners;
   }

   public final boolean isDying() {
      return this.dying;
   }

   /**
    * The threshold checks run after the health is added, so they override the choice of animation
    * 4. From 1000, changeHealth(1200) first picks 4, then reaches 2200 and switches to 2. From
    * 1000, changeHealth(-1000) reaches 0 and shows 5. A negative change that stays between 1 and
    * 1999 leaves the overlay as it was.
    */
   public final void changeHealth(int amount) {
      if(amount > 0) {
         this.showing = true;
         this.frameIndex = 4;
      }

      this.health += amount;
      if(this.health <= 0) {
         this.showing = true;
         this.frameIndex = 5;
      } else if(this.health >= 2000) {
         this.showing = true;
         this.frameIndex = 2;
      }

   }

   public final void adjustHealth(int amount) {
      this.changeHealth(amount);
   }

   /**
    * Ending animation 4 only hides the overlay. Animations 5 and 2 set dead, and 2 also sets
    * dying. The overlay stays showing after 5 or 2 end.
    */
   public final void onAnimationEnd(GAnim animation) {
      if(animation.getAnimationId() == 4) {
         this.showing = false;
      } else if(animation.getAnimationId() == 5) {
         this.dead = true;
      } else if(animation.getAnimationId() == 2) {
         this.dead = true;
         this.dying = true;
      }

   }

   public final void onFrameEvent(GAnim animation) {
   }

   public final void addListener(Wizard wizard) {
      this.listeners.addElement(wizard);
   }

   /** The callers' names: addProgress = changeHealth, getProgress = getHealth, isDestroyed
    * = isDead, addHealth (view.Drawable's) = adjustHealth. */
   public final void addProgress(int amount) {
      changeHealth(amount);
   }

   public final int getProgress() {
      return getHealth();
   }

   public final boolean isDestroyed() {
      return isDead();
   }

   public final void addHealth(int amount) {
      adjustHealth(amount);
   }
}

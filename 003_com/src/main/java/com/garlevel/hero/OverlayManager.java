/*
 * Runs one level's actors: a Hero, a Vector of HeroCharacter enemies and a Vector of HeroTrap
 * effects. The four input methods pass their arguments straight to the hero's input handlers.
 * update advances the hero, then each enemy and trap, drops the finished ones and refills the
 * hero's health bar one unit per call. paint draws enemies, the hero, the traps and then the HUD.
 * checkHits resolves a hero attack against the enemies, and checkHitText and checkHitItem resolve
 * a trap or enemy box against the hero; the last two take a life and call showHint when
 * hero.moveBy returns true. The streak and bonus state is static, so every instance shares it.
 */
package com.garlevel.hero;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.gtantra.GTantra;
import level.Level;
import com.garlevel.util.SoundServer;

public final class OverlayManager
{
    /**
     * Built in the constructor with this manager passed in; all input and all hit checks against
     * the player go through it.
     */
    private Hero             hero;
    /**
     * Holds HeroCharacter objects in update and paint order: addItemAt puts one at the front,
     * addItem at the end.
     */
    Vector                   enemies          = new Vector();
    /**
     * Traps, updated after the enemies and drawn over them; each is removed once isFinished
     * returns true after its physics step.
     */
    private Vector           effects          = new Vector();
    private int              levelId;
    /**
     * The sprite set of the most recently spawned enemy, overwritten by each addItemAt and addItem
     * call.
     */
    private GTantra      font;
    /**
     * Counts checkHits calls; it climbs to 10 and the next call resets it and bonusMultiplier to
     * 0.
     */
    private static int       streakCounter    = 0;
    /**
     * Number of checkHits successes (moveBy returning true) since the last reset; two or more turn
     * on the banner.
     */
    private static int       bonusMultiplier  = 0;
    /**
     * Set by checkHits and cleared by paint once effectFrame reaches effectDuration.
     */
    private static boolean   showEffect       = false;
    /**
     * Counts the paint calls while the banner shows, against the limit of effectDuration (8).
     */
    private int              effectFrame      = 0;
    private int              effectDuration   = 8;
    /**
     * Grows only while the "Press 0" prompt applies; it is drawn when the value before the
     * increment is even, so on every other frame.
     */
    private int              blinkTimer       = 0;

    public OverlayManager(int levelId, int bgStyle, int musicId)
    {
        new Vector();
        this.effectFrame = 0;
        this.blinkTimer = 0;
        this.hero = new Hero(GameScreen.context, levelId, this, 2700, 250);
        this.levelId = levelId;
        this.blinkTimer = 0;
    }

    /**
     * Passes x and y straight to hero.onKeyPressed; setAlpha, setSize and setOffset likewise each
     * forward to one Hero input handler.
     */
    public final void setPosition(int x, int y)
    {
        this.hero.onKeyPressed(x, y);
    }

    public final void setAlpha(int alpha)
    {
        this.hero.onKeyReleased(alpha);
    }

    public final void setSize(int width, int height)
    {
        this.hero.onPointerPressed(width, height);
    }

    public final void setOffset(int offsetXLeft, int offsetY)
    {
        this.hero.onPointerReleased(offsetXLeft, offsetY);
    }

    /**
     * Switches the screen to state 3 and, when no track plays, starts the sound list's track again.
     */
    private static void showHint()
    {
        GameScreen.getInstance().setState(3);
        // Only when nothing is playing, so a running track is not cut off.
        if (!SoundServer.getInstance().isPlaying())
        {
            SoundServer.getInstance().stopMedia();
            SoundServer.getInstance().playSound(0);
        }
    }

    /**
     * The enemy starts one frame width beyond the chosen edge, so it enters from off screen. For
     * example, side 0 with leftEdge 0 and a frame width of 30 gives spawnX -30. Any side other
     * than 0 means the right edge. Index 0 makes it update and draw before the enemies already
     * present.
     */
    public final void addItemAt(int side, int speed, int delay, int frameId)
    {
        int spawnX = 0;
        this.font = HeroLayout.leftPanel;
        if (side == 0)
        {
            spawnX = Level.leftEdge - this.font.getFrameWidth(0);
        }
        else
        {
            spawnX = Level.rightEdge + this.font.getFrameWidth(0);
        }
        this.enemies.insertElementAt(new HeroCharacter(frameId, this.font, levelId, spawnX, this, speed, delay), 0);
    }

    public final void addItem(int side, int velocity, int delay, int frameId)
    {
        int spawnX = 0;
        // Frame ids 0 to 3 use leftPanel and id 4 uses rightPanel. Any other id adds nothing and
        // leaves font unchanged; the spawn X follows the same edge rule as addItemAt.
        switch (frameId)
        {
            case 0 :
            {
                this.font = HeroLayout.leftPanel;
                spawnX = side == 0 ? Level.leftEdge - this.font.getFrameWidth(0) : Level.rightEdge + this.font.getFrameWidth(0);
                this.enemies.addElement((Object) new HeroCharacter(frameId, this.font, levelId, spawnX, this, velocity, delay));
                return;
            }
            case 1 :
            {
                this.font = HeroLayout.leftPanel;
                spawnX = side == 0 ? Level.leftEdge - this.font.getFrameWidth(0) : Level.rightEdge + this.font.getFrameWidth(0);
                this.enemies.addElement((Object) new HeroCharacter(frameId, this.font, levelId, spawnX, this, velocity, delay));
                return;
            }
            case 2 :
            {
                this.font = HeroLayout.leftPanel;
                spawnX = side == 0 ? Level.leftEdge - this.font.getFrameWidth(0) : Level.rightEdge + this.font.getFrameWidth(0);
                this.enemies.addElement((Object) new HeroCharacter(frameId, this.font, levelId, spawnX, this, velocity, delay));
                return;
            }
            case 3 :
            {
                this.font = HeroLayout.leftPanel;
                spawnX = side == 0 ? Level.leftEdge - this.font.getFrameWidth(0) : Level.rightEdge + this.font.getFrameWidth(0);
                this.enemies.addElement((Object) new HeroCharacter(frameId, this.font, levelId, spawnX, this, velocity, delay));
                return;
            }
            case 4 :
            {
                this.font = HeroLayout.rightPanel;
                spawnX = side == 0 ? Level.leftEdge - this.font.getFrameWidth(0) : Level.rightEdge + this.font.getFrameWidth(0);
                this.enemies.addElement((Object) new HeroCharacter(frameId, this.font, levelId, spawnX, this, velocity, delay));
                break;
            }
        }
    }

    /**
     * Returns the enemy's remainingHits; an index outside the Vector makes elementAt throw
     * ArrayIndexOutOfBoundsException.
     */
    public final int getItemType(int index)
    {
        HeroCharacter item = (HeroCharacter) this.enemies.elementAt(index);
        return item.remainingHits;
    }

    public final Hero getEngine()
    {
        return this.hero;
    }

    public final void update()
    {
        // The hero steps before the enemies, so enemies see its state for this frame.
        this.hero.update3();
        for (int index = 0; index < this.enemies.size(); ++index)
        {
            // Elements that are not HeroCharacter are skipped and stay in the list.
            if (!(this.enemies.elementAt(index) instanceof HeroCharacter))
                continue;
            if (!((HeroCharacter) this.enemies.elementAt(index)).finished)
            {
                ((HeroCharacter) this.enemies.elementAt(index)).update2();
                continue;
            }
            this.enemies.removeElementAt(index);
            // After removing at index i > 0 the index steps back to i - 1, so the loop's increment
            // lands on the element that slid into slot i.
            if (--index >= 0)
                continue;
            index = 0;
        }
        for (int index = 0; index < this.effects.size(); ++index)
        {
            ((HeroTrap) this.effects.elementAt(index)).updatePhysics();
            if (!((HeroTrap) this.effects.elementAt(index)).isFinished())
                continue;
            this.effects.removeElementAt(index);
            if (--index >= 0)
                continue;
            index = 0;
        }
        // Health refills one unit per update until it reaches maxHealth. The bar height scales the
        // image height; multiplying before dividing keeps integer precision. For example, an image
        // 60 high with health 30 of 120 gives 60 * 30 / 120 = 15.
        if (this.hero.health < this.hero.maxHealth)
        {
            ++this.hero.health;
            this.hero.progressHeight = HeroLayout.player1Asset.getImage().getHeight() * this.hero.health / this.hero.maxHealth;
            return;
        }
        this.hero.progressHeight = HeroLayout.player1Asset.getImage().getHeight();
    }

    /**
     * ****************************************************************************************
     * PAINT
     *
     * ****************************************************************************************
     */
    public final void paint(Graphics g)
    {
        // Enemies are drawn first, shifted by the camera position, so the hero and the traps
        // appear on top of them.
        for (int index = 0; index < this.enemies.size(); ++index)
        {
            ((HeroCharacter) this.enemies.elementAt(index)).draw(g,  HeroLayout.engine.getCameraPosition());
        }
        // State 3 is the one showHint sets; the hero is hidden in it.
        if (GameScreen.getState() != 3)
        {
            this.hero.draw(g, 0);
        }
        for (int index = 0; index < this.effects.size(); ++index)
        {
            ((HeroTrap) this.effects.elementAt(index)).render(g);
        }
        // The HUD is skipped in states 2 and 3.
        if (GameScreen.getState() != 3 && GameScreen.getState() != 2)
        {
            // The buttons show only after the splash is touched; each one shows its small image
            // while the matching hero flag is set.
            if (com.garlevel.hero.GameCanvas.splashTouched)
            {
                if (this.hero.hurtQueued)
                {
                    GTantra.drawImage(g, HeroLayout.aheadSmallAsset.getImage(), HeroLayout.buttonGap, HeroLayout.buttonWidth, 8, 0);
                }
                else
                {
                    GTantra.drawImage(g, HeroLayout.aheadAsset.getImage(), HeroLayout.buttonGap, HeroLayout.buttonWidth, 8, 0);
                }
                if (this.hero.attackQueued)
                {
                    // The second button sits two image widths to the right of the first.
                    g.drawImage(HeroLayout.aheadSmallAsset.getImage(), HeroLayout.buttonGap + (HeroLayout.aheadAsset.getImage().getWidth() << 1),
                            HeroLayout.buttonWidth, 0);
                }
                else
                {
                    g.drawImage(HeroLayout.aheadAsset.getImage(), HeroLayout.buttonGap + (HeroLayout.aheadAsset.getImage().getWidth() << 1),
                            HeroLayout.buttonWidth, 0);
                }
                if (this.hero.frozen)
                {
                    g.drawImage(HeroLayout.swordSmallAsset.getImage(), HeroLayout.menuHeight, HeroLayout.buttonWidth, 0);
                }
                else
                {
                    g.drawImage(HeroLayout.swordAsset.getImage(), HeroLayout.menuHeight, HeroLayout.buttonWidth, 0);
                }
                if (this.hero.stunned)
                {
                    // The jump button sits two image widths to the left of the sword button.
                    g.drawImage(HeroLayout.jumpSmallAsset.getImage(), HeroLayout.menuHeight - (HeroLayout.jumpAsset.getImage().getWidth() << 1),
                            HeroLayout.buttonWidth, 0);
                }
                else
                {
                    g.drawImage(HeroLayout.jumpAsset.getImage(), HeroLayout.menuHeight - (HeroLayout.jumpAsset.getImage().getWidth() << 1),
                            HeroLayout.buttonWidth, 0);
                }
            }
            // Once the hero is done, the full bar image is drawn over its background and no
            // clipping is needed.
            if (this.hero.isDone())
            {
                g.drawImage(HeroLayout.player3Asset.getImage(), HeroLayout.menuBaseY, HeroLayout.menuItemHeight, 0);
                g.drawImage(HeroLayout.player2Asset.getImage(), HeroLayout.menuBaseY, HeroLayout.menuItemHeight, 0);
            }
            else
            {
                // The clip is saved so it can be restored after the bar is drawn.
                int clipX = g.getClipX();
                int clipY = g.getClipY();
                int clipWidth = g.getClipWidth();
                int clipHeight = g.getClipHeight();
                g.drawImage(HeroLayout.player3Asset.getImage(), HeroLayout.menuBaseY, HeroLayout.menuItemHeight, 0);
                // Limits drawing to the bottom progressHeight rows of the bar, so it fills from
                // the bottom. For example, an image 60 high with progressHeight 15 clips from
                // menuItemHeight + 45 for 15 rows.
                g.clipRect(HeroLayout.menuBaseY, HeroLayout.menuItemHeight + HeroLayout.player1Asset.getImage().getHeight()
                        - this.hero.progressHeight, HeroLayout.player1Asset.getImage().getWidth(), this.hero.progressHeight);
                g.drawImage(HeroLayout.player1Asset.getImage(), HeroLayout.menuBaseY, HeroLayout.menuItemHeight, 0);
                g.setClip(clipX, clipY, clipWidth, clipHeight);
            }
            if (!com.garlevel.hero.GameCanvas.splashTouched && this.hero.isDone())
            {
                if (this.blinkTimer++ % 2 == 0)
                {
                    String text = "Press 0";
                    HeroLayout.bgSprite.setColor(0);
                    // Shift binds below minus, so the gap between bar width and text width is
                    // halved, which centers the text over the bar; a negative result is clamped to
                    // 0.
                    int textX = HeroLayout.menuBaseY + (HeroLayout.player1Asset.getImage().getWidth() - HeroLayout.bgSprite.getStringWidth(text) >> 1);
                    if (textX < 0)
                    {
                        textX = 0;
                    }
                    HeroLayout.bgSprite.drawString(g, text, textX, HeroLayout.menuItemHeight + HeroLayout.player1Asset.getImage().getHeight(), 0);
                }
            }
            if (OverlayManager.showEffect)
            {
                // The X is (screenWidth - width) / 2. The Y is (screenHeight / 2 - height) / 2,
                // which centers the image in the upper half: a 320-high screen and a 40-high image
                // give Y 60.
                g.drawImage(HeroLayout.awesomeAsset.getImage(), HeroLayout.screenWidth - HeroLayout.awesomeAsset.getImage().getWidth() >> 1,
                        (HeroLayout.screenHeight >> 1) - HeroLayout.awesomeAsset.getImage().getHeight() >> 1, 0);
                ++this.effectFrame;
                if (this.effectFrame >= this.effectDuration)
                {
                    this.effectFrame = 0;
                    OverlayManager.showEffect = false;
                }
            }
        }
    }

    /**
     * The attack box is compared with each enemy box after adding the camera position to the
     * enemy's X.
     */
    public final void checkHits(int hitX, int hitY, int hitW, int hitH, int parentId, int power)
    {
        for (int index = 0; index < this.enemies.size(); ++index)
        {
            HeroCharacter enemy = (HeroCharacter) this.enemies.elementAt(index);
            int[] hitBox = enemy.getHitBox();
            // Dead enemies and enemies the box does not touch are skipped.
            if (!enemy.isAlive()
                    || !OverlayManager.intersects(hitX, hitY, hitW, hitH, hitBox[0] + HeroLayout.engine.getCameraPosition(), hitBox[1], hitBox[2], hitBox[3]))
                continue;
            enemy.resetTimer(0L);
            // The effect rectangle takes the horizontal overlap but the vertical union of the two
            // boxes. For example, an attack spanning X 10 to 30 on an enemy spanning 25 to 45
            // gives bounceX 25 and width 30 - 25 = 5.
            int bounceX = Math.max(hitX, hitBox[0] + HeroLayout.engine.getCameraPosition());
            int minW = Math.min(hitX + hitW, hitBox[0] + HeroLayout.engine.getCameraPosition() + hitBox[2]);
            int maxH = Math.max(hitY + hitH, hitBox[1] + hitBox[3]);
            int startY = Math.min(hitY, hitBox[1]);
            
            // The flash, the reaction animation and the facing happen only when the enemy's target
            // id differs from parentId. The enemy is flipped according to which side the hero is
            // on.
            if (enemy.getTargetId() != parentId)
            {
                this.hero.setEffectPosition(bounceX, startY, minW - bounceX, maxH - startY);
                // Hero.attacking is static, so clearing it affects every Hero.
                Hero.attacking = false;
                enemy.triggerAnimation(true);
                if (this.hero.side == 0)
                {
                    enemy.setFlipped(true);
                }
                else
                {
                    enemy.setFlipped(false);
                }
            }
            switch (this.hero.state)
            {
                // In hero state 5 the power becomes the enemy's whole remaining life.
                case 5 :
                {
                    power = enemy.life;
                }
            }
            // Each time moveBy returns true, the score rises by 20 and the bonus count goes up.
            if (enemy.moveBy(power, parentId, enemy.isAboveTarget()))
            {
                GameScreen.score += 20;
                ++OverlayManager.bonusMultiplier;
            }
        }
        // The streak advances once per call, hit or not. From 0, calls 1 to 10 raise it to 10, and
        // the 11th resets both counters.
        if (OverlayManager.streakCounter < 10)
        {
            ++OverlayManager.streakCounter;
        }
        else
        {
            OverlayManager.streakCounter = 0;
            OverlayManager.bonusMultiplier = 0;
        }
        // The banner stays on until paint has shown it for effectDuration frames.
        if (OverlayManager.bonusMultiplier >= 2)
        {
            OverlayManager.showEffect = true;
        }
    }

    /**
     * Returns true whenever the trap box touches the hero's box, whether or not a life is lost.
     * Unlike checkHits, no camera offset is added here.
     */
    public final boolean checkHitText(int hitX, int hitY, int hitW, int hitH, int parentId, int power, HeroTrap effect)
    {
        int[] hitBox = this.hero.getHitBox();
        if (OverlayManager.intersects(hitX, hitY, hitW, hitH, hitBox[0], hitBox[1], hitBox[2], hitBox[3]))
        {
            int bounceX = Math.max(hitX, hitBox[0]);
            int minW = Math.min(hitX + hitW, hitBox[0] + hitBox[2]);
            int maxH = Math.max(hitY + hitH, hitBox[1] + hitBox[3]);
            int startY = Math.min(hitY, hitBox[1]);
            
            // The effect position is set only when the hero's state differs from parentId.
            if (this.hero.getState() != parentId)
            {
                effect.setPosition(bounceX, startY, minW - bounceX, maxH - startY);
            }
            // A true result from moveBy costs a life and calls showHint, which moves the screen to
            // state 3.
            if (this.hero.moveBy(power, parentId, !effect.isVisible()))
            {
                --GameScreen.lives;
                OverlayManager.showHint();
            }
            return true;
        }
        return false;
    }

    public final void checkHitItem(int hitX, int hitY, int hitW, int hitH, int parentId, int power, HeroCharacter item)
    {
        // Mirrors checkHitText, but the enemy item gets the effect, and the hero gets the
        // animation and facing.
        int[] hitBox = this.hero.getHitBox();
        if (OverlayManager.intersects(hitX, hitY, hitW, hitH, hitBox[0], hitBox[1], hitBox[2], hitBox[3]))
        {
            int bounceX = Math.max(hitX, hitBox[0]);
            int minW = Math.min(hitX + hitW, hitBox[0] + hitBox[2]);
            int maxH = Math.max(hitY + hitH, hitBox[1] + hitBox[3]);
            int startY = Math.min(hitY, hitBox[1]);
            // The flash comes on an attack's first hit only, as in checkHits.
            if (this.hero.getTargetId() != parentId)
            {
                item.setEffectPosition(bounceX, startY, minW - bounceX, maxH - startY);
                this.hero.triggerAnimation(true);
                // The hero's facing follows the item's spriteIndex: 0 flips it, any other value
                // does not.
                if (item.spriteIndex == 0)
                {
                    this.hero.setFlipped(true);
                }
                else
                {
                    this.hero.setFlipped(false);
                }
            }
            if (this.hero.moveBy(power, parentId, !item.isAboveTarget()))
            {
                --GameScreen.lives;
                OverlayManager.showHint();
            }
        }
    }
    
    /**
     * Edge-inclusive box test: boxes that only touch count as overlapping. For example, x 0 with w
     * 10 against tx 10 passes, since 10 >= 10.
     */
    private static boolean intersects(int x, int y, int w, int h, int tx, int ty, int tw, int th)
    {
        // A box with zero width or height never intersects anything.
        if (w == 0 || h == 0 || tw == 0 || th == 0)
        {
            return false;
        }
        if (x <= tx + tw && x + w >= tx)
        {
            if (y <= ty + th && y + h >= ty)
            {
                return true;
            }
        }
        return false;
    }
}

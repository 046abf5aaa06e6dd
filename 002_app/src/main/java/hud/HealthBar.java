/*
 * Draws one item slot whose index is the control's value, or nothing when the value is -1. On each
 * paint, values 6, 7 and 8 read a counter from GameConstants, cap it at that slot's unlock cost,
 * and mark the control active and selectable once the counter reaches the cost. Active slots draw
 * the first popup sprite with the centered icon. Inactive slots draw the second popup sprite, a
 * progress bar just below it sized by counter over cost, and the icon from the other sprite
 * column. Selectability is only updated when paint runs.
 */
package hud;

import app.ui.controls.CustomControl;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.util.ImageLoadInfo;

import javax.microedition.lcdui.Graphics;

public final class HealthBar extends CustomControl {
  /**
   * Whether this control is active, which decides whether it is selectable or not.
   */
  private boolean active;

    /**
     * Last counter value read in paint; for slot values other than 6, 7 and 8 it keeps its
     * previous value, 0 at first.
     */
    private int currentHealth;

    public HealthBar(int value1) {
    setValue(value1);
  }

  public final void paint(Graphics g) {
    if (getValue() != -1) {
      switch (getValue()) {
        case 6:
          currentHealth  = GameConstants.beaconCooldown;
          break;
        case 7:
          currentHealth = GameConstants.meteorCooldown;
          break;
          case 8:
          currentHealth = GameConstants.queenCooldown;
          break;

      }
      // Capping the counter at the cost keeps the bar from growing past the popup width once the
      // counter overshoots.
      if (currentHealth >= GameConstants.unlockCosts[getValue()]) {
          currentHealth = GameConstants.unlockCosts[getValue()];
        setActive(true);
      } else {
        setActive(false);
      }
    }
    if (getValue() == -1) {
      return;
    }
    // Column 0 of the item sprites is used when active and column 1 when not.
    ImageLoadInfo icon = GameConstants.itemSprites[getValue()][this.active ? 0 : 1];
    if (this.active) {
      g.drawImage(GameConstants.popupSprites[0].getImage(), 0, 0, 0);
      g.drawImage(icon.getImage(), ( GameConstants.popupSprites[0].getImage().getWidth() - icon.getImage().getWidth()) >> 1, (GameConstants.popupSprites[0].getImage().getHeight() - icon.getImage().getHeight()) >> 1, 0);
    } else {
      g.drawImage(GameConstants.popupSprites[1].getImage(), 0, 0, 0);
      int teamaY =GameConstants.popupSprites[0].getImage().getHeight();
      int teamaWidth = GameConstants.popupSprites[0].getImage().getWidth();

      int teamHealth = currentHealth;
      int teamCoreHealth = GameConstants.unlockCosts[getValue()];
      // Progress bar below the popup.
      int offsetY = teamaY;

      g.setColor(0);
      g.fillRect(1, 1 + offsetY, teamaWidth - 1, 4);

      // Filled width scales linearly, e.g. width 40, counter 15, cost 60 gives 40*15/60 = 10,
      // drawn as a 9-pixel fill starting one pixel in.
      int healthWidth = (teamaWidth * teamHealth) / teamCoreHealth;
      g.setColor(16763904);
      g.fillRect(1, 1 + offsetY, healthWidth - 1, 4);
      g.setColor(4066573);
      g.drawRect(0, offsetY, teamaWidth, 5);

      g.drawImage(icon.getImage(), (GameConstants.popupSprites[1].getImage().getWidth() - icon.getImage().getWidth()) >> 1, (GameConstants.popupSprites[1].getImage().getHeight() - icon.getImage().getHeight()) >> 1, 0);
    }
    if (isSelected()) {
      g.drawImage(GameConstants.popupSelected.getImage(), 0, 0, 0);
    }
  }

  /**
   * Reports the popup height plus the coinStripsAlt strip height, the same size LevelButton
   * reports.
   */
  public final int getHeight2() {
    return GameConstants.popupSprites[0].getImage().getHeight() + GameConstants.coinStripsAlt[0].getImage().getHeight();
  }

  public final int getWidth2() {
    return GameConstants.popupSprites[0].getImage().getWidth();
  }

  /**
   * Only paint calls this, so selectability follows the counter as of the last paint.
   */
  private void setActive(boolean active1) {
    this.active = active1;
    if (!this.active) {
      setSelectable(false);
    } else {
      setSelectable(true);
    }
  }

  public final boolean isActive() {
    return this.active;
  }
}

/*
 * An unlock button whose value is an item index. The constructor builds a TextLabel showing that
 * item's unlock cost, sized to the coin strip width and popup height. Each paint first calls
 * updateState, which compares GameScreen's money with the cost. That sets the active flag and
 * selectability and swaps the label's background between the two coinStripsAlt images. Paint then
 * draws the popup sprite, a coin strip under it, the centered icon, the selection overlay when
 * selected, and the label last so it sits on top.
 */
package hud;

import app.ui.controls.CustomControl;
import app.ui.controls.TextLabel;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.util.ImageLoadInfo;

import javax.microedition.lcdui.Graphics;

public final class LevelButton extends CustomControl {
  /**
   * Whether this control is active, which decides whether it is selectable or not.
   */
  private boolean active;
  /** The label showing the unlock cost. */
  private TextLabel panel;

  public LevelButton(int value) {
    setValue(value);

    this.panel = new TextLabel();
    this.panel.setFont(GameConstants.fontTertiary);
    // Appending an empty string turns the int cost into its decimal text.
    this.panel.setText(GameConstants.unlockCosts[getValue()] + "");
    this.panel.setHorizontalAlignment(0);
    this.panel.setVerticalAlignment(1);
    this.panel.setPadding(0);
    this.panel.setPreferredWidth(this.panel.getWidth2());
    this.panel.setPreferredHeight(this.panel.getHeight2());
    // Sizes the label to the coin strip width and the popup height, set after the preferred size
    // was measured from the text.
    this.panel.setSize(GameConstants.coinStrips[0].getImage().getWidth(), GameConstants.popupSprites[0].getImage().getHeight());
    this.panel.setBackgroundColor(-1);
  }

  public final boolean isActive() {
    return this.active;
  }

  private void setActive(boolean active1) {
    this.active = active1;
    if (!this.active) {
      this.panel.setBackgroundImage(GameConstants.coinStripsAlt[1].getImage());
      setSelectable(false);
    } else {
      this.panel.setBackgroundImage(GameConstants.coinStripsAlt[0].getImage());
      setSelectable(true);
    }
  }

  /**
   * A value of -1 leaves the active flag and label background as they were.
   */
  public final void updateState() {
    if (getValue() != -1) {
      GameScreen screen = GameScreen.getInstance();
      // The money is compared with the cost as the player's balance; the button is enabled
      // once it covers the unlock cost.
      int currency = screen.money;

      // Money equal to the cost already enables the button.
      if (currency >= GameConstants.unlockCosts[getValue()]) {
        setActive(true);
      } else {
        setActive(false);
      }
    }
  }

  public final void paint(Graphics g) {
    // Recomputing here makes the button follow money changes without any other call.
    updateState();
    ImageLoadInfo icon = GameConstants.itemSprites[getValue()][this.active ? 0 : 1];
    if (this.active) {
      g.drawImage(GameConstants.popupSprites[0].getImage(), 0, 0, 0);
      g.drawImage(GameConstants.coinStrips[0].getImage(), 0, GameConstants.popupSprites[0].getImage().getHeight(), 0);
      // The icon is centered in the popup by halving the size difference, e.g. popup 40 wide and
      // icon 24 gives x = (40-24)>>1 = 8.
      g.drawImage(icon.getImage(), (GameConstants.popupSprites[0].getImage().getWidth() - icon.getImage().getWidth()) >> 1, (GameConstants.popupSprites[0].getImage().getHeight() - icon.getImage().getHeight()) >> 1, 0);
    } else {
      g.drawImage(GameConstants.popupSprites[1].getImage(), 0, 0, 0);
      g.drawImage(GameConstants.coinStrips[1].getImage(), 0, GameConstants.popupSprites[1].getImage().getHeight(), 0);
      g.drawImage(icon.getImage(), (GameConstants.popupSprites[1].getImage().getWidth() - icon.getImage().getWidth()) >> 1, (GameConstants.popupSprites[1].getImage().getHeight() - icon.getImage().getHeight()) >> 1, 0);
    }
    if (isSelected()) {
      g.drawImage(GameConstants.popupSelected.getImage(), 0, 0, 0);
    }
    this.panel.draw(g);
  }

  public final int getWidth2() {
    return GameConstants.popupSprites[0].getImage().getWidth();
  }

  /**
   * The total height covers the popup plus the coin strip drawn beneath it.
   */
  public final int getHeight2() {
    return GameConstants.popupSprites[0].getImage().getHeight() + GameConstants.coinStripsAlt[0].getImage().getHeight();
  }
}

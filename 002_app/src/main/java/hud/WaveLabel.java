/*
 * Shows a short text in a ScrollableBox. The text is set only when the id is 5 and the engine
 * state is 10, 9 or 7, and is otherwise empty. It is built once in the constructor and not
 * refreshed later. Paint shifts the box left by an eighth of the text's estimated width.
 */
package hud;

import app.ui.controls.CustomControl;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.util.ScrollableBox;

import javax.microedition.lcdui.Graphics;

public final class WaveLabel extends CustomControl {
  /** The text that is displayed. */
  private String text;
  
  /** The box used to render the text. */
  private ScrollableBox label;

  public WaveLabel(int value) {
    setId(value);

    this.text = "";
    if (GameEngine.getInstance().getState() == 10) {
      switch (value) {
      case 5:
        // The two ints are added before any string is joined, so selectedDragon 2 gives "3\50"
        // with one backslash.
        this.text = GameConstants.selectedDragon + 1 + "" + "\\" + 50;
        break;
      }
    } else if (GameEngine.getInstance().getState() == 9) {
      switch (value) {
      case 5:
        this.text = GameConstants.selectedDragon + 1 + "\\" + 50;
        break;
      }
    } else if (GameEngine.getInstance().getState() == 7) {
      switch (value) {
      case 5:
        this.text = GameConstants.selectedDragon + 1 + "" + "\\" + 50;
        break;
      }
    }
    if (this.text == null) {
      System.out.println("srt null==============");
    }
    if (GameConstants.fontSecondary == null) {
      System.out.println("GFONT_SOFTKEY null==============");
    }
    // The box is three quarters of the screen wide (240 gives 120+60 = 180) and three 'A' heights
    // tall (h + 2h).
    this.label = new ScrollableBox(this.text, GameConstants.fontSecondary, (GameConstants.screenWidth >> 1) + (GameConstants.screenWidth >> 2),  GameConstants.fontSecondary.getCharHeight('A')  + (GameConstants.fontSecondary.getCharHeight('A') << 1) , GameConstants.pauseArrowSprite.getImage(), 0);
  }

  public final void paint(Graphics g) {
    // Shift precedence is below multiply, so with char width 8 and text length 4 the offset is
    // -(32>>3) = -4.
    this.label.paint(g, -(GameConstants.fontSecondary.getCharWidth('a') * this.text.length() >> 3), 0);
  }

  public final int getHeight2() {
    return GameConstants.fontSecondary.getCharHeight('A');
  }

  public final int getWidth2() {
    // Half of the text's width as estimated from the 'B' width.
    return GameConstants.fontSecondary.getCharWidth('B') * this.text.length() >> 1;
  }
}

/*
 * Moves an object along x until it lands or leaves the level bounds, then plays a sprite centred
 * on a cell once and reports finished. landed, drawing and finished are the shared flags:
 * updatePhysics sets landed or finished, setPosition arms drawing, and render clears it when the
 * animation ends.
 */
package com.garlevel.hero;

import com.garlevel.util.Util;
import core.PhysicsBody;
import com.garlevel.gtantra.GAnim;
import javax.microedition.lcdui.Graphics;
import level.Level;

public final class HeroTrap {

  private int offsetX;
  private int drawY;
  private int drawX;
  private boolean drawing;
  private GAnim sprite;
  private boolean landed;
  private boolean finished;

  /**
   * Computed once at class initialisation from xScalePercent at that moment, and never updated
   * after.
   */
  private static final int pixelOffset = Util.getScaleValue(30,
      HeroLayout.xScalePercent);

  public final boolean isVisible() {
    return false;
  }
  public final boolean isFinished() {
  	return finished;
  }
  
  public final void setPosition(int gridIndex, int rowIndex, int colSpan, int rowSpan) {
    // Centres on the cell: gridIndex 100 with colSpan 30 gives drawX 115.
    drawX = gridIndex + (colSpan >> 1);
    drawY = rowIndex + (rowSpan >> 1);
    drawing = true;
    sprite = null;
    sprite.reset();
  }

  final void updatePhysics() {
    if (!landed) {
      if (((OverlayManager) null).checkHitText(offsetX + HeroLayout.engine.getCameraPosition(), 0, 0, 0, 0, 0, this)) {
        landed = true;
        return;
      }
      else if(offsetX < Level.leftMargin || offsetX > HeroLayout.screenWidth + Level.rightMargin) {
      	finished = true;
      	return ;
      }

      ((PhysicsBody) null).advance(pixelOffset);
      offsetX = ((PhysicsBody) null).getPosition();
    }
  }

  final void render(Graphics drawer) {
    if (!landed) {
      drawer.fillRect(offsetX + HeroLayout.engine.getCameraPosition(), 0, 0,0);
    }
    if (landed && drawing) {
      // In GameScreen states 2 and 3 nothing is drawn, yet the animation-over test still runs.
      if (GameScreen.getState() != 3 && GameScreen.getState() != 2) {
        sprite.render(drawer, drawX, drawY, 0, false);
      }
      if (sprite.isAnimationOver()) {
        drawing = false;
        finished = true;
      }
    }
  }
}

package app.platform;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Minimal probe canvas used to detect pointer-event support.
 */
final class PointerProbeCanvas extends Canvas {

   /**
    * Only hasPointerEvents is queried, so nothing is ever drawn.
    */
   @Override
   protected final void paint(Graphics g) {
      // intentionally blank - used only for capability probing
   }
}

/*
 * Base class for hand-painted controls. It passes id -1 to Component, leaves painting and size to
 * subclasses, and reports its id in toString.
 */
package app.controls;

import com.garlevel.util.Paintable;

import javax.microedition.lcdui.Graphics;

import runtime.Component;

public abstract class CustomControl extends Component implements Paintable {
   public CustomControl() {
      super(-1);
   }

   public abstract void paint(Graphics g);

   public abstract int getHeight();

   public abstract int getWidth();

   public String toString() {
      StringBuffer buffer = new StringBuffer();
      buffer.append("CustomControl- ");
      buffer.append(this.getId());
      return buffer.toString();
   }
}

/*
 * Contract for selector sprites: paint, choose frame, get and set position, set image.
 */
package app.selector;

import com.garlevel.gtantra.GTantra;

import javax.microedition.lcdui.Graphics;

public interface Drawable {

   void draw(Graphics graphics);

   void setFrame(int frame);

   void setPosX(int x);

   void setPosY(int y);

   int getPosX();

   int getPosY();

   void setImage(GTantra image);
}

/*
 * Keeps a stack of screens shown on a MIDlet's Display so that goBack can return to earlier ones.
 * navigateTo pushes the screen being left and shows the new one, showing an Alert over the screen
 * beneath it. goBack pops the top screen and shows it. When the stack is empty, goBack instead
 * starts two end-of-application agents, each with its own fixed configuration table.
 */
package app.platform;

import com.garlevel.backgammon.VSERV_BCI_CLASS_000;
import com.garlevel.backgammon.VservAgent;

import java.util.Hashtable;
import java.util.Stack;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Stack-based screen navigator.
 */
public final class ScreenNavigator {

   private MIDlet midlet;
   private Stack screenStack;
   /**
    * The last screen passed to navigateTo. It is used as the current screen when the display
    * reports none.
    */
   private Displayable currentScreen;
   static Hashtable vservConfigHashTable;

   public ScreenNavigator(MIDlet midlet) {
      this.midlet = midlet;
      this.screenStack = new Stack();
   }

   public final void navigateTo(Displayable screen) {
      Display display = Display.getDisplay(midlet);
      Displayable current = display.getCurrent();

      // When one Alert replaces another, nothing is pushed. The new Alert returns to the screen on
      // top of the stack, or to null if the stack is empty.
      if (current instanceof Alert && screen instanceof Alert) {
         Displayable next = screenStack.isEmpty()
               ? null : (Displayable) screenStack.peek();
         display.setCurrent((Alert) screen, next);
      } else {
         if (current == null) {
            current = currentScreen;
         }
         // After an Alert has dismissed itself, the screen beneath it is already on the stack.
         if (!(currentScreen instanceof Alert) || screenStack.isEmpty()
               || screenStack.peek() != current) {
            screenStack.push(current);
         }
         if (screen instanceof Alert) {
            // The Alert is shown over the screen being left, so dismissing it returns to that
            // screen.
            display.setCurrent((Alert) screen, current);
         } else {
            display.setCurrent(screen);
         }
      }
      // Recorded even for Alerts, because the next call uses it to decide whether to push.
      currentScreen = screen;
   }

   public final void goBack() {
      Displayable previous = null;
      if (!screenStack.isEmpty()) {
         previous = (Displayable) screenStack.pop();
      }

      if (previous != null) {
         // The popped screen is shown without updating currentScreen.
         Display.getDisplay(midlet).setCurrent(previous);
      } else {
         // No previous screen: show the Vserv end screens
         vservConfigHashTable = new Hashtable();
         vservConfigHashTable.put("analyticsName", "DIAMOND_PICK");
         vservConfigHashTable.put("propId", "YOUR_PROP_ID");

         // Each of the two agents is built from a newly created Hashtable, and the static field is
         // reassigned before the second table is filled.
         VservAgent vservAgent = new VservAgent(midlet, vservConfigHashTable);
         vservAgent.showAtEnd();

         vservConfigHashTable = new Hashtable();
         vservConfigHashTable.put("appId_end", "YOUR_APP_ID");
         vservConfigHashTable.put("showAt", "both");
         vservConfigHashTable.put("cancelLabel", "Continue");
         vservConfigHashTable.put("viewMandatory_end", "true");

         VSERV_BCI_CLASS_000 vserv = new VSERV_BCI_CLASS_000(midlet, vservConfigHashTable);
         vserv.showAtEnd();
      }
   }
}

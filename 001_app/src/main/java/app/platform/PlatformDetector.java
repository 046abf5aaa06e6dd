package app.platform;

import javax.microedition.lcdui.Canvas;

/**
 * Platform-specific runtime detection.
 */
public final class PlatformDetector {

   /** Non-null once detection has run. */
   private static Boolean nokiaUiSupported = null;

   /** Non-null once detection has run. */
   private static Boolean lacksPointerEvents = null;

   /**
    * Lower-cases the text on devices that provide both the Nokia
    * IconCommand and CategoryBar classes.
    *
    * @param text the original text
    * @return possibly lower-cased text
    */
   public static String normalizeCase(String text) {
      // Detection runs once, on the first call; later calls reuse the cached flags.
      if (nokiaUiSupported == null) {
         nokiaUiSupported = new Boolean(
               hasIconCommandClass() && hasCategoryBarClass());
         // A blank throwaway canvas is created only to ask whether the device reports pointer
         // events.
         Canvas probe = new PointerProbeCanvas();
         lacksPointerEvents = !probe.hasPointerEvents()
               ? new Boolean(true) : new Boolean(false);
         // This result is built and then dropped; neither flag depends on it.
         new Boolean(
               !nokiaUiSupported.booleanValue() && !lacksPointerEvents.booleanValue());
      }

      // Auto-unboxing of the cached Boolean; it is non-null here because the block above always
      // sets it.
      if (nokiaUiSupported) {
         return text.toLowerCase();
      }
      return text;
   }

   /**
    * Class lookup by name tests for the optional Nokia UI class without linking to it, so devices
    * without it do not fail to load this class.
    */
   private static boolean hasIconCommandClass() {
      try {
         Class.forName("com.nokia.mid.ui.IconCommand");
         return true;
      } catch (ClassNotFoundException e) {
         return false;
      }
   }

   private static boolean hasCategoryBarClass() {
      try {
         Class.forName("com.nokia.mid.ui.CategoryBar");
         return true;
      } catch (ClassNotFoundException e) {
         return false;
      }
   }
}

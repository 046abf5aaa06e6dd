package app.screen;

import com.garlevel.dragondefense.GameConstants;

public final class LevelProgress {
   private boolean done = false;

   public static void advanceLevel() {
      // Goes to the next dragon only while it stays below unlockedCount, so a locked one is never
      // reached.
      if(GameConstants.selectedDragon + 1 < LevelMap.unlockedCount) {
         ++GameConstants.selectedDragon;
      }

   }

   public final boolean isDone() {
      return this.done;
   }

   public final void markDone(boolean value) {
      this.done = value;
   }

   /** GameScreen's name for isDone. */
   public final boolean isComplete() {
      return isDone();
   }
}

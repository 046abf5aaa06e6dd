package app.game;

import app.queue.Prioritized;
import app.queue.SortedList;
import com.garlevel.dragondefense.TileEffect;
import com.garlevel.dragondefense.GameConstants;
import com.garlevel.dragondefense.GameEngine;
import com.garlevel.dragondefense.GameScreen;
import com.garlevel.dragondefense.LevelData;
import com.garlevel.dragondefense.PixelPoint;
import com.garlevel.dragondefense.Selectable;
import com.garlevel.dragondefense.SlotState;
import com.garlevel.dragondefense.TileGridUtils;
import com.garlevel.util.Util;

import java.util.Vector;

/**
 * Controls the spawning of units for each wave.
 *
 * Holds a buffer of units for the current wave and drip-feeds them into
 * the active game world at a fixed rate.
 *
 * Also manages wave progression and fires callbacks into the GameScreen.
 */
public final class WaveSpawner {

    // Pending units for the current wave (not yet released into the world)
    private Vector units = new Vector();

    // Reference to the game screen for callbacks
    private GameScreen listener;

    // Tick counter used to pace unit releases
    private int ticks;

    // Total units spawned across the entire level
    private static int spawned;

    // Number of units of the current wave flagged as death-pending
    private static int pending;

    /**
     * Used with wave 0 to give only the very first release a longer 50-tick delay.
     */
    private boolean firstWave = true; // True until the first unit of wave 0 has been released

    // ------------------------------------------------------------------

    /**
     * Initialises wave state for a new level.
     */
    public final void startLevel() {
        spawned       = 0; // Reset total spawn counter
        pending       = 0; // Reset per-wave pending counter
        GameConstants.menuIndex = 0; // Return to first wave
        firstWave     = true;  // Enable first-wave pacing
        GameScreen screen = GameScreen.getInstance(); // Cache screen reference

        // Per-level value stored on the screen
        final int pauseMs;
        // The switch below picks a value by level id; unlisted ids, including those above 49, get
        // 500.
        int levelId = GameConstants.selectedDragon; // Current level id
        switch (levelId) {
            case 0:  pauseMs = 500; break;
            case 1:  pauseMs = 500; break;
            case 2:  pauseMs = 2000; break;
            case 3:  pauseMs = 2000; break;
            case 4:  pauseMs = 2000; break;
            case 5:  pauseMs = 2000; break;
            case 6:  pauseMs = 2000; break;
            case 7:  pauseMs = 2000; break;
            case 8:  pauseMs = 2500; break;
            case 9:  pauseMs = 1500; break;
            case 10: pauseMs = 1500; break;
            case 11: pauseMs = 1500; break;
            case 12: pauseMs = 1500; break;
            case 13: pauseMs = 1800; break;
            case 14: pauseMs = 1800; break;
            case 15: pauseMs = 1800; break;
            case 16: pauseMs = 1800; break;
            case 17: pauseMs = 1800; break;
            case 18: pauseMs = 1800; break;
            case 19: pauseMs = 1800; break;
            case 20: pauseMs = 1800; break;
            case 21: pauseMs = 2000; break;
            case 22: pauseMs = 2000; break;
            case 23: pauseMs = 2000; break;
            case 24: pauseMs = 2000; break;
            case 25: pauseMs = 2000; break;
            case 26: pauseMs = 2000; break;
            case 27: pauseMs = 2000; break;
            case 28: pauseMs = 2500; break;
            case 29: pauseMs = 2500; break;
            case 30: pauseMs = 2500; break;
            case 31: pauseMs = 2500; break;
            case 32: pauseMs = 2500; break;
            case 33: pauseMs = 3000; break;
            case 34: pauseMs = 3000; break;
            case 35: pauseMs = 3000; break;
            case 36: pauseMs = 3000; break;
            case 37: pauseMs = 3000; break;
            case 38: pauseMs = 3500; break;
            case 39: pauseMs = 3500; break;
            case 40: pauseMs = 3500; break;
            case 41: pauseMs = 3500; break;
            case 42: pauseMs = 3500; break;
            case 43: pauseMs = 3500; break;
            case 44: pauseMs = 3500; break;
            case 45: pauseMs = 3500; break;
            case 46: pauseMs = 3500; break;
            case 47: pauseMs = 3500; break;
            case 48: pauseMs = 3500; break;
            case 49: pauseMs = 3500; break;
            default: pauseMs = 500;  break; // Fallback
        }
        // The value is the screen's starting money.
        screen.money = pauseMs;

        spawnWave(GameConstants.menuIndex, GameConstants.selectedDragon); // Spawn the first wave
    }

    // ------------------------------------------------------------------

    /**
     * Clears the sorted draw list and the pending spawn buffer.
     * Called at the start of each new wave spawn.
     */
    private void clearUnits() {
        SortedList.getItems().removeAllElements(); // Clear the sorted list
        units.removeAllElements(); // Clear the pending spawn buffer
        ticks = 0; // Reset the release tick counter
    }

    /**
     * Adds a single unit to the pending spawn buffer.
     *
     * @param unit The unit to enqueue.
     */
    private void addUnit(VikingUnit unit) { // Add a unit to the pending buffer
        units.addElement(unit);
    }

    /**
     * Populates the pending buffer with units for the given wave.
     * Unit types are allocated based on how many of each type this wave calls for.
     *
     * @param waveIndex Current wave index within the level.
     * @param levelId   Current level/dragon id.
     * @return True if the wave was loaded, false if the level or wave is out of range.
     */
    public final boolean spawnWave(int waveIndex, int levelId) {
        // Unit count per slot per wave
        int[][] waveCounts = LevelData.getWaveData(levelId);

        // The total wave count is stored before the range checks, so it is set even when the call
        // returns false.
        GameConstants.hatchPending = waveCounts.length; // total waves in this level

        // No more waves after the last one
        if (levelId > 50) {
            // Checked after getWaveData has already been called with this level id.
            return false;
        }
        if (waveIndex >= waveCounts.length) {
            return false;
        }

        int normalCount  = waveCounts[waveIndex][0]; // Units of type 0
        int fastCount    = waveCounts[waveIndex][1]; // Units of type 1
        // Column 2 feeds type 3 and column 3 feeds type 2, so column order does not follow type
        // order.
        int tankCount    = waveCounts[waveIndex][2]; // Units of type 3
        int speedCount   = waveCounts[waveIndex][3]; // Units of type 2
        int heavyCount   = waveCounts[waveIndex][4]; // Units of type 4
        int bossCount    = waveCounts[waveIndex][5]; // Units of type 5

        // Clearing empties the shared sorted list as well, so live units already inserted lose
        // their draw order entries.
        clearUnits();

        Vector slots = new Vector();

        int[] frameSequence = LevelData.getFrameSequence( // Slot assignment for this level
            GameConstants.selectedDragon
        );

        int[] spawnUnlockWaves = LevelData.getUpgradeLevels( // Waves on which each slot becomes available
            GameConstants.selectedDragon
        );

        for (int i = 0; i < frameSequence.length; i++) { // Iterate over all configured spawn slots

            // A slot joins the pool only from its unlock wave onward; if none qualify, slots stays
            // empty and any nonzero count fails in elementAt.
            if (GameConstants.menuIndex < spawnUnlockWaves[i]) {
                continue; // Not yet unlocked
            }

            // frameSequence maps the configured order to indices in the enemies list and in the
            // barriers list.
            int slotIndex = frameSequence[i]; // Index into the enemies list

            SlotState slotState = (SlotState) GameScreen // Retrieve this slot
                .getInstance()
                .getEnemies()
                .elementAt(slotIndex);

            Selectable slot = slotState.getSlot(); // The selectable slot entity

            slots.addElement(slot); // Add to available-slots list

            if (!slot.isSelected()) { // Mark this slot as selected for spawning
                slot.setSelected(true);
            }

            for (int j = GameScreen
                    .getInstance()
                    .getEnemies()
                    .size(); j >= 0; j--) {
                // Deactivates the slot state at index i
                ((SlotState) GameScreen
                    .getInstance()
                    .getEnemies()
                    .elementAt(i)).setActive(false);
            }

            // On wave 0 of every level but 0, each unlocked slot also marks its barrier owner as
            // selected.
            if (
                GameConstants.menuIndex == 0 &&
                GameConstants.selectedDragon != 0
            ) {
                // First wave of a level other than 0: guide player to plant the dragon egg
                TileEffect eggSprite = (TileEffect) GameScreen
                    .getInstance()
                    .getBarriers()
                    .elementAt(slotIndex);

                if (GameConstants.selectedDragon == 1) {
                    // Level 1: show the planting hint
                    String hint;
                    Object knob = null; // Placeholder (unused)

                    // The hint text depends on whether the device is touch-driven.
                    if (GameEngine.isTouchDevice()) { // Touch device
                        hint = "Tap the green squer on ground to plant Dragon egg.";
                    } else {
                        hint = "Select the green squer and Press fire to plant Dragon Egg";
                    }

                    GameScreen
                        .getInstance()
                        .dialogBox.showHint(
                            GameConstants.naturalEggSprites[0].getImage(),
                            hint,
                            true, -1,
                            GameEngine.isTouchDevice(),
                            true, false
                        );
                } else {
                    // Move the cursor onto the barrier's tile
                    PixelPoint tileCenter = TileGridUtils.getTileCenter(
                        eggSprite.getOwner().getY(),
                        GameScreen.tileMap
                    );
                    GameConstants.cursor.setColumn(GameScreen.tileMap.toColumn(tileCenter.getX()));
                    GameConstants.cursor.setRow(GameScreen.tileMap.toRow(tileCenter.getY()));
                }

                eggSprite.getOwner().setSelected(true);
            }
        }

        // Sample slots for each unit type and enqueue them as spawn requests

        for (int n = 0; n < normalCount; n++) {
            // With one slot the index is fixed at 0; otherwise randomInt is given the pool size as
            // its upper bound.
            int idx = (slots.size() - 1 == 0) // If only one slot: always pick index 0
                ? 0
                : Util.getRandomNumber(0, slots.size()); // Otherwise pick at random

            Selectable randomSlot = (Selectable) slots.elementAt(idx);
            int rowIndex = randomSlot.getIndex(); // Spawn slot row index
            addUnit(new VikingUnit(rowIndex, 0));
        }

        for (int n = 0; n < fastCount; n++) {
            int idx = (slots.size() - 1 == 0)
                ? 0
                : Util.getRandomNumber(0, slots.size());

            Selectable randomSlot = (Selectable) slots.elementAt(idx);
            int rowIndex = randomSlot.getIndex();
            addUnit(new VikingUnit(rowIndex, 1));
        }

        for (int n = 0; n < tankCount; n++) {
            int idx = (slots.size() - 1 == 0)
                ? 0
                : Util.getRandomNumber(0, slots.size());

            Selectable randomSlot = (Selectable) slots.elementAt(idx);
            int rowIndex = randomSlot.getIndex();
            addUnit(new VikingUnit(rowIndex, 3));
        }

        for (int n = 0; n < speedCount; n++) {
            int idx = (slots.size() - 1 == 0)
                ? 0
                : Util.getRandomNumber(0, slots.size());

            Selectable randomSlot = (Selectable) slots.elementAt(idx);
            int rowIndex = randomSlot.getIndex();
            addUnit(new VikingUnit(rowIndex, 2));
        }

        for (int n = 0; n < heavyCount; n++) {
            int idx = (slots.size() - 1 == 0)
                ? 0
                : Util.getRandomNumber(0, slots.size());

            Selectable randomSlot = (Selectable) slots.elementAt(idx);
            int rowIndex = randomSlot.getIndex();
            addUnit(new VikingUnit(rowIndex, 4));
        }

        for (int n = 0; n < bossCount; n++) {
            int idx = (slots.size() - 1 == 0)
                ? 0
                : Util.getRandomNumber(0, slots.size());

            Selectable randomSlot = (Selectable) slots.elementAt(idx);
            int rowIndex = randomSlot.getIndex();
            addUnit(new VikingUnit(rowIndex, 5));
        }

        // The spawn total grows by the whole wave before any unit is released.
        spawned += units.size(); // Track total spawned across the level

        // Must run after the buffer is filled, since it flags units already queued.
        activateUnits(); // Mark a random subset as death-pending
        return true;
    }

    /**
     * Randomly marks a subset of the pending units as "death pending".
     */
    private void activateUnits() {
        int remaining = units.size(); // Track how many units are left to flag

        int[] sizes = LevelData.getWaveSizes( // Per-wave counts for this level
            GameConstants.selectedDragon
        );

        // The flag count comes from the per-wave sizes table indexed by the current wave.
        pending = sizes[GameConstants.menuIndex]; // How many units this wave needs to activate

        for (int i = 0; i < pending; i++) { // Pick `pending` units at random to flag

            int idx = 0; // Default if only one unit remains
            if (units.size() > 1) {
                // Pick a random unit from the remaining pool
                idx = Util.getRandomNumber(0, units.size() - 1);
            }

            // Flag it if not already flagged
            if (!((VikingUnit) units.elementAt(idx)).isDeathPending()) {
                ((VikingUnit) units.elementAt(idx)).setDeathPending(true);
            } else {
                // Already flagged - roll again (retry this slot)
                i--;
                if (--remaining <= 0) { // Guard against infinite loop
                    break;
                }
            }
        }
    }

    // ------------------------------------------------------------------

    /**
     * Per-frame tick: releases one pending unit into the world at a fixed rate,
     * then checks if all units are gone to trigger wave-complete logic.
     */
    public final void tick() { // Per-frame spawn pacing tick

        if (units.size() != 0) {
            ticks++; // Increment internal tick counter

            int idx = 0; // Default for single remaining unit

            if (units.size() > 1) {
                // Pick a random index from the pending buffer
                idx = Util.getRandomNumber(0, units.size());
            }

            // The unit is picked every tick but only released on a tick where the interval divides
            // the counter.
            Object unitToRelease = units.elementAt(idx); // VikingUnit to release (not yet cast)

            // Release every 50 ticks on the first wave's start, every 15 ticks otherwise
            int releaseInterval = 15; // Default: release every 15 ticks
            // Only the first release of wave 0 waits 50 ticks; firstWave is cleared on that
            // release, so later ones wait 15.
            if (GameConstants.menuIndex == 0 && firstWave) {
                releaseInterval = 50;
            }

            // Resetting ticks on release gives a fixed gap: the 15th tick after each release.
            if (ticks % releaseInterval == 0) { // Is it time to release the queued unit?
                firstWave = false; // No longer the first (slow) release
                ticks = 0; // Reset counter

                // Move unit from pending buffer into the live world
                GameScreen.getInstance().getUnits().addElement(unitToRelease);

                // Register with the priority-sorted list
                SortedList.insert((Prioritized) unitToRelease);

                // Remove from pending buffer
                units.removeElementAt(idx);
            }
        }

        // Notify listener when every unit has been released and the live unit list is empty
        if (listener != null) {
            // The callback fires on every tick while both lists are empty, not just once.
            if (
                units.isEmpty() &&
                GameScreen.getInstance().getUnits().isEmpty()
            ) {
                listener.onGateOpened(GameConstants.selectedDragon);
            }
        }
    }

    // ------------------------------------------------------------------

    /**
     * Advances to the next wave.
     * After the last wave of a level below 50, switches the engine to state 10.
     *
     * @return True if a new wave has been loaded or no listener is set, false otherwise.
     */
    public final boolean advanceWave() {
        int[][] waveCounts = LevelData.getWaveData( // Re-read wave data to get count
            GameConstants.selectedDragon
        );

        GameConstants.hatchPending = waveCounts.length; // Update total wave count

        // Advancing stops at the last index, waves minus one; the new wave's units are not loaded
        // here.
        if (GameConstants.menuIndex < waveCounts.length - 1) { // More waves available?
            GameConstants.menuIndex++; // Advance to next wave

            int[] sizes = LevelData.getWaveSizes( // Recalculate expected wave size
                GameConstants.selectedDragon
            );

            // The pending count for the new wave is read before any units exist.
            pending = sizes[GameConstants.menuIndex]; // Set pending for the new wave
            return true; // New wave ready
        }

        // No more waves in this level
        if (GameConstants.selectedDragon < 50) {
            if (listener != null) {
                GameScreen screen = listener;
                GameEngine.getInstance().setState(10);
                return false;
            }
            return true;
        }

        // Last level
        if (listener != null) {
            return false;
        }
        return true;
    }

    // ------------------------------------------------------------------

    /**
     * Spawns a fixed set of three type-0 units for the current wave.
     * On level 0, wave 0 it also guides the player to plant the dragon egg.
     */
    public final void spawnInitial() {
        // Reuses the same clearing as spawnWave, so the sorted list is emptied here too.
        clearUnits();

        Vector slots = new Vector();

        int[] frameSequence = LevelData.getFrameSequence(
            GameConstants.selectedDragon
        );

        int[] spawnUnlockWaves = LevelData.getUpgradeLevels(
            GameConstants.selectedDragon
        );

        for (int i = 0; i < frameSequence.length; i++) {
            if (GameConstants.menuIndex < spawnUnlockWaves[i]) {
                continue; // Slot not yet unlocked
            }

            int slotIndex = frameSequence[i];

            Selectable slot = ((SlotState) GameScreen
                .getInstance()
                .getEnemies()
                .elementAt(slotIndex)).getSlot();

            slots.addElement(slot);

            if (!slot.isSelected()) {
                slot.setSelected(true);
            }

            // Guide player to plant the dragon egg on level 0, wave 0

            if (
                GameConstants.menuIndex == 0 &&
                GameConstants.selectedDragon == 0
            ) {
                TileEffect eggSprite = (TileEffect) GameScreen
                    .getInstance()
                    .getBarriers()
                    .elementAt(0);

                PixelPoint tileCenter = TileGridUtils.getTileCenter(
                    eggSprite.getOwner().getY(),
                    GameScreen.tileMap
                );
                GameConstants.cursor.setColumn(GameScreen.tileMap.toColumn(tileCenter.getX()));
                GameConstants.cursor.setRow(GameScreen.tileMap.toRow(tileCenter.getY()));

                eggSprite.getOwner().setSelected(true);

                for (int j = GameScreen
                        .getInstance()
                        .getEnemies()
                        .size(); j >= 0; j--) {
                    ((SlotState) GameScreen
                        .getInstance()
                        .getEnemies()
                        .elementAt(i)).setActive(false);
                }
            }
        }

        // Queue three units of type 0

        for (int n = 0; n < 3; n++) {
            int idx = (slots.size() - 1 == 0)
                ? 0
                : Util.getRandomNumber(0, slots.size());

            Selectable randomSlot = (Selectable) slots.elementAt(idx);
            int rowIndex = randomSlot.getIndex();
            addUnit(new VikingUnit(rowIndex, 0));
        }
    }

    // ------------------------------------------------------------------

    /**
     * Sets the listener to be notified when a wave is fully cleared.
     *
     * @param screen The GameScreen that will receive wave-complete callbacks.
     */
    public final void setListener(GameScreen screen) { // Register game screen to receive spawn callbacks
        listener = screen; // Store listener reference
    }

    /** GameScreen's names: restart = startLevel, update = tick. */
    public final void restart() {
        startLevel();
    }

    public final void update() {
        tick();
    }
}

package com.garlevel.dragondefense;

import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import app.game.VikingUnit;
import app.hud.Dragon;
import com.garlevel.testing.Emulator;

/**
 * com.garlevel.dragondefense's MIDlet at 240x320 plays level 0 (/map.tl: 24x24 tiles of 32
 * pixels): Play, the story skipped, loads it (state 16, then 3) with its hint over it (state 18)
 * until FIRE; keys move the cursor, a drag the camera, and a tap on the marked tile (column 7, row
 * 11) opens the shop (state 19). The egg bought there by a tap is paid and placed on the tile, and
 * starts the tutorial's vikings, which come out of the left slot (column 0, row 13) and walk in;
 * the wizard walks to the egg and hatches it into a dragon.
 */
public class DragonLevelPlayTest {

    /**
     * The colour of the map's grass. Seeing it at (100, 60) shows the level is painted under its
     * hint, not just loaded.
     */
    private static final int GRASS = 0x3C8C3C;

    @Test
    public void levelZeroLoadsTheMarkerAsksForTheShopAndItsVikingsWalk() throws Exception {
        GameEngine engine = toPlay();
        // cellWidth and cellHeight hold the cursor's column and row, as the values asserted below
        // show.
        GridLayout cursor = GameConstants.cursor;
        // From column 8, row 12, where toPlay finds the cursor, one LEFT and one UP reach column
        // 7, row 11.
        key(engine, Canvas.LEFT);
        key(engine, Canvas.UP);
        assertEquals(7, cursor.cellWidth);
        assertEquals(11, cursor.cellHeight);

        // At rest the camera puts the cursor tile's corner at the screen's centre: 7 * 32 - 120 =
        // 104 and 11 * 32 - 160 = 192.
        Camera camera = GameConstants.camera;
        // the camera eases towards the cursor a step a frame until a finger holds it: read it at rest
        until(() -> camera.cameraX == 7 * 32 - 120 && camera.cameraY == 11 * 32 - 160);
        int cameraX = camera.cameraX;
        // a drag to the left, each move handled before the next (MicroEmulator folds a move into
        // one still queued, and one sent while the last is being handled can be lost)
        Emulator.display().pointerPressed(200, 100);
        Emulator.settle();
        Emulator.display().pointerDragged(160, 100);
        Emulator.settle();
        Emulator.display().pointerDragged(120, 100);
        Emulator.settle();
        // The finger moved 80 pixels left (200 to 160 to 120), so the view moved 80 pixels right.
        assertEquals(cameraX + 80, camera.cameraX);
        Emulator.display().pointerReleased(120, 100);
        Emulator.settle();
        // The release that ends a drag opens nothing: still playing.
        assertEquals(3, engine.getState());

        buyEgg(engine);
        hatch(engine);
    }

    /** From the MIDlet's start: Play, the story skipped, level 0 loaded with its first hint shown (state 18). */
    static GameEngine startLevelZero() throws Exception {
        Emulator.start("com.garlevel.dragondefense.DragonsEmpireMidlet", 240, 320);
        GameEngine engine = (GameEngine) Emulator.current();
        // The splash takes longer than the default wait, hence 8000 ms.
        Emulator.until(() -> engine.getState() == 2, 8000);
        tap(60, 110); // Play: level 0 starts with the story
        assertEquals(23, engine.getState());
        tap(200, 300); // Skip
        Emulator.until(() -> engine.getState() == 18, 8000); // loaded, the hint shown over it
        until(() -> Emulator.pixel(100, 60) == GRASS);
        return engine;
    }

    /** A tap on the centre of the map's tile at column c, row r, the camera at rest. */
    static void tapTile(int c, int r) throws Exception {
        Camera camera = GameConstants.camera;
        int x;
        int y;
        // Two samples 150 ms apart must match before the camera counts as at rest.
        do { // the camera eases towards the cursor: wait till it rests
            x = camera.cameraX;
            y = camera.cameraY;
            Thread.sleep(150);
        } while (x != camera.cameraX || y != camera.cameraY);
        // Map to screen: tile (7, 11) with the camera at (104, 192) is tapped at (7 * 32 + 16 -
        // 104, 11 * 32 + 16 - 192) = (136, 176).
        tap(c * 32 + 16 - camera.cameraX, r * 32 + 16 - camera.cameraY);
    }

    /** The shop opened by a tap on the free spot at column c, row r. */
    static void openShop(GameEngine engine, int c, int r) throws Exception {
        tapTile(c, r);
        if (engine.getState() == 3) { // a key pressed before marks the next release a drag's end (GameScreen.dragged)
            tapTile(c, r);
        }
        assertEquals(19, engine.getState());
    }

    /** The shop opened on the marked tile, the blood dragon's egg bought there by a tap and paid. */
    static void buyEgg(GameEngine engine) throws Exception {
        openShop(engine, 7, 11); // the marked tile
        // Money is read first, so the price is checked as a difference and not against a fixed
        // balance.
        int money = engine.gameScreen.money;
        // the shop, 216x288 centred in its frame; its first item, the blood dragon's egg, offered
        until(() -> Emulator.pixel(14, 18) == 0x8B5A2B && Emulator.pixel(60, 80) == 0xC0392B);
        tap(60, 80);
        assertEquals(3, engine.getState());
        assertEquals(money - GameConstants.unlockCosts[0], engine.gameScreen.money);
        assertEquals(1, engine.gameScreen.getBullets().size()); // the egg, on the marked tile
    }

    /** The hints closed as they come, the first viking walks in and the wizard hatches the egg; the dragon. */
    static Dragon hatch(GameEngine engine) throws Exception {
        until(() -> engine.getState() == 18); // the first viking's introduction
        key(engine, Canvas.FIRE);
        until(() -> engine.getState() == 18); // the wizard's, who hatches the egg
        key(engine, Canvas.FIRE);
        // The first viking comes only after both hints, hence the longer wait.
        Emulator.until(() -> engine.gameScreen.getUnits().size() == 1, 8000);
        VikingUnit viking = (VikingUnit) engine.gameScreen.getUnits().elementAt(0);
        // Row 13's centre, 13 * 32 + 16 = 432: the left slot's row.
        assertEquals(13 * 32 + 16, viking.getY());
        int x = viking.getX();
        // More than 4 pixels to the right: walking in, not only placed.
        until(() -> viking.getX() > x + 4);
        Emulator.until(() -> { // the wizard hatches the egg; the hints on the way closed as they come
            if (engine.getState() == 18) {
                key(engine, Canvas.FIRE);
            }
            return engine.gameScreen.getCannons().size() == 1;
        }, 15000);
        // The hatched egg is gone from the bullets.
        assertEquals(0, engine.gameScreen.getBullets().size());
        Dragon dragon = (Dragon) engine.gameScreen.getCannons().elementAt(0);
        // Home is the marked tile's centre: 7 * 32 + 16 = 240, 11 * 32 + 16 = 368.
        assertEquals(7 * 32 + 16, dragon.getHomeX());
        assertEquals(11 * 32 + 16, dragon.getHomeY());
        return dragon;
    }

    /** The cursor walked by keys onto the dragon at its home, column c, row r, till it is picked (mode 3). */
    static void pickByKeys(GameEngine engine, Dragon dragon, int c, int r) throws Exception {
        GridLayout cursor = GameConstants.cursor;
        Emulator.until(() -> { // the dragon may be off fighting: the cursor waits on its home
            closeHints(engine);
            if (cursor.cellWidth != c || cursor.cellHeight != r) {
                // One step per round, columns first and then rows.
                key(engine, cursor.cellWidth < c ? Canvas.RIGHT : cursor.cellWidth > c ? Canvas.LEFT
                        : cursor.cellHeight < r ? Canvas.DOWN : Canvas.UP);
            } else {
                // Already on the tile: DOWN then UP steps off and back on, another move onto the
                // dragon each round until it is picked.
                key(engine, Canvas.DOWN);
                key(engine, Canvas.UP);
            }
            return engine.gameScreen.getSelectedTower() == dragon && GameConstants.placementMode == 3;
        }, 30000);
    }

    /**
     * Starts the MIDlet, Play, the story skipped: level 0 loaded with its hint over it (the cursor
     * on column 8, row 12), closed by FIRE: playing (state 3).
     */
    static GameEngine toPlay() throws Exception {
        GameEngine engine = startLevelZero();
        assertEquals(8, GameConstants.cursor.cellWidth);
        assertEquals(12, GameConstants.cursor.cellHeight);
        key(engine, Canvas.FIRE); // closes the hint
        assertEquals(3, engine.getState());
        return engine;
    }

    /** FIRE while a hint shows over the level. */
    static void closeHints(GameEngine engine) throws Exception {
        // At most ten presses; it stops as soon as the state leaves 18 or the dialog hides.
        for (int i = 0; i < 10 && engine.getState() == 18 && engine.gameScreen.dialogBox.isVisible(); i++) {
            key(engine, Canvas.FIRE);
        }
    }

    static void until(Callable<Boolean> seen) throws Exception {
        // The default wait is 5000 ms; longer waits call Emulator.until directly.
        Emulator.until(seen, 5000);
    }
}

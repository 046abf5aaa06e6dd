package com.garlevel.backgammon;

import static com.garlevel.testing.Emulator.key;
import static com.garlevel.testing.Emulator.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Random;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import com.garlevel.testing.Emulator;
import com.garlevel.util.SoundServer;
import com.garlevel.util.Util;

import app.avatars.AvatarSelectionMenu;
import app.avatars.AvatarSelector;
import app.avatars.GameAssets;
import app.avatars.LearnMenu;
import app.avatars.LearnPopup;
import app.avatars.LoadingScreen;
import app.avatars.MainMenu;
import app.avatars.MoveHandler;
import app.avatars.Point;
import app.avatars.QuickPlayMenu;
import app.avatars.TournamentMenu;
import app.lang.LanguageManager;

/**
 * The backgammon MIDlet at 240x320: its logo, the language screen, the splash, the choice of
 * player and the main menu, walked by keys and by taps; quick play by keys up to the board, a move
 * by keys and its Undo, the computer's turn, the last checker borne off by taps; the pause menu, a
 * double declined and the result popup; the Thai splash's prompt, the venue's texts, the pause
 * menu's focus staying on the sound toggle.
 */
public class BackgammonMidletTest {

    /**
     * Package-visible because the Learn test reads the same checker colour.
     */
    static final int WHITE = 0xF8F8F8;
    private static final int SPLASH = 0x1E5A32, MENU = 0x2A3A6A, FOCUS = 0xFFFFFF, BUTTON = 0x8A5A2A;
    private static final int PANEL = 0x203050; // the pause menu's and the doubling dialog's box

    @Test
    public void byKeysEnglishThenJaneReachesTheMainMenu() throws Exception {
        BackgammonCanvas canvas = start();
        key(canvas, Canvas.DOWN); // Thai
        key(canvas, Canvas.UP); // English again
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 2 && Emulator.pixel(120, 10) == SPLASH);
        assertEquals("Press any key to start", LanguageManager.getInstance().getText(43));

        key(canvas, Canvas.LEFT); // any key: keypad mode
        until(() -> canvas.getScreenState() == 3 && Emulator.pixel(120, 300) == MENU);
        assertFalse(GameData.isTouchMode);
        // The focus frame is read 41 pixels left of the point (70, 140) that the tap test uses for
        // John.
        until(() -> Emulator.pixel(70 - 41, 140) == FOCUS); // John has the focus
        key(canvas, Canvas.RIGHT);
        until(() -> Emulator.pixel(170 - 41, 140) == FOCUS && Emulator.pixel(70 - 41, 140) != FOCUS);
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 7 && Emulator.pixel(35, 90) == BUTTON); // Play's button
        assertSame(GameData.janeImage, GameData.player1);
        assertSame("Jane", GameData.lastChatText);
        assertSame(GameData.rexImage, GameData.player2);
    }

    @Test
    public void byTapsThaiThenJohnReachesTheMainMenuAndTheVenues() throws Exception {
        BackgammonCanvas canvas = start();
        tap(120, 110); // Thai
        // its prompt (in the Latin font every language draws it with) blinks on its black band
        until(() -> canvas.getScreenState() == 2 && Emulator.pixel(120, 10) == SPLASH && Emulator.drawn(0, 306, 239, 314));

        tap(120, 160); // touch mode
        until(() -> canvas.getScreenState() == 3 && Emulator.pixel(120, 300) == MENU);
        assertTrue(GameData.isTouchMode);
        // A fixed wait rather than until: the point is that the focus never shows, which a poll
        // could not prove.
        Thread.sleep(300);
        assertNotEquals(FOCUS, Emulator.pixel(70 - 41, 140)); // no focus shown
        tap(70, 140); // John
        until(() -> canvas.getScreenState() == 7 && Emulator.pixel(35, 90) == BUTTON); // Play's button
        assertSame(GameData.johnImage, GameData.player1);

        tap(120, 190); // Tournament: the venues, stepped by taps on their arrows
        until(() -> canvas.getScreenState() == 8 && GameData.roundNumber == 0);
        tap(120, 198); // the next one's
        until(() -> GameData.roundNumber == 1 && Emulator.pixel(120, 62) == 0xFFFFFF); // the previous one's shown
        tap(120, 62); // and tapped
        until(() -> GameData.roundNumber == 0);
    }

    @Test
    public void byKeysQuickPlayLeadsToTheBoard() throws Exception {
        quickPlay();
        assertSame(BackgammonGame.getInstance().player1, GameData.activeScene); // its die was the higher
        until(() -> BackgammonGame.getInstance().getState() == 26);
        assertEquals(5, GameAssets.getInstance().getData().getSlots()[5].getCount());
        until(() -> checkersDrawn(136, 175, 254) == 5); // point 6's five, each seen
    }

    @Test
    public void theBackKeyLeavesQuickPlayCareerTournamentAndLearn() throws Exception {
        BackgammonCanvas canvas = mainMenu();
        // The back key returns the focus to the entry just left, so after the first entry one DOWN
        // reaches the next.
        int[] screens = {16, 9, 8, 11}; // the main menu's entries, its focus kept on the way back
        for (int entry = 0; entry < screens.length; entry++) {
            if (entry > 0) {
                key(canvas, Canvas.DOWN);
            }
            key(canvas, Canvas.FIRE);
            int screen = screens[entry];
            until(() -> canvas.getScreenState() == screen);
            softKey(-7);
            until(() -> canvas.getScreenState() == 7);
        }
    }

    @Test
    public void byKeysThePlayerMovesUndoesItAndTheComputerAnswers() throws Exception {
        quickPlay();
        BackgammonGame game = BackgammonGame.getInstance();
        Point[] slots = GameAssets.getInstance().getData().getSlots();
        until(() -> game.getState() == 26 && !game.getMoves().isEmpty());
        assertEquals(3, game.dice1.getValue());
        assertEquals(1, game.dice2.getValue());
        BackgammonCanvas canvas = BackgammonCanvas.getInstance();
        key(canvas, Canvas.FIRE); // the cursor starts on point 24
        until(() -> game.getState() == 27);
        key(canvas, Canvas.FIRE); // onto point 21 by the 3
        until(() -> slots[20].getCount() == 1 && Emulator.pixel(168, 87) == WHITE && game.getState() == 19);
        assertEquals(1, slots[23].getCount());
        // The score drops by the 3 moved, from 167 to 164; Undo brings back 167.
        assertEquals(164, game.player1.score);

        Emulator.display().keyPressed(-6); // UNDO
        until(() -> slots[20].getCount() == 0 && slots[23].getCount() == 2 && Emulator.pixel(168, 87) != WHITE);
        assertEquals(167, game.player1.score);
        until(() -> game.getState() == 26 && !game.getMoves().isEmpty());

        for (int move = 0; move < 2; move++) { // 24 to 21, then 24 to 23
            key(canvas, Canvas.FIRE);
            key(canvas, Canvas.FIRE);
        }
        // Taken after the player's moves and before the computer's, so the difference below is the
        // computer's move alone.
        int pips = pips(slots);
        until(() -> game.getState() == 22 && GameData.activeScene == game.player1); // the computer has played
        // pips weighs each checker by its index, so every pip moved adds one: the 6 and 2 add 8.
        assertEquals(pips + 6 + 2, pips(slots)); // its roll: 6 and 2
        // Index 27 stays empty: none of the player's checkers was hit.
        assertEquals(0, slots[27].getCount());
    }

    @Test
    public void byTapsTheLastCheckerBorneOffWinsTheGame() throws Exception {
        quickPlay();
        BackgammonGame game = BackgammonGame.getInstance();
        Point[] slots = GameAssets.getInstance().getData().getSlots();
        until(() -> game.getState() == 26 && !game.getMoves().isEmpty());
        // Replaces the elements of the array getSlots returned. The checks below read the same
        // array, so the game must be playing on it.
        for (int i = 0; i < 24; i++) {
            slots[i] = new Point(i + 1, 0);
        }
        // stateMenu marks the player's checkers and stateResult the computer's, as pips and the
        // hit checks read them.
        slots[0] = new Point(1, GameData.stateMenu, 1); // the player's last checker, on point 1
        slots[24] = new Point(-1, GameData.stateMenu, 14); // the others borne off
        slots[12] = new Point(13, GameData.stateResult, 15);
        // Its effect shows in the wait below: a single move listed and point 1's checker drawn.
        game.setMoveDone(true);
        until(() -> game.getMoves().size() == 1 && Emulator.pixel(215, 250) == WHITE);
        int points = game.player1.points;

        tap(215, 240); // point 1
        until(() -> game.getState() == 27);
        tap(231, 240); // the tray beside it
        until(() -> game.getState() == 28 && Emulator.pixel(215, 250) != WHITE);
        assertEquals(15, slots[24].getCount());
        assertSame(game.player1, GameData.activeScene); // the winner
        assertEquals(points + 1, game.player1.points);
        assertEquals(points - 1, game.player2.points);
    }

    @Test
    public void pauseByKeysResumesTheGameAndATapOnHomeQuits() throws Exception {
        BackgammonCanvas canvas = quickPlay();
        BackgammonGame game = BackgammonGame.getInstance();
        Point[] slots = GameAssets.getInstance().getData().getSlots();
        until(() -> game.getState() == 26 && !game.getMoves().isEmpty());
        softKey(-7); // PAUSE
        until(() -> canvas.getScreenState() == 30 && Emulator.pixel(30, 100) == PANEL);
        until(() -> Emulator.pixel(29, 120) == FOCUS); // on Resume
        key(canvas, Canvas.FIRE); // Resume has the focus; the game takes no key while paused
        until(() -> canvas.getScreenState() == 17 && Emulator.pixel(30, 100) != PANEL);
        assertEquals(26, game.getState());
        assertEquals(2, slots[23].getCount());
        key(canvas, Canvas.FIRE); // the board takes the keys again: a checker lifted
        until(() -> game.getState() == 27);

        softKey(-7);
        until(() -> canvas.getScreenState() == 30 && Emulator.pixel(30, 100) == PANEL);
        key(canvas, Canvas.DOWN); // home
        key(canvas, Canvas.RIGHT); // the sound toggle
        until(() -> Emulator.pixel(104, 180) == FOCUS && Emulator.pixel(29, 120) != FOCUS);
        key(canvas, Canvas.FIRE); // sound off; the focus stays on the toggle
        assertTrue(SoundServer.getInstance().isSoundOff());
        until(() -> Emulator.pixel(104, 180) == FOCUS);
        key(canvas, Canvas.FIRE); // and on again: the game still paused
        assertFalse(SoundServer.getInstance().isSoundOff());
        assertEquals(30, canvas.getScreenState());
        tap(60, 180); // home
        until(() -> canvas.getScreenState() == 7 && Emulator.pixel(35, 90) == BUTTON);
    }

    @Test
    public void byKeysADoubleTheComputerDeclinesWinsTheStakeAndTheResultGoesOn() throws Exception {
        BackgammonCanvas canvas = quickPlay();
        BackgammonGame game = BackgammonGame.getInstance();
        until(() -> game.getState() == 26 && !game.getMoves().isEmpty());
        for (int move = 0; move < 2; move++) { // 24 to 21, then 24 to 23
            key(canvas, Canvas.FIRE);
            key(canvas, Canvas.FIRE);
        }
        until(() -> game.getState() == 22 && GameData.activeScene == game.player1); // the computer has played
        // A higher score is further from home (a 3 moved took 167 to 164), so the computer 40
        // above puts the player well ahead.
        game.player2.score = game.player1.score + 40; // the player far ahead in the race
        int points = game.player1.points;
        softKey('0');
        until(() -> game.getState() == 29 && Emulator.pixel(15, 100) == PANEL); // "Double the stake?"
        key(canvas, Canvas.FIRE); // Accept: the double is offered, the computer declines
        until(() -> canvas.getScreenState() == 32 && Emulator.pixel(5, 5) == MENU);
        assertEquals(points + 1, game.player1.points);
        assertTrue(GameFlags.playerWon && !GameFlags.opponentWon);
        softKey(-6); // the result's left button goes on: quick play is over, the main menu
        until(() -> canvas.getScreenState() == 7 && Emulator.pixel(35, 90) == BUTTON);
    }

    /** Walks by keys to a quick play game on the board; the opening roll is 3 and 1, the player's. */
    private static BackgammonCanvas quickPlay() throws Exception {
        BackgammonCanvas canvas = mainMenu();
        key(canvas, Canvas.FIRE); // Quick play has the focus
        until(() -> canvas.getScreenState() == 16);
        key(canvas, Canvas.DOWN);
        key(canvas, Canvas.FIRE); // Medium
        // the venue's texts: the mode's title, the player's name and Play on its button
        until(() -> canvas.getScreenState() == 8 && Emulator.drawn(40, 6, 200, 20) && Emulator.drawn(40, 26, 200, 40)
                && Emulator.drawn(60, 234, 180, 248));
        // mode is a static field (get(null)) reached by reflection. Medium sets it to 2.
        Field mode = MoveHandler.class.getDeclaredField("mode");
        mode.setAccessible(true);
        assertEquals(2, mode.get(null));

        key(canvas, Canvas.DOWN); // the next venue, locked in quick play
        until(() -> GameData.roundNumber == 1 && Emulator.pixel(120, 130) == 0x808080); // its lock
        key(canvas, Canvas.UP);
        until(() -> GameData.roundNumber == 0 && Emulator.pixel(120, 130) == 0x2E8B4A);
        key(canvas, Canvas.FIRE); // Play
        until(() -> canvas.getScreenState() == 4 && Emulator.pixel(56, 130) == 0x3060C0); // John against Rex
        // Set after the menus and just before the start of the game, so the dice draw from this
        // seed. Any other draw before the roll would change the dice and every check on them.
        Util.random = new Random(6); // the dice: 3 and 1, then 6 and 2
        key(canvas, Canvas.FIRE);
        until(() -> canvas.getScreenState() == 17
                && Emulator.pixel(215, 87) == WHITE // the player's two checkers on point 24
                && Emulator.pixel(215, 250) == 0xC02020 // the opponent's two on point 1
                && Emulator.pixel(100, 300) == 0x1E6B3A // the first venue's board
                && Emulator.pixel(40, 40) == 0x3060C0 && Emulator.pixel(200, 40) == 0x606060 // John, Rex
                && Emulator.pixel(208, 288) == 0xE0E0E0); // PAUSE
        return canvas;
    }

    static BackgammonCanvas mainMenu() throws Exception {
        return mainMenu(false);
    }

    /** Walks by keys (English, keypad mode, John) to the main menu; restart keeps the record stores. */
    static BackgammonCanvas mainMenu(boolean restart) throws Exception {
        BackgammonCanvas canvas = start(restart);
        key(canvas, Canvas.FIRE); // English
        until(() -> canvas.getScreenState() == 2);
        key(canvas, Canvas.LEFT); // keypad mode
        until(() -> canvas.getScreenState() == 3);
        key(canvas, Canvas.FIRE); // John
        until(() -> canvas.getScreenState() == 7 && Emulator.pixel(35, 90) == BUTTON);
        return canvas;
    }

    /** The player's checkers drawn down the column x from y0 to y1: white runs, each checker's rim between them. */
    private static int checkersDrawn(int x, int y0, int y1) throws Exception {
        int runs = 0;
        for (int y = y0; y <= y1; y++) {
            // A run is counted where a white pixel follows a non-white one. The pixel above y0 is
            // read too, so a run that started above y0 is not counted.
            runs += Emulator.pixel(x, y) == WHITE && Emulator.pixel(x, y - 1) != WHITE ? 1 : 0;
        }
        return runs;
    }

    /** How far the computer's checkers have come: the sum of their points' indexes. */
    private static int pips(Point[] slots) {
        int sum = 0;
        for (int i = 0; i < 24; i++) {
            // Only the computer's colour counts. Index i is point i + 1, and that constant offset
            // cancels in the difference the test takes.
            sum += slots[i].getColor() == GameData.stateResult ? slots[i].getCount() * i : 0;
        }
        return sum;
    }

    static BackgammonCanvas start() throws Exception {
        return start(false);
    }

    /**
     * Starts the MIDlet as a fresh VM would: the screens' singletons, the logo counter, the sound
     * and the exit's counters anew; restart keeps the record stores.
     */
    static BackgammonCanvas start(boolean restart) throws Exception {
        // Clearing each screen's static instance makes the next use build a new one, as in a fresh
        // VM. A screen left off this list would keep its state from the previous test.
        for (Class<?> screen : new Class<?>[] {LanguageManager.class, AvatarSelectionMenu.class, MainMenu.class,
                QuickPlayMenu.class, TournamentMenu.class, LoadingScreen.class, LearnMenu.class, LearnPopup.class,
                AvatarSelector.class}) {
            Field instance = screen.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        GameData.winnerIndex = 0;
        GameData.currentScreen = 0; // the board's origin, moved toward the screen's centre at the start
        GameData.bottomMargin = 55;
        GameData.lastChatText = null;
        GameData.initialized = GameData.showingHints = false; // no tutorial left running
        // Sound is on before every start, so only the record stores can carry the toggle over a
        // restart.
        SoundServer.getInstance().setSoundOff(false);
        BackgammonCanvas.likeCount = 0;
        Field rateCount = BackgammonMidlet.class.getDeclaredField("rateCount");
        rateCount.setAccessible(true);
        // Field.set unboxes the 0 for the int field.
        rateCount.set(null, 0);
        if (restart) {
            Emulator.restart("com.garlevel.backgammon.BackgammonMidlet", 240, 320);
        } else {
            Emulator.start("com.garlevel.backgammon.BackgammonMidlet", 240, 320);
        }
        BackgammonCanvas canvas = (BackgammonCanvas) Emulator.current();
        // Read right after start: the canvas begins on screen 0 and moves to 1 by itself.
        assertEquals(0, canvas.getScreenState());
        until(() -> canvas.getScreenState() == 1);
        return canvas;
    }

    static void until(Callable<Boolean> seen) throws Exception {
        // Every wait in these tests allows 8000 ms before failing.
        Emulator.until(seen, 8000);
    }

    /**
     * Sends a key to the display with its release, then settles, for codes sent without a canvas's
     * game action.
     */
    static void softKey(int keyCode) throws Exception {
        Emulator.display().keyPressed(keyCode);
        Emulator.display().keyReleased(keyCode);
        Emulator.settle();
    }
}

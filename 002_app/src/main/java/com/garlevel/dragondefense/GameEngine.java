package com.garlevel.dragondefense;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;

import app.audio.SoundPlayer;
import app.screen.LevelMap;
import app.screen.LevelSelectScreen;
import app.screen.MainMenuScreen;
import app.screen.MessageScreen;
import app.selector.MoveSelector;
import app.ui.controls.ToggleIconControl;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.util.ImageCache;
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;
import runtime.ControlUtils;
import runtime.Form;
import runtime.NinePatchFrame;
import runtime.ResourceCache;

/**
 * The canvas of com.garlevel.dragondefense and its state machine, one for the MIDlet's life. Its
 * own thread, started when it is first shown, runs a frame every GameConstants.frameDelayMs: the state's update, then its paint;
 * keys and the pointer go to the state shown. States: 1 the splash, 2 the main menu
 * (/dragonMainMenu.menuex, ModeSelectListener), 4 the level map (app.screen.LevelSelectScreen,
 * the menu's Levels, command 12), 23 the story before level 0 (StoryMenuController over the
 * pictures GameConstants.starStrips, one /sotorymodmenu_<i>.menuex form each). Decided here, not
 * read from the code: 5 is help (app.screen.MessageScreen, command 7) and 11 the high scores
 * (app.screen.MainMenuScreen, command 6). 16 loads the level GameConstants.selectedDragon: a
 * new GameScreen (the pause image on its right soft key), one loadStep a frame until it is done,
 * then resetLevel and 3, playing: the screen's update and paint each frame, keys and the pointer
 * to it (a key's release is its onKeyHeld). 18 is the level under a dialog or a dragon's options,
 * which MessageBox.paint sets while it shows: painted and reached, not updated (the options take
 * keys as they are pressed, dragonOptionsShown). 20 moves a dragon: the level painted, not
 * updated, under MoveSelector, which takes keys and the pointer and returns to 3. 19 is the shop
 * over the level (openShop): the level painted, not updated; keys and the pointer to the shop,
 * whose GameTouchListener buys and returns to 3. Over the level, its form loaded once the state is
 * set (EntityFactory picks the 1004 controls by state): 13 the pause menu (the pause key or button,
 * GameScreen.onMenuKey, while waves remain; PauseMenuListener) and 14 the one after the waves
 * (GameMenuListener); the results 10 won (WaveSpawner, after the last wave) and, guessed, 9 lost
 * (a viking carried the jewel out of the map, VikingUnit's sound 7); 7, which nothing sets, shows
 * as 9 (MainMenuListener). 24 restarts the level (one GameScreen.resetStep a frame, then 3), 15
 * leaves it (unload, then 2). 5 is help (openHelp, Back returns to 2); 22 the like page
 * (FacebookLike.initMenu), shown by the main menu's command 10, Exit (startLevel).
 */
public final class GameEngine extends Canvas implements Runnable {
    /** The record store the MIDlet keeps the current level in (decimal text). */
    public static String recordName = "dragonlevel";
    /**
     * Counted in frames, so the splash lasts 30 times GameConstants.frameDelayMs.
     */
    private static final int SPLASH_FRAMES = 30;
    /** The game's fonts' palettes 0 and 1 (its code sets these numbers): 0 shows on Help's black and the hints' dark boxes. */
    private static final int[] PALETTES = {0xFFFFFF, 0x000000};
    private static GameEngine instance;

    /** MessageBox's queue of messages waiting to be shown; the head is shown. */
    public final ObjectList messageQueue = new ObjectList();
    public boolean inputLocked;
    /** The level played (states 16, 3 and 18). */
    public GameScreen gameScreen;
    /** Set by the shop when level 0's first egg is bought: the next frame sends the tutorial's vikings. */
    public boolean startTutorial;
    public final Click clickSound = new Click();
    /** The shop's form id (state 19), in which GameTouchListener finds its caption. */
    public int controlId;
    private Form shop;
    /** Zeroed by the listeners as a restart (24) begins; GameScreen.resetStep counts its own phases. */
    public int pendingIndex;
    /** The form over the level in states 13, 14 and the results. */
    private Form levelMenu;
    private NinePatchFrame shopFrame;
    /** The level map (state 4); the story sets its selection back to level 0. */
    public LevelSelectScreen levelSelectScreen;
    private StoryMenuController story;
    private MainMenuScreen highScores;
    private MessageScreen help;
    private MoveSelector moveCursor;
    private int state;
    private int frames;
    private Form menu;
    private boolean started;

    private GameEngine() {
        // Set before the canvas is shown, so the sizes run reads are the whole screen's.
        setFullScreenMode(true);
    }

    public static GameEngine getInstance() {
        if (instance == null) {
            instance = new GameEngine();
        }
        return instance;
    }

    /** The MIDlet's startApp is empty: the loop starts when the canvas is first shown. */
    protected void showNotify() {
        // showNotify comes again each time the canvas returns to view; the flag keeps to a single
        // game loop thread.
        if (!started) {
            started = true;
            new Thread(this).start();
        }
    }

    /** One boolean under the callers' names: the device has a touch screen (MessageBox's showCont). */
    public static boolean isTouchDevice() {
        // Reads instance directly, so getInstance must have run first.
        return instance.hasPointerEvents();
    }

    public static boolean isTouchMode() {
        return isTouchDevice();
    }

    public static boolean getFont() {
        return isTouchDevice();
    }

    public static boolean getDialogFont() {
        return isTouchDevice();
    }

    /**
     * DragonOptionMenu: a tutorial step shows the options (its marker on the option picked
     * first: level 0, level 1 at stage 2, level 2 at stage 11), so that option applies at once.
     */
    public static boolean isTutorialActive() {
        int level = GameConstants.selectedDragon;
        // && binds before ||: level 0 always, level 1 only at bonus 2, level 2 only at bonus 11.
        return level == 0 || level == 1 && app.hud.ScoreBar.bonus == 2 || level == 2 && app.hud.ScoreBar.bonus == 11;
    }

    /**
     * Main menu command 10, Exit (a guess: nothing else in the game ends the MIDlet): the like
     * page (state 22) while the stored like count is below 4, the count openFacebookPage stores;
     * else the MIDlet ends.
     */
    public static void startLevel(GameEngine engine) {
        // 0 to 3 shows the like page; 4 or more ends the MIDlet.
        if (FacebookLike.likeCount < 4) {
            FacebookLike.initMenu();
        } else {
            DragonsEmpireMidlet.getInstance().destroyApp(true);
        }
    }

    /** State 5, help: a few lines on how to play over a box scrolled by keys and drag; Back (the right soft key) returns to 2. */
    private void openHelp() {
        // A new screen on each entry to state 5.
        GFont body = new GFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
        body.setColor(0xFFFFFF);
        help = new MessageScreen(body, null, "Back", "Help", HELP);
    }

    private static final String HELP = "Vikings come in waves to steal the jewel. Stop them before one carries it off the map.\n\n"
            + "Move the cursor with the arrow keys, or tap a tile. FIRE or a tap on a free spot opens the shop.\n\n"
            + "Buy an egg and place it: a wizard walks to it and hatches it into a dragon, which fights the vikings near it.\n\n"
            + "Each viking beaten pays money for more eggs, wizards and spells. An item you cannot pay for is grey.\n\n"
            + "Drag the map to look around. The right soft key or the pause button pauses the level.\n\n"
            + "Win a level to open the next one on the level map. The stars show how well you did.";

    /**
     * At start, after the saved level is read: the like count (record store "liked", which the
     * suite's other MIDlets share) and, a guess, the saved level taken as the furthest reached, so
     * the level map opens up to it.
     */
    private static void readBack() {
        // With no record likeCount keeps its value. Text that is not a decimal number throws in
        // run, before the loop starts.
        byte[] liked = Util.getRmsData("liked");
        if (liked != null) {
            FacebookLike.likeCount = Integer.parseInt(new String(liked));
        }
        // Never lowers the count. Example: saved level 3 with unlockedCount 1 makes it 4, opening
        // levels 0 to 3.
        if (GameConstants.selectedDragon >= LevelMap.unlockedCount) {
            LevelMap.unlockedCount = GameConstants.selectedDragon + 1;
        }
    }

    /** States 5 and 22 (help, the like page): painted. */
    private void paintAside(Graphics g) {
        if (state == 5) {
            help.paint(g);
        } else {
            // Any state but 5 paints the like page; callers pass only 5 or 22.
            FacebookLike.menu.paint(g);
        }
    }

    /** States 5 and 22: a key pressed (pressed set) or released, to the screen shown. */
    private void keyAside(int keyCode, boolean pressed) {
        // Help takes presses only, so its releases are dropped; the like page gets both.
        if (state == 5 && pressed) {
            help.keyPressed(keyCode, getGameAction(keyCode));
        } else if (state == 22 && pressed) {
            FacebookLike.menu.keyPressed(keyCode, getGameAction(keyCode));
        } else if (state == 22) {
            FacebookLike.menu.keyReleased(keyCode, getGameAction(keyCode));
        }
    }

    /** States 5 and 22: the pointer (0 pressed, 1 dragged, 2 released) to the screen shown. */
    private void pointerAside(int kind, int x, int y) {
        // Any kind but 0 or 1 is taken as a release.
        if (state == 5) {
            if (kind == 0) {
                help.pointerPressed(x, y);
            } else if (kind == 1) {
                help.pointerDragged(x, y);
            } else {
                help.pointerReleased(x, y);
            }
        } else if (kind == 0) {
            FacebookLike.menu.pointerPressed(x, y);
        } else if (kind == 1) {
            FacebookLike.menu.pointerDragged(x, y);
        } else {
            FacebookLike.menu.pointerReleased(x, y);
        }
    }

    public void setState(int state) {
        if (state == 2) {
            openMainMenu();
        }
        // Built once for the map or the story. winLevel builds it the same way if a level is won
        // first.
        if ((state == 4 || state == 23) && levelSelectScreen == null) {
            GameConstants.levelBoxSprite.load(); // the screen lays out its title by it
            levelSelectScreen = new LevelSelectScreen("Back", "Play", "Select Level");
            levelSelectScreen.levelMap.init(); // once: init turns to page 0, which need not hold the pick
        }
        if (state == 23) {
            if (story == null) {
                story = new StoryMenuController(GameConstants.starStrips);
            }
            // The story is kept, but its levels are refreshed and its screen reloaded on each
            // entry.
            story.updateLevels();
            story.loadCurrentScreen();
            story.showCurrentScreen();
        }
        if (state == 11) {
            openHighScores();
        }
        if (state == 5) {
            openHelp();
        }
        if (state == 19) {
            openShop();
        }
        // These sprites are loaded before GameScreen is built.
        if (state == 16) {
            GameConstants.pauseSprite.load();
            GameConstants.queenSprite.load();
            GameConstants.naturalEggSprites[0].load(); // level 1's first hint shows it
            GameConstants.pauseArrowSprite.load(); // the arrow of level 0's hint on a dragon's move (MoveSelector)
            gameScreen = new GameScreen(null, GameConstants.pauseSprite);
        }
        // Only state 1 counts frames, so the splash count starts from 0.
        frames = 0;
        // The state is set before the level menu loads, since its 1004 controls are picked by the
        // state.
        this.state = state;
        if (state == 13 || state == 14 || state == 10 || state == 9 || state == 7) {
            openLevelMenu(state);
        }
    }

    /**
     * States 13, 14 and the results: the form over the level (/dragonPause, /dragonGameMenu,
     * /dragonWon, /dragonLost.menuex) with its listener; a win is counted first, a result plays its track.
     */
    private void openLevelMenu(int state) {
        // A win is counted before its form, and winLevel plays track 1. States 9 and 7 play track
        // 2; 13 and 14 play nothing.
        if (state == 10) {
            winLevel();
        } else if (state != 13 && state != 14) {
            SoundPlayer.getInstance().playEntry(2);
        }
        // Slot numbers mean different images per form file: the main menu has its splash at 0, the
        // shop its Back. So each opener puts its own slots before loading.
        ImageLoadInfo[] images = {MENU_BUTTON, MENU_BUTTON_PRESSED, SOUND_ON, SOUND_OFF};
        for (int i = 0; i < images.length; i++) {
            images[i].load();
            ResourceCache.getInstance().putImage(i, images[i].getImage());
        }
        ResourceCache.getInstance().putFrame(0, GameConstants.fontSecondary);
        GameConstants.pauseArrowSprite.load();
        GameConstants.starSprite.load();
        String name = state == 13 ? "/dragonPause.menuex" : state == 14 ? "/dragonGameMenu.menuex"
                : state == 10 ? "/dragonWon.menuex" : "/dragonLost.menuex";
        Form form;
        try {
            // The file's coordinates are on a 240 by 320 screen, scaled here to the real one.
            form = ControlUtils.loadMenu(GTantra.getFileByteData(name), 240, 320,
                    GameConstants.screenWidth, GameConstants.screenHeight, hasPointerEvents());
        } catch (Exception e) {
            // Any read failure is rethrown unchecked, naming the file.
            throw new RuntimeException(name + ": " + e);
        }
        if (state == 13) {
            // Control 4 must be the pause form's ToggleIconControl. The form is loaded anew each
            // time, so its look is set from the mute state here.
            form.setListener(new PauseMenuListener(this));
            ((ToggleIconControl) ControlUtils.findById(form, 4)).setToggled(SoundPlayer.getInstance().isMuted());
        } else if (state == 14) {
            form.setListener(new GameMenuListener(this));
        } else {
            form.setListener(new MainMenuListener(this));
        }
        ControlUtils.showForm(form);
        // The form is built anew each time, unlike the shop and the main menu.
        levelMenu = form;
    }

    /**
     * A level won: its waves are done, the next level opens on the level map (LevelMap.unlockedCount)
     * and its stars (LevelMap.getStarRating) stand in labelBuffer, a digit a level, kept if higher; the win track.
     */
    private void winLevel() {
        if (levelSelectScreen == null) {
            GameConstants.levelBoxSprite.load();
            levelSelectScreen = new LevelSelectScreen("Back", "Play", "Select Level");
            levelSelectScreen.levelMap.init();
        }
        gameScreen.waveTimer.markDone(true);
        int level = GameConstants.selectedDragon;
        char stars = LevelMap.getStarRating();
        StringBuffer digits = levelSelectScreen.levelMap.labelBuffer;
        // A level not yet in the buffer gets its digit appended. A replay keeps the higher digit,
        // compared as chars. Example: "32" with level 1 won at '3' becomes "33".
        if (level >= digits.length()) {
            digits.append(stars);
        } else if (stars > digits.charAt(level)) {
            digits.setCharAt(level, stars);
        }
        // Only winning the highest open level opens the next, up to 50 open. Example: count 5 and
        // level 4 won gives 6; replaying level 2 changes nothing.
        if (level + 1 == LevelMap.unlockedCount && LevelMap.unlockedCount < 50) {
            LevelMap.unlockedCount++;
        }
        SoundPlayer.getInstance().playEntry(1);
    }

    /** The pause menu's Resume and Restart close it (PauseMenuListener). */
    public void closeMenu() {
        // Clearing levelMenu makes onLevelMenu false, so its branches stop taking input and
        // painting.
        levelMenu = null;
    }

    /** The menu after the waves is left by Restart or Menu (GameMenuListener). */
    public void openMenu() {
        levelMenu = null;
    }

    /** A result is left by Retry, Menu or Next (MainMenuListener). */
    public void enterLevel() {
        levelMenu = null;
    }

    /**
     * State 11, the online high scores (net.lormetro.HighScoreScreen inside MainMenuScreen, whose
     * Back sets state 2): fetches the list anew and offers to submit the stars won over all levels.
     * It draws on black and sets no font colour, so its title and body fonts are the game's two
     * faces in white (the game's screens set the palette 0 or 1, near black for these fonts).
     */
    private void openHighScores() {
        if (highScores == null) {
            GFont title = new GFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE));
            GFont body = new GFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
            title.setColor(0xFFFFFF);
            body.setColor(0xFFFFFF);
            highScores = new MainMenuScreen(this, title, body, GameConstants.pauseArrowSprite);
        }
        // Counted on each visit, so the offer follows stars won since the last one.
        highScores.select(starsWon());
    }

    /** The score offered: the stars of each level, LevelMap's labelBuffer digits, added (0 before the level map is made). */
    private int starsWon() {
        int stars = 0;
        for (int i = 0; levelSelectScreen != null && i < levelSelectScreen.levelMap.labelBuffer.length(); i++) {
            // Each char minus '0' is its digit: "312" gives 6.
            stars += levelSelectScreen.levelMap.labelBuffer.charAt(i) - '0';
        }
        return stars;
    }

    /** What a shop item costs (GameTouchListener charges it; hud.LevelButton shows it): GameConstants.unlockCosts. */
    public static int getCost(GameEngine engine, int item) {
        // An item outside unlockCosts throws ArrayIndexOutOfBoundsException.
        return GameConstants.unlockCosts[item];
    }

    /**
     * State 19, the shop over the level (/dragonShop.menuex, GameTouchListener): the items'
     * images, Back in image slot 0 and its focused look in 1, the caption's font in slot 0; the
     * form centred on the screen in a NinePatchFrame of GameConstants' corner and edge images.
     */
    private void openShop() {
        // Built once. Slots are read only while a form loads (Popup.load keeps the images it
        // gets), so other forms' later puts leave the loaded shop as it is.
        if (shop == null) {
            ImageLoadInfo[] frame = {GameConstants.leftTopSprite, GameConstants.topEdgeSprite, GameConstants.leftEdgeSprite,
                    GameConstants.bottomEdgeSprite, GameConstants.rightEdgeSprite, GameConstants.rightTopSprite,
                    GameConstants.rightBottomSprite, GameConstants.leftBottomSprite, GameConstants.popupSelected,
                    GameConstants.popupSprites[0], GameConstants.popupSprites[1], GameConstants.coinStrips[0],
                    GameConstants.coinStrips[1], GameConstants.coinStripsAlt[0], GameConstants.coinStripsAlt[1]};
            for (int i = 0; i < frame.length; i++) {
                frame[i].load();
            }
            for (int i = 0; i < GameConstants.itemSprites.length; i++) {
                for (int j = 0; j < GameConstants.itemSprites[i].length; j++) {
                    GameConstants.itemSprites[i][j].load();
                }
            }
            ResourceCache.getInstance().putImage(0, GameConstants.backSprites[0].getImage());
            ResourceCache.getInstance().putImage(1, GameConstants.popupSelected.getImage());
            ResourceCache.getInstance().putFrame(0, GameConstants.fontSecondary);
            try {
                shop = ControlUtils.loadMenu(GTantra.getFileByteData("/dragonShop.menuex"), 240, 320,
                        GameConstants.screenWidth, GameConstants.screenHeight, hasPointerEvents());
            } catch (Exception e) {
                throw new RuntimeException("/dragonShop.menuex: " + e);
            }
            controlId = shop.getId();
            // Centred: a 240-wide screen and a 200-wide shop give a margin of 20. layout runs
            // after both margins are set.
            shop.setMarginX((GameConstants.screenWidth - shop.getWidth()) >> 1);
            shop.setMarginY((GameConstants.screenHeight - shop.getHeight()) >> 1);
            shop.layout();
            shop.setListener(new GameTouchListener(this));
            // frame[0] to frame[7] are the corners and edges. The rest of frame is only loaded for
            // the shop's controls.
            shopFrame = new NinePatchFrame(frame[0].getImage(), frame[1].getImage(), frame[2].getImage(), SHOP_FILL, null,
                    frame[3].getImage(), frame[4].getImage(), frame[5].getImage(), frame[6].getImage(), frame[7].getImage());
        }
        ControlUtils.showForm(shop);
    }

    private static final int SHOP_FILL = 0x3A2410;

    public void setScreen(int state) {
        setState(state);
    }

    public int getState() {
        return state;
    }

    public int getScreen() {
        return state;
    }

    public int getGameState() {
        return state;
    }

    public MoveSelector getMoveCursor() {
        // One MoveSelector, made on first use and kept for the canvas's life.
        if (moveCursor == null) {
            moveCursor = new MoveSelector();
        }
        return moveCursor;
    }

    /**
     * SoundPlayer's tracks are 0 to 2; the others asked for play nothing. VikingUnit's 7, a viking
     * carrying the jewel out of the map, loses the level (state 9, a guess).
     */
    public void playSound(int entry) {
        // A 7 loses only while playing; outside state 3 it does nothing.
        if (entry == 7 && state == 3) {
            setState(9);
        } else if (entry <= 2) {
            SoundPlayer.getInstance().playEntry(entry);
        }
    }

    /** Paints the screen anew. */
    public void refresh() {
        repaint();
    }

    /** Boots (screen size, scales, fonts, the splash, the music), then runs a frame each frameDelayMs. */
    public void run() {
        // Set on the game thread once the canvas is shown; anything reading the screen size before
        // this sees unset values.
        GameConstants.screenWidth = getWidth();
        GameConstants.screenHeight = getHeight();
        GameConstants.updateScales();
        ImageCache.setScreenSize(this);
        GameConstants.fontPrimary = new GFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_LARGE), PALETTES);
        GameConstants.fontSecondary = new GFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), PALETTES);
        GameConstants.fontTertiary = new GFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL), PALETTES);
        // Read before readBack, which opens the level map up to this level.
        byte[] level = Util.getRmsData(recordName);
        if (level != null) {
            GameConstants.selectedDragon = Integer.parseInt(new String(level));
        }
        readBack();
        // Loaded before state 1, since paint draws it as soon as the state is 1.
        GameConstants.splashSprite.load();
        setState(1);
        SoundPlayer.getInstance().loadEntries();
        SoundPlayer.getInstance().playEntry(0);
        while (true) {
            long start = System.currentTimeMillis();
            // After 30 frames the splash image is released before the main menu takes over.
            if (state == 1 && ++frames >= SPLASH_FRAMES) {
                GameConstants.splashSprite.release();
                setState(2);
            }
            playLevel();
            repaint();
            serviceRepaints();
            // Example: with a 50 ms delay, a 35 ms frame sleeps 15. A 60 ms frame still sleeps 1,
            // so other threads get a turn.
            long rest = GameConstants.frameDelayMs - (System.currentTimeMillis() - start);
            try {
                Thread.sleep(rest > 0 ? rest : 1);
            } catch (InterruptedException e) {
            }
        }
    }

    /** A frame of states 16 and 3: a load step (the earth and fire dragons first), or a game tick. */
    private void playLevel() {
        if (state == 16) {
            // While loadPhase is -1 the earth and fire dragons are loaded before the step.
            if (gameScreen.loadPhase == -1) {
                GameScreen.loadEarthDragon();
                GameScreen.loadFireDragon();
            }
            if (gameScreen.loadStep()) {
                gameScreen.resetLevel();
                setState(3);
            }
        } else if (state == 3) {
            // Cleared before spawning, so the tutorial's vikings come once, on the frame after the
            // purchase.
            if (startTutorial) {
                startTutorial = false;
                gameScreen.getSpawner().spawnInitial();
            }
            gameScreen.update();
        } else if (state == 24) {
            if (gameScreen.resetStep()) {
                gameScreen.waveTimer.markDone(false);
                setState(3);
            }
        } else if (state == 15) {
            gameScreen.unloadResources();
            setState(2);
        }
    }

    private boolean onLevelMenu() {
        // The state alone is not enough: a cleared levelMenu lets input fall through in these
        // states.
        return levelMenu != null && (state == 13 || state == 14 || state == 10 || state == 9 || state == 7);
    }

    private boolean inLevel() {
        return state == 3 || state == 18;
    }

    /**
     * State 18 is both a dialog over the level (MessageBox.paint sets it while one shows) and a
     * dragon's options (DragonOptionMenu, opened by FIRE or a tap on the dragon): these are
     * told apart by the selected dragon inspecting with no dialog shown. Their keys act as they
     * are pressed (GameScreen.onKeyHeld hands them to the dragon), so the FIRE that opened them
     * is not taken as a choice when it is released.
     */
    private boolean dragonOptionsShown() {
        return state == 18 && gameScreen.getSelectedTower() != null && gameScreen.getSelectedTower().inspecting
                && !gameScreen.dialogBox.isVisible();
    }

    private void openMainMenu() {
        if (menu == null) {
            ImageLoadInfo[] images = {GameConstants.menuSplashSprite, MENU_BUTTON, MENU_BUTTON_PRESSED, SOUND_ON, SOUND_OFF};
            for (int i = 0; i < images.length; i++) {
                images[i].load();
                ResourceCache.getInstance().putImage(i, images[i].getImage());
            }
            ResourceCache.getInstance().putFrame(0, GameConstants.fontSecondary);
            try {
                menu = ControlUtils.loadMenu(GTantra.getFileByteData("/dragonMainMenu.menuex"), 240, 320,
                        GameConstants.screenWidth, GameConstants.screenHeight, hasPointerEvents());
            } catch (Exception e) {
                throw new RuntimeException("/dragonMainMenu.menuex: " + e);
            }
            menu.setListener(new ModeSelectListener(this));
        }
        ((ToggleIconControl) ControlUtils.findById(menu, 11)).setToggled(SoundPlayer.getInstance().isMuted());
        // The main menu form is kept, so its sound toggle, control 11, is set from the mute state
        // before each show.
        ControlUtils.showForm(menu);
    }

    private static final ImageLoadInfo MENU_BUTTON = new ImageLoadInfo("menu_button", (byte) 0);
    private static final ImageLoadInfo MENU_BUTTON_PRESSED = new ImageLoadInfo("menu_button_p", (byte) 0);
    private static final ImageLoadInfo SOUND_ON = new ImageLoadInfo("sound_on", (byte) 0);
    private static final ImageLoadInfo SOUND_OFF = new ImageLoadInfo("sound_off", (byte) 0);

    protected void paint(Graphics g) {
        // Cleared to black each frame; every screen draws over it.
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (state == 1) {
            g.drawImage(GameConstants.splashSprite.getImage(), getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
        } else if (state == 2) {
            menu.paint(g);
        } else if (state == 4) {
            levelSelectScreen.paint(g);
        } else if (state == 11) {
            highScores.paint(g);
        } else if (state == 23) {
            story.render(g);
        } else if (inLevel()) {
            gameScreen.paint(g);
        } else if (state == 20) {
            gameScreen.paint(g);
            getMoveCursor().render(g);
        } else if (state == 19) {
            gameScreen.paint(g);
            // The same centring as openShop's margins. The frame is drawn at 0,0 after the
            // translate, which is undone before shop.paint places itself by its margins.
            int x = (GameConstants.screenWidth - shop.getWidth()) >> 1;
            int y = (GameConstants.screenHeight - shop.getHeight()) >> 1;
            g.translate(x, y);
            shopFrame.paint(g, 0, 0, shop.getWidth(), shop.getHeight());
            g.translate(-x, -y);
            shop.paint(g);
        } else if (onLevelMenu()) {
            gameScreen.paint(g);
            levelMenu.paint(g);
        } else if (state == 5 || state == 22) {
            paintAside(g);
        }
    }

    protected void keyPressed(int keyCode) {
        if (state == 2) {
            menu.keyPressed(keyCode, getGameAction(keyCode));
        } else if (state == 4) {
            levelSelectScreen.keyPressed(keyCode, getGameAction(keyCode));
        } else if (state == 11) {
            highScores.handleKey(getGameAction(keyCode), keyCode);
        } else if (state == 23) {
            story.handleKey(keyCode, getGameAction(keyCode));
        } else if (dragonOptionsShown()) {
            gameScreen.onKeyHeld(keyCode, getGameAction(keyCode));
        } else if (state == 20) {
            getMoveCursor().onKeyPressed(keyCode, getGameAction(keyCode));
        } else if (inLevel()) {
            gameScreen.keyPressed(keyCode, getGameAction(keyCode));
        } else if (state == 19) {
            shop.keyPressed(keyCode, getGameAction(keyCode));
        } else if (onLevelMenu()) {
            levelMenu.keyPressed(keyCode, getGameAction(keyCode));
        } else if (state == 5 || state == 22) {
            keyAside(keyCode, true);
        }
    }

    protected void keyReleased(int keyCode) {
        // States 4, 11, 23 and 20 get no key releases.
        if (state == 2) {
            menu.keyReleased(keyCode, getGameAction(keyCode));
        } else if (dragonOptionsShown()) {
            return; // the options take a key as it is pressed
        } else if (inLevel()) {
            gameScreen.onKeyHeld(keyCode, getGameAction(keyCode));
        } else if (state == 19) {
            shop.keyReleased(keyCode, getGameAction(keyCode));
        } else if (onLevelMenu()) {
            levelMenu.keyReleased(keyCode, getGameAction(keyCode));
        } else if (state == 5 || state == 22) {
            keyAside(keyCode, false);
        }
    }

    /**
     * State 18 with the dragon's options open still sends the pointer to the level.
     */
    protected void pointerPressed(int x, int y) {
        if (state == 2) {
            menu.pointerPressed(x, y);
        } else if (state == 4) {
            levelSelectScreen.pointerPressed(x, y);
        } else if (state == 11) {
            highScores.pointerPressed(x, y);
        } else if (state == 23) {
            story.onPointerPressed(x, y);
        } else if (state == 20) {
            // In state 20 a press snaps the cursor; drags in 20 go nowhere.
            getMoveCursor().snapToMarker(x, y);
        } else if (inLevel()) {
            gameScreen.pointerPressed(x, y);
        } else if (state == 19) {
            shop.pointerPressed(x, y);
        } else if (onLevelMenu()) {
            levelMenu.pointerPressed(x, y);
        } else if (state == 5 || state == 22) {
            pointerAside(0, x, y);
        }
    }

    protected void pointerDragged(int x, int y) {
        if (state == 2) {
            menu.pointerDragged(x, y);
        } else if (state == 4) {
            levelSelectScreen.pointerDragged(x, y);
        } else if (state == 11) {
            highScores.pointerDragged(x, y);
        } else if (state == 23) {
            story.onPointerDragged(x, y);
        } else if (inLevel()) {
            gameScreen.pointerDragged(x, y);
        } else if (state == 19) {
            shop.pointerDragged(x, y);
        } else if (onLevelMenu()) {
            levelMenu.pointerDragged(x, y);
        } else if (state == 5 || state == 22) {
            pointerAside(1, x, y);
        }
    }

    protected void pointerReleased(int x, int y) {
        if (state == 2) {
            menu.pointerReleased(x, y);
        } else if (state == 4) {
            levelSelectScreen.pointerReleased(x, y);
        } else if (state == 11) {
            highScores.pointerReleased(x, y);
        } else if (state == 23) {
            story.onPointerReleased(x, y);
        } else if (state == 20) {
            getMoveCursor().onPointerReleased(x, y);
        } else if (inLevel()) {
            gameScreen.pointerReleased(x, y);
        } else if (state == 19) {
            shop.pointerReleased(x, y);
        } else if (onLevelMenu()) {
            levelMenu.pointerReleased(x, y);
        } else if (state == 5 || state == 22) {
            pointerAside(2, x, y);
        }
    }

    /** The click of a level picked on the level map (LevelMap): a short tone, unless sound is off. */
    public static final class Click {
        public void play() {
            if (!SoundPlayer.getInstance().isMuted()) {
                try {
                    // Note 84, two octaves above middle C (60), for 40 ms at volume 60 of 100. A
                    // device that cannot play tones throws, and the click is skipped.
                    Manager.playTone(84, 40, 60);
                } catch (Exception e) {
                }
            }
        }
    }
}

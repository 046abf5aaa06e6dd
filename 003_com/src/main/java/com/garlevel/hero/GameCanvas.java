/*
 * A full-screen MIDP canvas that runs the game as a screen-state machine, driven by a background
 * thread that repaints at a fixed interval. The int field state chooses what paintScreen draws,
 * which handler gets touches and keys, and which step paint runs after drawing; setState switches
 * it and starts or stops music through SoundServer. Startup is spread over frames by the shared
 * static counter initStep: initGame in state 0, a logo delay in state 1, staged loading with a
 * progress bar in states 3 and 6, then the splash form (4), sound prompt (5) and main menu (7),
 * with state 13 handed to GameScreen. In portrait mode drawing goes to a back buffer that is
 * blitted rotated, and pointer coordinates are rotated to match.
 */
package com.garlevel.hero;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.garlevel.util.Util;
import com.garlevel.util.ImageCache;
import effects.EffectsManager;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import runtime.CommandEvent;
import runtime.ControlUtils;
import runtime.Form;
import runtime.ResourceCache;
import runtime.TaskRunner;
import com.garlevel.util.SoundServer;
import app.ui.controls.ToggleIconControl;

public final class GameCanvas extends Canvas implements Runnable {
    /**
     * Set by the constructor to the most recently built canvas; getInstance returns it, or null
     * before any canvas has been built.
     */
    private static GameCanvas instance;

    /**
     * Painted under the level screen in state 13 unless GameScreen.getState() is 5, and updated
     * once per frame in state 14.
     */
    public EffectsManager effects;
    /**
     * Created lazily on the first portrait paint, sized canvas height by canvas width so the
     * landscape layout fits before rotation; nothing in this class recreates it afterwards.
     */
    private Image backBuffer;
    /**
     * Screen state read by every switch here: 0 runs initGame, 1 counts the logo delay, 3 and 6
     * load assets, 4 is the splash form, 5 the sound prompt, 7 the main menu, 13 the level screen,
     * and entering 16 destroys the app.
     */
    private int state;

    private Form mainMenu;

    private GameScreen levelMenu;

    private Form splashMenu;

    /**
     * Scratch text for drawLoadingBar, overwritten on each call.
     */
    private String loadingText;
    /**
     * Set when the splash is dismissed by a touch or a key; while false, state 4 blinks the
     * continue prompt.
     */
    private boolean continuePressed;
    /**
     * Set by a touch on the splash; keyPressed in state 4 loads player3Asset only while it is
     * still false, and initMainMenu passes it to ControlUtils.loadMenu.
     */
    public static boolean splashTouched = false;
    /**
     * Set by hideNotify; showNotify clears it only in states 11, 7 and 10.
     */
    public static boolean interrupted = false;
    /**
     * Counts paints spent in state 1; at 30 the canvas moves to state 3.
     */
    private static int splashTimer = 0;
    /**
     * Fill width of the loading bar, recomputed as initStep * barWidth / 10 in states 3 and 6 and
     * reset to 0 by setState; with barWidth 300 and initStep 5 it is 150.
     */
    private static int progressWidth = 0;
    /**
     * Step counter shared by initGame, the state 3 and state 6 loaders and releaseGame; each
     * sequence runs one step per call up to 10 and then resets it to 0, so only one sequence can
     * be in progress at a time.
     */
    private static int initStep = 0;
    public static int loadCount = 0;
    /**
     * Set by setState when leaving loading state 6, 9 or 12; paint in state 7 or 10 then counts
     * fadeTimer up and starts sound 0 once it reaches 20.
     */
    private static boolean fadePending = false;
    private static int fadeTimer = 0;
    public static int barWidth = 300;
    public static int barHeight = 10;
    /**
     * Advanced on each state 4 paint before the splash is dismissed, with the prompt drawn only on
     * even values; starting at 3, the first frame hides it, the second shows it, and so on.
     */
    private static int blinkCounter = 3;
    /**
     * In drawLoadingBar a value of 1 or 2 selects the easy or hard caption when a level number
     * other than -1 is passed.
     */
    public static int levelDifficulty = -1;

    /**
     * Asks ImageCache for the named image with -1 for both sizes; any exception is printed and
     * null is returned, so ResourceCache slots filled from it can hold null.
     */
    public static Image loadImage(String path) {
        try {
            return ImageCache.loadScaledImage(path, -1, -1);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static GameCanvas getInstance() {
        if (instance != null) {
            return instance;
        }
        return null;
    }

    /**
     * Fields and the static instance are set before setState(0) and the thread start, so the first
     * repaint from run already finds state 0 and a non-null effects manager.
     */
    public GameCanvas() {
        this.state = 0;
        this.effects = new EffectsManager();
        this.continuePressed = false;
        this.splashMenu = null;
        this.mainMenu = null;
        this.levelMenu = null;
        this.loadingText = null;
        instance = this;
        setFullScreenMode(true);
        // Every portrait branch in this class reads this flag; nothing in this class sets it to
        // true.
        Util.isPortraitMode = false;
        // setState(0) stops the sound through SoundServer before SoundServer.init() has run.
        setState(0);
        SoundServer.getInstance().init();
        try {
            new Thread(this).start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Puts splash_bg in ResourceCache image slot 0, builds the splash form from
     * /splash_menu.menuex with 640, 360 and the current screen size, then clears the cache whether
     * or not the build succeeded; on failure splashMenu stays null. Runs at step 1 of state 3, so
     * splashMenu exists only from then on.
     */
    private void initSplashMenu() {
        ResourceCache.getInstance().putImage(0, loadImage("splash_bg"));
        try {
            this.splashMenu = ControlUtils.loadMenu(GTantra.getFileByteData("/splash_menu.menuex"), 640, 360, HeroLayout.screenWidth, HeroLayout.screenHeight, true);
            this.splashMenu.setListener(new HeroEventListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ResourceCache.getInstance().clear();
    }

    /**
     * Fills frame slot 0 with bgSprite and image slots 0 to 7, builds the main menu from
     * /heroMainMenu.menuex and attaches an ExitMenuListener; the cache is cleared inside the try,
     * so a failed build leaves the slots filled and mainMenu null.
     */
    private void initMainMenu() {
        ResourceCache.getInstance().putFrame(0, HeroLayout.bgSprite);
        ResourceCache.getInstance().putImage(0, loadImage("button_small"));
        ResourceCache.getInstance().putImage(1, loadImage("button_small_p"));
        ResourceCache.getInstance().putImage(2, loadImage("i_mute"));
        ResourceCache.getInstance().putImage(3, loadImage("i_sound"));
        ResourceCache.getInstance().putImage(4, loadImage("splash_bg"));
        ResourceCache.getInstance().putImage(5, loadImage("i_exit"));
        ResourceCache.getInstance().putImage(6, loadImage("play_1"));
        ResourceCache.getInstance().putImage(7, loadImage("play2"));
        try {
            this.mainMenu = ControlUtils.loadMenu(GTantra.getFileByteData("/heroMainMenu.menuex"), 640, 360, HeroLayout.screenWidth, HeroLayout.screenHeight, splashTouched);
            this.mainMenu.setListener(new ExitMenuListener(this));
            ResourceCache.getInstance().clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a drag by state: splash form in 4, main menu in 7, and GameScreen.dragStart in 13;
     * other states ignore it.
     */
    protected final void pointerDragged(int x, int y) {
        // Map the touch point into the rotated back buffer's coordinates
        if (Util.isPortraitMode) {
            // For example a raw touch at (100, 50) with HeroLayout.screenHeight 240 becomes (50,
            // 140).
            int temp = x;
            x = y;
            y = HeroLayout.screenHeight - temp;
        }
        if (this.state == 4) {
            this.splashMenu.pointerDragged(x, y);
            return;
        }
        if (this.state == 7) {
            this.mainMenu.pointerDragged(x, y);
            return;
        }
        if (this.state == 13) {
            // Drags reach GameScreen as dragStart while releases reach it as dragTo, so it sees
            // each drag move before the matching release.
            this.levelMenu.dragStart(x, y);
        } else if (this.state == 17) {
            ((Form) null).pointerDragged(x, y);
        }
    }

    protected final void pointerPressed(int x, int y) {
        // Map the touch point into the rotated back buffer's coordinates
        if (Util.isPortraitMode) {
            int temp = x;
            x = y;
            y = HeroLayout.screenHeight - temp;
        }
        switch (this.state) {
            case 0:
                return;
            case 4:
                // Touching the splash also sets splashTouched, and initMainMenu later passes that
                // flag to ControlUtils.loadMenu.
                splashTouched = true;
                this.continuePressed = true;
                // The state switches to 5 before the press is forwarded, so the splash form still
                // handles this press while the next frame already shows the sound prompt.
                setState(5);
                this.splashMenu.pointerPressed(x, y);
                return;
            case 5:
                // Two bottom boxes, each a quarter of the screen wide and three font heights tall:
                // the left one matches the "No" label and turns sound off, the right one matches
                // "Yes"; both go to state 6. With font height 12 and screen height 360 each box
                // spans y 324 to 360.
                if (Util.isInRect(0, HeroLayout.screenHeight - ((HeroLayout.bgSprite.getFontHeight() << 1) + HeroLayout.bgSprite.getFontHeight()), HeroLayout.screenWidth >> 2, (HeroLayout.bgSprite.getFontHeight() << 1) + HeroLayout.bgSprite.getFontHeight(), x, y)) {
                    SoundServer.getInstance().setSoundOff(true);
                    setState(6);
                    return;
                } else if (Util.isInRect(HeroLayout.screenWidth - (HeroLayout.screenWidth >> 2), HeroLayout.screenHeight - ((HeroLayout.bgSprite.getFontHeight() << 1) + HeroLayout.bgSprite.getFontHeight()), HeroLayout.screenWidth >> 2, (HeroLayout.bgSprite.getFontHeight() << 1) + HeroLayout.bgSprite.getFontHeight(), x, y)) {
                    setState(6);
                    return;
                } else {
                    return;
                }
            case 7:
                this.mainMenu.pointerPressed(x, y);
                return;
            case 8:
                return;
            case 13:
                if (this.levelMenu != null) {
                    // Null check guards taps that arrive before initGame step 6 has built the
                    // level screen.
                    this.levelMenu.tapHit(x, y);
                    return;
                }
                return;
            case 17:
                ((Form) null).pointerPressed(x, y);
                return;
            case 18:
                return;
            default:
                return;
        }
    }

    /**
     * Routes a release by state: main menu in 7, splash form in 4, GameScreen.dragTo in 13.
     */
    protected final void pointerReleased(int x, int y) {
        // Map the touch point into the rotated back buffer's coordinates
        if (Util.isPortraitMode) {
            int temp = x;
            x = y;
            y = HeroLayout.screenHeight - temp;
        }
        if (this.state == 7) {
            this.mainMenu.pointerReleased(x, y);
            return;
        }
        if (this.state == 4) {
            this.splashMenu.pointerReleased(x, y);
            return;
        }
        if (this.state == 13) {
            this.levelMenu.dragTo(x, y);
            return;
        }
        if (this.state == 17) {
            ((Form) null).pointerReleased(x, y);
        }
    }

    /**
     * Only draws the current state; every state change and loading step happens in paint after
     * this returns.
     */
    private void paintScreen(Graphics g) {
        // Effects are drawn first, so the level screen painted later in the same frame lands on
        // top of them.
        if (this.state == 13 && GameScreen.getState() != 5) {
            this.effects.paint(g);
        }
        switch (this.state) {
            case 0:
                g.setColor(16777215);
                g.fillRect(0, 0, getWidth(), getHeight());
                // The logo is loaded on the first state 0 frame and released again at step 0 of
                // state 3.
                if (HeroLayout.logoImage == null) {
                    try {
                        HeroLayout.logoImage = Image.createImage("/logo.png");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (Util.isPortraitMode) {
                    // Drawing into the rotated back buffer, so the canvas height is the buffer
                    // width; with a 360-high canvas and a 200-wide logo, x is 180 - 100 = 80.
                    g.drawImage(HeroLayout.logoImage, (getHeight() >> 1) - (HeroLayout.logoImage.getWidth() >> 1), (getWidth() >> 1) - (HeroLayout.logoImage.getHeight() >> 1), 0);
                    return;
                } else {
                    g.drawImage(HeroLayout.logoImage, (getWidth() - HeroLayout.logoImage.getWidth()) >> 1, (getHeight() - HeroLayout.logoImage.getHeight()) >> 1, 20);
                    return;
                }
            case 1:
                if (HeroLayout.splashImage == null) {
                    try {
                        HeroLayout.splashImage = Image.createImage("/SKF_Logo.png");
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                g.drawImage(HeroLayout.splashImage, 0, 0, 0);
                return;
            case 3:
                // The bar is drawn barWidth + 5 wide and centred; with a 640 by 360 screen,
                // barWidth 300 and barHeight 10, x = 320 - 150 - 5 = 165 and y = 360 - 180 - 5 =
                // 175.
                drawLoadingBar(g, barWidth + 5, barHeight, (HeroLayout.screenWidth >> 1) - (barWidth >> 1) - (barHeight >> 1), (HeroLayout.screenHeight - (HeroLayout.screenHeight >> 1)) - (barHeight >> 1), progressWidth, -1);
                return;
            case 4:
                this.splashMenu.paint(g);
                g.setColor(0);
                // A strip one and a half font heights tall along the bottom edge, 18 pixels for a
                // 12-pixel font, behind the continue prompt.
                g.fillRect(0, HeroLayout.screenHeight - (HeroLayout.bgSprite.getFontHeight() + (HeroLayout.bgSprite.getFontHeight() >> 1)), HeroLayout.screenWidth, HeroLayout.bgSprite.getFontHeight() + (HeroLayout.bgSprite.getFontHeight() >> 1));
                if (HeroLayout.bgSprite != null) {
                    HeroLayout.bgSprite.setColor(1);
                }
                // Blink the prompt until the splash has been dismissed
                if (!this.continuePressed) {
                    int count = blinkCounter;
                    blinkCounter = count + 1;
                    if (count % 2 == 0) {
                        HeroLayout.bgSprite.drawPage(g, "Touch\\Fire to Continue", 0, HeroLayout.screenHeight - (HeroLayout.bgSprite.getFontHeight() + (HeroLayout.bgSprite.getFontHeight() >> 1)), HeroLayout.screenWidth, HeroLayout.bgSprite.getFontHeight() + (HeroLayout.bgSprite.getFontHeight() >> 1), 65);
                    }
                }
                HeroLayout.bgSprite.setColor(0);
                return;
            case 5:
                g.setColor(3159076);
                g.fillRect(0, 0, HeroLayout.screenWidth, HeroLayout.screenHeight);
                HeroLayout.bgSprite.setColor(0);
                // Subtraction binds tighter than >> here, so this is (screenWidth - textWidth) /
                // 2; a 640-wide screen and a 120-wide string give x = 260.
                HeroLayout.bgSprite.drawString(g, "ENABLE SOUND?", HeroLayout.screenWidth - HeroLayout.bgSprite.getStringWidth("ENABLE SOUND?") >> 1, HeroLayout.screenHeight - HeroLayout.bgSprite.getStringHeight("ENABLE SOUND?") >> 1, 0);
                HeroLayout.bgSprite.drawString(g, "No", HeroLayout.groundY, HeroLayout.screenHeight - HeroLayout.bgSprite.getFontHeight(), 0);
                // "Yes" is right-aligned with the same margin, groundY, that "No" uses from the
                // left, matching the touch boxes in pointerPressed.
                HeroLayout.bgSprite.drawString(g, "Yes", HeroLayout.screenWidth - (HeroLayout.bgSprite.getStringWidth("Yes") + HeroLayout.groundY), HeroLayout.screenHeight - HeroLayout.bgSprite.getFontHeight(), 0);
                return;
            case 6:
                drawLoadingBar(g, barWidth + 5, barHeight, (HeroLayout.screenWidth >> 1) - (barWidth >> 1) - (barHeight >> 1), (HeroLayout.screenHeight - (HeroLayout.screenHeight >> 1)) - (barHeight >> 1), progressWidth, -1);
                return;
            case 7:
                // The mute toggle, the menu control with id 3, is synced to SoundServer on every
                // frame before the menu paints, so a change made elsewhere shows at once.
                ToggleIconControl mute = (ToggleIconControl) ControlUtils.findById(this.mainMenu, 3);
                if (SoundServer.getInstance().isSoundOff()) {
                    mute.setToggled(true);
                } else {
                    mute.setToggled(false);
                }
                this.mainMenu.paint(g);
                return;
            case 8:
                return;
            case 9:
                // States 9 and 12 draw the same bar as state 3, but only states 3 and 6 recompute
                // progressWidth.
                drawLoadingBar(g, barWidth + 5, barHeight, (HeroLayout.screenWidth >> 1) - (barWidth >> 1) - (barHeight >> 1), (HeroLayout.screenHeight - (HeroLayout.screenHeight >> 1)) - (barHeight >> 1), progressWidth, -1);
                return;
            case 12:
                drawLoadingBar(g, barWidth + 5, barHeight, (HeroLayout.screenWidth >> 1) - (barWidth >> 1) - (barHeight >> 1), (HeroLayout.screenHeight - (HeroLayout.screenHeight >> 1)) - (barHeight >> 1), progressWidth, -1);
                return;
            case 13:
                if (this.levelMenu != null) {
                    this.levelMenu.paintGame(g);
                    return;
                }
                return;
            case 14:
                return;
            case 16:
                return;
            case 17:
                ((Form) null).paint(g);
                return;
            case 18:
                return;
            default:
                return;
        }
    }

    /**
     * Draws the frame, then runs one step of the current state; any exception is printed, and
     * since a step's initStep++ follows its work, a step that throws is retried on the next frame.
     */
    protected final void paint(Graphics g) {
        try {
            // In rotated mode, draw into an off-screen buffer and blit it rotated
            if (Util.isPortraitMode) {
                if (this.backBuffer == null) {
                    this.backBuffer = Image.createImage(getHeight(), getWidth());
                }
                Graphics bufferGraphics = this.backBuffer.getGraphics();
                paintScreen(bufferGraphics);
                // Transform 5 is Sprite.TRANS_ROT90, turning the landscape buffer to fit the
                // portrait canvas.
                g.drawRegion(this.backBuffer, 0, 0, this.backBuffer.getWidth(), this.backBuffer.getHeight(), 5, 0, 0, 0);
            } else {
                paintScreen(g);
            }
            switch (this.state) {
                case 0:
                    // One initGame step per frame, so the logo drawn above stays visible while
                    // initialisation runs.
                    initGame();
                    return;
                case 1:
                    splashTimer++;
                    if (splashTimer >= 30) {
                        setState(3);
                        initStep = 0;
                        return;
                    }
                    return;
                case 3:
                    // Computed before the step runs, so the bar shows completed steps; at step 10
                    // with barWidth 300 it is the full 300.
                    progressWidth = (initStep * barWidth) / 10;
                    if (GameScreen.loaded) {
                        this.levelMenu.updateLoading();
                    }
                    switch (initStep) {
                        case 0:
                            HeroLayout.logoImage = null;
                            HeroLayout.splashBgAsset.load();
                            initStep++;
                            return;
                        case 1:
                            initSplashMenu();
                            HeroLayout.buttonSmallAsset.load();
                            HeroLayout.buttonSmallPressedAsset.load();
                            HeroLayout.exitIconAsset.load();
                            HeroLayout.soundIconAsset.load();
                            HeroLayout.muteIconAsset.load();
                            HeroLayout.play1Asset.load();
                            HeroLayout.play2Asset.load();
                            initStep++;
                            return;
                        // Steps 2 to 9 only advance the counter, so the bar fills across ten
                        // frames even though the real work happens in steps 0 and 1.
                        case 2:
                            initStep++;
                            return;
                        case 3:
                            initStep++;
                            return;
                        case 4:
                            initStep++;
                            return;
                        case 5:
                            initStep++;
                            return;
                        case 6:
                            initStep++;
                            return;
                        case 7:
                            initStep++;
                            return;
                        case 8:
                            initStep++;
                            return;
                        case 9:
                            initStep++;
                            return;
                        case 10:
                            setState(4);
                            initStep = 0;
                            return;
                        default:
                            return;
                    }
                // Mirrors state 3 but builds the main menu at step 5 and ends in state 7, whose
                // setState call needs splashMenu from state 3.
                case 6:
                    progressWidth = (initStep * barWidth) / 10;
                    if (GameScreen.loaded) {
                        this.levelMenu.updateLoading();
                    }
                    switch (initStep) {
                        case 0:
                            HeroLayout.splashBgAsset.load();
                            initStep++;
                            return;
                        case 1:
                            HeroLayout.buttonSmallAsset.load();
                            HeroLayout.buttonSmallPressedAsset.load();
                            HeroLayout.exitIconAsset.load();
                            HeroLayout.soundIconAsset.load();
                            HeroLayout.muteIconAsset.load();
                            HeroLayout.play1Asset.load();
                            HeroLayout.play2Asset.load();
                            initStep++;
                            return;
                        case 2:
                            initStep++;
                            return;
                        case 3:
                            initStep++;
                            return;
                        case 4:
                            initStep++;
                            return;
                        case 5:
                            // initMainMenu fills ResourceCache image slots 0 to 7, then clears
                            // them once the menu is loaded, so slot numbers only matter while that
                            // happens.
                            initMainMenu();
                            initStep++;
                            return;
                        case 6:
                            initStep++;
                            return;
                        case 7:
                            initStep++;
                            return;
                        case 8:
                            initStep++;
                            return;
                        case 9:
                            initStep++;
                            return;
                        case 10:
                            setState(7);
                            initStep = 0;
                            return;
                        default:
                            return;
                    }
                case 7:
                    // Start the music a few frames after leaving a loading screen
                    if (!fadePending) {
                        return;
                    }
                    fadeTimer++;
                    // The music can start only on the frame where fadeTimer equals exactly 20; if
                    // sound is off on that frame, fadePending stays set and the count runs past
                    // 20.
                    if (fadeTimer != 20 || SoundServer.getInstance().isSoundOff()) {
                        return;
                    }
                    fadePending = false;
                    SoundServer.getInstance().playSound(0);
                    return;
                case 10:
                    if (!fadePending) {
                        return;
                    }
                    fadeTimer++;
                    if (fadeTimer != 20 || SoundServer.getInstance().isSoundOff()) {
                        return;
                    }
                    fadePending = false;
                    SoundServer.getInstance().playSound(0);
                    return;
                case 13:
                    // The level screen advances once per frame, after paintGame has drawn it.
                    this.levelMenu.update();
                    return;
                case 14:
                    this.effects.update();
                    return;
                case 2:
                case 4:
                case 5:
                case 8:
                case 9:
                case 11:
                case 12:
                case 15:
                case 16:
                case 17:
                case 18:
                default:
                    return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * In state 7 the right softkey ends the MIDlet; other getGameAction calls here discard their
     * result.
     */
    protected final void keyReleased(int keyCode) {
        if (this.state == 7) {
            if (Util.isRightSoftkeyPressed(keyCode)) {
                HeroMidlet.getInstance().notifyDestroyed();
                return;
            } else {
                getGameAction(keyCode);
                return;
            }
        }
        if (this.state == 13) {
            this.levelMenu.releaseAt(keyCode, getGameAction(keyCode));
            return;
        }
        if (this.state == 4) {
            getGameAction(keyCode);
            return;
        }
        if (this.state == 5) {
            // The left softkey matches the "No" label and turns sound off, the right matches
            // "Yes"; both continue to loading state 6.
            if (Util.isLeftSoftkeyPressed(keyCode)) {
                System.out.println("Constant.STATE_MAIN_MENU             1");
                SoundServer.getInstance().setSoundOff(true);
                setState(6);
                return;
            } else {
                if (Util.isRightSoftkeyPressed(keyCode)) {
                    setState(6);
                    return;
                }
                return;
            }
        }
        if (this.state == 17) {
            if (Util.isRightSoftkeyPressed(keyCode)) {
                HeroMidlet.getInstance().notifyDestroyed();
            } else if (Util.isLeftSoftkeyPressed(keyCode)) {
                System.out.println("do exit");
            }
        }
    }

    protected final void keyPressed(int keyCode) {
        // Computed once for every state and passed on with the raw key code.
        int action = getGameAction(keyCode);
        switch (this.state) {
            case 0:
                return;
            case 4:
                // Centres player3's image horizontally, e.g. screen width 640 and image width 100
                // give menuBaseY 270, and sets menuItemHeight to panelWidth plus a quarter of the
                // image height.
                if (!splashTouched) {
                    HeroLayout.player3Asset.load();
                    HeroLayout.menuBaseY = (HeroLayout.screenWidth - HeroLayout.player3Asset.getImage().getWidth()) >> 1;
                    HeroLayout.menuItemHeight = HeroLayout.panelWidth + (HeroLayout.player3Asset.getImage().getHeight() >> 2);
                }
                this.continuePressed = true;
                setState(5);
                // The state is already 5 when a command for splash control id 1 is queued on
                // TaskRunner and the key is forwarded to the splash form.
                TaskRunner.getInstance().enqueue(new CommandEvent(0, ControlUtils.findById(this.splashMenu, 1), null));
                this.splashMenu.keyPressed(keyCode, action);
                return;
            case 5:
                return;
            case 7:
                this.mainMenu.keyPressed(keyCode, action);
                return;
            case 13:
                if (this.levelMenu != null) {
                    this.levelMenu.pressAt(keyCode, action);
                    return;
                }
                return;
            case 17:
                ((Form) null).keyPressed(keyCode, action);
                return;
            case 18:
                return;
            default:
                return;
        }
    }

    /**
     * repaint plus serviceRepaints runs paint to completion on each cycle; the loop then yields
     * until frameInterval milliseconds have passed since the cycle began, and starts the next
     * cycle at once if paint took longer. An exception from these calls ends the thread.
     */
    public final void run() {
        long cycleStart;
        while (true) {
            try {
                cycleStart = System.currentTimeMillis();
                repaint();
                serviceRepaints();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            while (System.currentTimeMillis() - cycleStart < HeroLayout.frameInterval) {
                Thread.yield();
            }
        }
    }

    /**
     * Clears the screen, writes a caption above the bar, draws a filled box with a one-pixel
     * outline, and fills the progress inset by 2 pixels; value 150 gives a fill 148 wide from x +
     * 2. Every call in this class passes -1 as level, so only "Loading..." appears.
     */
    public final void drawLoadingBar(Graphics g, int barWidth2, int barHeight2, int x, int y, int value, int level) {
        g.setColor(3159076);
        g.fillRect(0, 0, HeroLayout.screenWidth, HeroLayout.screenHeight);
        if (level != -1) {
            if (levelDifficulty == 1) {
                this.loadingText = "Loading Easy Level " + (level + 1);
            } else if (levelDifficulty == 2) {
                this.loadingText = "Loading Hard Level " + (level + 1);
            } else {
                this.loadingText = "Loading Level ";
            }
            g.setColor(-1);
            HeroLayout.bgSprite.setColor(0);
            HeroLayout.bgSprite.drawString(g, this.loadingText, x + ((barWidth2 >> 1) - (HeroLayout.bgSprite.getStringWidth(this.loadingText) >> 1)), y - (HeroLayout.bgSprite.getFontHeight() + 3), 0);
        }
        this.loadingText = "Loading...";
        HeroLayout.bgSprite.setColor(0);
        HeroLayout.bgSprite.drawString(g, this.loadingText, x + ((barWidth2 >> 1) - (HeroLayout.bgSprite.getStringWidth(this.loadingText) >> 1)), y - (HeroLayout.bgSprite.getFontHeight() + 3), 0);
        g.setColor(2431759);
        g.fillRect(x, y, barWidth2, barHeight2);
        g.setColor(0);
        g.drawRect(x, y, barWidth2, barHeight2);
        g.setColor(16771104);
        g.fillRect(x + 2, y + 2, value - 2, barHeight2 - 3);
    }

    public final void setState(int state) {
        // Reset on every transition so a new loading screen starts with an empty bar.
        progressWidth = 0;
        // Leaving a loading screen: delay the music start (see paint)
        if (this.state == 9 || this.state == 12 || this.state == 6) {
            fadeTimer = 0;
            fadePending = true;
        }
        this.state = state;
        // Leaving state 6 for 7 sets fadePending, so media stops here and paint starts the music
        // 20 frames later; entering 7 or 10 with nothing pending plays sound 0 at once.
        if ((this.state != 7 && this.state != 10) || fadePending) {
            if (!SoundServer.getInstance().isSoundOff()) {
                SoundServer.getInstance().stopMedia();
            }
        } else if (!SoundServer.getInstance().isSoundOff()) {
            System.out.println("2");
            SoundServer.getInstance().playSound(0);
        }
        // Entering state 7 calls reset on splashMenu, so state 4 must have built it through
        // initSplashMenu first; the mainMenu control with id 1 is cast to Form.
        if (this.state == 7) {
            this.splashMenu.onEnter();
            Form firstItem = (Form) ControlUtils.findById(this.mainMenu, 1);
            firstItem.selectItem(0, false);
        } else if (this.state == 13) {
            // levelMenu is built at initGame step 6, so state 13 can only be entered after startup
            // has passed that step.
            this.levelMenu.setState(1);
        } else if (this.state == 16) {
            HeroMidlet.getInstance().destroyApp(true);
        }
    }

    /**
     * Called from paint once per frame in state 0; each call runs one step, and step 10 moves to
     * state 1 and resets initStep for the later loaders.
     */
    private void initGame() {
        switch (initStep) {
            case 0:
                try {
                    if (Util.isPortraitMode) {
                        // In portrait mode the canvas is drawn rotated, so the logical width is
                        // the canvas height.
                        HeroLayout.screenWidth = getHeight();
                        HeroLayout.screenHeight = getWidth();
                    } else {
                        HeroLayout.screenWidth = getWidth();
                        HeroLayout.screenHeight = getHeight();
                    }
                    ImageCache.getInstance();
                    ImageCache.setScreenSize(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after the screen size is stored, even when the ImageCache calls above
                // failed.
                HeroLayout.applyScale();
                initStep++;
                return;
            case 1:
                GameScreen.setPendingState(HeroLayout.hudMargin);
                initStep++;
                return;
            case 2:
                HeroLayout.iconSprite = new GFont(GTantra.getFileByteData("/no_font18.GT"), "0123456789", false);
                initStep++;
                return;
            case 3:
                // bgSprite draws every string in paintScreen and drawLoadingBar, so it has to
                // exist before the state 3 bar appears; this step comes before step 10 leaves
                // state 0.
                HeroLayout.bgSprite = new GFont(GTantra.getFileByteData("/font12_verdana.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00c2\u00a9<>'=", true);
                initStep++;
                return;
            case 4:
                HeroLayout.bgAsset.load();
                initStep++;
                return;
            case 5:
                initStep++;
                return;
            case 6:
                // Built here so that states 3, 6 and 13 can call into it later.
                this.levelMenu = new GameScreen(null, null);
                initStep++;
                return;
            case 7:
                initStep++;
                return;
            case 8:
                initStep++;
                return;
            case 9:
                initStep++;
                return;
            case 10:
                setState(1);
                initStep = 0;
                return;
            default:
                return;
        }
    }

    /**
     * Uses the shared initStep counter, so it must be called once per step until step 10 resets
     * it, without another sequence running; it does not change state, and step 3 needs mainMenu to
     * have been built.
     */
    public final void releaseGame() {
        switch (initStep) {
            case 0:
                HeroLayout.bgAsset.unload();
                HeroLayout.splashBgAsset.unload();
                initStep++;
                return;
            case 1:
                HeroLayout.exitIconAsset.unload();
                HeroLayout.bgAsset.unload();
                initStep++;
                return;
            case 2:
                initStep++;
                return;
            case 3:
                this.mainMenu.onEnter();
                initStep++;
                return;
            case 4:
                initStep++;
                return;
            case 5:
                initStep++;
                return;
            case 6:
                initStep++;
                return;
            case 7:
                initStep++;
                return;
            case 8:
                initStep++;
                return;
            case 9:
                initStep++;
                return;
            case 10:
                initStep = 0;
                return;
            default:
                return;
        }
    }

    /**
     * Flags the interruption, pauses the level by moving GameScreen to state 6 when it is in state
     * 0, and stops the music in the menu, loading and level states if sound is on.
     */
    protected final void hideNotify() {
        interrupted = true;
        System.out.println(" INTERRUPT OCCURED ");
        if (this.state == 13 && GameScreen.getState() == 0) {
            GameScreen.getInstance().setState(6);
        }
        if (this.state == 12 || this.state == 9 || this.state == 6 || this.state == 10 || this.state == 11 || this.state == 7 || this.state == 13) {
            if (!SoundServer.getInstance().isSoundOff()) {
                System.out.println("sound stop");
                SoundServer.getInstance().stopMedia();
            }
        }
    }

    /**
     * Clears interrupted and restarts sound 0 only in states 11, 7 and 10; in state 13 it only
     * asks the level screen to log its status, and interrupted stays set.
     */
    protected final void showNotify() {
        if (this.state == 11 || this.state == 7 || this.state == 10) {
            interrupted = false;
            if (!SoundServer.getInstance().isSoundOff()) {
                System.out.println("3");
                System.out.println("  sound played");
                SoundServer.getInstance().playSound(0);
            }
        }
        if (this.state == 13) {
            this.levelMenu.logStatus();
        }
    }

    /**
     * Public wrapper around Canvas.getGameAction so other classes can map key codes to game
     * actions.
     */
    public final int getGameAction(int action) {
        return super.getGameAction(action);
    }
}

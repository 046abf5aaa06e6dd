/*
 * Shows both players' avatar images, a status line and a blinking indicator, kept as a lazily
 * created singleton. The constructor registers images in ResourceCache slots 0 to 4, loads the
 * loading layout and binds controls by id. update refreshes avatars and status text and advances
 * the blink counter; paint blinks the indicator and performs any pending transition. The FIRE key
 * and scheduleReset only set resetPending while active is true; the next paint that still sees
 * both flags clears the cache and VS image, stops sound, resets drag and popup state, switches the
 * game and canvas states and clears both flags.
 */
package app.avatars;

import app.controls.Button;
import app.controls.ButtonItem;
import app.ui.controls.TextLabel;
import app.lang.LanguageManager;
import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;
import com.garlevel.gtantra.GTantra;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.BackgammonGame;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.LineWalker;
import com.garlevel.util.Util;
import com.garlevel.util.SoundServer;
import javax.microedition.lcdui.Graphics;

/**
 * Loading screen showing both players' avatars and a blinking status text.
 */

 public final class LoadingScreen
 {
    /**
     * Item with id 5; its text depends on the touch mode and paint blinks it.
     */
    private ButtonItem turnIndicator;
    /**
     * Item with id 6 that update fills with the amount for the selected venue.
     */
    private TextLabel statusLabel;
    /**
     * Counts update calls; paint resets it to 0 when it equals exactly 5, and the blink test reads
     * it modulo 5.
     */
    private int frameCounter;
    private Form menu;
    private Button playerTwoLabel;
    private Button playerOneLabel;
    /**
     * Set by FIRE or scheduleReset and consumed by paint.
     */
    private boolean resetPending;
    private static LoadingScreen instance;
    /**
     * Gates both the request and the transition; the transition sets it back to false.
     */
    public boolean active = false;



    // Loads the menu layout and binds its controls.

    public LoadingScreen()
    {
        // Images 1, 2 and 4 are registered without an isNull check; only menuImage and vsImage are
        // loaded on demand here.
        ResourceCache.getInstance().clear();
        ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
        if( GameData.menuImage.isNull())
        {
            GameData.menuImage.load();
        }
        ResourceCache.getInstance().putImage(0, GameData.menuImage.getImage());
        ResourceCache.getInstance().putImage(1, GameData.ourBgImage.getImage());
        ResourceCache.getInstance().putImage(2, GameData.opponentBgImage.getImage());
        if( GameData.vsImage.isNull())
        {
            GameData.vsImage.load();
        }
        ResourceCache.getInstance().putImage(3, GameData.vsImage.getImage());
        ResourceCache.getInstance().putImage(4, GameData.chipsBoxImage.getImage());
        try
        {
            menu = ControlUtils.loadMenu( GTantra.getFileByteData( "/" + "loading" + ".menuex"), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);
            // Controls are looked up by id and cast; a failure is printed and leaves the later
            // fields null, and update and paint dereference them.
            playerOneLabel = (Button)ControlUtils.findById(menu,3);
            playerOneLabel.setImage(GameData.player1.getImage());
            playerTwoLabel = (Button)ControlUtils.findById(menu,4);
            playerTwoLabel.setImage(GameData.player2.getImage());
            statusLabel = (TextLabel)ControlUtils.findById(menu,6);
            turnIndicator = (ButtonItem)ControlUtils.findById(menu, 5);
            // The indicator text depends on the touch mode at construction time. Update only
            // switches it to the touch text, never back.
            if( GameData.isTouchMode)
            {
                turnIndicator.setText(LanguageManager.getInstance().getText(80));
            }
            else
            {
                turnIndicator.setText(LanguageManager.getInstance().getText(102));
            }
            // The listener receives this screen.
            menu.setListener( new ContinueStateListener (this));

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

    }

    /**
     * Built on first call; that call also rebuilds the ResourceCache and loads the layout.
     */
    public static LoadingScreen getInstance()
    {
        if( instance == null)
        {
            instance = new LoadingScreen();
            return instance;
        }
        return instance;
    }


    /**
     * Get menu data
     *
     *
     * @return the loaded menu, or null if loading failed
     */
    public final Form getMenu()
    {
        return menu;
    }



    /**
     * update menu data
     *
     *
     */
    public final void update()
    {
        // Avatars are reassigned on every update and paint, so a changed player1 or player2
        // appears without rebuilding the screen.
        playerOneLabel.setImage(GameData.player1.getImage());
        playerTwoLabel.setImage(GameData.player2.getImage());

        if( GameData.lastMessage != LanguageManager.getInstance().getText(35))
        {
            // Each selected venue uses its own arrays indexed by messageTimer: the label shows
            // only when that entry is 0, and its text is twice the amount plus two spaces.
            // Example: rewardAmounts[messageTimer] of 50 gives the text 100 followed by two
            // spaces. If more than one venue flag is set, the later blocks overwrite the earlier
            // ones.
            if( GameData.lasVegasSelected)
            {
                if( GameData.scoreBoard[GameData.messageTimer] == 0)
                {
                    statusLabel.setVisible(true);
                }
                else
                {
                    statusLabel.setVisible(false);
                }
                statusLabel.setText(GameData.rewardAmounts[GameData.messageTimer]*2+"  ");
            }
            if( GameData.monteCarloSelected)
            {
                if( GameData.characterLevels[GameData.messageTimer] == 0)
                {
                    statusLabel.setVisible(true);
                }
                else
                {
                    statusLabel.setVisible(false);
                }
                statusLabel.setText(GameData.bonusAmounts[GameData.messageTimer]*2+"  ");
            }
            if( GameData.bahamasSelected)
            {
                if( GameData.timeLimits[GameData.messageTimer] == 0)
                {
                    statusLabel.setVisible(true);
                }
                else
                {
                    statusLabel.setVisible(false);
                }
                statusLabel.setText(GameData.betAmounts[GameData.messageTimer]*2+"  ");
            }
        }
        else
        {
            // In the other case the status line is hidden.
            statusLabel.setVisible(false);
        }
        if( GameData.isTouchMode )
        {
            turnIndicator.setText(LanguageManager.getInstance().getText(80));
        }
        // Advances the blink phase that paint reads.
        frameCounter++;
    }

    /**
     * paint menu data
     *
     * @param graphic
     */
    public final void paint( Graphics graphic)
    {
        playerOneLabel.setImage(GameData.player1.getImage());
        playerTwoLabel.setImage(GameData.player2.getImage());
        // blink: visible for three of every five frames
        if( (frameCounter % 5 == 0) || (frameCounter % 5 == 1) || (frameCounter % 5 == 2) )
        {
            // Counter values 0, 1 and 2 show the indicator; 3 and 4 hide it.
            turnIndicator.setVisible(true);
        }
        else
        {
            turnIndicator.setVisible(false);
        }

        // leaves the loading screen once a reset was requested
        if( resetPending && active)
        {
            ResourceCache.getInstance().clear();
            GameData.vsImage.clear();
            ResourceCache.getInstance().clear();
            SoundServer.getInstance().stopMedia();

            // turnCount is set to half the screen width; a width of 240 gives 120.
            GameData.turnCount = GameData.screenWidth>>1;

            GameData.pendingAction= GameData.bottomMargin;
            // A fresh LineWalker replaces the popup path, and dragStartY goes back to 0.
            GameData.popupPath= new LineWalker();
            GameData.dragStartY = 0;
            BackgammonGame.getInstance().setState(18);
            BackgammonCanvas.getInstance().setScreenState(17);
            // Both flags are cleared so the transition runs once; a new request needs active to be
            // set again.
            resetPending = false;
            active = false;
        }

        // The wrap comes after the blink test; 5 modulo 5 is 0, so the frame that resets still
        // shows the indicator.
        if( frameCounter == 5)
        {
            frameCounter = 0;
        }

        // Painted last so it uses the images and visibility set above.
        menu.paint(graphic);
    }


    /**
     * Handles a key press
     *
     * @param key (key for navigation)
     */
    public final void onKeyPressed( int key)
    {

        // FIRE (the game action the canvas hands on) only records a request. The actual
        // transition happens in the next paint, not inside the key handler.
        if( Util.isFirePressed(key) && active)
        {
            resetPending = true;
            return;
        }
    }

    /**
     * Same effect as FIRE: it records a request only while active and is ignored otherwise.
     */
    public final void scheduleReset()
    {

        if( active)
        {
            resetPending = true;
        }
    }
}

/*
 * Runs one round of the game as a state machine held mostly in static fields. The main states are
 * -1 before loading, 1 while resources load, 0 during play, 3 for the game-over menu and 6 for the
 * pause menu; states 2, 4 and 5 do little here. The caller is expected to call update once per
 * frame, paintGame to draw, and pressAt, tapHit, dragStart, dragTo and releaseAt for input, and
 * each of these acts only for the current state. In state 1, update does one load step per frame
 * and also calls updateInit, which prepares the board and switches to play. During play, update
 * spawns characters into an OverlayManager board, and updateLoading later frees the loaded
 * resources one step per call.
 */
package com.garlevel.hero;

import camera.CameraSettings;
import com.garlevel.util.Util;
import com.garlevel.util.Helper;
import app.ui.controls.TextLabel;
import app.ui.controls.ToggleIconControl;
import com.garlevel.effectengine.EffectGroup;
import com.garlevel.effectengine.EffectUtil;
import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import effects.EffectsManager;
import javax.microedition.lcdui.Graphics;
import runtime.ControlUtils;
import runtime.Form;
import runtime.NinePatchFrame;
import runtime.ResourceCache;
import com.garlevel.util.SoundServer;
import session.InputHandler;

public final class GameScreen {
    /**
     * Counts play frames until the delayed music starts; updateInit step 0 resets it for each new
     * round.
     */
    private static int musicDelayCount = 0;
    private static boolean musicPending = false;
    private static int yOffset = 0;
    /**
     * GT data read from "/hero.GT" in load step 2 and registered with ResourceCache; updateLoading
     * step 9 unloads it.
     */
    public static GTantra context = new GTantra();
    /**
     * Loaded in load step 9 only while null; updateLoading step 9 sets it back to null so the next
     * load reads it again. In this class effect and bossEffect are never cleared, so they are
     * loaded once and kept.
     */
    public static EffectGroup hitEffect;
    public static EffectGroup effect;
    public static EffectGroup bossEffect;
    private static int animCount = 0;
    private static int rand;
    /**
     * Set at the end of updateInit; in state 0, pointer and key handling is ignored until it is
     * true.
     */
    private static boolean initDone = false;
    /**
     * Reset to 0 by load step 0 and raised by each setState(0), so it is non-zero only after a
     * round has started since the last full load.
     */
    private static int playEntries = 0;
    /**
     * Created in updateInit step 10 and set to null by updateLoading step 0 and updateInit step 1;
     * boardActive tells whether it may be painted, updated or given input.
     */
    private OverlayManager board = null;
    private static boolean boardActive = false;
    /**
     * Set by updateInit step 10; the first update in state 0 consumes it by adding the opening
     * item and turning boardActive on.
     */
    private boolean boardPending = false;
    private boolean ready = false;
    private static int resetCount = 0;
    /**
     * Progress of the loading bar, from 0 up to GameCanvas.barWidth; setState resets it.
     */
    private int tick = 0;
    public InputHandler input = new InputHandler();
    public static int lives = 3;
    public static int score = 0;
    /**
     * Score as drawn, which counts up toward score in steps of 2 per painted frame.
     */
    private static int displayScore = 0;
    private boolean exiting = false;
    private String lastCommand;
    public String currentCommand;
    public static boolean loaded = false;
    // Shared by the loading steps in update() and the unloading steps in updateLoading()
    private static int loadStep = 0;
    private static int initStep = 0;
    private static int state = -1;
    /**
     * Written from HeroLayout values by setState, updateInit, handleMenuCommand and
     * setPendingState.
     */
    private static int pendingState = HeroLayout.hudMargin;
    private static GameScreen instance;
    /**
     * Frames of play since the board was created; update compares it against stageTable to pick
     * the wave row.
     */
    private int boardX;
    /**
     * Row of HeroTables.stageTable in use: column 0 is the boardX value after which the next row
     * applies, and column 1 limits how many non-zero-type enemies may be on the board.
     */
    private int waveIndex;
    /**
     * Frames since the last timed type-0 spawn; update resets it at 40.
     */
    private int waveTimer;
    private Form quickPlayMenu;
    private Form ingameMenu;
    /**
     * spawnX, spawnY, typeIndex and laneIndex hold the values of the most recent spawn in update.
     */
    private int spawnX;
    private int spawnY;
    private int typeIndex;
    private int laneIndex;
    /**
     * pressAt in state 4 compares this with 2; the constructor sets it to -1.
     */
    private int pressActive;
    /**
     * Makes the first qualifying press in state 4 only latch, so a later press is needed to return
     * to play; updateInit step 0 clears it.
     */
    private static boolean tapLatched = false;
    
    public final OverlayManager getBoard()
    {
        return board;
    }
    
    public static int getState()
    {
        return state;
    }
    
    /**
     * Sets the new state and runs its entry actions first, so within those actions getState still
     * returns the old state. State 0 shows the Pause command, states 1 and 6 stop music, state 3
     * records the best score and opens the game-over menu, and state 4 marks the screen as
     * exiting. State 3 raises GameCanvas.loadCount to score before saveState, so the saved data
     * holds the new best. Example: score 120 and loadCount 90 give loadCount 120 and labels "120",
     * "0 " and " 120".
     */
    public final void setState(int newState)
    {
        // The background sprite uses colour index 4 only in state 5.
        if (newState==5)
        {
        	HeroLayout.bgSprite.setColor(4);
        }
        else
        {
        	HeroLayout.bgSprite.setColor(0);
        }
        
        // Resets the progress bar; updateInit recomputes it on its next call.
        tick=0;
        if (newState==0)
        {
            // Each entry into play raises playEntries; once it is non-zero, updateInit drives tick from
            // initStep, and update keeps calling updateInit in state 1 after loading ends.
            playEntries++;
            currentCommand = "Pause";
        }
        
        if (newState==1)
        {
            // Clearing both commands hides the pause icon, because paintGame draws it only when
            // currentCommand is "Pause".
            lastCommand = currentCommand = "";
            if (!SoundServer.getInstance().isSoundOff())
                SoundServer.getInstance().stopMedia();
        }
        else if (newState!=5)
            if (newState==3)
            {
                lastCommand = currentCommand = "";
                if (GameCanvas.loadCount<score)
                    GameCanvas.loadCount = score;
                HeroMidlet.getInstance().saveState();
                ControlUtils.showForm(quickPlayMenu);
                (((TextLabel)ControlUtils.findById(quickPlayMenu, 6))).setText(""+score);
                (((TextLabel)ControlUtils.findById(quickPlayMenu, 11))).setText(""+0+" ");
                (((TextLabel)ControlUtils.findById(quickPlayMenu, 16))).setText(" "+GameCanvas.loadCount);
                (((Form)ControlUtils.findById(quickPlayMenu, 20))).selectItem(1, false);
                pendingState = HeroLayout.hudPadding;
            }
            else if (newState!=2)

                if (newState==6)
                {
                    if (!SoundServer.getInstance().isSoundOff())
                        SoundServer.getInstance().stopMedia();
                    ControlUtils.showForm(ingameMenu);
                    ((Form) ControlUtils.findById(ingameMenu, 1)).selectItem(0, false);
                }
        state = newState;
        if (newState==4)
        {
            exiting = true;
            currentCommand = "";
        }
    }
    /**
     * Stores this object as the one getInstance returns, so only the last screen constructed is
     * reachable through it. Also gives HeroLayout a new CameraSettings.
     */
    public GameScreen(String s, String s1)
    {
        new Helper();
        boardX = 0;
        waveIndex = 0;
        waveTimer = 0;
        pressActive = -1;
        currentCommand = null;
        lastCommand = null;
        instance = this;
        HeroLayout.engine = new CameraSettings();
    }
    // Releases the game resources, one step per call
    public final void updateLoading()
    {
        // Each call runs one case and advances loadStep, so eleven calls free everything. Callers
        // must keep calling until loaded turns false in step 10, which also sets loadStep back to
        // 0 so the next load in update starts from step 0.
        switch (loadStep){
        case 0:
        	// The board is dropped and state set to -1 first, so update, paintGame and the input
        	// methods stop touching the board and menus before later steps dispose them.
        	boardActive=false;
            boardPending=false;
            board=null;
        	state=-1;
        	
        	GameCanvas.getInstance().effects.clear();
            loadStep++;
        	break;
        case 1:
        	loadStep++;
            break;
        case 2:
            HeroLayout.jumpAsset.unload();
            HeroLayout.jumpSmallAsset.unload();
            HeroLayout.player1Asset.unload();
            HeroLayout.player3Asset.unload();
            HeroLayout.player2Asset.unload();
            
            HeroLayout.awesomeAsset.unload();
            HeroLayout.aheadAsset.unload();
            HeroLayout.aheadSmallAsset.unload();
            HeroLayout.homeIconAsset.unload();
            HeroLayout.replayIconAsset.unload();
            loadStep++;
            break;
        case 3:
        	ingameMenu.dispose();
            HeroLayout.swordAsset.unload();
            HeroLayout.swordSmallAsset.unload();
            loadStep++;
        	break;
        case 4:
            // Uses the same test that guards every use of quickPlayMenu in paint and input.
            if (GameCanvas.levelDifficulty!=0 && !input.isActive())
            {
                quickPlayMenu.dispose();
            }
            GameCanvas.getInstance().effects.release();
            loadStep++;
        	break;
        case 5:
            loadStep++;
        	break;
        case 6:
        	loadStep++;
        	break;
        case 7:
	       	HeroLayout.leftPanel.unload();
	        HeroLayout.rightPanel.unload(); 
	        
	       	loadStep++;
       	 break;
        case 8 :
        	ingameMenu.dispose();

        	loadStep++;
        	break;
        case 9 :
         	context.unload();
        	hitEffect=null;

         	loadStep++;

         	break;  
        case 10:
        	loaded=false;
        	loadStep=0;
        	break;
        }
    }
    // Prepares a new game, one step per call
    private void updateInit()
    {
    	// Steps 2, 3, 4 and 6 only advance the counter, so a full pass always takes eleven calls.
    	// During a first load this matches the eleven load steps, so init ends on the same frame
    	// loaded turns true.
    	switch (initStep){
            case 0:
                musicDelayCount = 0;
                tapLatched = false;
                initDone = false;
                ready = false;
                animCount = 0;
                initStep++;
            	break;
        	// Drops any board from an earlier round so nothing is drawn or updated until step 10
        	// builds a new one.
        	case 1:
        		boardActive=false;
                boardPending=false;
                board=null;
            	initStep++;
            	break;
            case 2:
            	initStep++;
            	break;
            case 3:
            	initStep++;
            	break;
            case 4:
            	initStep++;
            	break;
            case 5:
                pendingState = HeroLayout.hudMargin;
            	initStep++;
            	break;
            case 6:
            	initStep++;
            	break;
            case 7:
                lives = 3;
                resetCount = 0;
            	initStep++;
            	break;
            case 8:
                score = 0;
            	initStep++;
            	break;
            case 9:
                // Effects are loaded here only when input is active; load step 0 loads them in the
                // other case.
                if (input.isActive())
                {
                    // Difficulty 1 sets effect mode 0 and every other difficulty sets mode 1.
                    if(GameCanvas.levelDifficulty == 1){
                        if (0 < 10)
                            EffectsManager.setMode(0);
                        else
                            EffectsManager.setMode(1);
                    }else{
                        EffectsManager.setMode(1);
                    }
                    GameCanvas.getInstance().effects.clear();
                    EffectsManager.load(); 
                    GameCanvas.getInstance().effects.init();
                }
            	initStep++;
            	break;
            case 10:
                rand = 0;
                if (0 >= 10) {
                    rand %= 10;
                }

                board = new OverlayManager(HeroLayout.screenWidth, 2700, 250);
                // Resets the play frame count and wave row, so every round starts from stageTable
                // row 0.
                boardX = waveIndex = 0;
                initDone = boardPending = true;
                System.out.println("init over================================================");
                // An interruption opens the pause menu instead of starting play.
                if(GameCanvas.interrupted){
                    setState(6);
                }
                else{
                    // musicPending lets update in state 0 start the music after 10 frames.
                    musicPending = true;
                    setState(0);
                }
                // Resetting here makes the next call, such as after a retry, start again from step
                // 0.
                initStep=0;
                break;
    	}

            if (playEntries!=0){
                // Maps the step to the bar width. Example: with barWidth 120, returning from step
                // 5 leaves initStep 6, so tick is 120 * 6 / 10 = 72.
                tick = ((initStep)*GameCanvas.barWidth)/10;
            }
                
    }
    public static GameScreen getInstance()
    {
        return instance;
    }
    public static void setPendingState(int i)
    {
        pendingState = i;
    }
    /**
     * Button 0 is the left softkey and button 1 the right one. The left one reaches the
     * canvas-level state 6 only when lastCommand is "home" and the screen is not exiting. The
     * right one restarts through state 1 on "retry" or opens the pause menu on "Pause".
     * pendingState is reset after every call.
     */
    private void handleMenuCommand(int buttonId)
    {
        if (buttonId==0)
        {
            if (!exiting && Util.equalsIgnoreCase(lastCommand, "home"))
            {
                GameCanvas.getInstance().setState(6);
            }
        } else if (buttonId==1)
        {
            if (Util.equalsIgnoreCase(currentCommand, "retry"))
                setState(1);
            if (Util.equalsIgnoreCase(currentCommand, "Pause"))
            {
                lastCommand = currentCommand = "";
                setState(6);
            }
        }
        pendingState = HeroLayout.hudMargin;
    }
    protected final void paintGame(Graphics graphics)
    {
        // The HUD, the pause icon and the board are drawn in every state except loading; the
        // switch below then adds the overlay for the current state.
        if (state!=1)
        {
            if (state!=1 && state!=3 && state!=2)
            {
                // Negative lives are clamped to 0 only once the board has stopped.
                if (!boardActive && lives<=0)
                   lives = 0;
        
                if (GameCanvas.levelDifficulty!=0)
                {
                    graphics.setColor(0x303424);
                    graphics.fillRect(0, 0, HeroLayout.panelWidth, HeroLayout.maxHealth);
                    graphics.setColor(0);
                    graphics.drawRect(0, 0, HeroLayout.panelWidth, HeroLayout.maxHealth);
                    // Counts the shown score up towards the real one
                    if (displayScore>=score || (displayScore+=2)>score)
                        displayScore=score;
        
                    // Centres the number in the panel with halved size differences.
                    HeroLayout.iconSprite.drawString(graphics, ""+displayScore, (HeroLayout.panelWidth-HeroLayout.iconSprite.getStringWidth(""+displayScore))>>1, (HeroLayout.maxHealth-HeroLayout.iconSprite.getStringHeight(""+displayScore))>>1, 0);
                }
            }
            
            if (currentCommand!=null && Util.equalsIgnoreCase(currentCommand, "Pause"))
                if (GameCanvas.splashTouched){
                                graphics.drawImage(HeroLayout.pauseIconAsset.getImage(),  HeroLayout.screenWidth -  HeroLayout.pauseIconAsset.getImage().getWidth(), 0, 0);
                }else
                    graphics.drawImage(HeroLayout.pauseIconAsset.getImage(),  HeroLayout.screenWidth -  HeroLayout.pauseIconAsset.getImage().getWidth(),  HeroLayout.screenHeight - HeroLayout.pauseIconAsset.getImage().getHeight(), 0);
            if (boardActive)
                board.paint(graphics);
        }
        switch (state)
        {
        	case 0:
        		break;
        	case 1:
        		if (GameCanvas.levelDifficulty==0)
        		{
        			// The bar is centred on the screen. Its y uses screenHeight minus half of it,
        			// so an odd height such as 641 gives 641 - 320 = 321 before the bar's half
        			// height is taken off.
        			GameCanvas.getInstance().drawLoadingBar(graphics, GameCanvas.barWidth + 5, GameCanvas.barHeight, (HeroLayout.screenWidth >> 1) - (GameCanvas.barWidth >> 1) - (GameCanvas.barHeight >> 1), HeroLayout.screenHeight - (HeroLayout.screenHeight >> 1) - (GameCanvas.barHeight >> 1), tick, -1);
        			break;
        		}
        		// Only the last argument changes between these calls: 0 when input is active and
        		// -1 otherwise.
        		if (input.isActive())
        		{
        			GameCanvas.getInstance().drawLoadingBar(graphics, GameCanvas.barWidth + 5, GameCanvas.barHeight, (HeroLayout.screenWidth >> 1) - (GameCanvas.barWidth >> 1) - (GameCanvas.barHeight >> 1), HeroLayout.screenHeight - (HeroLayout.screenHeight >> 1) - (GameCanvas.barHeight >> 1), tick, 0);
        			break;
        		}
        		GameCanvas.getInstance().drawLoadingBar(graphics, GameCanvas.barWidth + 5, GameCanvas.barHeight, (HeroLayout.screenWidth >> 1) - (GameCanvas.barWidth >> 1) - (GameCanvas.barHeight >> 1), HeroLayout.screenHeight - (HeroLayout.screenHeight >> 1) - (GameCanvas.barHeight >> 1), tick, -1);
        		break;
        	case 2:
        		if (boardActive)
        			board.paint(graphics);
        		break;
        	case 3:
                if (boardActive)
                    board.paint(graphics);
                if (! input.isActive() && GameCanvas.levelDifficulty!=0){
        		
                    // The diagonal lines are drawn over the board before the menu.
                    drawStripes(graphics);
                    quickPlayMenu.paint(graphics);
                }
        		break;
        	case 5:
        		break;
        	case 6:
        		// Sets the sound toggle from the current setting on every frame before the menu is
        		// painted.
        		if (SoundServer.getInstance().isSoundOff() == true){
        			((ToggleIconControl)ControlUtils.findById(ingameMenu, 6)).setToggled(true);
                }else{
        			((ToggleIconControl)ControlUtils.findById(ingameMenu, 6)).setToggled(false);
                }
        		ingameMenu.paint(graphics);
        		break;     	
        }
    }
    /**
     * Draws black diagonals from (0, offset) to (offset, 0) every 5 pixels. Using twice the larger
     * side lets the lines reach the far corner. Example: on 360 by 640 the size is 1280, giving
     * 256 lines.
     */
    private static void drawStripes(Graphics graphics)
    {
        graphics.setColor(0);
        int size = Math.max(HeroLayout.screenWidth, HeroLayout.screenHeight) << 1;
        graphics.setColor(0);
        for (int offset = 0; offset < size; offset += 5)
            graphics.drawLine(0, offset, offset, 0);
    }
    /**
     * Handles a press for the current state. In state 0 the board gets the coordinates in (y, x)
     * order, and then x alone decides whether a softkey was pressed.
     */
    protected final void pressAt(int x, int y)
    {
        switch (state)
        {
        	case 0:
                if (initDone){
                    if (boardActive)
                        board.setPosition(y, x);
                    if (lastCommand!=null && Util.isLeftSoftkeyPressed(x))
                    {
                        handleMenuCommand(0);
                    }
                    else if (currentCommand!=null && Util.isRightSoftkeyPressed(x))
                    {
                        handleMenuCommand(1);
                    }
                }
        	    break;
            case 1:
        	    break;
        	case 2:
        	    break;
        	case 3:
                if (! input.isActive() && GameCanvas.levelDifficulty!=0)
                {
                    // Input goes to the game-over menu only while the parent of control 20 is
                    // visible.
                    if (ControlUtils.findById(quickPlayMenu,20).getParent().isVisible()){
                        quickPlayMenu.keyPressed(x, y);
                    }

                }
           	    break;
        	case 4:
                // In state 4 a press returns to play, unless pressActive is 2 and the latch is
                // still clear, in which case the press only sets the latch.
                if(pressActive==2 && !tapLatched){
                    tapLatched = true;
                }
                else{
                    setState(0);
                }
                break;
        	case 5:
        	    break;
        	case 6:
                ingameMenu.keyPressed(x, y);
        	    break;
        }
    }
    /**
     * Returns true when a tap in state 0 lands on a command area, so the caller can ignore it
     * otherwise. The left command area is claimed with no action, and the top-right pause icon
     * runs the right command. Other play taps go to the board; every other case returns false.
     */
    public final boolean tapHit(int x, int y){
        switch (state){
	        case 0:
	            if (GameCanvas.splashTouched && initDone){
                    if (lastCommand!=null && Util.isInRect(HeroLayout.groundY, HeroLayout.screenHeight -  HeroLayout.bgSprite.getFontHeight(), HeroLayout.groundY + HeroLayout.bgSprite.getStringWidth(lastCommand), HeroLayout.bgSprite.getFontHeight()<<1, x, y))
                    {
                        return true;
                    }
                    if (currentCommand!=null && Util.isInRect( HeroLayout.screenWidth -  HeroLayout.pauseIconAsset.getImage().getWidth(),0, HeroLayout.pauseIconAsset.getImage().getWidth(), HeroLayout.pauseIconAsset.getImage().getHeight(), x, y))
                    {
                        handleMenuCommand(1);
                        return true;
                    }
                    if (boardActive)
                        board.setSize(x, y);
                }
	            break;
	        case 1:
	            break;
	        case 2:
	            break;
	        case 3:
                if (! input.isActive() && GameCanvas.levelDifficulty!=0)
                {
                    if (ControlUtils.findById(quickPlayMenu,20).getParent().isVisible()){
                            quickPlayMenu.pointerPressed(x, y);
                    }
                }            
	            break;
	        case 4:
	            break;
	        case 5:
	            break;
	        case 6:
	            ingameMenu.pointerPressed(x, y);
	            break;
	    }
    return false;
   }

  
    /**
     * Forwards the start of a drag to whichever menu is open; the board gets nothing here.
     */
    public final void dragStart(int x, int y)
    {
        switch (state)
        {
	        case 0:
	            break;
	        case 1:
	            break;
	        case 2:
	            break;
	        case 3:
                if (!input.isActive() && GameCanvas.levelDifficulty!=0)
                {
                    if ((ControlUtils.findById(quickPlayMenu,20)).getParent().isVisible())
                        { quickPlayMenu.pointerDragged(x, y);
                        }
                }
	            break;
                        
	        case 5:
	            break;
	        case 6:
	            ingameMenu.pointerDragged(x, y);
	            break;
        }
    }
    /**
     * In state 0 the board receives the point only when it is outside both command areas; the
     * right area here is twice the command text size at the bottom-right. In states 3 and 6 the
     * point goes to the open menu as a pointer release.
     */
    public final void dragTo(int i, int j)
    {
        switch (state)
        {
        	case 0:
        		if (GameCanvas.splashTouched && initDone)
        		{
                        if (lastCommand==null || !Util.isInRect(HeroLayout.groundY, HeroLayout.screenHeight - HeroLayout.bgSprite.getFontHeight(), HeroLayout.groundY + HeroLayout.bgSprite.getStringWidth(lastCommand), HeroLayout.bgSprite.getFontHeight() << 1, i, j))
                            if (currentCommand==null || !Util.isInRect(HeroLayout.screenWidth- (HeroLayout.bgSprite.getStringWidth(currentCommand) << 1), HeroLayout.screenHeight - (HeroLayout.bgSprite.getFontHeight() << 1), HeroLayout.bgSprite.getStringWidth(currentCommand) << 1, HeroLayout.bgSprite.getFontHeight() << 1, i, j))
                                if (boardActive)
                                    board.setOffset(i, j);
        		}
        		break;
        	case 1:
        		break;
        	case 2:
        		break;
            case 3:
                    if (!input.isActive() && GameCanvas.levelDifficulty!=0){
                        if (ControlUtils.findById(quickPlayMenu,20).getParent().isVisible()){ quickPlayMenu.pointerReleased(i, j);}
                    }
                 break;
        	case 5:
        		break;
        	case 6:
        		ingameMenu.pointerReleased(i, j);
        		break;
        }
    }
    /**
     * In state 0 the board gets the release y, and a release on the right softkey runs the right
     * command; a left softkey release does nothing.
     */
    public final void releaseAt(int i, int j)
    {
        switch (state)
        {
        	case 0:
        		if (initDone)
        		{
        		    if (boardActive)
        			    board.setAlpha(j);
                    if (lastCommand!=null && Util.isLeftSoftkeyPressed(i))
                    {
                    }
                    else if (currentCommand!=null && Util.isRightSoftkeyPressed(i))
                    {
                        handleMenuCommand(1);
                    }
                }
        		break;
        	case 1:
        		break;
            case 2:
        		break;
            case 3:
                    if (!input.isActive() && GameCanvas.levelDifficulty!=0){
                        ControlUtils.findById(quickPlayMenu,20);
                    }
        		break;
        }
    }
    public final void update()
    {
        switch (state)
        {
            case 0:
                    // After ten play frames the music starts if sound is on. If sound is off on
                    // that exact frame, the count moves past 10 and the music does not start later
                    // in this round.
                    if (musicPending){
                    if (++musicDelayCount == 10 && !SoundServer.getInstance().isSoundOff()){
                            musicPending=false;
                        SoundServer.getInstance().playSound(0);
                    }
                    }
        	if (boardPending)
        	{
                            // First item of a round: its type picks the matching entries from
                            // rewardAmounts and scoreThresholds.
                            typeIndex = Util.getRandomNumber(0, 5);
                            spawnX = HeroTables.rewardAmounts[typeIndex];
                            spawnY = HeroTables.scoreThresholds[typeIndex];
                            laneIndex = Util.getRandomNumber(0, 2);
                            board.addItem(laneIndex, spawnX, spawnY, typeIndex);
                            boardActive = true;
                            boardPending = false;
        	}
                    
        	if (boardActive)
        	{
        		// Moves to the next wave row once boardX passes the row's limit, at most one row
        		// per frame and never past the last row.
        		if (boardX>HeroTables.stageTable[waveIndex][0] && waveIndex<HeroTables.stageTable.length-1)
        			waveIndex++;
        		boardX++;
        		waveTimer++;
                    // Every 40 play frames a type-0 item is placed in a random lane.
                    if (waveTimer>=40 ){
                            typeIndex = 0;
                            laneIndex = Util.getRandomNumber(0, 2);
                            board.addItemAt(laneIndex, HeroTables.rewardAmounts[typeIndex], HeroTables.scoreThresholds[typeIndex], typeIndex);
                            animCount++;
                        waveTimer = 0;
                    }
                    int ic = 0;
                    // Counts only enemies whose type is non-zero, so the timed type-0 items do not
                    // count against the wave limit.
                    for (int i = 0; i < board.enemies.size(); i++){
                        if ( ((HeroCharacter) board.enemies.elementAt(i)).type != 0)
                            ic++;
                    }
                    // Below the wave limit, a new enemy is added when the board is empty, or when
                    // the last enemy's value has dropped under 75% of its type's threshold.
                    // Example: a threshold of 200 gives 200 * 75 / 100 = 150.
                    if (ic<HeroTables.stageTable[waveIndex][1])
                    {                           
                            if (board.enemies.isEmpty())
                            {
                            	typeIndex = Util.getRandomNumber(1, 5);
                            	laneIndex = Util.getRandomNumber(0, 2);
                            	board.addItem(laneIndex, HeroTables.rewardAmounts[typeIndex], HeroTables.scoreThresholds[typeIndex], typeIndex);
                            	animCount++;
                            }
                            else if (board.getItemType(board.enemies.size()-1)<HeroTables.scoreThresholds[((HeroCharacter) board.enemies.lastElement()).type]*75/100)
                            {
                                typeIndex = Util.getRandomNumber(1, 5);
                        		laneIndex = Util.getRandomNumber(0, 2);
                            	board.addItem(laneIndex, HeroTables.rewardAmounts[typeIndex], HeroTables.scoreThresholds[typeIndex], typeIndex);
                            	animCount++;
                            }
                    }
        	}
        	if (boardActive)
        		board.update();
                    // Effects are updated on every play frame, even while the board is inactive.
                    GameCanvas.getInstance().effects.update();
                
                    // Lets input through if the board is gone without having been set up by
                    // updateInit.
                    if (!boardActive && !boardPending && !initDone)
                    {
                        initDone = true;
                    }
        	break;
            case 1:
                // On a first load each frame does one load step; once loaded is true, later
                // entries into state 1, such as a retry, skip loading and run only updateInit.
                if (!loaded)
                {
                	GameCanvas.getInstance().repaint();
                    // Loads the game resources, one step per call
                    switch (loadStep)
                    {
                    case 0:
                        System.out.println("*******************   hiiiiiiiiiiiiii        ********************************");
                        playEntries = 0;
                        if (!input.isActive())
                        {
                            EffectsManager.setMode(1);
                            GameCanvas.getInstance().effects.clear();
                            EffectsManager.load();
                            GameCanvas.getInstance().effects.init();
                        }
                        loadStep++;
                        break;
                    case 1:
                        HeroLayout.jumpAsset.load();
                        HeroLayout.jumpSmallAsset.load();
                        HeroLayout.player1Asset.load();
                        HeroLayout.player3Asset.load();
                        HeroLayout.player2Asset.load();
                        loadStep++;
                        break;
                    case 2:
                        // effect is read only while it is null, so it survives later loads.
                        context.Load(GTantra.getFileByteData("/hero.GT"), true);
                        try {
                            ResourceCache.getInstance().registerGT(0, context);
                            if (effect == null)
                                effect = EffectUtil.loadEffect(GTantra.getFileByteData("/hero.effect"));
                            ResourceCache.getInstance().registerGT(0, context);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        loadStep++;
                        break;
                    case 3:
                        loadStep++;
                        break;
                    case 4:
                        loadStep++;
                        break;
                    case 5:
                        HeroLayout.hoverSprite = new GFont(GTantra.getFileByteData("/win_no_font.GT"), "0123456789", false);
                        loadStep++;
                        break;
                    case 6:
                        HeroLayout.awesomeAsset.load();
                        HeroLayout.aheadAsset.load();
                        HeroLayout.aheadSmallAsset.load();
                        HeroLayout.pauseIconAsset.load();
                        HeroLayout.panelAsset.load();
                        HeroLayout.homeIconAsset.load();
                        HeroLayout.replayIconAsset.load();
                        HeroLayout.frameAsset.load();
                        HeroLayout.badgeAsset.load();
                        HeroLayout.swordAsset.load();
                        HeroLayout.swordSmallAsset.load();
                        loadStep++;
                        break;
                    case 7:
                        System.out.println(" Quick Play Loaded");
                        ResourceCache.getInstance().putFrame(0, HeroLayout.bgSprite);
                        ResourceCache.getInstance().putFrame(1, HeroLayout.hoverSprite);
                        // The menu images are placed in the resource cache before the menu is
                        // built and the cache is cleared afterwards, so step 8 fills the same
                        // indices again for the pause menu. A load error is printed and the step
                        // still advances.
                        ResourceCache.getInstance().putImage(0, GameCanvas.loadImage("button_small"));
                        ResourceCache.getInstance().putImage(1, GameCanvas.loadImage("button_small_p"));
                        ResourceCache.getInstance().putImage(6, GameCanvas.loadImage("i_home"));
                        ResourceCache.getInstance().putImage(7, GameCanvas.loadImage("i_replay"));
                        NinePatchFrame buttons = new NinePatchFrame(ResourceCache.getInstance().getImage(5), ResourceCache.getInstance().getImage(4), ResourceCache.getInstance().getImage(2), 0, ResourceCache.getInstance().getImage(3));
                        ResourceCache.getInstance().registerButtons(0, buttons);
                        try {
                            quickPlayMenu = ControlUtils.loadMenu(GTantra.getFileByteData("/quickPlayLost.menuex"), 360, 640, HeroLayout.screenWidth, HeroLayout.screenHeight, GameCanvas.splashTouched);
                            quickPlayMenu.setListener(new GameKeyListener(this));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        ResourceCache.getInstance().clear();
                        loadStep++;
                        break;
                    case 8:
                        ResourceCache.getInstance().putImage(0, GameCanvas.loadImage("button_small"));
                        ResourceCache.getInstance().putImage(1, GameCanvas.loadImage("button_small_p"));
                        ResourceCache.getInstance().putImage(2, GameCanvas.loadImage("play_1"));
                        ResourceCache.getInstance().putImage(3, GameCanvas.loadImage("play2"));
                        ResourceCache.getInstance().putImage(4, GameCanvas.loadImage("i_home"));
                        ResourceCache.getInstance().putImage(5, GameCanvas.loadImage("i_replay"));
                        ResourceCache.getInstance().putImage(6, GameCanvas.loadImage("i_sound"));
                        ResourceCache.getInstance().putImage(7, GameCanvas.loadImage("i_mute"));
                        try {
                            ingameMenu = ControlUtils.loadMenu(GTantra.getFileByteData("/ingameMenu.menuex"), 640, 360, HeroLayout.screenWidth, HeroLayout.screenHeight, GameCanvas.splashTouched);
                            ingameMenu.setListener(new PauseMenuListener(this));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        loadStep++;
                        break;
                    case 9:
                        HeroLayout.leftPanel.Load(GTantra.getFileByteData("/enimy.GT"), true);
                        HeroLayout.rightPanel.Load(GTantra.getFileByteData("/boss.GT"), true);
                        try {
                            ResourceCache.getInstance().registerGT(0, HeroLayout.leftPanel);
                            if (hitEffect == null)
                                hitEffect = EffectUtil.loadEffect(GTantra.getFileByteData("/hit.effect"));
                            ResourceCache.getInstance().registerGT(0, HeroLayout.rightPanel);
                            if (bossEffect == null)
                                bossEffect = EffectUtil.loadEffect(GTantra.getFileByteData("/boss.effect"));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        loadStep++;
                        break;
                    case 10:
                        loaded = true;
                        loadStep = 0;
                        break;
                    }
                    // Example: barWidth 120 and loadStep 4 give a tick of 48; step 10 returns
                    // loadStep to 0, so the tick falls back to 0.
                    tick = loadStep * GameCanvas.barWidth / 10;
                    // Init runs on the same frame as loading, so both progress together. Because
                    // load step 0 sets playEntries to 0, the tick here stays load-driven.
                    updateInit();
                    return;
                }
                // The retry path: resources are already loaded, so each frame only advances
                // updateInit, which then drives the tick.
                if ( playEntries>=1 ){
                    yOffset++;
                    updateInit();
                    return;
                }
                break;
        }
    }
    /**
     * Replays sound 0 when the state is 4 and sound is on, and clears GameCanvas.interrupted
     * unless the pause menu is open, so updateInit only starts paused after an interruption that
     * is still flagged.
     */
    public final void logStatus()
    {
        if (state==4 && !SoundServer.getInstance().isSoundOff())
            SoundServer.getInstance().playSound(0);
        if (state!=6)
            GameCanvas.interrupted = false;
        System.out.println(" In Game Status ::: "+state);
    }
 
}

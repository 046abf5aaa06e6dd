/*
 * Runs one level of a grid-based play field, from loading its assets through per-tick updates,
 * layered drawing and input. A stepped loader builds sprite sets and scans the tile map into lists
 * of cells, towers and gates. Each tick, update() advances the spawner, spells, missiles, units,
 * power-ups and towers, and paintBody() draws them in layers over the scrolled map. Key, drag and
 * touch handlers move a grid cursor and camera held in GameConstants and sort the cursor cell into
 * a placement mode that picks the cursor sprite and that fire or release turns into engine state
 * changes. loadStep and resetStep share loadPhase, do one step per call and return true when
 * finished, so the caller repeats them until true. One static instance is kept so other classes
 * can reach the lists through the getters.
 */
package com.garlevel.dragondefense;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import com.garlevel.gtantra.GAnim;
import com.garlevel.gtantra.GTantra;
import anim.TileMap;
import com.garlevel.util.Util;
import com.garlevel.util.EffectOverlay;
import app.hud.Dragon;
import app.hud.ScoreBar;
import app.hud.Waypoint;
import app.towers.Barrier;
import app.towers.Spawner;
import app.towers.SawBlade;
import app.game.VikingUnit;
import app.game.WaveSpawner;
import app.screen.LevelProgress;
import app.queue.Prioritized;
import app.queue.SortedList;
import app.selector.DragonOptionMenu;
import app.selector.MenuItem;
import app.tower.Tower;
import game.ui.Indicator;
import game.ui.LevelBadge;
import game.ui.Pickup;
import game.ui.TargetMarker;
import view.ButtonListener;
import view.Drawable;
import weapon.Weapon;
import app.audio.TouchWidget;
import app.unit.Wizard;
import app.unit.WizardHintChecker;

public final class GameScreen
    extends TouchWidget
    implements ButtonListener
{

    /**
     * Built in the constructor; load phase 2 registers this screen as its listener, the reset
     * paths restart it and onGateOpened asks it to advance and spawn waves.
     */
    private WaveSpawner spawner;
    /**
     * Static and shared: the camera and cursor are pointed at it, and most pixel-to-cell work in
     * this class reads its tile sizes.
     */
    public static TileMap tileMap;
    public static int stage;

    /**
     * Created from a code-22 tile during the map scan, and load phase 10 reads its position right
     * after, so the map needs at least one such tile; when there are several, the last one scanned
     * wins.
     */
    private TargetMarker pathData;
    private Indicator route;

    /**
     * Filled in load phase 10 from the code-17 tiles; after that step right and bottom hold
     * extents rather than edges.
     */
    public CellRect viewport;
    private SawBlade grid;
    private Spawner effectController;

    /**
     * VikingUnit objects; update() re-sorts, advances and drops them, and paintBody() draws edge
     * indicators for them.
     */
    private Vector units;
    private Vector missiles;
    private Vector spawnPoints;
    /**
     * One SlotState per code-14 tile; units refer to these entries by index through
     * getWarningIndex().
     */
    private Vector enemies;
    private Vector spells;
    /**
     * Tower objects; update() drops those with no health left and turns dying ones into Dragon
     * entries in cannons.
     */
    private Vector bullets;
    /**
     * Dragon objects the cursor or a touch can select; each is removed once its health reaches
     * zero.
     */
    private Vector cannons;
    private Vector powerUps;
    /**
     * TileEffect entries for code 15, 21 and 23 tiles in scan order; onGateOpened picks one by its
     * index in this list.
     */
    private Vector barriers;
    private Vector flagPositions;
    /**
     * Counts as a selection only while placementMode is 3; isTowerSelected() checks both.
     */
    private Dragon selectedTower;
    private Vector hudElements;
    private Vector towers;
    private Vector overlays;

    private Vector wards;

    public int money;
    /**
     * Static sprite sets loaded by loadStep (earth and fire through their own loaders) and handed
     * out by the static getters, so they outlive any one screen object.
     */
    private static GTantra iceDragonSprites;
    private static GTantra earthDragonSprites;
    private static GTantra wizardSprites;
    private static GTantra wizardBattleSprites;
    private static GTantra neutralDragonSprites;
    private static GTantra fireDragonSprites;
    private static GTantra vikingSprites;
    private static GTantra catapultSprites;
    private static GTantra vikingDrummerSprites;
    private static GTantra trojanDragonSprites;
    private static GTantra blastSprites;
    private static GTantra monkeySprites;
    private ScoreBar scoreBoard;
    /**
     * Weapon objects queued by assignAttacker and advanced from paintBody().
     */
    private Vector attackers;
    /**
     * Created with the object rather than in loadStep, so it survives unloadResources; resetLevel
     * and resetStep empty it.
     */
    private Vector dynamicObjects = new Vector();
    public static GTantra juwelEffectSprites;


    /**
     * Set by the constructor, so it refers to the most recently built screen.
     */
    private static GameScreen instance;

    /**
     * Both animations come from juwelEffectSprites and are built in load phase 8, after phase 1
     * has loaded that set.
     */
    private GAnim markerSprite;
    private GAnim cursorSprite;

    /**
     * While true with selectedDragon 0, the marked cell at column 7, row 11 is drawn, and fire or
     * a tap anywhere else only dismisses the dialog.
     */
    public boolean tutorialPending;
    public int tutorialStep;

    public LevelProgress waveTimer;

    private DragonOptionMenu messageBox;
    public MessageBox dialogBox;

    private WizardHintChecker statsPanel;

    /**
     * Starts at -1; loadStep and resetStep both step through it and both leave it at 0 when they
     * finish.
     */
    public int loadPhase;
    
    /**
     * Outside the load phases; getEarthDragonSprites() returns null until this has run.
     */
    public static void loadEarthDragon(){
    	earthDragonSprites = new GTantra();
        earthDragonSprites.Load(GTantra.getFileByteData("/earth_dragon.GT"), true);
    }

    public static void loadFireDragon(){
    	fireDragonSprites = new GTantra();
    	fireDragonSprites.Load(GTantra.getFileByteData("/fire_dragon.GT"), true);
    }
    /**
     * Only prepares input flags, the spawner and the wave timer; lists and sprites wait for
     * loadStep, whose first call finds loadPhase -1, matches no case and only moves on to 0.
     */
    public GameScreen(Object arg0, Object arg1){
        super(null, arg1);
        tutorialPending = true;
        loadPhase = -1;
        touchHeld = false;
        scrollEnabled = true;
        dragThreshold = 10;
        dragged = false;
        setListener(this);
        instance = this;
        spawner = new WaveSpawner();
        waveTimer = new LevelProgress();
    }

    /**
     * One phase per call. Phase 1 must run before 8, 9 and 10 because they use juwelEffectSprites
     * and tileMap, and phase 2 must run before 10 because it creates viewport. Counting the
     * initial -1, a fresh screen returns true on the twelfth call.
     */
    public final boolean loadStep(){
        switch (loadPhase){
        // Fresh, empty lists for every object kind; the map scan in phase 10 fills some of them.
        case 0:
            towers = new Vector();
            spawnPoints = new Vector();
            enemies = new Vector();
            barriers = new Vector();
            flagPositions = new Vector();
            units = new Vector();
            hudElements = new Vector();
            bullets = new Vector();
            cannons = new Vector();
            powerUps = new Vector();
            wards = new Vector();
            attackers = new Vector();
            overlays = new Vector();
            new Vector();
            statsPanel = new WizardHintChecker();
            break;

        // viewport is created here so phase 10 can write into it.
        case 2:
            viewport = new CellRect();
            iceDragonSprites = new GTantra();
            spawner.setListener(this);
            iceDragonSprites.Load(GTantra.getFileByteData("/ice_dragon.GT"), true);
            break;

        case 3:
            vikingSprites = new GTantra();
            vikingSprites.Load(GTantra.getFileByteData("/viking.GT"), true);
            wizardSprites = new GTantra();
            wizardSprites.Load(GTantra.getFileByteData("/wizardnormal.GT"), true);
            break;

        case 4:
            wizardBattleSprites = new GTantra();
            wizardBattleSprites.Load(GTantra.getFileByteData("/wizardbattle.GT"), true);
            break;

        case 5:
            neutralDragonSprites = new GTantra();
            neutralDragonSprites.Load(GTantra.getFileByteData("/neutral_dragon .GT"), true);
            break;

        case 6:
            vikingDrummerSprites = new GTantra();
            vikingDrummerSprites.Load(GTantra.getFileByteData("/viking_drumer.GT"), true);
            break;

        case 7:
            trojanDragonSprites = new GTantra();
            trojanDragonSprites.Load(GTantra.getFileByteData("/viking_trojan_dragon.GT"), true);
            break;

        // The marker and cursor animations use juwelEffectSprites, which phase 1 loads, so this
        // phase can't run before it.
        case 8:
            monkeySprites = new GTantra();
            monkeySprites.Load(GTantra.getFileByteData("/viking_monkey.GT"), true);
            markerSprite = new GAnim(juwelEffectSprites, 12);
            cursorSprite = new GAnim(juwelEffectSprites, 28);
            GameConstants.coinSprite.load();
            break;

        // Points the camera and cursor at the map from phase 1, so scrolling and cell lookups work
        // once loading ends.
        case 9:
            catapultSprites = new GTantra();
            catapultSprites.Load(GTantra.getFileByteData("/viking_catapult.GT"), true);
            blastSprites = new GTantra();
            blastSprites.Load(GTantra.getFileByteData("/blast.GT"), true);
            GameConstants.camera.map = tileMap;
            GameConstants.camera.target = GameConstants.cursor;
            GameConstants.cursor.attachGrid(tileMap);
            break;
            
        // Sits after case 9 in the source but runs as phase 1, right after the lists; the map and
        // its tile renderer are ready before any later phase reads them.
        case 1:
            juwelEffectSprites = new GTantra();
            juwelEffectSprites.Load(GTantra.getFileByteData("/juwel_effect.GT"), true);
            tileMap = new TileMap();
            tileMap.load(getClass().getResourceAsStream("/map.tl"), 0); // its own class: String's module hides the jar on the desktop host
            GTantra animationset1 = new GTantra();
            animationset1.Load(GTantra.getFileByteData("/map.GT"), true);
            animationset1.setFrameSize(13, 24);
            tileMap.setTileRenderer(animationset1);
            tileMap.getLayer(1).setLooping(true);
            break;
        
        // Last phase: builds the option menu, turns layer-1 tile codes into game objects, fixes
        // the viewport and creates the objects that need pathData.
        case 10:
            {
                MenuItem amenumitem[] = {
                    new MenuItem(2), new MenuItem(3), new MenuItem(1), new MenuItem(0)
                };
                messageBox = new DragonOptionMenu(amenumitem);

                // Scans column by column, but every cell is stored as a row-major index j *
                // columns + i; with 30 columns, column 5 of row 2 becomes 2 * 30 + 5 = 65.
                for(int i = 0; i < tileMap.getColumns(); i++){
                    for(int j = 0; j < tileMap.getRows(); j++)
                        switch(tileMap.getTile(i, j, 1)){
                        // Code 18 cells are kept only as boxed indices; cursorOnSpot() and
                        // isSpotAt() test the same code directly on the map.
                        case 18: // '\022'
                        	flagPositions.addElement(new Integer(j * tileMap.getColumns() + i));
                            break;

                        case 15: // '\017'
                            barriers.addElement(new TileEffect(new Selectable(j * tileMap.getColumns() + i), 12));
                            break;

                        case 14: // '\016'
                        	// Phase 0 already creates this list, so the null check only matters if
                        	// phase 10 runs without phase 0.
                        	if(enemies == null)
                                enemies = new Vector();
                            enemies.addElement(new SlotState(new Selectable(j * tileMap.getColumns() + i)));
                            break;

                        case 17: // '\021'
                            {
                                // left and top are written only while they still hold -1, so they
                                // come from the first code-17 cell in scan order, while right and
                                // bottom are overwritten by every match and end up at the last
                                // one.
                                PixelPoint point = TileGridUtils.getTileCenter(j * tileMap.getColumns() + i, tileMap);
                                if(viewport.left == -1)
                                    viewport.left = point.x;
                                if(viewport.top == -1)
                                    viewport.top = point.y;
                                viewport.right = point.x;
                                viewport.bottom = point.y;
                            }
                            break;

                        default:
                            break;

                        // A code-22 cell is both a tower badge and the source of pathData.
                        case 22: // '\026'
                        {
                            PixelPoint point1 = TileGridUtils.getTileCenter(j * tileMap.getColumns() + i, tileMap);
                            LevelBadge tower = new LevelBadge(j * tileMap.getColumns() + i, 1, point1);
                            towers.addElement(tower);
                            pathData = new TargetMarker(j * tileMap.getColumns() + i, point1, juwelEffectSprites);
                            break;
                        }
                        
                        // Code 19 cells become selectable spawn points; getSpawnPoints() hands
                        // this list to other classes.
                        case 19: // '\023'
                        	spawnPoints.addElement(new Selectable(j * tileMap.getColumns() + i));
                            break;

                        // Code 20 cells become tower badges like code 22, but they don't touch
                        // pathData.
                        case 20: // '\024'
                        {
                            PixelPoint point2 = TileGridUtils.getTileCenter(j * tileMap.getColumns() + i, tileMap);
                            LevelBadge tower1 = new LevelBadge(j * tileMap.getColumns() + i, 1, point2);
                            towers.addElement(tower1);
                        }
                        break;

                        case 21: // '\025'
                            barriers.addElement(new TileEffect(new Selectable(j * tileMap.getColumns() + i), 14));
                            break;

                        case 23: // '\027'
                            barriers.addElement(new TileEffect(new Selectable(j * tileMap.getColumns() + i), 16));
                            break;
                        }
                }

                // right and bottom become the width and height of the area
                viewport.left += tileMap.getTileWidth() >> 1;
                viewport.top += tileMap.getTileHeight() >> 1;
                // With 16-pixel tiles, a first code-17 center of (40, 24) and a last of (200,
                // 120): left = 48, top = 32, right = 200 - 48 - 8 = 144, bottom = 120 - 32 - 8 =
                // 80.
                viewport.right -= viewport.left;
                viewport.right -= tileMap.getTileWidth() >> 1;
                viewport.bottom -= viewport.top;
                viewport.bottom -= tileMap.getTileHeight() >> 1;
                // The dialog sits one sixteenth of the screen height above the bottom; on a
                // 320-pixel screen that is y = 300.
                dialogBox = new MessageBox(-1, GameConstants.screenHeight - (GameConstants.screenHeight >> 4), GameConstants.fontSecondary);
                scoreBoard = new ScoreBar();
                spells = new Vector();
                missiles = new Vector();
                effectController = new Spawner();
                // Needs the pathData found during the scan above; with no code-22 tile this step
                // has nothing to read.
                grid = new SawBlade(pathData.getX(), pathData.getY(), tileMap, 8);
                // Leaves loadPhase at 0 so resetStep can start from its first phase straight after
                // loading.
                loadPhase = 0;

                return true;
            }
        }
        // Reached by every phase except the last, and by values no case matches, such as the -1
        // from the constructor.
        loadPhase++;
        return false;
    }

  

    /**
     * Releases the sprite data loadStep loaded and drops most list references, so any later use
     * needs loadStep again. dynamicObjects, viewport, grid, effectController and spawner are kept,
     * and the earth and fire sets are left as they are.
     */
    public final void unloadResources(){
        iceDragonSprites.unload();
        wizardSprites.unload();
        wizardBattleSprites.unload();
        neutralDragonSprites.unload();
        vikingSprites.unload();
        catapultSprites.unload();
        vikingDrummerSprites.unload();
        trojanDragonSprites.unload();
        blastSprites.unload();
        monkeySprites.unload();
        GameConstants.coinSprite.release();
        juwelEffectSprites.unload();
        towers = null;
        spawnPoints = null;
        enemies = null;
        barriers = null;
        flagPositions = null;
        units = null;
        hudElements = null;
        bullets = null;
        cannons = null;
        powerUps = null;
        wards = null;
        attackers = null;
        overlays = null;
        spells = null;
        missiles = null;
        pathData = null;
        route = null;
        messageBox = null;
        statsPanel = null;
        dialogBox = null;
        scoreBoard = null;
    }

  
    /**
     * Does in one call what resetStep spreads over ten, and also leaves loadPhase at 0.
     */
    public final void resetLevel(){
        resetCounters();
        statsPanel.reset();
        dragged = true;
        touchHeld = false;
        tutorialStep = 0;
        tutorialPending = true;
        units.removeAllElements();
        hudElements.removeAllElements();
        bullets.removeAllElements();
        cannons.removeAllElements();
        powerUps.removeAllElements();
        wards.removeAllElements();
        dynamicObjects.removeAllElements();
        pathData.reset();
        spells.removeAllElements();
        missiles.removeAllElements();
        grid.reset();
        selectedTower = null;
        route = null;
        dialogBox.reset();
        scoreBoard.reset();
        for(int i = 0; i < barriers.size(); i++)
            ((TileEffect)barriers.elementAt(i)).reset();

        for(int k = 0; k < enemies.size(); k++)
            ((SlotState)enemies.elementAt(k)).getSlot().reset();

        for(int j = 0; j < towers.size(); j++)
            ((LevelBadge)towers.elementAt(j)).reset();

        // powerUps was just emptied, so the level restarts with exactly this one Wizard in it.
        spawnPoints.elementAt(1);
        powerUps.addElement(new Wizard(0));
        if(waveTimer.isComplete());
        // Dragon 0 starts the guided level: battle flags are cleared, input unlocks, the camera
        // follows the cursor again and the cursor starts at column 8, row 12 with a prompt worded
        // for touch or keys.
        if(GameConstants.selectedDragon == 0){
            clearBattleState();
            GameEngine.getInstance().inputLocked = false;
            GameConstants.camera.map = tileMap;
            GameConstants.camera.target = GameConstants.cursor;
            GameConstants.cursor.attachGrid(tileMap);
            GameConstants.cursor.cellWidth = 8;
            GameConstants.cursor.cellHeight = 12;
            GameConstants.placementMode = 1;
            String s = null;
            if(GameEngine.isTouchMode())
                s = "Tap on the marked position.";
            else
                s = "Move Curser to the Marked Location and press fire.";
            dialogBox.setContent(GameConstants.queenSprite.getImage(), s, true, 0, GameEngine.isTouchMode(), true, false);
        }else
        if(GameConstants.selectedDragon == 1){
            GameConstants.cursor.cellWidth = 7;
            GameConstants.cursor.cellHeight = 12;
            GameConstants.placementMode = 1;
        }else{
            GameConstants.cursor.cellWidth = 8;
            GameConstants.cursor.cellHeight = 1;
            GameConstants.camera.cameraX = GameConstants.cursor.getPixelWidth();
            GameConstants.camera.cameraY = GameConstants.cursor.getPixelHeight();
        }
        // The engine refresh and spawner restart come after the cursor and camera setup, so both
        // see the new position.
        GameEngine.getInstance().refresh();
        spawner.restart();
        loadPhase = 0;
    }
    
    
    /**
     * Spreads the work of resetLevel over ten calls, one phase per call, and returns true from
     * phase 9. It relies on loadPhase being 0 when it starts, which loadStep and resetLevel both
     * leave.
     */
    public final boolean resetStep(){
        switch(loadPhase){
        case 0: // '\0'
            resetCounters();
            statsPanel.reset();
            dragged = true;
            touchHeld = false;
            tutorialStep = 0;
            tutorialPending = true;
            break;

        case 1: // '\001'
            units.removeAllElements();
            hudElements.removeAllElements();
            break;

        case 2: // '\002'
            bullets.removeAllElements();
            cannons.removeAllElements();
            powerUps.removeAllElements();
            wards.removeAllElements();
            break;

        case 3: // '\003'
            dynamicObjects.removeAllElements();
            pathData.reset();
            spells.removeAllElements();
            break;

        case 4: // '\004'
            missiles.removeAllElements();
            grid.reset();
            break;

        case 5: // '\005'
            selectedTower = null;
            route = null;
            dialogBox.reset();
            break;

        case 6: // '\006'
            scoreBoard.reset();
            for(int i = 0; i < barriers.size(); i++)
                ((TileEffect)barriers.elementAt(i)).reset();

            break;

        case 7: // '\007'
            for(int j = 0; j < enemies.size(); j++)
                ((SlotState)enemies.elementAt(j)).getSlot().reset();

            spawnPoints.elementAt(1);
            // powerUps was emptied in phase 2, so this Wizard is its only entry again.
            powerUps.addElement(new Wizard(0));
            break;

        case 8: // '\b'
            for(int k = 0; k < towers.size(); k++)
                ((LevelBadge)towers.elementAt(k)).reset();

            if(waveTimer.isComplete());
            break;

        case 9: // '\t'
            // Unlike resetLevel, this branch starts the cursor on row 11 and shows the key-based
            // prompt whatever the input mode.
            if(GameConstants.selectedDragon == 0){
                clearBattleState();
                GameEngine.getInstance().inputLocked = false;
                GameConstants.camera.map = tileMap;
                GameConstants.camera.target = GameConstants.cursor;
                GameConstants.cursor.attachGrid(tileMap);
                GameConstants.cursor.cellWidth = 8;
                GameConstants.cursor.cellHeight = 11;
                GameConstants.placementMode = 1;
                dialogBox.setContent(GameConstants.queenSprite.getImage(), "Move Curser to the Marked Location and press fire.", true, 0, GameEngine.isTouchMode(), true, false);
            }else
            if(GameConstants.selectedDragon == 1){
                GameConstants.cursor.cellWidth = 7;
                GameConstants.cursor.cellHeight = 12;
                GameConstants.placementMode = 1;
            }else{
                GameConstants.cursor.cellWidth = 8;
                GameConstants.cursor.cellHeight = 1;
                GameConstants.camera.cameraX = GameConstants.cursor.getPixelWidth();
                GameConstants.camera.cameraY = GameConstants.cursor.getPixelHeight();
            }
            // The final phase restarts the spawner, rewinds loadPhase and returns true, so the
            // caller stops stepping.
            spawner.restart();
            loadPhase = 0;
            GameEngine.getInstance().refresh();
            return true;
        }
        loadPhase++;
        return false;
    }

    /**
     * Zeroes the three counters update() increases once per tick.
     */
    private static void resetCounters(){
        GameConstants.beaconCooldown = 0;
        GameConstants.meteorCooldown = 0;
        GameConstants.queenCooldown = 0;
    }

    /**
     * The flag arrays are static, so they carry over to the next level unless this zeroes them.
     */
    private void clearBattleState(){
        GameConstants.scrollOffset = 0;
        tutorialStep = 0;
        for(int i = 0; i < VikingUnit.levelFlags.length; i++)
            VikingUnit.levelFlags[i] = 0;

        for(int j = 0; j < Dragon.introShown.length; j++)
            Dragon.introShown[j] = 0;

        for(int k = 0; k < Wizard.hatchedFlags.length; k++)
            Wizard.hatchedFlags[k] = 0;

    }

    /**
     * Draws one frame back to front: map, gates, tower badges, cursor, waypoints, spells, sorted
     * sprites, overlays, weapons, missiles, then dialogs, off-screen indicators and the text HUD.
     * All object positions are shifted by the camera, so camera moves made here by followTarget()
     * show from the next frame on.
     */
    protected final void paintBody(Graphics g){
        try{
        // The map is drawn first so every later layer lands on top of it.
        tileMap.draw(g, 0, 0, GameConstants.screenWidth, GameConstants.screenHeight, GameConstants.camera.cameraX, GameConstants.camera.cameraY);

        // Lists are walked from the back, so an entry that removes itself while being drawn
        // doesn't shift the ones still to come.
        for(int i = barriers.size() - 1; i >= 0; i--)
            ((TileEffect)barriers.elementAt(i)).render(g);


        for(int j = towers.size() - 1; j >= 0; j--)
            ((LevelBadge)towers.elementAt(j)).paint(g);

        // placementMode picks the cursor sprite: 1 draws startSprite, 3 draws endSprite and any
        // other value draws highlightSprite, each at the cursor's pixel position less the camera
        // offset.
        GridLayout cursor = GameConstants.cursor;
        if(GameConstants.placementMode == 1)
            cursor.startSprite.render(g, cursor.getPixelWidth() - GameConstants.camera.cameraX, cursor.getPixelHeight() - GameConstants.camera.cameraY, 0, true);
        else
        if(GameConstants.placementMode == 3)
            cursor.endSprite.render(g, cursor.getPixelWidth() - GameConstants.camera.cameraX, cursor.getPixelHeight() - GameConstants.camera.cameraY, 0, true);
        else
            cursor.highlightSprite.render(g, cursor.getPixelWidth() - GameConstants.camera.cameraX, cursor.getPixelHeight() - GameConstants.camera.cameraY, 0, true);
        for(int k = dynamicObjects.size() - 1; k >= 0; k--)
            ((Waypoint)dynamicObjects.elementAt(k)).paint(g);

        // Spells that aren't ready are only skipped here; update() removes them.
        for(int l = spells.size() - 1; l >= 0; l--){
            app.towers.Tower spell = (app.towers.Tower)spells.elementAt(l);
            if(spell.isReady())
                spell.paint(g);
        }

        // The list size is read again on each pass and checked before elementAt, so if a render
        // shrinks the shared list the loop stops instead of indexing past its end.
        for(int i1 = 0; i1 < SortedList.getItems().size(); i1++)
        {
            Object obj = null;
            if(SortedList.getItems().size() > i1)
                obj = SortedList.getItems().elementAt(i1);
            if(obj instanceof Drawable)
                ((Drawable)obj).render(g);
        }

        // Each overlay gets the list itself along with the graphics.
        for(int j1 = overlays.size() - 1; j1 >= 0; j1--)
            ((EffectOverlay)overlays.elementAt(j1)).render(g, overlays);

        // Weapons are advanced from the paint pass, and each gets both the attacker list and the
        // unit list.
        for(int k1 = attackers.size() - 1; k1 >= 0; k1--)
            ((Weapon)attackers.elementAt(k1)).update(g, attackers, units);

        for(int l1 = missiles.size() - 1; l1 >= 0; l1--){
            Barrier missile = (Barrier)missiles.elementAt(l1);
            if(missile.isOpen())
                missile.paint(g);
        }

        // pathData is drawn every frame; the grid only while active, and the option menu only
        // while the selected tower is being inspected.
        pathData.paint(g);
        if(grid.isActive())
            grid.paint(g);
        if(selectedTower != null && selectedTower.inspecting)
            messageBox.paint(g);

        // Marks the tutorial cell at column 7, row 11: endSprite at its top-left corner and the
        // marker at its center; with 16-pixel tiles that is (112, 176) and (120, 184) before the
        // camera offset.
        if(GameConstants.selectedDragon == 0 && tutorialPending){
            GameConstants.cursor.endSprite.render(g, 7 * tileMap.getTileWidth() - GameConstants.camera.cameraX, 11 * tileMap.getTileHeight() - GameConstants.camera.cameraY, 0, true);
            markerSprite.render(g, 7 * tileMap.getTileWidth() + (tileMap.getTileWidth() >> 1) - GameConstants.camera.cameraX, 11 * tileMap.getTileHeight() + (tileMap.getTileHeight() >> 1) - GameConstants.camera.cameraY, 0, true);
        }
        if(dialogBox.isVisible())
            dialogBox.paint(g);
        // Draws indicators pinned to the screen edges for units whose target lies outside the
        // view.
        for(int j2 = units.size() - 1; j2 >= 0; j2--){
            VikingUnit spawnedUnit = (VikingUnit)units.elementAt(j2);
            // With selectedDragon 0 every unit is checked. An indicator shows for at most 60
            // frames per unit, and only while the SlotState it points at is inactive; otherwise
            // the warning is cleared.
            if(spawnedUnit.hasWarning() || GameConstants.selectedDragon == 0)
                if(spawnedUnit.getExtraValue() < 60 && spawnedUnit.getWarningIndex() != -1 && !((SlotState)enemies.elementAt(spawnedUnit.getWarningIndex())).isActive()){
                    // extraValue counts the frames this indicator has been shown.
                    spawnedUnit.setExtraValue(spawnedUnit.getExtraValue() + 1);
                    PixelPoint tileCenter = TileGridUtils.getTileCenter(((SlotState)enemies.elementAt(spawnedUnit.getWarningIndex())).getSlot().getIndex(), tileMap);
                    // Corners are tested first, then above and below, then left and right, so a
                    // target off two sides lands in a corner rather than on one edge.
                    if(tileCenter.y < GameConstants.camera.cameraY && tileCenter.x < GameConstants.camera.cameraX)
                        spawnedUnit.getOverlay().render(g, spawnedUnit.getOverlay().getWidth() >> 1, 0, 0, true);
                    else
                    if(tileCenter.y < GameConstants.camera.cameraY && tileCenter.x > GameConstants.camera.cameraX + GameConstants.screenWidth)
                        spawnedUnit.getOverlay().render(g, GameConstants.screenWidth, -(spawnedUnit.getOverlay().getWidth() >> 1), 0, true);
                    else
                    if(tileCenter.y > GameConstants.camera.cameraY + GameConstants.screenHeight && tileCenter.x < GameConstants.camera.cameraX)
                        spawnedUnit.getOverlay().render(g, spawnedUnit.getOverlay().getWidth() >> 1, GameConstants.screenHeight, 0, true);
                    else
                    if(tileCenter.y > GameConstants.camera.cameraY + GameConstants.screenHeight && tileCenter.x > GameConstants.camera.cameraX + GameConstants.screenWidth)
                        spawnedUnit.getOverlay().render(g, GameConstants.screenWidth - (spawnedUnit.getOverlay().getWidth() >> 1), GameConstants.screenHeight, 0, true);
                    else
                    if(tileCenter.y < GameConstants.camera.cameraY)
                        spawnedUnit.getOverlay().render(g, tileCenter.x - GameConstants.camera.cameraX, 0, 0, true);
                    else
                    if(tileCenter.y > GameConstants.camera.cameraY + GameConstants.screenHeight)
                        spawnedUnit.getOverlay().render(g, tileCenter.x - GameConstants.camera.cameraX, GameConstants.screenHeight, 0, true);
                    else
                    if(tileCenter.x >= GameConstants.camera.cameraX && (GameConstants.selectedDragon != 0 || spawnedUnit.isTracked()))
                        if(tileCenter.x > GameConstants.camera.cameraX + GameConstants.screenWidth)
                            spawnedUnit.getOverlay().render(g, GameConstants.screenWidth, tileCenter.y - GameConstants.camera.cameraY, 0, true);
                        else
                            spawnedUnit.clearWarning(false);
                    else
                        spawnedUnit.getOverlay().render(g, 0, tileCenter.y - GameConstants.camera.cameraY, 0, true);
                } else{
                    spawnedUnit.clearWarning(false);
                }
            // Units with an active overlay show it on the edge facing them, using the same order
            // of tests; once the unit is back inside the view the overlay is switched off, so
            // update() may pick a new one.
            if(spawnedUnit.isOverlayActive() && spawnedUnit.getOverlay() != null)
                if(spawnedUnit.getY() < GameConstants.camera.cameraY && spawnedUnit.getX() < GameConstants.camera.cameraX)
                    spawnedUnit.getOverlay().render(g, spawnedUnit.getOverlay().getWidth() >> 1, 0, 0, true);
                else
                if(spawnedUnit.getY() < GameConstants.camera.cameraY && spawnedUnit.getX() > GameConstants.camera.cameraX + GameConstants.screenWidth)
                    spawnedUnit.getOverlay().render(g, GameConstants.screenWidth, -(spawnedUnit.getOverlay().getWidth() >> 1), 0, true);
                else
                if(spawnedUnit.getY() > GameConstants.camera.cameraY + GameConstants.screenHeight && spawnedUnit.getX() < GameConstants.camera.cameraX)
                    spawnedUnit.getOverlay().render(g, spawnedUnit.getOverlay().getWidth() >> 1, GameConstants.screenHeight, 0, true);
                else
                if(spawnedUnit.getY() > GameConstants.camera.cameraY + GameConstants.screenHeight && spawnedUnit.getX() > GameConstants.camera.cameraX + GameConstants.screenWidth)
                    spawnedUnit.getOverlay().render(g, GameConstants.screenWidth - (spawnedUnit.getOverlay().getWidth() >> 1), GameConstants.screenHeight, 0, true);
                else
                if(spawnedUnit.getY() < GameConstants.camera.cameraY)
                    spawnedUnit.getOverlay().render(g, spawnedUnit.getX() - GameConstants.camera.cameraX, 0, 0, true);
                else
                if(spawnedUnit.getY() > GameConstants.camera.cameraY + GameConstants.screenHeight)
                    spawnedUnit.getOverlay().render(g, spawnedUnit.getX() - GameConstants.camera.cameraX, GameConstants.screenHeight, 0, true);
                else
                if(spawnedUnit.getX() < GameConstants.camera.cameraX)
                    spawnedUnit.getOverlay().render(g, 0, spawnedUnit.getY() - GameConstants.camera.cameraY, 0, true);
                else
                if(spawnedUnit.getX() > GameConstants.camera.cameraX + GameConstants.screenWidth)
                    spawnedUnit.getOverlay().render(g, GameConstants.screenWidth, spawnedUnit.getY() - GameConstants.camera.cameraY, 0, true);
                else
                    spawnedUnit.setOverlayActive(false);
        }

        // While a finger is down the camera stays where the drag left it; otherwise it moves
        // toward its target each frame.
        if(!touchHeld)
            GameConstants.camera.followTarget();
        // Right-aligned "wave\total" text: with menuIndex 2 and hatchPending 5 the string is
        // "3\5", three characters, so with 6-pixel 'A' glyphs it starts at screenWidth - 18.
        GameConstants.fontSecondary.drawString(g, (new StringBuffer()).append(GameConstants.menuIndex + 1).append("\\").append(GameConstants.hatchPending).toString(), GameConstants.screenWidth - GameConstants.fontSecondary.getCharWidth('A') * (new StringBuffer()).append(GameConstants.menuIndex + 1).append("\\").append(GameConstants.hatchPending).toString().length(), 1, 0);
        scoreBoard.paint(g);
        g.setColor(0xff0000);
        }
        catch(Exception ex)
        {
        	// The exception is caught and printed, so a failing element loses only the rest of
        	// this frame rather than stopping the paint call.
        	ex.printStackTrace();
        }
    }

    /**
     * One game tick: the spawner, counters, grid, spells, effects, missiles and each kind of unit
     * move forward, and finished objects leave both their own list and the shared sorted list.
     */
    public final void update(){
        spawner.update();
        // These counters grow by one per tick from the zero resetCounters() sets.
        GameConstants.beaconCooldown++;
        GameConstants.meteorCooldown++;
        // The queen counter grows only while pathData is active and drops back to 0 as soon as it
        // isn't.
        if(!pathData.isActive())
            GameConstants.queenCooldown = 0;
        else
            GameConstants.queenCooldown++;
        if(grid.isActive())
            grid.update();
        // Removing at i and then stepping i back keeps the element that slides into slot i from
        // being skipped.
        for(int i = 0; i < spells.size(); i++){
            app.towers.Tower spell = (app.towers.Tower)spells.elementAt(i);
            if(spell.isReady())
                spell.update();
            else{
                spells.removeElementAt(i);
                i--;
            }
        }

        effectController.update();
        // Each missile is updated before its open state is checked, so one that closes during this
        // update is gone the same tick.
        for(int j = 0; j < missiles.size(); j++){
            Barrier missile = (Barrier)missiles.elementAt(j);
            missile.update();
            if(!missile.isOpen()){
                missiles.removeElementAt(j);
                j--;
            }
        }

        for(int k = 0; k < units.size(); k++){
            // Re-inserted before the update, so the shared sorted list holds every unit still
            // present when paintBody() draws it.
            SortedList.reinsert((Prioritized)units.elementAt(k));
            VikingUnit spawnedUnit = (VikingUnit)units.elementAt(k);
            spawnedUnit.update();
            if(spawnedUnit.isFinished()){
            	// The unit leaves the sorted list first because that call still reads it from
            	// units at index k; reversing the two lines would remove the wrong object.
            	SortedList.getItems().removeElement(units.elementAt(k));
                units.removeElementAt(k);
                k--;
            } else
            if(spawnedUnit.getCarriedUnit() != null && !spawnedUnit.isOverlayActive()){
                if(spawnedUnit.getY() < GameConstants.camera.cameraY && spawnedUnit.getX() < GameConstants.camera.cameraX){
                    spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 19));
                    spawnedUnit.setOverlayActive(true);
                } else
                if(spawnedUnit.getY() < GameConstants.camera.cameraY && spawnedUnit.getX() > GameConstants.camera.cameraX + GameConstants.screenWidth){
                    spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 19));
                    spawnedUnit.setOverlayActive(true);
                } else
                if(spawnedUnit.getY() > GameConstants.camera.cameraY + GameConstants.screenHeight && spawnedUnit.getX() < GameConstants.camera.cameraX){
                    spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 18));
                    spawnedUnit.setOverlayActive(true);
                } else
                if(spawnedUnit.getY() > GameConstants.camera.cameraY + GameConstants.screenHeight && spawnedUnit.getX() > GameConstants.camera.cameraX + GameConstants.screenWidth){
                    spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 18));
                    spawnedUnit.setOverlayActive(true);
                } else
                if(spawnedUnit.getX() < GameConstants.camera.cameraX){
                	spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 16));
                    spawnedUnit.setOverlayActive(true);
                } else
                if(spawnedUnit.getX() > GameConstants.camera.cameraX + GameConstants.screenWidth){
                	spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 17));
                    spawnedUnit.setOverlayActive(true);
                } else
                if(spawnedUnit.getY() < GameConstants.camera.cameraY){
                	spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 19));
                    spawnedUnit.setOverlayActive(true);
                } else
                if(spawnedUnit.getY() > GameConstants.camera.cameraY + GameConstants.screenHeight){
                	spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 18));
                    spawnedUnit.setOverlayActive(true);
                }
            } else
            if(spawnedUnit.getGatherTarget() != null && spawnedUnit.getGatherTarget() != null && !spawnedUnit.isOverlayActive())
                if(spawnedUnit.getX() < GameConstants.camera.cameraX){
                	spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 20));
                    spawnedUnit.setOverlayActive(true);
                } else
                if(spawnedUnit.getX() > GameConstants.camera.cameraX + GameConstants.screenWidth){
                	spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 21));
                    spawnedUnit.setOverlayActive(true);
                } else
                if(spawnedUnit.getY() < GameConstants.camera.cameraY){
                	spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 23));
                    spawnedUnit.setOverlayActive(true);
                } else
                if(spawnedUnit.getY() > GameConstants.camera.cameraY + GameConstants.screenHeight){
                	spawnedUnit.setOverlay(new GAnim(juwelEffectSprites, 22));
                    spawnedUnit.setOverlayActive(true);
                }
        }

        // Wizards leave both lists once their hatch is done.
        for(int l = 0; l < powerUps.size(); l++){
        	SortedList.reinsert((Prioritized)powerUps.elementAt(l));
            ((Wizard)powerUps.elementAt(l)).update();
            if(((Wizard)powerUps.elementAt(l)).isHatchDone()){
            	SortedList.getItems().removeElement(powerUps.elementAt(l));
                powerUps.removeElementAt(l);
                l--;
            }
        }

        // A dead Tower with no health left is dropped; one that is dying instead becomes a Dragon
        // at the same position and level in cannons.
        for(int i1 = 0; i1 < bullets.size(); i1++){
        	SortedList.reinsert((Prioritized)bullets.elementAt(i1));
            bullets.elementAt(i1);
            if(((Tower)bullets.elementAt(i1)).isDead())
                if(((Tower)bullets.elementAt(i1)).getHealth() <= 0){
                	SortedList.getItems().removeElement(bullets.elementAt(i1));
                    bullets.removeElementAt(i1);
                    i1--;
                } else
                if(((Tower)bullets.elementAt(i1)).isDying()){
                    cannons.addElement(new Dragon(((Tower)bullets.elementAt(i1)).getX(), ((Tower)bullets.elementAt(i1)).getY(), ((Tower)bullets.elementAt(i1)).getLevel()));
                    SortedList.getItems().removeElement(bullets.elementAt(i1));
                    bullets.removeElementAt(i1);
                    i1--;
                }
        }

        // A Dragon is removed from both lists once its health is zero or less.
        for(int j1 = 0; j1 < cannons.size(); j1++){
        	SortedList.reinsert((Prioritized)cannons.elementAt(j1));
            ((Dragon)cannons.elementAt(j1)).update();
            if(((Dragon)cannons.elementAt(j1)).getHealth() <= 0){
            	SortedList.getItems().removeElement(cannons.elementAt(j1));
                cannons.removeElementAt(j1);
                j1--;
            }
        }

        // A ward leaves both lists once isEnabled() returns true.
        for(int k1 = 0; k1 < wards.size(); k1++){
        	SortedList.reinsert((Prioritized)wards.elementAt(k1));
            if(((Pickup)wards.elementAt(k1)).isEnabled()){
            	SortedList.getItems().removeElement(wards.elementAt(k1));
                wards.removeElementAt(k1);
            }
        }

        // Runs after every list has been updated for this tick.
        statsPanel.checkWizards();
    }

    /**
     * True when the cursor's cell holds code 18 on layer 1; cellWidth is the column and cellHeight
     * the row.
     */
    private static boolean cursorOnSpot(){
        if(18 == GameConstants.cursor.grid.getTile(GameConstants.cursor.cellWidth, GameConstants.cursor.cellHeight, 1))
            return true;
        else
            return false;
    }

    /**
     * Same test as cursorOnSpot but for a pixel position on the map.
     */
    public static boolean isSpotAt(int i, int j){
        if(18 == GameConstants.cursor.grid.getTileAtPixel(i, j, 1))
            return true;
        else
            return false;
    }

    /**
     * i and j are a tile's top-left pixel, while towers hold center positions, so each center is
     * moved back by half a tile before comparing: with 16-pixel tiles a home of (72, 40) matches
     * (64, 32). A code-18 cell counts as blocked when a cannon's home or a bullet sits on it;
     * codes 22, 20 and 19 are blocked outright.
     */
    public final boolean isBlocked(int i, int j){
        if(isSpotAt(i, j)){
            for(int k = cannons.size() - 1; k >= 0; k--)
                if(((Dragon)cannons.elementAt(k)).getHomeX() - (tileMap.getTileWidth() >> 1) == i && ((Dragon)cannons.elementAt(k)).getHomeY() - (tileMap.getTileHeight() >> 1) == j)
                    return true;

            for(int l = bullets.size() - 1; l >= 0; l--)
                if(((Tower)bullets.elementAt(l)).getX() - (tileMap.getTileWidth() >> 1) == i && ((Tower)bullets.elementAt(l)).getY() - (tileMap.getTileHeight() >> 1) == j)
                    return true;

        }
        int i1 = GameConstants.cursor.grid.getTileAtPixel(i, j, 1);
        if(22 == i1 || 20 == i1 || 19 == i1)
            return true;
        else
            return false;
    }

    /**
     * Cursor-cell form of the same set of codes as isBlocked, without the occupancy test.
     */
    private static boolean cursorOnBlocked(){
        int i = GameConstants.cursor.grid.getTile(GameConstants.cursor.cellWidth, GameConstants.cursor.cellHeight, 1);
        if(18 == i || 22 == i || 20 == i || 19 == i)
            return true;
        else
            return false;
    }

    /**
     * The result depends only on the tile code at the pixel; the loop just makes an empty
     * flagPositions list return false whatever the tile.
     */
    public final boolean isEntranceAt(int i, int j){
        for(int k = flagPositions.size() - 1; k >= 0; k--){
            int l = GameConstants.cursor.grid.getTileAtPixel(i, j, 1);
            if(16 == l || 17 == l || 15 == l || 21 == l || 23 == l)
                return true;
        }

        return false;
    }

    /**
     * Mode 3 with no tower left selected is fixed up here: the mode goes back to 1 and the engine
     * switches to state 3, so callers can change engine state just by asking.
     */
    private boolean isTowerSelected(){
        if(GameConstants.placementMode == 3)
            if(selectedTower != null){
                return true;
            } else{
                GameConstants.placementMode = 1;
                GameEngine.getInstance().setState(3);
                return false;
            }
        else
            return false;
    }

    /**
     * Called when a gate opens for a wave. A visible dialog defers it, wave 0 is held back while
     * the tutorial runs, and a wave that starts moves the cursor to each gate it uses and
     * announces it.
     */
    public final void onGateOpened(int wave){
        if(dialogBox.isVisible())
            return;
        // Wave 0 spawns nothing while the tutorial is pending or at step 4 or below; only step 4
        // acts here, spawning the opening units, showing the fence dialog and moving to step 5.
        if(wave == 0 && tutorialPending || wave == 0 && tutorialStep <= 4){
            if(tutorialStep == 4){
                spawner.spawnInitial();
                dialogBox.setContent(new GAnim(juwelEffectSprites, 29), "Empire is surrounded by a magical Fence. Dragons never cross this fence and Vikings cannot attack from outside the fence.", true, 0, GameEngine.isTouchMode(), false, false);
                touchHeld = false;
                tutorialStep = 5;
            }
            return;
        }
        // Spawning happens only when the spawner agrees to advance.
        if(spawner.advanceWave()){
            spawner.spawnWave(GameConstants.menuIndex, wave);
            // Each entry matching the current menuIndex picks a gate through the frame sequence at
            // the same position, so the two arrays for a wave must be the same length.
            int ai[] = LevelData.getUpgradeLevels(wave);
            for(int i = 0; i < ai.length; i++)
                if(GameConstants.menuIndex == ai[i]){
                    // Reads barriers through the static instance, which is this screen when it is
                    // the last one constructed.
                    TileEffect gate = (TileEffect)instance.barriers.elementAt(LevelData.getFrameSequence(wave)[i]);
                    PixelPoint tileCenter = TileGridUtils.getTileCenter(gate.getOwner().getIndex(), tileMap);
                    // The cursor jumps to the gate's cell so state 18 shows it centered with the
                    // announcement.
                    GameConstants.cursor.cellWidth = tileMap.toColumn(tileCenter.x);
                    GameConstants.cursor.cellHeight = tileMap.toRow(tileCenter.y);
                    GameEngine.getInstance().setState(18);
                    gate.getOwner().setVisible(true);
                    dialogBox.setContent(new GAnim(juwelEffectSprites, 13), "Enemy Entering from this gate.", false, -1, GameEngine.isTouchMode(), false, false);
                    touchHeld = false;
                }

        }
    }

    /**
     * Handles a key press. The right soft key in state 3 opens the menu; any other key moves the
     * cursor, confirms with fire or re-sorts the cursor cell into a placement mode.
     */
    protected final void onKeyPressed(int i, int j){
        if(Util.isRightSoftkeyPressed(i) && GameEngine.getInstance().getState() == 3)
            onMenuKey(1);
        else{
            // A key press counts as a drag, so the next pointer release isn't taken as a tap, and
            // clearing touchHeld lets the camera follow the cursor again.
            dragged = true;
            touchHeld = false;
            if(!dialogBox.isVisible()){
                // A selected tower with a locked target and more than 1 health keeps the cursor
                // where it is.
                if(isTowerSelected() && selectedTower.isTargetLocked() && selectedTower.getHealth() > 1)
                    return;
                // Values 2, 5, 1 and 6 move the cursor one cell left, right, up and down, never
                // past the grid edges.
                if(j == 2 && GameConstants.cursor.cellWidth > 0)
                    GameConstants.cursor.cellWidth--;
                else
                if(j == 5 && GameConstants.cursor.cellWidth < GameConstants.cursor.grid.getColumns() - 1){
                    GameConstants.cursor.cellWidth++;
                } else
                if(j == 1 && GameConstants.cursor.cellHeight > 0)
                    GameConstants.cursor.cellHeight--;
                else
                if(j == 6 && GameConstants.cursor.cellHeight < GameConstants.cursor.grid.getRows() - 1)
                    GameConstants.cursor.cellHeight++;
                if(Util.isFirePressed(j))
                {
                    if(GameConstants.selectedDragon == 0 && tutorialPending){
                        // The cursor's tile must contain the tutorial cell's center: with 16-pixel
                        // tiles that is (120, 184) at column 7, row 11. Fire anywhere else only
                        // dismisses the dialog.
                        if(!Util.isInRect(GameConstants.cursor.getPixelWidth(), GameConstants.cursor.getPixelHeight(), GameConstants.cursor.grid.getTileWidth(), GameConstants.cursor.grid.getTileHeight(), 7 * tileMap.getTileWidth() + (tileMap.getTileWidth() >> 1), 11 * tileMap.getTileHeight() + (tileMap.getTileHeight() >> 1))){
                            dialogBox.dismiss(false);
                            return;
                        }
                        tutorialPending = false;
                        if(tutorialStep == 1)
                            tutorialStep++;
                    }
                    // Fire on a free code-18 cell in mode 1 hands over to engine state 19.
                    if(GameConstants.placementMode == 1 && cursorOnSpot()){
                        GameEngine.getInstance().setState(19);
                        return;
                    }
                    // Fire with a tower selected opens its inspection in state 18.
                    if(isTowerSelected()){
                        selectedTower.setInspecting(true);
                        GameEngine.getInstance().setState(18);
                        return;
                    }
                } else{
                    // Sorts the cell the cursor moved to: a tower standing in it selects it (mode
                    // 3), a tower's home cell or a bullet in the cell gives mode 0, an empty
                    // code-18 cell gives mode 1 and anything else mode 2.
                    if(cursorOnBlocked()){
                        Dragon tower;
                        // Cannons are checked from the newest back, so the last added wins when
                        // two overlap the cell.
                        for(int k1 = cannons.size() - 1; k1 >= 0; k1--){
                            tower = (Dragon)cannons.elementAt(k1);
                            if(Util.isInRect(GameConstants.cursor.getPixelWidth(), GameConstants.cursor.getPixelHeight(), GameConstants.cursor.grid.getTileWidth(), GameConstants.cursor.grid.getTileHeight(), tower.getX(), tower.getY())){
                                selectedTower = tower;
                                GameConstants.placementMode = 3;
                                return;
                            }
                            if(Util.isInRect(GameConstants.cursor.getPixelWidth(), GameConstants.cursor.getPixelHeight(), GameConstants.cursor.grid.getTileWidth(), GameConstants.cursor.grid.getTileHeight(), tower.getHomeX(), tower.getHomeY())){
                                GameConstants.placementMode = 0;
                                return;
                            }
                        }

                        // Bullet centers are moved back half a tile to compare with the cursor's
                        // top-left pixel.
                        for(int l1 = 0; l1 < bullets.size(); l1++){
                            Tower tower1 = (Tower)bullets.elementAt(l1);
                            if(tower1.getX() - (tileMap.getTileWidth() >> 1) != GameConstants.cursor.getPixelWidth() || tower1.getY() - (tileMap.getTileHeight() >> 1) != GameConstants.cursor.getPixelHeight())
                                continue;
                            GameConstants.placementMode = 0;
                            return;
                        }

                        selectedTower = null;
                        if(cursorOnSpot()){
                            GameConstants.placementMode = 1;
                            return;
                        } else{
                            GameConstants.placementMode = 2;
                            return;
                        }
                    }
                    // Cells with none of the blocked codes fall to mode 2 with the selection left
                    // as it was.
                    GameConstants.placementMode = 2;
                }
            }
        }

    }

    /**
     * While a key is held, a selected tower gets the key values as if they were a touch, and fire
     * dismisses an open dialog.
     */
    protected final void onKeyHeld(int i, int j){
        if(Util.isRightSoftkeyPressed(i) && GameEngine.getInstance().getState() == 3)
            onMenuKey(1);
        else{
            if(isTowerSelected())
                selectedTower.onTouchDown(i, j);
            if(Util.isFirePressed(j) && dialogBox.isVisible())
                dialogBox.dismiss(false);
        }
    }

    /**
     * Scrolls the camera along whichever axis moved more since the last recorded point, only after
     * more than dragThreshold pixels, then sorts the cursor cell as a key press would but tests
     * towers against the touch point.
     */
    public final void onDrag(int i, int j){
        if(scrollEnabled){
            if(Math.abs(i - lastTouchX) > dragThreshold || Math.abs(j - lastTouchY) > dragThreshold){
                dragged = true;
                // Dragging right gives a negative step, so the map moves with the finger.
                int k = lastTouchX - i;
                int l = lastTouchY - j;
                lastTouchX = i;
                lastTouchY = j;
                TileMap tilemap = tileMap;
                if(Math.abs(k) > Math.abs(l)){
                    // Example: camera at 100 and a drag from 200 to 170 gives 130; with 40 columns
                    // of 16 pixels and a 240-pixel screen, the limit is 640 - 240 = 400, so 130
                    // stands.
                    l = GameConstants.camera.cameraX + k;
                    if(l > tilemap.getColumns() * tilemap.getTileWidth() - GameConstants.screenWidth)
                        l = tilemap.getColumns() * tilemap.getTileWidth() - GameConstants.screenWidth;
                    if(l < 0)
                        l = 0;
                    // The cursor column follows the screen center: (130 + 120) / 16 = 15.
                    k = (l + (GameConstants.screenWidth >> 1)) / tilemap.getTileWidth();
                    GameConstants.cursor.cellWidth = k;
                    GameConstants.camera.cameraX = l;
                } else{
                    // Vertical scroll is clamped to the map height less the screen height and to
                    // 0, and the cursor row follows the screen center.
                    k = GameConstants.camera.cameraY + l;
                    if(k > tilemap.getRows() * tilemap.getTileHeight() - GameConstants.screenHeight)
                        k = tilemap.getRows() * tilemap.getTileHeight() - GameConstants.screenHeight;
                    if(k < 0)
                        k = 0;
                    l = (k + (GameConstants.screenHeight >> 1)) / tilemap.getTileHeight();
                    GameConstants.cursor.cellHeight = l;
                    GameConstants.camera.cameraY = k;
                }
            }
            if(cursorOnBlocked()){
                for(int k1 = cannons.size() - 1; k1 >= 0; k1--){
                    Dragon tower = (Dragon)cannons.elementAt(k1);
                    // Tests the touch point against the tower sprite's box in screen space,
                    // centered on x and lifted by three quarters of its height; a 32 by 40 tower
                    // at (200, 150) with the camera at (100, 50) covers x 84 to 116 and y 70 to
                    // 110.
                    if(Util.isInRect(tower.getX() - GameConstants.camera.cameraX - (tower.getWidth() >> 1), tower.getY() - GameConstants.camera.cameraY - ((tower.getHeight() >> 1) + (tower.getHeight() >> 2)), tower.getWidth(), tower.getHeight(), i, j)){
                        selectedTower = tower;
                        GameConstants.placementMode = 3;
                        return;
                    }
                    if(Util.isInRect(GameConstants.cursor.getPixelWidth(), GameConstants.cursor.getPixelHeight(), GameConstants.cursor.grid.getTileWidth(), GameConstants.cursor.grid.getTileHeight(), tower.getHomeX(), tower.getHomeY())){
                        GameConstants.placementMode = 0;
                        return;
                    }
                }

                for(int l1 = 0; l1 < bullets.size(); l1++){
                    Tower tower1 = (Tower)bullets.elementAt(l1);
                    if(tower1.getX() - (tileMap.getTileWidth() >> 1) == GameConstants.cursor.getPixelWidth() && tower1.getY() - (tileMap.getTileHeight() >> 1) == GameConstants.cursor.getPixelHeight()){
                        GameConstants.placementMode = 0;
                        return;
                    }
                }

                selectedTower = null;
                if(cursorOnSpot()){
                    GameConstants.placementMode = 1;
                    return;
                }
                GameConstants.placementMode = 2;
                return;
            }
            GameConstants.placementMode = 2;
        }
    }

    /**
     * Handles a pointer press. A tower with a locked target takes the pointer and scrolling stops
     * until release; otherwise the press may dismiss a tutorial dialog and, with no dialog open,
     * moves the cursor to the touched cell and sorts it.
     */
    protected final void onPressMiss(int i, int j){
        if(isTowerSelected() && selectedTower.isTargetLocked()){
            scrollEnabled = false;
            selectedTower.onPointerPressed(i, j);
            return;
        }
        // In dragon levels 0 and 1 a skippable dialog closes on any press while the engine queue
        // holds at most one message; clearing dragged lets the matching release count as a tap.
        if((GameConstants.selectedDragon == 1 || GameConstants.selectedDragon == 0) && GameEngine.getInstance().messageQueue.items.size() <= 1 && dialogBox.isSkippable()){
            dialogBox.dismiss(false);
            dragged = false;
        }
        if(!dialogBox.isVisible()){
            // Marks the finger as down, so paintBody stops the camera following until the release.
            touchHeld = true;
            lastTouchX = i;
            lastTouchY = j;
            // The screen point plus the camera offset gives the map pixel, and the cursor moves to
            // that pixel's cell.
            GameConstants.cursor.cellWidth = tileMap.toColumn(lastTouchX + GameConstants.camera.cameraX);
            GameConstants.cursor.cellHeight = tileMap.toRow(lastTouchY + GameConstants.camera.cameraY);
            if(cursorOnBlocked()){
                for(int k1 = cannons.size() - 1; k1 >= 0; k1--){
                    Dragon tower = (Dragon)cannons.elementAt(k1);
                    if(Util.isInRect(tower.getX() - GameConstants.camera.cameraX - (tower.getWidth() >> 1), tower.getY() - GameConstants.camera.cameraY - ((tower.getHeight() >> 1) + (tower.getHeight() >> 2)), tower.getWidth(), tower.getHeight(), i, j)){
                        selectedTower = tower;
                        GameConstants.placementMode = 3;
                        return;
                    }
                    if(Util.isInRect(GameConstants.cursor.getPixelWidth(), GameConstants.cursor.getPixelHeight(), GameConstants.cursor.grid.getTileWidth(), GameConstants.cursor.grid.getTileHeight(), tower.getHomeX(), tower.getHomeY())){
                        GameConstants.placementMode = 0;
                        return;
                    }
                }

                for(int l1 = 0; l1 < bullets.size(); l1++){
                    Tower tower1 = (Tower)bullets.elementAt(l1);
                    if(tower1.getX() - (tileMap.getTileWidth() >> 1) == GameConstants.cursor.getPixelWidth() && tower1.getY() - (tileMap.getTileHeight() >> 1) == GameConstants.cursor.getPixelHeight()){
                        GameConstants.placementMode = 0;
                        return;
                    }
                }

                selectedTower = null;
                if(cursorOnSpot()){
                    GameConstants.placementMode = 1;
                    return;
                }
                GameConstants.placementMode = 2;
                return;
            }
            GameConstants.placementMode = 2;
            return;
        }
        // With a dialog open the press only records the point for a later drag.
        lastTouchX = i;
        lastTouchY = j;
    }

    /**
     * Handles a pointer release. An open dialog is dismissed, the end of a drag is consumed, and
     * otherwise the release works as a tap on the tutorial cell, the selected tower or a free
     * spot.
     */
    protected final void onReleaseMiss(int i, int j){
        if(dialogBox.isVisible()){
            dialogBox.dismiss(false);
            return;
        }
        lastTouchX = i;
        lastTouchY = j;
        // The release that ends a drag or key-driven move only clears the flag, so scrolling never
        // triggers a placement.
        if(dragged){
            dragged = false;
            return;
        }
        if(GameConstants.selectedDragon == 0 && tutorialPending){
            if(!Util.isInRect(GameConstants.cursor.getPixelWidth(), GameConstants.cursor.getPixelHeight(), GameConstants.cursor.grid.getTileWidth(), GameConstants.cursor.grid.getTileHeight(), 7 * tileMap.getTileWidth() + (tileMap.getTileWidth() >> 1), 11 * tileMap.getTileHeight() + (tileMap.getTileHeight() >> 1))){
                dialogBox.dismiss(false);
                return;
            }
            tutorialPending = false;
            if(tutorialStep == 1)
                tutorialStep++;
        }
        if(isTowerSelected()){
            // A locked tower gets the release, and scrolling, off since the press, is allowed
            // again.
            if(selectedTower.isTargetLocked()){
                scrollEnabled = true;
                selectedTower.onTouchUp(i, j);
                return;
            }
            // A tap inside the selected tower's sprite box, which is lifted like the one in
            // onDrag, centers the cursor on the tower and opens its inspection in state 18.
            if(!selectedTower.inspecting && Util.isInRect(selectedTower.getX() - GameConstants.camera.cameraX - (selectedTower.getWidth() >> 1), selectedTower.getY() - GameConstants.camera.cameraY - ((selectedTower.getHeight() >> 1) + (selectedTower.getHeight() >> 2)),selectedTower.getWidth(), selectedTower.getHeight(), i, j)){
                GameConstants.cursor.cellWidth = tileMap.toColumn(selectedTower.getX());
                GameConstants.cursor.cellHeight = tileMap.toRow(selectedTower.getY());
                touchHeld = false;
                selectedTower.setInspecting(true);
                GameEngine.getInstance().setState(18);
                return;
            }
            // A tap anywhere else drops the selection.
            selectedTower = null;
            return;
        }
        if(GameConstants.placementMode == 1 && cursorOnSpot())
            GameEngine.getInstance().setState(19);
    }

    /**
     * Only item 1 acts, and only in engine state 3: it moves to state 14 once the wave timer is
     * complete and to state 13 before then.
     */
    public final void onMenuKey(int i){
        if(i != 0 && i == 1 && GameEngine.getInstance().getState() == 3)
            if(waveTimer.isComplete())
                GameEngine.getInstance().setState(14);
            else
                GameEngine.getInstance().setState(13);
    }

    public final Vector getTowers(){
        return towers;
    }

    /**
     * Lets at most two weapons target one Dragon or Wizard: extra 0 becomes 1, 1 becomes 2, and at
     * 2 the weapon is refused. Targets of other types are ignored.
     */
    public final void assignAttacker(Weapon weapon, Drawable drawable){
        if(drawable instanceof Dragon){
            Dragon drawable1 = (Dragon)drawable;
            if(drawable1.getExtra() <= 1){
                weapon.setTarget(drawable);
                attackers.addElement(weapon);
                drawable1.setExtra(drawable1.getExtra() + 1);
            }
            return;
        }
        if(drawable instanceof Wizard){
            Wizard drawable2 = (Wizard)drawable;
            if(drawable2.getExtra() <= 1){
                weapon.setTarget(drawable);
                attackers.addElement(weapon);
                drawable2.setExtra(drawable2.getExtra() + 1);
            }
        }
    }

    public final Vector getSpawnPoints(){
        return spawnPoints;
    }

    public final Vector getEnemies(){
        return enemies;
    }

    public final Vector getWards(){
        return wards;
    }

    public final Vector getBullets(){
        return bullets;
    }

    public final Vector getUnits(){
        return units;
    }

    /**
     * Returns the same list as getWards().
     */
    public final Vector getWardsList(){
        return wards;
    }

    public final Vector getPowerUps(){
        return powerUps;
    }

    public static GTantra getIceDragonSprites(){
        return iceDragonSprites;
    }

    public static GTantra getEarthDragonSprites(){
        return earthDragonSprites;
    }

    public static GTantra getWizardSprites(){
        return wizardSprites;
    }

    public static GTantra getWizardBattleSprites(){
        return wizardBattleSprites;
    }

    public static GTantra getNeutralDragonSprites(){
        return neutralDragonSprites;
    }

    public static GTantra getFireDragonSprites(){
        return fireDragonSprites;
    }

    public static GTantra getVikingSprites(){
        return vikingSprites;
    }

    public final Dragon getSelectedTower(){
        return selectedTower;
    }

    public final void setSelectedTower(Dragon tower){
        selectedTower = tower;
    }

    public final Vector getFlagPositions(){
        return flagPositions;
    }

    public static GTantra getCatapultSprites(){
        return catapultSprites;
    }

    public static GTantra getVikingDrummerSprites(){
        return vikingDrummerSprites;
    }

    public static GTantra getTrojanDragonSprites(){
        return trojanDragonSprites;
    }

    public static GTantra getBlastSprites(){
        return blastSprites;
    }

    public static GTantra getMonkeySprites(){
        return monkeySprites;
    }

    public final Vector getOverlays(){
        return overlays;
    }

    public final TargetMarker getPathData(){
        return pathData;
    }

    public final Indicator getRoute(){
        return route;
    }

    public final void setRoute(Indicator indicator){
        route = indicator;
    }

    public final Vector getBarriers(){
        return barriers;
    }

    public final DragonOptionMenu getMessageBox(){
        return messageBox;
    }

    /**
     * The most recently constructed screen, or null before one has been built.
     */
    public static GameScreen getInstance(){
        return instance;
    }

    public final ScoreBar getScoreBoard(){
        return scoreBoard;
    }

    public final void addDynamicObject(Waypoint waypoint){
        dynamicObjects.addElement(waypoint);
    }

    /**
     * Each call adds one to the score counter, even when the waypoint wasn't in the list.
     */
    public final void removeDynamicObject(Waypoint waypoint){
        dynamicObjects.removeElement(waypoint);
        scoreBoard.value++;
    }

    public final Vector getDynamicObjects(){
        return dynamicObjects;
    }

    public final Vector getSpells(){
        return spells;
    }

    public final SawBlade getGrid(){
        return grid;
    }

    public final Vector getMissiles(){
        return missiles;
    }

    public final Spawner getEffectController(){
        return effectController;
    }

    public final GAnim getMarkerSprite(){
        return markerSprite;
    }

    public final GAnim getCursorSprite(){
        return cursorSprite;
    }

    /**
     * Set by key presses and drags so the next pointer release is ignored as a tap.
     */
    private boolean dragged;
    /**
     * Cleared while a tower with a locked target takes pointer input, which stops onDrag from
     * scrolling.
     */
    private boolean scrollEnabled;
    /**
     * True from a pointer press on the map until the next key press or tutorial step; while set,
     * paintBody doesn't move the camera.
     */
    public boolean touchHeld;
    /**
     * Static, so the last touch point is shared by every screen object.
     */
    private static int lastTouchX;
    private static int lastTouchY;
    /**
     * Pixels a touch must move along either axis before onDrag scrolls.
     */
    private int dragThreshold;

    /** The dragons (Dragon:474, VikingUnit:675). */
    public final Vector getCannons(){
        return cannons;
    }

    /** Waypoint's name for addDynamicObject. */
    public final void addWaypoint(Waypoint waypoint){
        addDynamicObject(waypoint);
    }

    /** The engine's startTutorial sends level 0's vikings through it (spawnInitial). */
    public final WaveSpawner getSpawner(){
        return spawner;
    }

    /** The soft-key bar's pick (TouchWidget) goes to onMenuKey. */
    public final void onSelect(int item){
        onMenuKey(item);
    }
}

/*
 * Builds and drives the carrier selection screen as a lazily created singleton. Construction and
 * refresh make sure the shared menu sprites are loaded and registered in the ResourceCache (frame
 * 0, images 0 to 4 and 8). init then loads the carriermenu layout, binds its controls by id, sets
 * two localized texts and attaches a MainMenuListener. Pointer input goes to the form, and the
 * right softkey switches to screen state 7. paint and onPointer dereference menu, which only init
 * sets, so init must run before them; onShown releases the back icon and empties the cache.
 */
package app.avatars;

import app.controls.Button;
import app.ui.controls.TextLabel;
import app.lang.LanguageManager;
import app.menu.CarrierPicker;
import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;
import com.garlevel.gtantra.GTantra;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.Util;
import javax.microedition.lcdui.Graphics;

/**
 * Carrier menu with a carrier picker and two text items.
  */
public final class CarrierMenu
{
    /**
     * Text item with id 6, given localized text 96; refresh passes it to the picker to highlight.
     */
    private TextLabel startButton;
    /**
     * Control with id 12; paint shows and enables it whenever it is bound.
     */
    private Button carrierList;
    /**
     * Created by the first getInstance call; the constructor is public, so other instances can
     * exist without being stored here.
     */
    private static CarrierMenu instance = null;
    /**
     * Text item with id 7, given localized text 97.
     */
    private TextLabel helpLabel;
    private Form menu;
    /**
     * Control with id 1, used only by refresh to highlight the start item.
     */
    private CarrierPicker carrierPicker;



    /**
     * Returns the shared instance, building it on first call; building only loads sprites, so init
     * still has to be called to get a layout.
     */
    public static CarrierMenu getInstance()
    {
        if( instance == null)
        {
            instance = new CarrierMenu();
            return instance;
        }
        return CarrierMenu.instance;
    }


    public CarrierMenu()
    {
        // Only loads and registers sprites; menu and all controls stay null until init.
        refreshState();
    }


    /**
     * Get menu data
     *
     * @return the loaded menu, or null if loading failed
     */
    public final Form getMenu()
    {
        // Also null before init has been called, since the constructor does not load the layout.
        return menu;
    }


    /**
     *onPointer handle pointer
     *
     *
     * @param  startX
     * @param  endX
     */
    public final void onPointer( int startX, int endX)
    {
        // The form handles every pointer event first; the first argument is then also tested as
        // the right softkey.
        this.menu.keyPressed(startX, endX);
        if( Util.isRightSoftkeyPressed(startX))
        {
            // Same screen state 7 that the quick play menu and the avatar and sound handlers
            // switch to.
            BackgammonCanvas.getInstance().setScreenState(7);
        }
    }

    /**
     * Loads the carrier menu layout and binds its controls.
     */
    public final void init()
    {
        try
        {
            refreshState(); // the images a screen since released (the result popup: button_selection)
            // The slots are filled right before loadMenu, so they are in place when the layout is
            // built.
            ResourceCache.getInstance().clear();
            ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
            if(GameData.menuImage.isNull())
            {
                GameData.menuImage.load();
            }
            ResourceCache.getInstance().putImage(0, GameData.menuImage.getImage());
            ResourceCache.getInstance().putImage(1, GameData.buttonImage.getImage());
            ResourceCache.getInstance().putImage(2, GameData.buttonSelectionImage.getImage());
            ResourceCache.getInstance().putImage(3, GameData.buttonSmallImage.getImage());
            ResourceCache.getInstance().putImage(4, GameData.selectIconImage.getImage());
            ResourceCache.getInstance().putImage(8, GameData.backIconImage.getImage());
            // The layout bytes come from the carriermenu.menuex resource at the root, passed with
            // the current screen size and touch flag.
            menu = ControlUtils.loadMenu( GTantra.getFileByteData( "/" + "carriermenu" + ".menuex"), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);
            // Controls are looked up by id and cast; a missing id or wrong type throws, and the
            // catch below only prints it, leaving the later fields unset.
            carrierList = (Button)ControlUtils.findById(menu,12);
            startButton = (TextLabel) ControlUtils.findById(menu,6);
            startButton.setText(LanguageManager.getInstance().getText(96));
            helpLabel = (TextLabel)ControlUtils.findById(menu,7);
            helpLabel.setText(LanguageManager.getInstance().getText(97));
            carrierPicker = (CarrierPicker) ControlUtils.findById(menu,1) ;
            // The listener gets this instance so its handlers can reach the menu.
            menu.setListener( new MainMenuListener(this));

        }
        catch(Exception ex)
        {
            // Any failure is only printed; menu or controls may stay null, and paint or onPointer
            // would then throw.
            ex.printStackTrace();
        }
    }

    /**
     * Loads menu sprite elements
     *
     */
    private static void refreshState()
    {
        // Each image is loaded only when isNull reports it absent, so calling this again after a
        // release restores just what was freed.
        if( GameData.buttonImage.isNull())
        {
            GameData.buttonImage.load();
        }
        if( GameData.buttonSelectionImage.isNull())
        {
            GameData.buttonSelectionImage.load();
        }
        if( GameData.buttonSmallImage.isNull())
        {
            GameData.buttonSmallImage.load();
        }
        if( GameData.selectIconImage.isNull())
        {
            GameData.selectIconImage.load();
        }
        if( GameData.backIconImage.isNull())
        {
            GameData.backIconImage.load();
        }
        if( GameData.menuImage.isNull())
        {
            GameData.menuImage.load();
        }


        // Clearing first drops whatever another screen registered; slots 5 to 7 stay empty.
        ResourceCache.getInstance().clear();
        ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
        ResourceCache.getInstance().putImage(0, GameData.menuImage.getImage());
        ResourceCache.getInstance().putImage(1, GameData.buttonImage.getImage());
        ResourceCache.getInstance().putImage(2, GameData.buttonSelectionImage.getImage());
        ResourceCache.getInstance().putImage(3, GameData.buttonSmallImage.getImage());
        ResourceCache.getInstance().putImage(4, GameData.selectIconImage.getImage());
        ResourceCache.getInstance().putImage(8, GameData.backIconImage.getImage());
    }

    /**
     * Paints the menu.
     *
     * @param graphic
     */
    public final void paint( Graphics graphic)
    {
        // Whatever the touch mode, a bound list is made visible and enabled before every paint.
        if( !GameData.isTouchMode && carrierList != null)
        {
            carrierList.setVisible(true);
            carrierList.setEnabled(true);
        }
        else if( carrierList != null)
        {
            carrierList.setVisible(true);
            carrierList.setEnabled(true);
        }
        // Throws if init has not set menu.
        this.menu.paint(graphic);
    }


    /**
     * Reloads the sprites and, when all listed conditions hold, highlights the first text item.
     *
     */
    public final void refresh()
    {
        refreshState();
        // All six conditions must hold, including panelHeight equal to exactly 100. Example:
        // chipBets[0] 0, pointsLost[0] 0, tournamentLocked[1] true, bahamasOpponentBeaten[0]
        // false, bahamasOpponentLocked[1] true and panelHeight 100 highlight the start item;
        // panelHeight 99 highlights nothing.
        if( GameData.chipBets[0] == 0 && GameData.pointsLost[0] == 0 && GameData.tournamentLocked[1]
                && !GameData.bahamasOpponentBeaten[0] && GameData.bahamasOpponentLocked[1] && GameData.panelHeight == 100)
        {
            carrierPicker.highlight(startButton);
        }
    }


    /**
     * Resets the back icon if needed and clears the image store.
     *
     * @param instance
     */
    static void onShown(CarrierMenu instance)
    {
        // The back icon is released only if it is loaded; the cache is emptied in every case, so
        // the next screen has to register its own images.
        if( !GameData.backIconImage.isNull())
        {
            GameData.backIconImage.clear();
        }
        ResourceCache.getInstance().clear();


    }

}

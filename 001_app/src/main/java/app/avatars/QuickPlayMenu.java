/*
 * Builds the quick play screen as a lazily created singleton whose constructor does all the setup.
 * It ensures the shared sprites are loaded and registered (frame 0, images 0 to 4 and 8), loads
 * the quickplaymenu layout, sets three localized labels, keeps the list control with id 12 and
 * attaches a ModeSelectListener. Pointer input goes to the form first, and the right softkey
 * switches to screen state 7. refresh reloads sprites and re-enables the list; onShown releases
 * the back icon and empties the cache.
 */
package app.avatars;

import app.controls.Button;
import app.ui.controls.TextLabel;
import app.lang.LanguageManager;
import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;
import com.garlevel.gtantra.GTantra;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.Util;
import javax.microedition.lcdui.Graphics;

/**
 * Quick play menu.
 */
public final class QuickPlayMenu
{
    private static QuickPlayMenu instance = null;
    /**
     * Control with id 12; refresh shows and enables it when it is bound.
     */
    private Button playerList;
    private Form menu;


    public static QuickPlayMenu getInstance()
    {
        if( instance == null)
        {
            instance = new QuickPlayMenu();
            return instance;
        }
        return QuickPlayMenu.instance;
    }

    /**
     * Creates an initialized instance of the menu. So that the resources of this menu will be allocated.
     */
    public QuickPlayMenu()
    {
        // Sprites are loaded before the try block registers them and builds the layout.
        refreshState();

        try
        {
            // The cache is filled right before loadMenu, with the same slot numbers the carrier
            // menu uses.
            ResourceCache.getInstance().clear();
            ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
            if( GameData.menuImage.isNull())
            {
                GameData.menuImage.load();
            }
            ResourceCache.getInstance().putImage(0, GameData.menuImage.getImage());
            ResourceCache.getInstance().putImage(1, GameData.buttonImage.getImage());
            ResourceCache.getInstance().putImage(2, GameData.buttonSelectionImage.getImage());
            ResourceCache.getInstance().putImage(3, GameData.buttonSmallImage.getImage());
            ResourceCache.getInstance().putImage(4, GameData.selectIconImage.getImage());
            ResourceCache.getInstance().putImage(8, GameData.backIconImage.getImage());
            menu = ControlUtils.loadMenu( GTantra.getFileByteData( "/" + "quickplaymenu" + ".menuex"), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);
            playerList = (Button)ControlUtils.findById(menu,12);
            // The three labels are locals set only here, with localized texts 93, 94 and 95.
            TextLabel cashLabel = (TextLabel)ControlUtils.findById(menu,6);
            cashLabel.setText( LanguageManager.getInstance().getText(93));
            TextLabel levelLabel = (TextLabel)ControlUtils.findById(menu,7);
            levelLabel.setText( LanguageManager.getInstance().getText(94));
            TextLabel titleLabel = (TextLabel)ControlUtils.findById(menu,5);
            titleLabel.setText( LanguageManager.getInstance().getText(95));
            // The listener receives this menu.
            menu.setListener( new ModeSelectListener (this));

        }
        catch(Exception ex)
        {
            // A failure is only printed; menu may stay null, and paint and onPointer dereference
            // it.
            ex.printStackTrace();
        }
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
     *onPointer handle pointer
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
            BackgammonCanvas.getInstance().setScreenState(7);
            return;
        }
    }



    /**
     * Loads menu sprite elements
     *
     */
    private static void refreshState()
    {
        // Each image is loaded only when isNull reports it absent, so repeated calls restore just
        // what was released.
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
        // Unlike the carrier menu's paint, the list state is not touched here; refresh handles it.
        this.menu.paint(graphic);
    }



    /**
     * Reloads the sprites and enables the player list.
     *
     */
    public final void refresh()
    {
        refreshState();
        // Both branches make the list visible and enabled, so the touch mode makes no
        // difference to the result.
        if( !GameData.isTouchMode && playerList != null)
        {
            playerList.setVisible(true);
            playerList.setEnabled(true);
            return;
        }
        if( playerList != null)
        {
            playerList.setVisible(true);
            playerList.setEnabled(true);
        }
    }


    /**
     * Resets the back icon if needed and clears the image store.
     *
     * @param instance
     */
    static void onShown(QuickPlayMenu instance)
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

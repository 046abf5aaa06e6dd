/*
 * Builds the in-game menu form, keeps the images it needs loaded and mirrors the sound setting
 * onto a toggle control. initCommon runs from the constructor, load and refresh, so each leaves
 * the ResourceCache holding the text renderer and the same eight images. load builds the form,
 * sets its title, may drop one button from its container, syncs the toggle and attaches a
 * MenuActionListener. refresh only reloads images and resyncs the toggle, so it relies on load
 * having run. clearState releases four icon images, calls onEnter on the form and empties the
 * cache.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.SoundServer;
import app.controls.Button;
import app.ui.controls.TextLabel;
import app.ui.controls.ToggleIconControl;
import javax.microedition.lcdui.Graphics;
import app.lang.LanguageManager;
import com.garlevel.gtantra.GTantra;
import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;

public final class InGameMenu {
    /**
     * Created by getInstance; the constructor only fills the cache, so screen stays null and paint
     * or getScreen has no form until load runs.
     */
    private static InGameMenu instance;

    private Form screen;
    private Button button;
    /**
     * Container form (id 3) that holds button (id 7).
     */
    private Form scroll;
    /**
     * Toggle (id 5) that shows whether sound is off.
     */
    private ToggleIconControl list;

    public InGameMenu() {
        initCommon();
    }

    /**
     * Reloads only the images that are released, then rebuilds the shared ResourceCache from slot 0.
     * The slot numbers must match the image indices the ingamemenu.menuex layout refers to.
     */
    private static void initCommon() {
        // Each image is loaded only when released, so repeated calls reload nothing that is still
        // loaded; the cache is still rebuilt every time.
        if (GameData.buttonImage.isNull()) {
            GameData.buttonImage.load();
        }
        if (GameData.buttonSelectionImage.isNull()) {
            GameData.buttonSelectionImage.load();
        }
        if (GameData.buttonSmallImage.isNull()) {
            GameData.buttonSmallImage.load();
        }
        if (GameData.selectIconImage.isNull()) {
            GameData.selectIconImage.load();
        }
        if (GameData.soundIconImage.isNull()) {
            GameData.soundIconImage.load();
        }
        if (GameData.soundOffIconImage.isNull()) {
            GameData.soundOffIconImage.load();
        }
        if (GameData.homeIconImage.isNull()) {
            GameData.homeIconImage.load();
        }
        if (GameData.replayIconImage.isNull()) {
            GameData.replayIconImage.load();
        }
        ResourceCache.getInstance().clear();
        ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
        ResourceCache.getInstance().putImage(0, GameData.buttonImage.getImage());
        ResourceCache.getInstance().putImage(1, GameData.buttonSelectionImage.getImage());
        ResourceCache.getInstance().putImage(2, GameData.buttonSmallImage.getImage());
        ResourceCache.getInstance().putImage(3, GameData.selectIconImage.getImage());
        ResourceCache.getInstance().putImage(4, GameData.homeIconImage.getImage());
        ResourceCache.getInstance().putImage(5, GameData.soundIconImage.getImage());
        ResourceCache.getInstance().putImage(6, GameData.soundOffIconImage.getImage());
        ResourceCache.getInstance().putImage(7, GameData.replayIconImage.getImage());
    }

    public final void load() {
        initCommon();
        try {
            // screen is assigned only if loadMenu succeeds. Any exception is printed, and the
            // fields set after the failing step keep their earlier values, or null on a first
            // load.
            screen = ControlUtils.loadMenu(GTantra.getFileByteData("/ingamemenu.menuex"), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);
            TextLabel label = (TextLabel) ControlUtils.findById(screen, 2);
            label.setText(LanguageManager.getInstance().getText(98));
            list = (ToggleIconControl) ControlUtils.findById(screen, 5);
            button = (Button) ControlUtils.findById(screen, 7);
            scroll = (Form) ControlUtils.findById(screen, 3);
            // The button is only kept when the last message is text 35
            if (GameData.lastMessage != LanguageManager.getInstance().getText(35)) {
                scroll.removeChild(button);
                // Layout runs again only when the child tree has changed.
                ControlUtils.layout(screen);
            }
            // The toggle is set from the current sound state each time the form is built.
            list.setToggled(SoundServer.getInstance().isSoundOff());
            screen.setListener(new MenuActionListener(this));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    public final void refresh() {
        // list comes from an earlier load; without one it is null and setToggled throws.
        initCommon();
        list.setToggled(SoundServer.getInstance().isSoundOff());
    }

    public final void paint(Graphics graphics) {
        screen.paint(graphics);
    }

    public final Form getScreen() {
        return screen;
    }

    public static InGameMenu getInstance() {
        if (instance == null) {
            instance = new InGameMenu();
        }
        return instance;
    }

    /**
     * Static with package access, taking the menu instance. Only the four icons are released; the
     * button images stay loaded. The cache is empty afterwards until initCommon runs again through
     * load or refresh.
     */
    static void clearState(InGameMenu hm) {
        if (!GameData.soundIconImage.isNull())
            GameData.soundIconImage.release();
        if (!GameData.soundOffIconImage.isNull())
            GameData.soundOffIconImage.release();
        if (!GameData.homeIconImage.isNull())
            GameData.homeIconImage.release();
        if (!GameData.replayIconImage.isNull())
            GameData.replayIconImage.release();
        hm.screen.onEnter();
        ResourceCache.getInstance().clear();
    }
}

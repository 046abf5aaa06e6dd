/*
 * Builds the avatar selection screen from a menu layout resource and keeps the chosen avatar in
 * GameData. The constructor loads the images, registers them by slot in the shared ResourceCache,
 * loads and lays out the form, sets three localized labels and restores the previous choice from
 * GameData.lastChatText. A PlayerSelectListener attached to the form drives later changes.
 * applySelection reads the two option buttons and writes the same GameData fields the constructor
 * writes, so the two places must stay in step.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import app.controls.Button;
import app.ui.controls.TextLabel;
import javax.microedition.lcdui.Graphics;
import app.lang.LanguageManager;
import com.garlevel.gtantra.GTantra;
import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;

public final class AvatarSelectionMenu {
    /**
     * Created once by getInstance; all loading happens in the constructor, so the first
     * getInstance call bears that cost.
     */
    private static AvatarSelectionMenu instance;
    private Form screen;
    private Button johnOption;
    private Button janeOption;
    private Button backButton;
    private TextLabel nameLabel;
    /**
     * Scratch reference reused for the three labels whose text is set once; only nameLabel is kept
     * for later updates.
     */
    private TextLabel tempLabel;

    /**
     * Static, package-level access to the private nameLabel, so other classes in this package can
     * reach it through a menu reference.
     */
    static TextLabel getNameLabel(final AvatarSelectionMenu menu) {
        return menu.nameLabel;
    }

    public AvatarSelectionMenu() {
        // rexImage is loaded and assigned to player2 whichever avatar is chosen; only player1
        // depends on the selection below.
        GameData.rexImage.load();
        GameData.player2 = GameData.rexImage;
        GameData.charaFrameHighlightImage.load();
        GameData.charaFrameImage.load();
        GameData.ourBgImage.load();
        GameData.opponentBgImage.load();
        GameData.nextIconImage.load();
        GameData.johnImage.load();
        GameData.janeImage.load();
        GameData.buttonSmallImage.load();
        GameData.selectIconImage.load();
        GameData.backIconImage.load();
        // Cleared first so no slot from the previous screen survives; slots 0 to 7 below must
        // match the image indices the layout file refers to.
        ResourceCache.getInstance().clear();
        ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
        ResourceCache.getInstance().putImage(0, GameData.johnImage.getImage());
        ResourceCache.getInstance().putImage(1, GameData.janeImage.getImage());
        // Unlike the images above, menuImage is loaded only when it is released.
        if (GameData.menuImage.isNull())
            GameData.menuImage.load();
        ResourceCache.getInstance().putImage(2, GameData.menuImage.getImage());
        ResourceCache.getInstance().putImage(3, GameData.charaFrameHighlightImage.getImage());
        ResourceCache.getInstance().putImage(4, GameData.ourBgImage.getImage());
        ResourceCache.getInstance().putImage(5, GameData.buttonSmallImage.getImage());
        ResourceCache.getInstance().putImage(6, GameData.nextIconImage.getImage());
        ResourceCache.getInstance().putImage(7, GameData.selectIconImage.getImage());
        try {
            // Any exception from loading, lookups or casts is caught and printed, so the fields
            // assigned after the failing step stay null.
            screen = ControlUtils.loadMenu(GTantra.getFileByteData("/AvatarSelection.menuex"), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);
            this.tempLabel = (TextLabel) ControlUtils.findById(this.screen, 2);
            this.tempLabel.setText(LanguageManager.getInstance().getText(88));
            this.tempLabel = (TextLabel) ControlUtils.findById(this.screen, 8);
            this.tempLabel.setText(LanguageManager.getInstance().getText(144));
            this.tempLabel = (TextLabel) ControlUtils.findById(this.screen, 9);
            this.tempLabel.setText(LanguageManager.getInstance().getText(141));
            ControlUtils.layout(this.screen);
            this.nameLabel = (TextLabel) ControlUtils.findById(screen, 11);
            this.johnOption = (Button) ControlUtils.findById(screen, 4);
            this.janeOption = (Button) ControlUtils.findById(screen, 5);
            this.backButton = (Button) ControlUtils.findById(screen, 10);
            // The back button takes no selection and no action, and nameLabel takes no selection;
            // nameLabel only shows the current choice.
            this.backButton.setSelectable(false);
            this.backButton.setEnabled(false);
            this.nameLabel.setSelectable(false);
            // A null value means no earlier choice, so John becomes the default and all three
            // fields are written. The other two branches rewrite the same values. Any other value
            // runs no branch, leaving the label text and player1 unchanged.
            if (GameData.lastChatText == null) {
                this.nameLabel.setText("John Is Selected");
                GameData.lastChatText = "John";
                GameData.selectedOpponentName = "John";
                GameData.player1 = GameData.johnImage;
            } else if (GameData.lastChatText == "John") {
                this.nameLabel.setText("John Is Selected");
                GameData.lastChatText = "John";
                GameData.selectedOpponentName = "John";
                GameData.player1 = GameData.johnImage;
            } else if (GameData.lastChatText == "Jane") {
                this.nameLabel.setText("Jane Is Selected");
                GameData.lastChatText = "Jane";
                GameData.selectedOpponentName = "Jane";
                GameData.player1 = GameData.janeImage;
            }
            // The listener is attached last, after all fields it may reach are set.
            screen.setListener(new PlayerSelectListener(this));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * nameLabel is made non-selectable on every call. Both checks run in turn, so if both buttons
     * report selected, Jane's writes come last and win. If neither is selected, no GameData field
     * changes.
     */
    public final void applySelection() {
        this.nameLabel.setSelectable(false);
        if (johnOption.isSelected()) {
            GameData.lastChatText = "John";
            GameData.selectedOpponentName = "John";
            GameData.player1 = GameData.johnImage;
            this.nameLabel.setText("John Is Selected");
        }
        if (janeOption.isSelected()) {
            GameData.lastChatText = "Jane";
            GameData.selectedOpponentName = "Jane";
            GameData.player1 = GameData.janeImage;
            this.nameLabel.setText("Jane Is Selected");
        }
    }

    public final void paint(Graphics graphics) {
        screen.paint(graphics);
    }

    public final Form getScreen() {
        return screen;
    }

    /**
     * Later calls return the same object without running the constructor again, so the image
     * loading and the ResourceCache filling happen only on the first call.
     */
    public static AvatarSelectionMenu getInstance() {
        if (instance == null) {
            instance = new AvatarSelectionMenu();
        }
        return instance;
    }
}

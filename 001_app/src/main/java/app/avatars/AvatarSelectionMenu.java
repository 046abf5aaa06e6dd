package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import app.controls.Button;
import app.controls.TextItem;
import javax.microedition.lcdui.Graphics;
import app.lang.LanguageManager;
import resources.ResourceLoader;
import ui.Form;
import ui.ImageStore;
import ui.MenuLoader;

/**
 * Lazily created singleton. Its constructor loads images, builds the layout and restores the
 * previous selection.
 */
public final class AvatarSelectionMenu {
    private static AvatarSelectionMenu instance;
    private Form screen;
    private Button johnOption;
    private Button janeOption;
    private Button backButton;
    private TextItem nameLabel;
    private TextItem tempLabel;

    static TextItem getNameLabel(final AvatarSelectionMenu menu) {
        return menu.nameLabel;
    }

    public AvatarSelectionMenu() {
        GameData.rexImage.load();
        // Rex is made the default character before any selection is shown.
        GameData.defaultCharacterImage = GameData.rexImage;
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
        ImageStore.getInstance().clear();
        ImageStore.getInstance().setFont(0, BackgammonCanvas.textRenderer);
        ImageStore.getInstance().setImage(0, GameData.johnImage.getImage());
        ImageStore.getInstance().setImage(1, GameData.janeImage.getImage());
        // Only menuImage is guarded by isReleased, and it is filled into slot 2 of the store.
        if (GameData.menuImage.isReleased())
            GameData.menuImage.load();
        ImageStore.getInstance().setImage(2, GameData.menuImage.getImage());
        ImageStore.getInstance().setImage(3, GameData.charaFrameHighlightImage.getImage());
        ImageStore.getInstance().setImage(4, GameData.ourBgImage.getImage());
        ImageStore.getInstance().setImage(5, GameData.buttonSmallImage.getImage());
        ImageStore.getInstance().setImage(6, GameData.nextIconImage.getImage());
        ImageStore.getInstance().setImage(7, GameData.selectIconImage.getImage());
        try {
            screen = MenuLoader.load(ResourceLoader.open("/AvatarSelection.menuex"), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isChallengeMode);
            this.tempLabel = (TextItem) MenuLoader.findControl(this.screen, 2);
            this.tempLabel.setText(LanguageManager.getInstance().getText(88));
            this.tempLabel = (TextItem) MenuLoader.findControl(this.screen, 8);
            this.tempLabel.setText(LanguageManager.getInstance().getText(144));
            this.tempLabel = (TextItem) MenuLoader.findControl(this.screen, 9);
            this.tempLabel.setText(LanguageManager.getInstance().getText(141));
            // The layout is refreshed after the label texts are set, because their lengths can
            // change sizes.
            MenuLoader.refreshLayout(this.screen);
            this.nameLabel = (TextItem) MenuLoader.findControl(screen, 11);
            this.johnOption = (Button) MenuLoader.findControl(screen, 4);
            this.janeOption = (Button) MenuLoader.findControl(screen, 5);
            this.backButton = (Button) MenuLoader.findControl(screen, 10);
            this.backButton.setSelectable(false);
            this.backButton.setEnabled(false);
            this.nameLabel.setSelectable(false);
            // Restores the previous pick from lastChatText; null defaults to John. The == test
            // compares references, so a non-literal "Jane" string matches no branch and leaves the
            // selection fields unchanged.
            if (GameData.lastChatText == null) {
                this.nameLabel.setText("John Is Selected");
                GameData.lastChatText = "John";
                GameData.selectedOpponentName = "John";
                GameData.selectedCharacterImage = GameData.johnImage;
            } else if (GameData.lastChatText == "John") {
                this.nameLabel.setText("John Is Selected");
                GameData.lastChatText = "John";
                GameData.selectedOpponentName = "John";
                GameData.selectedCharacterImage = GameData.johnImage;
            } else if (GameData.lastChatText == "Jane") {
                this.nameLabel.setText("Jane Is Selected");
                GameData.lastChatText = "Jane";
                GameData.selectedOpponentName = "Jane";
                GameData.selectedCharacterImage = GameData.janeImage;
            }
            screen.setEventListener(new PlayerSelectListener(this));
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    /**
     * If both options report selected, the later Jane block wins. If neither is selected, nothing
     * changes.
     */
    public final void applySelection() {
        this.nameLabel.setSelectable(false);
        if (johnOption.isSelected()) {
            GameData.lastChatText = "John";
            GameData.selectedOpponentName = "John";
            GameData.selectedCharacterImage = GameData.johnImage;
            this.nameLabel.setText("John Is Selected");
        }
        if (janeOption.isSelected()) {
            GameData.lastChatText = "Jane";
            GameData.selectedOpponentName = "Jane";
            GameData.selectedCharacterImage = GameData.janeImage;
            this.nameLabel.setText("Jane Is Selected");
        }
    }

    public final void paint(Graphics graphics) {
        screen.paint(graphics);
    }

    public final Form getScreen() {
        return screen;
    }

    public static AvatarSelectionMenu getInstance() {
        if (instance == null) {
            instance = new AvatarSelectionMenu();
        }
        return instance;
    }
}

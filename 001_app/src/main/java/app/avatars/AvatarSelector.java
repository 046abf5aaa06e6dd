package app.avatars;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import app.controls.Button;
import app.ui.controls.TextLabel;
import app.lang.LanguageManager;
import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;
import com.garlevel.backgammon.GameData;
import com.garlevel.backgammon.Panel;
import com.garlevel.util.LazyResource;
import com.garlevel.util.MathUtil;
import resources.ResourceLoader;

public final class AvatarSelector {

    private Form avatarScreen;
    private Button avatarMenu;
    private Vector player1Ids;
    private Vector player2Ids;

    public Panel firstAvatar;
    public Panel secondAvatar;
    public Panel thirdAvatar;
    public Panel fourthAvatar;
    public Panel fifthAvatar;
    public Panel sixthAvatar;

    public AvatarSelector() {
        resetGameState();
        loadScreen();
    }

    /**
     * @return the avatarScreen
     */
    public final Form getAvatarScreen() {
        return avatarScreen;
    }

    private static AvatarSelector instance;

    /**
     * The first call builds the screen and picks the characters; later calls return the same
     * object until it is replaced.
     */
    public static AvatarSelector getInstance() {
        if (instance == null) {
            instance = new AvatarSelector();
        }
        return instance;
    }

    /**
     * Rebuilds the image slots and sets both flags on the menu button; the character choice made
     * in loadScreen stays the same.
     */
    public final void reset() {
        resetGameState();
        if (!GameData.isChallengeMode) {
            if (avatarMenu != null) {
                avatarMenu.setVisible(true);
                avatarMenu.setEnabled(true);
            }
        } else {
            if (avatarMenu != null) {
                avatarMenu.setVisible(true);
                avatarMenu.setEnabled(true);
            }
        }
    }

    public final void paint(Graphics g) {
        avatarScreen.paint(g);
    }

    /**
     * pno runs from 1 to 6; panels 1, 3, 4 and 6 draw from player1Ids and 2 and 5 from player2Ids,
     * each using its own random index. Any other value draws nothing.
     */
    public final void paintAvatar(Graphics g, int pno) {
        switch (pno) {
        case 1:
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player1Ids
                    .elementAt(index1).toString())), 0, 0, 0);

            if (firstAvatar.a) {
                // Slot 26 is filled from greenSelectionImage, which releaseUnusedCharacters
                // releases, so it is checked before drawing.
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;

        case 2:
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player2Ids
                    .elementAt(index2).toString())), 0, 0, 0);
            if (secondAvatar.a) {
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;

        case 3:
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player1Ids
                    .elementAt(index3).toString())), 0, 0, 0);
            if (thirdAvatar.a) {
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;

        case 4:
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player1Ids
                    .elementAt(index4).toString())), 0, 0, 0);
            if (fourthAvatar.a) {
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;

        case 5:
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player2Ids
                    .elementAt(index5).toString())), 0, 0, 0);
            if (fifthAvatar.a) {
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;

        case 6:
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player1Ids
                    .elementAt(index6).toString())), 0, 0, 0);
            if (sixthAvatar.a) {
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;
        }
    }

    private int index1;
    private int index2;
    private int index3;
    private int index4;
    private int index5;
    private int index6;

    /**
     * Frees any loaded images first and then fills the ResourceCache slots again, so every slot
     * points at the current resource. Slots 17, 22 and 23 are not set here.
     */
    private static void resetGameState() {

        // free unused resources
        if (GameData.greenSelectionImage.b()) {
            GameData.greenSelectionImage.f();
        }
        if (GameData.buttonImage.b()) {
            GameData.buttonImage.f();
        }

        if (GameData.selectIconImage.b()) {
            GameData.selectIconImage.f();
        }
        if (GameData.buttonSelectionImage.b()) {
            GameData.buttonSelectionImage.f();
        }
        if (GameData.anaImage.b()) {
            GameData.anaImage.f();
        }
        if (GameData.evaImage.b()) {
            GameData.evaImage.f();
        }
        if (GameData.ivyImage.b()) {
            GameData.ivyImage.f();
        }
        if (GameData.jiaImage.b()) {
            GameData.jiaImage.f();
        }
        if (GameData.joeImage.b()) {
            GameData.joeImage.f();
        }
        if (GameData.kaiImage.b()) {
            GameData.kaiImage.f();
        }
        if (GameData.kimImage.b()) {
            GameData.kimImage.f();
        }
        if (GameData.linImage.b()) {
            GameData.linImage.f();
        }
        if (GameData.lizImage.b()) {
            GameData.lizImage.f();
        }
        if (GameData.maxImage.b()) {
            GameData.maxImage.f();
        }
        if (GameData.ronImage.b()) {
            GameData.ronImage.f();
        }
        if (GameData.timImage.b()) {
            GameData.timImage.f();
        }
        if (GameData.johnImage.b()) {
            GameData.johnImage.f();
        }
        if (GameData.janeImage.b()) {
            GameData.janeImage.f();
        }
        if (GameData.rexImage.b()) {
            GameData.rexImage.f();
        }

        ResourceCache.getInstance().clear();
        ResourceCache.getInstance().putFrame(0,
                com.garlevel.backgammon.BackgammonCanvas.textRenderer);

        // menuImage is freed just before its slot is refilled from it.
        if (GameData.menuImage.b()) {
            GameData.menuImage.f();
        }

        // set new resources
        ResourceCache.getInstance().putImage(0, GameData.anaImage.c());
        ResourceCache.getInstance().putImage(1, GameData.evaImage.c());
        ResourceCache.getInstance().putImage(2, GameData.ivyImage.c());
        ResourceCache.getInstance().putImage(3, GameData.janeImage.c());
        ResourceCache.getInstance().putImage(4, GameData.jiaImage.c());
        ResourceCache.getInstance().putImage(5, GameData.joeImage.c());
        ResourceCache.getInstance().putImage(6, GameData.johnImage.c());
        ResourceCache.getInstance().putImage(7, GameData.kaiImage.c());
        ResourceCache.getInstance().putImage(8, GameData.kimImage.c());
        ResourceCache.getInstance().putImage(9, GameData.linImage.c());
        ResourceCache.getInstance().putImage(10, GameData.lizImage.c());
        ResourceCache.getInstance().putImage(11, GameData.maxImage.c());
        ResourceCache.getInstance().putImage(12, GameData.rexImage.c());
        ResourceCache.getInstance().putImage(13, GameData.ronImage.c());
        ResourceCache.getInstance().putImage(14, GameData.timImage.c());
        ResourceCache.getInstance().putImage(15, GameData.buttonSmallImage.c());
        ResourceCache.getInstance().putImage(16, GameData.backIconImage.c());

        ResourceCache.getInstance().putImage(18, GameData.menuImage.c());
        ResourceCache.getInstance().putImage(19, GameData.ourBgImage.c());
        ResourceCache.getInstance().putImage(20, GameData.opponentBgImage.c());
        ResourceCache.getInstance().putImage(21, GameData.charaFrameHighlightImage.c());

        ResourceCache.getInstance().putImage(24, GameData.buttonImage.c());
        ResourceCache.getInstance().putImage(25, GameData.buttonSelectionImage.c());
        ResourceCache.getInstance().putImage(26, GameData.greenSelectionImage.c());
        ResourceCache.getInstance().putImage(27, GameData.selectIconImage.c());
    }

    /**
     * Releases every character image except the ones named by lastChatText and
     * currentOpponentName, which the game still shows; greenSelectionImage is always released.
     */
    public static void releaseUnusedCharacters() {
        GameData.greenSelectionImage.a();

        if (GameData.lastChatText != "Ana"
                && GameData.currentOpponentName != "Ana") {
            GameData.anaImage.a();
        }
        if (GameData.lastChatText != "Eva"
                && GameData.currentOpponentName != "Eva") {
            GameData.evaImage.a();
        }
        if (GameData.lastChatText != "Ivy"
                && GameData.currentOpponentName != "Ivy") {
            GameData.ivyImage.a();
        }
        if (GameData.lastChatText != "Jia"
                && GameData.currentOpponentName != "Jia") {
            GameData.jiaImage.a();
        }
        if (GameData.lastChatText != "Joe"
                && GameData.currentOpponentName != "Joe") {
            GameData.joeImage.a();
        }
        if (GameData.lastChatText != "Kai"
                && GameData.currentOpponentName != "Kai") {
            GameData.kaiImage.a();
        }
        if (GameData.lastChatText != "Kim"
                && GameData.currentOpponentName != "Kim") {
            GameData.kimImage.a();
        }
        if (GameData.lastChatText != "Lin"
                && GameData.currentOpponentName != "Lin") {
            GameData.linImage.a();
        }
        if (GameData.lastChatText != "Liz"
                && GameData.currentOpponentName != "Liz") {
            GameData.lizImage.a();
        }
        if (GameData.lastChatText != "Max"
                && GameData.currentOpponentName != "Max") {
            GameData.maxImage.a();
        }
        if (GameData.lastChatText != "Ron"
                && GameData.currentOpponentName != "Ron") {
            GameData.ronImage.a();
        }
        if (GameData.lastChatText != "Tim"
                && GameData.currentOpponentName != "Tim") {
            GameData.timImage.a();
        }
        if (GameData.lastChatText != "John"
                && GameData.currentOpponentName != "John") {
            GameData.johnImage.a();
        }
        if (GameData.lastChatText != "Jane"
                && GameData.currentOpponentName != "Jane") {
            GameData.janeImage.a();
        }
        if (GameData.lastChatText != "Rex"
                && GameData.currentOpponentName != "Rex") {
            GameData.rexImage.a();
        }

    }

    /**
     * Builds the two-player avatar screen: it fills the image slots, lists the characters offered
     * in each group, loads the menu layout, then randomly picks the player's and opponent's
     * characters and loads their voices.
     */
    private void loadScreen() {

        ResourceCache.getInstance().clear();
        ResourceCache.getInstance().putFrame(0,
                com.garlevel.backgammon.BackgammonCanvas.textRenderer);

        if (GameData.menuImage.b()) {
            GameData.menuImage.f();
        }

        // set new resources
        ResourceCache.getInstance().putImage(0, GameData.anaImage.c());
        ResourceCache.getInstance().putImage(1, GameData.evaImage.c());
        ResourceCache.getInstance().putImage(2, GameData.ivyImage.c());
        ResourceCache.getInstance().putImage(3, GameData.janeImage.c());
        ResourceCache.getInstance().putImage(4, GameData.jiaImage.c());
        ResourceCache.getInstance().putImage(5, GameData.joeImage.c());
        ResourceCache.getInstance().putImage(6, GameData.johnImage.c());
        ResourceCache.getInstance().putImage(7, GameData.kaiImage.c());
        ResourceCache.getInstance().putImage(8, GameData.kimImage.c());
        ResourceCache.getInstance().putImage(9, GameData.linImage.c());
        ResourceCache.getInstance().putImage(10, GameData.lizImage.c());
        ResourceCache.getInstance().putImage(11, GameData.maxImage.c());
        ResourceCache.getInstance().putImage(12, GameData.rexImage.c());
        ResourceCache.getInstance().putImage(13, GameData.ronImage.c());
        ResourceCache.getInstance().putImage(14, GameData.timImage.c());
        ResourceCache.getInstance().putImage(15, GameData.buttonSmallImage.c());
        ResourceCache.getInstance().putImage(16, GameData.backIconImage.c());
        ResourceCache.getInstance().putImage(18, GameData.menuImage.c());
        ResourceCache.getInstance().putImage(19, GameData.ourBgImage.c());
        ResourceCache.getInstance().putImage(20, GameData.opponentBgImage.c());
        ResourceCache.getInstance().putImage(21, GameData.charaFrameHighlightImage.c());

        ResourceCache.getInstance().putImage(24, GameData.buttonImage.c());
        ResourceCache.getInstance().putImage(25, GameData.buttonSelectionImage.c());

        ResourceCache.getInstance().putImage(26, GameData.greenSelectionImage.c());

        ResourceCache.getInstance().putImage(27, GameData.selectIconImage.c());

        player1Ids = new Vector();
        player2Ids = new Vector();

        // image slots of the characters offered in the two avatar groups

        player1Ids.addElement("5"); // joe

        // John is left out of the first group when lastChatText holds "John", and Jane likewise
        // below, so the character chosen last time is not offered again.
        if (GameData.lastChatText != "John") {
            player1Ids.addElement("6"); // john
        }

        player1Ids.addElement("7"); // Kai
        player1Ids.addElement("11"); // Max
        player1Ids.addElement("12"); // Rex
        player1Ids.addElement("13"); // ron
        player1Ids.addElement("14"); // tim

        player2Ids.addElement("0"); // ana
        player2Ids.addElement("1"); // eva
        player2Ids.addElement("2"); // Ivy
        if (GameData.lastChatText != "Jane") {
            player2Ids.addElement("3"); // jane
        }
        player2Ids.addElement("4"); // jia
        player2Ids.addElement("8"); // Kim
        player2Ids.addElement("9"); // Lin
        player2Ids.addElement("10"); // Liz

        try {
            // The layout was designed for 240x320 and is scaled to the real screen size.
            avatarScreen = ControlUtils.loadMenu(
                    ResourceLoader.a("/twoplayeravatar.menuex"), 240, 320,
                    GameData.screenWidth, GameData.screenHeight,
                    GameData.isChallengeMode);

            // Elements 5, 6, 13 and 14 are text items whose captions come from the language table;
            // element 15 is the menu button and 16 to 21 are the six avatar panels.
            TextLabel tomato = ((TextLabel) ControlUtils.findById(avatarScreen, 14));
            tomato.setText(LanguageManager.a()
                    .b(106));
            TextLabel tomato1 = ((TextLabel) ControlUtils.findById(avatarScreen, 13));
            tomato1.setText(LanguageManager.a()
                    .b(99));

            ((TextLabel) ControlUtils.findById(avatarScreen, 6)).setText(LanguageManager.a()
                    .b(100));
            ((TextLabel) ControlUtils.findById(avatarScreen, 5)).setText(LanguageManager.a()
                    .b(101));
            // Called after the captions are set and before the controls are looked up.
            ControlUtils.layout(avatarScreen);

            avatarMenu = ((Button) ControlUtils.findById(avatarScreen, 15));
            firstAvatar = (Panel) ControlUtils.findById(avatarScreen, 16);
            secondAvatar = (Panel) ControlUtils.findById(avatarScreen, 17);
            thirdAvatar = (Panel) ControlUtils.findById(avatarScreen, 18);
            fourthAvatar = (Panel) ControlUtils.findById(avatarScreen, 19);
            fifthAvatar = (Panel) ControlUtils.findById(avatarScreen, 20);
            sixthAvatar = (Panel) ControlUtils.findById(avatarScreen, 21);

            index1 = MathUtil.a(0, player1Ids.size() - 1);
            index2 = MathUtil.a(0, player2Ids.size() - 1);

            do {
                // Loops until index3 differs from index1; player1Ids always has at least six
                // entries, so this ends.
                index3 = MathUtil.a(0, player1Ids.size() - 1);
            } while (index3 == index1);

            do {
                // index4 is kept apart from index1 and index3, so the opponent never shows the
                // same character as the player's own avatar.
                index4 = MathUtil.a(0, player1Ids.size() - 1);
            } while (index4 == index1 || index4 == index3);

            do {
                // player2Ids holds seven or eight entries, so a second distinct index always
                // exists.
                index5 = MathUtil.a(0, player2Ids.size() - 1);
            } while (index5 == index2);

            do {
                index6 = MathUtil.a(0, player1Ids.size() - 1);
            } while (index6 == index1 || index6 == index3 || index6 == index4);

            // The player's own character comes from index1, and its name also decides which
            // character images releaseUnusedCharacters keeps.
            GameData.lastChatText = GameData.characterNames[Integer
                    .parseInt(player1Ids.elementAt(index1).toString())];

            // The previous voice is released before it is replaced, so only one voice resource per
            // side stays loaded.
            GameData.ourVoice.a();
            GameData.ourVoice = new LazyResource(GameData.lastChatText,
                    (byte) 0);
            GameData.ourVoice.f();

            // Panels 1 and 4 are flagged because index1 and index4 are the two characters taken
            // for the game; paintAvatar draws the slot-26 overlay on flagged panels.
            firstAvatar.a = true;

            // The opponent is taken from index4, which is always different from index1.
            GameData.currentOpponentName = GameData.characterNames[Integer
                    .parseInt(player1Ids.elementAt(index4).toString())];

            GameData.opponentVoice.a();
            GameData.opponentVoice = new LazyResource(GameData.currentOpponentName,
                    (byte) 0);
            GameData.opponentVoice.f();

            fourthAvatar.a = true;

            // Installed last, so events only arrive once all panels and indices are set.
            avatarScreen.setListener(new MenuEventHandler(this));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

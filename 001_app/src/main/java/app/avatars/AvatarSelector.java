/*
 * Builds and drives a two-player avatar picking screen. It fills the shared ResourceCache slots
 * with character and UI images, loads a menu layout, and deals six avatar slots at random from two
 * lists of image-slot ids. The constructor first runs resetGameState, which loads missing images
 * and fills the cache, and then loadScreen, which refills the cache, builds the id lists, picks
 * the indices, marks the first and fourth slots as selected and records their character names in
 * GameData. paintAvatar draws each slot from those lists and indices. releaseUnusedCharacters
 * clears the character images whose names match neither recorded name, and reset loads them again.
 */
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
import com.garlevel.util.ImageLoadInfo;
import com.garlevel.util.Util;
import com.garlevel.gtantra.GTantra;

/**
 * A single shared instance is reached through getInstance, and all screen state lives in that
 * object.
 */
public final class AvatarSelector {

    /**
     * The loaded menu form; it stays null if loading in loadScreen throws before it is assigned.
     */
    private Form avatarScreen;
    private Button avatarMenu;
    /**
     * Ids are decimal strings naming ResourceCache image slots; slots 0 to 14 hold the character
     * images filled by resetGameState and loadScreen.
     */
    private Vector player1Ids;
    /**
     * The second group of ids; paintAvatar slots 2 and 5 read it, and the other four slots read
     * player1Ids.
     */
    private Vector player2Ids;

    /**
     * The six panels come from menu ids 16 to 21; their public selected flag decides whether
     * paintAvatar draws the green overlay.
     */
    public Panel firstAvatar;
    public Panel secondAvatar;
    public Panel thirdAvatar;
    public Panel fourthAvatar;
    public Panel fifthAvatar;
    public Panel sixthAvatar;

    public AvatarSelector() {
        // resetGameState must run first because it loads any images that are not yet loaded, and
        // loadScreen only reads them when it fills the cache.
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
     * The first call builds the whole screen through the constructor, and later calls return that
     * same object.
     */
    public static AvatarSelector getInstance() {
        if (instance == null) {
            instance = new AvatarSelector();
        }
        return instance;
    }

    public final void reset() {
        // reset does not rebuild the id lists or indices, so the avatars chosen at construction
        // stay in place; only the images and cache slots are restored.
        resetGameState();
        // Both branches do the same thing, so the menu button is shown and enabled in touch and
        // key mode alike, provided loadScreen found it.
        if (!GameData.isTouchMode) {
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
        // The whole form is drawn, but the avatar images are not; those come from paintAvatar.
        avatarScreen.paint(g);
    }

    /**
     * pno runs from 1 to 6 and names the avatar slot; any other value draws nothing. Each case
     * turns the stored id string into a cache slot and draws that image at the origin with anchor
     * 0, which MIDP treats as top-left.
     */
    public final void paintAvatar(Graphics g, int pno) {
        switch (pno) {
        case 1:
            // For example, if player1Ids is [5, 6, 7, 11, 12, 13, 14] and index1 is 2, the id "7"
            // gives slot 7, the Kai image.
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player1Ids
                    .elementAt(index1).toString())), 0, 0, 0);

            // Slot 26 holds greenSelectionImage. It is drawn over the avatar only when it is
            // present, because releaseUnusedCharacters clears that image.
            if (firstAvatar.selected) {
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;

        case 2:
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player2Ids
                    .elementAt(index2).toString())), 0, 0, 0);
            if (secondAvatar.selected) {
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;

        case 3:
            // Slots 3, 4 and 6 draw from player1Ids, like slot 1, with indices kept distinct from
            // one another by loadScreen.
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player1Ids
                    .elementAt(index3).toString())), 0, 0, 0);
            if (thirdAvatar.selected) {
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;

        case 4:
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player1Ids
                    .elementAt(index4).toString())), 0, 0, 0);
            if (fourthAvatar.selected) {
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;

        case 5:
            // Slot 5 shares player2Ids with slot 2, and loadScreen makes index5 differ from
            // index2.
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player2Ids
                    .elementAt(index5).toString())), 0, 0, 0);
            if (fifthAvatar.selected) {
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;

        case 6:
            g.drawImage(ResourceCache.getInstance().getImage(Integer.parseInt(player1Ids
                    .elementAt(index6).toString())), 0, 0, 0);
            if (sixthAvatar.selected) {
                if (ResourceCache.getInstance().getImage(26) != null) {
                    g.drawImage(ResourceCache.getInstance().getImage(26), 0, 0, 0);
                }
            }

            break;
        }
    }

    /**
     * Positions in player1Ids (index1, 3, 4 and 6) or player2Ids (index2 and 5), set once in
     * loadScreen.
     */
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
    static int getIndex1(AvatarSelector selector) {
        // The static accessors take the instance as an argument and let other classes in this
        // package read the private indices and id lists.
        return selector.index1;
    }

    static int getIndex2(AvatarSelector selector) {
        return selector.index2;
    }

    static int getIndex3(AvatarSelector selector) {
        return selector.index3;
    }

    static int getIndex4(AvatarSelector selector) {
        return selector.index4;
    }

    static int getIndex5(AvatarSelector selector) {
        return selector.index5;
    }

    static int getIndex6(AvatarSelector selector) {
        return selector.index6;
    }

    static Vector getPlayer1Ids(AvatarSelector selector) {
        return selector.player1Ids;
    }

    static Vector getPlayer2Ids(AvatarSelector selector) {
        return selector.player2Ids;
    }

    /**
     * Static, so it touches only the GameData images and the shared cache, never this object's
     * fields.
     */
    private static void resetGameState() {

        // free unused resources
        if (GameData.greenSelectionImage.isNull()) {
            // Each image is loaded only when it is currently null, so images still in memory are
            // kept and images cleared by releaseUnusedCharacters are brought back.
            GameData.greenSelectionImage.load();
        }
        if (GameData.buttonImage.isNull()) {
            GameData.buttonImage.load();
        }

        if (GameData.selectIconImage.isNull()) {
            GameData.selectIconImage.load();
        }
        if (GameData.buttonSelectionImage.isNull()) {
            GameData.buttonSelectionImage.load();
        }
        if (GameData.anaImage.isNull()) {
            GameData.anaImage.load();
        }
        if (GameData.evaImage.isNull()) {
            GameData.evaImage.load();
        }
        if (GameData.ivyImage.isNull()) {
            GameData.ivyImage.load();
        }
        if (GameData.jiaImage.isNull()) {
            GameData.jiaImage.load();
        }
        if (GameData.joeImage.isNull()) {
            GameData.joeImage.load();
        }
        if (GameData.kaiImage.isNull()) {
            GameData.kaiImage.load();
        }
        if (GameData.kimImage.isNull()) {
            GameData.kimImage.load();
        }
        if (GameData.linImage.isNull()) {
            GameData.linImage.load();
        }
        if (GameData.lizImage.isNull()) {
            GameData.lizImage.load();
        }
        if (GameData.maxImage.isNull()) {
            GameData.maxImage.load();
        }
        if (GameData.ronImage.isNull()) {
            GameData.ronImage.load();
        }
        if (GameData.timImage.isNull()) {
            GameData.timImage.load();
        }
        if (GameData.johnImage.isNull()) {
            GameData.johnImage.load();
        }
        if (GameData.janeImage.isNull()) {
            GameData.janeImage.load();
        }
        if (GameData.rexImage.isNull()) {
            GameData.rexImage.load();
        }

        // The cache is emptied before it is refilled, so slots not written below (17, 22 and 23)
        // end up empty rather than keeping older content. Frame 0 is the canvas text renderer.
        ResourceCache.getInstance().clear();
        ResourceCache.getInstance().putFrame(0,
                com.garlevel.backgammon.BackgammonCanvas.textRenderer);

        // menuImage is loaded here, after the clear, and the remaining UI images are read as they
        // stand without a load check.
        if (GameData.menuImage.isNull()) {
            GameData.menuImage.load();
        }

        // set new resources
        ResourceCache.getInstance().putImage(0, GameData.anaImage.getImage());
        // The character slots follow alphabetical order of the image fields, which is why jane is
        // slot 3 and john is slot 6; the id strings in loadScreen depend on this exact mapping.
        ResourceCache.getInstance().putImage(1, GameData.evaImage.getImage());
        ResourceCache.getInstance().putImage(2, GameData.ivyImage.getImage());
        ResourceCache.getInstance().putImage(3, GameData.janeImage.getImage());
        ResourceCache.getInstance().putImage(4, GameData.jiaImage.getImage());
        ResourceCache.getInstance().putImage(5, GameData.joeImage.getImage());
        ResourceCache.getInstance().putImage(6, GameData.johnImage.getImage());
        ResourceCache.getInstance().putImage(7, GameData.kaiImage.getImage());
        ResourceCache.getInstance().putImage(8, GameData.kimImage.getImage());
        ResourceCache.getInstance().putImage(9, GameData.linImage.getImage());
        ResourceCache.getInstance().putImage(10, GameData.lizImage.getImage());
        ResourceCache.getInstance().putImage(11, GameData.maxImage.getImage());
        ResourceCache.getInstance().putImage(12, GameData.rexImage.getImage());
        ResourceCache.getInstance().putImage(13, GameData.ronImage.getImage());
        ResourceCache.getInstance().putImage(14, GameData.timImage.getImage());
        // Slots 15 and up hold UI images: the small button, back icon, menu, both backgrounds and
        // the frame highlight.
        ResourceCache.getInstance().putImage(15, GameData.buttonSmallImage.getImage());
        ResourceCache.getInstance().putImage(16, GameData.backIconImage.getImage());

        ResourceCache.getInstance().putImage(18, GameData.menuImage.getImage());
        ResourceCache.getInstance().putImage(19, GameData.ourBgImage.getImage());
        ResourceCache.getInstance().putImage(20, GameData.opponentBgImage.getImage());
        ResourceCache.getInstance().putImage(21, GameData.charaFrameHighlightImage.getImage());

        ResourceCache.getInstance().putImage(24, GameData.buttonImage.getImage());
        ResourceCache.getInstance().putImage(25, GameData.buttonSelectionImage.getImage());
        // paintAvatar relies on slot 26 holding greenSelectionImage for its selection overlay.
        ResourceCache.getInstance().putImage(26, GameData.greenSelectionImage.getImage());
        ResourceCache.getInstance().putImage(27, GameData.selectIconImage.getImage());
    }

    /**
     * Runs as a static method on the names that loadScreen stored in GameData, clearing every
     * character image except those of the two chosen players, together with the green selection
     * image.
     */
    public static void releaseUnusedCharacters() {
        GameData.greenSelectionImage.clear();

        // A character image is kept when its name matches either lastChatText (player one) or
        // currentOpponentName (player two), so both chosen images stay in memory.
        if (GameData.lastChatText != "Ana"
                && GameData.currentOpponentName != "Ana") {
            GameData.anaImage.clear();
        }
        if (GameData.lastChatText != "Eva"
                && GameData.currentOpponentName != "Eva") {
            GameData.evaImage.clear();
        }
        if (GameData.lastChatText != "Ivy"
                && GameData.currentOpponentName != "Ivy") {
            GameData.ivyImage.clear();
        }
        if (GameData.lastChatText != "Jia"
                && GameData.currentOpponentName != "Jia") {
            GameData.jiaImage.clear();
        }
        if (GameData.lastChatText != "Joe"
                && GameData.currentOpponentName != "Joe") {
            GameData.joeImage.clear();
        }
        if (GameData.lastChatText != "Kai"
                && GameData.currentOpponentName != "Kai") {
            GameData.kaiImage.clear();
        }
        if (GameData.lastChatText != "Kim"
                && GameData.currentOpponentName != "Kim") {
            GameData.kimImage.clear();
        }
        if (GameData.lastChatText != "Lin"
                && GameData.currentOpponentName != "Lin") {
            GameData.linImage.clear();
        }
        if (GameData.lastChatText != "Liz"
                && GameData.currentOpponentName != "Liz") {
            GameData.lizImage.clear();
        }
        if (GameData.lastChatText != "Max"
                && GameData.currentOpponentName != "Max") {
            GameData.maxImage.clear();
        }
        if (GameData.lastChatText != "Ron"
                && GameData.currentOpponentName != "Ron") {
            GameData.ronImage.clear();
        }
        if (GameData.lastChatText != "Tim"
                && GameData.currentOpponentName != "Tim") {
            GameData.timImage.clear();
        }
        if (GameData.lastChatText != "John"
                && GameData.currentOpponentName != "John") {
            GameData.johnImage.clear();
        }
        if (GameData.lastChatText != "Jane"
                && GameData.currentOpponentName != "Jane") {
            GameData.janeImage.clear();
        }
        if (GameData.lastChatText != "Rex"
                && GameData.currentOpponentName != "Rex") {
            GameData.rexImage.clear();
        }

    }

    /**
     * The cache refill repeats resetGameState's layout slot for slot, so both methods must be
     * changed together.
     */
    private void loadScreen() {

        ResourceCache.getInstance().clear();
        ResourceCache.getInstance().putFrame(0,
                com.garlevel.backgammon.BackgammonCanvas.textRenderer);

        if (GameData.menuImage.isNull()) {
            GameData.menuImage.load();
        }

        // set new resources
        ResourceCache.getInstance().putImage(0, GameData.anaImage.getImage());
        ResourceCache.getInstance().putImage(1, GameData.evaImage.getImage());
        ResourceCache.getInstance().putImage(2, GameData.ivyImage.getImage());
        ResourceCache.getInstance().putImage(3, GameData.janeImage.getImage());
        ResourceCache.getInstance().putImage(4, GameData.jiaImage.getImage());
        ResourceCache.getInstance().putImage(5, GameData.joeImage.getImage());
        ResourceCache.getInstance().putImage(6, GameData.johnImage.getImage());
        ResourceCache.getInstance().putImage(7, GameData.kaiImage.getImage());
        ResourceCache.getInstance().putImage(8, GameData.kimImage.getImage());
        ResourceCache.getInstance().putImage(9, GameData.linImage.getImage());
        ResourceCache.getInstance().putImage(10, GameData.lizImage.getImage());
        ResourceCache.getInstance().putImage(11, GameData.maxImage.getImage());
        ResourceCache.getInstance().putImage(12, GameData.rexImage.getImage());
        ResourceCache.getInstance().putImage(13, GameData.ronImage.getImage());
        ResourceCache.getInstance().putImage(14, GameData.timImage.getImage());
        ResourceCache.getInstance().putImage(15, GameData.buttonSmallImage.getImage());
        ResourceCache.getInstance().putImage(16, GameData.backIconImage.getImage());
        ResourceCache.getInstance().putImage(18, GameData.menuImage.getImage());
        ResourceCache.getInstance().putImage(19, GameData.ourBgImage.getImage());
        ResourceCache.getInstance().putImage(20, GameData.opponentBgImage.getImage());
        ResourceCache.getInstance().putImage(21, GameData.charaFrameHighlightImage.getImage());

        ResourceCache.getInstance().putImage(24, GameData.buttonImage.getImage());
        ResourceCache.getInstance().putImage(25, GameData.buttonSelectionImage.getImage());

        ResourceCache.getInstance().putImage(26, GameData.greenSelectionImage.getImage());

        ResourceCache.getInstance().putImage(27, GameData.selectIconImage.getImage());

        // Fresh lists are built on every call, so their sizes can differ between runs; the random
        // indices below are always drawn from these new lists.
        player1Ids = new Vector();
        player2Ids = new Vector();

        // image slots of the characters offered in the two avatar groups

        player1Ids.addElement("5"); // joe

        // When the last stored player-one name is John, his id is left out of the first group;
        // player1Ids then has 6 entries instead of 7.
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
        // When that name is Jane, her id is left out of the second group, which then has 7 entries
        // instead of 8.
        if (GameData.lastChatText != "Jane") {
            player2Ids.addElement("3"); // jane
        }
        player2Ids.addElement("4"); // jia
        player2Ids.addElement("8"); // Kim
        player2Ids.addElement("9"); // Lin
        player2Ids.addElement("10"); // Liz

        try {
            // The menu layout is read from the twoplayeravatar.menuex resource and built with a
            // 240 by 320 size as well as the real screen size and the touch flag.
            avatarScreen = ControlUtils.loadMenu(
                    GTantra.getFileByteData("/twoplayeravatar.menuex"), 240, 320,
                    GameData.screenWidth, GameData.screenHeight,
                    GameData.isTouchMode);

            // The controls are found by numeric id in the loaded form, and each label text comes
            // from the language table.
            TextLabel playLabel = ((TextLabel) ControlUtils.findById(avatarScreen, 14));
            playLabel.setText(LanguageManager.getInstance()
                    .getText(106));
            TextLabel titleLabel = ((TextLabel) ControlUtils.findById(avatarScreen, 13));
            titleLabel.setText(LanguageManager.getInstance()
                    .getText(99));

            ((TextLabel) ControlUtils.findById(avatarScreen, 6)).setText(LanguageManager.getInstance()
                    .getText(100));
            ((TextLabel) ControlUtils.findById(avatarScreen, 5)).setText(LanguageManager.getInstance()
                    .getText(101));
            // Layout runs after the texts are set, so that the sizes follow the translated
            // strings.
            ControlUtils.layout(avatarScreen);

            // The button and the six panels are looked up after layout. If a cast or lookup
            // throws, the catch below skips the rest, and index selection and player loading never
            // happen.
            avatarMenu = ((Button) ControlUtils.findById(avatarScreen, 15));
            firstAvatar = (Panel) ControlUtils.findById(avatarScreen, 16);
            secondAvatar = (Panel) ControlUtils.findById(avatarScreen, 17);
            thirdAvatar = (Panel) ControlUtils.findById(avatarScreen, 18);
            fourthAvatar = (Panel) ControlUtils.findById(avatarScreen, 19);
            fifthAvatar = (Panel) ControlUtils.findById(avatarScreen, 20);
            sixthAvatar = (Panel) ControlUtils.findById(avatarScreen, 21);

            // Indices are drawn with both ends given as 0 and size minus 1, so they stay within
            // the list bounds.
            index1 = Util.getRandomNumber(0, player1Ids.size() - 1);
            index2 = Util.getRandomNumber(0, player2Ids.size() - 1);

            // Each loop draws again until its index differs from the ones already taken in the
            // same list. Four distinct picks are taken from player1Ids, which has 6 or 7 entries,
            // so the loops can finish.
            do {
                index3 = Util.getRandomNumber(0, player1Ids.size() - 1);
            } while (index3 == index1);

            do {
                index4 = Util.getRandomNumber(0, player1Ids.size() - 1);
            } while (index4 == index1 || index4 == index3);

            // index5 only has to avoid index2, because these two are the only slots that read
            // player2Ids.
            do {
                index5 = Util.getRandomNumber(0, player2Ids.size() - 1);
            } while (index5 == index2);

            // For example, with indices 1, 3 and 4 already taken, index6 keeps being redrawn until
            // it lands on 0, 2, 5 or 6.
            do {
                index6 = Util.getRandomNumber(0, player1Ids.size() - 1);
            } while (index6 == index1 || index6 == index3 || index6 == index4);

            // The id string is used as an index into characterNames, which assumes that the names
            // follow the same slot order as the character images.
            GameData.lastChatText = GameData.characterNames[Integer
                    .parseInt(player1Ids.elementAt(index1).toString())];

            // The previous player-one image is cleared before a new ImageLoadInfo for the chosen
            // name is created and loaded.
            GameData.player1.clear();
            GameData.player1 = new ImageLoadInfo(GameData.lastChatText,
                    (byte) 0);
            GameData.player1.load();

            // Marks slot 1 so that paintAvatar draws the green overlay on it.
            firstAvatar.selected = true;

            // Player two is taken from slot 4, which also draws from player1Ids, so both starting
            // players come from the first group.
            GameData.currentOpponentName = GameData.characterNames[Integer
                    .parseInt(player1Ids.elementAt(index4).toString())];

            GameData.player2.clear();
            GameData.player2 = new ImageLoadInfo(GameData.currentOpponentName,
                    (byte) 0);
            GameData.player2.load();

            // Marks slot 4 as the second preselected avatar, matching the opponent name that was
            // just stored.
            fourthAvatar.selected = true;

            // The listener is added last and receives this instance, so menu events can see the
            // panels and indices filled in above.
            avatarScreen.setListener(new MenuEventHandler(this));

        } catch (Exception e) {
            // Failures are only printed. Any field assigned after the failing step keeps its
            // earlier value, or null on the first build.
            e.printStackTrace();
        }
    }

}

/*
 * Builds a like-prompt menu from a packaged layout file and handles its two outcomes, each of
 * which saves a counter under the "liked" record and then ends the app through the MIDlet's
 * destroyApp. initMenu must run first, and FacebookMenuListener routes the menu's commands to
 * confirmLike and openFacebookPage. likeCount is shared static state that both outcomes write.
 */
package com.garlevel.dragondefense;

import javax.microedition.io.ConnectionNotFoundException;
import com.garlevel.util.Util;
import runtime.ControlUtils;
import runtime.Form;
import runtime.ResourceCache;
import com.garlevel.gtantra.GTantra;

public final class FacebookLike {

    public static Form menu;
    public static int likeCount; 

    public static void initMenu() {
        GameConstants.facebookLikeSprite.load();
        GameConstants.cancelSprite.load();
        GameConstants.fbLikeSprite.load();
        GameConstants.cancelSelectionSprite.load();
        // Each sprite is loaded before its image is stored, under cache keys 0 to 3.
        ResourceCache.getInstance().putImage(0, GameConstants.facebookLikeSprite.getImage());
        ResourceCache.getInstance().putImage(1, GameConstants.cancelSprite.getImage());
        ResourceCache.getInstance().putImage(2, GameConstants.fbLikeSprite.getImage());
        ResourceCache.getInstance().putImage(3, GameConstants.cancelSelectionSprite.getImage());
        try {
            // The layout is designed for 240 by 320 and is scaled to the real screen size. If
            // loading throws, menu stays null: no listener and no screen 22.
            menu = ControlUtils.loadMenu(GTantra.getFileByteData("/facebook.menuex"), 240, 320, GameConstants.screenWidth, GameConstants.screenHeight, false);
            menu.setListener(new FacebookMenuListener());
            GameEngine.getInstance().setScreen(22);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void openFacebookPage() {
        // The count is set to 4 rather than incremented, and destroyApp runs even if the page
        // request throws.
        likeCount = 4;
        Util.updateRecord("liked", Integer.toString(4).getBytes());
        try {
            DragonsEmpireMidlet.getInstance().platformRequest("http://m.facebook.com/examplestudio");
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        }
        DragonsEmpireMidlet.getInstance().destroyApp(true);
    }

    public static void confirmLike() {
        likeCount++;
        // The incremented count is written as decimal text, e.g. 2 becomes the bytes of "2".
        Util.updateRecord("liked", (likeCount + "").getBytes());
        DragonsEmpireMidlet.getInstance().destroyApp(true);
    }
}

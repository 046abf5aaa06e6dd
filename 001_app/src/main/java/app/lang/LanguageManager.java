/*
 * Drives a language picker screen and applies the chosen language to the game. The constructor
 * reads the picker's own strings from one resource file into fontFiles. The first paint builds the
 * menu, caches a flag font and flag images, and attaches a LangEventHandler. Touch and key input
 * reach the menu only after that first paint. A selection arrives at setLanguage, which loads that
 * language's strings into texts, swaps the canvas fonts and banner images, copies a set of strings
 * into Texts and moves the canvas to screen state 2.
 */
package app.lang;

import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import com.garlevel.util.Util;
import com.garlevel.util.ImageLoadInfo;

import com.nokia.example.rma.Texts;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Manages game UI language selector
 */
public final class LanguageManager  {

    /**
     * Holds 0 until the first paint builds the menu, and 1 afterwards.
     */
    private int state;						// current state
    /**
     * The constructor sets this, so creating a LanguageManager directly also replaces the instance
     * that getInstance returns.
     */
    private static LanguageManager instance;// instance  
    /**
     * Filled by setLanguage and read by getText; the Texts refresh reads ids up to 153, so the
     * loaded language needs at least 154 strings.
     */
    private Vector texts;					// texts
    /**
     * Entry 4 is the glyph list of the flag font; entry 7 is both the glyph list and the height
     * probe of the Thai font.
     */
    private Vector fontFiles;				// texts of the language selection screen
    private Form menu;						// language selection menu
    private LangLoader langLoader;			// language resource loader

    public LanguageManager() {

        instance = this;
        state = 0;
        texts = new Vector();
        fontFiles = new Vector();
        langLoader = new LangLoader();
        // Reads language 0 of LangFileEx. A load failure is only printed and leaves fontFiles
        // empty, so later getFontName calls then throw.
        langLoader.loadLanguage(fontFiles, 	"LangFileEx", 0);
    }

    /**
     * Creates the manager lazily on the first call; construction already loads the picker strings.
     */
    public static LanguageManager getInstance(){
        if(instance==null){
            instance=new LanguageManager();
        }
        return instance;
    }


    /**
     * The first call builds the menu and paints it in the same call, because state is set to 1
     * before the second switch runs.
     */
    public final void paint(Graphics g) {
        switch (state) {
            case 0:
            	initMenu();
                state=1;
                break;
        }
        switch (state) {
            case 0:
                return;
            case 1:
            	menu.paint(g);
                break;
            default:
                break;
        }
    }

    private void initMenu(){
        try{
            // Stores the flag font in frame slot 0 and the four flag images in image slots 0 to 3.
            // Any exception stops the remaining steps and is only printed, and paint still moves
            // state to 1 afterwards.
            ResourceCache.getInstance().putFrame (0,createFont("flagfont12.GT", getFontName(4)));
            ResourceCache.getInstance().putImage (0,loadImage("en.png"));
            ResourceCache.getInstance().putImage (1,loadImage("thai.png"));
            ResourceCache.getInstance().putImage (2,loadImage("spain.png"));
            ResourceCache.getInstance().putImage (3,loadImage("spanish_american.png"));
            // Cleared here; of all the language branches, only the Thai branch of setLanguage sets
            // it back to true.
            GameData.isHighlightOn=false;
            menu = ControlUtils.loadMenu(GTantra.getFileByteData("/languageExport.menuex"), 240, 320, GameData.screenWidth, GameData.screenHeight, false);
            ControlUtils.layout(menu);
            // The handler calls back into setLanguage and reaches the menu through getScreen.
            menu.setListener(new LangEventHandler(this));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The argument is a menu component id, not a file index: ids 2, 5, 8 and 11 select language
     * indices 0 to 3 of BackGammonChampionshipEx. Any other id changes no fonts and no screen
     * state; only the Texts refresh below runs, and only if texts already holds strings.
     */
    public final void setLanguage(int language) {
        switch (language) {
            case 2: // English
                langLoader.loadLanguage(texts, "BackGammonChampionshipEx", 0);
                BackgammonCanvas.sound = new GFont(GTantra.getFileByteData("/font8_verdana.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=", true);
                BackgammonCanvas.textRenderer = new GFont(GTantra.getFileByteData("/font12_verdana.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=", true);
                // Both values come from the height of the full glyph string in the 12-point font.
                // With screenHeight 320 and a height of 14, textPadding is 14 and textY is 306,
                // one text line above the bottom edge.
                GameData.textPadding = BackgammonCanvas.textRenderer.getStringHeight("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=");
                GameData.textY = GameData.screenHeight - BackgammonCanvas.textRenderer.getStringHeight("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=");
                GameData.spareImage1 = new ImageLoadInfo("text_great", (byte) 0);
                GameData.spareImage2 = new ImageLoadInfo("text_awesome", (byte) 0);
                GameData.spareImage3 = new ImageLoadInfo("text_nice", (byte) 0);
               GameData.spacingY = 0;
                BackgammonCanvas.getInstance().setScreenState(2);
                break;
            case 5: // Thai
                langLoader.loadLanguage(texts, "BackGammonChampionshipEx", 1);
                BackgammonCanvas.sound = new GFont(GTantra.getFileByteData("/font8_verdana.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=", true);
                // The Thai glyph list comes from the picker strings (entry 7), not from a literal.
                BackgammonCanvas.textRenderer = new GFont(GTantra.getFileByteData("/font12thai.GT"), getFontName(7), true);
                int[] thai_unicodes_consante={3636, 3660, 3657, 3637, 3656, 3635, 3655, 3640, 3639, 3633, 3641, 3638, 3658, 3659};
                // These code points are passed to the main font as overlay characters.
                BackgammonCanvas.textRenderer.setOverlayChars(thai_unicodes_consante);
                // This is a static field, so the negative spacing stays in effect for every
                // GFont afterwards. The other language branches never reset it.
                GFont.EXTRA_SPACE_WIDTH=-1;
                GameData.spareImage1 = new ImageLoadInfo("th_text_great", (byte) 0);
                GameData.spareImage2 = new ImageLoadInfo("th_text_awesome", (byte) 0);
                GameData.spareImage3 = new ImageLoadInfo("th_text_nice", (byte) 0);
                GameData.textPadding = BackgammonCanvas.textRenderer.getStringHeight(getFontName(7));
                GameData.textY = GameData.screenHeight - BackgammonCanvas.textRenderer.getStringHeight(getFontName(7));
                GameData.dieSize = (7);
                // Only this scaled value remains; it is derived from 7 and the vertical scale
                // percent.
                GameData.dieSize = Util.getScaleValue(7, GameData.yScalePercent);
                GameData.isHighlightOn =true;
                BackgammonCanvas.getInstance().setScreenState(2);
                break;
            case 8: // Spanish
                langLoader.loadLanguage(texts, "BackGammonChampionshipEx", 2);
                BackgammonCanvas.sound = new GFont(GTantra.getFileByteData("/sp_font8_verdana.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=\u00e1\u00c1\u00fa\u00f3\u00d3\u00bf\u00e9\u00a1\u00ed\u00c9", true);
                BackgammonCanvas.textRenderer = new GFont(GTantra.getFileByteData("/sp_font12_verdana.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=\u00e1\u00c1\u00fa\u00f3\u00d3\u00bf\u00e9\u00a1\u00ed\u00c9", true);
                GameData.textPadding = BackgammonCanvas.textRenderer.getStringHeight("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=\u00e1\u00c1\u00fa\u00f3\u00d3\u00bf\u00e9\u00a1\u00ed\u00c9");
                GameData.textY = GameData.screenHeight - BackgammonCanvas.textRenderer.getStringHeight("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=\u00e1\u00c1\u00fa\u00f3\u00d3\u00bf\u00e9\u00a1\u00ed\u00c9");

                GameData.spareImage1 = new ImageLoadInfo("sp_text_great", (byte) 0);
                GameData.spareImage2 = new ImageLoadInfo("sp_text_awesome", (byte) 0);
                GameData.spareImage3 = new ImageLoadInfo("sp_text_nice", (byte) 0);
                BackgammonCanvas.getInstance().setScreenState(2);
                break;
            case 11: // Latin American Spanish
            	// Uses the same fonts and banner images as the Spanish branch; only the language
            	// index, 3, differs.
            	langLoader.loadLanguage(texts, "BackGammonChampionshipEx", 3);
                BackgammonCanvas.sound = new GFont(GTantra.getFileByteData("/sp_font8_verdana.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=\u00e1\u00c1\u00fa\u00f3\u00d3\u00bf\u00e9\u00a1\u00ed\u00c9", true);
                BackgammonCanvas.textRenderer = new GFont(GTantra.getFileByteData("/sp_font12_verdana.GT"), "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=\u00e1\u00c1\u00fa\u00f3\u00d3\u00bf\u00e9\u00a1\u00ed\u00c9", true);
                GameData.textPadding = BackgammonCanvas.textRenderer.getStringHeight("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=\u00e1\u00c1\u00fa\u00f3\u00d3\u00bf\u00e9\u00a1\u00ed\u00c9");
                GameData.textY = GameData.screenHeight - BackgammonCanvas.textRenderer.getStringHeight("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+:-\\?,.\u00a9<>'=\u00e1\u00c1\u00fa\u00f3\u00d3\u00bf\u00e9\u00a1\u00ed\u00c9");

                GameData.spareImage1 = new ImageLoadInfo("sp_text_great", (byte) 0);
                GameData.spareImage2 = new ImageLoadInfo("sp_text_awesome", (byte) 0);
                GameData.spareImage3 = new ImageLoadInfo("sp_text_nice", (byte) 0);
                BackgammonCanvas.getInstance().setScreenState(2);            	
            	break;
        }
        // Copies fixed string ids into Texts. coinsTitle reuses id 113 and pricesRefresh reuses id
        // 153, the same ids as coins and refreshingPrices.
        if (!texts.isEmpty()) {
            Texts.refreshingPrices = getText(153);
            Texts.buyChips = getText(112);
            Texts.coins = getText(113);
            Texts.backgammonChamp = getText(114);
            Texts.champLabel = getText(115);
            Texts.coinsTitle = getText(113);
            Texts.backgammon = getText(116);
            Texts.ninetySecondGame = getText(131);
            Texts.settings = getText(117);
            Texts.help = getText(118);
            Texts.pricesRefresh = getText(153);
            Texts.about = getText(119);
        }

       
    }
    
    /**
     * Returns null on failure, so a missing image leaves an empty slot in the ResourceCache instead
     * of aborting initMenu.
     */
    private static Image loadImage(String fileName) {
        try {
            return Image.createImage("/" + fileName);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Like loadImage, returns null on failure, so initMenu stores a null font in frame slot 0 and
     * carries on.
     */
    private static GFont createFont(String fontFileName, String chars) {
        try {
            return  new GFont(GTantra.getFileByteData("/" + fontFileName), chars, true);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    /**
     * Every pointer and key method forwards to the menu only in state 1; in state 0 the event is
     * dropped.
     */
    public final void pointerPressed(int x, int y) {
        switch (state) {
            case 0:
                return;
            case 1:
            	menu.pointerPressed(x, y);
                break;
            default:
                break;
        }
    }

    public final void pointerDragged(int x, int y) {
        switch (state) {
            case 0:
                return;
            case 1:
            	menu.pointerDragged(x, y);
                break;
            default:
                break;
        }
    }

    public final void pointerReleased(int x, int y) {
        switch (state) {
            case 0:
                return;
            case 1:
            	menu.pointerReleased(x, y);
                break;
            default:
                break;
        }
    }

     public final void keyPressed(int keyCode,int count) {
        switch (state) {
            case 0:
                return;
            case 1:
            	// Fire applies the focused item of form 1 as the language, and the key is then
            	// still passed on to the menu.
            	if(Util.isFirePressed(keyCode)){
            		Form localMenu = (Form) ControlUtils.findById(menu, 1);
        			setLanguage(localMenu.getFocusedComponent().getId());
            	}
            	menu.keyPressed(keyCode, count);
                break;
            default:
                break;
        }
    }

    /**
     * Uses an if rather than a switch, but follows the same rule: only state 1 forwards.
     */
    public final void keyRepeated(int keyCode, int gameAction) {
        if (state == 1) {
            menu.keyRepeated(keyCode, gameAction);
        }
    }

    public final void keyReleased(int keyCode,int count) {
        switch (state) {
            case 0:
                return;
            case 1:
            	menu.keyReleased(keyCode, count);
                break;
            default:
                break;
        }
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException when id lies outside the loaded
     * strings.
     */
    public final String getText(int id) {
        return (String) texts.elementAt(id);
    }

    private String getFontName(int id) {
        return (String) fontFiles.elementAt(id);
    }

    /**
     * Static package accessor that lets LangEventHandler reach the private menu field.
     */
    static Form getScreen(LanguageManager home) {
        return home.menu;
    }
}

/*
 * Builds and holds one in-game menu form from a packed menu resource. The lazily created single
 * instance's loadOfferMenu first puts the text renderer in frame slot 0 and two button images in
 * image slots 0 and 1 of the resource cache for the menu parser to use. It then fills three
 * controls with localized text, lays the form out and attaches a listener. updateOfferText later
 * sets text 87 on one button again.
 */
package app.avatars;

import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;

import app.controls.ButtonItem;
import runtime.ControlUtils;
import com.garlevel.gtantra.GTantra;
import runtime.Form;
import runtime.ResourceCache;
import app.ui.controls.TextLabel;
import app.lang.LanguageManager;

/**
 * Holds the double offer menu loaded from "/doubleoffer.menuex".
 */
public final class ThemeScreen {
	private Form offerMenu;
	private ButtonItem offerLabel;

	public final Form getOfferMenu() {
		return offerMenu;
	}

	private static ThemeScreen instance;

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static ThemeScreen getInstance() {
		if (instance == null) {
			instance = new ThemeScreen();
		}
		return instance;
	}

	public final void loadOfferMenu() {
		ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
		// Each image is loaded only when not already loaded, so repeated calls reuse it.
		if (GameData.buttonSmallImage.isNull()) {
			GameData.buttonSmallImage.load();
		}
		if (GameData.selectIconImage.isNull()) {
			GameData.selectIconImage.load();
		}
		ResourceCache.getInstance().putImage(0, GameData.buttonSmallImage.getImage());
		ResourceCache.getInstance().putImage(1, GameData.selectIconImage.getImage());
		// If parsing or a lookup throws, the trace is printed and the method returns normally,
		// keeping whatever fields were set before the exception.
		try {
			offerMenu = ControlUtils.loadMenu(GTantra.getFileByteData("/doubleoffer.menuex"), 240, 320, GameData.screenWidth, GameData.screenHeight, GameData.isTouchMode);
			TextLabel scoreText = (TextLabel) ControlUtils.findById(offerMenu, 10);
			scoreText.setText(LanguageManager.getInstance().getText(104));
			TextLabel timeText = (TextLabel) ControlUtils.findById(offerMenu, 11);
			timeText.setText(LanguageManager.getInstance().getText(105));
			offerLabel = (ButtonItem) ControlUtils.findById(offerMenu, 8);
			offerLabel.setText(LanguageManager.getInstance().getText(87));
			ControlUtils.layout(offerMenu);
			offerMenu.setListener(new RateAppListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs an earlier loadOfferMenu that got past the lookup of control 8, since offerLabel is
	 * only assigned there.
	 */
	public final void updateOfferText() {
		offerLabel.setText(LanguageManager.getInstance().getText(87));
		
	}

	
}

/*
 * Builds and shows the double-offer dialog as one shared instance. show must run before paint or
 * refreshLabel, because it creates the Form view from the doubleoffer.menuex file and looks up the
 * label button. It then fills two texts, picks the label text from the canvas's previous state,
 * lays out the form and attaches a DoubleOfferListener.
 */
package app.avatars;

import app.controls.ButtonItem;
import app.ui.controls.TextLabel;
import com.garlevel.gtantra.GTantra;
import app.lang.LanguageManager;
import runtime.Form;
import runtime.ResourceCache;
import runtime.ControlUtils;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import javax.microedition.lcdui.Graphics;

public final class DoubleOfferScreen {
	private static DoubleOfferScreen instance;
	private Form view;
	private ButtonItem label;

	public final Form getView() {
		return this.view;
	}

	public static DoubleOfferScreen getInstance() {
		if (instance == null) {
			instance = new DoubleOfferScreen();
		}

		return instance;
	}

	/**
	 * The two images are loaded on demand and placed in ResourceCache slots 0 and 1 before the menu
	 * file loads.
	 */
	public final void show() {
		ResourceCache.getInstance().putFrame(0, BackgammonCanvas.textRenderer);
		// Each image is loaded only when it is not yet loaded, so repeated show calls reuse it.
		if (GameData.buttonSmallImage.isNull()) {
			GameData.buttonSmallImage.load();
		}

		if (GameData.selectIconImage.isNull()) {
			GameData.selectIconImage.load();
		}

		ResourceCache.getInstance().putImage(0, GameData.buttonSmallImage.getImage());
		ResourceCache.getInstance().putImage(1, GameData.selectIconImage.getImage());

		// Any exception here is printed and swallowed, so show returns normally and view, label
		// and the listener keep whatever was assigned before the failure.
		try {
			this.view = ControlUtils.loadMenu(
					GTantra.getFileByteData("/doubleoffer.menuex"), 240, 320,
					GameData.screenWidth, GameData.screenHeight,
					GameData.isTouchMode);

			TextLabel txt1;
			txt1 = (TextLabel) ControlUtils.findById(this.view, 10);
			txt1.setText(LanguageManager.getInstance().getText(104));
			txt1 = (TextLabel) ControlUtils.findById(this.view, 11);
			txt1.setText(LanguageManager.getInstance().getText(105));

			this.label = (ButtonItem) ControlUtils.findById(this.view, 8);

			// Text 45 follows state 9 and text 46 follows state 30; with any other previous state
			// the label keeps the text from the menu file.
			if (BackgammonCanvas.getInstance().getPreviousState() == 9) {
				this.label.setText(LanguageManager.getInstance().getText(45));
			} else if (BackgammonCanvas.getInstance().getPreviousState() == 30) {
				this.label.setText(LanguageManager.getInstance().getText(46));
			}

			ControlUtils.layout(this.view);
			this.view.setListener(new DoubleOfferListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void paint(Graphics graphics) {
		this.view.paint(graphics);
	}

	public final void refreshLabel() {
		// Uses the same choice as show. label stays null until show has looked it up.
		if (BackgammonCanvas.getInstance().getPreviousState() == 9) {
			this.label.setText(LanguageManager.getInstance().getText(45));
		} else if (BackgammonCanvas.getInstance().getPreviousState() == 30) {
			this.label.setText(LanguageManager.getInstance().getText(46));
		}
	}
}

package app.avatars;

import app.controls.ButtonItem;
import app.controls.TextItem;
import app.io.ResourceLoader;
import app.lang.LanguageManager;
import app.menu.Form;
import app.menu.ImageStore;
import app.menu.MenuLoader;
import com.garlevel.backgammon.BackgammonCanvas;
import com.garlevel.backgammon.GameData;
import javax.microedition.lcdui.Graphics;

/**
 * Single shared instance. The form is rebuilt on every call to show.
 */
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
	 * The two images are loaded on demand and placed in ImageStore slots 0 and 1 before the menu
	 * file loads.
	 */
	public final void show() {
		ImageStore.getInstance().setFont(0, BackgammonCanvas.textRenderer);
		if (GameData.buttonSmallImage.needsLoading()) {
			GameData.buttonSmallImage.load();
		}

		if (GameData.selectIconImage.needsLoading()) {
			GameData.selectIconImage.load();
		}

		ImageStore.getInstance().setImage(0, GameData.buttonSmallImage.getImage());
		ImageStore.getInstance().setImage(1, GameData.selectIconImage.getImage());

		try {
			// The layout is authored for 240x320 and fitted to the screen size. If loading throws,
			// the trace is printed and view keeps its earlier value.
			this.view = MenuLoader.load(
					ResourceLoader.load("/doubleoffer.menuex"), 240, 320,
					GameData.screenWidth, GameData.screenHeight,
					GameData.isChallengeMode);

			TextItem txt1;
			txt1 = (TextItem) MenuLoader.findControl(this.view, 10);
			txt1.setText(LanguageManager.getInstance().getText(104));
			txt1 = (TextItem) MenuLoader.findControl(this.view, 11);
			txt1.setText(LanguageManager.getInstance().getText(105));

			this.label = (ButtonItem) MenuLoader.findControl(this.view, 8);

			// The label text depends on the previous state. refreshLabel repeats this rule and
			// must stay in step with it.
			if (BackgammonCanvas.getInstance().getPreviousState() == 9) {
				this.label.setText(LanguageManager.getInstance().getText(45));
			} else if (BackgammonCanvas.getInstance().getPreviousState() == 30) {
				this.label.setText(LanguageManager.getInstance().getText(46));
			}

			MenuLoader.layout(this.view);
			this.view.setEventListener(new DoubleOfferListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void paint(Graphics graphics) {
		this.view.paint(graphics);
	}

	/**
	 * Needs show to have run first, because label is assigned there.
	 */
	public final void refreshLabel() {
		if (BackgammonCanvas.getInstance().getPreviousState() == 9) {
			this.label.setText(LanguageManager.getInstance().getText(45));
		} else if (BackgammonCanvas.getInstance().getPreviousState() == 30) {
			this.label.setText(LanguageManager.getInstance().getText(46));
		}
	}
}

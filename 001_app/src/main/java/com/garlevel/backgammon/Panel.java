package com.garlevel.backgammon;

import gameplay.OverlayRenderer;
import gameplay.PanelRenderer;
import gameplay.PopupRenderer;
import app.ui.controls.CustomControl;

import javax.microedition.lcdui.Graphics;

public final class Panel extends CustomControl {

	private int type;
	public boolean	visible;

	public Panel(int type) {
		this.type = type;
	}

	@Override
	public final void paint(Graphics g) {
		if (type < 7) {
			PanelRenderer.getInstance().paint(g, type);
		} else if (type == 7 || type == 8 || type == 9) {
			PopupRenderer.getInstance().paint(g, type);
		} else if (type == 10) {
			OverlayRenderer.getInstance().paint(g);
		}
	}

	public final int getHeight() {
		if (GameData.greenSelectionImage.isNull()) {
			return 1;
		} else {
			return GameData.greenSelectionImage.getImage().getHeight();
		}
	}

	public final int getWidth() {
		if (GameData.greenSelectionImage.isNull()) {
			return 1;
		} else {
			return GameData.greenSelectionImage.getImage().getWidth();
		}

	}

	public final int getY() {
		return 0;
	}
}

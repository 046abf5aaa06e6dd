package com.garlevel.backgammon;

import app.avatars.AvatarSelector;
import app.avatars.ChallengeMenu;
import app.avatars.DecisionPopup;
import app.ui.controls.CustomControl;

import javax.microedition.lcdui.Graphics;

public final class Panel extends CustomControl {

	private int type;
	public boolean	visible;
	/** taken for the game (AvatarSelector marks its two players' panels) */
	public boolean	selected;

	public Panel(int type) {
		this.type = type;
	}

	@Override
	public final void paint(Graphics g) {
		if (type < 7) {
			AvatarSelector.getInstance().paintAvatar(g, type);
		} else if (type == 7 || type == 8 || type == 9) {
			ChallengeMenu.getInstance().paintSlot(g, type);
		} else if (type == 10) {
			DecisionPopup.getInstance().drawEffects(g);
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

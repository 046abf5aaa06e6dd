/*
 * Shows a fixed credits text in a scrolling panel beneath the title and subtitle that BaseScreen
 * paints. The screen is its own action listener. Keys and pointer drags scroll the panel. A tap
 * inside the box at the right-panel position leaves for state 2, and any other tap goes to the
 * panel as a press.
 */
package com.garlevel.mancala;

import javax.microedition.lcdui.Graphics;

import com.garlevel.util.GameUtils;
import com.garlevel.util.ScrollPanel;

import com.garlevel.gtantra.GFont;

public final class AboutScreen extends BaseScreen implements MenuActionListener{
	private ScrollPanel infoView;
	
	public AboutScreen(GFont canvas,String title, String subtitle) {
		super(canvas, title,subtitle);
		String text = "MANCALA" + 
				"\nVersion 1.0 ~ 2012"+"\nSample Studio Co."+
				"\n\n"+"INFO"+"\n"+" www.studio.example"+"\n"+"info@studio.example"+
				"\n\n"+"PROGRAMMER"+"\n Alex Doe "+
				"\n\n"+"ART DIRECTOR"+"\n Sam Roe"+
				"\n\n "+"SOUND DESIGN"+"\n Echo Works Co. "+
				"\n\n"+"QUALITY ASSUR."+"\n Chris Poe"+
				"\n\n"+"C.T.O"+"\n Jamie Loe";
		// The panel is built once here, sized by the info constants, with the down-arrow image and
		// top-centred alignment.
		infoView = new ScrollPanel(text, canvas,GameConstants.infoWidth, GameConstants.infoHeight,GameConstants.downArrowImage.getImage(), Graphics.TOP|Graphics.HCENTER);
		setListener(this);
	}

	protected void drawContent(Graphics g) {
		infoView.paint(g,GameConstants.hintPadX, GameConstants.hintPadY);
	}
	
	protected void handleKey(int keyCode) {
		infoView.scrollByKey(keyCode);
	}
	
	public void forwardPointer(int x, int y) {
		infoView.dragPointer(x, y);
	}
	
	public void handlePointer(int x, int y) {
		// The hit box is five subtitle widths wide and three subtitle heights tall from the
		// right-panel corner. It is measured with this screen's font, not the large font used to
		// draw the subtitle.
		if (GameUtils.isInsideRect(GameConstants.rightPanelX, GameConstants.rightPanelY, canvas.getStringWidth(subtitle)*5, canvas.getStringHeight(subtitle)*3,x, y)) {
			onPrimaryAction(1);
		}
		else {
			infoView.pressPointer(x, y);
		}
	}

	public void onAlternateAction(int index) {
		// unused
	}

	public void onPrimaryAction(int index) {
		switch (index) {
		// Index 0, the left soft key, has no effect on this screen.
		case 0:
			return;
		case 1:
			MancalaCanvas.getInstance().setState(2);
			break;
		}
		
	}

	public void onSelectOption(int index) {
		// unused
		
	}


}

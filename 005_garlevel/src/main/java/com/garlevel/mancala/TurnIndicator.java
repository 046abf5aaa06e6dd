/*
 * Draws the turn banner: a turn image at screen centre, chosen from whose turn it is and the
 * captured flag, then one caption in bold large font on top of it.
 */
package com.garlevel.mancala;

import com.garlevel.gtantra.GFont;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class TurnIndicator extends BaseScreen {
    /**
     * Set by other code before drawing; freeTurn outranks captured, which outranks turnText, when
     * the caption is chosen.
     */
    public boolean	captured;
    boolean				freeTurn;
    String				turnText;


    public TurnIndicator(GFont font, String leftSoftkey, String rightSoftkey) {
	super(font, leftSoftkey, rightSoftkey);
    }


    protected final void drawContent(Graphics g) {
	// yourTurnImage is drawn for turn 0 without a capture or for turn 1 with one; every other
	// case, such as turn 1 with captured false, gets myTurnImage.
	if(GameState.board.turn == 0 && !captured)
	    g.drawImage(GameConstants.yourTurnImage.getImage(), GameConstants.screenWidth >> 1, GameConstants.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
	else if (GameState.board.turn == 1 && captured)
	    g.drawImage(GameConstants.yourTurnImage.getImage(), GameConstants.screenWidth >> 1, GameConstants.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
	else
	    g.drawImage(GameConstants.myTurnImage.getImage(), GameConstants.screenWidth >> 1, GameConstants.screenHeight >> 1, Graphics.HCENTER | Graphics.VCENTER);
	
	// largeFont is shared with other screens, so each branch below sets it back to plain after
	// drawing to keep later text from staying bold.
	MancalaCanvas.largeFont.setFontStyle(Font.STYLE_BOLD);
	if (freeTurn) {
	    MancalaCanvas.largeFont.drawString(g, "Free Turn", GameConstants.screenWidth / 2, GameConstants.screenHeight / 2, Graphics.HCENTER|Graphics.BASELINE);
		MancalaCanvas.largeFont.setFontStyle(Font.STYLE_PLAIN);
	} else if (captured) {
	    MancalaCanvas.largeFont.drawString(g, "Captured",GameConstants.screenWidth / 2, GameConstants.screenHeight / 2, Graphics.HCENTER|Graphics.BASELINE);
	    MancalaCanvas.largeFont.setFontStyle(Font.STYLE_PLAIN);
	} else {
	    // turnText is joined directly after "Player" with no space added, and a null turnText
	    // prints as "null".
	    MancalaCanvas.largeFont.drawString(g, "Player" + turnText + " Turn", GameConstants.screenWidth / 2, GameConstants.screenHeight / 2, Graphics.HCENTER|Graphics.BASELINE);
		MancalaCanvas.largeFont.setFontStyle(Font.STYLE_PLAIN);
	}
    }


    /**
     * Key presses are ignored on this screen.
     */
    protected final void handleKey(int keyCode) {
    }


}

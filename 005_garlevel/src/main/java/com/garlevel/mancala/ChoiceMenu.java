package com.garlevel.mancala;

import com.garlevel.util.GameUtils;
import com.garlevel.util.SoundManager;
import com.garlevel.gtantra.GFont;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * General purpose menu that displays a list of options for a choice, with key and pointer handling.
 */
public final class ChoiceMenu extends BaseScreen implements MenuActionListener {
    // vertical space between choices
    private final static int	itemGap					= GameUtils.applyPercent(10,
			GameConstants.scaleYPercent);

    // index of the currently highlighted choice
    private int					currentSelectedIndex	= 0;

    // options to display; each entry is either one or two strings
    private String[][]		options;
    // screen position for each entry (x,y)
    private int[][]				entryBounds;
    // temporary positions used while laying out/drawing
    private int					xOffset, yOffset;
    // selection state per option cycle; only used for 2-string entries
    private int[]				selectionState;
    /**
     * The GFont passed as the font; it provides measuring and drawing of text.
     */
    private GFont			font;


    /**
     * Constructs the menu.  Selection indices reset to zero.
     *
     * @param font    font used to draw the entries
     * @param options array of text choices; each entry may be a single string
     *                or a pair of strings; pair entries cycle on toggle
     */
    public ChoiceMenu(GFont font, String[][] options) {
	super(font, null, "Select");
	this.font = font;
	this.options = options;
	selectionState = new int[this.options.length];
	// Each row holds columns 0 and 1 (x, y).
	entryBounds = new int[this.options.length][2];
	// subscribe to action callbacks so we can respond when parent takes action
	this.setListener(this);
    }


    protected final void drawContent(Graphics g) {
	// compute overall list height and position the background box
	int boxY = (options.length - 1) * font.getStringHeight("abcdefghijklmnopqrstuvwxyz") + (options.length * GameConstants.itemSpacing);
	int Y = GameConstants.screenHeight / 3;
	g.setColor(11, 38, 55);
	g.fillRect(0, Y, GameConstants.screenWidth - 1, boxY + font.getStringHeight("abcdefghijklmnopqrstuvwxyz")+ 2);
	g.setColor(253, 82, 0);
	g.drawRect(0, Y, GameConstants.screenWidth - 1, boxY+font.getStringHeight("abcdefghijklmnopqrstuvwxyz") + 2);

	int hintHeight = (options.length) * (font.getFontHeight() + 2);

	int menuWidth = (GameConstants.screenWidth * 3) / 4; // Width is 3/4th of the screen
	// Padding: twice the popup corner image height plus 8
	final int totalPadding = (GameConstants.popLeftTopImage.getImage().getHeight() << 1) + 8;
	int menuHeight = hintHeight + totalPadding; // Height including text and padding

	// Center the menu area in the middle of the screen
	int menuX = (GameConstants.screenWidth - menuWidth) >> 1;
	int menuY = (GameConstants.screenHeight - menuHeight) >> 1;

	// Calculate starting Y position for the menu items (centered vertically)
	int totalHeight = (options.length * font.getCharHeight('A')) + (itemGap * (options.length - 1)); // Account for gaps between items
	// Items start so the block of n character heights and n-1 gaps sits centred in the computed
	// menu area.
	yOffset = menuY + ((menuHeight - totalHeight) >> 1); // Center menu vertically

	for (int i = 0; i < options.length; i++) {
	    xOffset = menuX + ((menuWidth - font.getStringWidth(options[i][0])) >> 1);

	    // Set the font style based on selection
	    if(i == currentSelectedIndex){
		font.setFontStyle(Font.STYLE_BOLD);
	    }
	    else {
		font.setFontStyle(Font.STYLE_PLAIN);
	    }

	    // Draw the menu item
	    if (options[i].length == 1) {
		font.drawString(g, options[i][0], xOffset, yOffset, Graphics.TOP|Graphics.LEFT);
	    }
	    if (options[i].length == 2) {
		// Two-string entries show the string chosen by selectionState, 0 or 1.
		font.drawString(g, options[i][selectionState[i]], xOffset, yOffset, Graphics.TOP|Graphics.LEFT);
	    }

	    // Store the item's position
	    entryBounds[i][0] = xOffset;
	    // Positions stored here are what handlePointer hit-tests, so a tap before the first paint
	    // tests against zeros.
	    entryBounds[i][1] = yOffset;

	    // Manually increase Y offset by font height and gap between items
	    yOffset += font.getCharHeight('A') + itemGap;
	}
    }


    public final void handleKey(int keyCode) {
	// The clear key moves the selection up, stopping at the first item.
	if (GameUtils.isClearKey(keyCode)) {
	    if (currentSelectedIndex > 0)
		currentSelectedIndex--;

	}
	if (GameUtils.isRightKey(keyCode))
	    if (currentSelectedIndex < this.options.length - 1)
		currentSelectedIndex++;

	// selection toggles display string or invokes event callback
	if (GameUtils.isFireKey(keyCode)) {
	    // for two-string entries we always toggle, for single-string entries we treat
	    // as selection event
	    if (options[currentSelectedIndex].length == 2) {
		// toggleMute also sets the shown text (setSoundOn), so label and sound stay in step.
		SoundManager.getInstance().toggleMute();
		return;
	    }
	    if (listener != null) {
		listener.onSelectOption(currentSelectedIndex);
	    }
	}
    }

    private void toggleSelectedOption() {
	if (options[currentSelectedIndex].length == 2) {
	    selectionState[currentSelectedIndex] = 1 - selectionState[currentSelectedIndex];
	}
    }


    /**
     * Assumes the sound toggle is option 1, as in pauseMenuItems.
     */
    public final void setSoundOn(boolean musicAllowed) {
	if (musicAllowed) {
	    selectionState[1] = 0;
	} else {
	    selectionState[1] = 1;
	}
    }


    public final void handlePointer(int x, int y) {
	// perform hit-testing against stored bounds
	for (int i = 0; i < options.length ; i++) {
	    // Hit width is measured from the string currently shown, so it changes when a toggle entry
	    // flips.
	    int w = font.getStringWidth(options[i][selectionState[i]]);
	    int h = font.getCharHeight('A');
	    if (GameUtils.isInsideRect(entryBounds[i][0], entryBounds[i][1], w, h, x, y)) {

		currentSelectedIndex = i;
		if (options[currentSelectedIndex].length == 2) {
		    // pointer tap toggles setting as well
		    SoundManager.getInstance().toggleMute();
		    return;
		}
		// clicking value triggers callback
		if (listener != null)
		    listener.onSelectOption(currentSelectedIndex);
	    }
	}
    }


    // -----------------------------------------------------------------
    // MenuActionListener implementation

    public final void onPrimaryAction(int index) {
	// Only the right soft key (index 1) acts, by reusing the current selection.
	if (index == 1) {
	    onSelectOption(currentSelectedIndex);
	}
    }


    public final void onAlternateAction(int index) {
	// no action
    }


    public final void onSelectOption(int optionId) {
	switch (optionId) {
	case 0:
	    // Resume goes to a different state depending on rulesMode, basicsMode and strategyMode, checked
	    // in that order.
	    if (GameState.rulesMode)
		MancalaCanvas.getInstance().setState(14);
	    else{
		if(GameState.basicsMode) {			
		    MancalaCanvas.getInstance().setState(5);	
		    return;
		}else if(GameState.strategyMode){
		    MancalaCanvas.getInstance().setState(16);
		    return;
		}
		MancalaCanvas.getInstance().setState(3);
	    }
	    break;
	case 1: // sound toggle
	    SoundManager.getInstance().toggleMute();
	    break;
	case 2: // Quit
	    MancalaCanvas.getInstance();
	    GameState.scene.restart();				
	    if(GameState.strategyMode) {
		MancalaCanvas.getInstance().setState(11);
		GameState.strategyMode = false;
		return;
	    }
	    else if (!GameState.rulesMode){
		MancalaCanvas.getInstance().setState(2);
	    }
	    else {
		MancalaCanvas.getInstance().setState(11);
		GameState.rulesMode = false;
	    }
	    // Reached for both non-strategy quit paths; the strategyMode path returns before clearing
	    // gameEnded.
	    GameStateManager.gameEnded = false;
	    break;
	}
    }
}

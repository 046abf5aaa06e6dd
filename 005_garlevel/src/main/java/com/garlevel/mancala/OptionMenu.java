package com.garlevel.mancala;

import com.garlevel.gtantra.GFont;
import com.garlevel.util.GameUtils;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A list of options drawn in a band across the screen, the highlighted one in bold. An entry of
 * two strings is a toggle, and choices holds which of its two strings shows. The keys move the
 * highlight like ChoiceMenu's, fire acts as the select soft key (the listener's onPrimaryAction(1))
 * and a tap on an entry hands its index to the listener's onAlternateAction.
 */
public abstract class OptionMenu extends BaseScreen {

    /**
     * Each entry holds one string, or two for a toggle.
     */
    protected String[][] options;
    protected int selected = 0;
    /**
     * Each value is 0 or 1. It picks the shown string of a two-string entry and is ignored for a
     * one-string entry.
     */
    public int[] choices;
    // the top of each entry, as last drawn; taps are tested against these
    private int[] entryY;

    public OptionMenu(GFont font, String[][] options, String title, String subtitle) {
	super(font, title, subtitle);
	this.options = options;
	choices = new int[options.length];
	// Until the first drawContent, every entry's top is 0.
	entryY = new int[options.length];
    }

    public final void toggleSelected() {
	choices[selected] = 1 - choices[selected];
    }

    private String text(int i) {
	// A one-string entry always shows its string, whatever its choice.
	return options[i][options[i].length == 2 ? choices[i] : 0];
    }

    protected void drawContent(Graphics g) {
	// The row height is the font height plus itemSpacing above and below. With font 16 and spacing
	// 4 it is 24, so three entries make a band 72 tall.
	int rowHeight = canvas.getFontHeight() + (GameConstants.itemSpacing << 1);
	int top = GameConstants.screenHeight / 3;
	g.setColor(11, 38, 55);
	g.fillRect(0, top, GameConstants.screenWidth - 1, options.length * rowHeight);
	g.setColor(253, 82, 0);
	// drawRect covers one pixel more than its width and height, so the border's right edge is the
	// screen's last column.
	g.drawRect(0, top, GameConstants.screenWidth - 1, options.length * rowHeight);
	for (int i = 0; i < options.length; i++) {
	    entryY[i] = top + i * rowHeight + GameConstants.itemSpacing;
	    canvas.setFontStyle(i == selected ? Font.STYLE_BOLD : Font.STYLE_PLAIN);
	    // The width is measured after the style is set, so bold entries are centred by their bold
	    // width.
	    canvas.drawString(g, text(i), (GameConstants.screenWidth - canvas.getStringWidth(text(i))) >> 1, entryY[i],
		    Graphics.TOP | Graphics.LEFT);
	}
	// The style goes back to plain for whatever draws next.
	canvas.setFontStyle(Font.STYLE_PLAIN);
    }

    protected void handleKey(int keyCode) {
	// The highlight stops at the first and last entries; it never wraps.
	if (GameUtils.isClearKey(keyCode) && selected > 0) {
	    selected--;
	} else if (GameUtils.isRightKey(keyCode) && selected < options.length - 1) {
	    selected++;
	} else if (GameUtils.isFireKey(keyCode) && listener != null) {
	    listener.onPrimaryAction(1);
	}
    }

    public void handlePointer(int x, int y) {
	// Only the text's own box counts, not the whole row, and the first entry hit wins.
	for (int i = 0; i < options.length; i++) {
	    int width = canvas.getStringWidth(text(i));
	    if (GameUtils.isInsideRect((GameConstants.screenWidth - width) >> 1, entryY[i], width, canvas.getFontHeight(), x, y)) {
		// selected is set before the listener is called, so the listener sees the tapped entry as
		// selected.
		selected = i;
		if (listener != null) {
		    listener.onAlternateAction(i);
		}
		return;
	    }
	}
    }
}

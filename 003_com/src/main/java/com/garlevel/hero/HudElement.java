/*
 * A widget whose kind sets its drawing: only kind 28 paints, drawing frame 9 of GameScreen.context
 * and reporting that frame's height as its size and its width as its offset. Every other kind
 * paints nothing and reports zero for both, and every kind returns layer -1.
 */
package com.garlevel.hero;

import ui.Widget;

import javax.microedition.lcdui.Graphics;

public final class HudElement extends Widget {

    
    private int kind;

    /**
     * Constructs a new HUD element with the specified type.
     * 
     * @param kind
     *            the element type
     */
    public HudElement(int kind) {
        super(kind);
        this.kind = kind;
    }

    
    public final void paint(Graphics g) {
        switch (kind) {
        case 28:
            // Passes getSize(), the frame's own height, as a position argument, so the frame is
            // offset by its own height.
            GameScreen.context.drawFrame(g, 9, 0, 0 + getSize(), 0);
            break;
        
        }
    }

    
    public final int getSize() {
        int s = 0;
        switch (kind) {
        case 28:
            s = GameScreen.context.getFrameHeight(9);
            break;
     
        }
        return s;
    }

    
    public final int getOffset() {
        int o = 0;
        switch (kind) {
        case 28:
            o = GameScreen.context.getFrameWidth(9);
            break;
    
        }
        return o;
    }

    
    public final int getLayer() {
        return -1;
    }

}

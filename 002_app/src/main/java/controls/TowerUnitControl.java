package controls;

import runtime.Component;

import javax.microedition.lcdui.Graphics;

/**
 * Type 1003 of runtime.EntityFactory. Nothing but the factory names it and no form holds one, so
 * it has only what a control of a form has: the common fields (Component.load), and the size a
 * layout gives it; it paints nothing of its own.
 */
public final class TowerUnitControl extends Component {

    public TowerUnitControl(int id) {
        super(id);
    }

    /**
     * Paints nothing. Only the common fields and the size a layout sets are kept.
     */
    public final void paint(Graphics g) {
    }
}

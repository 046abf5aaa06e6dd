package runtime;

import com.garlevel.util.ValueSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A container of controls (type 1005), and the screen a .menuex file holds. Keys move its focus
 * through the focusable children in file order (UP and LEFT back, DOWN and RIGHT on, wrapping);
 * FIRE pressed on the focused child, or a finger pressed and lifted on one child, activates that
 * child, which hands its event to the listener. A focused form in a form (a list) takes the keys.
 */
public class Form extends Component {

    private final Vector children = new Vector();

    private int width;

    private int height;

    /** 0xRRGGBB, or -1 for none. */
    private int backgroundColor;

    private int focusColor;

    private int focus = -1;

    /** The child FIRE or a finger went down on, until it comes up. */
    Component pressed;

    public Form(int id) {
        super(id);
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final int getChildCount() {
        return children.size();
    }

    public final Component getChild(int index) {
        return (Component) children.elementAt(index);
    }

    public final Component getFocusedComponent() {
        return focus < 0 ? null : getChild(focus);
    }

    /** Focuses the first focusable child, or none (touch forms show no focus until tapped). */
    final void resetFocus(boolean touch) {
        focus = -1;
        if (!touch) {
            moveFocus(1);
        }
    }

    private void moveFocus(int step) {
        int n = children.size();
        int i = focus < 0 && step < 0 ? n : focus;
        for (int tried = 0; tried < n; tried++) {
            i += step;
            if (i >= n) {
                i = 0;
            } else if (i < 0) {
                i = n - 1;
            }
            if (getChild(i).isFocusable()) {
                focus = i;
                return;
            }
        }
    }

    private Component childAt(int px, int py) {
        for (int i = children.size() - 1; i >= 0; i--) {
            Component c = getChild(i);
            if (c.isFocusable() && contains(c, px, py)) {
                return c;
            }
        }
        return null;
    }

    private static boolean contains(Component c, int px, int py) {
        return px >= c.x && py >= c.y && px < c.x + c.getWidth() && py < c.y + c.getHeight();
    }

    public void paint(Graphics g) {
        if (backgroundColor != -1) {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, width, height);
        }
        for (int i = 0; i < children.size(); i++) {
            Component c = getChild(i);
            g.translate(c.x, c.y);
            c.paint(g);
            g.translate(-c.x, -c.y);
        }
        Component f = getFocusedComponent();
        if (f != null && focusColor != -1) {
            g.setColor(focusColor);
            g.drawRect(f.x - 1, f.y - 1, f.getWidth() + 1, f.getHeight() + 1);
        }
    }

    /** The paint under com.garlevel.car.CarCanvas's name. */
    public final void paintUI(Graphics g) {
        paint(g);
    }

    /** Gives the focus to the child at this index, as to a list's entry (no event is sent). */
    public final void selectItem(int index, boolean notify) {
        focus = index;
    }

    public boolean keyPressed(int keyCode, int gameAction) {
        Component f = getFocusedComponent();
        if (f instanceof Form) {
            return f.keyPressed(keyCode, gameAction); // a list takes the keys while it has the focus
        }
        if (gameAction == Canvas.UP || gameAction == Canvas.LEFT) {
            moveFocus(-1);
            return true;
        }
        if (gameAction == Canvas.DOWN || gameAction == Canvas.RIGHT) {
            moveFocus(1);
            return true;
        }
        if (f == null) {
            return false;
        }
        if (gameAction == Canvas.FIRE) {
            pressed = f;
            f.keyPressed(keyCode, gameAction);
            f.activate();
            return true;
        }
        return f.keyPressed(keyCode, gameAction);
    }

    /** FIRE let go lifts the pressed look; the control was activated when FIRE went down. */
    public boolean keyReleased(int keyCode, int gameAction) {
        Component f = getFocusedComponent();
        if (f instanceof Form) {
            return ((Form) f).keyReleased(keyCode, gameAction);
        }
        if (gameAction != Canvas.FIRE || pressed == null) {
            return false;
        }
        pressed = null;
        return true;
    }

    /** The finger goes down on the topmost focusable child under it, which takes the focus. */
    public boolean pointerPressed(int px, int py) {
        Component c = childAt(px, py);
        pressed = c;
        if (c == null) {
            return false;
        }
        focus = children.indexOf(c);
        c.pointerPressed(px - c.x, py - c.y);
        return true;
    }

    /** A finger dragged off the child it went down on cancels the tap. */
    public void pointerDragged(int px, int py) {
        if (pressed != null && !contains(pressed, px, py)) {
            pressed = null;
        }
    }

    public boolean pointerReleased(int px, int py) {
        Component c = pressed;
        pressed = null;
        if (c == null || !contains(c, px, py)) {
            return false;
        }
        return c.pointerReleased(px - c.x, py - c.y);
    }

    public void onEnter() {
        pressed = null;
        for (int i = 0; i < children.size(); i++) {
            getChild(i).onEnter();
        }
    }

    /**
     * After the common fields: width and height on the master screen (2 bytes each), the
     * background and focus colours (4 bytes each, -1 for none), then the children as one Vector
     * value of the tagged stream.
     */
    public ByteArrayInputStream load(ByteArrayInputStream bais) throws IOException {
        super.load(bais);
        width = ControlUtils.scaleX(ControlUtils.readUnsigned(bais, 2));
        height = ControlUtils.scaleY(ControlUtils.readUnsigned(bais, 2));
        backgroundColor = ControlUtils.readUnsigned(bais, 4);
        focusColor = ControlUtils.readUnsigned(bais, 4);
        Vector list = (Vector) ValueSerializer.readValue(bais, ControlFactory.getInstance());
        for (int i = 0; i < list.size(); i++) {
            Component c = (Component) list.elementAt(i);
            c.parent = this;
            children.addElement(c);
        }
        return bais;
    }
}

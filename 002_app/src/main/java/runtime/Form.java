package runtime;

import com.garlevel.util.ValueSerializer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A container of controls (type 1005), and the screen a .menuex file holds. Keys move its focus
 * through the focusable children in file order (UP and LEFT back, DOWN and RIGHT on, wrapping);
 * FIRE pressed on the focused child, or a finger pressed and lifted on one child, activates that
 * child, which hands its event to the listener; a child whose event type is 5 sends it once, the
 * first time it is painted after the form is shown (001's loading screen waits for it). A focused
 * form in a form (a list) takes the keys.
 * A form paints its fill colour, its background image, its children, then its border; while it has
 * its parent's focus it uses its selected fill and border colours where it has them.
 */
public class Form extends Component {

    /**
     * The children are kept in file order. focus and the key order index into this.
     */
    private final Vector children = new Vector();

    private int width;

    private int height;

    /** 0xRRGGBB, or -1 for none. */
    private int backgroundColor;

    private int focusColor;

    private int borderColor = -1;

    private int selectedFillColor = -1;

    private int selectedBorderColor = -1;

    private Image background;

    /** Added to each child's point by the layout. */
    int marginX;

    int marginY;

    /**
     * -1 means no child has the focus.
     */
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

    /** The size inside the paddings, where a layout places the children. */
    public final int getInnerWidth() {
        return getContentWidth();
    }

    public final int getInnerHeight() {
        return getContentHeight();
    }

    public final Component getFocusedComponent() {
        return focus < 0 ? null : getChild(focus);
    }

    /**
     * Focuses the first focusable child, and so in each form in it, or none (touch forms show no
     * focus until tapped).
     */
    final void resetFocus(boolean touch) {
        focus = -1;
        if (!touch) {
            moveFocus(1);
        }
        for (int i = 0; i < children.size(); i++) {
            if (getChild(i) instanceof Form) {
                ((Form) getChild(i)).resetFocus(touch);
            }
        }
    }

    private void moveFocus(int step) {
        int n = children.size();
        // Going back from no focus starts past the end, so the first step lands on the last child.
        // Going on from -1 lands on 0.
        int i = focus < 0 && step < 0 ? n : focus;
        // This makes at most n tries. With no focusable child the focus is left as it was.
        for (int tried = 0; tried < n; tried++) {
            i += step;
            if (i >= n) {
                i = 0;
            } else if (i < 0) {
                i = n - 1;
            }
            if (getChild(i).takesFocus()) {
                focus = i;
                focusMoved();
                return;
            }
        }
    }

    /**
     * A form stored with event type 1 sends it, itself the source, each time its focus moves (by
     * a key or a tap): 002's shop names the focused item in its caption.
     */
    private void focusMoved() {
        Listener l = getListener();
        if (getType() == 1 && l != null) {
            l.onAction(new CommandEvent(1, this, null));
        }
    }

    private Component childAt(int px, int py) {
        // The last child is painted last and so lies on top, which is why it is tried first.
        for (int i = children.size() - 1; i >= 0; i--) {
            Component c = getChild(i);
            if (c.takesTap() && contains(c, px, py)) {
                return c;
            }
        }
        return null;
    }

    private static boolean contains(Component c, int px, int py) {
        return px >= c.x && py >= c.y && px < c.x + c.getWidth() && py < c.y + c.getHeight();
    }

    public void paint(Graphics g) {
        int fill = isSelected() && selectedFillColor != -1 ? selectedFillColor : backgroundColor;
        if (fill != -1) {
            g.setColor(fill);
            g.fillRect(0, 0, width, height);
        }
        if (background != null) {
            ControlUtils.drawImage(g, background, 0, 0);
        }
        for (int i = 0; i < children.size(); i++) {
            Component c = getChild(i);
            if (c.isVisible()) {
                c.draw(g);
                // The flag is marked before activate, so the event is sent once even if activating
                // paints the form again. onEnter clears it.
                if (c.getType() == 5 && !c.shown) {
                    c.shown = true;
                    c.activate(); // type 5: the control is shown
                }
            }
        }
        int border = isSelected() && selectedBorderColor != -1 ? selectedBorderColor : borderColor;
        if (border != -1) {
            g.setColor(border);
            g.drawRect(0, 0, width - 1, height - 1);
        }
        Component f = getFocusedComponent();
        if (f != null && focusColor != -1) {
            g.setColor(focusColor);
            // drawRect covers width + 2 pixels, so this outline sits one pixel outside the child
            // on every side.
            g.drawRect(f.x - 1, f.y - 1, f.getWidth() + 1, f.getHeight() + 1);
        }
    }

    /** The paint under com.garlevel.car.CarCanvas's name. */
    public final void paintUI(Graphics g) {
        paint(g);
    }

    /** Places the children (ControlUtils.layout); a form that places its parts otherwise overrides it. */
    public void layout() {
        ControlUtils.layout(this);
    }

    public final void setMarginX(int marginX) {
        this.marginX = marginX;
    }

    public final void setMarginY(int marginY) {
        this.marginY = marginY;
    }

    public final void setBoundsWidth(int width) {
        this.width = width;
    }

    public final void setBoundsHeight(int height) {
        this.height = height;
    }

    /** An image painted over the fill colour, at the form's top-left corner; null for none. */
    public final void setBackground(Image background) {
        this.background = background;
    }

    public final void setFillColor(int color) {
        backgroundColor = color;
    }

    public final void setBorderColor(int color) {
        borderColor = color;
    }

    public final void setSelectedFillColor(int color) {
        selectedFillColor = color;
    }

    public final void setSelectedBorderColor(int color) {
        selectedBorderColor = color;
    }

    /** Hides every child. */
    public void hideContent() {
        for (int i = 0; i < children.size(); i++) {
            getChild(i).setVisible(false);
        }
    }

    public final void removeChild(Component c) {
        int i = children.indexOf(c);
        if (i < 0) {
            return;
        }
        children.removeElementAt(i);
        c.parent = null;
        // This keeps the focus on the same child when an earlier one goes. Removing the focused
        // child itself moves the focus to the one before it, or to -1 if it was first.
        if (focus >= i) {
            focus--;
        }
        if (pressed == c) {
            pressed = null;
        }
    }

    /** Gives the focus to the child at this index, as to a list's entry (no event is sent). */
    public final void selectItem(int index, boolean notify) {
        focus = index;
    }

    public boolean keyPressed(int keyCode, int gameAction) {
        Component f = getFocusedComponent();
        if (f instanceof Form) {
            // The outer focus never moves while a list holds it. All keys go down.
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
            // pressed is set before activate so that keyReleased can lift the pressed look.
            pressed = f;
            f.keyPressed(keyCode, gameAction);
            f.activate();
            return true;
        }
        return f.keyPressed(keyCode, gameAction);
    }

    /** A key held down: a list takes it; the focus keys move the focus again, other keys do nothing. */
    public boolean keyRepeated(int keyCode, int gameAction) {
        Component f = getFocusedComponent();
        if (f instanceof Form) {
            return ((Form) f).keyRepeated(keyCode, gameAction);
        }
        if (gameAction == Canvas.UP || gameAction == Canvas.LEFT || gameAction == Canvas.DOWN
                || gameAction == Canvas.RIGHT) {
            // A held direction key runs keyPressed again, so the focus keeps stepping.
            return keyPressed(keyCode, gameAction);
        }
        return false;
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
        // This is set even when no child is hit, so a release after a tap on empty space does
        // nothing.
        pressed = c;
        if (c == null) {
            return false;
        }
        focus = children.indexOf(c);
        focusMoved();
        // The child gets the point relative to its own top-left corner.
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
        // The tap counts only if the finger is lifted inside the child it went down on.
        if (c == null || !contains(c, px, py)) {
            return false;
        }
        return c.pointerReleased(px - c.x, py - c.y);
    }

    public void onEnter() {
        pressed = null;
        for (int i = 0; i < children.size(); i++) {
            // Clearing the flag lets type-5 children send their event again on the first paint
            // after this.
            getChild(i).shown = false;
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
        // The size is scaled while it is read, so loadMenu must set the screen sizes first.
        width = ControlUtils.scaleX(ControlUtils.readUnsigned(bais, 2));
        height = ControlUtils.scaleY(ControlUtils.readUnsigned(bais, 2));
        backgroundColor = ControlUtils.readUnsigned(bais, 4);
        focusColor = ControlUtils.readUnsigned(bais, 4);
        Vector list = (Vector) ValueSerializer.readValue(bais, EntityFactory.getInstance());
        for (int i = 0; i < list.size(); i++) {
            Component c = (Component) list.elementAt(i);
            // Setting the parent is what lets getParent and ControlUtils.getParent answer for this
            // child.
            c.parent = this;
            children.addElement(c);
        }
        return bais;
    }
}

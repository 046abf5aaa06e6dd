package runtime;

import com.garlevel.util.Creatable;
import com.garlevel.util.LayoutConstraint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * A control of a .menuex form. It paints itself with its top-left corner at the origin; its form
 * translates the Graphics to the place the layout gave it. The file places it at a point of the
 * master screen, scaled to the real one when it is read, and the layout puts the control's anchor
 * (Graphics bits) on that point. A hidden control is neither painted nor reached; a disabled one is
 * painted but not reached; an unselectable one is passed over by the focus keys but takes a tap.
 */
public abstract class Component implements Creatable {

    private int id;

    /**
     * Set by setParent and cleared by dispose. isSelected, isPressed and getListener check it for
     * null.
     */
    Form parent;

    private Listener listener;

    /** Top-left corner in the parent form, set by the layout. */
    int x;
    int y;

    /** The scaled point of the screen the control is anchored at, and the anchor. */
    int anchorX;
    int anchorY;
    int anchor;

    /**
     * This comes from the file and is not the id, so two controls may send the same type and
     * differ only by getId.
     */
    private int eventType;

    /** Whether the control has been painted since its form was last shown (event type 5). */
    boolean shown;

    /**
     * From the file. When false, the control takes neither taps nor focus, whatever visible,
     * enabled and selectable say.
     */
    private boolean focusable;

    private int leftPadding;
    private int rightPadding;
    private int topPadding;
    private int bottomPadding;

    private boolean visible = true;

    private boolean enabled = true;

    private boolean selectable = true;

    public Component(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }

    /** The id of a control made without one: EntityFactory's type 1004 and the hud controls, and a
     * custom control made by the factory its game hands the runtime (ControlFactory.customControls). */
    public final void setId(int id) {
        this.id = id;
    }

    /** 002's listeners' name for getId. */
    public final int getCommandId() {
        return id;
    }

    /** The event type the control sends when activated, as stored with it in the file. */
    public final int getType() {
        return eventType;
    }

    public final Form getParent() {
        return parent;
    }

    /** The command a listener switches on: the control's id. */
    public final int getCommand() {
        return id;
    }

    public boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setHidden(boolean hidden) {
        visible = !hidden;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public final void setSkipFocus(boolean skip) {
        selectable = !skip;
    }

    /** Whether a tap reaches the control. */
    final boolean takesTap() {
        // All three must hold. selectable is left out, so an unselectable control still takes a
        // tap.
        return focusable && visible && enabled;
    }

    /** Whether the focus keys stop on the control. */
    final boolean takesFocus() {
        return takesTap() && selectable;
    }

    public final void setParent(Form parent) {
        this.parent = parent;
    }

    /** Places the control's top-left corner in its parent, as the layout does. */
    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public abstract void paint(Graphics g);

    /** The size a layout gave the control (GridLayout's resize modes); 0 until one does. */
    private int width;
    private int height;

    /** Set by a layout, which takes the control's place: the layouts' names for setPosition. */
    public final void setX(int x) {
        this.x = x;
    }

    public final void setY(int y) {
        this.y = y;
    }

    public final void setLayoutX(int x) {
        this.x = x;
    }

    public final void setLayoutY(int y) {
        this.y = y;
    }

    /**
     * The field is written before the hook, so getWidth already returns the new value inside
     * onWidthChanged.
     */
    public final void setWidth(int width) {
        this.width = width;
        onWidthChanged(width);
    }

    public final void setHeight(int height) {
        this.height = height;
        onHeightChanged(height);
    }

    /** Told after a layout has set the control's width or height. */
    public void onWidthChanged(int width) {
    }

    public void onHeightChanged(int height) {
    }

    /** How a layout places the control (app.grid.LayoutParams); no file gives a control one yet. */
    private LayoutConstraint constraint;

    public final LayoutConstraint getConstraint() {
        return constraint;
    }

    /** BoxLayout's name for the constraint: a control that has one is placed by it, not by the box. */
    public final Object getAnchor() {
        return constraint;
    }

    /** Paints the control at its place in its parent. */
    public final void draw(Graphics g) {
        // The translation is undone by the same amounts so the next control starts from the form's
        // origin. An exception in paint leaves the Graphics shifted.
        g.translate(x, y);
        paint(g);
        g.translate(-x, -y);
    }

    /** The size the control takes on the screen, padding included: the size a layout set, unless the control's own. */
    public int getWidth() {
        // This is 0 until a layout calls setWidth. A control that knows its own size overrides
        // this and getHeight.
        return width;
    }

    public int getHeight() {
        return height;
    }

    public final int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public final int getActualWidth() {
        return getWidth();
    }

    public final int getActualHeight() {
        return getHeight();
    }

    public final int getContentWidth() {
        // The result goes negative when the padding exceeds the width. For example, width 0 before
        // layout with 2 padding on each side gives -4.
        return getWidth() - leftPadding - rightPadding;
    }

    public final int getContentHeight() {
        return getHeight() - topPadding - bottomPadding;
    }

    public final int getLeftPadding() {
        return leftPadding;
    }

    public final int getRightPadding() {
        return rightPadding;
    }

    /** The same padding on all four sides. */
    public final void setPadding(int padding) {
        leftPadding = rightPadding = topPadding = bottomPadding = padding;
    }

    public final void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
    }

    public final int getTopPadding() {
        return topPadding;
    }

    public final int getBottomPadding() {
        return bottomPadding;
    }

    public final boolean isFocusable() {
        return focusable;
    }

    /** True while the control has its form's focus. */
    public final boolean isSelected() {
        return parent != null && parent.getFocusedComponent() == this;
    }

    /** True while FIRE or a finger is down on the control. */
    public final boolean isPressed() {
        // The form holds one pressed field, so at most one control per form is pressed at a time.
        return parent != null && parent.pressed == this;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** The control's own listener, else its form's. */
    public final Listener getListener() {
        // The control's own listener comes first, then the form's. The result is null when neither
        // exists.
        if (listener == null && parent != null) {
            return parent.getListener();
        }
        return listener;
    }

    /** What TaskRunner waits on before it hands queued events on; no control of the files sets one. */
    Condition doneCondition;
    Condition proceedCondition;

    /** TaskRunner's delay, in updates, before this control's queued events go on. */
    public int getDuration() {
        return 0;
    }

    /** Whether TaskRunner holds the queue for this control; no control of the files does. */
    public boolean isBlocking() {
        return false;
    }

    /** A queued event for this control is kept only if someone listens to it. */
    public boolean accepts() {
        return getListener() != null;
    }

    /** Hands the listener this control's event: the activation by FIRE or by a tap. */
    final void activate() {
        Listener l = getListener();
        if (l != null) {
            // The event carries the file's event type, not the id, and its data is always null.
            l.onAction(new CommandEvent(eventType, this, null));
        }
    }

    /** A key for the focused control, after the form has taken the focus keys. */
    public boolean keyPressed(int keyCode, int gameAction) {
        return false;
    }

    /** A finger down on the control, in its own coordinates. */
    public boolean pointerPressed(int x, int y) {
        return false;
    }

    /** A finger lifted on the control it went down on, in its own coordinates: a tap. */
    public boolean pointerReleased(int x, int y) {
        // By default every release on the control activates it and reports the tap as taken.
        activate();
        return true;
    }

    /** Called each time the form is shown again (ControlUtils.showForm). */
    public void onEnter() {
    }

    /** Lets go of the listener and the form. */
    public void dispose() {
        // Afterwards the control reaches no listener, and isSelected and isPressed return false.
        listener = null;
        parent = null;
    }

    /**
     * The fields every control starts with: its point on the master screen (2 bytes each), the
     * anchor (1), the event type it sends (1), focusable (1), then the left, right, top and bottom
     * padding (1 each).
     */
    public ByteArrayInputStream load(ByteArrayInputStream bais) throws IOException {
        // The points are scaled as soon as they are read; the master-screen values are not kept.
        anchorX = ControlUtils.scaleX(ControlUtils.readUnsigned(bais, 2));
        anchorY = ControlUtils.scaleY(ControlUtils.readUnsigned(bais, 2));
        // Each of the remaining fields is one unsigned byte, 0 to 255.
        anchor = ControlUtils.readUnsigned(bais, 1);
        eventType = ControlUtils.readUnsigned(bais, 1);
        focusable = ControlUtils.readBoolean(bais);
        leftPadding = ControlUtils.readUnsigned(bais, 1);
        rightPadding = ControlUtils.readUnsigned(bais, 1);
        topPadding = ControlUtils.readUnsigned(bais, 1);
        bottomPadding = ControlUtils.readUnsigned(bais, 1);
        return bais;
    }

    /** The control id and the fields load reads, with the points at the real screen's scale. */
    public byte[] serialize() throws IOException {
        // The output is the 2-byte id followed by load's 11 bytes in load's order, 13 bytes in
        // all.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(id);
        out.writeShort(anchorX);
        out.writeShort(anchorY);
        out.writeByte(anchor);
        out.writeByte(eventType);
        out.writeBoolean(focusable);
        out.writeByte(leftPadding);
        out.writeByte(rightPadding);
        out.writeByte(topPadding);
        out.writeByte(bottomPadding);
        return bytes.toByteArray();
    }
}

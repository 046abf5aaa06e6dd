/*
 * Holds per-child placement rules read from a byte stream and applies them in applyTo, one axis at
 * a time. The field names do not match their use. leftMargin and topMargin hold a placement mode
 * for each axis, and rightMargin and bottomMargin hold the offset added to the result.
 * horizontalGravity and verticalGravity hold the id of a reference component, looked up in the
 * child's parent. Modes 5 to 7 place the child relative to the container's inner area, and modes 0
 * to 4 place it relative to the reference component. Positions are written through setHorizontal
 * and setVertical, which also record the layout coordinate.
 */
package app.grid;

import com.garlevel.util.LayoutConstraint;

import runtime.ControlUtils;
import runtime.Component;
import runtime.Form;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class LayoutParams implements LayoutConstraint {
    /**
     * A value of -1 means no reference component until load supplies an id.
     */
    private int horizontalGravity = -1;
    private int verticalGravity = -1;
    private boolean fillWidth;
    private int leftMargin;
    private boolean wrapContent = true;
    private boolean fillHeight;
    private int rightMargin;
    private int topMargin;
    private int bottomMargin;

    public int getRightMargin() {
        return this.rightMargin;
    }

    public void setRightMargin(int margin) {
        this.rightMargin = margin;
    }

    public int getBottomMargin() {
        return this.bottomMargin;
    }

    public void setBottomMargin(int margin) {
        this.bottomMargin = margin;
    }

    public int getLeftMargin() {
        return this.leftMargin;
    }

    public int getTopMargin() {
        return this.topMargin;
    }

    public boolean isFillWidth() {
        return this.fillWidth;
    }

    public boolean isFillHeight() {
        return this.fillHeight;
    }

    /**
     * The layout x is recorded only while wrapContent is set. It is true from construction and
     * nothing in this class clears it.
     */
    private void setHorizontal(Component form, int x) {
        form.setX(x);
        if (this.wrapContent) {
            form.setLayoutX(x);
        }
    }

    private void setVertical(Component component, int y) {
        component.setY(y);
        if (this.wrapContent) {
            component.setLayoutY(y);
        }
    }

    // Modes 5 to 7 place the child inside the container; other modes place it next to the component found by id.
    public void applyTo(Form container, Component child) {
        // Mode -1 counts as handled and leaves that axis untouched. Mode 5 starts the child at the
        // offset, and mode 6 puts it flush with the inner end plus the offset. Mode 7 centers it:
        // an inner width of 240, a child width of 40 and an offset of 10 give (200>>1)+10 = 110.
        boolean handled;
        if (this.leftMargin != -1) {
            handled = true;
            switch (this.leftMargin) {
                case 5:
                    setHorizontal(child, 0 + this.rightMargin);
                    break;
                case 6:
                    setHorizontal(child, this.rightMargin + (container.getInnerWidth() - child.getWidth()));
                    break;
                case 7:
                    setHorizontal(child, ((container.getInnerWidth() - child.getWidth()) >> 1) + this.rightMargin);
                    break;
                default:
                    handled = false;
            }
        } else {
            handled = true;
        }
        // Modes 0 to 4 relative to the reference are: 0 places the child before it, 1 places it
        // after it, 2 centers it on it, 3 aligns the start edges and 4 aligns the end edges. Any
        // other mode matches no case and leaves x unchanged, but the reference is still looked up.
        if (!handled) {
            Component ref = ControlUtils.findById(ControlUtils.getParent(child), this.horizontalGravity);
            switch (this.leftMargin) {
                case 0:
                    setHorizontal(child, ref.getX() - child.getWidth() + this.rightMargin);
                    break;
                case 1:
                    setHorizontal(child, ref.getX() + ref.getWidth() + this.rightMargin);
                    break;
                case 2:
                    setHorizontal(child, ref.getX() + ((ref.getWidth() - child.getWidth()) >> 1) + this.rightMargin);
                    break;
                case 3:
                    setHorizontal(child, ref.getX() + this.rightMargin);
                    break;
                case 4:
                    setHorizontal(child, ref.getX() + ref.getWidth() - child.getWidth() + this.rightMargin);
            }
        }
        // The vertical axis repeats the horizontal rules, using topMargin as the mode,
        // bottomMargin as the offset and verticalGravity as the reference id.
        if (this.topMargin != -1) {
            handled = true;
            switch (this.topMargin) {
                case 5:
                    setVertical(child, 0 + this.bottomMargin);
                    break;
                case 6:
                    setVertical(child, (container.getInnerHeight() - child.getHeight()) + this.bottomMargin);
                    break;
                case 7:
                    setVertical(child, ((container.getInnerHeight() - child.getHeight()) >> 1) + this.bottomMargin);
                    break;
                default:
                    handled = false;
            }
        } else {
            handled = true;
        }
        if (!handled) {
            Component ref = ControlUtils.findById(ControlUtils.getParent(child), this.verticalGravity);
            switch (this.topMargin) {
                case 0:
                    setVertical(child, ref.getY() - child.getHeight() + this.bottomMargin);
                    break;
                case 1:
                    setVertical(child, ref.getY() + ref.getHeight() + this.bottomMargin);
                    break;
                case 2:
                    setVertical(child, ref.getY() + ((ref.getHeight() - child.getHeight()) >> 1) + this.bottomMargin);
                    break;
                case 3:
                    setVertical(child, ref.getY() + this.bottomMargin);
                    break;
                case 4:
                    setVertical(child, ref.getY() + ref.getHeight() - child.getHeight() + this.bottomMargin);
            }
        }
    }

    /**
     * The reads are: two signed 2-byte ids, two unsigned 1-byte modes, two signed 2-byte offsets
     * and two booleans. The modes come from single unsigned bytes, so after load they lie between
     * 0 and 255.
     */
    public ByteArrayInputStream load(ByteArrayInputStream layoutData) throws IOException {
        this.horizontalGravity = ControlUtils.readInt(layoutData, 2);
        this.verticalGravity = ControlUtils.readInt(layoutData, 2);
        this.leftMargin = ControlUtils.readUnsignedInt(layoutData, 1);
        this.topMargin = ControlUtils.readUnsignedInt(layoutData, 1);
        this.rightMargin = ControlUtils.readInt(layoutData, 2);
        this.bottomMargin = ControlUtils.readInt(layoutData, 2);
        this.fillWidth = ControlUtils.readBoolean(layoutData);
        this.fillHeight = ControlUtils.readBoolean(layoutData);
        layoutData.close();
        return null;
    }
}

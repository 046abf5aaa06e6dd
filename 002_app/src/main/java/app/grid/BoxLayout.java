/*
 * Lays out a Form's children as a single stacked line, either a column when vertical is 0 or a row
 * otherwise. load reads the settings from a byte stream, and scaleToScreen can then rescale
 * padding, margin and spacing to the screen size. applyLayout positions each child along the main
 * axis and aligns it on the cross axis. In a column, direction picks the main-axis start and align
 * picks the cross axis; in a row, the two swap roles. measureWidth and measureHeight report the
 * size the children need. Spacing is shared state: even distribution overwrites it during layout,
 * and the measure methods later read the overwritten value.
 */
package app.grid;

import runtime.ControlUtils;
import runtime.Component;
import runtime.Form;
import runtime.NodeHost;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class BoxLayout implements NodeHost {
    private int vertical;
    private int align;
    private int padding;
    private int direction;
    private boolean stretchWidth;
    private boolean wrap;
    private int spacing;
    private boolean stretchHeight;
    private int margin;
    private int distribution;

    /**
     * Main-axis positions are clamped so no child starts below 0. A child keeps its own size; only
     * its position is set.
     */
    public void applyLayout(Component layoutHost) {
        if (!(layoutHost instanceof Form)) {
            throw new RuntimeException("Linear layout can be applied only on Container");
        }
        Form container = (Form) layoutHost;
        int position;
        // This is the column case. For example, take inner height 300, child heights summing to
        // 200, padding 10 and three children: the spacing becomes (300-200-20)/2 = 40. With
        // direction 2 the block height is 2*40+200 = 280, so the first child starts at
        // (300-280)>>1 = 10.
        if (this.vertical == 0) {
            if (this.distribution == 1 && container.getChildCount() > 1) {
                // Even distribution spreads leftover height across the gaps when there is more
                // than one child, and negative spacing is clamped to 0.
                this.spacing = ((container.getInnerHeight() - BoxLayout.sumHeight(container)) - ((this.padding << 1) + 0)) / (container.getChildCount() - 1);
                int requestedSpacing = this.spacing;
                // The computed spacing replaces the loaded value in the field, so later
                // measureHeight calls use it.
                this.spacing = requestedSpacing < 0 ? 0 : requestedSpacing;
            }
            position = this.padding;
            if (this.direction == 2) {
                int totalHeight = 0 + (container.getChildCount() - 1) * this.spacing + BoxLayout.sumHeight(container);
                position = container.getInnerHeight() - totalHeight >> 1;
            } else if (this.direction == 1) {
                // When direction is 1 the stack grows upward from the bottom padding. Each child's
                // height is subtracted before it is placed, so its bottom edge sits at the running
                // position.
                position = container.getInnerHeight() - this.padding;
            }
            int i = 0;
            while (i < container.getChildCount()) {
                Component child;
                // anchored children are not placed by this layout
                if ((child = container.getChild(i)).getAnchor() != null) {
                    // The skip happens before the position advances, so the next child takes the
                    // anchored child's slot.
                    i++;
                    continue;
                }
                if (this.direction == 1) {
                    position -= child.getHeight();
                }
                int horizontalPosition;
                // Cross axis: 0 puts the child at the left margin, 1 puts it at the right edge
                // minus the margin, and any other value centers it and then shifts it by the
                // margin.
                if (this.align == 0) {
                    horizontalPosition = this.margin;
                } else if (this.align == 1) {
                    horizontalPosition = 0 + (container.getInnerWidth() - child.getWidth()) - this.margin;
                } else {
                    int centered;
                    horizontalPosition = (centered = ((container.getInnerWidth() - child.getWidth()) >> 1) + 0) + this.margin;
                }
                if (position < 0) {
                    position = 0;
                }
                child.setPosition(horizontalPosition, position);
                if (this.direction == 1) {
                    position -= this.spacing;
                } else {
                    position += this.spacing + child.getHeight();
                }
                ++i;
            }
            return;
        }
        // This is the row case, which mirrors the column: align drives the main (horizontal) axis
        // and direction drives the vertical placement.
        if (this.distribution == 1 && container.getChildCount() > 1) {
            this.spacing = ((container.getInnerWidth() - BoxLayout.sumWidth(container)) - ((this.padding << 1) + 0)) / (container.getChildCount() - 1);
            int requestedSpacing = this.spacing;
            this.spacing = requestedSpacing < 0 ? 0 : requestedSpacing;
        }
        position = this.padding;
        if (this.align == 2) {
            int totalWidth = 0 + (container.getChildCount() - 1) * this.spacing + BoxLayout.sumWidth(container);
            position = container.getInnerWidth() - totalWidth >> 1;
        } else if (this.align == 1) {
            position = container.getInnerWidth() - this.padding;
        }
        int i = 0;
        while (i < container.getChildCount()) {
            Component child = container.getChild(i);
            if (this.align == 1) {
                position -= child.getWidth();
            }
            int verticalPosition;
            // Direction 0 puts the child at the top margin, 1 puts it at the bottom minus the
            // margin, and any other value centers it with no margin.
            if (this.direction == 0) {
                verticalPosition = this.margin;
            } else if (this.direction == 1) {
                verticalPosition = container.getInnerHeight() - child.getHeight() - this.margin;
            } else {
                verticalPosition = (container.getInnerHeight() - child.getHeight()) >> 1;
            }
            if (position < 0) {
                position = 0;
            }
            // A child whose constraint is a LayoutParams keeps its own position, but its width
            // still advances the running position for the children after it.
            if (!(child.getConstraint() instanceof LayoutParams)) {
                child.setPosition(position, verticalPosition);
            }
            if (this.align == 1) {
                position -= this.spacing;
            } else {
                position += this.spacing + child.getWidth();
            }
            ++i;
        }
    }

    /**
     * The fields are read in a fixed order: three 1-byte values, a 2-byte padding, a 1-byte
     * distribution, a 2-byte spacing, a 2-byte margin and then three booleans. The data must match
     * this order. The stream is closed and the method returns null.
     */
    public ByteArrayInputStream load(ByteArrayInputStream layoutData) throws IOException {
        this.vertical = ControlUtils.readUnsignedInt(layoutData, 1);
        this.align = ControlUtils.readUnsignedInt(layoutData, 1);
        this.direction = ControlUtils.readUnsignedInt(layoutData, 1);
        this.padding = ControlUtils.readInt(layoutData, 2);
        this.distribution = ControlUtils.readUnsignedInt(layoutData, 1);
        this.spacing = ControlUtils.readInt(layoutData, 2);
        this.margin = ControlUtils.readInt(layoutData, 2);
        this.wrap = ControlUtils.readBoolean(layoutData);
        this.stretchWidth = ControlUtils.readBoolean(layoutData);
        this.stretchHeight = ControlUtils.readBoolean(layoutData);
        layoutData.close();
        return null;
    }

    /**
     * Each flag rescales one value along the axis it belongs to. Padding and spacing use the main
     * axis (screen height for a column), and margin uses the cross axis. The fields are
     * overwritten, so each call scales the current values again.
     */
    public void scaleToScreen() {
        int screenWidth = ControlUtils.getScreenWidth();
        int screenHeight = ControlUtils.getScreenHeight();
        if (this.stretchWidth) {
            this.padding = this.vertical == 0 ? ControlUtils.scale(this.padding, screenHeight) : ControlUtils.scale(this.padding, screenWidth);
        }
        if (this.wrap) {
            this.margin = this.vertical == 0 ? ControlUtils.scale(this.margin, screenWidth) : ControlUtils.scale(this.margin, screenHeight);
        }
        if (this.stretchHeight) {
            this.spacing = this.vertical == 0 ? ControlUtils.scale(this.spacing, screenHeight) : ControlUtils.scale(this.spacing, screenWidth);
        }
    }

    /**
     * For a row the result is 2*padding plus spacing*(n-1) plus every preferred width. With
     * padding 5, spacing 4 and widths 30 and 50, that is 10+4+80 = 94. Otherwise the result is the
     * largest x + margin + preferred width over all children, and never less than the margin.
     */
    public int measureWidth(Form container) {
        if (this.vertical == 1) {
            int requiredWidth = this.padding << 1;
            requiredWidth += this.spacing * (container.getChildCount() - 1);
            for (int i = 0; i < container.getChildCount(); ++i) {
                requiredWidth += ControlUtils.getPreferredWidth(container.getChild(i));
            }
            return requiredWidth;
        }
        int maxWidth = this.margin;
        int i = 0;
        while (i < container.getChildCount()) {
            int currentWidth;
            if ((currentWidth = container.getChild(i).getX() + this.margin + ControlUtils.getPreferredWidth(container.getChild(i))) > maxWidth) {
                maxWidth = currentWidth;
            }
            ++i;
        }
        return maxWidth;
    }

    /**
     * For a column the result is 2*padding plus spacing*(n-1) plus every preferred height.
     * Otherwise it is the largest margin + preferred height, which is 0 when there are no
     * children.
     */
    public int measureHeight(Form container) {
        if (this.vertical == 0) {
            int requiredHeight = this.padding << 1;
            requiredHeight += this.spacing * (container.getChildCount() - 1);
            for (int i = 0; i < container.getChildCount(); ++i) {
                requiredHeight += ControlUtils.getPreferredHeight(container.getChild(i));
            }
            return requiredHeight;
        }
        int maxHeight = 0;
        int i = 0;
        while (i < container.getChildCount()) {
            int currentHeight;
            if ((currentHeight = this.margin + ControlUtils.getPreferredHeight(container.getChild(i))) > maxHeight) {
                maxHeight = currentHeight;
            }
            ++i;
        }
        return maxHeight;
    }

    /**
     * This sums the current sizes, not the preferred ones, and anchored children are included.
     */
    private static int sumWidth(Form container) {
        int total = 0;
        for (int i = 0; i < container.getChildCount(); ++i) {
            total += container.getChild(i).getWidth();
        }
        return total;
    }

    private static int sumHeight(Form container) {
        int total = 0;
        int i = 0;
        while (i < container.getChildCount()) {
            total += container.getChild(i).getHeight();
            ++i;
        }
        return total;
    }
}

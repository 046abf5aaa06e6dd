/*
 * Positions each child of a Form by scaling its original coordinates to the current screen size.
 * On its first layout, each child's starting x and y are stored in a table keyed by its id as a
 * string. Every later layout scales those stored values again rather than the current ones, so
 * repeated layouts do not compound. load sets which axes are scaled, and the measure and scale
 * hooks do nothing here.
 */
package app.grid;

import runtime.ControlUtils;
import runtime.Component;
import runtime.Form;
import runtime.NodeHost;
import runtime.Position;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class LinearLayout implements NodeHost {
    private boolean fitWidth = true;
    private boolean fitHeight = true;
    private Hashtable cache = new Hashtable();

    public void applyLayout(Component form) {
        if (!(form instanceof Form)) {
            throw new RuntimeException("Linear layout can be applied only on Container");
        }
        Form container = (Form) form;
        int panelWidth = ControlUtils.getScreenWidth();
        int panelHeight = ControlUtils.getScreenHeight();
        int i = 0;
        while (i < container.getChildCount()) {
            Component child = container.getChild(i);
            // The key is built from the id alone, so two children with the same id share one
            // stored position.
            Position props = (Position) this.cache.get(new StringBuffer().append(child.getId()).append("").toString());
            if (props == null) {
                props = new Position();
                props.setX(child.getX());
                props.setY(child.getY());
                this.cache.put(new StringBuffer().append(child.getId()).append("").toString(), props);
            }
            if (this.fitWidth) {
                child.setX(ControlUtils.scale(props.getX(), panelWidth));
            }
            if (this.fitHeight) {
                child.setY(ControlUtils.scale(props.getY(), panelHeight));
            }
            i++;
        }
    }

    public ByteArrayInputStream load(ByteArrayInputStream layoutData) throws IOException {
        this.fitWidth = ControlUtils.readBoolean(layoutData);
        this.fitHeight = ControlUtils.readBoolean(layoutData);
        layoutData.close();
        return null;
    }

    public void scaleToScreen() {
    }

    public int measureWidth(Form form) {
        return -1;
    }

    public int measureHeight(Form form) {
        return -1;
    }
}

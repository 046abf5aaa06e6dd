package runtime;

import com.garlevel.util.Creatable;

/**
 * Contract for visual nodes that host child components.
 */
public interface NodeHost extends Creatable {

    void applyLayout(Component child);

    void scaleToScreen();

    int measureWidth(Form form);

    int measureHeight(Form form);
}

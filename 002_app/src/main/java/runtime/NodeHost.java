package runtime;

import com.garlevel.util.Creatable;

/**
 * Contract for visual nodes that host child components.
 */
public interface NodeHost extends Creatable {

    void addNode(Component child);

    void clearNodes();

    int countNodes(Form form);

    int countChildren(Form form);
}

package runtime;

import app.controls.Button;
import app.ui.controls.TextLabel;
import app.ui.controls.ToggleIconControl;

import com.garlevel.util.Creatable;
import com.garlevel.util.ValueSerializer;

/**
 * Makes the control for a type id of a .menuex file: 1000 TextLabel, 1005 Form, 1013
 * ToggleIconControl, 1015 Button. The second number the stream carries is the control id. Unknown
 * ids give null.
 */
public final class ControlFactory extends ValueSerializer {

    private static ControlFactory instance;

    private ControlFactory() {
    }

    public static ControlFactory getInstance() {
        if (instance == null) {
            instance = new ControlFactory();
        }
        return instance;
    }

    public Creatable newSerializable(int typeId, int id, int kind) {
        switch (typeId) {
            case 1000:
                return new TextLabel(id);
            case 1005:
                return new Form(id);
            case 1013:
                return new ToggleIconControl(id);
            case 1015:
                return new Button(id);
            default:
                return null;
        }
    }
}

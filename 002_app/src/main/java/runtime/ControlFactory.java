package runtime;

import app.controls.Button;
import app.controls.ButtonItem;
import app.controls.IconItem;
import app.controls.TabPane;
import app.menu.CarrierPicker;
import app.ui.controls.TextLabel;
import app.ui.controls.ToggleIconControl;

import com.garlevel.util.Creatable;
import com.garlevel.util.ValueSerializer;

/**
 * Makes the control for a type id of a .menuex file: 1000 TextLabel, 1004 the game's own
 * (customControls), 1005 Form, 1013
 * ToggleIconControl, 1015 Button, 1016 ButtonItem, 1017 TabPane, 2010 IconItem, 2011 CarrierPicker.
 * The second number the stream carries is the control id. Unknown ids give null.
 */
public final class ControlFactory extends ValueSerializer {

    /**
     * Made on the first getInstance call; every later call returns that same factory.
     */
    private static ControlFactory instance;

    /** Makes a game's own custom-painted controls (1004, with their kind): set by that game. */
    public static ValueSerializer customControls;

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
            case 1004:
                // All three numbers are passed on unchanged. customControls must be set before a
                // form holding a 1004 control is read, or this line throws NullPointerException.
                return customControls.newSerializable(typeId, id, kind);
            case 1005:
                return new Form(id);
            case 1013:
                return new ToggleIconControl(id);
            case 1015:
                return new Button(id);
            case 1016:
                return new ButtonItem(id);
            case 1017:
                return new TabPane(id);
            case 2010:
                return new IconItem(id);
            case 2011:
                return new CarrierPicker(id);
            // Only 1004 uses the kind. Every other type id ignores it.
            default:
                return null;
        }
    }
}

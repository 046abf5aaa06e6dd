/*
 * Builds UI objects from numeric type ids through a lazily created singleton. newSerializable
 * passes the first argument x to most constructors. Only id 1004 reads y, and it also consults
 * ControlFactory.customControls and the GameEngine game state, so the object built for that id
 * depends on when it is called.
 */
package runtime;

import com.garlevel.dragondefense.GameEngine;
import com.garlevel.util.Creatable;
import com.garlevel.util.ValueSerializer;
import app.controls.Button;
import app.controls.ButtonItem;
import app.controls.IconItem;
import app.controls.TabPane;
import app.grid.BoxLayout;
import app.menu.CarrierPicker;
import app.grid.GridLayout;
import app.grid.LayoutParams;
import app.grid.LinearLayout;
import app.ui.controls.CustomControl;
import app.ui.controls.MultilineTextControl;
import app.ui.controls.Popup;
import app.ui.controls.ProgressBarControl;
import app.ui.controls.TextLabel;
import app.ui.controls.ToggleIconControl;
import controls.TowerUnitControl;
import hud.HealthBar;
import hud.LevelBackdrop;
import hud.LevelButton;
import hud.WaveLabel;
import screens.InfoScreen;
import screens.StartScreen;
import screens.ResultScreen;

/**
 * Singleton that maps numeric type ids to new UI objects; unknown ids give null. The one factory
 * the forms are read through (ControlUtils.loadMenu); it also makes the controls ControlFactory
 * names: 1015 Button, 1016 ButtonItem, 1017 TabPane, 2010 IconItem, 2011 CarrierPicker.
 */
public final class EntityFactory extends ValueSerializer {

    /**
     * Created on the first getInstance call and never cleared by this class.
     */
    private static EntityFactory instance;

    private EntityFactory() {
    }

    public static EntityFactory getInstance() {
        if (instance == null) {
            instance = new EntityFactory();
        }
        return instance;
    }

    /**
     * Ids 1006 to 1012 build objects without arguments, so x and y are ignored for them.
     */
    public final Creatable newSerializable(int typeId, int x, int y) {
        switch (typeId) {
            case 1000:
                return new TextLabel(x);
            case 1001:
                return new Popup(x);
            case 1002:
                return new MultilineTextControl(x);
            case 1003:
                return new TowerUnitControl(x);
            case 1004:
                // When another control set is installed, it handles 1004 with the same arguments
                // and nothing below runs.
                if (ControlFactory.customControls != null) {
                    return ControlFactory.customControls.newSerializable(typeId, x, y); // that game's own
                }
                CustomControl control;
                // The game state is checked first. State 10 gives LevelBackdrop for x 6 and
                // WaveLabel otherwise, and states 9 or 7 give WaveLabel. Any other state switches
                // on y: HealthBar for 6 to 8, LevelButton otherwise.
                if (GameEngine.getInstance().getGameState() == 10) {
                    control = (x == 6) ? new LevelBackdrop(x) : new WaveLabel(x);
                } else if (GameEngine.getInstance().getGameState() == 9 || GameEngine.getInstance().getGameState() == 7) {
                    control = new WaveLabel(x);
                } else if (y == 6 || y == 7 || y == 8) {
                    control = new HealthBar(y);
                } else {
                    control = new LevelButton(y);
                }
                // The id always comes from x, even when y built the control: state 3 with x 12 and
                // y 7 gives HealthBar(7) with id 12.
                control.setId(x);
                return control;
            case 1005:
                return new Form(x);
            case 1006:
                return new GridLayout();
            case 1007:
                return new BoxLayout();
            case 1008:
                return new LinearLayout();
            case 1009:
                return new LayoutParams();
            case 1010:
                return new StartScreen();
            case 1011:
                return new InfoScreen();
            case 1012:
                return new ResultScreen();
            case 1013:
                return new ToggleIconControl(x);
            case 1014:
                return new ProgressBarControl(x);
            case 1015:
                return new Button(x);
            case 1016:
                return new ButtonItem(x);
            case 1017:
                return new TabPane(x);
            case 2010:
                return new IconItem(x);
            case 2011:
                return new CarrierPicker(x);
            // Unknown ids return null rather than throwing.
            default:
                return null;
        }
    }
}

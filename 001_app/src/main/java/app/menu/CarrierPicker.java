package app.menu;

import runtime.Component;
import runtime.Form;

/** A list (type 2011, read as a form) whose game can point it at one of its entries. */
public final class CarrierPicker extends Form {

    public CarrierPicker(int id) {
        super(id);
    }

    /** Gives the focus to this entry of the list. */
    public final void highlight(Component entry) {
        // Entries are compared by identity. An entry not in this list changes nothing.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChild(i) == entry) {
                selectItem(i, false);
            }
        }
    }
}

package com.garlevel.util;

import runtime.Component;
import runtime.Form;

/** How a control is placed in its form, read from the form's file (app.grid.LayoutParams). */
public interface LayoutConstraint extends Creatable {

    /** Places the child in the container. */
    void applyTo(Form container, Component child);
}

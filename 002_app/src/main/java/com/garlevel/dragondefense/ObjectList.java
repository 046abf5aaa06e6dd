/*
 * Wraps one package-visible Vector, created empty with each instance.
 */
package com.garlevel.dragondefense;

import java.util.Vector;

public final class ObjectList {

    Vector items = new Vector();
}

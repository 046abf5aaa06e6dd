package com.garlevel.util;

import java.io.IOException;

/**
 * A Creatable that can also be written: ValueSerializer.writeValue stores its type id, then the
 * bytes its load method reads back.
 */
public interface SoftKeyMenu extends Creatable {

    /**
     * Written before the bytes; it picks the class that reads them back.
     */
    int getTypeId();

    /**
     * Must be exactly what that class's load method reads.
     */
    byte[] toByteArray() throws IOException;
}

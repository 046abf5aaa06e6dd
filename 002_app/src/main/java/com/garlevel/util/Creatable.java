package com.garlevel.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * An object that a ValueSerializer creates for a type id of the tagged stream and then fills from
 * the stream: the controls, forms and layouts of a .menuex file.
 */
public interface Creatable {

    /** Reads this object's fields from the stream, in the order they were written. */
    ByteArrayInputStream load(ByteArrayInputStream is) throws IOException;
}

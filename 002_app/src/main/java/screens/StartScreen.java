package screens;

import com.garlevel.util.Creatable;

import java.io.ByteArrayInputStream;

/**
 * Type 1010 of runtime.EntityFactory, made without an id. Nothing but the factory names it and no
 * form holds one: it reads no fields of its own.
 */
public final class StartScreen implements Creatable {

    /**
     * Reads nothing. The stream is returned at the same place.
     */
    public ByteArrayInputStream load(ByteArrayInputStream is) {
        return is;
    }
}

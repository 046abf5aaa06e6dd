package session;

/**
 * 003's input mode flag of GameScreen: ExitMenuListener sets it before Quick Play starts, the
 * game screen reads it to choose its loading, menus and effects.
 */
public final class InputHandler {
    /**
     * False until setEnabled(true) is called, so a new handler starts inactive.
     */
    private boolean active;

    public void setEnabled(boolean enabled) {
        active = enabled;
    }

    public boolean isActive() {
        return active;
    }
}

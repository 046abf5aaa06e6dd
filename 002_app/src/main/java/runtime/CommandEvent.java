package runtime;

/**
 * What a form hands its Listener: the event type and the control it comes from (no caller passes
 * data yet). A control sends the event type stored with it in the .menuex file when it is
 * activated, by FIRE or by a tap; ToggleIconControl also sends type 2 when it flips.
 */
public class CommandEvent {

    private final int type;

    private final Component source;

    /** The control whose listener TaskRunner hands the event to when queued: its source. */
    final Component target;

    /**
     * data is dropped; only the type and the source are kept.
     */
    public CommandEvent(int type, Component source, Object data) {
        this.type = type;
        this.source = source;
        // The target is always the source. TaskRunner reads target, and listeners read getSource.
        this.target = source;
    }

    public final int getType() {
        return type;
    }

    /** The type under com.garlevel.car.CarCanvas's name. */
    public final int getEventId() {
        return type;
    }

    public final Component getSource() {
        return source;
    }
}

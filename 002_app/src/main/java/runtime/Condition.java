package runtime;

/** A condition TaskRunner checks on a control before it hands queued events on. */
public interface Condition {

    /**
     * True when TaskRunner may hand this control's queued events on.
     */
    boolean isMet();
}

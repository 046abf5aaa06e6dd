/*
 * Queues command events and releases them to their targets' listeners once a delay has passed and
 * the form tree allows it. enqueue records the newest target as current, along with its blocking
 * flag, and restarts the frame count. update, called per frame with the root form, waits out
 * current's duration, then checks canProceed and, if it passes, drains the whole queue. reset
 * empties the queue and clears the running and active flags.
 */
package runtime;

public final class TaskRunner {
    private static TaskRunner instance;
    private Queue pending;
    private boolean running;
    private boolean waiting;
    private Component current;
    private int elapsed;
    private boolean active;

    private TaskRunner() {
        pending = new Queue();
        running = false;
        waiting = false;
        active = false;
    }

    public final boolean isActive() {
        return active;
    }

    public final Component getCurrent() {
        return current;
    }

    public final void reset() {
        running = false;
        pending.clear();
        active = false;
    }

    public static TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public final boolean isRunning() {
        return running;
    }

    public final void update(Form rootForm) {
        if (pending.getSize() > 0) {
            active = true;
            // Short-circuit evaluation leaves elapsed unchanged when the duration is zero or less.
            // With duration 3 the post-increment compares 0, 1, 2 and then 3, so dispatch happens
            // on the fourth update after the last enqueue.
            if (current.getDuration() <= 0 || elapsed++ >= current.getDuration()) {
                running = true;
                boolean ready = canProceed(rootForm);
                // ready is not re-evaluated, so one pass delivers every queued event; events with
                // no target or no listener are dropped.
                while (ready && pending.getSize() > 0) {
                    CommandEvent cmd = (CommandEvent) pending.dequeue();
                    if (cmd.target != null && cmd.target.getListener() != null) {
                        cmd.target.getListener().onAction(cmd);
                    }
                }
            }
        }
    }

    public final void enqueue(CommandEvent event) {
        // An event whose target refuses it is not queued, and current and the frame count stay as
        // they were.
        if (event.target.accepts()) {
            pending.enqueue(event);
            waiting = event.target.isBlocking();
            current = event.target;
            elapsed = 0;
        }
    }

    public final boolean isWaiting() {
        return waiting;
    }

    /**
     * Walks the tree like canProceed, but over doneCondition: a failing root condition still lets
     * the children be scanned, while the first failing child returns false at once.
     */
    public final boolean allDone(Form root) {
        boolean done = true;
        // check root's own condition
        if (root.doneCondition != null && !root.doneCondition.isMet()) {
            done = false;
        }
        // check all children recursively
        for (int i = 0; i < root.getChildCount(); i++) {
            Component child = root.getChild(i);
            if (child instanceof Form) {
                boolean childDone = allDone((Form) child);
                if (!childDone) return false;
            } else if (child.doneCondition != null && !child.doneCondition.isMet()) {
                return false;
            }
        }
        return done;
    }

    private boolean canProceed(Form root) {
        // check waiting state first
        if (waiting) {
            // While the current target blocks, the first child of its type decides alone; only
            // when no such child exists do the ordinary conditions apply. Child forms repeat this
            // in their recursive calls.
            int decided = findDeciding(root);
            if (decided >= 0) return decided == 1;
        }
        // check normal conditions
        boolean result = true;
        if (root.proceedCondition != null && !root.proceedCondition.isMet()) {
            result = false;
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            Component child = root.getChild(i);
            if (child instanceof Form) {
                boolean childMet = canProceed((Form) child);
                if (!childMet) return false;
            } else {
                if (child.proceedCondition != null && !child.proceedCondition.isMet()) {
                    return false;
                }
            }
        }
        return result;
    }

    /**
     * Depth-first search for the first child of the current type: 1 if its proceedCondition is met
     * or absent, 0 if not met, -1 if no such child exists in the subtree.
     */
    private int findDeciding(Form root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            Component child = root.getChild(i);
            // The type test comes before recursion, so a matching Form decides without its
            // children being searched.
            if (child.getType() == current.getType()) {
                return child.proceedCondition == null || child.proceedCondition.isMet() ? 1 : 0;
            }
            if (child instanceof Form) {
                int childDecided = findDeciding((Form) child);
                if (childDecided >= 0) return childDecided;
            }
        }
        return -1;
    }
}

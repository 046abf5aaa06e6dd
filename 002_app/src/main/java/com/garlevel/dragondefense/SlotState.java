/*
 * Keeps the slot reference given at construction, which is never replaced, and an active flag that
 * starts false and is separate from the slot's own selected flag.
 */
package com.garlevel.dragondefense;

/**
 * Pairs a {@link Selectable} slot with an on/off flag.
 */
public final class SlotState {
    private Selectable slot;
    private boolean active = false;

    public SlotState(Selectable slot) {
        this.slot = slot;
    }

    public final Selectable getSlot() {
        return this.slot;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }
}

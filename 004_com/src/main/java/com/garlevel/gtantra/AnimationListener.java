package com.garlevel.gtantra;

/**
 * Told by a GAnim it is set on (GAnim.setListener): each time a render shows a frame, and once when
 * an animation played without loop has shown its last frame.
 */
public interface AnimationListener {
    /**
     * Comes after onFrameEvent of the same render, when that render showed the last frame.
     */
    void onAnimationEnd(GAnim animation);

    void onFrameEvent(GAnim animation);
}

package com.garlevel.gtantra;

/**
 * One GAnim for each animation of a sheet, made once, so each keeps its own tick and listener.
 */
public class AnimationGroup {
    private GAnim[] animations;

    public AnimationGroup(GTantra gTantra) {
        animations = new GAnim[gTantra.getAnimationCount()];
        // Index i holds animation i of the sheet, so getAnimation takes the sheet's animation id.
        for (int i = 0; i < animations.length; i++) {
            animations[i] = new GAnim(gTantra, i);
        }
    }

    public GAnim getAnimation(int anim) {
        return animations[anim];
    }
}

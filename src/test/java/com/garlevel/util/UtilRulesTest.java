package com.garlevel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The new geometry rules of Util that 002's missiles, saw blade and turning units rest on. */
public class UtilRulesTest {

    @Test
    public void trailHitsATargetItCrossesWithBothEndsOutside() {
        // rectangle 10,10 20x20; a fast step jumps from left of it to right of it
        assertTrue(Util.lineIntersectsRect(0, 20, 40, 20, 10, 10, 20, 20));
        assertTrue(Util.lineIntersectsRect(15, 15, 100, 100, 10, 10, 20, 20));
        assertFalse(Util.lineIntersectsRect(0, 0, 40, 5, 10, 10, 20, 20));
        // Every point of this segment has x+y=40, while the rectangle's nearest corner, 30,30,
        // sums to 60.
        assertFalse(Util.lineIntersectsRect(0, 40, 40, 0, 30, 30, 5, 5));
    }

    @Test
    public void pointInTriangleEitherWindingEdgesIncluded() {
        assertTrue(Util.isPointInTriangle(0, 0, 20, 0, 0, 20, 5, 5));
        assertTrue(Util.isPointInTriangle(0, 0, 0, 20, 20, 0, 5, 5));
        // 10,10 lies on the long edge x+y=20.
        assertTrue(Util.isPointInTriangle(0, 0, 20, 0, 0, 20, 10, 10));
        assertFalse(Util.isPointInTriangle(0, 0, 20, 0, 0, 20, 15, 15));
    }

    @Test
    public void stepTowardsTurnsOneSlotTheShorterWayRound() {
        // From 7 to 1 the way up through 0 is 2 slots against 6 down, so 7 wraps to 0.
        assertEquals(0, Util.stepTowards(7, 1, 8));
        assertEquals(0, Util.stepTowards(1, 6, 8));
        assertEquals(3, Util.stepTowards(2, 5, 8));
        assertEquals(4, Util.stepTowards(4, 4, 8));
    }
}

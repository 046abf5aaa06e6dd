/*
 * Gives the sine and cosine of an integer angle from SineTable's values, reading only entries from
 * 0 up to the quarter mark. The other quarters come from mirroring and negating those entries, and
 * cosine reads the same entries shifted by a quarter.
 */
package com.garlevel.util;

import java.util.Random;

public final class TrigTable {

    static {
        new Random();
    }

    public static int sin(final int i) {
        int index = i;
        // Only angles above 360 are reduced, so 725 becomes 725 minus 720, which is 5. The mask
        // then wraps the index as a modulo only when SineTable.size is a power of two.
        if (index > 360) {
            index -= 360 * (index / 360);
        }
        final int angleIndex = index & (SineTable.size - 1);
        if (angleIndex < SineTable.quarter) {
            return SineTable.values[angleIndex];
        } else if (angleIndex < SineTable.half) {
            return SineTable.values[SineTable.half - angleIndex];
        } else if (angleIndex < SineTable.threeQuarters) {
            return -1 * SineTable.values[angleIndex - SineTable.half];
        }
        return -1 * SineTable.values[SineTable.full - angleIndex];
    }

    public static int cos(final int i) {
        int index = i;
        if (index > 360) {
            index -= 360 * (index / 360);
        }
        final int angleIndex = index & (SineTable.size - 1);
        if (angleIndex < SineTable.quarter) {
            // In the first quarter cosine reads the table backwards from the quarter mark, since
            // cos of x equals sin of a quarter turn minus x.
            return SineTable.values[SineTable.quarter - angleIndex];
        } else if (angleIndex < SineTable.half) {
            return -1 * SineTable.values[angleIndex - SineTable.quarter];
        } else if (angleIndex < SineTable.threeQuarters) {
            return -1 * SineTable.values[SineTable.threeQuarters - angleIndex];
        }
        return SineTable.values[angleIndex - SineTable.threeQuarters];
    }
}

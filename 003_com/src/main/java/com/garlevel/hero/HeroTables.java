/*
 * Constant lookup tables for the hero package; Actor scales stepSizes entries 0 to 4 into its
 * horizontal spans when the class loads.
 */
package com.garlevel.hero;

public final class HeroTables {

    
    public static final int[] scoreThresholds = { 500, 750, 1500, 2000, 3000 };
    
    public static final int[] rewardAmounts = { 50, 80, 120, 180, 200 };
    
    public static final int[] stepSizes    = { 10, 10, 10, 10, 10 };
    
    public static final int[] delays   = { 5, 5, 10, 10, 10 };
    
    
    /**
     * Pairs of an ascending first value and a second value.
     */
    public static final int[][] stageTable = { { 500, 2 }, { 1000, 2 },
            { 1500, 3 }, { 2000, 4 }, { 2500, 5 }, { 3000, 6 }, { 3100, 7 },
            { 3300, 8 }, { 3500, 9 }, { 4000, 10 } };
}

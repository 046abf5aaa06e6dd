/*
 * Supplies fixed balance numbers through static lookups keyed by an int id: single stats for
 * wizard, unit and dragon types, and per-level arrays of wave rows, wave sizes, upgrade levels and
 * a frame order. No field holds state, so the methods can be called in any order and any number of
 * times. Each array getter builds a new array on every call, so a caller may change what it
 * receives without affecting later calls. Only the four radius and range getters reach outside the
 * class: they pass each literal to GameConstants.scaleByCachedWidth and return that result. Level
 * ids 0 to 49 have entries of their own, and every other level id gets the same one-entry fallback
 * as level 0.
 */
package com.garlevel.dragondefense;

/**
 * <p>
 * Per-level wave tables, indexed by level id, and per-type unit, dragon and wizard stats.
 * </p>
 */
public final class LevelData {

    /**
     * As in every getter in this class, the id goes straight into a switch with a default branch,
     * so no id throws and none returns null. Only ids 0 and 1 have a fullness of their own; every
     * other id, every higher id and every negative id included, returns 100, which is below
     * both listed values. The value is returned as written, without scaling.
     */
    public static int getWizardFullness(int type) {
        switch (type) {

            case 0:
                return 500;
            // Id 1's 700 is 1.4 times id 0's 500. Set against getWizardFeedAmount, id 0's 500 is
            // 12.5 times its 40, id 1's 700 is about 11.7 times its 60, and the default's 100 is
            // 20 times its 5.
            case 1:
                return 700;
            default:
                return 100;
        }
    }

    /**
     * Follows the same layout as the other wizard getters: the cases cover only ids 0 and 1, and
     * every other id, negatives included, falls to the default of 5. The value is a plain literal
     * with no GameConstants call, so it is the same on every call. Id 1's 60 is one and a half
     * times id 0's 40, and the default is an eighth of id 0's, so an unknown id gets by far the
     * smallest amount.
     */
    public static int getWizardFeedAmount(int type) {
        switch (type) {

            case 0:
                return 40;
            case 1:
                return 60;
            default:
                return 5;
        }
    }

    /**
     * The power falls with the id: 10 for id 0, 5 for id 1, and 2 for every other id, negative
     * ones included. Returned as written, without scaling.
     */
    public static int getWizardPower(int type) {
        // The order here runs opposite to fullness and feed amount. Id 1 ranks above id 0 in those
        // two getters but has half of id 0's power here, 5 against 10. The default's 2 is a fifth
        // of id 0's.
        switch (type) {

            case 0:
                return 10;
            case 1:
                return 5;
            default:
                return 2;
        }
    }

    /**
     * Picks a literal by unit id, hands it to GameConstants.scaleByCachedWidth and returns that
     * method's result, so the number a caller sees is set by that method at call time, not by this
     * class alone. The cases cover ids 0 to 5, the same ids that getUnitDamage and
     * getUnitMaxHealth list. Before scaling, the literals take four values: 100 for ids 1, 4 and
     * 5, 90 for id 0, 80 for ids 2 and 3, and 75 for every other id, the smallest.
     */
    public static int getUnitDetectRadius(int type) {
        switch (type) {

            case 0:
                return GameConstants.scaleByCachedWidth(90);
            case 1:
                return GameConstants.scaleByCachedWidth(100);
            // Ids 2 and 3 pass the same literal, 80, so a change meant for only one of them must
            // edit that case alone.
            case 2:
                return GameConstants.scaleByCachedWidth(80);
            case 3:
                return GameConstants.scaleByCachedWidth(80);
            case 4:
                return GameConstants.scaleByCachedWidth(100);
            case 5:
                return GameConstants.scaleByCachedWidth(100);
            default:
                return GameConstants.scaleByCachedWidth(75);
        }
    }

    /**
     * Built like getUnitDetectRadius: one scaleByCachedWidth call per branch on a literal chosen
     * by the unit id, over ids 0 to 5 plus a default. The literals run from 15 for id 0 up to 110
     * for id 2. Compared with the detect literals, id 2 is the only id whose attack literal is the
     * larger one, 110 against 80. Ids 1, 4 and 5 use 100 for both, and id 0 attacks at 15 while
     * detecting at 90.
     */
    public static int getUnitAttackRadius(int type) {
        switch (type) {

            // Id 0's 15 is the smallest attack literal, below even the default's 25.
            case 0:
                return GameConstants.scaleByCachedWidth(15);
            case 1:
                return GameConstants.scaleByCachedWidth(100);
            case 2:
                return GameConstants.scaleByCachedWidth(110);
            case 3:
                return GameConstants.scaleByCachedWidth(25);
            case 4:
                return GameConstants.scaleByCachedWidth(100);
            case 5:
                return GameConstants.scaleByCachedWidth(100);
            // The default literal, 25, is the same as id 3's, so id 3 and any unlisted id pass the
            // same argument to scaleByCachedWidth.
            default:
                return GameConstants.scaleByCachedWidth(25);
        }
    }

    /**
     * Ids 0 to 5 have damages of their own, and they are not ordered by id: case 4 is 200 while
     * case 5 is 1. Every other id returns 20. Returned as written, without scaling.
     */
    public static int getUnitDamage(int type) {
        switch (type) {

            case 0:
                return 40;
            case 1:
                return 50;
            case 2:
                return 25;
            case 3:
                return 10;
            // Id 4 deals 200, five times id 0's 40, and getUnitMaxHealth gives it 1000. Id 5 pairs
            // the smallest damage, 1, with the largest health, 2000. So neither the damage order
            // nor the health order follows the id.
            case 4:
                return 200;
            case 5:
                // The smallest listed damage, and lower than the default of 20.
                return 1;
            default:
                return 20;
        }
    }

    /**
     * Ids 0 to 5 have healths of their own, rising to 2000 at id 5 except for a dip at id 3. The
     * default of 75 is below every listed health. Returned as written, without scaling.
     */
    public static int getUnitMaxHealth(int type) {
        switch (type) {

            case 0:
                return 90;
            case 1:
                return 150;
            case 2:
                return 210;
            // Id 3's 100 breaks the climb: it falls below id 1's 150 and id 2's 210 while staying
            // above id 0's 90.
            case 3:
                return 100;
            case 4:
                return 1000;
            // Ids 4 and 5 jump to 1000 and 2000, roughly 4.8 and 9.5 times id 2's 210.
            case 5:
                return 2000;
            default:
                // Below every listed case, so an unknown id has the least health.
                return 75;
        }
    }

    /**
     * Dragon ids 0 to 3 have literals of their own, rising 23, 60, 80, 100 with the id; every
     * other id takes 50. Every branch hands its literal to GameConstants.scaleByCachedWidth and
     * returns that result, so the rise holds for the literals, while the returned numbers are
     * whatever that method gives. Set against getDragonRange, only id 3 has equal sight and range
     * literals, 100 each. For every other id, default included, the range literal is the larger.
     */
    public static int getDragonSightRange(int type) {
        switch (type) {

            case 0:
                // Id 0's 23 is the smallest sight literal, just over a quarter of its range
                // literal of 90 in getDragonRange.
                return GameConstants.scaleByCachedWidth(23);
            case 1:
                return GameConstants.scaleByCachedWidth(60);
            case 2:
                return GameConstants.scaleByCachedWidth(80);
            case 3:
                return GameConstants.scaleByCachedWidth(100);
            // The default literal, 50, sits above id 0's 23 and below the 60, 80 and 100 of ids 1
            // to 3, so an unlisted id ranks second lowest before scaling.
            default:
                return GameConstants.scaleByCachedWidth(50);
        }
    }

    /**
     * Only ids 0 to 3 have a literal of their own. The default literal of 90 equals case 0, so
     * type 0 and every id from 4 up return the same scaled figure. The returned value is the
     * scaled result, not the literal.
     */
    public static int getDragonRange(int type) {
        switch (type) {

            case 0:
                return GameConstants.scaleByCachedWidth(90);
            // Ids 1, 2 and 3 all pass 100, so before scaling this getter has just two values, 100
            // and 90.
            case 1:
                return GameConstants.scaleByCachedWidth(100);
            case 2:
                return GameConstants.scaleByCachedWidth(100);
            case 3:
                return GameConstants.scaleByCachedWidth(100);
            default:
                // The same literal as case 0, so this branch and type 0 cannot be told apart by
                // their result.
                return GameConstants.scaleByCachedWidth(90);
        }
    }

    /**
     * Returns plain literals with no scaling, unlike the two dragon distance getters. Only ids 2
     * and 3 differ from 30: id 2 gives 50 and id 3 gives 80. Ids 0 and 1 and every other id return
     * 30, so those ids cannot be told apart by this getter.
     */
    public static int getDragonDamage(int type) {
        switch (type) {

            case 0:
                return 30;
            case 1:
                return 30;
            case 2:
                return 50;
            // Across ids 0 to 3 the damage never drops as the id rises: 30, 30, 50, 80, with id 3
            // the largest.
            case 3:
                return 80;
            // Matches ids 0 and 1, so every id except 2 and 3, negatives included, returns 30.
            default:
                return 30;
        }
    }

    /**
     * Builds a new two-dimensional table for the level on every call; each row holds six
     * non-negative ints, read in the order written. The row count tends to grow with the level,
     * from one row at level 0 to 23 at levels 43 to 49, but not at every step: levels 3 and 4 both
     * have four, and level 20 has 18 while level 21 has 16. Level 0 and every id outside 0 to 49
     * get the same single all-zero row, so the outer array is never empty.
     */
    public static int[][] getWaveData(int levelId) {
        switch (levelId) {

            case 0:
                return new int[][]{
                    {0, 0, 0, 0, 0, 0}
                };
            // The entries here are not the sizes from getWaveSizes. Level 1's two rows use only
            // the first column, 5 then 8, while getWaveSizes gives 5 and 7 for the same level.
            case 1:
                return new int[][]{
                    {5, 0, 0, 0, 0, 0},
                    {8, 0, 0, 0, 0, 0}
                };
            case 2:
                return new int[][]{
                    {5, 0, 0, 0, 0, 0},
                    {5, 0, 0, 0, 0, 0},
                    {10, 0, 0, 0, 0, 0}
                };
            // Levels 1 and 2 use only the first column. Level 3 is the first to set the second
            // column, with 1 in its second row.
            case 3:
                return new int[][]{
                    {5, 0, 0, 0, 0, 0},
                    {5, 1, 0, 0, 0, 0},
                    {10, 2, 0, 0, 0, 0},
                    {10, 2, 0, 0, 0, 0}
                };
            case 4:
                return new int[][]{
                    {5, 0, 0, 0, 0, 0},
                    {5, 1, 0, 0, 0, 0},
                    {10, 2, 0, 0, 0, 0},
                    {10, 3, 0, 0, 0, 0}
                };
            case 5:
                return new int[][]{
                    {5, 0, 0, 0, 0, 0},
                    {5, 1, 0, 0, 0, 0},
                    {10, 3, 0, 0, 0, 0},
                    {10, 3, 0, 0, 0, 0},
                    {10, 4, 0, 0, 0, 0}
                };
            // Level 6 is the first table with a non-zero third column, 2 in its third row and 3 in
            // its last.
            case 6:
                return new int[][]{
                    {7, 0, 0, 0, 0, 0},
                    {7, 2, 0, 0, 0, 0},
                    {10, 3, 2, 0, 0, 0},
                    {10, 4, 0, 0, 0, 0},
                    {10, 4, 3, 0, 0, 0}
                };
            // Level 7 is the first to use the fourth column, with 1 in its fourth and sixth rows.
            case 7:
                return new int[][]{
                    {7, 0, 0, 0, 0, 0},
                    {7, 2, 0, 0, 0, 0},
                    {10, 3, 2, 0, 0, 0},
                    {10, 3, 0, 1, 0, 0},
                    {10, 3, 2, 0, 0, 0},
                    {10, 4, 0, 1, 0, 0}
                };
            case 8:
                return new int[][]{
                    {8, 0, 0, 0, 0, 0},
                    {8, 2, 0, 0, 0, 0},
                    {10, 2, 2, 0, 0, 0},
                    {10, 3, 0, 1, 0, 0},
                    {10, 4, 3, 0, 0, 0},
                    {15, 4, 0, 1, 0, 0},
                    {15, 4, 4, 2, 0, 0}
                };
            // Level 9 is the first table with a row that has a zero first column while later
            // columns are not zero: row five, {0, 5, 4, 1, 0, 0}. From here on, a row after the
            // first cannot be assumed to start with a non-zero entry.
            case 9:
                return new int[][]{
                    {8, 0, 0, 0, 0, 0},
                    {8, 2, 0, 0, 0, 0},
                    {10, 3, 2, 0, 0, 0},
                    {10, 4, 0, 0, 0, 0},
                    {0, 5, 4, 1, 0, 0},
                    {15, 5, 0, 1, 0, 0},
                    {15, 5, 6, 0, 0, 0},
                    {15, 6, 6, 2, 0, 0}
                };
            case 10:
                return new int[][]{
                    {10, 0, 0, 0, 0, 0},
                    {10, 3, 0, 0, 0, 0},
                    {10, 3, 4, 0, 0, 0},
                    {10, 4, 3, 0, 0, 0},
                    {10, 3, 0, 1, 0, 0},
                    {15, 5, 5, 0, 0, 0},
                    {15, 4, 0, 1, 0, 0},
                    {0, 8, 2, 2, 0, 0},
                    {10, 3, 4, 2, 0, 0}
                };
            // Level 11 is the first to set the sixth column, from its ninth row on. Its fifth
            // column stays zero in every row.
            case 11:
                return new int[][]{
                    {10, 0, 0, 0, 0, 0},
                    {10, 2, 0, 0, 0, 0},
                    {10, 3, 0, 1, 0, 0},
                    {10, 4, 4, 1, 0, 0},
                    {0, 6, 6, 1, 0, 0},
                    {15, 6, 0, 1, 0, 0},
                    {15, 7, 5, 1, 0, 0},
                    {15, 8, 8, 1, 0, 0},
                    {0, 9, 0, 2, 0, 1},
                    {15, 10, 5, 2, 0, 1},
                    {0, 20, 10, 3, 0, 1}
                };
            // Level 12 first sets the fifth column, only in its last row, {15, 10, 8, 2, 1, 1}.
            // Its eleventh row is the first to reach 2 in the sixth column.
            case 12:
                return new int[][]{
                    {10, 0, 0, 0, 0, 0},
                    {10, 2, 0, 0, 0, 0},
                    {10, 3, 3, 0, 0, 0},
                    {15, 4, 0, 1, 0, 0},
                    {10, 5, 5, 0, 0, 0},
                    {15, 5, 3, 1, 0, 1},
                    {15, 6, 2, 2, 0, 1},
                    {5, 7, 5, 2, 0, 1},
                    {0, 10, 5, 2, 0, 1},
                    {15, 8, 5, 5, 0, 1},
                    {20, 0, 6, 3, 0, 2},
                    {15, 10, 8, 2, 1, 1}
                };
            case 13:
                return new int[][]{
                    {10, 0, 0, 0, 0, 0},
                    {10, 2, 1, 0, 0, 0},
                    {10, 4, 0, 1, 0, 0},
                    {10, 6, 4, 0, 0, 0},
                    {15, 6, 0, 1, 0, 0},
                    {0, 8, 0, 1, 0, 1},
                    {15, 8, 4, 2, 0, 1},
                    {0, 10, 5, 2, 0, 1},
                    {20, 8, 5, 2, 0, 1},
                    {20, 0, 10, 2, 0, 0},
                    {0, 10, 5, 3, 0, 2},
                    {15, 8, 5, 3, 0, 2},
                    {15, 10, 10, 3, 1, 2},
                    {20, 10, 10, 4, 1, 2}
                };
            case 14:
                return new int[][]{
                    {10, 0, 0, 0, 0, 0},
                    {10, 2, 0, 0, 0, 0},
                    {10, 3, 0, 1, 0, 0},
                    {10, 4, 0, 1, 0, 0},
                    {10, 5, 4, 1, 0, 0},
                    {15, 5, 0, 2, 0, 1},
                    {15, 6, 5, 2, 0, 1},
                    {0, 10, 10, 2, 0, 2},
                    {0, 15, 0, 2, 0, 2},
                    {15, 0, 5, 3, 1, 2},
                    {15, 5, 0, 3, 1, 0},
                    {20, 0, 10, 0, 0, 0},
                    {20, 20, 5, 2, 1, 2},
                    {20, 20, 0, 4, 1, 2}
                };
            // Levels 13, 14 and 15 each have 14 rows. Level 15 is the first to reach 3 in the
            // sixth column, in row ten, and 2 in the fifth, in its last row.
            case 15:
                return new int[][]{
                    {10, 0, 0, 0, 0, 0},
                    {10, 2, 0, 0, 0, 0},
                    {10, 4, 0, 1, 0, 0},
                    {15, 5, 0, 2, 0, 1},
                    {15, 6, 0, 1, 0, 2},
                    {0, 8, 8, 2, 0, 2},
                    {15, 8, 5, 2, 0, 0},
                    {0, 10, 5, 2, 0, 2},
                    {15, 0, 0, 3, 1, 2},
                    {0, 10, 4, 2, 0, 3},
                    {20, 10, 0, 4, 1, 3},
                    {20, 10, 10, 4, 1, 3},
                    {0, 25, 0, 4, 0, 3},
                    {20, 20, 10, 3, 2, 3}
                };
            case 16:
                return new int[][]{
                    {10, 0, 0, 0, 0, 0},
                    {10, 2, 0, 0, 0, 0},
                    {10, 3, 4, 0, 0, 0},
                    {15, 5, 0, 1, 0, 1},
                    {10, 10, 0, 1, 0, 1},
                    {5, 15, 0, 3, 1, 1},
                    {10, 0, 6, 0, 1, 1},
                    {5, 20, 5, 3, 1, 2},
                    {5, 5, 0, 3, 2, 2},
                    {30, 5, 8, 3, 2, 2},
                    {10, 30, 5, 4, 2, 2},
                    {20, 20, 0, 5, 2, 2},
                    {0, 20, 10, 6, 2, 2},
                    {20, 20, 0, 10, 2, 2},
                    {25, 25, 10, 5, 2, 2}
                };
            case 17:
                return new int[][]{
                    {10, 0, 0, 0, 0, 0},
                    {10, 2, 2, 0, 0, 0},
                    {10, 4, 0, 1, 0, 0},
                    {15, 6, 4, 2, 0, 0},
                    {20, 8, 10, 2, 0, 1},
                    {5, 10, 10, 2, 1, 0},
                    {30, 0, 20, 0, 1, 1},
                    {15, 10, 5, 2, 1, 1},
                    {0, 15, 15, 3, 1, 2},
                    {20, 0, 15, 3, 2, 2},
                    {20, 10, 10, 4, 2, 2},
                    {0, 20, 20, 5, 2, 2},
                    {25, 25, 20, 0, 2, 3},
                    {0, 24, 10, 5, 2, 0},
                    {24, 24, 20, 5, 3, 3}
                };
            case 18:
                return new int[][]{
                    {10, 0, 0, 0, 0, 0},
                    {10, 3, 0, 0, 0, 0},
                    {15, 5, 3, 0, 0, 0},
                    {15, 6, 0, 2, 0, 1},
                    {15, 7, 6, 2, 0, 1},
                    {0, 10, 10, 3, 1, 0},
                    {15, 10, 0, 3, 1, 1},
                    {0, 28, 20, 5, 1, 0},
                    {0, 20, 10, 6, 0, 2},
                    {0, 20, 6, 5, 1, 2},
                    {20, 15, 0, 5, 0, 2},
                    {0, 15, 10, 0, 0, 2},
                    {15, 15, 6, 5, 1, 2},
                    {24, 14, 6, 5, 0, 3},
                    {0, 20, 8, 6, 2, 3}
                };
            case 19:
                return new int[][]{
                    {10, 0, 0, 0, 0, 0},
                    {10, 3, 2, 0, 0, 0},
                    {10, 0, 0, 1, 0, 0},
                    {15, 0, 4, 1, 0, 1},
                    {5, 5, 5, 1, 0, 1},
                    {15, 5, 5, 1, 0, 1},
                    {15, 0, 10, 2, 0, 1},
                    {15, 15, 0, 2, 1, 1},
                    {0, 10, 10, 0, 0, 1},
                    {10, 15, 10, 2, 1, 1},
                    {0, 15, 10, 3, 1, 0},
                    {20, 20, 15, 3, 0, 2},
                    {20, 0, 5, 0, 2, 0},
                    {0, 20, 10, 3, 2, 3},
                    {20, 0, 20, 5, 2, 3},
                    {20, 10, 2, 5, 2, 3}
                };
            // Level 20 has 18 rows, more than level 21's 16. It is also the first table whose
            // fourth column goes above 10: 13 in rows twelve and fourteen, and 15 in rows sixteen
            // and eighteen.
            case 20:
                return new int[][]{
                    {10, 0, 1, 0, 0, 0},
                    {10, 3, 0, 0, 0, 0},
                    {10, 4, 0, 1, 0, 0},
                    {10, 5, 5, 0, 0, 0},
                    {15, 8, 5, 1, 0, 1},
                    {10, 10, 0, 2, 0, 1},
                    {20, 10, 8, 0, 0, 1},
                    {0, 10, 0, 2, 1, 2},
                    {15, 10, 10, 2, 1, 1},
                    {20, 8, 10, 2, 0, 2},
                    {10, 10, 15, 3, 1, 0},
                    {0, 20, 8, 13, 0, 2},
                    {10, 20, 10, 5, 1, 3},
                    {20, 10, 20, 13, 2, 0},
                    {25, 15, 0, 8, 2, 0},
                    {0, 25, 10, 15, 2, 3},
                    {0, 25, 20, 5, 0, 3},
                    {10, 20, 10, 15, 2, 3}
                };
            case 21:
                return new int[][]{
                    {10, 1, 0, 0, 0, 0},
                    {10, 2, 0, 0, 0, 0},
                    {10, 3, 0, 1, 0, 0},
                    {10, 0, 4, 1, 0, 0},
                    {15, 5, 5, 2, 0, 1},
                    {0, 10, 10, 2, 0, 1},
                    {15, 0, 10, 2, 1, 1},
                    {15, 10, 0, 2, 0, 2},
                    {20, 0, 0, 4, 0, 2},
                    {0, 10, 10, 3, 2, 3},
                    {10, 20, 15, 8, 0, 0},
                    {20, 20, 15, 8, 0, 0},
                    {0, 0, 10, 0, 3, 4},
                    {10, 20, 0, 15, 0, 4},
                    {0, 24, 20, 10, 4, 4},
                    {24, 24, 20, 15, 3, 3}
                };
            case 22:
                return new int[][]{
                    {10, 1, 0, 0, 0, 0},
                    {10, 5, 0, 1, 0, 0},
                    {15, 5, 5, 0, 0, 0},
                    {20, 10, 10, 1, 0, 1},
                    {10, 10, 10, 2, 1, 0},
                    {0, 10, 10, 10, 0, 0},
                    {30, 0, 20, 0, 0, 2},
                    {0, 20, 5, 10, 2, 0},
                    {20, 0, 0, 0, 2, 2},
                    {0, 20, 12, 8, 0, 0},
                    {10, 20, 15, 10, 0, 0},
                    {20, 20, 15, 5, 0, 0},
                    {0, 10, 30, 5, 2, 2},
                    {20, 20, 0, 15, 0, 3},
                    {0, 28, 20, 10, 0, 3},
                    {20, 28, 18, 12, 0, 0},
                    {24, 24, 20, 15, 3, 3}
                };
            case 23:
                return new int[][]{
                    {10, 0, 1, 0, 0, 0},
                    {10, 2, 0, 0, 0, 0},
                    {15, 0, 6, 1, 0, 0},
                    {15, 3, 10, 1, 0, 1},
                    {20, 5, 10, 8, 1, 0},
                    {0, 20, 10, 10, 1, 1},
                    {30, 0, 20, 0, 0, 0},
                    {0, 20, 5, 10, 2, 0},
                    {10, 0, 20, 5, 0, 2},
                    {0, 20, 10, 8, 2, 2},
                    {10, 30, 15, 10, 0, 0},
                    {20, 20, 15, 15, 2, 1},
                    {0, 0, 30, 0, 1, 2},
                    {20, 20, 0, 15, 0, 3},
                    {0, 28, 20, 10, 3, 0},
                    {24, 24, 18, 8, 3, 2},
                    {24, 24, 20, 15, 3, 3}
                };
            case 24:
                return new int[][]{
                    {10, 0, 1, 0, 0, 0},
                    {10, 0, 5, 0, 0, 0},
                    {10, 4, 0, 2, 0, 0},
                    {20, 0, 10, 2, 0, 1},
                    {20, 0, 10, 2, 0, 1},
                    {0, 8, 7, 10, 1, 1},
                    {10, 10, 10, 0, 1, 2},
                    {0, 10, 5, 3, 2, 1},
                    {20, 15, 2, 5, 2, 2},
                    {0, 20, 12, 3, 2, 2},
                    {10, 20, 15, 10, 3, 0},
                    {20, 20, 15, 15, 3, 3},
                    {20, 10, 0, 10, 3, 3},
                    {20, 20, 10, 15, 0, 4},
                    {0, 28, 0, 15, 0, 4},
                    {24, 24, 18, 8, 3, 4},
                    {24, 24, 20, 15, 4, 4},
                    {0, 20, 0, 20, 5, 0}
                };
            case 25:
                return new int[][]{
                    {10, 0, 1, 0, 0, 0},
                    {0, 10, 10, 2, 0, 0},
                    {5, 15, 10, 5, 0, 0},
                    {20, 15, 10, 5, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {0, 20, 10, 10, 1, 1},
                    {20, 0, 10, 0, 1, 0},
                    {0, 20, 5, 10, 0, 2},
                    {20, 0, 0, 10, 0, 2},
                    {0, 20, 12, 8, 1, 2},
                    {10, 30, 15, 10, 0, 3},
                    {20, 20, 15, 10, 2, 0},
                    {0, 20, 4, 0, 0, 0},
                    {20, 20, 0, 10, 2, 3},
                    {0, 28, 20, 10, 2, 4},
                    {24, 24, 18, 8, 0, 3},
                    {24, 24, 20, 10, 0, 4},
                    {0, 20, 10, 0, 3, 4}
                };
            case 26:
                return new int[][]{
                    {10, 0, 1, 0, 0, 0},
                    {0, 10, 10, 2, 0, 0},
                    {5, 15, 10, 5, 0, 0},
                    {20, 15, 10, 5, 0, 1},
                    {20, 15, 10, 8, 0, 0},
                    {0, 20, 10, 10, 1, 1},
                    {20, 0, 10, 0, 1, 1},
                    {0, 20, 5, 5, 1, 2},
                    {30, 0, 0, 10, 1, 2},
                    {0, 30, 12, 3, 2, 2},
                    {0, 30, 15, 10, 2, 0},
                    {20, 20, 15, 5, 2, 3},
                    {0, 20, 4, 0, 2, 2},
                    {20, 20, 0, 5, 2, 2},
                    {0, 28, 20, 10, 2, 2},
                    {24, 24, 18, 8, 2, 3},
                    {24, 24, 20, 15, 2, 3},
                    {0, 20, 20, 0, 3, 3},
                    {20, 20, 20, 10, 4, 3}
                };
            case 27:
                return new int[][]{
                    {10, 0, 0, 0, 0, 0},
                    {0, 10, 10, 2, 0, 0},
                    {5, 15, 10, 2, 0, 0},
                    {20, 15, 10, 2, 0, 1},
                    {20, 15, 10, 3, 0, 1},
                    {0, 20, 10, 3, 1, 1},
                    {20, 0, 10, 0, 1, 2},
                    {0, 20, 5, 3, 1, 2},
                    {30, 0, 0, 10, 2, 0},
                    {0, 30, 10, 8, 2, 2},
                    {10, 30, 15, 0, 0, 0},
                    {20, 0, 15, 5, 2, 2},
                    {0, 20, 4, 0, 2, 2},
                    {20, 20, 0, 15, 0, 0},
                    {30, 8, 10, 10, 0, 3},
                    {0, 24, 18, 8, 2, 4},
                    {24, 24, 0, 10, 3, 0},
                    {0, 20, 20, 0, 3, 4},
                    {20, 20, 20, 10, 4, 4}
                };
            case 28:
                return new int[][]{
                    {10, 0, 2, 0, 0, 0},
                    {10, 3, 0, 0, 0, 0},
                    {10, 4, 0, 1, 0, 0},
                    {15, 5, 5, 0, 0, 1},
                    {15, 8, 10, 2, 0, 1},
                    {0, 10, 10, 2, 0, 1},
                    {15, 0, 10, 0, 1, 1},
                    {20, 10, 5, 3, 1, 1},
                    {20, 0, 0, 3, 1, 2},
                    {0, 20, 10, 3, 2, 2},
                    {15, 10, 10, 5, 0, 0},
                    {20, 0, 10, 7, 0, 0},
                    {20, 0, 4, 0, 3, 2},
                    {20, 20, 10, 5, 3, 3},
                    {20, 8, 20, 8, 3, 4},
                    {24, 0, 18, 8, 4, 0},
                    {0, 24, 0, 9, 0, 4},
                    {10, 20, 10, 0, 4, 4},
                    {20, 20, 20, 10, 4, 4}
                };
            case 29:
                return new int[][]{
                    {10, 0, 2, 0, 0, 0},
                    {10, 4, 0, 0, 0, 0},
                    {10, 5, 0, 1, 0, 0},
                    {15, 5, 10, 2, 0, 1},
                    {0, 8, 10, 2, 0, 1},
                    {0, 10, 10, 3, 1, 1},
                    {15, 0, 0, 3, 2, 0},
                    {15, 0, 5, 0, 1, 2},
                    {20, 10, 0, 5, 2, 1},
                    {0, 15, 12, 7, 2, 2},
                    {10, 30, 15, 10, 0, 0},
                    {20, 20, 15, 15, 2, 3},
                    {0, 20, 4, 0, 3, 2},
                    {20, 20, 0, 15, 3, 3},
                    {24, 8, 20, 10, 3, 4},
                    {0, 24, 15, 8, 4, 0},
                    {24, 24, 15, 8, 4, 4},
                    {20, 20, 15, 0, 4, 5},
                    {20, 20, 2, 8, 4, 5},
                    {0, 30, 10, 10, 5, 5}
                };
            case 30:
                return new int[][]{
                    {10, 1, 1, 0, 0, 0},
                    {10, 3, 0, 0, 0, 0},
                    {10, 5, 0, 1, 0, 0},
                    {0, 15, 10, 2, 0, 1},
                    {20, 0, 10, 3, 0, 1},
                    {10, 5, 5, 0, 1, 1},
                    {10, 10, 0, 4, 1, 2},
                    {20, 10, 5, 4, 1, 2},
                    {30, 0, 0, 6, 1, 2},
                    {0, 15, 10, 6, 0, 0},
                    {20, 15, 5, 6, 2, 2},
                    {20, 20, 15, 15, 2, 3},
                    {10, 20, 4, 0, 2, 3},
                    {20, 20, 10, 15, 0, 3},
                    {30, 8, 20, 10, 0, 3},
                    {24, 24, 18, 8, 4, 0},
                    {24, 24, 20, 15, 0, 4},
                    {10, 20, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 5}
                };
            case 31:
                return new int[][]{
                    {10, 0, 2, 0, 0, 0},
                    {10, 5, 0, 2, 0, 0},
                    {15, 5, 10, 0, 0, 0},
                    {0, 15, 10, 2, 0, 1},
                    {20, 0, 10, 3, 0, 1},
                    {10, 5, 10, 0, 0, 1},
                    {10, 10, 0, 4, 1, 2},
                    {20, 10, 5, 4, 0, 0},
                    {30, 0, 0, 6, 1, 2},
                    {0, 15, 10, 6, 1, 0},
                    {20, 0, 5, 5, 2, 0},
                    {0, 20, 15, 5, 2, 3},
                    {0, 20, 4, 8, 0, 0},
                    {20, 20, 10, 15, 0, 3},
                    {30, 8, 20, 10, 0, 3},
                    {24, 24, 18, 8, 4, 0},
                    {24, 24, 20, 15, 0, 4},
                    {10, 20, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 20, 10, 10, 5, 5},
                    {24, 24, 10, 10, 5, 5}
                };
            case 32:
                return new int[][]{
                    {10, 2, 0, 0, 0, 0},
                    {10, 4, 2, 0, 0, 0},
                    {15, 5, 0, 1, 0, 0},
                    {15, 7, 0, 5, 0, 1},
                    {15, 10, 0, 0, 0, 0},
                    {10, 20, 10, 10, 1, 1},
                    {10, 15, 10, 5, 2, 1},
                    {10, 20, 15, 10, 1, 2},
                    {30, 10, 10, 10, 2, 1},
                    {10, 30, 12, 8, 2, 2},
                    {10, 30, 15, 10, 2, 2},
                    {20, 25, 15, 15, 2, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 20, 15, 15, 3, 3},
                    {30, 18, 20, 10, 3, 4},
                    {24, 24, 18, 8, 4, 0},
                    {24, 32, 20, 15, 0, 4},
                    {10, 25, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 5},
                    {24, 24, 10, 10, 5, 5}
                };
            case 33:
                return new int[][]{
                    {10, 0, 2, 0, 0, 0},
                    {10, 5, 0, 2, 0, 0},
                    {5, 8, 10, 5, 0, 0},
                    {20, 15, 10, 5, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {10, 20, 10, 10, 1, 1},
                    {10, 15, 10, 5, 2, 1},
                    {10, 20, 15, 10, 1, 2},
                    {30, 0, 10, 10, 2, 1},
                    {10, 0, 12, 8, 2, 2},
                    {10, 30, 15, 10, 2, 2},
                    {20, 25, 15, 15, 2, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 20, 15, 15, 3, 3},
                    {30, 18, 20, 10, 3, 4},
                    {24, 24, 18, 8, 4, 0},
                    {24, 32, 20, 15, 0, 4},
                    {10, 25, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 5},
                    {24, 24, 10, 10, 5, 5}
                };
            case 34:
                return new int[][]{
                    {10, 0, 2, 0, 0, 0},
                    {10, 5, 10, 2, 0, 0},
                    {5, 10, 0, 5, 0, 0},
                    {20, 5, 10, 0, 0, 1},
                    {20, 0, 10, 8, 1, 0},
                    {10, 0, 10, 10, 1, 1},
                    {10, 110, 10, 5, 2, 1},
                    {0, 20, 15, 10, 1, 2},
                    {30, 0, 0, 10, 2, 1},
                    {0, 20, 10, 8, 2, 2},
                    {20, 0, 10, 8, 2, 2},
                    {0, 25, 15, 5, 2, 3},
                    {15, 20, 4, 0, 3, 2},
                    {0, 20, 5, 10, 3, 3},
                    {30, 18, 20, 10, 3, 4},
                    {24, 24, 18, 8, 4, 0},
                    {24, 32, 0, 10, 0, 4},
                    {0, 25, 10, 0, 4, 4},
                    {20, 0, 20, 10, 4, 5},
                    {0, 30, 0, 10, 5, 5},
                    {0, 0, 22, 22, 5, 5}
                };
            case 35:
                return new int[][]{
                    {10, 0, 2, 0, 0, 0},
                    {10, 10, 10, 2, 0, 0},
                    {5, 15, 10, 5, 0, 0},
                    {20, 15, 10, 5, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {10, 20, 10, 10, 1, 1},
                    {10, 15, 10, 5, 2, 1},
                    {10, 0, 15, 10, 1, 2},
                    {0, 10, 10, 10, 2, 1},
                    {10, 30, 12, 8, 2, 2},
                    {10, 30, 15, 10, 2, 2},
                    {20, 25, 15, 15, 2, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 0, 15, 15, 3, 3},
                    {0, 18, 20, 10, 3, 4},
                    {24, 24, 18, 8, 4, 0},
                    {0, 32, 20, 10, 0, 4},
                    {10, 25, 0, 0, 4, 4},
                    {0, 20, 0, 10, 4, 5},
                    {0, 30, 10, 0, 5, 5},
                    {0, 30, 0, 10, 5, 5},
                    {0, 30, 0, 10, 5, 5}
                };
            case 36:
                return new int[][]{
                    {10, 0, 2, 0, 0, 0},
                    {10, 10, 10, 2, 0, 0},
                    {5, 15, 10, 5, 0, 0},
                    {20, 15, 10, 5, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {10, 20, 10, 10, 1, 1},
                    {10, 15, 10, 5, 2, 1},
                    {10, 20, 15, 10, 1, 2},
                    {30, 10, 10, 10, 2, 1},
                    {10, 30, 12, 8, 2, 2},
                    {10, 30, 15, 10, 2, 2},
                    {20, 25, 15, 15, 2, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 20, 15, 15, 3, 3},
                    {30, 18, 20, 10, 3, 4},
                    {24, 24, 18, 8, 4, 0},
                    {24, 32, 20, 15, 0, 4},
                    {10, 25, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 5},
                    {10, 20, 20, 20, 5, 5},
                    {0, 20, 10, 20, 5, 5}
                };
            case 37:
                return new int[][]{
                    {15, 0, 2, 0, 0, 0},
                    {10, 10, 10, 2, 0, 0},
                    {5, 15, 10, 5, 0, 0},
                    {20, 15, 10, 5, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {10, 20, 10, 2, 1, 1},
                    {10, 15, 3, 5, 2, 1},
                    {10, 20, 15, 0, 1, 2},
                    {30, 0, 10, 10, 2, 2},
                    {0, 20, 12, 0, 3, 0},
                    {10, 30, 15, 10, 0, 3},
                    {20, 25, 15, 15, 3, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 20, 15, 15, 2, 3},
                    {30, 18, 20, 10, 2, 3},
                    {24, 24, 18, 8, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 4},
                    {0, 20, 20, 20, 4, 0},
                    {10, 20, 0, 10, 4, 4}
                };
            case 38:
                return new int[][]{
                    {15, 0, 2, 0, 0, 0},
                    {10, 0, 3, 0, 0, 0},
                    {5, 5, 10, 1, 0, 0},
                    {20, 5, 10, 2, 0, 1},
                    {0, 15, 10, 0, 0, 1},
                    {10, 20, 10, 2, 1, 1},
                    {10, 15, 10, 5, 2, 1},
                    {10, 20, 15, 10, 1, 2},
                    {30, 10, 10, 10, 2, 2},
                    {10, 30, 12, 8, 3, 0},
                    {10, 30, 15, 10, 0, 3},
                    {20, 25, 15, 15, 3, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 20, 15, 15, 2, 3},
                    {30, 18, 20, 10, 2, 3},
                    {24, 24, 18, 8, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 4},
                    {20, 20, 20, 20, 5, 5},
                    {10, 30, 10, 20, 6, 5}
                };
            case 39:
                return new int[][]{
                    {15, 5, 0, 0, 0, 0},
                    {10, 0, 5, 1, 0, 0},
                    {0, 8, 10, 5, 0, 0},
                    {20, 15, 10, 5, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {10, 20, 10, 10, 1, 1},
                    {10, 15, 10, 5, 2, 1},
                    {10, 20, 15, 10, 1, 2},
                    {30, 10, 10, 10, 2, 2},
                    {10, 30, 12, 8, 3, 0},
                    {10, 30, 15, 10, 0, 3},
                    {20, 25, 15, 15, 3, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 20, 15, 15, 2, 3},
                    {30, 18, 20, 10, 2, 3},
                    {24, 24, 18, 8, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 4},
                    {20, 20, 20, 20, 5, 5},
                    {10, 30, 10, 20, 6, 5}
                };
            // Level 40 repeats level 39 from its fourth row to its last, and level 41 does the
            // same, so the three tables differ only in their first three rows. Each case builds
            // its own literal, so a change meant for all three must be made in each.
            case 40:
                return new int[][]{
                    {15, 2, 2, 0, 0, 0},
                    {10, 5, 0, 0, 0, 0},
                    {5, 15, 10, 5, 0, 0},
                    {20, 15, 10, 5, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {10, 20, 10, 10, 1, 1},
                    {10, 15, 10, 5, 2, 1},
                    {10, 20, 15, 10, 1, 2},
                    {30, 10, 10, 10, 2, 2},
                    {10, 30, 12, 8, 3, 0},
                    {10, 30, 15, 10, 0, 3},
                    {20, 25, 15, 15, 3, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 20, 15, 15, 2, 3},
                    {30, 18, 20, 10, 2, 3},
                    {24, 24, 18, 8, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 4},
                    {20, 20, 20, 20, 5, 5},
                    {10, 30, 10, 20, 6, 5}
                };
            case 41:
                return new int[][]{
                    {15, 5, 2, 0, 0, 0},
                    {10, 0, 0, 2, 0, 0},
                    {5, 15, 10, 5, 0, 0},
                    {20, 15, 10, 5, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {10, 20, 10, 10, 1, 1},
                    {10, 15, 10, 5, 2, 1},
                    {10, 20, 15, 10, 1, 2},
                    {30, 10, 10, 10, 2, 2},
                    {10, 30, 12, 8, 3, 0},
                    {10, 30, 15, 10, 0, 3},
                    {20, 25, 15, 15, 3, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 20, 15, 15, 2, 3},
                    {30, 18, 20, 10, 2, 3},
                    {24, 24, 18, 8, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 4},
                    {20, 20, 20, 20, 5, 5},
                    {10, 30, 10, 20, 6, 5}
                };
            case 42:
                return new int[][]{
                    {15, 5, 2, 0, 0, 0},
                    {10, 5, 0, 2, 0, 0},
                    {5, 10, 15, 0, 0, 0},
                    {20, 15, 10, 15, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {10, 20, 10, 10, 1, 1},
                    {10, 15, 10, 5, 2, 1},
                    {10, 20, 15, 10, 1, 2},
                    {30, 10, 10, 10, 2, 2},
                    {10, 30, 12, 8, 3, 0},
                    {10, 30, 15, 10, 0, 3},
                    {20, 25, 15, 15, 3, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 20, 15, 15, 2, 3},
                    {30, 18, 20, 10, 2, 3},
                    {24, 24, 18, 8, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 4},
                    {20, 20, 20, 20, 5, 5},
                    {10, 30, 10, 20, 6, 5}
                };
            case 43:
                return new int[][]{
                    {15, 5, 2, 0, 0, 0},
                    {10, 5, 10, 0, 0, 0},
                    {0, 15, 10, 0, 0, 0},
                    {20, 15, 10, 15, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {10, 20, 10, 10, 1, 1},
                    {10, 15, 10, 5, 2, 1},
                    {10, 20, 15, 10, 1, 2},
                    {30, 10, 10, 10, 2, 2},
                    {10, 30, 12, 8, 3, 0},
                    {10, 30, 15, 10, 0, 3},
                    {20, 25, 15, 15, 3, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 20, 15, 15, 2, 3},
                    {30, 18, 20, 10, 2, 3},
                    {24, 24, 18, 8, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 4},
                    {0, 0, 20, 20, 5, 5},
                    {0, 30, 0, 20, 6, 5},
                    {20, 20, 20, 20, 6, 6}
                };
            case 44:
                return new int[][]{
                    {15, 5, 2, 0, 0, 0},
                    {10, 5, 10, 2, 0, 0},
                    {5, 15, 15, 5, 0, 0},
                    {20, 15, 10, 15, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {10, 20, 10, 10, 1, 1},
                    {10, 15, 10, 5, 2, 1},
                    {10, 20, 15, 10, 1, 2},
                    {30, 10, 10, 10, 2, 2},
                    {10, 30, 12, 8, 3, 0},
                    {10, 30, 15, 10, 0, 3},
                    {20, 25, 15, 15, 3, 3},
                    {15, 20, 4, 0, 3, 2},
                    {20, 20, 15, 15, 2, 3},
                    {30, 18, 20, 10, 2, 3},
                    {24, 24, 18, 8, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 0, 4, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 10, 5, 4},
                    {20, 20, 20, 20, 5, 5},
                    {10, 30, 10, 20, 6, 5},
                    {0, 20, 30, 10, 6, 6}
                };
            case 45:
                return new int[][]{
                    {15, 5, 2, 0, 0, 0},
                    {10, 5, 10, 0, 0, 0},
                    {5, 15, 15, 5, 0, 0},
                    {20, 15, 10, 15, 0, 1},
                    {20, 15, 10, 8, 1, 0},
                    {10, 20, 10, 10, 2, 1},
                    {10, 15, 10, 5, 2, 2},
                    {10, 20, 15, 10, 2, 2},
                    {30, 10, 10, 10, 2, 2},
                    {10, 30, 12, 8, 3, 0},
                    {10, 30, 15, 10, 0, 3},
                    {20, 25, 15, 15, 3, 3},
                    {15, 20, 4, 0, 4, 4},
                    {20, 20, 15, 15, 2, 3},
                    {30, 18, 20, 10, 2, 3},
                    {24, 24, 18, 8, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 0, 5, 5},
                    {20, 20, 20, 10, 6, 6},
                    {10, 30, 10, 10, 5, 4},
                    {20, 20, 20, 20, 5, 5},
                    {10, 30, 10, 20, 6, 6},
                    {0, 20, 30, 10, 7, 7}
                };
            case 46:
                return new int[][]{
                    {15, 5, 2, 0, 0, 0},
                    {10, 5, 10, 2, 0, 0},
                    {5, 15, 15, 5, 1, 1},
                    {20, 15, 10, 15, 1, 1},
                    {20, 15, 10, 8, 1, 1},
                    {10, 20, 10, 10, 2, 1},
                    {10, 15, 10, 5, 2, 2},
                    {10, 20, 15, 10, 2, 2},
                    {30, 10, 10, 10, 2, 2},
                    {10, 30, 12, 18, 3, 4},
                    {10, 30, 15, 10, 2, 3},
                    {20, 25, 15, 15, 3, 3},
                    {15, 20, 4, 10, 4, 4},
                    {20, 20, 15, 15, 3, 3},
                    {30, 18, 20, 10, 2, 3},
                    {24, 24, 18, 18, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 10, 5, 5},
                    {20, 20, 20, 10, 6, 6},
                    {10, 30, 10, 10, 5, 4},
                    {20, 20, 20, 20, 5, 5},
                    {10, 30, 10, 20, 6, 6},
                    {20, 20, 30, 10, 7, 7}
                };
            // Differs from level 46 only in the third entry of its first row, 0 against 2, and in
            // its last two rows; rows two to twenty-one are the same.
            case 47:
                return new int[][]{
                    {15, 5, 0, 0, 0, 0},
                    {10, 5, 10, 2, 0, 0},
                    {5, 15, 15, 5, 1, 1},
                    {20, 15, 10, 15, 1, 1},
                    {20, 15, 10, 8, 1, 1},
                    {10, 20, 10, 10, 2, 1},
                    {10, 15, 10, 5, 2, 2},
                    {10, 20, 15, 10, 2, 2},
                    {30, 10, 10, 10, 2, 2},
                    {10, 30, 12, 18, 3, 4},
                    {10, 30, 15, 10, 2, 3},
                    {20, 25, 15, 15, 3, 3},
                    {15, 20, 4, 10, 4, 4},
                    {20, 20, 15, 15, 3, 3},
                    {30, 18, 20, 10, 2, 3},
                    {24, 24, 18, 18, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 10, 5, 5},
                    {20, 20, 20, 10, 6, 6},
                    {10, 30, 10, 10, 5, 4},
                    {20, 20, 20, 20, 5, 5},
                    {0, 25, 10, 15, 6, 6},
                    {0, 20, 25, 10, 7, 7}
                };
            case 48:
                return new int[][]{
                    {15, 5, 0, 0, 0, 0},
                    {15, 5, 0, 1, 0, 0},
                    {0, 10, 10, 0, 0, 1},
                    {10, 10, 10, 2, 1, 1},
                    {0, 15, 10, 5, 1, 1},
                    {15, 15, 0, 0, 1, 1},
                    {0, 15, 10, 6, 1, 2},
                    {10, 20, 6, 8, 2, 2},
                    {10, 10, 0, 8, 2, 2},
                    {15, 0, 10, 8, 2, 3},
                    {0, 15, 3, 10, 2, 3},
                    {20, 0, 20, 8, 2, 3},
                    {15, 20, 14, 10, 0, 0},
                    {20, 20, 15, 10, 3, 4},
                    {30, 20, 10, 10, 3, 0},
                    {24, 24, 18, 18, 3, 4},
                    {24, 32, 20, 15, 4, 3},
                    {10, 25, 20, 10, 5, 5},
                    {20, 20, 20, 10, 6, 6},
                    {10, 30, 10, 10, 5, 4},
                    {20, 20, 20, 20, 5, 5},
                    {10, 30, 10, 20, 6, 6},
                    {20, 20, 30, 10, 7, 7}
                };
            // The first twelve rows are the same as level 48's; the two levels part from row
            // thirteen on.
            case 49:
                return new int[][]{
                    {15, 5, 0, 0, 0, 0},
                    {15, 5, 0, 1, 0, 0},
                    {0, 10, 10, 0, 0, 1},
                    {10, 10, 10, 2, 1, 1},
                    {0, 15, 10, 5, 1, 1},
                    {15, 15, 0, 0, 1, 1},
                    {0, 15, 10, 6, 1, 2},
                    {10, 20, 6, 8, 2, 2},
                    {10, 10, 0, 8, 2, 2},
                    {15, 0, 10, 8, 2, 3},
                    {0, 15, 3, 10, 2, 3},
                    {20, 0, 20, 8, 2, 3},
                    {5, 20, 4, 8, 0, 0},
                    {20, 0, 15, 10, 0, 4},
                    {0, 20, 10, 10, 3, 0},
                    {25, 20, 0, 10, 4, 0},
                    {0, 25, 20, 10, 0, 3},
                    {10, 25, 20, 10, 0, 5},
                    {20, 0, 20, 10, 4, 5},
                    {10, 25, 10, 10, 5, 4},
                    {20, 20, 20, 10, 4, 5},
                    {10, 30, 10, 15, 4, 6},
                    {30, 30, 10, 30, 5, 5}
                };
            // Reached by any level id above 49 or below 0. The single zero row matches case 0, so
            // such an id cannot be told from level 0 by this result.
            default:
                return new int[][]{
                    {0, 0, 0, 0, 0, 0}
                };
        }
    }

    /**
     * Returns a new int array per call. Levels 1 to 49 hold values from 3 to 10, while level 0 and
     * any other id get a lone 0. Lengths run from 2 at level 1 to 23 at levels 43 to 49. Values
     * mostly rise along the array but not always, so callers cannot assume it is sorted. For ids 0
     * to 10 the length equals the row count from getWaveData, e.g. six of each at level 7; nothing
     * in this class ties the two together.
     */
    public static int[] getWaveSizes(int levelId) {
        switch (levelId) {

            // Level 0's only entry is 0, as in the default, and getWaveData gives it a single zero
            // row.
            case 0:
                return new int[]{0};
            case 1:
                return new int[]{5, 7};
            case 2:
                return new int[]{4, 4, 5};
            case 3:
                return new int[]{4, 4, 4, 5};
            case 4:
                return new int[]{4, 4, 4, 5};
            // Level 5 peaks at 6 in its fourth entry and falls back to 5 in its last.
            case 5:
                return new int[]{4, 4, 5, 6, 5};
            case 6:
                return new int[]{4, 4, 5, 5, 5};
            case 7:
                return new int[]{4, 4, 4, 5, 5, 5};
            case 8:
                return new int[]{4, 4, 4, 5, 6, 6, 6};
            // Level 9 starts at 5 and then drops to 4, so even the first two entries are not
            // ordered.
            case 9:
                return new int[]{5, 4, 4, 5, 5, 5, 6, 6};
            case 10:
                return new int[]{5, 4, 4, 5, 5, 5, 6, 6, 6};
            case 11:
                return new int[]{4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7};
            case 12:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 7, 7, 7};
            case 13:
                return new int[]{4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 8};
            case 14:
                return new int[]{4, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8};
            case 15:
                return new int[]{4, 4, 4, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7};
            case 16:
                return new int[]{3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 7, 7};
            case 17:
                return new int[]{3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 7, 7};
            // Level 18's entries stay between 3 and 6, a lower top than levels 13 to 17, which
            // reach 7 or 8.
            case 18:
                return new int[]{3, 4, 4, 4, 4, 4, 4, 5, 5, 5, 5, 5, 6, 6, 6};
            case 19:
                return new int[]{4, 4, 4, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8};
            case 20:
                return new int[]{4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 8, 8, 8};
            case 21:
                return new int[]{4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 7, 7, 7, 8};
            case 22:
                return new int[]{4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 7, 7, 7, 8, 8};
            case 23:
                return new int[]{4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 7, 7, 7, 8, 8};
            case 24:
                return new int[]{4, 4, 4, 5, 5, 5, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 8, 8};
            case 25:
                return new int[]{4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9};
            case 26:
                return new int[]{4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 9};
            // Levels 27 and 28 return the same 19 entries, and levels 29 and 30 add one more 9;
            // each case still builds its own array.
            case 27:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9};
            case 28:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9};
            case 29:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9};
            case 30:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9};
            case 31:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9};
            // Levels 32, 33 and 34 share these 21 entries ending in three 10s, and levels 35 to 38
            // repeat them with a fourth 10.
            case 32:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10};
            case 33:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10};
            case 34:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10};
            case 35:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10};
            case 36:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10};
            case 37:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10};
            case 38:
                return new int[]{5, 5, 5, 6, 6, 6, 6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10};
            // From level 39 each array begins at 6 instead of 5. Levels 39 to 42 share this
            // 22-entry array, and levels 43 to 49 share one that is the same plus an eleventh 10.
            case 39:
                return new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
            case 40:
                return new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
            case 41:
                return new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
            case 42:
                return new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
            case 43:
                return new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
            case 44:
                return new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
            case 45:
                return new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
            case 46:
                return new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
            case 47:
                return new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
            case 48:
                return new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
            case 49:
                return new int[]{6, 6, 6, 7, 7, 7, 8, 8, 8, 9, 9, 9, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
            default:
                return new int[]{0};
        }
    }

    /**
     * Returns a new array per call whose first entry is 0 for every id and whose entries rise
     * strictly, e.g. 0, 4, 8, 10 for level 20. The length steps with the level: one entry for ids
     * 0 to 4 and the default, two for 5 to 14, three for 15 to 19 and four for 20 to 49. For each
     * level 0 to 49 the last entry is below that level's row count from getWaveData; level 44's
     * highest, 18, sits against 23 rows.
     */
    public static int[] getUpgradeLevels(int levelId) {
        switch (levelId) {

            case 0:
                return new int[]{0};
            case 1:
                return new int[]{0};
            case 2:
                return new int[]{0};
            case 3:
                return new int[]{0};
            case 4:
                return new int[]{0};
            // Level 5 is the first with a second entry, 3; ids 0 to 4 return only the leading 0.
            case 5:
                return new int[]{0, 3};
            case 6:
                return new int[]{0, 4};
            case 7:
                return new int[]{0, 4};
            case 8:
                return new int[]{0, 4};
            case 9:
                return new int[]{0, 3};
            case 10:
                return new int[]{0, 4};
            case 11:
                return new int[]{0, 5};
            case 12:
                return new int[]{0, 5};
            case 13:
                return new int[]{0, 6};
            case 14:
                return new int[]{0, 4};
            case 15:
                return new int[]{0, 4, 7};
            case 16:
                return new int[]{0, 4, 7};
            case 17:
                return new int[]{0, 4, 8};
            case 18:
                return new int[]{0, 4, 9};
            case 19:
                return new int[]{0, 5, 9};
            case 20:
                return new int[]{0, 4, 8, 10};
            case 21:
                return new int[]{0, 4, 7, 10};
            case 22:
                return new int[]{0, 3, 5, 10};
            case 23:
                return new int[]{0, 4, 5, 10};
            case 24:
                return new int[]{0, 3, 5, 10};
            case 25:
                return new int[]{0, 3, 5, 10};
            case 26:
                return new int[]{0, 3, 6, 10};
            case 27:
                return new int[]{0, 3, 7, 10};
            case 28:
                return new int[]{0, 4, 5, 11};
            case 29:
                return new int[]{0, 4, 7, 10};
            case 30:
                return new int[]{0, 4, 8, 12};
            case 31:
                return new int[]{0, 4, 7, 10};
            case 32:
                return new int[]{0, 3, 8, 11};
            case 33:
                return new int[]{0, 3, 8, 12};
            case 34:
                return new int[]{0, 2, 6, 12};
            case 35:
                return new int[]{0, 4, 9, 14};
            case 36:
                return new int[]{0, 3, 7, 13};
            case 37:
                return new int[]{0, 3, 7, 13};
            case 38:
                return new int[]{0, 3, 7, 13};
            case 39:
                return new int[]{0, 3, 7, 13};
            case 40:
                return new int[]{0, 3, 5, 13};
            case 41:
                return new int[]{0, 3, 5, 13};
            // The second entry jumps to 6 here, up from the 3 that levels 36 to 41 use.
            case 42:
                return new int[]{0, 6, 8, 15};
            case 43:
                return new int[]{0, 5, 7, 17};
            // Levels 44, 45 and 46 share 0, 7, 12, 18. The 18 is the largest entry this method
            // returns.
            case 44:
                return new int[]{0, 7, 12, 18};
            case 45:
                return new int[]{0, 7, 12, 18};
            case 46:
                return new int[]{0, 7, 12, 18};
            case 47:
                return new int[]{0, 6, 10, 15};
            case 48:
                return new int[]{0, 5, 10, 15};
            case 49:
                return new int[]{0, 5, 10, 15};
            default:
                return new int[]{0};
        }
    }

    /**
     * For every id, default included, the array has as many entries as getUpgradeLevels returns
     * for that id, so the two can be walked side by side. No entry repeats within an array, and
     * each lies between 0 and 3. Levels 20 to 49 give an ordering of all four values 0 to 3,
     * levels 15 to 19 pick three of them, and levels 5 to 14 pair 0 with one of 1, 2 or 3.
     */
    public static int[] getFrameSequence(int levelId) {
        switch (levelId) {

            case 0:
                return new int[]{0};
            case 1:
                return new int[]{0};
            case 2:
                return new int[]{0};
            case 3:
                return new int[]{0};
            case 4:
                return new int[]{0};
            case 5:
                return new int[]{0, 1};
            case 6:
                return new int[]{0, 2};
            case 7:
                return new int[]{0, 3};
            case 8:
                return new int[]{0, 3};
            case 9:
                return new int[]{0, 2};
            case 10:
                return new int[]{0, 1};
            case 11:
                return new int[]{0, 2};
            case 12:
                return new int[]{0, 3};
            case 13:
                return new int[]{0, 1};
            case 14:
                return new int[]{0, 2};
            case 15:
                return new int[]{0, 2, 1};
            case 16:
                return new int[]{0, 3, 1};
            case 17:
                return new int[]{0, 3, 2};
            case 18:
                return new int[]{0, 3, 1};
            case 19:
                return new int[]{0, 1, 2};
            case 20:
                return new int[]{0, 3, 2, 1};
            case 21:
                return new int[]{0, 2, 3, 1};
            case 22:
                return new int[]{0, 1, 3, 2};
            case 23:
                return new int[]{0, 1, 2, 3};
            case 24:
                return new int[]{0, 1, 2, 3};
            case 25:
                return new int[]{0, 3, 2, 1};
            case 26:
                return new int[]{0, 2, 3, 1};
            case 27:
                return new int[]{0, 1, 2, 3};
            case 28:
                return new int[]{0, 3, 2, 1};
            case 29:
                return new int[]{0, 2, 1, 3};
            case 30:
                return new int[]{0, 1, 2, 3};
            case 31:
                return new int[]{0, 2, 3, 1};
            case 32:
                return new int[]{0, 3, 1, 2};
            case 33:
                return new int[]{0, 1, 3, 2};
            case 34:
                return new int[]{0, 1, 2, 3};
            case 35:
                return new int[]{0, 2, 3, 1};
            case 36:
                return new int[]{0, 3, 2, 1};
            case 37:
                return new int[]{0, 1, 2, 3};
            case 38:
                return new int[]{0, 1, 2, 3};
            // Levels 0 to 38 all start with 0. From level 39 the first entry varies, 1 here, and
            // only levels 48 and 49 start with 0 again.
            case 39:
                return new int[]{1, 2, 3, 0};
            case 40:
                return new int[]{2, 3, 0, 1};
            case 41:
                return new int[]{3, 2, 0, 1};
            case 42:
                return new int[]{3, 2, 0, 1};
            case 43:
                return new int[]{1, 3, 0, 2};
            case 44:
                return new int[]{3, 2, 0, 1};
            case 45:
                return new int[]{1, 3, 2, 0};
            case 46:
                return new int[]{3, 1, 0, 2};
            case 47:
                return new int[]{1, 0, 2, 3};
            case 48:
                return new int[]{0, 2, 1, 3};
            case 49:
                return new int[]{0, 1, 2, 3};
            default:
                return new int[]{0};
        }
    }
}

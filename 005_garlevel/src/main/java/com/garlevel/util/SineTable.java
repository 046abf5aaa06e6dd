package com.garlevel.util;

/**
 * MathUtility's sine table and angle bounds as TrigTable reads them: one entry a degree from 0
 * to 90, in fixed point with 14 fraction bits (the callers shift by 14), where
 * MathUtility.Table_Sin_Cos has 16.
 */
final class SineTable {
    static final int size = MathUtility.kMath_BinAnglePrecision;
    static final int quarter = MathUtility.kMath_BinAngle90;
    static final int half = MathUtility.kMath_BinAngle180;
    static final int threeQuarters = MathUtility.kMath_BinAngle270;
    static final int full = MathUtility.kMath_BinAngle360;
    /**
     * The table has the same length as MathUtility's and is filled once, when the class loads.
     */
    static final int[] values = new int[MathUtility.Table_Sin_Cos.length];

    static {
        for (int i = 0; i < values.length; i++) {
            // ">> 2" drops two of the 16 fraction bits: 65536 (1.0 with 16 bits) becomes 16384
            // (1.0 with 14).
            values[i] = MathUtility.Table_Sin_Cos[i] >> 2;
        }
    }
}

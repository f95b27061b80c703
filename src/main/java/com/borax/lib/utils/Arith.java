/*
 * Each operation turns both doubles into BigDecimal through Double.toString, computes exactly and
 * converts the result back to double. Division and rounding round half up at a given number of
 * decimals.
 */
package com.borax.lib.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles (money): each value goes through its decimal text, so
 * 0.1 + 0.2 gives 0.3.
 */
public class Arith {

    /**
     * Decimals kept by div when no scale is given: div(1, 3) gives 0.3333333333.
     */
    private static final int DEF_DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).subtract(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double div(double v1, double v2) {
        return div(v1, v2, DEF_DIV_SCALE);
    }

    public static double div(double v1, double v2, int scale) {
        // A zero divisor throws ArithmeticException, and a NaN or infinite input throws
        // NumberFormatException when it is parsed into BigDecimal.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Rounds half up to scale decimals: round(2.675, 2) gives 2.68.
     */
    public static double round(double v, int scale) {
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}

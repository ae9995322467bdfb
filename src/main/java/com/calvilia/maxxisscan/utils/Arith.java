/*
 * Turns each double into a BigDecimal through Double.toString, works in decimal, and returns a
 * double again, with half-up rounding where a scale applies. A NaN or infinite argument makes the
 * BigDecimal constructor throw NumberFormatException.
 */
package com.calvilia.maxxisscan.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic for money (double sums go through BigDecimal, so 0.1 + 0.2 == 0.3).
 */
public class Arith {

    /**
     * Decimals kept by div when no scale is given: div(1, 3) returns 0.3333333333.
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

    /** v1 / v2 rounded half-up to scale decimals. */
    public static double div(double v1, double v2, int scale) {
        // A negative scale is refused; zero is allowed and gives a whole number, e.g. div(7, 2, 0)
        // returns 4.0.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // When v2 is 0, BigDecimal.divide throws ArithmeticException instead of returning
        // infinity.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** v rounded half-up to scale decimals. */
    public static double round(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // Example: round(2.345, 2) gives 2.35, because the decimal string "2.345" is what gets
        // rounded half-up.
        return new BigDecimal(Double.toString(v)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** v rounded half-up to two decimals, as text ("12.50"). */
    public static String roundString(double v) {
        // toPlainString never uses exponent form: 1e-7 becomes "1.0E-7" as a string, is rounded to
        // scale 2 and prints as "0.00".
        return new BigDecimal(Double.toString(v)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

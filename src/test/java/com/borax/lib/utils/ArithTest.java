package com.borax.lib.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Money sums are exact in decimal and round half up, where plain double arithmetic is not.
 */
public class ArithTest {

    @Test
    public void decimalArithmeticIsExact() {
        // A delta of 0 demands the exact double; plain 0.1 + 0.2 gives 0.30000000000000004.
        assertEquals(0.3, Arith.add(0.1, 0.2), 0);
        assertEquals(0.58, Arith.sub(1.0, 0.42), 0);
        // Plain 4.015 * 100 gives 401.49999999999994.
        assertEquals(401.5, Arith.mul(4.015, 100), 0);
        assertEquals(3.33, Arith.div(10, 3, 2), 0);
    }

    @Test
    public void roundsHalfUpOnTheDecimalValue() {
        // 2.675 is stored as 2.67499999..., yet the amount the user sees is 2.675
        assertEquals(2.68, Arith.round(2.675, 2), 0);
        // 0.995 is also stored just below itself, yet it must round up to 1.0.
        assertEquals(1.0, Arith.round(0.995, 2), 0);
        assertEquals(0.12, Arith.round(0.124, 2), 0);
    }
}

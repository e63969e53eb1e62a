package com.quavalin.medicine.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PriceUtilTest {

    /** Shop and consult prices: fen shown as yuan with two decimals. */
    @Test
    public void pricesKeepTwoDecimals() {
        assertEquals("¥19.90", PriceUtil.fen2YuanRMB(1990));
        assertEquals("¥0.00", PriceUtil.fen2YuanRMB(0));
        assertEquals("0.05", PriceUtil.fen2Yuan(5));
        assertEquals("-0.50", PriceUtil.fen2Yuan(-50));
    }

    /** Coupon faces and original prices drop trailing zeros; the coupon rows size text by its length. */
    @Test
    public void fixDropsTrailingZeros() {
        assertEquals("5", PriceUtil.fen2YuanFix(500));
        assertEquals("5.5", PriceUtil.fen2YuanFix(550));
        assertEquals("100", PriceUtil.fen2YuanFix(10000));
        assertEquals("0", PriceUtil.fen2YuanFix(0));
        assertEquals("¥19.9", PriceUtil.fen2YuanRMBFix(1990));
    }
}

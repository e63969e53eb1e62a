/*
 * Formats integer fen amounts as yuan strings with BigDecimal, which avoids floating-point
 * rounding.
 */
package com.quavalin.medicine.utils;

import java.math.BigDecimal;

/**
 * 价格工具：服务端价格以分为单位
 */
public class PriceUtil {

    /**
     * 分转元，保留两位小数，1990 -> "19.90"
     */
    public static String fen2Yuan(long fen) {
        // valueOf(fen, 2) moves the decimal point two places left: 5 gives "0.05" and -150 gives
        // "-1.50".
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /**
     * 分转元，去掉末尾的 0，500 -> "5"，550 -> "5.5"
     */
    public static String fen2YuanFix(long fen) {
        // toPlainString undoes the exponent that stripTrailingZeros can produce: 1000 becomes 1E+1
        // and is printed as "10".
        return BigDecimal.valueOf(fen, 2).stripTrailingZeros().toPlainString();
    }

    public static String fen2YuanRMB(long fen) {
        return "¥" + fen2Yuan(fen);
    }

    public static String fen2YuanRMBFix(long fen) {
        return "¥" + fen2YuanFix(fen);
    }
}

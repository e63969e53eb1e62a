/*
 * Adds, subtracts (min) and multiplies two decimal strings with BigDecimal, so the exact decimal
 * result is formed before one final conversion to double.
 */
package com.quavalin.medicine.utils.mathUtils;

import java.math.BigDecimal;

/**解决double类型数据运算的精度
 * BigDecimal类*/

public class BigDecimalUtil {
    public static double add(String d, String f){
        // Inputs must be valid decimal text; a null argument becomes the text "null" and
        // BigDecimal throws NumberFormatException.
        BigDecimal b1 = new BigDecimal(""+d);
        BigDecimal b2 = new BigDecimal(""+f);
        // add("0.1", "0.2") returns 0.3, not the 0.30000000000000004 that adding the two doubles
        // gives.
        return b1.add(b2).doubleValue();
    }

    public static double min(String d, String f){
        BigDecimal b1 = new BigDecimal(""+d);
        BigDecimal b2 = new BigDecimal(""+f);
        return b1.subtract(b2).doubleValue();
    }


    public static double x(String d, String f){
        BigDecimal b1 = new BigDecimal(""+d);
        BigDecimal b2 = new BigDecimal(""+f);
        return b1.multiply(b2).doubleValue();
    }
}

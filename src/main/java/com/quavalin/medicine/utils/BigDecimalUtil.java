/*
 * Adds, subtracts or multiplies two decimal strings exactly with BigDecimal and rounds to double
 * only at the end, so "0.1" plus "0.2" gives 0.3 rather than 0.30000000000000004.
 */
package com.quavalin.medicine.utils;

import java.math.BigDecimal;

/**
 * 计算的工具类
 */
public class BigDecimalUtil {
    //          加法计算
    public static double add(String v1,String v2){
        // String concatenation turns a null argument into "null", which the BigDecimal constructor
        // rejects with a NumberFormatException.
        BigDecimal b1=new BigDecimal(""+v1);
        BigDecimal b2=new BigDecimal(""+v2);
        return b1.add(b2).doubleValue();
    }
    //          减法计算
    public static double min(String v1,String v2){
        BigDecimal b1=new BigDecimal(""+v1);
        BigDecimal b2=new BigDecimal(""+v2);
        return b1.subtract(b2).doubleValue();
    }
    //          乘法计算
    public static double x(String v1,String v2){
        BigDecimal b1=new BigDecimal(""+v1);
        BigDecimal b2=new BigDecimal(""+v2);
        return b1.multiply(b2).doubleValue();
    }
}

/*
 * Mutable holder of an int count and two strings; the count starts at 0 and both strings stay null
 * until their setters run.
 */
package com.quavalin.medicine.data.model;

public class WhelkPersonnumBean {
    private int num;
    private String str1;
    private String str2;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    public String getStr2() {
        return str2;
    }

    public void setStr2(String str2) {
        this.str2 = str2;
    }
}

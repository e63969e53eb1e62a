/*
 * Plain holder of two strings and two flags: the strings stay null and the flags false until set,
 * and nothing here checks or parses them.
 */
package com.quavalin.medicine.presentation.skincare;

/**
 * 第几天的顶部行
 */
public class SkincareDayBean {
    private String day;
    private String time;
    /**
     * Accessed through isTop/setTop (and isSort/setSort), so the bean properties are top and sort.
     */
    private boolean isTop;
    private boolean isSort;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isSort() {
        return isSort;
    }

    public void setSort(boolean sort) {
        isSort = sort;
    }
}

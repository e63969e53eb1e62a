/*
 * Carries one time string, stored and returned unchanged, for a later row under a record of the
 * same day.
 */
package com.quavalin.medicine.presentation.skincare;

/**
 * 同一天内后续记录的时间行
 */
public class SkincareTimeBean {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

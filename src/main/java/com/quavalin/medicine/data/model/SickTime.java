/*
 * Enum of onset periods with ids 1 to 8 and display labels. get scans every constant in order and
 * returns null for an unknown id, such as 9.
 */
package com.quavalin.medicine.data.model;

public enum SickTime {
    JUST_NOW(1, "刚刚发现"),
    THREE_DAYS_AGO(2, "三天内"),
    ONE_WEEK_AGO(3, "一周内"),
    HALF_MONTH_AGO(4, "半个月内"),
    THREE_MONTH_AGO(5, "三个月内"),
    HALF_YEAR_AGO(6, "半年内"),
    ONE_YEAR_AGO(7, "一年内"),
    MANY_YEARS(8, "多年");

    public final int id;
    public final String text;

    SickTime(int id, String text) {
        this.id = id;
        this.text = text;
    }

    public static SickTime get(int id) {
        for (SickTime e : SickTime.values()) {
            if (e.id == id)
                return e;
        }
        return null;
    }
}

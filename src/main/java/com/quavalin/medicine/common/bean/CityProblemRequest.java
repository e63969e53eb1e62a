/*
 * Six public string fields, paging values included, with a toString that lists all of them.
 */
package com.quavalin.medicine.common.bean;

public class CityProblemRequest {

    public String user_id;
    public String code;
    /**
     * page and pageSize are strings here, not ints, so callers supply them as text, e.g. "1" and
     * "20".
     */
    public String page;
    public String pageSize;
    public String type;
    public String disease_id;

    @Override
    public String toString() {
        return "CityProblemRequest [user_id=" + user_id + ", code=" + code
                + ", page=" + page + ", pageSize=" + pageSize + ", type="
                + type + ", disease_id=" + disease_id + "]";
    }
}

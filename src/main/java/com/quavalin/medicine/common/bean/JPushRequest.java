/*
 * Holds a registration_id, a type and a user_id, all as strings, with toString for logging.
 */
package com.quavalin.medicine.common.bean;

public class JPushRequest {

    public String registration_id;
    public String type;
    // 用户 id
    public String user_id;

    @Override
    public String toString() {
        return "JPushRequest [registration_id=" + registration_id + ", type="
                + type + ", user_id=" + user_id + "]";
    }

}

/*
 * Pairs a user_id with a type string and prints both in toString.
 */
package com.quavalin.medicine.common.bean;

public class MapButtonRequest {
    public String user_id;
    public String type;

    @Override
    public String toString() {
        return "MapButtonRequest [user_id=" + user_id + ", type=" + type + "]";
    }
}

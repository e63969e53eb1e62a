/*
 * Holds one service_id string and prints it through toString.
 */
package com.quavalin.medicine.common.bean;

public class CommentRequest {
    public String service_id;

    @Override
    public String toString() {
        return "CommentRequest [service_id=" + service_id + "]";
    }
}

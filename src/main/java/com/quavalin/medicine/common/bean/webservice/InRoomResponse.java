/*
 * Carries one queueNo, kept as a string, so any numeric use needs parsing.
 */
package com.quavalin.medicine.common.bean.webservice;

public class InRoomResponse {
    private String queueNo;

    public String getQueueNo() {
        return queueNo;
    }

    public void setQueueNo(String queueNo) {
        this.queueNo = queueNo;
    }
}

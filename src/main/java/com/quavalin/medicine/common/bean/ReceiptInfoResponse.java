/*
 * A message and an int status for a reply with no payload. The status is 0 until set.
 */
package com.quavalin.medicine.common.bean;

public class ReceiptInfoResponse {
    private String msg;
    private int status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

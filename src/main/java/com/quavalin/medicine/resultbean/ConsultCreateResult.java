/*
 * Result of creating a consultation: a message, an order number and an integer status, each read
 * and written through plain accessors; this class gives no meaning to status values.
 */
package com.quavalin.medicine.resultbean;

public class ConsultCreateResult {
    private String msg;
    private String orderNo;
    private int status;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

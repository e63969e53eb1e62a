/*
 * Data holder with one field, the order number.
 */
package com.quavalin.medicine.common.bean;

public class CancleOrder {
    private String orderNo;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}

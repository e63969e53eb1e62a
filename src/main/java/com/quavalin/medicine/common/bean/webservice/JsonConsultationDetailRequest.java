/*
 * Holds only the orderId string, which is null until set, with a getter and a setter.
 */
package com.quavalin.medicine.common.bean.webservice;

public class JsonConsultationDetailRequest {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

/*
 * Request body carrying one consultation id, set by constructor or setter; the no-arg constructor
 * leaves it 0.
 */
package com.quavalin.medicine.data.model;

public class SeparateOrderReq {
    private long consultationId;//问诊id


    public long getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }

    public SeparateOrderReq() {
    }

    public SeparateOrderReq(long consultationId) {
        this.consultationId = consultationId;
    }
}

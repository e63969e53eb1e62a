/*
 * Holds a doctorId and a patientId given to the constructor; with no getters or setters, code can
 * read them only by direct field access.
 */
package com.quavalin.medicine.common.bean.webservice;

/**
 * 删除"我的医生"的请求.
 */
public class RequestDelMyDoctor {
    private String doctorId;
    private String patientId;

    public RequestDelMyDoctor(String doctorId, String patientId) {
        this.doctorId = doctorId;
        this.patientId = patientId;
    }
}

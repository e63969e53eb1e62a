/*
 * Mutable holder of two Strings, consultStatus and patientId, with plain getters and setters;
 * consultStatus is text, so an unset value is null rather than 0.
 */
package com.quavalin.medicine.common.bean.webservice;

public class MyAdvisoryRequest {
    private String consultStatus;
    private String patientId;

    public String getConsultStatus() {
        return consultStatus;
    }

    public void setConsultStatus(String consultStatus) {
        this.consultStatus = consultStatus;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}

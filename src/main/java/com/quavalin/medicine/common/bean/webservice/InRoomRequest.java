/*
 * Pairs a docid and a patientid string. Both are null until their setters run, and nothing checks
 * them.
 */
package com.quavalin.medicine.common.bean.webservice;

public class InRoomRequest {
    private String docid;
    private String patientid;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }
}

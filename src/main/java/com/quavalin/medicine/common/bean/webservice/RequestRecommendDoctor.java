/*
 * Request body carrying the patient id for which doctors are recommended, set through the
 * constructor.
 */
package com.quavalin.medicine.common.bean.webservice;

public class RequestRecommendDoctor {
    public String patientId;

    public RequestRecommendDoctor(String patientId) {
        this.patientId = patientId;
    }
}

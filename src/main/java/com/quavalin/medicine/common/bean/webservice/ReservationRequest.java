/*
 * Mutable holder of a single doctorId String with a plain getter and setter.
 */
package com.quavalin.medicine.common.bean.webservice;

public class ReservationRequest {
    private String doctorId;

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}

/*
 * Mutable holder of a doctorId and a date, both Strings with plain getters and setters; the date
 * is not parsed or checked.
 */
package com.quavalin.medicine.common.bean.webservice;

public class ReservationDoctorDateInfoRequest {
    private String date;
    private String doctorId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}

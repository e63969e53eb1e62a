/*
 * Carries the dayWorkId whose time slots are requested; the id can be given to the constructor or
 * set later, and it stays null with the no-argument constructor.
 */
package com.quavalin.medicine.common.bean.webservice;

public class ReservationDoctorTimeInfoRequest {
    private String dayWorkId;

    public ReservationDoctorTimeInfoRequest(String dayWorkId) {
        this.dayWorkId = dayWorkId;
    }

    public ReservationDoctorTimeInfoRequest() {
    }

    public String getDayWorkId() {
        return dayWorkId;
    }

    public void setDayWorkId(String dayWorkId) {
        this.dayWorkId = dayWorkId;
    }
}

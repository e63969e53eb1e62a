/*
 * Carries a doctorId and a date, both as strings, and prints them for logging.
 */
package com.quavalin.medicine.common.bean;

public class DoctorTimeRequest {
    public String doctorId;
    public String date;

    @Override
    public String toString() {
        return "DoctorTimeRequest [doctorId=" + doctorId + ", date=" + date
                + "]";
    }
}

/*
 * Public string fields for a booking: patient and doctor ids, two work ids, and a begin and end
 * time.
 */
package com.quavalin.medicine.common.bean;

public class DoctortAppointment {

    public String patientId;
    public String doctorId;
    public String dayWorkId;
    /**
     * beginTime and endTime are plain strings; nothing here parses them or checks their order.
     */
    public String beginTime;
    public String endTime;
    public String timeWorkId;

    @Override
    public String toString() {
        return "DoctortAppointment [patientId=" + patientId + ", doctorId="
                + doctorId + ", dayWorkId=" + dayWorkId + ", beginTime="
                + beginTime + ", endTime=" + endTime + ", timeWorkId="
                + timeWorkId + "]";
    }
}

/*
 * Two public strings linking a doctorId with a patientId; no methods.
 */
package com.quavalin.medicine.common.bean;

public class DoctorDetails {
    public String doctorId;
    public String patientId;
}

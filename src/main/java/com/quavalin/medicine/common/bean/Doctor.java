/*
 * Pairs a doctorId string with a doctorFreeDate string; both start null.
 */
package com.quavalin.medicine.common.bean;

public class Doctor {

    public String doctorId;

    public String doctorFreeDate;

}

package com.quavalin.medicine.resultbean;

/**
 * 医生可预约的日期.
 */
public class DoctorDateInfo {
}

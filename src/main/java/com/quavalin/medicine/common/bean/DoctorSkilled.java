package com.quavalin.medicine.common.bean;

/**
 * 医生擅长的疾病.
 */
public class DoctorSkilled {
}

package com.quavalin.medicine.common.bean;

public class DoctorSkilled {
}

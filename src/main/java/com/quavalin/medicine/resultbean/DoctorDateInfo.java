package com.quavalin.medicine.resultbean;

public class DoctorDateInfo {
}

/*
 * Wraps a single DoctorParticulars under data, which stays null until set.
 */
package com.quavalin.medicine.resultbean;

public class DoctorParticularsResult {
    private DoctorParticulars data;

    public DoctorParticulars getData() {
        return data;
    }

    public void setData(DoctorParticulars data) {
        this.data = data;
    }
}

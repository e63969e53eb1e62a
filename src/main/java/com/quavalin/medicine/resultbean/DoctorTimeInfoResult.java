/*
 * Wraps a list of DoctorTimeInfo entries under data, returning the same list that was set.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

public class DoctorTimeInfoResult {
    private List<DoctorTimeInfo> data;

    public List<DoctorTimeInfo> getData() {
        return data;
    }

    public void setData(List<DoctorTimeInfo> data) {
        this.data = data;
    }
}

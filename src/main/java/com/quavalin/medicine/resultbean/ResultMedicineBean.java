/*
 * Wraps the list of MedicineBean entries carried under data.
 */
package com.quavalin.medicine.resultbean;

import java.util.List;

public class ResultMedicineBean {
    private List<MedicineBean> data;

    public List<MedicineBean> getData() {
        return data;
    }

    public void setData(List<MedicineBean> data) {
        this.data = data;
    }
}

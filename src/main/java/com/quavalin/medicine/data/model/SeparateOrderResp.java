/*
 * Response holding a status code, a diagnosis id and a list of SeparateOrderoption entries. The
 * list stays null unless set, and its getter returns the stored reference itself, not a copy.
 */
package com.quavalin.medicine.data.model;

import java.util.ArrayList;

public class  SeparateOrderResp {
    private int status;
    private long diagnosisId;
    private ArrayList<SeparateOrderoption> options;

    public long getDiagnosisId() {
        return diagnosisId;
    }

    public void setDiagnosisId(long diagnosisId) {
        this.diagnosisId = diagnosisId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<SeparateOrderoption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<SeparateOrderoption> options) {
        this.options = options;
    }
}

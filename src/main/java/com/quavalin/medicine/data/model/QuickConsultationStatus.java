package com.quavalin.medicine.data.model;

import java.util.List;

public class QuickConsultationStatus {
    private List<Object> /*TODO*/ alert;
    private boolean available;

    public List<Object> /*TODO*/ getAlert() {
        return alert;
    }

    public void setAlert(List<Object> alert) {
        this.alert = alert;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

}

package com.quavalin.medicine.data.model;

import java.util.Map;

/**
 * Availability answer for creating a consultation: a boolean available flag and an alert held as
 * an untyped String-to-Object map whose keys are not defined here.
 */
public class CreateConsultationStatus {
    private Map<String, Object> alert;
    private boolean available;

    public Map<String, Object> getAlert() {
        return alert;
    }

    public void setAlert(Map<String, Object> alert) {
        this.alert = alert;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}

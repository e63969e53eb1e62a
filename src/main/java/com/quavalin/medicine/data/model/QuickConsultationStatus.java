/*
 * Reports whether quick consultation is available, plus a string-to-string map of alert entries
 * returned as set.
 */
package com.quavalin.medicine.data.model;

import java.util.Map;

public class QuickConsultationStatus {
    /**
     * May be null until set. The setter keeps the caller's map, and getAlert hands back that same
     * map.
     */
    private Map<String, String> alert;
    private boolean available;

    public Map<String, String> getAlert() {
        return alert;
    }

    public void setAlert(Map<String, String> alert) {
        this.alert = alert;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }
}

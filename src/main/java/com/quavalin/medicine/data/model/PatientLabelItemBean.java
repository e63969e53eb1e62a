/*
 * Holds one label title as a mutable string behind a plain getter and setter.
 */
package com.quavalin.medicine.data.model;

public class PatientLabelItemBean {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * A single name field with a getter and setter and no other data.
 */
package com.quavalin.medicine.data.model;

public class DoctorpriceBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Data holder with a single field, the category name.
 */
package com.quavalin.medicine.common.bean;

public class DiseaseCategory {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

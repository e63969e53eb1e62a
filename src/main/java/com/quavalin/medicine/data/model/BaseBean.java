/*
 * Carries two long ids, diseaseAnswerId and id, through plain getters and setters; both stay 0
 * until set.
 */
package com.quavalin.medicine.data.model;

public class BaseBean {
    private long diseaseAnswerId;
    private long id;

    public long getDiseaseAnswerId() {
        return diseaseAnswerId;
    }

    public void setDiseaseAnswerId(long diseaseAnswerId) {
        this.diseaseAnswerId = diseaseAnswerId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}

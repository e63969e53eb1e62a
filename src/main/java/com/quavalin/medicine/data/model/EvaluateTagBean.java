/*
 * An id and title pair for an evaluation tag, holding no behaviour beyond accessors.
 */
package com.quavalin.medicine.data.model;

public class EvaluateTagBean {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

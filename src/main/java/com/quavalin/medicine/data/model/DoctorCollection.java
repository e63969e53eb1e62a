/*
 * A titled group of Doctor entries with an id and an image link, with no logic. contents is stored
 * and returned as the same list reference and stays null until set, so callers iterating it must
 * check for null first.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class DoctorCollection {
    private List<Doctor> contents;
    private long id;
    private String imageURL;
    private String title;

    public List<Doctor> getContents() {
        return contents;
    }

    public void setContents(List<Doctor> contents) {
        this.contents = contents;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

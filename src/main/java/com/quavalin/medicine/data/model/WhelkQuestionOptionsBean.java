/*
 * Mutable holder for one option: a long id, a title and a checked flag that starts false;
 * setChecked is the only way the flag changes.
 */
package com.quavalin.medicine.data.model;

public class WhelkQuestionOptionsBean {
    private long id;
    private String title;
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

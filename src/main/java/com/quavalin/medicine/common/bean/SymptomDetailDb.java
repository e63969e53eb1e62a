/*
 * One symptom record with an id, name, classify_cd code, description and icon, all strings with
 * getters and setters. It is Serializable, and every field is a String, so the whole record
 * serializes.
 */
package com.quavalin.medicine.common.bean;

import java.io.Serializable;

public class SymptomDetailDb implements Serializable {
    private String id;
    private String name;
    private String classify_cd;
    private String description;
    /**
     * Stored as given; nothing checks whether it is a link or a name.
     */
    private String icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClassify_cd() {
        return classify_cd;
    }

    public void setClassify_cd(String classify_cd) {
        this.classify_cd = classify_cd;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

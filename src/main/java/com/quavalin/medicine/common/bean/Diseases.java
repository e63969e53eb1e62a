/*
 * Id and name strings for a disease entry, with plain getters and setters.
 */
package com.quavalin.medicine.common.bean;

/**
 * 关注的疾病.
 */
public class Diseases {
    private String id;
    private String name;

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
}

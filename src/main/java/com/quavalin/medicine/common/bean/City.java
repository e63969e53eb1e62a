/*
 * Plain data holder with code, name and parent_code strings and their getters and setters.
 */
package com.quavalin.medicine.common.bean;

public class City {
    private String code;
    private String name;
    /**
     * Meant to hold another entry's code; nothing here checks that such an entry exists.
     */
    private String parent_code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_code() {
        return parent_code;
    }

    public void setParent_code(String parent_code) {
        this.parent_code = parent_code;
    }
}

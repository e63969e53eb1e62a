/*
 * A code and name pair with getters and setters. Both start null, and nothing checks either value.
 */
package com.quavalin.medicine.common.bean;

public class Province {
    private String code;
    private String name;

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
}

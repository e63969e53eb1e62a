/*
 * Mutable holder of three values, a URL string, an int type and a string param, each with one
 * getter and setter and no checks.
 */
package com.quavalin.medicine.data.model;

public class WebInterceptBean {
    private String param;
    private int type;
    private String url;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

/*
 * Holds three string lists grouped by text size (big, normal and small) plus a url, through plain
 * getters and setters.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class ConsultCardBean {
    /**
     * The lists are stored by reference and stay null until set, so callers must handle null
     * before iterating over them.
     */
    private List<String> textStyleBig;
    private List<String> textStyleNormal;
    private List<String> textStyleSmall;
    private String url;

    public List<String> getTextStyleBig() {
        return textStyleBig;
    }

    public void setTextStyleBig(List<String> textStyleBig) {
        this.textStyleBig = textStyleBig;
    }

    public List<String> getTextStyleNormal() {
        return textStyleNormal;
    }

    public void setTextStyleNormal(List<String> textStyleNormal) {
        this.textStyleNormal = textStyleNormal;
    }

    public List<String> getTextStyleSmall() {
        return textStyleSmall;
    }

    public void setTextStyleSmall(List<String> textStyleSmall) {
        this.textStyleSmall = textStyleSmall;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

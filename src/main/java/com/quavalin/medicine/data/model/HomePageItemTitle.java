/*
 * A title made of main text and sub text; each accessor stores or returns its string as given, and
 * both are null when unset.
 */
package com.quavalin.medicine.data.model;

public class HomePageItemTitle {
    private String sub;
    private String text;

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

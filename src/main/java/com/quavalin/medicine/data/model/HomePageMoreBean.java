/*
 * Holds the more link of a HomePageBean section: a list URL, its display text and a JumpBean
 * target, all exposed through plain getters and setters.
 */
package com.quavalin.medicine.data.model;

public class HomePageMoreBean {

    private String listURL;
    private String text;
    private JumpBean jump;

    public String getListURL() {
        return listURL;
    }

    public void setListURL(String listURL) {
        this.listURL = listURL;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }
}

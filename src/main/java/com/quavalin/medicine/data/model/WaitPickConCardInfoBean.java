/*
 * Holds the content, image URL and title strings for one card. Each has a plain getter and setter
 * with no checks.
 */
package com.quavalin.medicine.data.model;

public class WaitPickConCardInfoBean {
    private String content;
    private String imageUrl;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

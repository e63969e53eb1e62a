/*
 * A module made of a type string and a list of content entries, each holding only an image URL.
 * The type is stored as given, and nothing in this class branches on it.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class HomeV3Module {
    private List<ContentBean> content;
    private String type;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class ContentBean {
        private String imageURL;

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }
    }
}

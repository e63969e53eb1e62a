/*
 * Holds a code string together with an image URL, both plain fields returned exactly as set.
 */
package com.quavalin.medicine.data.model;

public class VerificationCode {
    private String code;
    private String imageUrl;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}

/*
 * Plain holder for one image row, with no logic. It holds single before and after image strings
 * beside lists of before and after images, plus text content and a timestamp; the setters store
 * what they are given unchecked.
 */
package com.quavalin.medicine.presentation.skincare;

import java.util.List;

/**
 * 图片行，每行前后两张
 */
public class SkincareImageBean {
    private int id;
    private String beforeImage;
    private String afterImage;
    /**
     * The list setters keep the caller's list reference itself, so later changes to that list show
     * through the getter; null until set.
     */
    private List<String> beforeImages;
    private List<String> afterImages;
    private String content;
    /**
     * Kept exactly as given; nothing here converts or checks its unit, and it is 0 until set.
     */
    private long dateTimeStamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBeforeImage() {
        return beforeImage;
    }

    public void setBeforeImage(String beforeImage) {
        this.beforeImage = beforeImage;
    }

    public String getAfterImage() {
        return afterImage;
    }

    public void setAfterImage(String afterImage) {
        this.afterImage = afterImage;
    }

    public List<String> getBeforeImages() {
        return beforeImages;
    }

    public void setBeforeImages(List<String> beforeImages) {
        this.beforeImages = beforeImages;
    }

    public List<String> getAfterImages() {
        return afterImages;
    }

    public void setAfterImages(List<String> afterImages) {
        this.afterImages = afterImages;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getDateTimeStamp() {
        return dateTimeStamp;
    }

    public void setDateTimeStamp(long dateTimeStamp) {
        this.dateTimeStamp = dateTimeStamp;
    }
}

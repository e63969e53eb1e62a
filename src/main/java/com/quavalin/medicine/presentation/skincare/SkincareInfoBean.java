/*
 * Holds one row of a skincare record: an id, before and after images both as single strings and as
 * lists with their own counts, two private-consult flags, skin labels, text content and a
 * timestamp. Most fields can only be written from outside; only the show-private flag, the labels
 * and the content have getters.
 */
package com.quavalin.medicine.presentation.skincare;

import java.util.List;

/**
 * 信息行：内容、标签、是否私密咨询
 */
public class SkincareInfoBean {
    private int id;
    private String beforeImage;
    private String afterImage;
    private List<String> beforeImages;
    private List<String> afterImages;
    /**
     * Counts are stored on their own and are not derived from the image lists, so setting a list
     * leaves its count unchanged until the matching count setter is called.
     */
    private int beforeImageCount;
    private int afterImageCount;
    private boolean isPrivateConsult;
    private boolean isShowPrivate;
    /**
     * The array reference is stored and returned as is, so a caller who changes the array from
     * getSkinLabels changes what this bean holds.
     */
    private String[] skinLabels;
    private String content;
    private long dateTimeStamp;

    public void setId(int id) {
        this.id = id;
    }

    public void setBeforeImage(String beforeImage) {
        this.beforeImage = beforeImage;
    }

    public void setAfterImage(String afterImage) {
        this.afterImage = afterImage;
    }

    public void setBeforeImages(List<String> beforeImages) {
        this.beforeImages = beforeImages;
    }

    public void setAfterImages(List<String> afterImages) {
        this.afterImages = afterImages;
    }

    public void setBeforeImageCount(int beforeImageCount) {
        this.beforeImageCount = beforeImageCount;
    }

    public void setAfterImageCount(int afterImageCount) {
        this.afterImageCount = afterImageCount;
    }

    public void setPrivateConsult(boolean privateConsult) {
        isPrivateConsult = privateConsult;
    }

    public boolean isShowPrivate() {
        return isShowPrivate;
    }

    public void setShowPrivate(boolean showPrivate) {
        isShowPrivate = showPrivate;
    }

    public String[] getSkinLabels() {
        return skinLabels;
    }

    public void setSkinLabels(String[] skinLabels) {
        this.skinLabels = skinLabels;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDateTimeStamp(long dateTimeStamp) {
        this.dateTimeStamp = dateTimeStamp;
    }
}

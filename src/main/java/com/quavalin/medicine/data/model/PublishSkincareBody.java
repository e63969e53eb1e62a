/*
 * Carries the fields of a skincare diary publish request as public fields, with tags as single
 * strings and images as a list of ImageBean entries, each pairing an image URL with an int type.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * 给后台传的参数
 *
 */

public class PublishSkincareBody {

    public String content;
    public long createAt;
    public int brandType;
    public int discovery;
    public String drugNameTags;
    public String drugcodeTags;
    public String problemTags;
    public String skinTags;
    public List<ImageBean> diaryImgs;

    public static class ImageBean {
        public String imageUrl;
        public int type;
    }
}

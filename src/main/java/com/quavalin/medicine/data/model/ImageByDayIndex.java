/*
 * Holds an isOwner int and a list of detailsBean records. Each record has ids, tag and content
 * strings, an image count, image URLs, and long createAt and updateAt values.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class ImageByDayIndex {

    public int isOwner;
    public List<detailsBean> details;

    public static class detailsBean {

        public int discoveryDayIndex;
        public int businessId;
        public String drugcodeTags;
        public String content;
        public long createAt;
        public String tags;
        public int businessType;
        public long updateAt;
        public int id;
        public int userId;
        public String drugNameTags;
        public int imageCount;
        public List<String> imageUrls;
    }
}

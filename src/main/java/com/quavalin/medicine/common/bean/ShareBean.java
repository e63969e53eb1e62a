/*
 * Immutable except for the title: the constructor takes all five values, and only setTitle changes
 * one of them afterward.
 */
package com.quavalin.medicine.common.bean;

/**
 * 分享内容: 图片地址, 标题, 描述, 本地图标和链接.
 */
public class ShareBean {
    private String content;
    private String imageurl;
    private int pic;
    private String title;
    private String url;

    /**
     * The argument order is imageurl, title, content, pic, url, which differs from the field
     * order. Swapping title and content still compiles, because both are Strings.
     */
    public ShareBean(String imageurl, String title, String content, int pic, String url) {
        this.imageurl = imageurl;
        this.title = title;
        this.content = content;
        this.pic = pic;
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public String getImageurl() {
        return imageurl;
    }

    public int getPic() {
        return pic;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

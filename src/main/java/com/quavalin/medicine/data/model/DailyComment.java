package com.quavalin.medicine.data.model;

/**
 * A comment with content, creation time, id, support count, commenter phone and a boolean support
 * flag. Unlike Comment, support state is a boolean named support, so its accessors are isSupport
 * and setSupport, and nothing keeps it in step with supportCount.
 */
public class DailyComment {
    private String content;
    /**
     * Raw long timestamp; no unit conversion happens in this class.
     */
    private long createAt;
    private long id;
    private int supportCount;
    private String userPhone;
    private boolean support;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }
}

/*
 * Plain mutable holder with no logic: each getter returns what its setter last stored, and an
 * unset field reads as 0 or false.
 */
package com.quavalin.medicine.presentation.skincare;

/**
 * 每天底部的阅读、评论、点赞数
 */
public class SkincareCountBean {
    /**
     * A long, unlike the int counts below, so a large discovery id keeps its value.
     */
    private long discoveryId;
    private int readCount;
    private int commentCount;
    private int supportCount;
    private boolean isSupport;

    public long getDiscoveryId() {
        return discoveryId;
    }

    public void setDiscoveryId(long discoveryId) {
        this.discoveryId = discoveryId;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public boolean isSupport() {
        return isSupport;
    }

    /**
     * Writes the isSupport field, but by JavaBeans naming the isSupport/setSupport pair forms the
     * property "support".
     */
    public void setSupport(boolean support) {
        isSupport = support;
    }
}

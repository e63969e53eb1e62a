/*
 * Holds one comment record: its author, target user, source, support flag and count, status codes,
 * content and timestamps. Everything is exposed through plain getters and setters with no logic.
 */
package com.quavalin.medicine.data.model;

public class CommentDetailInfo {

    /**
     * The boolean getter is named isSupport, following the JavaBean pattern for booleans, so
     * property-based tools map it to the name support. An unset flag reads as false.
     */
    private boolean support;
    /**
     * Ids and counts are ints, which tops them out at 2,147,483,647, while createAt and updateAt
     * are longs. Any int left unset reads as 0.
     */
    private int id;
    private int userId;
    private int sourceId;
    /**
     * sourceType and the two status fields are raw ints that nothing in this class validates or
     * maps.
     */
    private int sourceType;
    private int toUserId;
    private int supportCount;
    private int status;
    private int checkStatus;
    private long createAt;
    private long updateAt;
    private String content;


    public boolean isSupport() {
        return support;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setToUserId(int toUserId) {
        this.toUserId = toUserId;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getToUserId() {
        return toUserId;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public int getStatus() {
        return status;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public String getContent() {
        return content;
    }
}

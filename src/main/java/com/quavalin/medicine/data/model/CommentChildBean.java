/*
 * Holds one child comment: sender and recipient ids with their display names, parent and target
 * comment ids, the content, a status code, and creation and update timestamps. It has only getters
 * and setters, which store and return values without checks.
 */
package com.quavalin.medicine.data.model;

public class CommentChildBean {

    /**
     * The timestamps are kept as raw longs with no unit or time zone applied, so every caller must
     * read the numbers the same way.
     */
    private long createAt;
    private long fromUser;
    private String fromUserName;
    private long id;
    /**
     * parentCommentId and toCommentId are separate fields, so the parent comment and the comment
     * being answered can hold different ids.
     */
    private long parentCommentId;
    private int status;
    /**
     * The ids are primitive longs, so an id that is never set reads as 0 rather than null.
     */
    private long toUser;
    private String toUserName;
    private long updateAt;
    private String content;
    private long toCommentId;

    public void setId(long id) {
        this.id = id;
    }

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public long getFromUser() {
        return fromUser;
    }

    public void setFromUser(long fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToCommentId(long toCommentId) {
        this.toCommentId = toCommentId;
    }

    public void setToUser(long toUser) {
        this.toUser = toUser;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public long getId() {
        return id;
    }

    public long getParentCommentId() {
        return parentCommentId;
    }

    public String getContent() {
        return content;
    }

    public long getToCommentId() {
        return toCommentId;
    }

    public long getToUser() {
        return toUser;
    }

    public String getToUserName() {
        return toUserName;
    }

    public int getStatus() {
        return status;
    }

    public long getCreateAt() {
        return createAt;
    }

    public long getUpdateAt() {
        return updateAt;
    }
}

/*
 * Mutable holder for a paged message-list query: a uid, an int msgtype, int page and pageSize, and
 * a String userType, each with a plain getter and setter.
 */
package com.quavalin.medicine.common.bean.webservice;

public class MessageListRequest {
    private String uid;
    private int msgtype;
    /**
     * page and pageSize default to 0 when never set, and this class enforces no minimum.
     */
    private int page;
    private int pageSize;
    private String userType;

    public int getMsgtype() {
        return msgtype;
    }

    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

/*
 * One message record: id, title, content, creation time, url, and int read status and type.
 */
package com.quavalin.medicine.common.bean;

import java.io.Serializable;

/**
 * Serializable, so a whole record can be passed in an Intent or Bundle; the class declares no
 * serialVersionUID.
 */
public class JPushMessageList implements Serializable {
    private String content;
    private String createTime;
    private String id;
    /**
     * readstatus and type are plain ints with no constants here; both are 0 until set.
     */
    private int readstatus;
    private String title;
    private int type;
    /**
     * Stored as given; nothing here checks or parses the url.
     */
    private String url;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getReadstatus() {
        return readstatus;
    }

    public void setReadstatus(int readstatus) {
        this.readstatus = readstatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

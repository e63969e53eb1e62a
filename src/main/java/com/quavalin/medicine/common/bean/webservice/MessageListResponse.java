/*
 * Mutable holder pairing a list of MessageList items with a msg string and an int status. The
 * outer object and its nested item class only store values through plain getters and setters;
 * nothing computes, sorts or filters the list.
 */
package com.quavalin.medicine.common.bean.webservice;

import java.util.List;

public class MessageListResponse {
    /**
     * Null until setList is called, so readers must check before iterating; setList stores the
     * list reference as given.
     */
    private List<MessageListResponse.MessageList> list;
    private String msg;
    /**
     * Defaults to 0 when never set, and no status value is interpreted here.
     */
    private int status;

    public List<MessageListResponse.MessageList> getList() {
        return list;
    }

    public void setList(List<MessageListResponse.MessageList> list) {
        this.list = list;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One entry of the list; it is static, so it can be created without an outer
     * MessageListResponse.
     */
    public static class MessageList {
        private String content;
        /**
         * Kept as a String with an underscore name, and no date parsing happens here.
         */
        private String create_time;
        private String id;
        private int readstatus;
        private String title;
        private int type;
        private String url;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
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
}

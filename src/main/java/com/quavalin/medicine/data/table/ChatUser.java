/*
 * Holds one cached chat conversation entry: conversation id, hxId, name, figure URL, isTop value,
 * last message and its time. It is a plain mutable bean with getters and setters for every field,
 * a full constructor and a no-argument one. toString prints all seven fields.
 */
package com.quavalin.medicine.data.table;

/**
 * 需要缓存的
 */
public class ChatUser {

    private String conversationId;
    private String hxId;
    private String name;
    private String figureUrl;
    /**
     * Stored as an int; nothing here limits its values.
     */
    private int isTop;
    private String message;
    /**
     * No unit is fixed here; the value is stored and returned unchanged.
     */
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getFigureUrl() {
        return figureUrl;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHxId() {
        return hxId;
    }

    public void setHxId(String hxId) {
        this.hxId = hxId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Arguments are taken in field order and stored as given, without checks.
     */
    public ChatUser(String conversationId, String hxId, String name, String figureUrl, int isTop, String message, long time) {
        this.conversationId = conversationId;
        this.hxId = hxId;
        this.name = name;
        this.figureUrl = figureUrl;
        this.isTop = isTop;
        this.message = message;
        this.time = time;
    }

    /**
     * Leaves the strings null and isTop and time at 0, for code that fills the bean through
     * setters.
     */
    public ChatUser() {
    }

    @Override
    public String toString() {
        return "ChatUser{" +
                "conversationId='" + conversationId + '\'' +
                ", hxId='" + hxId + '\'' +
                ", name='" + name + '\'' +
                ", figureUrl='" + figureUrl + '\'' +
                ", isTop=" + isTop +
                ", message='" + message + '\'' +
                ", time=" + time +
                '}';
    }
}

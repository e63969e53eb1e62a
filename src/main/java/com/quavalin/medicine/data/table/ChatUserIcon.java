/*
 * Holds a user's id, nickname and avatar URL as a mutable bean with setters and an all-field
 * constructor. The no-argument constructor leaves all three null, and toString quotes each value.
 */
package com.quavalin.medicine.data.table;

/**
 * 用户的昵称和图标
 */
public class ChatUserIcon {
    private String id;
    private String nickname;
    /**
     * Spelled figureURL, unlike figureUrl in ChatUser, so code copying between the two must map
     * the names by hand.
     */
    private String figureURL;

    public String getFigureURL() {
        return figureURL;
    }

    public void setFigureURL(String figureURL) {
        this.figureURL = figureURL;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ChatUserIcon(String id, String nickname, String figureURL) {
        this.id = id;
        this.nickname = nickname;
        this.figureURL = figureURL;
    }

    public ChatUserIcon() {
    }

    @Override
    public String toString() {
        return "ChatUserIcon{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", figureURL='" + figureURL + '\'' +
                '}';
    }
}

/*
 * Mutable record of one chat user: the username is fixed at construction, while nickname, avatar
 * and the pinned value are set later.
 */
package com.hyphenate.easeui.domain;

/**
 * 聊天中的用户：环信 id、昵称、头像，以及会话是否置顶
 */
public class EaseUser {

    private final String username;
    private String nick;
    private String avatar;
    /**
     * Kept as an int rather than a boolean; it starts at 0, and nick and avatar start as null,
     * until their setters are called.
     */
    private int isTop;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }
}

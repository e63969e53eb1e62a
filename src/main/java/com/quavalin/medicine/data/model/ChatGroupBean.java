/*
 * Wraps a group chat's member list, each entry a ChatUserIcon from the table package, behind one
 * plain getter and setter.
 */
package com.quavalin.medicine.data.model;

import com.quavalin.medicine.data.table.ChatUserIcon;

import java.util.List;

/**
 * 群聊成员的昵称和头像.
 */
public class ChatGroupBean {
    private List<ChatUserIcon> users;

    public List<ChatUserIcon> getUsers() {
        return users;
    }

    public void setUsers(List<ChatUserIcon> users) {
        this.users = users;
    }
}

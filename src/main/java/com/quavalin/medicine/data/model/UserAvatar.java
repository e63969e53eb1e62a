/*
 * Groups a title with a list of users, each user holding a figure URL, a string id and a nickname.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class UserAvatar {
    private String title;
    /**
     * Stored and returned by reference. It may be null until set, so code that iterates it
     * directly needs a null check.
     */
    private List<UserAvatar.UsersBean> users;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<UserAvatar.UsersBean> getUsers() {
        return users;
    }

    public void setUsers(List<UserAvatar.UsersBean> users) {
        this.users = users;
    }

    /**
     * Static, so instances can be created without an outer UserAvatar object.
     */
    public static class UsersBean {
        private String figureURL;
        private String id;
        private String nickname;

        public String getFigureURL() {
            return figureURL;
        }

        public void setFigureURL(String figureURL) {
            this.figureURL = figureURL;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}

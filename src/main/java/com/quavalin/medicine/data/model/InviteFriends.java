/*
 * Holds invitation data: share text, a score and an invite score, an invite name, a URL, a person
 * count and a list of ListBean entries. Every member is a plain getter or setter with no checks.
 * When the source omits list, it stays null.
 */
package com.quavalin.medicine.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteFriends {

    private String shareDesc;

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    /**
     * score and inviteScore are separate int fields; nothing in this class derives one from the
     * other.
     */
    private int score;
    private String inviteName;
    private int inviteScore;
    private String url;
    private int personCount;
    private List<ListBean> list;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public int getInviteScore() {
        return inviteScore;
    }

    public void setInviteScore(int inviteScore) {
        this.inviteScore = inviteScore;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPersonCount() {
        return personCount;
    }

    public void setPersonCount(int personCount) {
        this.personCount = personCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Each entry's fields carry an X suffix, so SerializedName ties them to the JSON keys
     * scoreTitle, mobile and createAt. A field can be renamed only while its annotation keeps the
     * JSON key, and the getters and setters use the X names.
     */
    public static class ListBean {

        @SerializedName("scoreTitle")
        private String scoreTitleX;
        @SerializedName("mobile")
        private String mobileX;
        @SerializedName("createAt")
        private long createAtX;


        public String getScoreTitleX() {
            return scoreTitleX;
        }

        public void setScoreTitleX(String scoreTitleX) {
            this.scoreTitleX = scoreTitleX;
        }


        public String getMobileX() {
            return mobileX;
        }

        public void setMobileX(String mobileX) {
            this.mobileX = mobileX;
        }


        public long getCreateAtX() {
            return createAtX;
        }

        public void setCreateAtX(long createAtX) {
            this.createAtX = createAtX;
        }
    }
}

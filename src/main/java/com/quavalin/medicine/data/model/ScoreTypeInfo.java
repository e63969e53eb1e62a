/*
 * Mutable holder of string values, one per action name (posting, deleting, diary, commenting,
 * consultation, sign-in, lottery, drug comment), plus inform text, an inform URL and a millisecond
 * timestamp. Every field is private and reached only through a getter and setter pair that stores
 * or returns the value unchanged, with no checks, so null or any string is kept as given. Getter
 * names repeat the snake_case field names, so bean property names equal the field names; for
 * example getDelete_post maps to property delete_post.
 */
package com.quavalin.medicine.data.model;

public class ScoreTypeInfo {
    /**
     * These values are Strings rather than numbers, so any arithmetic needs parsing by the caller;
     * a field that is never set stays null.
     */
    private String delete_post;
    private String delete_comment;
    private String hide_diary;
    private String publish_diary;
    private String delete_diary;
    private String publish_post;
    private String invite_friends;
    private String comment;
    private String consultation;
    private String sign_in;
    private String points_lottery;
    private String drug_comment;
    /**
     * inform and informUrl are set separately, and nothing here requires one when the other is
     * present.
     */
    private String inform;
    private String informUrl;

    /**
     * A long, so a millisecond value above Integer.MAX_VALUE (about 24.8 days, 2^31-1 ms) still
     * fits; it is 0 until set.
     */
    private long timeMillis;

    public String getInform() {
        return inform;
    }

    public void setInform(String inform) {
        this.inform = inform;
    }

    public String getInformUrl() {
        return informUrl;
    }

    public void setInformUrl(String informUrl) {
        this.informUrl = informUrl;
    }

    public String getDrug_comment() {
        return drug_comment;
    }

    public void setDrug_comment(String drug_comment) {
        this.drug_comment = drug_comment;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getDelete_post() {
        return delete_post;
    }

    public void setDelete_post(String delete_post) {
        this.delete_post = delete_post;
    }

    public String getDelete_comment() {
        return delete_comment;
    }

    public void setDelete_comment(String delete_comment) {
        this.delete_comment = delete_comment;
    }

    public String getHide_diary() {
        return hide_diary;
    }

    public void setHide_diary(String hide_diary) {
        this.hide_diary = hide_diary;
    }

    public String getPublish_diary() {
        return publish_diary;
    }

    public void setPublish_diary(String publish_diary) {
        this.publish_diary = publish_diary;
    }

    public String getDelete_diary() {
        return delete_diary;
    }

    public void setDelete_diary(String delete_diary) {
        this.delete_diary = delete_diary;
    }

    public String getPublish_post() {
        return publish_post;
    }

    public void setPublish_post(String publish_post) {
        this.publish_post = publish_post;
    }

    public String getInvite_friends() {
        return invite_friends;
    }

    public void setInvite_friends(String invite_friends) {
        this.invite_friends = invite_friends;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getConsultation() {
        return consultation;
    }

    public void setConsultation(String consultation) {
        this.consultation = consultation;
    }

    public String getSign_in() {
        return sign_in;
    }

    public void setSign_in(String sign_in) {
        this.sign_in = sign_in;
    }

    public String getPoints_lottery() {
        return points_lottery;
    }

    public void setPoints_lottery(String points_lottery) {
        this.points_lottery = points_lottery;
    }
}

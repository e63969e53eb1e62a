/*
 * A comment with its nested replies, the commenter's phone, support data, and doctor name, title
 * and hospital fields. The isDoctor and isSupport flags are ints rather than booleans, so this
 * class does not limit them to two values; callers decide what each value means. Accessors are
 * getIsDoctor and getIsSupport, unlike the is-style boolean accessors in DailyComment.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class Comment {
    /**
     * Replies are a flat list of CommentChildBean; this class enforces no order, depth or non-null
     * list.
     */
    private List<CommentChildBean> childCommentList;
    private String content;
    private String doctorHospital;
    private String doctorName;
    private String doctorTitle;
    private long id;
    private int isDoctor;
    private int isSupport;
    /**
     * Stored separately from isSupport; nothing here updates the count when the flag changes.
     */
    private int supportCount;
    private String userPhone;

    public List<CommentChildBean> getChildCommentList() {
        return childCommentList;
    }

    public void setChildCommentList(List<CommentChildBean> childCommentList) {
        this.childCommentList = childCommentList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDoctorHospital() {
        return doctorHospital;
    }

    public void setDoctorHospital(String doctorHospital) {
        this.doctorHospital = doctorHospital;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsDoctor() {
        return isDoctor;
    }

    public void setIsDoctor(int isDoctor) {
        this.isDoctor = isDoctor;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
}

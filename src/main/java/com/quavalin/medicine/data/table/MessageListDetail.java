/*
 * Holds one entry of a message list: record id, patient name, avatar, status, unread counts, last
 * message details, phone number, create type and two chat room ids. It is a mutable bean with only
 * the implicit no-argument constructor and a getter and setter for every field. Each field starts
 * null or 0 until its setter runs.
 */
package com.quavalin.medicine.data.table;

public class MessageListDetail {

    /**
     * An int, unlike the long ids taken by the consultation service methods.
     */
    private int medicalRecordId; //病历id.
    private String patientName; //个案姓名
    private String figureUri;
    private int status;
    /**
     * undealNum, msgNum and subMsgNum are independent counters; none is derived from another here.
     */
    private int undealNum; //未处理总数
    private int msgNum;
    /**
     * Two last-message times exist: msgTime is a long while time is a String, and nothing here
     * keeps them in step.
     */
    private long msgTime;
    private String msgContent;
    /**
     * A String, not a boolean, so its value is whatever text the source supplies and must be
     * compared as text.
     */
    private String isDeleted; // 是否已被删除
    private String phoneNum; //手机号
    private String time; //最后一条会话时间
    private int createType;

    /**
     * newMessage and msgContent are separate text fields; neither setter updates the other.
     */
    private String newMessage;//最新消息
    private String roomId;//医生hxId
    private String subRoomId;//个案hxId
    private int    subMsgNum;//个案未读消息数

    public String getRoomId() {
        return roomId;
    }



    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getSubRoomId() {
        return subRoomId;
    }

    public void setSubRoomId(String subRoomId) {
        this.subRoomId = subRoomId;
    }

    public int getSubMsgNum() {
        return subMsgNum;
    }

    public void setSubMsgNum(int subMsgNum) {
        this.subMsgNum = subMsgNum;
    }

    public int getMedicalRecordId() {
        return medicalRecordId;
    }

    public void setMedicalRecordId(int medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getFigureUri() {
        return figureUri;
    }

    public void setFigureUri(String figureUri) {
        this.figureUri = figureUri;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUndealNum() {
        return undealNum;
    }

    public void setUndealNum(int undealNum) {
        this.undealNum = undealNum;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getCreateType() {
        return createType;
    }

    public void setCreateType(int createType) {
        this.createType = createType;
    }

    public String getNewMessage() {
        return newMessage;
    }

    public void setNewMessage(String newMessage) {
        this.newMessage = newMessage;
    }
}

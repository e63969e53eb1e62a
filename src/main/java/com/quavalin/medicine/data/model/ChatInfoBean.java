/*
 * Bundles two tip strings, a DoctorBean, a consultation id, an end date and five integer status
 * fields. Every member is a plain getter or setter with no checks, so the class only holds values
 * for the code that reads them.
 */
package com.quavalin.medicine.data.model;

public class ChatInfoBean {
    private String tipMessage;
    private String doctorWaitTipInfo;
    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public String getDoctorWaitTipInfo() {
        return doctorWaitTipInfo;
    }

    public void setDoctorWaitTipInfo(String doctorWaitTipInfo) {
        this.doctorWaitTipInfo = doctorWaitTipInfo;
    }


    private DoctorBean doctorInfo;

    public DoctorBean getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorBean doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    /**
     * Primitive fields default to 0 when they are not set, so a zero consultationId or endDate
     * cannot be told apart from a missing value.
     */
    private long consultationId;
    private long endDate;
    /**
     * isShowEndDate is an int rather than a boolean. The class accepts any int value and neither
     * checks nor interprets it.
     */
    private int isShowEndDate;
    private int referralStatus;
    /**
     * The status ints are stored as given, with no range checks, and this class attaches no
     * meaning to them.
     */
    private int cancleStatus;
    private int evaluateStatus;
    private int msgCloseStatus;

    public long getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(long consultationId) {
        this.consultationId = consultationId;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public int getIsShowEndDate() {
        return isShowEndDate;
    }

    public void setIsShowEndDate(int isShowEndDate) {
        this.isShowEndDate = isShowEndDate;
    }

    public int getReferralStatus() {
        return referralStatus;
    }

    public void setReferralStatus(int referralStatus) {
        this.referralStatus = referralStatus;
    }

    public int getCancleStatus() {
        return cancleStatus;
    }

    public void setCancleStatus(int cancleStatus) {
        this.cancleStatus = cancleStatus;
    }

    public int getEvaluateStatus() {
        return evaluateStatus;
    }

    public void setEvaluateStatus(int evaluateStatus) {
        this.evaluateStatus = evaluateStatus;
    }

    public int getMsgCloseStatus() {
        return msgCloseStatus;
    }

    public void setMsgCloseStatus(int msgCloseStatus) {
        this.msgCloseStatus = msgCloseStatus;
    }
}

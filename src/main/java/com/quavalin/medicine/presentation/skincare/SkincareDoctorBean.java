/*
 * Holds the data for the doctor row of the skincare diary list as private fields with plain
 * getters and setters and no other logic. SkincareAdapter's doctor binder reads the avatar, name,
 * job, hospital, button text, view count and isShowPay flag. It uses doctorId to open the
 * consultation and doctor profile screens.
 */
package com.quavalin.medicine.presentation.skincare;

import com.quavalin.medicine.data.model.DiagnosisDetailBean;

public class SkincareDoctorBean {
    private boolean isOwner;
    /**
     * When false, SkincareAdapter hides both the look-reply button and the view count.
     */
    private boolean isShowPay;
    /**
     * Passed with doctorName to start a consultation, and alone to open the doctor's profile.
     */
    private long doctorId;
    private String doctorName;
    /**
     * Avatar image source, which the adapter loads with a placeholder.
     */
    private String doctorHead;
    private String jobTitleName;
    private String doctorJob;
    private String hospital;
    /**
     * Text for the look-reply button; it is set whether or not that button is visible.
     */
    private String buttonMessage;
    /**
     * Shown by the adapter with 人问诊 appended, e.g. 12 renders as 12人问诊.
     */
    private int viewCount;
    private long diagnosisId;

    private DiagnosisDetailBean detailBean;

    public DiagnosisDetailBean getDetailBean() {
        return detailBean;
    }

    public void setDetailBean(DiagnosisDetailBean detailBean) {
        this.detailBean = detailBean;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public boolean isShowPay() {
        return isShowPay;
    }

    public void setShowPay(boolean showPay) {
        isShowPay = showPay;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorHead() {
        return doctorHead;
    }

    public void setDoctorHead(String doctorHead) {
        this.doctorHead = doctorHead;
    }

    public String getJobTitleName() {
        return jobTitleName;
    }

    public void setJobTitleName(String jobTitleName) {
        this.jobTitleName = jobTitleName;
    }

    public String getDoctorJob() {
        return doctorJob;
    }

    public void setDoctorJob(String doctorJob) {
        this.doctorJob = doctorJob;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getButtonMessage() {
        return buttonMessage;
    }

    public void setButtonMessage(String buttonMessage) {
        this.buttonMessage = buttonMessage;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public long getDiagnosisId() {
        return diagnosisId;
    }

    public void setDiagnosisId(long diagnosisId) {
        this.diagnosisId = diagnosisId;
    }
}

package com.quavalin.medicine.data.model;

/**
 * Holds a consultation check result: an int status, a title, a message, a separate push message
 * and the related doctor. Status values have no meaning inside this class; callers interpret them,
 * and nothing is validated.
 */
public class CheckConsultation {
    private DoctorBean doctor;
    private String message;
    private String pushMsg;
    private int status;
    private String title;

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(String pushMsg) {
        this.pushMsg = pushMsg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

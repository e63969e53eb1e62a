/*
 * Unsubmitted consultation draft holding used medicines, message, patient, pictures, sick parts
 * and sick time, each behind a plain getter and setter. Getters return the stored list objects
 * themselves, so edits made through them change the draft in place.
 */
package com.quavalin.medicine.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 未提交的咨询草稿, 按手机号存在 SharedPreferences.
 */
public class ConsultationCache {
    private List<UsedMedicineInfo> drugs;
    private String message;
    private Patient patient;
    /**
     * pics and sickParts are declared as ArrayList while drugs is a List, so the setters for those
     * two accept only ArrayList instances.
     */
    private ArrayList<String> pics;
    private ArrayList<SickPart> sickParts;
    private SickTime sickTime;

    public List<UsedMedicineInfo> getDrugs() {
        return drugs;
    }

    public void setDrugs(List<UsedMedicineInfo> drugs) {
        this.drugs = drugs;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Patient getPatient() {
        return patient;
    }

    public void setPatient(Patient patient) {
        this.patient = patient;
    }

    public ArrayList<String> getPics() {
        return pics;
    }

    public void setPics(ArrayList<String> pics) {
        this.pics = pics;
    }

    public ArrayList<SickPart> getSickParts() {
        return sickParts;
    }

    public void setSickParts(ArrayList<SickPart> sickParts) {
        this.sickParts = sickParts;
    }

    public SickTime getSickTime() {
        return sickTime;
    }

    public void setSickTime(SickTime sickTime) {
        this.sickTime = sickTime;
    }
}

/*
 * Plain data holder for a consultation request: complaint text, doctor, patient and user ids, a
 * list of attached images, a location, a few reference ids and an int way. Every field except
 * files and way is a String, and nothing here validates or converts the values, so coordinates and
 * day counts stay as text. The snake_case names are kept as written, so any serializer that maps
 * fields by name sees them unchanged.
 */
package com.quavalin.medicine.common.bean;

import com.quavalin.medicine.resultbean.JsonConsultationImage;

import java.util.List;

public class ConsultInfo {
    private String complaint;
    private String doctor_id;
    private String disease_position_id;
    /**
     * The list is stored and returned by reference, not copied, so later edits by the caller show
     * through.
     */
    private List<JsonConsultationImage> files;
    /**
     * Latitude and longitude are strings, so the caller chooses their format.
     */
    private String latitude;
    private String longitude;
    private String medicine_use_id;
    private String morbidity_day;
    private String parent_order_id;
    private String patient_id;
    private String uid;
    /**
     * A plain int with no constants defined here; it is 0 until set.
     */
    private int way;

    public String getComplaint() {
        return complaint;
    }

    public void setComplaint(String complaint) {
        this.complaint = complaint;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public String getDisease_position_id() {
        return disease_position_id;
    }

    public void setDisease_position_id(String disease_position_id) {
        this.disease_position_id = disease_position_id;
    }

    public List<JsonConsultationImage> getFiles() {
        return files;
    }

    public void setFiles(List<JsonConsultationImage> files) {
        this.files = files;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMedicine_use_id() {
        return medicine_use_id;
    }

    public void setMedicine_use_id(String medicine_use_id) {
        this.medicine_use_id = medicine_use_id;
    }

    public String getMorbidity_day() {
        return morbidity_day;
    }

    public void setMorbidity_day(String morbidity_day) {
        this.morbidity_day = morbidity_day;
    }

    public String getParent_order_id() {
        return parent_order_id;
    }

    public void setParent_order_id(String parent_order_id) {
        this.parent_order_id = parent_order_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getWay() {
        return way;
    }

    public void setWay(int way) {
        this.way = way;
    }
}

/*
 * Doctor summary made of id, name, qualifications and avatar, all stored as strings.
 */
package com.quavalin.medicine.common.bean;

import java.io.Serializable;

/**
 * Implementing Serializable lets it travel in an Intent or Bundle extra. With no serialVersionUID
 * declared, Java computes one from the class shape, so changing the fields changes it.
 */
public class DoctorInfo implements Serializable {
    private String doc_id;
    private String doctorName;
    private String qualifications;
    private String user_avatar;

    public String getDoc_id() {
        return doc_id;
    }

    public void setDoc_id(String doc_id) {
        this.doc_id = doc_id;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getQualifications() {
        return qualifications;
    }

    public void setQualifications(String qualifications) {
        this.qualifications = qualifications;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }
}

/*
 * Holds a doctor's profile text: address, hospital name, level, introduction and phone, plus a
 * list of image entries. Every member is a plain getter or setter. The nested DoctorMienListBean
 * wraps one image URL per list element, so the list holds one-field objects rather than bare
 * strings.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class DoctorResumeBean {
    private String address;
    /**
     * Null until set. Nothing here defaults it to an empty list, so check before iterating.
     */
    private List<DoctorMienListBean> doctorMienList;
    private String hospitalName;
    private String introduce;
    private String level;
    private String phone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List<DoctorMienListBean> getDoctorMienList() {
        return doctorMienList;
    }

    public void setDoctorMienList(List<DoctorMienListBean> doctorMienList) {
        this.doctorMienList = doctorMienList;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * One element of doctorMienList. It holds only imageUrl, so reading an image means calling
     * getImageUrl on each element.
     */
    public static class DoctorMienListBean {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}

/*
 * Mutable holder pairing a list of JumpBean banners with a list of DoctorBean entries; both lists
 * are stored and returned as passed and stay null until set.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class WhelkDoctorBean {
    private List<JumpBean> appBannerList;
    private List<DoctorBean> doctorList;

    public List<JumpBean> getAppBannerList() {
        return appBannerList;
    }

    public void setAppBannerList(List<JumpBean> appBannerList) {
        this.appBannerList = appBannerList;
    }

    public List<DoctorBean> getDoctorList() {
        return doctorList;
    }

    public void setDoctorList(List<DoctorBean> doctorList) {
        this.doctorList = doctorList;
    }
}

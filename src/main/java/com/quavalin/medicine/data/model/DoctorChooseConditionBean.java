/*
 * Groups two lists, DoctorpriceBean entries under doctorPrice and DoctorJobTitleBean entries under
 * jobTitles; the getters return the stored lists themselves, not copies.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class DoctorChooseConditionBean {

    private List<DoctorpriceBean> doctorPrice;

    private List<DoctorJobTitleBean> jobTitles;

    public List<DoctorpriceBean> getDoctorPrice() {
        return doctorPrice;
    }

    public void setDoctorPrice(List<DoctorpriceBean> doctorPrice) {
        this.doctorPrice = doctorPrice;
    }

    public List<DoctorJobTitleBean> getJobTitles() {
        return jobTitles;
    }

    public void setJobTitles(List<DoctorJobTitleBean> jobTitles) {
        this.jobTitles = jobTitles;
    }
}

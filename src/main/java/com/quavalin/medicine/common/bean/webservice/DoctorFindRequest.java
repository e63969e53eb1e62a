/*
 * Doctor search criteria: disease id and name, doctor name, grades, job title, province, a
 * hasVideo filter, and page plus pageSize for paging. The string filters stay null when unset.
 */
package com.quavalin.medicine.common.bean.webservice;

public class DoctorFindRequest {
    private String disease_id;
    private String doctor_name;
    private String grades;
    /**
     * hasVideo is a string, not a boolean, and nothing here limits its values.
     */
    private String hasVideo;
    private String jobTitle;
    /**
     * page and pageSize are ints that read 0 until set. No minimum is enforced, so both stay 0 if
     * the caller skips them, rather than taking values such as page 1 and pageSize 20.
     */
    private int page;
    private int pageSize;
    private String province;
    /**
     * disease_name sits beside disease_id, and nothing here keeps the two matched.
     */
    private String disease_name;

    public String getDisease_id() {
        return disease_id;
    }

    public void setDisease_id(String disease_id) {
        this.disease_id = disease_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getGrades() {
        return grades;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDisease_name() {
        return disease_name;
    }

    public void setDisease_name(String disease_name) {
        this.disease_name = disease_name;
    }
}

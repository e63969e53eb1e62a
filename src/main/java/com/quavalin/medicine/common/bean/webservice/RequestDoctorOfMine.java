/*
 * Carries a paged request for a patient's doctors: patientId selects the patient, while page and
 * pageSize select the slice. No bounds are checked here, and both page and pageSize stay 0 unless
 * set.
 */
package com.quavalin.medicine.common.bean.webservice;

public class RequestDoctorOfMine {
    private String patientId;
    private int page;
    private int pageSize;

    public String getPatientId() {
        return patientId;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "Request DocterOfMine {" +
                "patientId='" + patientId + '\'' +
                ", page=" + page +
                ", pageSize=" + pageSize +
                '}';
    }
}

/*
 * Pairs a case id with the DoctorBean and CaseBean that go with it. The accessors store and return
 * values unchanged; unset objects stay null and caseId defaults to 0.
 */
package com.quavalin.medicine.data.model;

public class CaseDetailBean {

    private long caseId;

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    private DoctorBean doctorInfo;

    private CaseBean caseInfo;

    public DoctorBean getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorBean doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public CaseBean getCaseInfo() {
        return caseInfo;
    }

    public void setCaseInfo(CaseBean caseInfo) {
        this.caseInfo = caseInfo;
    }
}

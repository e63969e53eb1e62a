/*
 * Groups a list of HospitalInfo entries under one area name. The list is stored and returned by
 * reference, so later changes the caller makes to it show here.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class HospitalInfoGroup {
    private String areaName;
    private List<HospitalInfo> hospitalList;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public List<HospitalInfo> getHospitalList() {
        return hospitalList;
    }

    public void setHospitalList(List<HospitalInfo> hospitalList) {
        this.hospitalList = hospitalList;
    }
}

/*
 * Holds a report as a result string plus a list of SkinTestReportClassify groups. Both are null
 * until they are set.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class SkinTestReport {

    private String result;
    private List<SkinTestReportClassify> selfTestResultItemList;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<SkinTestReportClassify> getSelfTestResultItemList() {
        return selfTestResultItemList;
    }

    public void setSelfTestResultItemList(List<SkinTestReportClassify> selfTestResultItemList) {
        this.selfTestResultItemList = selfTestResultItemList;
    }
}

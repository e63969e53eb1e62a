/*
 * Groups four search result lists (doctors, drug goods, cases and articles), each with its own int
 * order value, plus a single disease object. Accessors store and return the list references
 * directly, so a caller that changes a returned list also changes this object's state. Nothing in
 * this class links an order value to its list or sorts anything.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class SearchContentBean {


    /**
     * doctorListItemOrderBy : 0
     * drugInfoOrderBy : 0
     * caseInfoOrderBy : 0
     * articleInfoOrderBy : 0
     * doctorListItems : []
     * drugInfos : []
     * caseInfos : []
     * articleInfos : []
     */

    private int doctorListItemOrderBy;
    /**
     * The order values default to 0, as in the sample above, when they are not set.
     */
    private int drugInfoOrderBy;
    private int caseInfoOrderBy;
    private int articleInfoOrderBy;
    /**
     * Lists default to null, not empty; the sample shows [], but nothing here creates a list, so
     * callers must check for null.
     */
    private List<DoctorBean> doctorListItems;
    private List<DrugGoods> drugInfos;
    private List<CaseBean> caseInfos;
    private List<Article> articleInfos;
    /**
     * diseaseInfo is not in the sample block above and is null unless set.
     */
    private DiseaseBean diseaseInfo;

    public DiseaseBean getDiseaseInfo() {
        return diseaseInfo;
    }

    public void setDiseaseInfo(DiseaseBean diseaseInfo) {
        this.diseaseInfo = diseaseInfo;
    }

    public int getDrugInfoOrderBy() {
        return drugInfoOrderBy;
    }

    public void setDrugInfoOrderBy(int drugInfoOrderBy) {
        this.drugInfoOrderBy = drugInfoOrderBy;
    }

    public int getDoctorListItemOrderBy() {
        return doctorListItemOrderBy;
    }

    public void setDoctorListItemOrderBy(int doctorListItemOrderBy) {
        this.doctorListItemOrderBy = doctorListItemOrderBy;
    }

    public int getCaseInfoOrderBy() {
        return caseInfoOrderBy;
    }

    public void setCaseInfoOrderBy(int caseInfoOrderBy) {
        this.caseInfoOrderBy = caseInfoOrderBy;
    }

    public int getArticleInfoOrderBy() {
        return articleInfoOrderBy;
    }

    public void setArticleInfoOrderBy(int articleInfoOrderBy) {
        this.articleInfoOrderBy = articleInfoOrderBy;
    }

    public List<DoctorBean> getDoctorListItems() {
        return doctorListItems;
    }

    public void setDoctorListItems(List<DoctorBean> doctorListItems) {
        this.doctorListItems = doctorListItems;
    }

    public List<DrugGoods> getDrugInfos() {
        return drugInfos;
    }

    public void setDrugInfos(List<DrugGoods> drugInfos) {
        this.drugInfos = drugInfos;
    }

    public List<CaseBean> getCaseInfos() {
        return caseInfos;
    }

    public void setCaseInfos(List<CaseBean> caseInfos) {
        this.caseInfos = caseInfos;
    }

    public List<Article> getArticleInfos() {
        return articleInfos;
    }

    public void setArticleInfos(List<Article> articleInfos) {
        this.articleInfos = articleInfos;
    }

}

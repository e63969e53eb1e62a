/*
 * Groups one DoctorBean with lists of CaseBean, Article, DrugGoods and DiseaseBean items, all set
 * and returned by reference through plain accessors.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class DoctorHomeBean {

    private DoctorBean doctor;
    private List<CaseBean> cases;
    private List<Article> articleInfoList;
    private List<DrugGoods> cosmeceuticals;
    /**
     * These tags are DiseaseBean objects, unlike the String tags inside DoctorBean, so the two
     * lists are not interchangeable.
     */
    private List<DiseaseBean> tags;

    public DoctorBean getDoctor() {
        return doctor;
    }

    public void setDoctor(DoctorBean doctor) {
        this.doctor = doctor;
    }

    public List<CaseBean> getCases() {
        return cases;
    }

    public void setCases(List<CaseBean> cases) {
        this.cases = cases;
    }

    public List<Article> getArticleInfoList() {
        return articleInfoList;
    }

    public void setArticleInfoList(List<Article> articleInfoList) {
        this.articleInfoList = articleInfoList;
    }

    public List<DrugGoods> getCosmeceuticals() {
        return cosmeceuticals;
    }

    public void setCosmeceuticals(List<DrugGoods> cosmeceuticals) {
        this.cosmeceuticals = cosmeceuticals;
    }

    public List<DiseaseBean> getTags() {
        return tags;
    }

    public void setTags(List<DiseaseBean> tags) {
        this.tags = tags;
    }
}

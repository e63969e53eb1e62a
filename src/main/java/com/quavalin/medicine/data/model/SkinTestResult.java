/*
 * Wraps one test result: a boxed total count, a SkinTestResultData, a list of DrugGoods program
 * entries and a list of banners. Its accessors only store and return the references.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class SkinTestResult {

    /**
     * totalCount is a boxed Long, so it can be null. Assigning getTotalCount() to a primitive long
     * while it is null throws NullPointerException.
     */
    private Long totalCount;
    private SkinTestResultData skinTestResult;
    /**
     * This programRecommendList holds DrugGoods, not the ProgramRecommendListBean type used by
     * SkinAnalysisResultNewHistory. Moving entries between the two classes needs an explicit
     * mapping.
     */
    private List<DrugGoods> programRecommendList;
    private List<SkinTestResultBanner> bannerList;

    public Long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public SkinTestResultData getSkinTestResult() {
        return skinTestResult;
    }

    public void setSkinTestResult(SkinTestResultData skinTestResult) {
        this.skinTestResult = skinTestResult;
    }

    public List<DrugGoods> getProgramRecommendList() {
        return programRecommendList;
    }

    public void setProgramRecommendList(List<DrugGoods> programRecommendList) {
        this.programRecommendList = programRecommendList;
    }

    public List<SkinTestResultBanner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<SkinTestResultBanner> bannerList) {
        this.bannerList = bannerList;
    }
}

/*
 * Groups a list of CaseBean cases, a list of DiseaseBean tags and three case counts, using plain
 * getters and setters with no logic.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class CaseContentBean {

    /**
     * These lists are public and also exposed through accessors, so writes along either path
     * change the same list.
     */
    public List<CaseBean> cases;
    public List<DiseaseBean> tags;

    public List<CaseBean> getCases() {
        return cases;
    }

    public void setCases(List<CaseBean> cases) {
        this.cases = cases;
    }

    public List<DiseaseBean> getTags() {
        return tags;
    }

    public void setTags(List<DiseaseBean> tags) {
        this.tags = tags;
    }

    /**
     * 普通病例数量
     */
    private int generalCount;
    /**
     * 优秀病例
     */
    private int goodCount;
    /**
     * 反面病例
     */
    private int negativeCount;

    /**
     * The counts are primitive ints, so a count that is never set reads as 0.
     */
    public int getGeneralCount() {
        return generalCount;
    }

    public void setGeneralCount(int generalCount) {
        this.generalCount = generalCount;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getNegativeCount() {
        return negativeCount;
    }

    public void setNegativeCount(int negativeCount) {
        this.negativeCount = negativeCount;
    }
}

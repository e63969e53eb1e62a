/*
 * Holds one report group: a title, a float itemScore, and its list of standard items. The getters
 * return the stored references unchanged.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class SkinTestReportClassify {

    private String title;
    /**
     * itemScore is a float that defaults to 0.0f and is not range-checked.
     */
    private float itemScore;
    private List<SkinTestReportClassifyItem> skinSelfTestStandardList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getItemScore() {
        return itemScore;
    }

    public void setItemScore(float itemScore) {
        this.itemScore = itemScore;
    }

    public List<SkinTestReportClassifyItem> getSkinSelfTestStandardList() {
        return skinSelfTestStandardList;
    }

    public void setSkinSelfTestStandardList(List<SkinTestReportClassifyItem> skinSelfTestStandardList) {
        this.skinSelfTestStandardList = skinSelfTestStandardList;
    }
}

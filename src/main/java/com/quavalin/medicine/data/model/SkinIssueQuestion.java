/*
 * Holds one self-test question: its long id, title, select type, top index, its list of options, a
 * float score, three "after" display values, and two selection fields. The selection fields,
 * selectIndex and selectOptionId, are read and written through their own setters. All accessors
 * only assign or return fields, so nothing links selectIndex to a position in the option list or
 * checks selectOptionId against the options.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class SkinIssueQuestion {

    private long id;
    private String title;
    /**
     * selectType is stored as a raw int. This class gives its values no meaning and does not check
     * them.
     */
    private int selectType;
    private int topIndex;
    private List<SkinIssueOption> skinSelfTestQuestionOptionList;
    /**
     * score is a float, so fractional values such as 2.5 are kept, unlike the int scores used in
     * the result classes.
     */
    private float score;
    private String afterTxt;
    private String afterIcoUrl;
    private String afterLightTxt;
    /**
     * Both selection fields default to 0, so a fresh question reports index 0 and option id 0
     * until a setter runs. Callers cannot use 0 to mean "nothing selected" unless no real option
     * has id 0.
     */
    private int selectIndex;
    /**
     * selectOptionId is a long, the same type as SkinTestOptionResult's option id, so it can be
     * copied across without a cast.
     */
    private long selectOptionId;

    public long getSelectOptionId() {
        return selectOptionId;
    }

    public void setSelectOptionId(long selectOptionId) {
        this.selectOptionId = selectOptionId;
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public String getAfterTxt() {
        return afterTxt;
    }

    public void setAfterTxt(String afterTxt) {
        this.afterTxt = afterTxt;
    }

    public String getAfterLightTxt() {
        return afterLightTxt;
    }

    public void setAfterLightTxt(String afterLightTxt) {
        this.afterLightTxt = afterLightTxt;
    }

    public String getAfterIcoUrl() {
        return afterIcoUrl;
    }

    public void setAfterIcoUrl(String afterIcoUrl) {
        this.afterIcoUrl = afterIcoUrl;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public void setTopIndex(int topIndex) {
        this.topIndex = topIndex;
    }

    public List<SkinIssueOption> getSkinSelfTestQuestionOptionList() {
        return skinSelfTestQuestionOptionList;
    }

    public void setSkinSelfTestQuestionOptionList(List<SkinIssueOption> skinSelfTestQuestionOptionList) {
        this.skinSelfTestQuestionOptionList = skinSelfTestQuestionOptionList;
    }
}

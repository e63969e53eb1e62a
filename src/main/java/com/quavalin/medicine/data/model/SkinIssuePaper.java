/*
 * Groups one self-test paper: a header bean, the ordered list of questions, a list of standard
 * items, and a list of question and option id pairs. Every member is private and reachable only
 * through getter/setter pairs that store and return references as given, with no copies and no
 * validation.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class SkinIssuePaper {

    private SkinIssueBean skinSelfTestPaper;
    private List<SkinIssueQuestion> skinSelfTestQuestionList;
    /**
     * The standard items here use the same SkinTestReportClassifyItem type that
     * SkinTestReportClassify nests. An item can therefore be passed between a paper and a report
     * without conversion.
     */
    private List<SkinTestReportClassifyItem> skinSelfTestStandard;
    /**
     * Each SkinTestOptionResult in this list pairs a question id with an option id. The list is
     * null until it is set.
     */
    private List<SkinTestOptionResult> skinSelfTestQuestionResultList;

    public List<SkinTestOptionResult> getSkinSelfTestQuestionResultList() {
        return skinSelfTestQuestionResultList;
    }

    public void setSkinSelfTestQuestionResultList(List<SkinTestOptionResult> skinSelfTestQuestionResultList) {
        this.skinSelfTestQuestionResultList = skinSelfTestQuestionResultList;
    }

    public SkinIssueBean getSkinSelfTestPaper() {
        return skinSelfTestPaper;
    }

    public void setSkinSelfTestPaper(SkinIssueBean skinSelfTestPaper) {
        this.skinSelfTestPaper = skinSelfTestPaper;
    }

    public List<SkinIssueQuestion> getSkinSelfTestQuestionList() {
        return skinSelfTestQuestionList;
    }

    public void setSkinSelfTestQuestionList(List<SkinIssueQuestion> skinSelfTestQuestionList) {
        this.skinSelfTestQuestionList = skinSelfTestQuestionList;
    }

    public List<SkinTestReportClassifyItem> getSkinSelfTestStandard() {
        return skinSelfTestStandard;
    }

    public void setSkinSelfTestStandard(List<SkinTestReportClassifyItem> skinSelfTestStandard) {
        this.skinSelfTestStandard = skinSelfTestStandard;
    }
}

/*
 * Pairs a question id with a chosen option id, both as longs that default to 0.
 */
package com.quavalin.medicine.data.model;

public class SkinTestOptionResult {

    private long skinSelfTestQuestionId;
    private long skinSelfTestQuestionOptionId;

    public long getSkinSelfTestQuestionId() {
        return skinSelfTestQuestionId;
    }

    public void setSkinSelfTestQuestionId(long skinSelfTestQuestionId) {
        this.skinSelfTestQuestionId = skinSelfTestQuestionId;
    }

    public long getSkinSelfTestQuestionOptionId() {
        return skinSelfTestQuestionOptionId;
    }

    public void setSkinSelfTestQuestionOptionId(long skinSelfTestQuestionOptionId) {
        this.skinSelfTestQuestionOptionId = skinSelfTestQuestionOptionId;
    }
}

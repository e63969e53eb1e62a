/*
 * Mutable holder for a list of WhelkQuestionBean items and a tip message string; both start null
 * and are stored and returned by reference.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class WhelkQuestionContentBean {
    private List<WhelkQuestionBean> questions;
    private String tipMessage;

    public List<WhelkQuestionBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<WhelkQuestionBean> questions) {
        this.questions = questions;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }
}

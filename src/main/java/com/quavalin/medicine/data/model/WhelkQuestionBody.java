/*
 * Carries a set of answers to a disease questionnaire: three long ids naming the medical record,
 * the disease and the paper, plus a list of answer entries. Each entry in the nested
 * AnswerQuestionListBean pairs a diseaseQuestionId with an answer string, in the JSON shape shown
 * in the field comment. toString on the outer class prints the list through each entry's own
 * toString, so the whole body can be logged on one line.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class WhelkQuestionBody {


    /**
     * medicalRecordId : 1
     * diseaseId : 1
     * diseasePaperId : 1
     * answerQuestionList : [{"diseaseQuestionId":1,"answer":"答案1"},{"diseaseQuestionId":2,"answer":"答案2"}]
     */

    private long medicalRecordId;
    private long diseaseId;
    private long diseasePaperId;
    /**
     * Null until setAnswerQuestionList is called. The getter returns the same list object, so
     * changes made through it also change this body.
     */
    private List<AnswerQuestionListBean> answerQuestionList;

    public long getMedicalRecordId() {
        return medicalRecordId;
    }

    public void setMedicalRecordId(long medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public long getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(long diseaseId) {
        this.diseaseId = diseaseId;
    }

    public long getDiseasePaperId() {
        return diseasePaperId;
    }

    public void setDiseasePaperId(long diseasePaperId) {
        this.diseasePaperId = diseasePaperId;
    }

    public List<AnswerQuestionListBean> getAnswerQuestionList() {
        return answerQuestionList;
    }

    public void setAnswerQuestionList(List<AnswerQuestionListBean> answerQuestionList) {
        this.answerQuestionList = answerQuestionList;
    }

    @Override
    public String toString() {
        // With ids 1, 1, 1 and one entry (2, "x") this gives WhelkQuestionBody{medicalRecordId=1,
        // diseaseId=1, diseasePaperId=1,
        // answerQuestionList=[AnswerQuestionListBean{diseaseQuestionId=2, answer='x'}]}; a null
        // list prints as null.
        return "WhelkQuestionBody{" +
                "medicalRecordId=" + medicalRecordId +
                ", diseaseId=" + diseaseId +
                ", diseasePaperId=" + diseasePaperId +
                ", answerQuestionList=" + answerQuestionList +
                '}';
    }

    /**
     * Declared static so entries can be created without an outer body.
     */
    public static class AnswerQuestionListBean {
        /**
         * diseaseQuestionId : 1
         * answer : 答案1
         */

        private long diseaseQuestionId;
        private String answer;

        public long getDiseaseQuestionId() {
            return diseaseQuestionId;
        }

        public void setDiseaseQuestionId(long diseaseQuestionId) {
            this.diseaseQuestionId = diseaseQuestionId;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        @Override
        public String toString() {
            return "AnswerQuestionListBean{" +
                    "diseaseQuestionId=" + diseaseQuestionId +
                    ", answer='" + answer + '\'' +
                    '}';
        }
    }
}

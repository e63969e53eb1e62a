/*
 * Holds two label lists used when publishing. Question labels are objects that carry a name, and
 * skin labels are bare strings.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class PublishSkincareTag {
    /**
     * Each entry wraps its name in LabelsBean, unlike skinLabels, which keeps plain strings. Both
     * lists may be null until set.
     */
    private List<LabelsBean> questionLabels;
    private List<String> skinLabels;

    public List<LabelsBean> getQuestionLabels() {
        return questionLabels;
    }

    public void setQuestionLabels(List<LabelsBean> questionLabels) {
        this.questionLabels = questionLabels;
    }

    public List<String> getSkinLabels() {
        return skinLabels;
    }

    public void setSkinLabels(List<String> skinLabels) {
        this.skinLabels = skinLabels;
    }

    public static class LabelsBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

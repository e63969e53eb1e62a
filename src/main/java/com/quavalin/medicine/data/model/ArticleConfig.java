/*
 * Holds the fields used to publish a post: text content, image list, target circle and topic ids,
 * an ask-doctor flag, and an optional Consultation to create alongside the post. Every field has a
 * plain getter and setter with no checks, so null lists and ids pass through unchanged.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class ArticleConfig {
    private List<String> images;
    /**
     * Primitive boolean, so it reads false until set.
     */
    private boolean askDoctor;
    private String circleId;
    private String content;
    /**
     * Only the reference is stored, so the Consultation and its public fields stay shared with
     * whoever set it.
     */
    private Consultation createConsultation;
    private String topicId;

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public boolean isAskDoctor() {
        return askDoctor;
    }

    public void setAskDoctor(boolean askDoctor) {
        this.askDoctor = askDoctor;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Consultation getCreateConsultation() {
        return createConsultation;
    }

    public void setCreateConsultation(Consultation createConsultation) {
        this.createConsultation = createConsultation;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}

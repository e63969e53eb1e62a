/*
 * Holds the display state for three filter headings, category, job title and level, each kept as a
 * text and an int color behind getters and setters.
 */
package com.quavalin.medicine.data.model;

/**
 * 分类条件model
 */

public class FilterTitleModel {
    private String categoryText;
    /**
     * Colors are plain ints; this class stores whatever value is set without checking or
     * converting it.
     */
    private int categoryColor;
    private String jobTitleText;
    private int jobTitleColor;
    private String levelText;
    private int levelColor;

    public String getCategoryText() {
        return categoryText;
    }

    public void setCategoryText(String categoryText) {
        this.categoryText = categoryText;
    }

    public int getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(int categoryColor) {
        this.categoryColor = categoryColor;
    }

    public String getJobTitleText() {
        return jobTitleText;
    }

    public void setJobTitleText(String jobTitleText) {
        this.jobTitleText = jobTitleText;
    }

    public int getJobTitleColor() {
        return jobTitleColor;
    }

    public void setJobTitleColor(int jobTitleColor) {
        this.jobTitleColor = jobTitleColor;
    }

    public String getLevelText() {
        return levelText;
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
    }

    public int getLevelColor() {
        return levelColor;
    }

    public void setLevelColor(int levelColor) {
        this.levelColor = levelColor;
    }
}

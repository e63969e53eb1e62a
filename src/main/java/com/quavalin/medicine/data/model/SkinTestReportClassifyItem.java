/*
 * Links a score range, given by minScore and maxScore, to a result string.
 */
package com.quavalin.medicine.data.model;

public class SkinTestReportClassifyItem {
    /**
     * Nothing checks that minScore does not exceed maxScore, and this class does not fix whether
     * the bounds are inclusive.
     */
    private int maxScore;
    private int minScore;
    private String result;

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    public int getMinScore() {
        return minScore;
    }

    public void setMinScore(int minScore) {
        this.minScore = minScore;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

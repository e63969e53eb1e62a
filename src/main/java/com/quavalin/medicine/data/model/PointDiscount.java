/*
 * Holds a score summary: total and available scores as longs, a deduction and a used score as
 * ints, and two message strings, each with a getter and setter and no computation between them.
 */
package com.quavalin.medicine.data.model;

public class PointDiscount {

    /**
     * totalScore and availableScore are longs while deductionScore and usedScore are ints, so
     * putting a long value into an int field needs an explicit cast and can lose high bits.
     */
    private long totalScore;

    public long getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(long totalScore) {
        this.totalScore = totalScore;
    }

    private long availableScore;
    private int deductionScore;

    private String message;
    private int usedScore;
    private String usedScoreMessage;

    public long getAvailableScore() {
        return availableScore;
    }

    public void setAvailableScore(long availableScore) {
        this.availableScore = availableScore;
    }


    public int getDeductionScore() {
        return deductionScore;
    }

    public void setDeductionScore(int deductionScore) {
        this.deductionScore = deductionScore;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    public int getUsedScore() {
        return usedScore;
    }

    public void setUsedScore(int usedScore) {
        this.usedScore = usedScore;
    }

    public String getUsedScoreMessage() {
        return usedScoreMessage;
    }

    public void setUsedScoreMessage(String usedScoreMessage) {
        this.usedScoreMessage = usedScoreMessage;
    }
}

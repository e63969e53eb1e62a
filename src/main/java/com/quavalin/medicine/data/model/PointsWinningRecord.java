/*
 * Holds one record of a score title and its creation time, with a getter and setter for each.
 */
package com.quavalin.medicine.data.model;

public class PointsWinningRecord {

    private String scoreTitle;

    private long createAt;

    public String getScoreTitle() {
        return scoreTitle;
    }

    public void setScoreTitle(String scoreTitle) {
        this.scoreTitle = scoreTitle;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}

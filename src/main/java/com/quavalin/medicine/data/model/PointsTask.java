/*
 * Carries one points task as five fields: a limit, a name, a progress count, a score and a type
 * string. They are read and written only through getters and setters, with no checks between them.
 */
package com.quavalin.medicine.data.model;

public class PointsTask {
    private int limit;
    private String operName;
    /**
     * Nothing here keeps progress within limit. The two are independent ints that default to 0.
     */
    private int progress;
    private int score;
    private String type;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

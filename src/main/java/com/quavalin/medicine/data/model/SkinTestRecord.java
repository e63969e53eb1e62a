/*
 * Pairs a creation timestamp with an int score. Both are plain fields that default to 0 until set.
 */
package com.quavalin.medicine.data.model;

public class SkinTestRecord {
    private long createAt;
    private int score;

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

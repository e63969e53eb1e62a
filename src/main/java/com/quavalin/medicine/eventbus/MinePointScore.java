/*
 * Holds one int score, fixed at construction since there is no setter.
 */
package com.quavalin.medicine.eventbus;

/**
 * 积分明细加载后发出，带上当前总积分
 */
public class MinePointScore {

    private int score;

    public MinePointScore(int score) {
        this.score = score;
    }

    public int getScore() {
        return score;
    }
}

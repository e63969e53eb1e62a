package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * A score total plus a list of score entries, each with a creation time, a flow name and a score
 * string.
 */
public class MinePoint {
    private List<ListBean> list;
    /**
     * scoreCount is an int while each entry's score is a String, so the total is not summed from
     * the list here and the two can differ.
     */
    private int scoreCount;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public int getScoreCount() {
        return scoreCount;
    }

    public void setScoreCount(int scoreCount) {
        this.scoreCount = scoreCount;
    }

    public static class ListBean {
        private long createAt;
        private String flowName;
        /**
         * Kept as text, so any sign or formatting it carries is returned exactly as stored.
         */
        private String score;

        public long getCreateAt() {
            return createAt;
        }

        public void setCreateAt(long createAt) {
            this.createAt = createAt;
        }

        public String getFlowName() {
            return flowName;
        }

        public void setFlowName(String flowName) {
            this.flowName = flowName;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}

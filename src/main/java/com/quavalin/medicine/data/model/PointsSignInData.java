/*
 * Groups the sign-in figures for the points feature: a URL string, a nested statistics object with
 * two counters, and a list of rule entries, each pairing a name with a score. Every member is a
 * plain field behind a getter and setter with no checks, so any reference may be null until it is
 * set.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class PointsSignInData {
    private String luckUrl;
    /**
     * Null until set, and getSignInStatistics returns it as is, so callers must check it before
     * reading the counters.
     */
    private PointsSignInData.SignInStatisticsBean signInStatistics;
    /**
     * The setter keeps the caller's list itself, so later changes made through the returned list
     * show up here.
     */
    private List<SignRuleBean> signRule;

    public String getLuckUrl() {
        return luckUrl;
    }

    public void setLuckUrl(String luckUrl) {
        this.luckUrl = luckUrl;
    }

    public PointsSignInData.SignInStatisticsBean getSignInStatistics() {
        return signInStatistics;
    }

    public void setSignInStatistics(PointsSignInData.SignInStatisticsBean signInStatistics) {
        this.signInStatistics = signInStatistics;
    }

    public List<SignRuleBean> getSignRule() {
        return signRule;
    }

    public void setSignRule(List<SignRuleBean> signRule) {
        this.signRule = signRule;
    }

    public static class SignInStatisticsBean {
        /**
         * Both counters are ints that default to 0 when never set, so a 0 cannot be told apart
         * from a value that was never filled in.
         */
        private int continuitySignCount;
        private int totalSignCount;

        public int getContinuitySignCount() {
            return continuitySignCount;
        }

        public void setContinuitySignCount(int continuitySignCount) {
            this.continuitySignCount = continuitySignCount;
        }

        public int getTotalSignCount() {
            return totalSignCount;
        }

        public void setTotalSignCount(int totalSignCount) {
            this.totalSignCount = totalSignCount;
        }
    }

    public static class SignRuleBean {
        private String ruleName;
        private int score;

        public String getRuleName() {
            return ruleName;
        }

        public void setRuleName(String ruleName) {
            this.ruleName = ruleName;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}

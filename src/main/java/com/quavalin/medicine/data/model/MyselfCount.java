/*
 * Holds a set of counts, a score and a URL string as private fields, each with its own getter and
 * setter. No method reads or combines another field, so each value is independent; the ints
 * default to 0 and luckUrl to null.
 */
package com.quavalin.medicine.data.model;

public class MyselfCount {

    /**
     * Counts are plain ints with no range check, so a negative value is stored as given.
     */
    private int ticketCount;

    public int getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    private int discoveryCount;

    public int getDiscoveryCount() {
        return discoveryCount;
    }

    public void setDiscoveryCount(int discoveryCount) {
        this.discoveryCount = discoveryCount;
    }

    private int publicConsultationCount;

    public int getPublicConsultationCount() {
        return publicConsultationCount;
    }

    public void setPublicConsultationCount(int publicConsultationCount) {
        this.publicConsultationCount = publicConsultationCount;
    }

    //检测结果
    private int testresultcount;

    public int getTestresultcount() {
        return testresultcount;
    }

    public void setTestresultcount(int testresultcount) {
        this.testresultcount = testresultcount;
    }

    private String luckUrl;

    public String getLuckUrl() {
        return luckUrl;
    }

    public void setLuckUrl(String luckUrl) {
        this.luckUrl = luckUrl;
    }

    //帖子
    private int postcount;

    public int getPostcount() {
        return postcount;
    }

    public void setPostcount(int postcount) {
        this.postcount = postcount;
    }

    //每日回复
    private int dailycount;

    public int getDailycount() {
        return dailycount;
    }

    public void setDailycount(int dailycount) {
        this.dailycount = dailycount;
    }

    private int score;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}

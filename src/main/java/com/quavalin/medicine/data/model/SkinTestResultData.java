/*
 * Holds the scored part of a skin test result: an overall score, a double percent, per-area
 * scores, a skin age and its score, named levels with intro texts, a skinProblem int with its
 * intro, and a hint string. Every field is private, and each accessor pair only assigns or returns
 * its field, with no range checks or derivation.
 */
package com.quavalin.medicine.data.model;

public class SkinTestResultData {

    private int score;
    /**
     * percent is a double here, whereas SkinAnalysisResultNewHistory.percent is an int. A value
     * such as 87.6 survives here but loses its fraction when cast into the history field.
     */
    private double percent;
    /**
     * Unlike the history class, this field has only the lower-case-t accessor pair,
     * gettAreaScore/settAreaScore.
     */
    private int tAreaScore;
    private int blackHeadsScore;
    private int cheeksScore;
    private int skinAge;
    private int skinAgeScore;
    private String skinLevelName;
    private String skinLevelIntro;
    private String grayValueName;
    private String grayValueIntro;
    /**
     * skinProblem is a raw int with no mapping to names here. skinProblemIntro is stored
     * separately and is never derived from it.
     */
    private int skinProblem;
    private String skinProblemIntro;
    /**
     * hint is null until set. No other SkinTestResultData field depends on it.
     */
    private String hint;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public int gettAreaScore() {
        return tAreaScore;
    }

    public void settAreaScore(int tAreaScore) {
        this.tAreaScore = tAreaScore;
    }

    public int getBlackHeadsScore() {
        return blackHeadsScore;
    }

    public void setBlackHeadsScore(int blackHeadsScore) {
        this.blackHeadsScore = blackHeadsScore;
    }

    public int getCheeksScore() {
        return cheeksScore;
    }

    public void setCheeksScore(int cheeksScore) {
        this.cheeksScore = cheeksScore;
    }

    public int getSkinAge() {
        return skinAge;
    }

    public void setSkinAge(int skinAge) {
        this.skinAge = skinAge;
    }

    public int getSkinAgeScore() {
        return skinAgeScore;
    }

    public void setSkinAgeScore(int skinAgeScore) {
        this.skinAgeScore = skinAgeScore;
    }

    public String getSkinLevelName() {
        return skinLevelName;
    }

    public void setSkinLevelName(String skinLevelName) {
        this.skinLevelName = skinLevelName;
    }

    public String getSkinLevelIntro() {
        return skinLevelIntro;
    }

    public void setSkinLevelIntro(String skinLevelIntro) {
        this.skinLevelIntro = skinLevelIntro;
    }

    public String getGrayValueName() {
        return grayValueName;
    }

    public void setGrayValueName(String grayValueName) {
        this.grayValueName = grayValueName;
    }

    public String getGrayValueIntro() {
        return grayValueIntro;
    }

    public void setGrayValueIntro(String grayValueIntro) {
        this.grayValueIntro = grayValueIntro;
    }

    public int getSkinProblem() {
        return skinProblem;
    }

    public void setSkinProblem(int skinProblem) {
        this.skinProblem = skinProblem;
    }

    public String getSkinProblemIntro() {
        return skinProblemIntro;
    }

    public void setSkinProblemIntro(String skinProblemIntro) {
        this.skinProblemIntro = skinProblemIntro;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}

/*
 * Holds one skin analysis result as a flat, mutable record: share texts, a source image reference,
 * an overall score and per-area scores, named levels with intro and "More" texts, blackhead and
 * nevus counts, advice text, and two nested recommendation lists. Each field is public and also
 * has a getter/setter pair that only reads or assigns it, so direct field access and the accessors
 * have the same effect. Nothing is validated, converted or derived here. Unset int and long fields
 * read as 0 and unset references read as null, so callers must treat null as "not provided" for
 * every String and List.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * The two recommendation bean types are static nested classes, so they can be created on their own
 * without an outer instance. They are referenced only through the two List fields at the end of
 * the field block.
 */
public class SkinAnalysisResultNewHistory {

    /**
     * The share, source image, test info and add texts are plain Strings with no default. Each
     * stays null until a setter or a direct assignment fills it, and no method here substitutes an
     * empty string.
     */
    public String shareUrl;
    public String shareTitle;
    public String shareContent;
    public String sourceImg;
    public String skinTestInfo;
    public String skinTestInfoCopy;
    public String addTitle;
    public String addSubTitle;
    public String addSuccessTips;
    /**
     * isShare and isMan are ints, not booleans, so any int value is stored and returned unchanged.
     * Code that treats them as flags must decide itself how values other than 0 and 1 are handled.
     */
    public int isShare;
    /**
     * Scores and counts are stored without any range check, so negative or out-of-range values
     * pass straight through the setters. A value of 0 cannot be told apart from a field that was
     * never set.
     */
    public int score;
    public int readCount;
    public int isMan;
    /**
     * percent is an int here, while SkinTestResultData keeps its percent as a double. Copying from
     * there with a cast truncates, so 87.6 becomes 87.
     */
    public int percent;
    /**
     * testTime is a long that defaults to 0 when it is never assigned. No conversion or formatting
     * is done on it in this class.
     */
    public long testTime;
    /**
     * Two accessor pairs, gettAreaScore/settAreaScore and getTAreaScore/setTAreaScore, both read
     * and write this one field. For example, settAreaScore(70) followed by getTAreaScore() returns
     * 70.
     */
    public int tAreaScore;
    public int blackHeadsScore;
    public int cheeksScore;
    public int skinAge;
    public String skinAgeResult;
    public int skinAgeScore;
    public String skinLevelName;
    public String skinLevelIntro;
    public String grayValueName;
    public String grayValueIntro;
    public int skinProblem;
    public String skinProblemIntro;
    public String skinProblemName;
    public String blackHeadsResult;
    public int blackHeadsCount;
    public String advice;
    public String interestRecommend;
    public String blackEyeType;
    public String blackEyeResult;
    /**
     * blackEyeLocation is a bare int. This class defines no mapping from its values to positions
     * and applies no bounds.
     */
    public int blackEyeLocation;
    public int blackEyeScore;
    public int nevusCount;
    public int nevusScore;
    public String nevusResult;
    public String nevusTitle;
    public String skinLevelMore;
    public String grayValueMore;
    public String skinProblemMore;
    public String skinAgeMore;
    public String blackEyeMore;
    public String nevusMore;
    /**
     * Both index fields default to 0, so an index of 0 looks the same as an index that was never
     * assigned.
     */
    public int skinLevelIndex;
    public int grayValueIndex;
    /**
     * Both lists are null until they are assigned. A null list and an empty list are distinct
     * states, and callers iterating them need a null check first.
     */
    public List<DoctorRecommendListBean> doctorRecommendList;
    public List<ProgramRecommendListBean> programRecommendList;

    public int getIsMan() {
        return isMan;
    }

    public void setIsMan(int isMan) {
        this.isMan = isMan;
    }

    public String getSkinAgeResult() {
        return skinAgeResult;
    }

    public void setSkinAgeResult(String skinAgeResult) {
        this.skinAgeResult = skinAgeResult;
    }

    /**
     * Lower-case-t variant of the tAreaScore accessors. It reads the same field as getTAreaScore,
     * so the two getters always agree.
     */
    public int gettAreaScore() {
        return tAreaScore;
    }

    public void settAreaScore(int tAreaScore) {
        this.tAreaScore = tAreaScore;
    }

    public String getNevusTitle() {
        return nevusTitle;
    }

    public void setNevusTitle(String nevusTitle) {
        this.nevusTitle = nevusTitle;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Upper-case variant of the tAreaScore accessors. setTAreaScore overwrites anything written
     * through settAreaScore, and the reverse is also true.
     */
    public int getTAreaScore() {
        return tAreaScore;
    }

    public void setTAreaScore(int tAreaScore) {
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

    public String getBlackHeadsResult() {
        return blackHeadsResult;
    }

    public void setBlackHeadsResult(String blackHeadsResult) {
        this.blackHeadsResult = blackHeadsResult;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getInterestRecommend() {
        return interestRecommend;
    }

    public void setInterestRecommend(String interestRecommend) {
        this.interestRecommend = interestRecommend;
    }

    public String getBlackEyeType() {
        return blackEyeType;
    }

    public void setBlackEyeType(String blackEyeType) {
        this.blackEyeType = blackEyeType;
    }

    public String getBlackEyeResult() {
        return blackEyeResult;
    }

    public void setBlackEyeResult(String blackEyeResult) {
        this.blackEyeResult = blackEyeResult;
    }

    public int getBlackEyeLocation() {
        return blackEyeLocation;
    }

    public void setBlackEyeLocation(int blackEyeLocation) {
        this.blackEyeLocation = blackEyeLocation;
    }

    public int getBlackEyeScore() {
        return blackEyeScore;
    }

    public void setBlackEyeScore(int blackEyeScore) {
        this.blackEyeScore = blackEyeScore;
    }

    public int getNevusCount() {
        return nevusCount;
    }

    public void setNevusCount(int nevusCount) {
        this.nevusCount = nevusCount;
    }

    public int getNevusScore() {
        return nevusScore;
    }

    public void setNevusScore(int nevusScore) {
        this.nevusScore = nevusScore;
    }

    public String getNevusResult() {
        return nevusResult;
    }

    public void setNevusResult(String nevusResult) {
        this.nevusResult = nevusResult;
    }

    public String getSkinLevelMore() {
        return skinLevelMore;
    }

    public void setSkinLevelMore(String skinLevelMore) {
        this.skinLevelMore = skinLevelMore;
    }

    public String getGrayValueMore() {
        return grayValueMore;
    }

    public void setGrayValueMore(String grayValueMore) {
        this.grayValueMore = grayValueMore;
    }

    public String getSkinProblemMore() {
        return skinProblemMore;
    }

    public void setSkinProblemMore(String skinProblemMore) {
        this.skinProblemMore = skinProblemMore;
    }

    public String getSkinAgeMore() {
        return skinAgeMore;
    }

    public void setSkinAgeMore(String skinAgeMore) {
        this.skinAgeMore = skinAgeMore;
    }

    public String getBlackEyeMore() {
        return blackEyeMore;
    }

    public void setBlackEyeMore(String blackEyeMore) {
        this.blackEyeMore = blackEyeMore;
    }

    public String getNevusMore() {
        return nevusMore;
    }

    public void setNevusMore(String nevusMore) {
        this.nevusMore = nevusMore;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public long getTestTime() {
        return testTime;
    }

    public void setTestTime(long testTime) {
        this.testTime = testTime;
    }

    public String getSourceImg() {
        return sourceImg;
    }

    public void setSourceImg(String sourceImg) {
        this.sourceImg = sourceImg;
    }

    public String getSkinProblemName() {
        return skinProblemName;
    }

    public void setSkinProblemName(String skinProblemName) {
        this.skinProblemName = skinProblemName;
    }

    public int getBlackHeadsCount() {
        return blackHeadsCount;
    }

    public void setBlackHeadsCount(int blackHeadsCount) {
        this.blackHeadsCount = blackHeadsCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getAddTitle() {
        return addTitle;
    }

    public void setAddTitle(String addTitle) {
        this.addTitle = addTitle;
    }

    public String getAddSubTitle() {
        return addSubTitle;
    }

    public void setAddSubTitle(String addSubTitle) {
        this.addSubTitle = addSubTitle;
    }

    public String getSkinTestInfo() {
        return skinTestInfo;
    }

    public void setSkinTestInfo(String skinTestInfo) {
        this.skinTestInfo = skinTestInfo;
    }

    public String getSkinTestInfoCopy() {
        return skinTestInfoCopy;
    }

    public void setSkinTestInfoCopy(String skinTestInfoCopy) {
        this.skinTestInfoCopy = skinTestInfoCopy;
    }

    public String getAddSuccessTips() {
        return addSuccessTips;
    }

    public void setAddSuccessTips(String addSuccessTips) {
        this.addSuccessTips = addSuccessTips;
    }

    public int getSkinLevelIndex() {
        return skinLevelIndex;
    }

    public void setSkinLevelIndex(int skinLevelIndex) {
        this.skinLevelIndex = skinLevelIndex;
    }

    public int getGrayValueIndex() {
        return grayValueIndex;
    }

    public void setGrayValueIndex(int grayValueIndex) {
        this.grayValueIndex = grayValueIndex;
    }

    /**
     * The getter returns the stored list reference itself. Adding to or removing from the returned
     * list therefore changes the list this object holds.
     */
    public List<DoctorRecommendListBean> getDoctorRecommendList() {
        return doctorRecommendList;
    }

    /**
     * The setter keeps the caller's list reference as given. Later changes the caller makes to
     * that list are visible through this object.
     */
    public void setDoctorRecommendList(List<DoctorRecommendListBean> doctorRecommendList) {
        this.doctorRecommendList = doctorRecommendList;
    }

    public List<ProgramRecommendListBean> getProgramRecommendList() {
        return programRecommendList;
    }

    public void setProgramRecommendList(List<ProgramRecommendListBean> programRecommendList) {
        this.programRecommendList = programRecommendList;
    }

    /**
     * One recommended doctor entry: a long id plus name, hospital, job title, a figure image URL
     * and a detail URL. The id is 0 until it is set, and the Strings are null until they are set.
     */
    public static class DoctorRecommendListBean {

        public long id;
        public String name;
        public String hospital;
        public String jobTitle;
        public String figureUrl;
        public String detailUrl;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public String getFigureUrl() {
            return figureUrl;
        }

        public void setFigureUrl(String figureUrl) {
            this.figureUrl = figureUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }
    }

    /**
     * One recommended program entry: a long id, an image URL, a name and a detail URL, plus an
     * untyped recommend value.
     */
    public static class ProgramRecommendListBean {

        public long id;
        public String imgUrl;
        public String name;
        public String detailUrl;
        /**
         * recommend is declared as Object, so it can hold a value of any type or null. Callers
         * must check its runtime type with instanceof before casting, or the cast may throw
         * ClassCastException.
         */
        public Object recommend;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        /**
         * Returns the stored value as plain Object, without any conversion. Any cast is left to
         * the caller.
         */
        public Object getRecommend() {
            return recommend;
        }

        public void setRecommend(Object recommend) {
            this.recommend = recommend;
        }
    }
}

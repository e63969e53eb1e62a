package com.quavalin.medicine.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, and so are all the nested types it holds, so the whole result can be serialized in
 * one go. Any field added here must also be Serializable.
 */
public class SkinAnalysisResult implements Serializable {
    /**
     * id : 0
     * selfTestId : 0
     * sourceImg : string
     * skinReportUrl : string
     * isMan : 0
     * skinTestId : 0
     * score : 0
     * testTime : 0
     * skinProblem : 0
     * skinProblemName : string
     * skinProblemIntro : string
     * skinProblemMore : string
     * skinLevel : 0
     * skinLevelName : string
     * skinLevelIntro : string
     * tAreaScore : 0
     * cheeksScore : 0
     * skinLevelIndex : 0
     * grayValueIndex : 0
     * skinAge : 0
     * skinAgeResult : string
     * grayValue : 0
     * grayValueName : string
     * grayValueMore : string
     * grayValueIntro : string
     * percent : 0
     * defeatRatio : string
     * blackHeadUrl : string
     * blackHeadsCount : 0
     * blackHeadsResult : string
     * blackHeadsScore : 0
     * blackEyeResult : string
     * blackEyeMore : string
     * blackEyeType : string
     * blackEyeScore : 0
     * blackEyeLocation : 0
     * nevusCount : 0
     * nevusResult : string
     * nevusMore : string
     * nevusScore : 0
     * nevusTitle : string
     * programRecommend : string
     * programRecommendList : [{"id":0,"name":"string","originPrice":0,"price":0,"imgUrl":"string","match":"string","detailUrl":"string","recommend":"string"}]
     * interestRecommend : string
     * skinTestInterestList : [{"id":0,"title":"string","imgUrl":"string","detailUrl":"string"}]
     * doctorRecommend : string
     * doctorRecommendList : [{"id":0,"name":"string","hospital":"string","jobTitle":"string","skill":"string","figureUrl":"string","presentPrice":0,"originalPrice":0}]
     * addTitle : string
     * addSubTitle : string
     * skinProtections : [{"id":0,"step":0,"stepStr":"string","title":"string","content":"string","imageUrl":"string","videoUrl":"string"}]
     * skinQualityUlr : string
     * addSuccessTips : string
     * advice : string
     * skinTestInfo : string
     * skinTestInfoCopy : string
     * shareTitle : string
     * shareContent : string
     * shareUrl : string
     * readCount : 0
     * createAt : 0
     * updateAt : 0
     * skinLevelMore : string
     * userAttr : true
     */

    public long id;
    public long selfTestId;
    public String sourceImg;
    public String skinReportUrl;
    public int isMan;
    public long skinTestId;
    public int score;
    public long testTime;
    public int skinProblem;
    public String skinProblemName;
    public String skinProblemIntro;
    public String skinProblemMore;
    public int skinLevel;
    public String skinLevelName;
    public String skinLevelIntro;
    public int tAreaScore;
    public int cheeksScore;
    public int skinLevelIndex;
    public int grayValueIndex;
    public int skinAge;
    public String skinAgeResult;
    /**
     * skinAgeMore and skinAgeScore do not appear in the sample listing above. Like the other
     * fields, they stay null or 0 when absent.
     */
    public String skinAgeMore;
    public int skinAgeScore;
    public int grayValue;
    public String grayValueName;
    public String grayValueMore;
    public String grayValueIntro;
    public int percent;
    public String defeatRatio;
    public String blackHeadUrl;
    public int blackHeadsCount;
    public String blackHeadsResult;
    public int blackHeadsScore;
    public String blackEyeResult;
    public String blackEyeMore;
    public String blackEyeType;
    public int blackEyeScore;
    public int blackEyeLocation;
    public int nevusCount;
    public String nevusResult;
    public String nevusMore;
    public int nevusScore;
    public String nevusTitle;
    public String programRecommend;
    /**
     * id : 0
     * name : string
     * originPrice : 0
     * price : 0
     * imgUrl : string
     * match : string
     * detailUrl : string
     * recommend : string
     */

    public List<ProgramRecommendBean> programRecommendList;
    public String interestRecommend;
    public String doctorRecommend;
    public String addTitle;
    public String addSubTitle;

    public List<SkinProtectionsBean> skinProtections;
    public String skinQualityUlr;
    public String addSuccessTips;
    public String advice;
    public String skinTestInfo;
    public String skinTestInfoCopy;
    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public int readCount;
    public long createAt;
    public long updateAt;
    public String skinLevelMore;
    /**
     * id : 0
     * title : string
     * imgUrl : string
     * detailUrl : string
     */

    public List<SkinTestInterestBean> skinTestInterestList;
//    0:不可对外分享  1：可对外分享
    public int isShare;
//在线服务
    public String onLineService;

    /**
     * id : 0
     * name : string
     * hospital : string
     * jobTitle : string
     * skill : string
     * figureUrl : string
     * presentPrice : 0
     * originalPrice : 0
     */
    public List<DoctorRecommendBean> doctorRecommendList;
    /**
     * A primitive boolean, so it reads false when never set.
     */
    public boolean userAttr;
    public long userId;


    public static class ResourceBean implements Serializable{
        public String url;
        public String resourceUrl;
        public String content;
    }

    public static class SkinProtectionsBean implements Serializable{
        public long id;
        public int step;
        public String stepStr;
        public String title;
        public String content;
        /**
         * url
         * resourceUrl
         */
        public List<ResourceBean> imageUrl;
        /**
         * url
         * resourceUrl
         */
        public List<ResourceBean> videoUrl;
    }

    /**
     * This is a non-static inner class, unlike the static beans around it. Each instance holds a
     * reference to an enclosing SkinAnalysisResult, cannot be created without one, and serializing
     * it also serializes that enclosing object.
     */
    public class ProgramRecommendBean implements Serializable{
        public String detailUrl;
        public long id;
        public String imgUrl;
        public String match;
        public String name;
        public int originPrice;
        public int price;
        public String recommend;
    }


    /**
     * This is a non-static inner class as well, so it has the same tie to its enclosing
     * SkinAnalysisResult.
     */
    public class SkinTestInterestBean implements Serializable{
        public String detailUrl;
        public long id;
        public String imgUrl;
        public String title;

    }

    public static class DoctorRecommendBean implements Serializable {
        public String abstractStr;
        public String detailUrl;
        public String figureUrl;
        public String hospital;
        public long id;
        public String jobTitle;
        public String name;
        /**
         * Prices here are long, while ProgramRecommendBean stores its prices as int.
         */
        public long presentPrice;
        public long originalPrice;
        public String skill;
        public String blackEyeMore;
        /**
         * commentCount and consultationCount are boxed Integers and may be null. Unboxing them to
         * int without a null check throws NullPointerException.
         */
        public Integer commentCount;
        public Integer consultationCount;
        public String nevusMore;
        public int isShare;
        /**
         * 阅读人数
         */
        public int readCount;
    }
}

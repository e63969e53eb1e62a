/*
 * Holds a post's detail as public fields with no methods, for code that reads and writes them
 * directly. Its nested DiagnosisBean is separate from Post.DiagnosisBean: it adds a hospital name
 * and a prescription list and is not Parcelable. SymptomBean and DrugUsingListBean pair numeric
 * values with companion strings.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * 帖子详情实体类
 *
 */
public class PostDetail {

    /**
     * articleId is a long here but an int in Post, so copying it from this class into Post needs a
     * narrowing cast.
     */
    public long articleId;
    public int userSex;
    public long createAt;
    public String content;
    public long topicId;
    public String topicName;
    public int readCount;
    public int supportCount;
    public int commentCount;
    public long userId;
    public String userName;
    public int isOwner;
    public int isSupport;
    public int showMsgOrDiagnosis;
    public String showMsg;
    public DiagnosisBean diagnosis;
    public SymptomBean symptom;
    public List<String> images;
    public List<String> consultationIds;

    public static class DiagnosisBean {

        public long consultationId;
        public long doctorId;
        public long diagnosisId;
        public String doctorName;
        public String hospitalName;
        public long jobTitleId;
        public String jobTitle;
        public int readCount;
        public String result;
        public String instruction;
        public String figureUri;
        public List<PrescriptionIntrosBean> prescriptionIntros;
    }

    public static class SymptomBean {

        public String message;
        /**
         * Each number sits beside a string version (sickTime and sickTimeStr, point and pointStr);
         * nothing keeps the pair in step, so both must be set.
         */
        public int sickTime;
        public String sickTimeStr;
        public int point;
        public String pointStr;
        public List<DrugUsingListBean> drugUsingList;

    }

    public static class DrugUsingListBean {
        public String drug;
        public int useTime;
        public String useTimeStr;
    }

    /**
     * 处方建议
     */
    public static class PrescriptionIntrosBean {
        public String drug;
        public int dosage;
        public String unit;
        /**
         * Each prescription entry carries its own int price and an int isEnable flag; nothing here
         * sums or filters the entries.
         */
        public int price;
        public int isEnable;
        public List<String> explanations;
        public String url;
    }
}

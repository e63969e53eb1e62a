/*
 * Models a health archive as a tree of public fields. The top level holds a follow value, a phone,
 * one DiscoveryInfoBean summary and a list of DiscoveryDaysBean days. Each day lists DetailsBean
 * entries, and each entry may carry a DoctorInfo, CosmeceuticalInfoBean products and a full
 * DiagnosisDetailBean. None of the classes has logic.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * Description : 健康档案
 */

public class DiscoveryArchive {

    public int follow;
    public String userPhone;
    public DiscoveryInfoBean discoveryInfo;
    public List<DiscoveryDaysBean> discoveryDays;

    public static class DiscoveryInfoBean {
        public int id;
        public int businessId;
        public int userId;
        public String userPhone;
        public int supportCount;
        public int readCount;
        public int commentCount;
        public long createAt;
        public long updateAt;
        public int beforeImageCount;
        public int afterImageCount;
        public String beforeImageUrl;
        public String afterImageUrl;
        public int businessType;
        public int beforeDayIndex;
        public int afterDayIndex;
        public String content;
        /**
         * These five fields are typed Object, so whatever fills them decides the runtime type, and
         * code must check or cast before use. DetailsBean instead gives doctorInfo and
         * cosmeceuticalInfo concrete types.
         */
        public Object topIndex;
        public Object doctorId;
        public Object doctorInfo;
        public Object tags;
        public String drugcodeTags;
        public Object cosmeceuticalInfo;
    }

    public static class DiscoveryDaysBean {
        public int id;
        public int userId;
        public int supportCount;
        public int readCount;
        public int commentCount;
        public long createAt;
        public long updateAt;
        public int dayIndex;
        public long dayInfo;
        public List<DetailsBean> details;
        public int isSupport;
    }

    public static class DoctorInfo {
        public long doctorId;
        public String doctorName;
        public String hospitalName;
        public String jobTitleName;
        public String figureUri;
        public String tag;
        public int diagnosisCounter;// 诊断数量
    }

    public static class DetailsBean {
        public int id;
        public int businessId;
        public int businessType;
        public int userId;
        public int discoveryDayIndex;
        public String content;
        public int imageCount;
        public int showMsgOrDiagnosis;
        public String showMsg;
        public long createAt;
        public long updateAt;
        /**
         * isOwner starts at -1 instead of 0, so an instance whose value was never assigned can be
         * told apart from one that was set to 0.
         */
        public int isOwner = -1;
        public long doctorId;
        public long diagnosisId;
        public List<String> imageUrls;
        public DoctorInfo doctorInfo;
        public List<CosmeceuticalInfoBean> cosmeceuticalInfo;
        public String drugNameTags;
        public String drugcodeTags;
        public DiagnosisDetailBean diagnosisDetail;
        public String tags;// 标签
    }
}

/*
 * A feed entry holding before and after image sets with day indexes, counters, text content, tags
 * and a phone string. It also has an optional nested DoctorInfoBean and a list of
 * CosmeceuticalInfoBean entries. Every member is a plain getter or setter. The nested doctor type
 * adds a show flag kept on the object itself. Counters and indexes are ints that default to 0, and
 * object fields default to null when never set.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

public class FindItemBean {
    /**
     * The before and after sides each carry a day index, an image count and a single image URL
     * string. The count is stored separately and is not derived from the URL here.
     */
    private int afterDayIndex;
    private int afterImageCount;
    private String afterImageUrl;
    private int beforeDayIndex;
    private int beforeImageCount;
    private String beforeImageUrl;
    /**
     * A plain int. No constants or checks in this class restrict its values.
     */
    private int businessType;
    private int commentCount;
    private String content;
    /**
     * Null until set. Callers iterating it must check first.
     */
    private List<CosmeceuticalInfoBean> cosmeceuticalInfo;
    /**
     * Null unless set. Reading doctor details therefore needs a null check before calling into
     * DoctorInfoBean.
     */
    private DoctorInfoBean doctorInfo;
    private long id;
    /**
     * readCount, supportCount and commentCount are independent ints that nothing here increments
     * or bounds.
     */
    private int readCount;
    private int supportCount;
    /**
     * Tags arrive as one String rather than a list. Any splitting happens outside this class.
     */
    private String tags;
    private String userPhone;

    public int getAfterDayIndex() {
        return afterDayIndex;
    }

    public void setAfterDayIndex(int afterDayIndex) {
        this.afterDayIndex = afterDayIndex;
    }

    public int getAfterImageCount() {
        return afterImageCount;
    }

    public void setAfterImageCount(int afterImageCount) {
        this.afterImageCount = afterImageCount;
    }

    public String getAfterImageUrl() {
        return afterImageUrl;
    }

    public void setAfterImageUrl(String afterImageUrl) {
        this.afterImageUrl = afterImageUrl;
    }

    public int getBeforeDayIndex() {
        return beforeDayIndex;
    }

    public void setBeforeDayIndex(int beforeDayIndex) {
        this.beforeDayIndex = beforeDayIndex;
    }

    public int getBeforeImageCount() {
        return beforeImageCount;
    }

    public void setBeforeImageCount(int beforeImageCount) {
        this.beforeImageCount = beforeImageCount;
    }

    public String getBeforeImageUrl() {
        return beforeImageUrl;
    }

    public void setBeforeImageUrl(String beforeImageUrl) {
        this.beforeImageUrl = beforeImageUrl;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<CosmeceuticalInfoBean> getCosmeceuticalInfo() {
        return cosmeceuticalInfo;
    }

    public void setCosmeceuticalInfo(List<CosmeceuticalInfoBean> cosmeceuticalInfo) {
        this.cosmeceuticalInfo = cosmeceuticalInfo;
    }

    public DoctorInfoBean getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorInfoBean doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    /**
     * Doctor summary nested in a feed entry. Its diagnosisCounter is an int, unlike the text
     * counter kept in DiseaseBean.
     */
    public static class DoctorInfoBean {
        private long doctorId;
        private String doctorName;
        private String jobTitleName;
        private String figureUri;
        private int diagnosisCounter;
        private boolean show;// 医生信息是否展开, 只在本地使用

        public long getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(long doctorId) {
            this.doctorId = doctorId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public String getJobTitleName() {
            return jobTitleName;
        }

        public void setJobTitleName(String jobTitleName) {
            this.jobTitleName = jobTitleName;
        }

        public String getFigureUri() {
            return figureUri;
        }

        public void setFigureUri(String figureUri) {
            this.figureUri = figureUri;
        }

        public int getDiagnosisCounter() {
            return diagnosisCounter;
        }

        public void setDiagnosisCounter(int diagnosisCounter) {
            this.diagnosisCounter = diagnosisCounter;
        }

        public boolean isShow() {
            return show;
        }

        /**
         * Stored on the bean itself, so the expanded state stays with this object rather than with
         * any view that shows it.
         */
        public void setShow(boolean show) {
            this.show = show;
        }
    }
}

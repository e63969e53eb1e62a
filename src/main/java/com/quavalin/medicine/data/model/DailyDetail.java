package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Detail of one daily entry: content, images, creation time, counters, check and hide status,
 * linked consultation ids and a list of diagnoses. It implements Parcelable: writeToParcel and the
 * Parcel constructor must walk the fields in the same order and with the same types, and CREATOR
 * hands that constructor to the Android framework.
 */
public class DailyDetail implements Parcelable {
    private int checkStatus;
    private int commentCount;
    /**
     * Holds several ids as Strings and is parceled with writeStringList.
     */
    private List<String> consultationId;
    private String content;
    private long createAt;
    private List<DiagnosisBean> diagnosis;
    private long id;
    private List<String> images;
    /**
     * checkStatus and isHide are plain ints; nothing here limits their values.
     */
    private int isHide;
    private int readCount;
    private int supportCount;

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<String> getConsultationId() {
        return consultationId;
    }

    public void setConsultationId(List<String> consultationId) {
        this.consultationId = consultationId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public List<DiagnosisBean> getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(List<DiagnosisBean> diagnosis) {
        this.diagnosis = diagnosis;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getIsHide() {
        return isHide;
    }

    public void setIsHide(int isHide) {
        this.isHide = isHide;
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order is int, int, string list, String, long, typed list, long, string list, int, int, int;
     * inserting a field in one method but not the other shifts every later read and corrupts the
     * rest of the object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.checkStatus);
        dest.writeInt(this.commentCount);
        // writeStringList writes the size, or -1 for null, then each string, so
        // createStringArrayList gives back null for a null list and an empty list for an empty
        // one.
        dest.writeStringList(this.consultationId);
        dest.writeString(this.content);
        dest.writeLong(this.createAt);
        // Each DiagnosisBean writes itself, so reading it back needs DiagnosisBean.CREATOR.
        dest.writeTypedList(this.diagnosis);
        dest.writeLong(this.id);
        dest.writeStringList(this.images);
        dest.writeInt(this.isHide);
        dest.writeInt(this.readCount);
        dest.writeInt(this.supportCount);
    }

    public DailyDetail() {
    }

    /**
     * Mirrors writeToParcel field by field; types must match as well, since readInt on a slot
     * written by writeLong reads the wrong data.
     */
    protected DailyDetail(Parcel in) {
        this.checkStatus = in.readInt();
        this.commentCount = in.readInt();
        this.consultationId = in.createStringArrayList();
        this.content = in.readString();
        this.createAt = in.readLong();
        this.diagnosis = in.createTypedArrayList(DiagnosisBean.CREATOR);
        this.id = in.readLong();
        this.images = in.createStringArrayList();
        this.isHide = in.readInt();
        this.readCount = in.readInt();
        this.supportCount = in.readInt();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array of null
     * slots.
     */
    public static final Creator<DailyDetail> CREATOR = new Creator<DailyDetail>() {
        @Override
        public DailyDetail createFromParcel(Parcel source) {
            return new DailyDetail(source);
        }

        @Override
        public DailyDetail[] newArray(int size) {
            return new DailyDetail[size];
        }
    };
}

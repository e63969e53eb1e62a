/*
 * Represents one row of a skin-test history list. It serves both as a Parcelable and as the
 * adapter library's MultiItemEntity. getItemType returns type unchanged, so one int field picks
 * the row kind and also what score means. writeToParcel and the Parcel constructor must keep the
 * same field order, and CREATOR rebuilds instances from that stream.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 测肤记录. type 0: 记录, 1: 问卷入口(score 为天数), 2: 标题.
 */
public class SkinAnalysisHistory implements Parcelable, MultiItemEntity {
    private long createAt;
    /**
     * Kept as a string rather than a number, so any formatting comes from whoever sets it.
     */
    private String defeatRatio;
    private String detailUrl;
    private int score;
    private String shareContent;
    private String shareTitle;
    private String shareUrl;
    private long skinTestId;
    /**
     * May be null. Parcel's writeStringList accepts a null list, and createStringArrayList then
     * returns null.
     */
    private List<String> tags;
    private long userId;
    /**
     * Defaults to 0 when never set, which makes an unset row look like a plain record row.
     */
    private int type;

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getDefeatRatio() {
        return defeatRatio;
    }

    public void setDefeatRatio(String defeatRatio) {
        this.defeatRatio = defeatRatio;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getSkinTestId() {
        return skinTestId;
    }

    public void setSkinTestId(long skinTestId) {
        this.skinTestId = skinTestId;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven values in a fixed order. The Parcel constructor must read them in this
        // same order and with the same types, or every later field is misread.
        dest.writeLong(this.createAt);
        dest.writeString(this.defeatRatio);
        dest.writeString(this.detailUrl);
        dest.writeInt(this.score);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareUrl);
        dest.writeLong(this.skinTestId);
        dest.writeStringList(this.tags);
        dest.writeLong(this.userId);
        dest.writeInt(this.type);
    }

    public SkinAnalysisHistory() {
    }

    protected SkinAnalysisHistory(Parcel in) {
        this.createAt = in.readLong();
        this.defeatRatio = in.readString();
        this.detailUrl = in.readString();
        this.score = in.readInt();
        this.shareContent = in.readString();
        this.shareTitle = in.readString();
        this.shareUrl = in.readString();
        this.skinTestId = in.readLong();
        // Yields a new ArrayList, or null if a null list was written.
        this.tags = in.createStringArrayList();
        this.userId = in.readLong();
        this.type = in.readInt();
    }

    public static final Creator<SkinAnalysisHistory> CREATOR = new Creator<SkinAnalysisHistory>() {
        @Override
        public SkinAnalysisHistory createFromParcel(Parcel source) {
            return new SkinAnalysisHistory(source);
        }

        @Override
        public SkinAnalysisHistory[] newArray(int size) {
            return new SkinAnalysisHistory[size];
        }
    };
}

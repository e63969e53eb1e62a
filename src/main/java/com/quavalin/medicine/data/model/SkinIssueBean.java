/*
 * Carries one skin issue entry with two ids, a logo URL, a test result and two titles, and can be
 * passed between Android components as a Parcelable. writeToParcel emits six values in field
 * order, and the Parcel constructor reads them back in that order. CREATOR is what the platform
 * calls to rebuild the object or an array of it.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SkinIssueBean implements Parcelable {
    /**
     * id and skinSelfTestId are separate longs, and nothing here ties one to the other.
     */
    private long id;
    private String logoUrl;
    private long skinSelfTestId;
    /**
     * testResult, testTitle and title are distinct strings, and none of them is checked here.
     */
    private String testResult;
    private String testTitle;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public long getSkinSelfTestId() {
        return skinSelfTestId;
    }

    public void setSkinSelfTestId(long skinSelfTestId) {
        this.skinSelfTestId = skinSelfTestId;
    }

    public String getTestResult() {
        return testResult;
    }

    public void setTestResult(String testResult) {
        this.testResult = testResult;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is long, string, long, then three strings. The constructor must read this
        // exact type sequence.
        dest.writeLong(this.id);
        dest.writeString(this.logoUrl);
        dest.writeLong(this.skinSelfTestId);
        dest.writeString(this.testResult);
        dest.writeString(this.testTitle);
        dest.writeString(this.title);
    }

    public SkinIssueBean() {
    }

    protected SkinIssueBean(Parcel in) {
        this.id = in.readLong();
        this.logoUrl = in.readString();
        this.skinSelfTestId = in.readLong();
        this.testResult = in.readString();
        this.testTitle = in.readString();
        this.title = in.readString();
    }

    public static final Creator<SkinIssueBean> CREATOR = new Creator<SkinIssueBean>() {
        @Override
        public SkinIssueBean createFromParcel(Parcel source) {
            return new SkinIssueBean(source);
        }

        @Override
        public SkinIssueBean[] newArray(int size) {
            return new SkinIssueBean[size];
        }
    };
}

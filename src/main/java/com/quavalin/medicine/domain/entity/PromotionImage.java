/*
 * Parcelable holder for four values; writeToParcel and the Parcel constructor must agree on field
 * order, and CREATOR rebuilds instances through that constructor.
 */
package com.quavalin.medicine.domain.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.quavalin.medicine.data.model.JumpBean;

/**
 * 启动页的推广图: 图片地址, 下载后的本地路径, 显示秒数和点击跳转.
 */
public class PromotionImage implements Parcelable {
    private String url;
    private String path;
    private int second;
    private JumpBean jump;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public JumpBean getJump() {
        return jump;
    }

    public void setJump(JumpBean jump) {
        this.jump = jump;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order url, path, second, jump must match the reads in PromotionImage(Parcel);
        // swapping the two string writes would silently swap their values.
        dest.writeString(this.url);
        dest.writeString(this.path);
        dest.writeInt(this.second);
        dest.writeParcelable(this.jump, flags);
    }

    /**
     * Constructor for normal creation; the fields start null and second at 0.
     */
    public PromotionImage() {
    }

    protected PromotionImage(Parcel in) {
        this.url = in.readString();
        this.path = in.readString();
        this.second = in.readInt();
        // JumpBean's class loader is needed to unmarshal the nested Parcelable.
        this.jump = in.readParcelable(JumpBean.class.getClassLoader());
    }

    public static final Creator<PromotionImage> CREATOR = new Creator<PromotionImage>() {
        @Override
        public PromotionImage createFromParcel(Parcel source) {
            return new PromotionImage(source);
        }

        @Override
        public PromotionImage[] newArray(int size) {
            // Array factory required by Parcelable.Creator; entries start null.
            return new PromotionImage[size];
        }
    };
}

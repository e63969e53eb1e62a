/*
 * Pairs a title string with a JumpBean and supports an Android Parcel round trip. writeToParcel
 * sends the title first and then the JumpBean through writeParcelable. The protected constructor
 * reads them back in that order, loading the JumpBean with JumpBean's class loader, and CREATOR
 * exposes that constructor to the framework.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HonorInfo implements Parcelable {
    private String title;

    private JumpBean jump;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
        dest.writeString(this.title);
        // The flags are passed on so the nested JumpBean is written under the same flags.
        dest.writeParcelable(this.jump, flags);
    }

    public HonorInfo() {
    }

    protected HonorInfo(Parcel in) {
        this.title = in.readString();
        this.jump = in.readParcelable(JumpBean.class.getClassLoader());
    }

    public static final Creator<HonorInfo> CREATOR = new Creator<HonorInfo>() {
        @Override
        public HonorInfo createFromParcel(Parcel source) {
            return new HonorInfo(source);
        }

        @Override
        public HonorInfo[] newArray(int size) {
            return new HonorInfo[size];
        }
    };
}

/*
 * Describes a tap target as a command string, an image URL and a JumpParam of extra arguments, and
 * can pass between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * move the three fields, and CREATOR is how the platform rebuilds instances.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JumpBean implements Parcelable {
    private String cmd;
    private String imageURL;
    private JumpParam param;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public JumpParam getParam() {
        return param;
    }

    public void setParam(JumpParam param) {
        this.param = param;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads back in this same order (cmd, imageURL, param). Adding or
        // moving a field on one side only shifts every later read.
        dest.writeString(this.cmd);
        dest.writeString(this.imageURL);
        dest.writeParcelable(this.param, flags);
    }

    public JumpBean() {
    }

    protected JumpBean(Parcel in) {
        this.cmd = in.readString();
        this.imageURL = in.readString();
        this.param = in.readParcelable(JumpParam.class.getClassLoader());
    }

    public static final Creator<JumpBean> CREATOR = new Creator<JumpBean>() {
        @Override
        public JumpBean createFromParcel(Parcel source) {
            return new JumpBean(source);
        }

        @Override
        public JumpBean[] newArray(int size) {
            return new JumpBean[size];
        }
    };
}

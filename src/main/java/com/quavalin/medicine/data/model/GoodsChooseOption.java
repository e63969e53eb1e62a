/*
 * A single-name option that can pass through a Parcel. writeToParcel writes name, the Parcel
 * constructor reads it back, and CREATOR builds instances and typed arrays for the framework.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsChooseOption implements Parcelable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    public GoodsChooseOption() {
    }

    /**
     * Must read exactly what writeToParcel writes. Adding a field here without the matching write
     * breaks unparcelling for every later read.
     */
    protected GoodsChooseOption(Parcel in) {
        this.name = in.readString();
    }

    /**
     * Android looks up this field by the name CREATOR, so renaming it breaks unparcelling.
     */
    public static final Creator<GoodsChooseOption> CREATOR = new Creator<GoodsChooseOption>() {
        @Override
        public GoodsChooseOption createFromParcel(Parcel source) {
            return new GoodsChooseOption(source);
        }

        @Override
        public GoodsChooseOption[] newArray(int size) {
            return new GoodsChooseOption[size];
        }
    };
}

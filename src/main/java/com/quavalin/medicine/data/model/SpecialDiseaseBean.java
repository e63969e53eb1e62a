/*
 * Pairs a long id with a name and implements Parcelable, so it can travel inside Intents or
 * Bundles. writeToParcel writes id and then name, and the Parcel constructor, reached through
 * CREATOR, reads them back in that order.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialDiseaseBean implements Parcelable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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
        dest.writeLong(this.id);
        dest.writeString(this.name);
    }

    public SpecialDiseaseBean() {
    }

    /**
     * Reads the long before the string. Swapping the order on either side misreads both fields.
     */
    protected SpecialDiseaseBean(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    public static final Creator<SpecialDiseaseBean> CREATOR = new Creator<SpecialDiseaseBean>() {
        @Override
        public SpecialDiseaseBean createFromParcel(Parcel source) {
            return new SpecialDiseaseBean(source);
        }

        @Override
        public SpecialDiseaseBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the platform to fill.
            return new SpecialDiseaseBean[size];
        }
    };
}

package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Department with a private id and imageURL behind getters and setters, plus public title and
 * iconURL fields; title has only a getter and iconURL has none. All four fields are parceled in
 * the order id, imageURL, title, iconURL, and the Parcel constructor must read them back in that
 * order.
 */
public class Department implements Parcelable {
    private long id;
    private String imageURL;
    public String title;
    public String iconURL;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.imageURL);
        dest.writeString(this.title);
        dest.writeString(this.iconURL);
    }

    public Department() {
    }

    /**
     * Public fields are parceled too, so values assigned to title or iconURL directly survive the
     * round trip.
     */
    protected Department(Parcel in) {
        this.id = in.readLong();
        this.imageURL = in.readString();
        this.title = in.readString();
        this.iconURL = in.readString();
    }

    public static final Creator<Department> CREATOR = new Creator<Department>() {
        @Override
        public Department createFromParcel(Parcel source) {
            return new Department(source);
        }

        @Override
        public Department[] newArray(int size) {
            return new Department[size];
        }
    };
}

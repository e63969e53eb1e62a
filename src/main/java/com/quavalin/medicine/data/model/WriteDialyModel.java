/*
 * Holds a diary entry being written, with an isHide flag, text content and a list of image
 * strings, and passes it between Android components as a Parcelable.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WriteDialyModel implements Parcelable {

    /**
     * These defaults apply only to the no-argument constructor: isHide starts at 1 and content
     * starts empty, while images stays null.
     */
    public int isHide = 1;
    public String content = "";
    public List<String> images;


    public WriteDialyModel() {
    }

    protected WriteDialyModel(Parcel in) {
        this.isHide = in.readInt();
        this.content = in.readString();
        // Reads the fields in the same int, string, list order that writeToParcel uses; a null
        // list written by writeStringList comes back as null.
        this.images = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isHide);
        dest.writeString(this.content);
        dest.writeStringList(this.images);
    }

    public static final Creator<WriteDialyModel> CREATOR = new Creator<WriteDialyModel>() {
        @Override
        public WriteDialyModel createFromParcel(Parcel source) {
            return new WriteDialyModel(source);
        }

        @Override
        public WriteDialyModel[] newArray(int size) {
            return new WriteDialyModel[size];
        }
    };
}

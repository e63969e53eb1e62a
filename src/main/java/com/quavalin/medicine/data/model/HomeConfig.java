/*
 * Models a configurable home page block and its list of content entries, and lets both pass
 * through Android Parcels. Each class pairs a Parcel-reading constructor with writeToParcel. A
 * Parcel stores values without field names, so both sides must handle the same fields in the same
 * order and with the same Parcel types. HomeConfig writes its ContentsBean list as a typed list,
 * so ContentsBean.writeToParcel flattens each entry and ContentsBean.CREATOR rebuilds it. Maps are
 * sent with writeMap and come back as HashMap instances.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeConfig implements Parcelable {

    public int id;
    public int itemType;
    public int contentType;
    public String remark;
    public String style;
    public String title;
    public String imageURL;
    public String iconURL;
    public String notice;
    /**
     * Starts as an empty list, but the Parcel constructor replaces it with whatever list was
     * written, so it comes back null if a null list was sent.
     */
    public List<ContentsBean> contents = new ArrayList<>();
    public Map<String, String> attribute;

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving, adding or retyping a
     * field on only one side shifts every later read.
     */
    protected HomeConfig(Parcel in) {
        id = in.readInt();
        itemType = in.readInt();
        contentType = in.readInt();
        remark = in.readString();
        style = in.readString();
        title = in.readString();
        imageURL = in.readString();
        iconURL = in.readString();
        notice = in.readString();
        // Rebuilds each entry with ContentsBean.CREATOR, matching writeTypedList in writeToParcel.
        contents = in.createTypedArrayList(ContentsBean.CREATOR);
        // readHashMap returns a raw map, so the String types in the field declaration are not
        // checked when it is read.
        attribute = in.readHashMap(HashMap.class.getClassLoader());
    }

    /**
     * Lets the Android framework recreate HomeConfig instances and arrays from a Parcel.
     */
    public static final Creator<HomeConfig> CREATOR = new Creator<HomeConfig>() {
        @Override
        public HomeConfig createFromParcel(Parcel in) {
            return new HomeConfig(in);
        }

        @Override
        public HomeConfig[] newArray(int size) {
            return new HomeConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero reports that the parcelled data holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(itemType);
        dest.writeInt(contentType);
        dest.writeString(remark);
        dest.writeString(style);
        dest.writeString(title);
        dest.writeString(imageURL);
        dest.writeString(iconURL);
        dest.writeString(notice);
        dest.writeTypedList(contents);
        dest.writeMap(attribute);
    }

    /**
     * One content entry of a block, with its own Parcel round trip under the same order-matching
     * rule as the outer class.
     */
    public static class ContentsBean implements Parcelable{

        public int id;
        public String name;
        public String hospital;
        public String department;
        public String jobTitle;
        public int allowPicTxt;
        public String figureUrl;
        public String bigImageUrl;
        public String introduce;
        public int diagnosisCounter;
        public int praiseCounter;
        public int consultationCounter;
        public int level;
        public int isActivityDoctor;
        public int currentPrice;
        public int itemType;
        public String remark;
        public String title;
        public String imageURL;
        public String iconURL;
        /**
         * Gson maps the JSON key "abstract" onto this field, because abstract is a reserved word
         * in Java.
         */
        @SerializedName("abstract")
        public String abstractX;
        public int originalPrice;
        public List<String> skillList;
        public Map<String, String> activityInfo;
        public Map<String, String> attribute;

        /**
         * Returns true only when activityInfo has an activeType of exactly "free" or "volunteer".
         * For example, "volunteer" gives true, while "Free", any other value or a missing key
         * gives false. activityInfo itself must be non-null before this is called.
         */
        public boolean isFree(){
            return activityInfo.get("activeType") != null && (activityInfo.get("activeType").equals("free") || activityInfo.get("activeType").equals("volunteer"));
        }

        protected ContentsBean(Parcel in) {
            id = in.readInt();
            name = in.readString();
            hospital = in.readString();
            department = in.readString();
            jobTitle = in.readString();
            allowPicTxt = in.readInt();
            figureUrl = in.readString();
            bigImageUrl = in.readString();
            introduce = in.readString();
            diagnosisCounter = in.readInt();
            praiseCounter = in.readInt();
            consultationCounter = in.readInt();
            level = in.readInt();
            isActivityDoctor = in.readInt();
            currentPrice = in.readInt();
            itemType = in.readInt();
            remark = in.readString();
            title = in.readString();
            imageURL = in.readString();
            iconURL = in.readString();
            abstractX = in.readString();
            originalPrice = in.readInt();
            // Read as a String list to mirror writeStringList in writeToParcel.
            skillList = in.createStringArrayList();
            // activityInfo must stay before attribute here, matching the order of the two writeMap
            // calls.
            activityInfo = in.readHashMap(HashMap.class.getClassLoader());
            attribute = in.readHashMap(HashMap.class.getClassLoader());
        }

        public static final Creator<ContentsBean> CREATOR = new Creator<ContentsBean>() {
            @Override
            public ContentsBean createFromParcel(Parcel in) {
                return new ContentsBean(in);
            }

            @Override
            public ContentsBean[] newArray(int size) {
                return new ContentsBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeString(hospital);
            dest.writeString(department);
            dest.writeString(jobTitle);
            dest.writeInt(allowPicTxt);
            dest.writeString(figureUrl);
            dest.writeString(bigImageUrl);
            dest.writeString(introduce);
            dest.writeInt(diagnosisCounter);
            dest.writeInt(praiseCounter);
            dest.writeInt(consultationCounter);
            dest.writeInt(level);
            dest.writeInt(isActivityDoctor);
            dest.writeInt(currentPrice);
            dest.writeInt(itemType);
            dest.writeString(remark);
            dest.writeString(title);
            dest.writeString(imageURL);
            dest.writeString(iconURL);
            dest.writeString(abstractX);
            dest.writeInt(originalPrice);
            dest.writeStringList(skillList);
            dest.writeMap(activityInfo);
            dest.writeMap(attribute);
        }
    }
}

/*
 * Describes one doctor for display and for passing between Android components, with public
 * profile, price and counter fields plus nested ActivityInfo and HonorInfo. A few getters turn raw
 * fields into display text: one maps level to a consultation label, and others turn null button or
 * property strings into empty strings. writeToParcel and the Parcel constructor form a pair that
 * must keep the same field order and types, and CREATOR links them into Android's Parcelable
 * mechanism.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.quavalin.medicine.action.QiniuAction;
import com.quavalin.medicine.utils.CommonUtil;

import java.util.List;

/**
 * Description : 医生bean
 */
public class Doctor implements Parcelable {
    public long id;
    public String name;
    public String hospital;
    public String department;
    public String jobTitle;// 职称
    public int allowPicTxt;
    public String figureUrl;
    public String albigImageUrl;// 大图
    public String bigImageUrl;// 大图
    public String videoIntroUrl;
    /**
     * abstract is a Java keyword and cannot be a field name, so Gson's SerializedName maps the
     * JSON key abstract onto the field about.
     */
    @SerializedName("abstract")
    public String about;
    public String introduce;
    public String profile;
    public int diagnosisCounter;// 诊断数量
    public int praiseCounter;// 点赞数量
    public int consultationCounter;// 会诊数量
    public int level;
    public int originalPrice;
    private long createAt;// 创建医生时间
    public int currentPrice;// 当前价格
    public String detailButtonTitle;
    public String property1;
    public String listButtonTitle;
    public String listButtonTitle2;
    public List<String> skillList;// 擅长
    public List<String> academicPosition;// 学术任职
    public ActivityInfo activityInfo;
    public HonorInfo honorInfo;// 荣誉头衔
    public String researchField;// 研究领域
    public int favorite;// 0 未收藏，1 已经收藏
    public int favoriteCount;// 被收藏的次数

    /**
     * Delegates to CommonUtil with the doctor id, so the answer depends only on id and not on
     * level.
     */
    public boolean isEmergencyDoctor() {
        return CommonUtil.isEmergencyDoctor(id);
    }

    /**
     * Only levels 2, 3 and 4 have their own labels. Every other value falls to the last branch,
     * including 0 for an unset level and 1, so level 7 gives 普通咨询.
     */
    public String getLevelString() {
        if (level == 2) {
            return "专家咨询";
        } else if (level == 3) {
            return "特需咨询";
        } else if (level == 4) {
            return "急诊咨询";
        } else {
            return "普通咨询";
        }
    }

    /**
     * Passes figureUrl with a width and height of 75 to QiniuAction.centerCropUrl and returns
     * whatever that call builds.
     */
    public String getThumbnailFigureUrl() {
        return QiniuAction.centerCropUrl(figureUrl, 75, 75);
    }

    /**
     * This getter and the three below return an empty string for null, so callers can set text or
     * compare without a null check. The public fields themselves can still be null.
     */
    public String getListButtonTitle() {
        if (listButtonTitle == null) {
            return "";
        }
        return listButtonTitle;
    }

    public String getListButtonTitle2() {
        if (listButtonTitle2 == null) {
            return "";
        }
        return listButtonTitle2;
    }

    public String getProperty1() {
        if (property1 == null) {
            return "";
        }
        return property1;
    }

    public String getDetailButtonTitle() {
        if (detailButtonTitle == null) {
            return "";
        }
        return detailButtonTitle;
    }

    public static class ActivityInfo implements Parcelable {
        public int isEnd;
        public String activeType;
        public int remainingCount;
        public String homeFlagURL;
        public String label;
        public String listFlagURL;

        /**
         * Returns false for a null activeType. Otherwise it returns true only for an exact,
         * case-sensitive match of free or volunteer, so Free gives false.
         */
        public boolean isFree() {
            if (activeType == null) {
                return false;
            }
            return activeType.equals("free") || activeType.equals("volunteer");
        }

        /**
         * Only the value 1 counts as ended; 0, 2 or any other value gives false.
         */
        public boolean isEnd() {
            return isEnd == 1;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Strings are written with writeString, which keeps null, and the read order in the Parcel
         * constructor below mirrors these six calls exactly.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.isEnd);
            dest.writeString(this.activeType);
            dest.writeInt(this.remainingCount);
            dest.writeString(this.homeFlagURL);
            dest.writeString(this.label);
            dest.writeString(this.listFlagURL);
        }

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this
         * explicit one keeps plain construction possible.
         */
        public ActivityInfo() {
        }

        protected ActivityInfo(Parcel in) {
            this.isEnd = in.readInt();
            this.activeType = in.readString();
            this.remainingCount = in.readInt();
            this.homeFlagURL = in.readString();
            this.label = in.readString();
            this.listFlagURL = in.readString();
        }

        public static final Creator<ActivityInfo> CREATOR = new Creator<ActivityInfo>() {
            @Override
            public ActivityInfo createFromParcel(Parcel source) {
                return new ActivityInfo(source);
            }

            @Override
            public ActivityInfo[] newArray(int size) {
                return new ActivityInfo[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including the private createAt, in a fixed order that the Parcel
     * constructor reads back one by one. Adding or reordering a field in only one of the two
     * methods shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.hospital);
        dest.writeString(this.department);
        dest.writeString(this.jobTitle);
        dest.writeInt(this.allowPicTxt);
        dest.writeString(this.figureUrl);
        dest.writeString(this.albigImageUrl);
        dest.writeString(this.bigImageUrl);
        dest.writeString(this.videoIntroUrl);
        dest.writeString(this.about);
        dest.writeString(this.introduce);
        dest.writeString(this.profile);
        dest.writeInt(this.diagnosisCounter);
        dest.writeInt(this.praiseCounter);
        dest.writeInt(this.consultationCounter);
        dest.writeInt(this.level);
        dest.writeInt(this.originalPrice);
        dest.writeLong(this.createAt);
        dest.writeInt(this.currentPrice);
        dest.writeString(this.detailButtonTitle);
        dest.writeString(this.property1);
        dest.writeString(this.listButtonTitle);
        dest.writeString(this.listButtonTitle2);
        dest.writeStringList(this.skillList);
        dest.writeStringList(this.academicPosition);
        // Nested objects are written with writeParcelable, which records their class name, so
        // reading them back needs a class loader that can find ActivityInfo and HonorInfo.
        dest.writeParcelable(this.activityInfo, flags);
        dest.writeParcelable(this.honorInfo, flags);
        dest.writeString(this.researchField);
        dest.writeInt(this.favorite);
        dest.writeInt(this.favoriteCount);
    }

    /**
     * Kept explicit for the same reason as ActivityInfo's constructor: the Parcel constructor
     * would otherwise leave Doctor without a no-arg constructor.
     */
    public Doctor() {
    }

    protected Doctor(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.hospital = in.readString();
        this.department = in.readString();
        this.jobTitle = in.readString();
        this.allowPicTxt = in.readInt();
        this.figureUrl = in.readString();
        this.albigImageUrl = in.readString();
        this.bigImageUrl = in.readString();
        this.videoIntroUrl = in.readString();
        this.about = in.readString();
        this.introduce = in.readString();
        this.profile = in.readString();
        this.diagnosisCounter = in.readInt();
        this.praiseCounter = in.readInt();
        this.consultationCounter = in.readInt();
        this.level = in.readInt();
        this.originalPrice = in.readInt();
        this.createAt = in.readLong();
        this.currentPrice = in.readInt();
        this.detailButtonTitle = in.readString();
        this.property1 = in.readString();
        this.listButtonTitle = in.readString();
        this.listButtonTitle2 = in.readString();
        this.skillList = in.createStringArrayList();
        this.academicPosition = in.createStringArrayList();
        this.activityInfo = in.readParcelable(ActivityInfo.class.getClassLoader());
        this.honorInfo = in.readParcelable(HonorInfo.class.getClassLoader());
        this.researchField = in.readString();
        this.favorite = in.readInt();
        this.favoriteCount = in.readInt();
    }

    /**
     * Parcel unmarshalling finds this static CREATOR to rebuild Doctor instances and arrays from
     * the bytes writeToParcel produced.
     */
    public static final Parcelable.Creator<Doctor> CREATOR = new Parcelable.Creator<Doctor>() {
        @Override
        public Doctor createFromParcel(Parcel source) {
            return new Doctor(source);
        }

        @Override
        public Doctor[] newArray(int size) {
            return new Doctor[size];
        }
    };
}

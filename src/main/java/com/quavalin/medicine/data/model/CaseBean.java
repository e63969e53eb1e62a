package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Case record with patient age and gender, consultation text and times, dialogue entries, a score,
 * tags and an id. It implements Parcelable so it can travel in an Android Parcel: writeToParcel
 * emits the fields in one fixed order, the Parcel constructor reads them back in exactly that
 * order, and CREATOR exposes that constructor to the framework.
 */
public class CaseBean implements Parcelable {
    private int age;
    private String consultContent;
    private long consultTime;
    private long createAt;
    private List<DialoguesBean> dialogues;
    private int gender;
    private long id;
    private int score;
    private String tags;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getConsultContent() {
        return consultContent;
    }

    public void setConsultContent(String consultContent) {
        this.consultContent = consultContent;
    }

    public long getConsultTime() {
        return consultTime;
    }

    public void setConsultTime(long consultTime) {
        this.consultTime = consultTime;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public List<DialoguesBean> getDialogues() {
        return dialogues;
    }

    public void setDialogues(List<DialoguesBean> dialogues) {
        this.dialogues = dialogues;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (int, String, long, long, typed list, int, long, int, String) is the wire
     * format; adding or moving a field here without the same change in the Parcel constructor
     * makes every later field read from the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.age);
        dest.writeString(this.consultContent);
        dest.writeLong(this.consultTime);
        dest.writeLong(this.createAt);
        // writeTypedList writes the size, or -1 for a null list, then each element through its own
        // writeToParcel, so a null dialogues list comes back as null, not empty.
        dest.writeTypedList(this.dialogues);
        dest.writeInt(this.gender);
        dest.writeLong(this.id);
        dest.writeInt(this.score);
        dest.writeString(this.tags);
    }

    /**
     * Leaves every field at its default, 0 or null.
     */
    public CaseBean() {
    }

    /**
     * Reads each field in the order writeToParcel wrote it; reached through CREATOR.
     */
    protected CaseBean(Parcel in) {
        this.age = in.readInt();
        this.consultContent = in.readString();
        this.consultTime = in.readLong();
        this.createAt = in.readLong();
        // Needs DialoguesBean.CREATOR to rebuild each element, so DialoguesBean must itself be
        // Parcelable.
        this.dialogues = in.createTypedArrayList(DialoguesBean.CREATOR);
        this.gender = in.readInt();
        this.id = in.readLong();
        this.score = in.readInt();
        this.tags = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array of null
     * slots of the requested size.
     */
    public static final Creator<CaseBean> CREATOR = new Creator<CaseBean>() {
        @Override
        public CaseBean createFromParcel(Parcel source) {
            return new CaseBean(source);
        }

        @Override
        public CaseBean[] newArray(int size) {
            return new CaseBean[size];
        }
    };
}

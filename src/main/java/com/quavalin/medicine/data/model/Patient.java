/*
 * Describes a patient with public id, name, gender, age and default-flag fields, plus private
 * relation, city code, residence and two display strings, and is Parcelable. The two display
 * getters prefer the stored string and otherwise map the numeric code to text, returning an empty
 * string for unknown codes. writeToParcel and the Parcel constructor move all ten fields in the
 * same order, including both display strings.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 就诊人, 本地用 greenDAO 保存一份(PatientDao).
 */
public class Patient implements Parcelable {
    public long id;
    public String name;
    public int gender;// 1: 男, 2: 女
    public int age;
    private int relation;// 1: 本人, 2: 夫妻, 3: 子女, 4: 父母, 5: 亲属, 6: 其他
    public int isDefault;// 1: 默认就诊人
    private int cityCode;
    private String residence;
    /**
     * genderString and relationString start as null and take precedence over the numeric codes
     * only once set. Setting them does not change gender or relation, so the string and the code
     * can disagree.
     */
    private String genderString;
    private String relationString;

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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * 服务器给出的文字, 没有时(如本地新建)按 gender 得出.
     */
    public String getGenderString() {
        // Only null falls through to the code mapping; an empty string stored here is returned as
        // is. For example, with genderString null, gender 2 yields "女", while gender 0 or 3 yields
        // "".
        if (genderString != null) {
            return genderString;
        } else if (gender == 1) {
            return "男";
        } else if (gender == 2) {
            return "女";
        }
        return "";
    }

    public void setGenderString(String genderString) {
        this.genderString = genderString;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getRelation() {
        return relation;
    }

    public void setRelation(int relation) {
        this.relation = relation;
    }

    /**
     * 服务器给出的文字, 没有时按 relation 得出.
     */
    public String getRelationString() {
        if (relationString != null) {
            return relationString;
        }
        // Any relation outside 1 to 6, including the default 0 of a new Patient, returns the empty
        // string.
        switch (relation) {
            case 1:
                return "本人";
            case 2:
                return "夫妻";
            case 3:
                return "子女";
            case 4:
                return "父母";
            case 5:
                return "亲属";
            case 6:
                return "其他";
            default:
                return "";
        }
    }

    public void setRelationString(String relationString) {
        this.relationString = relationString;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getCityCode() {
        return cityCode;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeInt(this.relation);
        dest.writeInt(this.isDefault);
        dest.writeInt(this.cityCode);
        dest.writeString(this.residence);
        // The display strings are parceled too, so a rebuilt copy keeps whatever text was set
        // rather than recomputing it. A null string comes back as null, which keeps the getters'
        // fallback working.
        dest.writeString(this.genderString);
        dest.writeString(this.relationString);
    }

    public Patient() {
    }

    protected Patient(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.gender = in.readInt();
        this.age = in.readInt();
        this.relation = in.readInt();
        this.isDefault = in.readInt();
        this.cityCode = in.readInt();
        this.residence = in.readString();
        this.genderString = in.readString();
        this.relationString = in.readString();
    }

    public static final Creator<Patient> CREATOR = new Creator<Patient>() {
        @Override
        public Patient createFromParcel(Parcel source) {
            return new Patient(source);
        }

        @Override
        public Patient[] newArray(int size) {
            return new Patient[size];
        }
    };
}

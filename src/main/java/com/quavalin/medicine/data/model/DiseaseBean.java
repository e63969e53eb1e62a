/*
 * A disease entry that is both a Parcelable and a row in a multi-type list. The same class serves
 * for group headers and for diseases, told apart only by type. getItemType passes type through
 * unchanged, so a header is simply a DiseaseBean whose other fields may be unset. writeToParcel
 * and the Parcel constructor move ten fields in one fixed order, with the boolean last carried as
 * a single byte.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 疾病. 在疾病分组列表里 type 1 是分组标题, 0 是疾病.
 */
public class DiseaseBean implements Parcelable, MultiItemEntity {
    /**
     * id and diseaseId are separate longs. Both are parcelled, and this class does not tie one to
     * the other.
     */
    private long id;
    private long diseaseId;
    private String name;
    private String description;
    /**
     * Kept as a String, separate from the int count, so no arithmetic is done on it here.
     */
    private String diagnosisCounterStr;
    private String iconUri;// 多张图以 | 分隔
    private String url;
    private int count;
    private int type;
    /**
     * Only stored and parcelled here. Nothing in this class computes it from list position.
     */
    private boolean last;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(long diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiagnosisCounterStr() {
        return diagnosisCounterStr;
    }

    public void setDiagnosisCounterStr(String diagnosisCounterStr) {
        this.diagnosisCounterStr = diagnosisCounterStr;
    }

    public String getIconUri() {
        return iconUri;
    }

    public void setIconUri(String iconUri) {
        this.iconUri = iconUri;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLast() {
        return last;
    }

    public void setLast(boolean last) {
        this.last = last;
    }

    /**
     * Feeds the adapter the raw type: 1 gives the header layout and 0 a disease row. There is no
     * check, so any other value reaches the adapter as is.
     */
    @Override
    public int getItemType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes two longs, five strings, two ints and one byte, in declaration order. The Parcel
     * constructor reads the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.diseaseId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.diagnosisCounterStr);
        dest.writeString(this.iconUri);
        dest.writeString(this.url);
        dest.writeInt(this.count);
        dest.writeInt(this.type);
        // Stores the boolean as byte 1 for true and 0 for false. The constructor reads any nonzero
        // byte back as true.
        dest.writeByte(this.last ? (byte) 1 : (byte) 0);
    }

    public DiseaseBean() {
    }

    /**
     * Reads each value with the same type and in the same position as writeToParcel wrote it. A
     * mismatch in type or order misassigns every field after it.
     */
    protected DiseaseBean(Parcel in) {
        this.id = in.readLong();
        this.diseaseId = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.diagnosisCounterStr = in.readString();
        this.iconUri = in.readString();
        this.url = in.readString();
        this.count = in.readInt();
        this.type = in.readInt();
        this.last = in.readByte() != 0;
    }

    public static final Creator<DiseaseBean> CREATOR = new Creator<DiseaseBean>() {
        @Override
        public DiseaseBean createFromParcel(Parcel source) {
            return new DiseaseBean(source);
        }

        @Override
        public DiseaseBean[] newArray(int size) {
            return new DiseaseBean[size];
        }
    };
}

/*
 * Holds one line of dialogue. It travels in a Parcel and also feeds a multi-type list adapter.
 * getItemType hands the adapter speakerType, so a row's layout depends only on who speaks. Text,
 * image and voice lines from the same speaker share a layout type and must be told apart by
 * dialogueType inside the row binding. The Parcel write and read move the three fields in one
 * fixed order.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 病例中的一句对话. speakerType 1: 医生, 2: 患者; dialogueType 1: 文字, 2/4: 图片, 3/5: 语音.
 */
public class DialoguesBean implements Parcelable, MultiItemEntity {
    private int speakerType;
    private int dialogueType;
    private String message;

    public int getSpeakerType() {
        return speakerType;
    }

    public void setSpeakerType(int speakerType) {
        this.speakerType = speakerType;
    }

    public int getDialogueType() {
        return dialogueType;
    }

    public void setDialogueType(int dialogueType) {
        this.dialogueType = dialogueType;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns speakerType as the view type, so dialogueType plays no part here. For example, a
     * patient voice line (speakerType 2, dialogueType 3) yields 2, the same as a patient text
     * line.
     */
    @Override
    public int getItemType() {
        return speakerType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two ints first, then the message string. The Parcel constructor depends on that
     * order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.speakerType);
        dest.writeInt(this.dialogueType);
        dest.writeString(this.message);
    }

    public DialoguesBean() {
    }

    /**
     * Reads speakerType, dialogueType, then message, mirroring writeToParcel. If the two ints were
     * swapped, speaker and content kinds would be exchanged without any error.
     */
    protected DialoguesBean(Parcel in) {
        this.speakerType = in.readInt();
        this.dialogueType = in.readInt();
        this.message = in.readString();
    }

    public static final Creator<DialoguesBean> CREATOR = new Creator<DialoguesBean>() {
        @Override
        public DialoguesBean createFromParcel(Parcel source) {
            return new DialoguesBean(source);
        }

        @Override
        public DialoguesBean[] newArray(int size) {
            return new DialoguesBean[size];
        }
    };
}

/*
 * Holds four strings describing one diagnosis and lets Android carry the object between components
 * as a Parcelable. writeToParcel writes the fields in a fixed order. The Parcel constructor reads
 * them back in that same order, and CREATOR builds instances through that constructor. A Parcel
 * carries no field names, so the two sequences must stay aligned.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagnosisBean implements Parcelable {
    private String doctorName;
    private String figureUri;
    private String jobTitle;
    private String result;

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getFigureUri() {
        return figureUri;
    }

    public void setFigureUri(String figureUri) {
        this.figureUri = figureUri;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes doctorName, figureUri, jobTitle, then result. Any new field has to be added at the
     * matching position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doctorName);
        dest.writeString(this.figureUri);
        dest.writeString(this.jobTitle);
        dest.writeString(this.result);
    }

    public DiagnosisBean() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. If the orders differ, each
     * value lands in the wrong field, for example the job title ending up in figureUri.
     */
    protected DiagnosisBean(Parcel in) {
        this.doctorName = in.readString();
        this.figureUri = in.readString();
        this.jobTitle = in.readString();
        this.result = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling, so its name and its
     * public static final modifiers have to stay.
     */
    public static final Creator<DiagnosisBean> CREATOR = new Creator<DiagnosisBean>() {
        @Override
        public DiagnosisBean createFromParcel(Parcel source) {
            return new DiagnosisBean(source);
        }

        @Override
        public DiagnosisBean[] newArray(int size) {
            return new DiagnosisBean[size];
        }
    };
}

/*
 * Records one drug taken, with an int useTime and a display text, and carries it between Android
 * components through the Parcelable protocol. writeToParcel and the Parcel constructor must handle
 * the fields in the same order (string, int, string), and the platform rebuilds instances through
 * CREATOR. The nested DrugDuration enum pairs each display label with an index and looks labels up
 * by that index.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 以服药
 */

public class UsedMedicineInfo implements Parcelable {

    public String drug;
    public int useTime;
    public String timeText;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.drug);
        dest.writeInt(this.useTime);
        dest.writeString(this.timeText);
    }

    public UsedMedicineInfo() {
    }

    /**
     * Reads drug, useTime and timeText in exactly the order writeToParcel wrote them; reordering
     * either side would put every value into the wrong field.
     */
    protected UsedMedicineInfo(Parcel in) {
        this.drug = in.readString();
        this.useTime = in.readInt();
        this.timeText = in.readString();
    }

    public static final Parcelable.Creator<UsedMedicineInfo> CREATOR = new Parcelable.Creator<UsedMedicineInfo>() {
        @Override
        public UsedMedicineInfo createFromParcel(Parcel source) {
            return new UsedMedicineInfo(source);
        }

        @Override
        public UsedMedicineInfo[] newArray(int size) {
            return new UsedMedicineInfo[size];
        }
    };


    public enum DrugDuration {
        NOT_FILLED("未填写", 0),
        THREE_DAYS("三天", 1), WEEK("一周", 2), HALF_MONTH("半个月", 3), THREE_MONTHS("三个月", 4),
        HALF_YEAR("半年", 5), ONE_YEAR("一年", 6), MANY_YEARS("多年", 7), JUST("刚刚", 8);
        private String name;
        private int index;

        DrugDuration(String name, int index) {
            this.name = name;
            this.index = index;
        }

        /**
         * Scans every constant in turn and returns the label of the first one whose index matches,
         * e.g. 4 gives the label of THREE_MONTHS. An index outside 0 to 8 returns null, so callers
         * must handle that.
         */
        public static String getName(int index) {
            for (DrugDuration drugTimes : DrugDuration.values()) {
                if (drugTimes.getIndex() == index) {
                    return drugTimes.name;
                }
            }
            return null;
        }

        public String getName() {
            return name;
        }

        /**
         * Changes the label on the shared constant, so the new label is seen wherever the enum is
         * used in the process.
         */
        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        /**
         * Also changes the shared index, which is the value getName(int) matches against.
         */
        public void setIndex(int index) {
            this.index = index;
        }

    }
}

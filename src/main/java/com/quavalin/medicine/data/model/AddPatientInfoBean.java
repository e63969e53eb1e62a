/*
 * Holds patient intake data and passes it between Android components through Parcel: a SickTime
 * value, body-part ids, a part string, allergy, habit, heredity and bear entries, and a list of
 * used medicines. The getters and setters store and return the caller's references unchanged, so
 * changes made to a list on either side are shared. writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, because a Parcel carries no field names. CREATOR is
 * the entry point Android uses to rebuild an instance.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AddPatientInfoBean  implements Parcelable{

    /**
     * Crosses a Parcel as its enum ordinal; writeToParcel describes the null marker.
     */
    private SickTime sickTime;
    /**
     * Unlike the other fields this one is package-private, so classes in the same package can read
     * or replace it without going through the accessors.
     */
    ArrayList<Integer> sickPartIds;
    private String partString;

    /**
     * Each of the four groups (allergy, habit, heredity, bear) has a String list, an Integer index
     * list, an Ex String list and a single String. The class never cross-checks their sizes or
     * contents.
     */
    private List<String> allergyList;
    private List<Integer>   allergyListIndex;
    private List<String> allergyListEx;
    private String allergyStr;
    private List<String> habitList;
    private List<Integer>   habitListIndex;
    private List<String> habitListEx;
    private String habitStr;
    private List<String> heredityList;
    private List<Integer>   heredityListIndex;

    public List<Integer> getAllergyListIndex() {
        return allergyListIndex;
    }

    public void setAllergyListIndex(List<Integer> allergyListIndex) {
        this.allergyListIndex = allergyListIndex;
    }

    public List<Integer> getHabitListIndex() {
        return habitListIndex;
    }

    public void setHabitListIndex(List<Integer> habitListIndex) {
        this.habitListIndex = habitListIndex;
    }

    public List<Integer> getHeredityListIndex() {
        return heredityListIndex;
    }

    public void setHeredityListIndex(List<Integer> heredityListIndex) {
        this.heredityListIndex = heredityListIndex;
    }

    public List<Integer> getBearListIndex() {
        return bearListIndex;
    }

    public void setBearListIndex(List<Integer> bearListIndex) {
        this.bearListIndex = bearListIndex;
    }

    private List<Integer>   bearListIndex;
    private List<String> heredityListEx;
    private String heredityStr;
    private List<String> bearList;
    private String bearStr;
    private List<String> bearListEx;
    /**
     * The Parcel constructor rebuilds these elements through UsedMedicineInfo.CREATOR, so the
     * element type must be Parcelable.
     */
    private List<UsedMedicineInfo> drugsList;

    public String getAllergyStr() {
        return allergyStr;
    }

    public void setAllergyStr(String allergyStr) {
        this.allergyStr = allergyStr;
    }

    public String getHabitStr() {
        return habitStr;
    }

    public void setHabitStr(String habitStr) {
        this.habitStr = habitStr;
    }

    public String getHeredityStr() {
        return heredityStr;
    }

    public void setHeredityStr(String heredityStr) {
        this.heredityStr = heredityStr;
    }

    public String getBearStr() {
        return bearStr;
    }

    public void setBearStr(String bearStr) {
        this.bearStr = bearStr;
    }

    public SickTime getSickTime() {
        return sickTime;
    }

    public void setSickTime(SickTime sickTime) {
        this.sickTime = sickTime;
    }


    public ArrayList<Integer> getSickPartIds() {
        return sickPartIds;
    }

    public void setSickPartIds(ArrayList<Integer> sickPartIds) {
        this.sickPartIds = sickPartIds;
    }

    public String getPartString() {
        return partString;
    }

    public void setPartString(String partString) {
        this.partString = partString;
    }

    public List<String> getAllergyList() {
        return allergyList;
    }

    public void setAllergyList(List<String> allergyList) {
        this.allergyList = allergyList;
    }

    public List<String> getAllergyListEx() {
        return allergyListEx;
    }

    public void setAllergyListEx(List<String> allergyListEx) {
        this.allergyListEx = allergyListEx;
    }

    public List<String> getHabitList() {
        return habitList;
    }

    public void setHabitList(List<String> habitList) {
        this.habitList = habitList;
    }

    public List<String> getHabitListEx() {
        return habitListEx;
    }

    public void setHabitListEx(List<String> habitListEx) {
        this.habitListEx = habitListEx;
    }

    public List<String> getHeredityList() {
        return heredityList;
    }

    public void setHeredityList(List<String> heredityList) {
        this.heredityList = heredityList;
    }

    public List<String> getHeredityListEx() {
        return heredityListEx;
    }

    public void setHeredityListEx(List<String> heredityListEx) {
        this.heredityListEx = heredityListEx;
    }

    public List<String> getBearList() {
        return bearList;
    }

    public void setBearList(List<String> bearList) {
        this.bearList = bearList;
    }

    public List<String> getBearListEx() {
        return bearListEx;
    }

    public void setBearListEx(List<String> bearListEx) {
        this.bearListEx = bearListEx;
    }

    public List<UsedMedicineInfo> getDrugsList() {
        return drugsList;
    }

    public void setDrugsList(List<UsedMedicineInfo> drugsList) {
        this.drugsList = drugsList;
    }

    /**
     * The no-arg constructor leaves every field null, so each getter returns null until its setter
     * has run.
     */
    public AddPatientInfoBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null is encoded as -1 and any other value as its ordinal; for example, the third
        // constant writes 2. The reader maps -1 back to null and 2 to SickTime.values()[2], so
        // both ends need the same order of enum constants.
        dest.writeInt(this.sickTime == null ? -1 : this.sickTime.ordinal());
        // writeList tags each element with its type, which lets the reader restore the Integers
        // using Integer's class loader.
        dest.writeList(this.sickPartIds);
        dest.writeString(this.partString);
        dest.writeStringList(this.allergyList);
        dest.writeList(this.allergyListIndex);
        dest.writeStringList(this.allergyListEx);
        dest.writeStringList(this.habitList);
        dest.writeList(this.habitListIndex);
        dest.writeStringList(this.habitListEx);
        dest.writeStringList(this.heredityList);
        dest.writeList(this.heredityListIndex);
        dest.writeStringList(this.heredityListEx);

        dest.writeStringList(this.bearList);
        dest.writeList(this.bearListIndex);
        dest.writeStringList(this.bearListEx);
        // A typed list is written without class names, so the reader must be given the element's
        // CREATOR rather than a class loader.
        dest.writeTypedList(this.drugsList);
        dest.writeString(this.allergyStr);
        dest.writeString(this.habitStr);
        dest.writeString(this.heredityStr);
        dest.writeString(this.bearStr);
    }

    /**
     * Rebuilds an instance in exactly the order writeToParcel uses. Because it is protected, code
     * outside the package and its subclasses reaches it through CREATOR.
     */
    protected AddPatientInfoBean(Parcel in) {
        int tmpSickTime = in.readInt();
        this.sickTime = tmpSickTime == -1 ? null : SickTime.values()[tmpSickTime];
        // Each Integer list is allocated first because readList appends into an existing list. A
        // list written as null therefore comes back empty rather than null.
        this.sickPartIds = new ArrayList<Integer>();
        in.readList(this.sickPartIds, Integer.class.getClassLoader());
        this.partString = in.readString();
        // String lists, by contrast, come back null when written as null, because
        // createStringArrayList builds the list itself.
        this.allergyList = in.createStringArrayList();
        this.allergyListIndex = new ArrayList<Integer>();
        in.readList(this.allergyListIndex, Integer.class.getClassLoader());
        this.allergyListEx = in.createStringArrayList();
        this.habitList = in.createStringArrayList();
        this.habitListIndex = new ArrayList<Integer>();
        in.readList(this.habitListIndex, Integer.class.getClassLoader());
        this.habitListEx = in.createStringArrayList();
        this.heredityList = in.createStringArrayList();
        this.heredityListIndex = new ArrayList<Integer>();
        in.readList(this.heredityListIndex, Integer.class.getClassLoader());
        this.heredityListEx = in.createStringArrayList();

        this.bearList = in.createStringArrayList();
        this.bearListIndex = new ArrayList<Integer>();
        in.readList(this.bearListIndex, Integer.class.getClassLoader());
        this.bearListEx = in.createStringArrayList();

        // Recreates each element through UsedMedicineInfo.CREATOR; a null list written by
        // writeTypedList reads back as null.
        this.drugsList = in.createTypedArrayList(UsedMedicineInfo.CREATOR);
        this.allergyStr = in.readString();
        this.habitStr = in.readString();
        this.heredityStr = in.readString();
        this.bearStr = in.readString();
    }

    /**
     * Android calls createFromParcel to unpack a parceled instance and newArray to size arrays of
     * this type.
     */
    public static final Creator<AddPatientInfoBean> CREATOR = new Creator<AddPatientInfoBean>() {
        @Override
        public AddPatientInfoBean createFromParcel(Parcel source) {
            return new AddPatientInfoBean(source);
        }

        @Override
        public AddPatientInfoBean[] newArray(int size) {
            return new AddPatientInfoBean[size];
        }
    };
}

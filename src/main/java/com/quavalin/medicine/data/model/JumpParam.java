package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the arguments of a jump target: several long ids (consult, disease, order, plain id),
 * strings such as doctor name, event, label, title, type, url and room id, an int share-menu flag
 * and an emergency boolean. Besides plain accessors it implements Parcelable. writeToParcel
 * flattens all fourteen fields in a fixed order, the protected Parcel constructor reads them back
 * in that same order, and CREATOR gives the platform that constructor.
 */
public class JumpParam implements Parcelable {
    private long consultId;
    private long diseaseId;
    private String doctorName;
    private String event;
    private long id;
    /**
     * Kept as an int, not a boolean; nothing in this class reads meaning into its values, so any
     * int set is stored and parceled unchanged.
     */
    private int isshowsharemenu;
    private String label;
    private String name;
    private long orderId;
    private String roomId;
    private String title;
    private String type;
    private String url;
    private boolean emergency;

    public long getConsultId() {
        return consultId;
    }

    public void setConsultId(long consultId) {
        this.consultId = consultId;
    }

    public long getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(long diseaseId) {
        this.diseaseId = diseaseId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsshowsharemenu() {
        return isshowsharemenu;
    }

    public void setIsshowsharemenu(int isshowsharemenu) {
        this.isshowsharemenu = isshowsharemenu;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isEmergency() {
        return emergency;
    }

    public void setEmergency(boolean emergency) {
        this.emergency = emergency;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries values by position, not by name, so this order must match the
        // constructor exactly. For example, writing label before event would make the reader put
        // the label text into event without any error, since both are strings.
        dest.writeLong(this.consultId);
        dest.writeLong(this.diseaseId);
        dest.writeString(this.doctorName);
        dest.writeString(this.event);
        dest.writeLong(this.id);
        dest.writeInt(this.isshowsharemenu);
        dest.writeString(this.label);
        dest.writeString(this.name);
        dest.writeLong(this.orderId);
        dest.writeString(this.roomId);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.url);
        // Parcel has no boolean write here, so one byte is used: true becomes 1 and false becomes
        // 0. The constructor maps any nonzero byte back to true.
        dest.writeByte(this.emergency ? (byte) 1 : (byte) 0);
    }

    public JumpParam() {
    }

    protected JumpParam(Parcel in) {
        // Each read must use the same type as its write (long, int, string, then the final byte);
        // a mismatch makes every later field consume bytes meant for another.
        this.consultId = in.readLong();
        this.diseaseId = in.readLong();
        this.doctorName = in.readString();
        this.event = in.readString();
        this.id = in.readLong();
        this.isshowsharemenu = in.readInt();
        this.label = in.readString();
        this.name = in.readString();
        this.orderId = in.readLong();
        this.roomId = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.url = in.readString();
        this.emergency = in.readByte() != 0;
    }

    /**
     * Android's Parcelable contract looks up a public static field named CREATOR to rebuild single
     * instances and arrays, so the name and modifiers must stay.
     */
    public static final Creator<JumpParam> CREATOR = new Creator<JumpParam>() {
        @Override
        public JumpParam createFromParcel(Parcel source) {
            return new JumpParam(source);
        }

        @Override
        public JumpParam[] newArray(int size) {
            return new JumpParam[size];
        }
    };
}

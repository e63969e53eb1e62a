/*
 * Carries one doctor's profile, prices, counters and display text, with plain getters and setters
 * over private fields and Android Parcelable support so the object can be written to and rebuilt
 * from a Parcel. getDoctorSkillList derives one skill list from whichever of four sources is
 * filled, in the order tags, skillList, skill, tag. writeToParcel and the Parcel constructor work
 * as a pair: CREATOR calls the constructor, which reads the values back in exactly the order and
 * types they were written. A new field is only carried across a parcel once it is added to both
 * methods at the same position.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DoctorBean implements Parcelable{
    private long id;
    private long doctorId;
    private String name;
    private long userId;
    private String figureUrl;
    private String bannerUrl;
    private String abstractStr;
    private String resume;
    private String labelUrl;
    private String titleName;
    private String jobTitle;
    private String hospitalName;
    /**
     * Comma-separated fallback source for getDoctorSkillList, used only when both lists are empty
     * and skill is null or empty.
     */
    private String tag;
    private long price;
    private long oldPrice;
    private int praiseCounter;
    private int satisfaction;
    /**
     * Backing field for isConsultation() and setConsultation().
     */
    private boolean isConsultation;
    /**
     * Separate from isConsultation: no getter or setter touches it, so its value changes only
     * through the Parcel constructor.
     */
    private boolean consultation;
    /**
     * First of the two list sources tried by getDoctorSkillList; a non-empty list is returned as
     * the same instance.
     */
    private List<String> tags;
    private List<String> skillList;
    private List<String> academicPosition;
    private int diagnosisCounter;
    /**
     * Comma-separated source that getDoctorSkillList splits when tags and skillList are both null
     * or empty.
     */
    private String skill;
    private int currentPrice;
    private String introduce;
    private int originalPrice;
    private int consultationCount;
    private int commentCount;
    private String shareTitle;
    private String detailUrl;
    private String shareContent;
    private int goodCommentTimes;
    private int presentPrice;
    private int consultationTimes;
    private String detailButtonTitle;
    /**
     * isFavorite and favorite are independent ints with their own accessors; neither is derived
     * from the other.
     */
    private int isFavorite;
    private String hospital;

    private String buttonTitle;
    private String onclickTip;
    private int favorite;
    private int orderBy;
    private int avgResponseTime;

    public List<String> getAcademicPosition() {
        return academicPosition;
    }

    public void setAcademicPosition(List<String> academicPosition) {
        this.academicPosition = academicPosition;
    }

    public String getDetailButtonTitle() {
        return detailButtonTitle;
    }

    public void setDetailButtonTitle(String detailButtonTitle) {
        this.detailButtonTitle = detailButtonTitle;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public void setButtonTitle(String buttonTitle) {
        this.buttonTitle = buttonTitle;
    }

    public String getOnclickTip() {
        return onclickTip;
    }

    public void setOnclickTip(String onclickTip) {
        this.onclickTip = onclickTip;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    /**
     * Picks the first non-empty source in the order tags, skillList, skill, tag, so a filled tags
     * list hides every other source. The list fields are returned as the same instances, so a
     * caller that modifies the result modifies this bean. The split path builds a fresh list. The
     * result is never null: every branch, including the catch, returns a list.
     */
    public List<String> getDoctorSkillList(){
        try {
            if (tags != null && tags.size() > 0) {
                return tags;
            }
            if (skillList != null && skillList.size() > 0) {
                return skillList;
            }

            // A null skill becomes empty so the tag fallback can apply; an empty but non-null
            // skill also falls through to tag.
            String source = (skill != null) ? skill : "";
            if (source.length() == 0 && tag != null) {
                source = tag;
            }

            if (source != null && source.length() != 0) {
                // Example: " a, ,b " splits into " a", " ", "b "; trimming and dropping blank
                // pieces gives [a, b]. String.split also discards trailing empty pieces, so "a,b,"
                // yields two items.
                String[] tempList = source.split(",");
                List<String> targetList = new ArrayList<>();
                for (String temp : tempList) {
                    if (temp != null) {
                        String targetStr = temp.trim();
                        if (targetStr.length() != 0) {
                            targetList.add(targetStr);
                        }
                    }
                }
                return targetList;

            } else {
                return new ArrayList<>();
            }


        }catch (Exception e){
            // Any exception from the list or string calls gives an empty list instead of
            // propagating to the caller.
            return new ArrayList<>();
        }

    }


    public String getSkill() {
        return skill;
    }


    public void setSkill(String skill) {
        this.skill = skill;
    }

    public int getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(int currentPrice) {
        this.currentPrice = currentPrice;
    }

    public int getPraiseCounter() {
        return praiseCounter;
    }

    public void setPraiseCounter(int praiseCounter) {
        this.praiseCounter = praiseCounter;
    }

    public int getDiagnosisCounter() {
        return diagnosisCounter;
    }

    public void setDiagnosisCounter(int diagnosisCounter) {
        this.diagnosisCounter = diagnosisCounter;
    }

    public int getConsultationCount() {
        return consultationCount;
    }

    public void setConsultationCount(int consultationCount) {
        this.consultationCount = consultationCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public long getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public int getPresentPrice() {
        return presentPrice;
    }

    public void setPresentPrice(int presentPrice) {
        this.presentPrice = presentPrice;
    }

    public int getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getSkillList() {
        return skillList;
    }

    public void setSkillList(List<String> skillList) {
        this.skillList = skillList;
    }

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

    public String getFigureUrl() {
        return figureUrl;
    }

    public void setFigureUrl(String figureUrl) {
        this.figureUrl = figureUrl;
    }

    public String getLabelUrl() {
        return labelUrl;
    }

    public void setLabelUrl(String labelUrl) {
        this.labelUrl = labelUrl;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getAbstractStr() {
        return abstractStr;
    }

    public void setAbstractStr(String abstractStr) {
        this.abstractStr = abstractStr;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(long oldPrice) {
        this.oldPrice = oldPrice;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public int getGoodCommentTimes() {
        return goodCommentTimes;
    }

    public void setGoodCommentTimes(int goodCommentTimes) {
        this.goodCommentTimes = goodCommentTimes;
    }

    public int getConsultationTimes() {
        return consultationTimes;
    }

    public void setConsultationTimes(int consultationTimes) {
        this.consultationTimes = consultationTimes;
    }

    public boolean isConsultation() {
        return isConsultation;
    }

    /**
     * Writes isConsultation, the field the getter above reads; the field named consultation is
     * left unchanged.
     */
    public void setConsultation(boolean consultation) {
        isConsultation = consultation;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getAvgResponseTime() {
        return avgResponseTime;
    }

    public void setAvgResponseTime(int avgResponseTime) {
        this.avgResponseTime = avgResponseTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Leaves every field at its Java default (null references, zero numbers, false flags) for the
     * setters to fill.
     */
    public DoctorBean(){}

    /**
     * Android looks up this public static field by the name CREATOR to rebuild DoctorBean objects
     * from a Parcel; createFromParcel delegates to the protected Parcel constructor.
     */
    public static final Creator<DoctorBean> CREATOR = new Creator<DoctorBean>() {
        @Override
        public DoctorBean createFromParcel(Parcel source) {
            return new DoctorBean(source);
        }

        @Override
        public DoctorBean[] newArray(int size) {
            // Allocates an array of nulls of the requested size for Parcel code that reads arrays
            // of this type.
            return new DoctorBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. Values carry no names in the parcel, only positions,
        // so this sequence must match the reads in DoctorBean(Parcel) one for one, in both order
        // and type (long, int, String, string list, byte). Each of the 43 fields is written
        // exactly once.
        dest.writeLong(this.doctorId);
        dest.writeString(this.titleName);
        dest.writeString(this.resume);
        dest.writeString(this.hospital);
        dest.writeString(this.hospitalName);
        dest.writeString(this.skill);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.introduce);
        dest.writeString(this.detailButtonTitle);
        dest.writeInt(this.presentPrice);
        dest.writeInt(this.currentPrice);
        dest.writeInt(this.originalPrice);
        // The reader restores these with createStringArrayList, which builds new ArrayList
        // instances, so a rebuilt bean does not share lists with the original.
        dest.writeStringList(this.academicPosition);
        dest.writeStringList(this.tags);
        dest.writeStringList(this.skillList);
        dest.writeString(this.buttonTitle);
        dest.writeString(this.onclickTip);
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.figureUrl);
        dest.writeString(this.labelUrl);
        dest.writeString(this.jobTitle);
        dest.writeString(this.abstractStr);
        dest.writeString(this.tag);
        dest.writeLong(this.oldPrice);
        dest.writeLong(this.price);
        dest.writeInt(this.isFavorite);
        dest.writeInt(this.satisfaction);
        dest.writeInt(this.goodCommentTimes);
        dest.writeInt(this.consultationTimes);
        // Flags are stored as a byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.isConsultation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.orderBy);
        dest.writeInt(this.avgResponseTime);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.consultationCount);
        dest.writeLong(this.userId);
        dest.writeByte(this.consultation ? (byte) 1 : (byte) 0);
        dest.writeInt(this.favorite);
        dest.writeString(this.detailUrl);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeInt(this.praiseCounter);
        dest.writeInt(this.diagnosisCounter);
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them. Reading one slot out of order
     * shifts every later value and mixes up fields of different types.
     */
    protected DoctorBean(Parcel in) {
        this.doctorId = in.readLong();
        this.titleName = in.readString();
        this.resume = in.readString();
        this.hospital = in.readString();
        this.hospitalName = in.readString();
        this.skill = in.readString();
        this.bannerUrl = in.readString();
        this.introduce = in.readString();
        this.detailButtonTitle = in.readString();
        this.presentPrice = in.readInt();
        this.currentPrice = in.readInt();
        this.originalPrice = in.readInt();
        this.academicPosition = in.createStringArrayList();
        this.tags = in.createStringArrayList();
        this.skillList = in.createStringArrayList();
        this.buttonTitle = in.readString();
        this.onclickTip = in.readString();
        this.id = in.readLong();
        this.name = in.readString();
        this.figureUrl = in.readString();
        this.labelUrl = in.readString();
        this.jobTitle = in.readString();
        this.abstractStr = in.readString();
        this.tag = in.readString();
        this.oldPrice = in.readLong();
        this.price = in.readLong();
        this.isFavorite = in.readInt();
        this.satisfaction = in.readInt();
        this.goodCommentTimes = in.readInt();
        this.consultationTimes = in.readInt();
        // A non-zero byte restores true, matching the 1 or 0 written for this flag.
        this.isConsultation = in.readByte() != 0;
        this.orderBy = in.readInt();
        this.avgResponseTime = in.readInt();
        this.commentCount = in.readInt();
        this.consultationCount = in.readInt();
        this.userId = in.readLong();
        this.consultation = in.readByte() != 0;
        this.favorite = in.readInt();
        this.detailUrl = in.readString();
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.praiseCounter = in.readInt();
        this.diagnosisCounter = in.readInt();
    }
}

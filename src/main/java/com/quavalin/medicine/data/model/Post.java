/*
 * Holds one post with counters, author, topic and circle details, lists of images and consultation
 * ids, and an optional nested DiagnosisBean, and moves it through an Android Parcel. writeToParcel
 * writes nineteen values that Post(Parcel) reads back in the same order. The diagnosis is written
 * with its class name, so readParcelable can find DiagnosisBean.CREATOR, whose own write and read
 * pair follows the same ordering rule. Two int constants name list types for other code; no member
 * of this class reads them.
 */
package com.quavalin.medicine.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Post implements Parcelable {

    public static final int POST_LIST_TYPE_HOT = 1;
    public static final int POST_LIST_TYPE_NEWEST = 2;

    /**
     * articleId is an int here and goes through writeInt and readInt, so widening it means
     * changing both Parcel methods together.
     */
    private int articleId;
    private long createAt;
    private String content;
    /**
     * topicId is a long with no getter; it is set through setTopicId(int), which widens the int,
     * and otherwise only comes back through the Parcel.
     */
    private long topicId;
    private String topicName;
    private long circlesId;
    private String criclesName;
    private int readCount;
    private int supportCount;
    private int commentCount;
    private long userId;
    private String userName;
    private int isOwner;

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    /**
     * isSupport is public, so it can be read or written directly as well as through getIsSupport
     * and setIsSupport.
     */
    public int isSupport;

    /**
     * Takes an int and stores it in the long field, so an id outside the int range cannot be set
     * through this method.
     */
    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private String showMsg;
    private int showMsgOrDiagnosis;

    /**
     * diagnosis may be null; writeParcelable then writes a null marker and readParcelable returns
     * null.
     */
    private DiagnosisBean diagnosis;
    private List<String> images;
    /**
     * Consultation ids are held here as strings, unlike the long consultationId inside
     * DiagnosisBean.
     */
    private List<String> consultationIds;

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCirclesId() {
        return circlesId;
    }

    public void setCirclesId(long circlesId) {
        this.circlesId = circlesId;
    }

    public String getCriclesName() {
        return criclesName;
    }

    public void setCriclesName(String criclesName) {
        this.criclesName = criclesName;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public int getShowMsgOrDiagnosis() {
        return showMsgOrDiagnosis;
    }

    public void setShowMsgOrDiagnosis(int showMsgOrDiagnosis) {
        this.showMsgOrDiagnosis = showMsgOrDiagnosis;
    }

    public DiagnosisBean getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(DiagnosisBean diagnosis) {
        this.diagnosis = diagnosis;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getConsultationIds() {
        return consultationIds;
    }

    public void setConsultationIds(List<String> consultationIds) {
        this.consultationIds = consultationIds;
    }

    /**
     * Leaves numbers at 0 and strings, lists and diagnosis at null for code that fills the post
     * through setters.
     */
    public Post() {
    }

    /**
     * Returns 0 because neither Post nor its diagnosis holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Position and type of each write must match Post(Parcel); for example, moving
     * writeInt(isSupport) before writeInt(isOwner) in only one method would swap the two flags on
     * every round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.articleId);
        dest.writeLong(this.createAt);
        dest.writeString(this.content);
        dest.writeLong(this.topicId);
        dest.writeString(this.topicName);
        dest.writeLong(this.circlesId);
        dest.writeString(this.criclesName);
        dest.writeInt(this.readCount);
        dest.writeInt(this.supportCount);
        dest.writeInt(this.commentCount);
        dest.writeLong(this.userId);
        dest.writeString(this.userName);
        dest.writeInt(this.isOwner);
        dest.writeInt(this.isSupport);
        dest.writeString(this.showMsg);
        dest.writeInt(this.showMsgOrDiagnosis);
        // Writes the class name followed by the diagnosis fields, passing the flags through
        // unchanged.
        dest.writeParcelable(this.diagnosis, flags);
        // writeStringList keeps null distinct from empty: a null list comes back from
        // createStringArrayList as null, an empty one as an empty ArrayList.
        dest.writeStringList(this.images);
        dest.writeStringList(this.consultationIds);
    }

    protected Post(Parcel in) {
        this.articleId = in.readInt();
        this.createAt = in.readLong();
        this.content = in.readString();
        this.topicId = in.readLong();
        this.topicName = in.readString();
        this.circlesId = in.readLong();
        this.criclesName = in.readString();
        this.readCount = in.readInt();
        this.supportCount = in.readInt();
        this.commentCount = in.readInt();
        this.userId = in.readLong();
        this.userName = in.readString();
        this.isOwner = in.readInt();
        this.isSupport = in.readInt();
        this.showMsg = in.readString();
        this.showMsgOrDiagnosis = in.readInt();
        // The DiagnosisBean class loader lets readParcelable resolve the class name written above
        // and reach DiagnosisBean.CREATOR.
        this.diagnosis = in.readParcelable(DiagnosisBean.class.getClassLoader());
        this.images = in.createStringArrayList();
        this.consultationIds = in.createStringArrayList();
    }

    /**
     * The framework finds this static CREATOR by name to rebuild posts and post arrays.
     */
    public static final Creator<Post> CREATOR = new Creator<Post>() {
        @Override
        public Post createFromParcel(Parcel source) {
            return new Post(source);
        }

        @Override
        public Post[] newArray(int size) {
            return new Post[size];
        }
    };

    /**
     * Parcelable so it can travel nested inside a Post; its fields reach the Parcel only through
     * the write and read pair below.
     */
    public static class DiagnosisBean implements Parcelable {
        private long consultationId;
        private long doctorId;
        private long diagnosisId;
        private String doctorName;
        private long jobTitleId;
        private String jobTitle;
        private int readCount;
        private String result;
        private String figureUri;
        private String instruction;

        /**
         * There are two setDiagnosisId overloads, one taking long and one taking int; an int
         * argument picks the int version and a long argument this one, and both store into the
         * same long field.
         */
        public void setDiagnosisId(long diagnosisId) {
            this.diagnosisId = diagnosisId;
        }

        public String getInstruction() {
            return instruction;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public long getConsultationId() {
            return consultationId;
        }

        public void setConsultationId(long consultationId) {
            this.consultationId = consultationId;
        }

        public long getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(long doctorId) {
            this.doctorId = doctorId;
        }

        public long getDiagnosisId() {
            return diagnosisId;
        }

        /**
         * Widens the int to long, so for any int value it has the same effect as the long
         * overload.
         */
        public void setDiagnosisId(int diagnosisId) {
            this.diagnosisId = diagnosisId;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public void setDoctorName(String doctorName) {
            this.doctorName = doctorName;
        }

        public long getJobTitleId() {
            return jobTitleId;
        }

        public void setJobTitleId(long jobTitleId) {
            this.jobTitleId = jobTitleId;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public void setJobTitle(String jobTitle) {
            this.jobTitle = jobTitle;
        }

        public int getReadCount() {
            return readCount;
        }

        public void setReadCount(int readCount) {
            this.readCount = readCount;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getFigureUri() {
            return figureUri;
        }

        public void setFigureUri(String figureUri) {
            this.figureUri = figureUri;
        }

        /**
         * Leaves ids and readCount at 0 and strings at null for code that fills the diagnosis
         * through setters.
         */
        public DiagnosisBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is three longs, a string, a long, a string, an int, then three strings.
            // The constructor below must read the same sequence.
            dest.writeLong(this.consultationId);
            dest.writeLong(this.doctorId);
            dest.writeLong(this.diagnosisId);
            dest.writeString(this.doctorName);
            dest.writeLong(this.jobTitleId);
            dest.writeString(this.jobTitle);
            dest.writeInt(this.readCount);
            dest.writeString(this.result);
            dest.writeString(this.figureUri);
            dest.writeString(this.instruction);
        }

        /**
         * Any change on the writing side must be mirrored here, since each value is matched only
         * by its position in the Parcel.
         */
        protected DiagnosisBean(Parcel in) {
            this.consultationId = in.readLong();
            this.doctorId = in.readLong();
            this.diagnosisId = in.readLong();
            this.doctorName = in.readString();
            this.jobTitleId = in.readLong();
            this.jobTitle = in.readString();
            this.readCount = in.readInt();
            this.result = in.readString();
            this.figureUri = in.readString();
            this.instruction = in.readString();
        }

        /**
         * Looked up by Post's readParcelable through the class name that writeParcelable recorded.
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

}

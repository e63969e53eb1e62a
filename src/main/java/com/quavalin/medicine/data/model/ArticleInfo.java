/*
 * Describes one question-and-answer post for display: its id, author, topic, text, image and video
 * lists, publish time and three counters, plus the viewer's support state and a reply label. Three
 * static nested types carry the author, topic and video details, and the post holds them by
 * reference. Every accessor is a plain getter or setter without validation, so any object field
 * may be null and any number may be zero until set.
 */
package com.quavalin.medicine.data.model;

import java.util.List;

/**
 * 问答帖子.
 */
public class ArticleInfo {
    private String id;
    private AuthorBean author;
    private TopicBean topic;
    private String content;
    private List<String> images;
    private List<VideoBean> videos;
    /**
     * Kept as a raw long; no unit or epoch conversion happens in this class, so callers must agree
     * on what it counts.
     */
    private long publishTime;
    /**
     * The read, comment and support counters are independent ints; nothing here keeps them
     * consistent with the lists or with each other.
     */
    private int readCount;
    private int commentCount;
    private int supportCount;
    /**
     * The field is named isSupport but the accessors are isSupport() and setSupport(boolean), so
     * accessor-based bean tools see a property called support.
     */
    private boolean isSupport;
    private String replyLabel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public void setAuthor(AuthorBean author) {
        this.author = author;
    }

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public boolean isSupport() {
        return isSupport;
    }

    public void setSupport(boolean support) {
        isSupport = support;
    }

    public String getReplyLabel() {
        return replyLabel;
    }

    public void setReplyLabel(String replyLabel) {
        this.replyLabel = replyLabel;
    }

    /**
     * Author details for a post: display name, avatar URL, doctor and article-author flags, and a
     * doctor id held as a String, unlike the long doctorId in Consultation.
     */
    public static class AuthorBean {
        private String name;
        private String figureURL;
        private boolean isDoctor;
        private boolean isArticleAuthor;
        private String doctorId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFigureURL() {
            return figureURL;
        }

        public void setFigureURL(String figureURL) {
            this.figureURL = figureURL;
        }

        /**
         * Because these accessors are isIsDoctor and setIsDoctor, accessor-derived property names
         * come out as isDoctor and isArticleAuthor, matching the field names.
         */
        public boolean isIsDoctor() {
            return isDoctor;
        }

        public void setIsDoctor(boolean isDoctor) {
            this.isDoctor = isDoctor;
        }

        public boolean isIsArticleAuthor() {
            return isArticleAuthor;
        }

        public void setIsArticleAuthor(boolean isArticleAuthor) {
            this.isArticleAuthor = isArticleAuthor;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public void setDoctorId(String doctorId) {
            this.doctorId = doctorId;
        }
    }

    /**
     * Topic attached to a post, reduced to a String id and a display name.
     */
    public static class TopicBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * One video attachment: the playable URL and a separate thumbnail URL, both plain strings with
     * no format check.
     */
    public static class VideoBean {
        private String videoUrl;
        private String thumbnailUrl;

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }
}

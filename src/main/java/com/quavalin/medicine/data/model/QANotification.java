package com.quavalin.medicine.data.model;

import com.quavalin.medicine.data.db.DaoSession;
import com.quavalin.medicine.data.db.QANotificationDao;

import org.greenrobot.greendao.DaoException;

/**
 * Notification entity persisted through greenDAO. refresh, update and delete work only after
 * __setDaoSession has attached a session; until then they throw DaoException.
 */
public class QANotification {
    // 评论文章的消息
    public final static transient int MESSAGE_TYPE_REPLY_ARTICLE = 1;
    // 文章被点赞的消息
    public final static transient int MESSAGE_TYPE_ARTICLE_SUPPORT = 2;
    // 回复评论的消息
    public final static transient int MESSAGE_TYPE_REPLY_COMMENT = 3;
    // 评论被点赞的消息
    public final static transient int MESSAGE_TYPE_COMMENT_SUPPORT = 4;
    /**
     * Compared with reminderStyle using equals. Any other value, including null, leaves both
     * unread counters unchanged when the item is clicked.
     */
    public final static transient String REMINDER_STYLE_NUMBER = "number";
    public final static transient String REMINDER_STYLE_DOT = "dot";
    /// Used to resolve relations
    private transient DaoSession daoSession;
    /// Used for active entity operations.
    private transient QANotificationDao myDao;
    /**
     * 文章id
     */
    private int originalArticleId;
    /**
     * 文章内容
     */
    private String originalArticleContent;
    /**
     * 提醒方式  number dot
     */
    private String reminderStyle;
    private String notificationId;
    /**
     * 消息类型：1.评论文章,2.文章被点赞,3.回复评论,4.评论被点赞
     */
    private int messageType;
    /**
     * 消息数或小红点:0无消息, 1有消息
     */
    private boolean showMsgCount;
    /**
     * 消息数量，数字0无消息，大于0有消息
     */
    private int unreadCount;
    private String label;
    private String message;
    /**
     * 添加消息通知的时间
     */
    private long updateTime;

    /**
     * Arguments are stored in field order. Several share a type (three ints, five Strings), so
     * swapping two of them compiles but stores the values in the wrong fields.
     */
    public QANotification(int originalArticleId, String originalArticleContent, String reminderStyle, String notificationId,
                          int messageType, boolean showMsgCount, int unreadCount, String label, String message, long updateTime) {
        this.originalArticleId = originalArticleId;
        this.originalArticleContent = originalArticleContent;
        this.reminderStyle = reminderStyle;
        this.notificationId = notificationId;
        this.messageType = messageType;
        this.showMsgCount = showMsgCount;
        this.unreadCount = unreadCount;
        this.label = label;
        this.message = message;
        this.updateTime = updateTime;
    }

    public QANotification() {
    }

    public int getOriginalArticleId() {
        return originalArticleId;
    }

    public void setOriginalArticleId(int originalArticleId) {
        this.originalArticleId = originalArticleId;
    }

    public String getOriginalArticleContent() {
        return originalArticleContent;
    }

    public void setOriginalArticleContent(String originalArticleContent) {
        this.originalArticleContent = originalArticleContent;
    }

    public String getReminderStyle() {
        return reminderStyle;
    }

    public void setReminderStyle(String reminderStyle) {
        this.reminderStyle = reminderStyle;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public boolean isShowMsgCount() {
        return showMsgCount;
    }

    public void setShowMsgCount(boolean showMsgCount) {
        this.showMsgCount = showMsgCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        // A detached entity, such as one built with a constructor and never attached, fails here
        // with DaoException instead of a NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity. myDao becomes null, so the three active-entity methods
        // throw from then on.
        myDao = daoSession != null ? daoSession.getQANotificationDao() : null;
    }

    /**
     * Returns the same field as isShowMsgCount.
     */
    public boolean getShowMsgCount() {
        return this.showMsgCount;
    }

    @Override
    public String toString() {
        return "notificationId=" + notificationId + " unreadCount=" + unreadCount + " message=" + message;
    }
}

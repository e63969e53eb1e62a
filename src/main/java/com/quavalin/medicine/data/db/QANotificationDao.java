/*
 * Maps QANotification entities to and from the QANOTIFICATION SQLite table for greenDAO, with the
 * string notification id as primary key. createTable defines the columns, and the Properties
 * constants give their order and names for queries. The two bindValues overloads write an entity
 * into an insert or update statement, and readEntity and readKey read cursor columns back. All of
 * them rely on the same column order, from ORIGINAL_ARTICLE_ID at index 0 to UPDATE_TIME at index
 * 9, so a column change must be made in each of these places together.
 */
package com.quavalin.medicine.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavalin.medicine.data.model.QANotification;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "QANOTIFICATION".
*/
public class QANotificationDao extends AbstractDao<QANotification, String> {

    public static final String TABLENAME = "QANOTIFICATION";

    /**
     * Properties of entity QANotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name. The ordinal equals the column index used by readEntity and is one less than the
         * bind index.
         */
        public final static Property OriginalArticleId = new Property(0, int.class, "originalArticleId", false, "ORIGINAL_ARTICLE_ID");
        public final static Property OriginalArticleContent = new Property(1, String.class, "originalArticleContent", false, "ORIGINAL_ARTICLE_CONTENT");
        public final static Property ReminderStyle = new Property(2, String.class, "reminderStyle", false, "REMINDER_STYLE");
        /**
         * This is the only primary key, so insertOrReplace replaces any existing row with the same
         * notification id.
         */
        public final static Property NotificationId = new Property(3, String.class, "notificationId", true, "NOTIFICATION_ID");
        public final static Property MessageType = new Property(4, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property ShowMsgCount = new Property(5, boolean.class, "showMsgCount", false, "SHOW_MSG_COUNT");
        public final static Property UnreadCount = new Property(6, int.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property Label = new Property(7, String.class, "label", false, "LABEL");
        public final static Property Message = new Property(8, String.class, "message", false, "MESSAGE");
        public final static Property UpdateTime = new Property(9, long.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity then hands null to entities.
     */
    private DaoSession daoSession;


    public QANotificationDao(DaoConfig config) {
        super(config);
    }
    
    public QANotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"QANOTIFICATION\" (" + //
                "\"ORIGINAL_ARTICLE_ID\" INTEGER NOT NULL ," + // 0: originalArticleId
                "\"ORIGINAL_ARTICLE_CONTENT\" TEXT," + // 1: originalArticleContent
                "\"REMINDER_STYLE\" TEXT," + // 2: reminderStyle
                "\"NOTIFICATION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 3: notificationId
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," + // 4: messageType
                "\"SHOW_MSG_COUNT\" INTEGER NOT NULL ," + // 5: showMsgCount
                "\"UNREAD_COUNT\" INTEGER NOT NULL ," + // 6: unreadCount
                "\"LABEL\" TEXT," + // 7: label
                "\"MESSAGE\" TEXT," + // 8: message
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 9: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QANOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QANotification entity) {
        // Clearing first matters because null strings are skipped below. A skipped index then
        // binds NULL rather than a value left from the previous entity.
        stmt.clearBindings();
 
        // Bind indexes start at 1, so column index 0 binds at 1 and UPDATE_TIME at index 9 binds
        // at 10.
        stmt.bindLong(1, entity.getOriginalArticleId());
 
        String originalArticleContent = entity.getOriginalArticleContent();
        if (originalArticleContent != null) {
            stmt.bindString(2, originalArticleContent);
        }
 
        String reminderStyle = entity.getReminderStyle();
        if (reminderStyle != null) {
            stmt.bindString(3, reminderStyle);
        }
 
        String notificationId = entity.getNotificationId();
        if (notificationId != null) {
            stmt.bindString(4, notificationId);
        }
        stmt.bindLong(5, entity.getMessageType());
        // Booleans are stored as 1 or 0 and are read back as true when nonzero.
        stmt.bindLong(6, entity.getShowMsgCount() ? 1L: 0L);
        stmt.bindLong(7, entity.getUnreadCount());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(8, label);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(9, message);
        }
        stmt.bindLong(10, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QANotification entity) {
        // Performs the same binding as the DatabaseStatement overload, but for a raw Android
        // statement; the two must stay identical.
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getOriginalArticleId());
 
        String originalArticleContent = entity.getOriginalArticleContent();
        if (originalArticleContent != null) {
            stmt.bindString(2, originalArticleContent);
        }
 
        String reminderStyle = entity.getReminderStyle();
        if (reminderStyle != null) {
            stmt.bindString(3, reminderStyle);
        }
 
        String notificationId = entity.getNotificationId();
        if (notificationId != null) {
            stmt.bindString(4, notificationId);
        }
        stmt.bindLong(5, entity.getMessageType());
        stmt.bindLong(6, entity.getShowMsgCount() ? 1L: 0L);
        stmt.bindLong(7, entity.getUnreadCount());
 
        String label = entity.getLabel();
        if (label != null) {
            stmt.bindString(8, label);
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(9, message);
        }
        stmt.bindLong(10, entity.getUpdateTime());
    }

    @Override
    protected final void attachEntity(QANotification entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session once the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 3. offset moves every index when the entity's columns start later in
        // the cursor, so offset 0 reads column 3 and offset 10 reads column 13.
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }    

    @Override
    public QANotification readEntity(Cursor cursor, int offset) {
        // The arguments follow the QANotification constructor order, which matches the column
        // order. Nullable text columns become null, while NOT NULL numeric columns are read
        // directly.
        QANotification entity = new QANotification( //
            cursor.getInt(offset + 0), // originalArticleId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // originalArticleContent
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // reminderStyle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // notificationId
            cursor.getInt(offset + 4), // messageType
            cursor.getShort(offset + 5) != 0, // showMsgCount
            cursor.getInt(offset + 6), // unreadCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // label
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // message
            cursor.getLong(offset + 9) // updateTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QANotification entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the constructing
        // readEntity.
        entity.setOriginalArticleId(cursor.getInt(offset + 0));
        entity.setOriginalArticleContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReminderStyle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNotificationId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMessageType(cursor.getInt(offset + 4));
        entity.setShowMsgCount(cursor.getShort(offset + 5) != 0);
        entity.setUnreadCount(cursor.getInt(offset + 6));
        entity.setLabel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdateTime(cursor.getLong(offset + 9));
     }
    
    @Override
    protected final String updateKeyAfterInsert(QANotification entity, long rowId) {
        // The key is the notification id set by the caller, so the SQLite row id is not used.
        return entity.getNotificationId();
    }
    
    @Override
    public String getKey(QANotification entity) {
        // A null entity has no key, so null is returned.
        if(entity != null) {
            return entity.getNotificationId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets update write changed entities back by their key, as
        // updateNotification does.
        return true;
    }
    
}

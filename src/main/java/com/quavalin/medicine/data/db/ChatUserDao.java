/*
 * Maps ChatUser objects to rows of the CHAT_USER table through greenDAO's AbstractDao, keyed by
 * the text conversationId. Properties, createTable, both bindValues methods and the readEntity
 * methods must all use the same column order: conversationId, hxId, name, figureUrl, isTop,
 * message, time. Reordering one without the others would put values in the wrong columns. Inserts
 * and updates bind through bindValues, and loads rebuild entities from cursor columns starting at
 * an offset.
 */
package com.quavalin.medicine.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavalin.medicine.data.table.ChatUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_USER".
*/
public class ChatUserDao extends AbstractDao<ChatUser, String> {

    public static final String TABLENAME = "CHAT_USER";

    /**
     * Properties of entity ChatUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are the column positions 0 to 6 that the readEntity offsets use; only
         * ConversationId is flagged as the primary key.
         */
        public final static Property ConversationId = new Property(0, String.class, "conversationId", true, "CONVERSATION_ID");
        public final static Property HxId = new Property(1, String.class, "hxId", false, "HX_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property FigureUrl = new Property(3, String.class, "figureUrl", false, "FIGURE_URL");
        /**
         * isTop and time are primitives, matching their NOT NULL columns; the other columns may
         * hold NULL.
         */
        public final static Property IsTop = new Property(4, int.class, "isTop", false, "IS_TOP");
        public final static Property Message = new Property(5, String.class, "message", false, "MESSAGE");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
    }


    public ChatUserDao(DaoConfig config) {
        super(config);
    }
    
    public ChatUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_USER\" (" + //
                "\"CONVERSATION_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: conversationId
                "\"HX_ID\" TEXT," + // 1: hxId
                "\"NAME\" TEXT," + // 2: name
                "\"FIGURE_URL\" TEXT," + // 3: figureUrl
                "\"IS_TOP\" INTEGER NOT NULL ," + // 4: isTop
                "\"MESSAGE\" TEXT," + // 5: message
                "\"TIME\" INTEGER NOT NULL );"); // 6: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists decides whether dropping a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatUser entity) {
        // Clearing first matters because the statement is reused: a null field is simply not
        // bound, and without this step it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            // Bind indexes are 1-based, one above the Property ordinals.
            stmt.bindString(1, conversationId);
        }
 
        String hxId = entity.getHxId();
        if (hxId != null) {
            stmt.bindString(2, hxId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String figureUrl = entity.getFigureUrl();
        if (figureUrl != null) {
            stmt.bindString(4, figureUrl);
        }
        // Primitive columns are bound on every call, so isTop and time are never NULL.
        stmt.bindLong(5, entity.getIsTop());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
        stmt.bindLong(7, entity.getTime());
    }

    /**
     * The same bindings against the platform SQLiteStatement; this method must stay identical to
     * the DatabaseStatement version above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatUser entity) {
        stmt.clearBindings();
 
        String conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindString(1, conversationId);
        }
 
        String hxId = entity.getHxId();
        if (hxId != null) {
            stmt.bindString(2, hxId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String figureUrl = entity.getFigureUrl();
        if (figureUrl != null) {
            stmt.bindString(4, figureUrl);
        }
        stmt.bindLong(5, entity.getIsTop());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(6, message);
        }
        stmt.bindLong(7, entity.getTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, which is the first mapped column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChatUser readEntity(Cursor cursor, int offset) {
        // offset lets the DAO read a row whose ChatUser columns start later; with offset 3,
        // conversationId comes from column 3 and time from column 9.
        ChatUser entity = new ChatUser( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // conversationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // hxId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // figureUrl
            cursor.getInt(offset + 4), // isTop
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // message
            cursor.getLong(offset + 6) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatUser entity, int offset) {
        // Refreshes an existing entity in place, using the same column mapping as the constructor
        // path above.
        entity.setConversationId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHxId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFigureUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsTop(cursor.getInt(offset + 4));
        entity.setMessage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTime(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ChatUser entity, long rowId) {
        // The text key must already be set before insert, since the column is NOT NULL, so the
        // SQLite rowId is ignored and the existing conversationId is returned.
        return entity.getConversationId();
    }
    
    @Override
    public String getKey(ChatUser entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getConversationId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows for this entity.
        return true;
    }
    
}

/*
 * Maps ChatUserIcon objects to rows of a three-column table keyed by a text id, for greenDAO's
 * AbstractDao to use when it saves, loads and queries them. The Properties ordinals, the column
 * order in createTable, the 1-based bind indices and the cursor offsets all follow one order (id,
 * nickname, figureURL), so a column added or moved must change in all four places together. The
 * key is a string the caller supplies rather than a row id, so an entity must carry its id before
 * it is stored.
 */
package com.quavalin.medicine.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavalin.medicine.data.table.ChatUserIcon;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHAT_USER_ICON".
*/
public class ChatUserIconDao extends AbstractDao<ChatUserIcon, String> {

    public static final String TABLENAME = "CHAT_USER_ICON";

    /**
     * Properties of entity ChatUserIcon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is the column's position: it is read at cursor offset + n and bound at
         * statement index n + 1, so FigureURL (ordinal 2) is read at offset + 2 and bound at index
         * 3.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property FigureURL = new Property(2, String.class, "figureURL", false, "FIGURE_URL");
    }


    public ChatUserIconDao(DaoConfig config) {
        super(config);
    }
    
    public ChatUserIconDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_USER_ICON\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NICKNAME\" TEXT," + // 1: nickname
                "\"FIGURE_URL\" TEXT);"); // 2: figureURL
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_USER_ICON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatUserIcon entity) {
        // The statement is reused across entities, so clearing it first makes every field left
        // unbound here go in as NULL instead of keeping the previous entity's value; a null id
        // therefore meets the NOT NULL primary key and the write is rejected.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String figureURL = entity.getFigureURL();
        if (figureURL != null) {
            stmt.bindString(3, figureURL);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatUserIcon entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }
 
        String figureURL = entity.getFigureURL();
        if (figureURL != null) {
            stmt.bindString(3, figureURL);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL key column comes back as null, not as an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ChatUserIcon readEntity(Cursor cursor, int offset) {
        ChatUserIcon entity = new ChatUserIcon( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // nickname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // figureURL
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatUserIcon entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFigureURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * The primary key is the caller's string, not the SQLite row id, so rowId is ignored and the
     * existing id is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(ChatUserIcon entity, long rowId) {
        return entity.getId();
    }
    
    @Override
    public String getKey(ChatUserIcon entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

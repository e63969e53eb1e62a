/*
 * Maps Patient objects to a ten-column table whose _id column is the SQLite row id, for greenDAO's
 * AbstractDao to use on insert, update, load and query. createTable, the Properties ordinals, the
 * bind indices and the cursor offsets share one column order, so a column change must be made in
 * all of them. Integer fields are primitives stored in NOT NULL columns and always written; string
 * fields are nullable and written only when set. After an insert the new row id is copied back
 * into the entity.
 */
package com.quavalin.medicine.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavalin.medicine.data.model.Patient;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PATIENT".
*/
public class PatientDao extends AbstractDao<Patient, Long> {

    public static final String TABLENAME = "PATIENT";

    /**
     * Properties of entity Patient.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is read at cursor offset + n and bound at statement index n + 1: CityCode,
         * ordinal 8, is bound at index 9 and read at offset + 8.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Age = new Property(2, int.class, "age", false, "AGE");
        public final static Property Gender = new Property(3, int.class, "gender", false, "GENDER");
        public final static Property GenderString = new Property(4, String.class, "genderString", false, "GENDER_STRING");
        public final static Property Relation = new Property(5, int.class, "relation", false, "RELATION");
        public final static Property RelationString = new Property(6, String.class, "relationString", false, "RELATION_STRING");
        public final static Property Residence = new Property(7, String.class, "residence", false, "RESIDENCE");
        public final static Property CityCode = new Property(8, int.class, "cityCode", false, "CITY_CODE");
        public final static Property IsDefault = new Property(9, int.class, "isDefault", false, "IS_DEFAULT");
    }


    public PatientDao(DaoConfig config) {
        super(config);
    }
    
    public PatientDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PATIENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"AGE\" INTEGER NOT NULL ," + // 2: age
                "\"GENDER\" INTEGER NOT NULL ," + // 3: gender
                "\"GENDER_STRING\" TEXT," + // 4: genderString
                "\"RELATION\" INTEGER NOT NULL ," + // 5: relation
                "\"RELATION_STRING\" TEXT," + // 6: relationString
                "\"RESIDENCE\" TEXT," + // 7: residence
                "\"CITY_CODE\" INTEGER NOT NULL ," + // 8: cityCode
                "\"IS_DEFAULT\" INTEGER NOT NULL );"); // 9: isDefault
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PATIENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Patient entity) {
        // Clearing the reused statement first means a null name, gender string, relation string or
        // residence is stored as NULL instead of the previous entity's value.
        stmt.clearBindings();
        // The id is a primitive long, so it is bound on every write with whatever value the entity
        // holds at that moment.
        stmt.bindLong(1, entity.id);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // Age, gender, relation, city code and the default flag are primitives, so they always
        // have a value for their NOT NULL columns.
        stmt.bindLong(3, entity.getAge());
        stmt.bindLong(4, entity.getGender());
 
        String genderString = entity.getGenderString();
        if (genderString != null) {
            stmt.bindString(5, genderString);
        }
        stmt.bindLong(6, entity.getRelation());
 
        String relationString = entity.getRelationString();
        if (relationString != null) {
            stmt.bindString(7, relationString);
        }
 
        String residence = entity.getResidence();
        if (residence != null) {
            stmt.bindString(8, residence);
        }
        stmt.bindLong(9, entity.getCityCode());
        stmt.bindLong(10, entity.getIsDefault());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Patient entity) {
        // Same bindings as the DatabaseStatement overload; the two must stay identical, or rows
        // would differ depending on which statement type greenDAO hands in.
        stmt.clearBindings();
        stmt.bindLong(1, entity.id);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getAge());
        stmt.bindLong(4, entity.getGender());
 
        String genderString = entity.getGenderString();
        if (genderString != null) {
            stmt.bindString(5, genderString);
        }
        stmt.bindLong(6, entity.getRelation());
 
        String relationString = entity.getRelationString();
        if (relationString != null) {
            stmt.bindString(7, relationString);
        }
 
        String residence = entity.getResidence();
        if (residence != null) {
            stmt.bindString(8, residence);
        }
        stmt.bindLong(9, entity.getCityCode());
        stmt.bindLong(10, entity.getIsDefault());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed: _id is a NOT NULL primary key, so getLong always has a value to
        // read.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Patient readEntity(Cursor cursor, int offset) {
        // Creates an empty Patient and fills it through the three-argument overload, so the column
        // mapping lives in one place.
        Patient entity = new Patient();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Patient entity, int offset) {
        // offset is where this entity's columns start in the cursor; with offset 0 columns 0 to 9
        // are read, and with offset 5 the same fields come from columns 5 to 14.
        entity.id = cursor.getLong(offset + 0);
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAge(cursor.getInt(offset + 2));
        entity.setGender(cursor.getInt(offset + 3));
        entity.setGenderString(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRelation(cursor.getInt(offset + 5));
        entity.setRelationString(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setResidence(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCityCode(cursor.getInt(offset + 8));
        entity.setIsDefault(cursor.getInt(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Patient entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so getKey returns it for later
        // updates and deletes of the same row.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public Long getKey(Patient entity) {
        if(entity != null) {
            // The primitive id is boxed, so a non-null entity always yields a non-null key.
            return entity.id;
        } else {
            return null;
        }
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps UserAddress objects to an eight-column table whose _id column is the SQLite row id, for
 * greenDAO's AbstractDao to use on insert, update, load and query. The Properties ordinals,
 * createTable, the bind indices and the cursor offsets share one column order, so changing a
 * column means changing all of them together. Integer fields are primitives in NOT NULL columns
 * and always written, string fields are nullable and written only when set, and an insert copies
 * the new row id back into the entity.
 */
package com.quavalin.medicine.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.quavalin.medicine.data.model.UserAddress;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_ADDRESS".
*/
public class UserAddressDao extends AbstractDao<UserAddress, Long> {

    public static final String TABLENAME = "USER_ADDRESS";

    /**
     * Properties of entity UserAddress.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n pairs with bind index n + 1 and cursor offset + n: ProvinceCode, ordinal 3, is
         * bound at index 4 and read at offset + 3.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property ProvinceCode = new Property(3, int.class, "provinceCode", false, "PROVINCE_CODE");
        public final static Property CityCode = new Property(4, int.class, "cityCode", false, "CITY_CODE");
        public final static Property AddressDetail = new Property(5, String.class, "addressDetail", false, "ADDRESS_DETAIL");
        public final static Property FullAddress = new Property(6, String.class, "fullAddress", false, "FULL_ADDRESS");
        public final static Property IsDefault = new Property(7, int.class, "isDefault", false, "IS_DEFAULT");
    }


    public UserAddressDao(DaoConfig config) {
        super(config);
    }
    
    public UserAddressDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ADDRESS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PHONE\" TEXT," + // 2: phone
                "\"PROVINCE_CODE\" INTEGER NOT NULL ," + // 3: provinceCode
                "\"CITY_CODE\" INTEGER NOT NULL ," + // 4: cityCode
                "\"ADDRESS_DETAIL\" TEXT," + // 5: addressDetail
                "\"FULL_ADDRESS\" TEXT," + // 6: fullAddress
                "\"IS_DEFAULT\" INTEGER NOT NULL );"); // 7: isDefault
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ADDRESS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserAddress entity) {
        // The statement is reused, so clearing it first makes a null name, phone, address detail
        // or full address go in as NULL rather than the previous entity's value.
        stmt.clearBindings();
        // The primitive id is written on every bind, whatever value the entity currently holds.
        stmt.bindLong(1, entity.id);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        // provinceCode is taken straight from the public field, while readEntity restores it
        // through setProvinceCode.
        stmt.bindLong(4, entity.provinceCode);
        stmt.bindLong(5, entity.getCityCode());
 
        String addressDetail = entity.getAddressDetail();
        if (addressDetail != null) {
            stmt.bindString(6, addressDetail);
        }
 
        String fullAddress = entity.getFullAddress();
        if (fullAddress != null) {
            stmt.bindString(7, fullAddress);
        }
        // The default flag is a plain int in a NOT NULL column; no range is checked here.
        stmt.bindLong(8, entity.getIsDefault());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserAddress entity) {
        // Same bindings as the DatabaseStatement overload; both must change together so rows do
        // not depend on which statement type greenDAO passes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.id);
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        stmt.bindLong(4, entity.provinceCode);
        stmt.bindLong(5, entity.getCityCode());
 
        String addressDetail = entity.getAddressDetail();
        if (addressDetail != null) {
            stmt.bindString(6, addressDetail);
        }
 
        String fullAddress = entity.getFullAddress();
        if (fullAddress != null) {
            stmt.bindString(7, fullAddress);
        }
        stmt.bindLong(8, entity.getIsDefault());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is a NOT NULL primary key, so the value is read without a null check.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public UserAddress readEntity(Cursor cursor, int offset) {
        // Builds an empty UserAddress and delegates to the three-argument overload, keeping the
        // column mapping in one method.
        UserAddress entity = new UserAddress();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserAddress entity, int offset) {
        // offset is the first column of this entity in the cursor; with offset 0 columns 0 to 7
        // are read, with offset 4 the same fields come from columns 4 to 11.
        entity.id = cursor.getLong(offset + 0);
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProvinceCode(cursor.getInt(offset + 3));
        entity.setCityCode(cursor.getInt(offset + 4));
        entity.setAddressDetail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFullAddress(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsDefault(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserAddress entity, long rowId) {
        // Stores the row id SQLite assigned in the entity, so getKey later returns the key of the
        // row just inserted.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public Long getKey(UserAddress entity) {
        if(entity != null) {
            // Boxes the primitive id, so any non-null entity gives a non-null key.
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

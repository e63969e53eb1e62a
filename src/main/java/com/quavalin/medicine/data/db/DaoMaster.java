/*
 * Defines the schema as five DAO classes: the static methods create or drop all their tables, the
 * constructor registers their configurations, and newSession turns those into a DaoSession bound
 * to the same database. DevOpenHelper ties table creation to the SQLite version check, with
 * SCHEMA_VERSION as the version number.
 */
package com.quavalin.medicine.data.db;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Adding an entity means adding its DAO here, in dropAllTables and in the constructor; a
        // DAO missing from the constructor makes DaoSession fail when it looks up its config.
        PatientDao.createTable(db, ifNotExists);
        UserAddressDao.createTable(db, ifNotExists);
        ChatUserDao.createTable(db, ifNotExists);
        ChatUserIconDao.createTable(db, ifNotExists);
        QANotificationDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        PatientDao.dropTable(db, ifExists);
        UserAddressDao.dropTable(db, ifExists);
        ChatUserDao.dropTable(db, ifExists);
        ChatUserIconDao.dropTable(db, ifExists);
        QANotificationDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(PatientDao.class);
        registerDaoClass(UserAddressDao.class);
        registerDaoClass(ChatUserDao.class);
        registerDaoClass(ChatUserIconDao.class);
        registerDaoClass(QANotificationDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope keeps one object per key within this session, so loading the
        // same row twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs for a database file that has no version yet, so the tables do not exist and
            // ifNotExists is false.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // For example, a stored version 1 and SCHEMA_VERSION 2 drop the five tables, skipping
            // missing ones, and recreate them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

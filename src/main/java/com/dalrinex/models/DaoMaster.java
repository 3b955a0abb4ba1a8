/*
 * Wires the greenDAO schema for the single NOTIFICATION entity. The constructor wraps a raw
 * SQLiteDatabase and registers NotificationDao, which puts its DaoConfig into daoConfigMap. Each
 * newSession call hands that map to a new DaoSession, which builds the DAO from it. DevOpenHelper
 * creates the table when the database file is new.
 */
package com.dalrinex.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the SDK's greenDAO schema: opens the database and hands out sessions.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Both the session base and the open helper receive this value, so they agree on the version
     * stored in the file.
     */
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(final SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(NotificationDao.class);
    }

    /**
     * When ifNotExists is true, IF NOT EXISTS is added, so calling this on a database that already
     * has the table does no harm.
     */
    public static void createAllTables(final Database db, final boolean ifNotExists) {
        NotificationDao.createTable(db, ifNotExists);
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so loading the same key twice in one
        // session returns the same object.
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(final IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database file is new.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {

        public DevOpenHelper(final Context context, final String name, final SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(final Database db) {
            // A new file has no table yet, so plain CREATE TABLE is used.
            createAllTables(db, false);
        }
    }
}

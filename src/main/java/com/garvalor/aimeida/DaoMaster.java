/*
 * Sets up the greenDAO schema for a SQLite database holding the UPLOADING_VIDEO table.
 * Constructing a master with an open database registers the UploadingVideoDao config, and
 * openSession builds each DaoSession from that shared config map. OpenHelper creates the tables
 * the first time the database is opened at SCHEMA_VERSION. DevOpenHelper handles any version
 * change by dropping and recreating every table, so stored rows are lost on upgrade.
 */
package com.garvalor.aimeida;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends de.greenrobot.dao.AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper, so raising it makes existing databases run onUpgrade, which in
     * DevOpenHelper wipes all rows.
     */
    public static final int SCHEMA_VERSION = 10001;

    @Override
    public de.greenrobot.dao.AbstractDaoSession newSession() {
        return openSession();
    }

    @Override
    public de.greenrobot.dao.AbstractDaoSession newSession(IdentityScopeType type) {
        return openSession(type);
    }

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UploadingVideoDao.createTable(db, ifNotExists);
    }
    
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        UploadingVideoDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            android.util.Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False means the CREATE fails if the table exists; that is acceptable because this
            // runs only for a new database or right after the drop in onUpgrade.
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            android.util.Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the drop from failing when the table is absent.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Must happen before openSession, because DaoSession looks this class up in daoConfigMap
        // and would fail on a missing entry.
        registerDaoClass(UploadingVideoDao.class);
    }
    
    public DaoSession openSession() {
        // The default session caches entities in a Session identity scope.
        return new DaoSession(db,     IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession openSession(IdentityScopeType type) {
        return new DaoSession(db,  type, daoConfigMap);
    }
    
}

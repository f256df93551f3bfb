/*
 * Entry point to the greenDAO database. It registers LocationInfoDao's config with the base
 * master, creates or drops the LOCATION_INFO table, and builds DaoSession objects from the shared
 * config map. OpenHelper creates the table when the database is new. DevOpenHelper, on any version
 * change, drops the table and rebuilds it, so stored rows are lost. A caller opens the database
 * through a helper, wraps it in a DaoMaster, then calls newSession.
 */
package com.calridex.netcar.driver.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * 数据库入口：注册 Dao 类并创建 DaoSession
 */
public class DaoMaster extends AbstractDaoMaster {

    /** 数据库的创建版本号 */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        LocationInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        LocationInfoDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because a brand-new database has no table yet, so a plain CREATE TABLE
            // is enough.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps the upgrade from failing when the table is absent. onCreate then
            // rebuilds it at SCHEMA_VERSION.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts LocationInfoDao's config into daoConfigMap. The DaoSession constructor
        // looks that entry up, and without it the lookup would return null.
        registerDaoClass(LocationInfoDao.class);
    }

    //返回一个使用 Session 作用域的 DaoSession
    public DaoSession newSession() {
        // All sessions come from the same daoConfigMap, and each session clones its own config
        // from it.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

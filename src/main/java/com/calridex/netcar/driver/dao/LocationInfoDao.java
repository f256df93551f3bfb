/*
 * Maps LocationInfo objects to rows of the LOCATION_INFO table for greenDAO. Static methods create
 * and drop the table, bindValues writes an entity's fields into statements, and readKey/readEntity
 * turn cursor columns back into objects. Column positions 0 to 3 (id, latitude, longitude,
 * creatTime) are shared by the DDL, the binders, the readers and Properties, so all of them must
 * change together. attachEntity hands each attached entity the owning session.
 */
package com.calridex.netcar.driver.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.calridex.netcar.driver.mvp.model.LocationInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库持久化存取的对象
 */
public class LocationInfoDao extends AbstractDao<LocationInfo, Long> {

    public static final String TABLENAME = "LOCATION_INFO";
    private DaoSession daoSession;

    public LocationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCATION_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LATITUDE\" REAL NOT NULL ," + // 1: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 2: longitude
                "\"CREAT_TIME\" INTEGER NOT NULL );"); // 3: creatTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCATION_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationInfo entity) {
        // Clearing first matters because the statement is reused. Otherwise, when the id is null,
        // slot 1 would keep the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 bound to NULL, so the AUTOINCREMENT column assigns the next row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindLong(4, entity.getCreatTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationInfo entity) {
        // Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement
        // type. Keep the two overloads in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getLatitude());
        stmt.bindDouble(3, entity.getLongitude());
        stmt.bindLong(4, entity.getCreatTime());
    }

    @Override
    protected final void attachEntity(LocationInfo entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset shifts all four column indices. With offset 0, _id is column 0, and a NULL there
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    
    
    /** @inheritdoc */
    @Override
    public LocationInfo readEntity(Cursor cursor, int offset) {
        LocationInfo entity = new LocationInfo(
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            Double.valueOf(cursor.getDouble(offset + 1)), // latitude
            Double.valueOf(cursor.getDouble(offset + 2)), // longitude
            Integer.valueOf(cursor.getInt(offset + 3)) // creatTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocationInfo entity, int offset) {
        // Fills an existing instance in place, using the same column positions as the
        // constructor-based overload above.
        entity.setId(cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)));
        entity.setLatitude(cursor.getDouble(offset + 1));
        entity.setLongitude(cursor.getDouble(offset + 2));
        entity.setCreatTime(cursor.getInt(offset + 3));
    }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LocationInfo entity, long rowId) {
        // After an insert, the SQLite row id is copied into the entity; for example, rowId 42
        // makes getId() return 42, so later updates and deletes find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LocationInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
        
    }

    @Override
    public boolean hasKey(LocationInfo entity) {
        // An entity whose id is null is treated as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Properties of entity LocationInfo: its column definitions. */
    public static class Properties {
        /**
         * Property ordinals match the cursor offsets used above. The true flag marks id as the
         * primary key, stored in column _id.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property latitude = new Property(1, Double.class, "latitude", false, "LATITUDE");
        public final static Property longitude = new Property(2, Double.class, "longitude", false, "LONGITUDE");
        public final static Property creatTime = new Property(3, Integer.class, "creatTime", false, "CREAT_TIME");
    }

}

/*
 * Holds the per-session LocationInfoDao. The constructor clones the shared config from DaoMaster,
 * gives the clone the requested identity scope, builds the DAO on it and registers the DAO for
 * LocationInfo entities.
 */
package com.calridex.netcar.driver.dao;

import com.calridex.netcar.driver.mvp.model.LocationInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DaoSession主要管理所有的Dao对象。
 * 通过 get***() 函数获取Dao对象，
 * 每一个entity都有一个Dao对象。
 */

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig LocationInfoDaoConfig;

    private final LocationInfoDao locationInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, kept apart from the master's config
        // and from other sessions.
        LocationInfoDaoConfig = daoConfigMap.get(LocationInfoDao.class).clone();
        LocationInfoDaoConfig.initIdentityScope(type);

        locationInfoDao = new LocationInfoDao(LocationInfoDaoConfig, this);

        registerDao(LocationInfo.class, locationInfoDao);
    }

    public LocationInfoDao getLocationInfoDao() {
        return locationInfoDao;
    }

}

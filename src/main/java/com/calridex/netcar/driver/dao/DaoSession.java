package com.calridex.netcar.driver.dao;

import com.calridex.netcar.driver.mvp.model.LocationInfo;

import java.util.Map;

import org.a.a.c_2;

/**
 * DaoSession主要管理所有的Dao对象。
 * 通过 get***() 函数获取Dao对象，
 * 每一个entity都有一个Dao对象。
 */

public class DaoSession extends c_2 {

    private final org.a.a.c.a_2 LocationInfoDaoConfig;

    private final LocationInfoDao locationInfoDao;

    public DaoSession(org.a.a.a.a_2 db, org.a.a.b.d type, Map<Class<? extends org.a.a.a_2<?, ?>>, org.a.a.c.a_2>
            daoConfigMap) {
        super(db);

        // Throws NullPointerException if the map has no entry for LocationInfoDao.
        LocationInfoDaoConfig = daoConfigMap.get(LocationInfoDao.class).a();
        LocationInfoDaoConfig.a(type);

        locationInfoDao = new LocationInfoDao(LocationInfoDaoConfig, this);

        a(LocationInfo.class, locationInfoDao);
    }

    public LocationInfoDao getLocationInfoDao() {
        return locationInfoDao;
    }

}

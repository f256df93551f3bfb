/*
 * Wraps the LocationInfo table: points are inserted one at a time, read back in creation-time
 * order and deleted all at once. Nothing in the table separates one trip from another, so it must
 * be cleared between trips.
 */
package com.calridex.netcar.driver.location;

import com.calridex.netcar.driver.dao.DaoSession;
import com.calridex.netcar.driver.dao.LocationInfoDao;
import com.calridex.netcar.driver.mvp.model.LocationInfo;

import java.util.List;

/**
 * 行程轨迹存储：行程中的定位点写入数据库，结束行程时取出整条轨迹并清空
 */
public class LocationService2 {

    private final LocationInfoDao locationInfoDao;

    public LocationService2(DaoSession daoSession) {
        locationInfoDao = daoSession.getLocationInfoDao();
    }

    public void upload(LocationInfo info) {
        locationInfoDao.insert(info);
    }

    public List<LocationInfo> getTrackPoints() {
        // Sorted by creatTime ascending, so the track follows the time order of the points.
        return locationInfoDao.queryBuilder().orderAsc(LocationInfoDao.Properties.creatTime).list();
    }

    public void stopRecording() {
        locationInfoDao.deleteAll();
    }
}

/*
 * Stores two location rows through the greenDAO session on a database named track.db and reads
 * them back in creatTime order, checking the generated id and the stored fields.
 */
package com.calridex.netcar.driver.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.calridex.netcar.driver.mvp.model.LocationInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationInfoDaoTest {

    private DaoMaster.DevOpenHelper helper() {
        // Opens track.db on the Robolectric application with no cursor factory.
        return new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "track.db", null);
    }

    @Test
    public void writesAndReadsBackLocations() {
        LocationInfoDao dao = new DaoMaster(helper().getWritableDb()).newSession().getLocationInfoDao();
        // The null id lets insert assign one, and the assertNotNull below checks that it did.
        LocationInfo first = new LocationInfo(null, 30.5, 114.3, 1000);
        dao.insert(first);
        dao.insert(new LocationInfo(null, 30.6, 114.4, 1005));
        assertNotNull(first.getId());
        // Ordering by creatTime puts the 1005 row at index 1.
        List<LocationInfo> all = dao.queryBuilder().orderAsc(LocationInfoDao.Properties.creatTime).list();
        assertEquals(2, all.size());
        assertEquals(30.6, all.get(1).getLatitude(), 1e-9);
        assertEquals(114.4, all.get(1).getLongitude(), 1e-9);
        assertEquals(1005, all.get(1).getCreatTime());
    }
}

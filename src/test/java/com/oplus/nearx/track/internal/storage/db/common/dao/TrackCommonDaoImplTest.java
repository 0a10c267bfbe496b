package com.oplus.nearx.track.internal.storage.db.common.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.heytap.baselib.database.DbConfig;
import com.heytap.baselib.database.TapDatabase;
import com.oplus.nearx.track.internal.storage.db.common.entity.AppConfig;
import com.oplus.nearx.track.internal.storage.db.common.entity.AppIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class TrackCommonDaoImplTest {

    @Test
    public void afterARestartASavedAppIdJoinsTheIdsStoredBefore() {
        Application app = RuntimeEnvironment.getApplication();
        TapDatabase database = new TapDatabase(app, new DbConfig("track_sqlite_common", 1, AppConfig.class, AppIds.class));
        new TrackCommonDaoImpl(database).saveAppIds(new AppIds(0L, 1L, 0L, 0L));

        // the next start of the process has a new dao over the same file
        TrackCommonDaoImpl restarted = new TrackCommonDaoImpl(database);
        restarted.saveAppIds(new AppIds(0L, 2L, 0L, 0L));

        assertEquals(new HashSet<>(Arrays.asList(1L, 2L)), new HashSet<>(Arrays.asList(restarted.getAppIds())));
    }
}

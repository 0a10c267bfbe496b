package com.heytap.nearx.tangramconfig.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.NewEntityProviderCallback;
import com.heytap.nearx.tangramconfig.bean.ConfigTrace;
import com.heytap.nearx.tangramconfig.bean.CoreEntity;
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams;
import com.heytap.nearx.tangramconfig.datasource.DataSourceType;
import com.heytap.nearx.tangramconfig.datasource.DirConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EntityDBProviderTest {

    private DirConfig dir;
    private ConfigTrace trace;
    private EntityDBProvider provider;

    @Before
    public void setUp() {
        dir = new DirConfig(RuntimeEnvironment.getApplication(), Env.TEST, "db", "", null, null, false, "main", null);
        dir.needCompatibles();
        trace = new ConfigTrace("hosts", DataSourceType.DB, 1, false, false, dir);
        provider = new EntityDBProvider(trace);
        trace.registerObserver(new NewEntityProviderCallback(trace, provider));
    }

    /** Stores version [version] of the config with the given rows (data1, data2) and reports it updated. */
    private void storeVersion(int version, String[][] rows) {
        String path = dir.filePath("hosts", version, DataSourceType.DB, "");
        new File(path).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE config (data1 TEXT, data2 TEXT)");
        for (String[] row : rows) {
            db.execSQL("INSERT INTO config (data1, data2) VALUES (?, ?)", row);
        }
        db.close();
        trace.setConfigPath(path);
        trace.setConfigVersion(version);
        trace.changeState(101);
    }

    private List<CoreEntity> query(Map<String, String> exact, Map<String, String> partial) {
        return provider.queryEntities(new EntityQueryParams("hosts", new HashMap<>(exact), new HashMap<>(partial), null,
                Collections.emptyList()));
    }

    @Test
    public void aDatabaseConfigServesTheRowsMatchingExactAndPartialConditions() {
        storeVersion(1, new String[][]{{"CN", "cn.host"}, {"IN", "in.host"}, {"CN", "backup.host"}});

        assertEquals(3, query(Collections.emptyMap(), Collections.emptyMap()).size());
        List<CoreEntity> cn = query(Collections.singletonMap("data1", "CN"), Collections.singletonMap("data2", "backup"));
        assertEquals(1, cn.size());
        assertEquals("CN", cn.get(0).getData1());
        assertEquals("backup.host", cn.get(0).getData2());
        assertEquals("", cn.get(0).getData3());
    }

    @Test
    public void anUpdatedVersionIsReadInPlaceOfTheOldOne() {
        storeVersion(1, new String[][]{{"CN", "old.host"}});
        assertEquals("old.host", query(Collections.emptyMap(), Collections.emptyMap()).get(0).getData2());

        storeVersion(2, new String[][]{{"CN", "new.host"}});

        assertEquals("new.host", query(Collections.emptyMap(), Collections.emptyMap()).get(0).getData2());
    }

    @Test
    public void noStoredDatabaseOrAnUnknownColumnMatchesNothing() {
        assertFalse(provider.hasInit());
        assertTrue(query(Collections.emptyMap(), Collections.emptyMap()).isEmpty());

        storeVersion(1, new String[][]{{"CN", "cn.host"}});
        assertTrue(provider.hasInit());
        assertTrue(query(Collections.singletonMap("data9", "CN"), Collections.emptyMap()).isEmpty());
        assertTrue(query(Collections.emptyMap(), Collections.singletonMap("data1 OR 1=1 --", "x")).isEmpty());
    }
}

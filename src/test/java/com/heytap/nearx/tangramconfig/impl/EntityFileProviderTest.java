package com.heytap.nearx.tangramconfig.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.NewEntityProviderCallback;
import com.heytap.nearx.tangramconfig.bean.ConfigTrace;
import com.heytap.nearx.tangramconfig.bean.EntityQueryParams;
import com.heytap.nearx.tangramconfig.datasource.DataSourceType;
import com.heytap.nearx.tangramconfig.datasource.DirConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntityFileProviderTest {

    @Test
    public void anUpdatedFileConfigReachesTheWatcherOnlyOnceItIsStored() throws Exception {
        DirConfig dir = new DirConfig(RuntimeEnvironment.getApplication(), Env.TEST, "files", "", null, null,
                false, "main", null);
        dir.needCompatibles();
        ConfigTrace trace = new ConfigTrace("cfg", DataSourceType.FILE, 1, false, false, dir);
        EntityFileProvider provider = new EntityFileProvider(trace);
        List<File> seen = new ArrayList<>();
        provider.observeFileChanged((id, file) -> {
            seen.add(file);
            return kotlin.Unit.INSTANCE;
        });
        trace.registerObserver(new NewEntityProviderCallback(trace, provider));

        trace.changeState(40);
        File stored = new File(dir.filePath("cfg", 2, DataSourceType.FILE, ""));
        assertTrue(stored.createNewFile());
        trace.setConfigPath(stored.getAbsolutePath());
        trace.setConfigVersion(2);
        trace.changeState(101);

        assertEquals(1, seen.size());
        assertEquals(stored, seen.get(0));
        assertEquals(stored, provider.queryEntities(new EntityQueryParams("cfg", new HashMap<>(), new HashMap<>(), null,
                Collections.emptyList())).get(0));
    }
}

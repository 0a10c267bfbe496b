package com.heytap.nearx.tangramconfig.datasource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.nearx.tangramconfig.Env;
import com.heytap.nearx.tangramconfig.bean.ConfigData;
import com.heytap.nearx.tangramconfig.device.MatchConditions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DirConfigTest {

    @Test
    public void scanKeepsTheNewestStoredVersionAndDeletesOlderOnes() throws Exception {
        DirConfig dir = new DirConfig(RuntimeEnvironment.getApplication(), Env.TEST, "prod", "", null, null,
                false, "main", null);
        dir.needCompatibles();
        File old = new File(dir.filePath("cfg", 2, DataSourceType.FILE, ""));
        File newest = new File(dir.filePath("cfg", 5, DataSourceType.FILE, ""));
        assertTrue(old.createNewFile());
        assertTrue(newest.createNewFile());

        List<ConfigData> local = dir.validateLocalConfigs();

        assertEquals(1, local.size());
        assertEquals("cfg", local.get(0).getConfigId());
        assertEquals(5, local.get(0).getConfigVersion());
        assertFalse(old.exists());
        assertTrue(newest.exists());
    }

    @Test
    public void anEmptyPrimaryDirectoryGivesWayToTheCompatibleConfigs() throws Exception {
        MatchConditions conditions = new MatchConditions("main", "CN", "pkg", 1, "", "", "model", "brand", null);
        DirConfig primary = new DirConfig(RuntimeEnvironment.getApplication(), Env.TEST, "compat", "", conditions,
                null, false, "main", null);
        primary.needCompatibles();
        primary.checkFileConfigDir();
        DirConfig compatible = new DirConfig(RuntimeEnvironment.getApplication(), Env.TEST, "compat", "", null,
                null, false, "main", null);
        compatible.needCompatibles();
        assertTrue(new File(compatible.filePath("cfg", 3, DataSourceType.FILE, "")).createNewFile());

        DirConfig dir = new DirConfig(RuntimeEnvironment.getApplication(), Env.TEST, "compat", "", conditions,
                null, false, "main", null);

        assertTrue(dir.needCompatibles());
        assertEquals(1, dir.validateLocalConfigs().size());
    }
}

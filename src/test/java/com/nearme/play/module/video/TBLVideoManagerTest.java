package com.nearme.play.module.video;

import static org.junit.Assert.assertTrue;

import com.oplus.play.middleware.comp.common.util.FileUtil2;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class TBLVideoManagerTest {

    @Test
    public void thePlayerPreCachesVideosInAFolderOfTheAppCache() {
        FileUtil2.init(RuntimeEnvironment.getApplication());

        TBLVideoManager.init();

        assertTrue(new File(FileUtil2.getCacheDir(), "pre_cache").isDirectory());
    }
}

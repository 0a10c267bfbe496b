package app.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.stat2.StatAgentTest;
import app.storage.GameStorage;
import media.capture.StorageDirs;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class ModulePreloaderTest {

    @Test
    public void preloadMakesTheAppFoldersAndHidesTheImageCacheFromTheMediaScanner() {
        ModulePreloader.preload();

        assertTrue(new File(GameStorage.gameDir).isDirectory());
        assertTrue(new File(GameStorage.cacheDir).isDirectory());
        assertTrue(new File(GameStorage.imageCacheDir, ".nomedia").isFile());
        assertTrue(new File(GameStorage.captureDir).isDirectory());
        assertEquals(GameStorage.captureDir, StorageDirs.getImageDir());
    }
}

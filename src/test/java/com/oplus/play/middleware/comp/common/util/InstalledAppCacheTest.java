package com.oplus.play.middleware.comp.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstalledAppCacheTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        InstalledAppCache.getInstance().removePackage("com.game.installed");
    }

    @Test
    public void anInstalledPackageIsFoundAndKeptUntilItIsRemovedFromTheCache() {
        assertFalse(InstalledAppCache.isPackageInstalled(app, "com.game.installed"));
        assertFalse(InstalledAppCache.getInstance().containsPackage("com.game.installed"));

        PackageInfo info = new PackageInfo();
        info.packageName = "com.game.installed";
        shadowOf(app.getPackageManager()).installPackage(info);
        assertTrue(InstalledAppCache.isPackageInstalled(app, "com.game.installed"));
        assertTrue(InstalledAppCache.getInstance().containsPackage("com.game.installed"));

        // the cache answers without asking the system again, until the package leaves it
        shadowOf(app.getPackageManager()).removePackage("com.game.installed");
        assertTrue(InstalledAppCache.isPackageInstalled(app, "com.game.installed"));
        assertTrue(InstalledAppCache.getInstance().removePackage("com.game.installed"));
        assertFalse(InstalledAppCache.isPackageInstalled(app, "com.game.installed"));
    }
}

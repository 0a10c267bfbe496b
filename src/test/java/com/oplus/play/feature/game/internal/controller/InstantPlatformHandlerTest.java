package com.oplus.play.feature.game.internal.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.heytap.game.instant.platform.proto.common.EnginerVersionInfo;
import com.oplus.play.middleware.comp.common.util.FileUtil2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;

import app.gamestart.EngineVersionManager;
import app.platform.AppInfo2;
import app.platform.AppInfoProvider;

@RunWith(RobolectricTestRunner.class)
public class InstantPlatformHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppInfo2.provider = (AppInfoProvider) Proxy.newProxyInstance(AppInfoProvider.class.getClassLoader(),
                new Class<?>[]{AppInfoProvider.class},
                (proxy, method, args) -> method.getName().equals("getPackageName") ? app.getPackageName() : null);
        FileUtil2.init(app);
    }

    @After
    public void tearDown() {
        AppInfo2.provider = null;
    }

    private File platformApk(String version, String content, String md5) throws Exception {
        File apk = new File(FileUtil2.getApkDirectory() + "instant_platform_v" + version + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(content.getBytes("UTF-8"));
        }
        EnginerVersionInfo info = new EnginerVersionInfo();
        info.setDownLoadLink("https://cdn.example/platform.apk");
        info.setLatestVerson(version);
        info.setSize("1.0");
        info.setEnceryMethod(md5 == null ? FileUtil2.getFileMd5(apk.getPath()) : md5);
        assertFalse(EngineVersionManager.cacheVersionInfo(info));
        return apk;
    }

    /** start() works off the main thread as the app calls it; here it runs on a plain thread. */
    private void startOffMainThread(InstantPlatformHandler handler) throws Exception {
        Thread thread = new Thread(handler::start);
        thread.start();
        thread.join();
    }

    @Test
    public void aDownloadedPlatformWhoseMd5MatchesIsHandedToTheInstaller() throws Exception {
        File apk = platformApk("1050", "platform", null);

        startOffMainThread(new InstantPlatformHandler(app));

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://" + app.getPackageName() + ".file/apk/" + apk.getName(), install.getData().toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void aDownloadedPlatformWithAnotherMd5IsDroppedNotInstalled() throws Exception {
        File apk = platformApk("1051", "broken", "00000000000000000000000000000000");

        startOffMainThread(new InstantPlatformHandler(app));

        assertFalse(apk.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

package com.oplus.play.feature.game.internal.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.game.instant.platform.proto.common.EnginerVersionInfo;
import com.oplus.play.middleware.comp.common.util.FileUtil2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.gamestart.EngineVersionManager;
import app.platform.AppInfo2;
import app.platform.AppInfoProvider;
import app.stat2.ExposureReporterTest;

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

    @Test
    @Config(application = ExposureReporterTest.TestApp.class)
    public void aPlatformServedWithoutALengthIsDownloadedUnderItsDialogAndChecked() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/platform.apk", exchange -> {
            // no Content-Length: the body comes chunked, a moment after the headers, as over a slow network
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.sendResponseHeaders(200, head ? -1 : 0);
            try (OutputStream body = exchange.getResponseBody()) {
                body.flush();
                Thread.sleep(head ? 0 : 500);
                body.write(head ? new byte[0] : "platform served in chunks".getBytes(StandardCharsets.UTF_8));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        try {
            EnginerVersionInfo info = new EnginerVersionInfo();
            info.setDownLoadLink("http://localhost:" + server.getAddress().getPort() + "/platform.apk");
            info.setLatestVerson("1052");
            info.setSize("1.0");
            // another platform's MD5: the check drops the download (the installer's file provider keeps the
            // first test's files root for the whole run)
            info.setEnceryMethod("00000000000000000000000000000000");
            assertFalse(EngineVersionManager.cacheVersionInfo(info));
            // the download library's provider (its context holder) and free space, as on a device
            app.getContentResolver().acquireContentProviderClient("com.nearme.play.com.liulishuo.okdownload").close();
            ShadowStatFs.registerStats(FileUtil2.getApkDirectory(), 1024, 1024, 1024);
            Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

            startOffMainThread(new InstantPlatformHandler(activity));

            Dialog progress = null;
            long deadline = System.currentTimeMillis() + 15_000;
            while ((progress == null || progress.isShowing()) && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                progress = ShadowDialog.getLatestDialog();
                Thread.sleep(20);
            }
            // the download ran to its end: its dialog closed and the file was checked and dropped
            assertNotNull(progress);
            assertFalse(progress.isShowing());
            assertFalse(new File(FileUtil2.getApkDirectory() + "instant_platform_v1052.apk").exists());
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            server.stop(0);
        }
    }
}

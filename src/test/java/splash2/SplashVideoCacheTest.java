package splash2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.oplus.play.feature.splash.internel.data.model.entity.SplashDataEntity;
import com.oplus.play.feature.splash.internel.data.model.entity.SplashEntity;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.preference.PreferenceHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import app.splash2.SplashCache;
import app.stat2.ExposureReporterTest;
import appcontext.AppContextHolder;
import splash3.SplashManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class SplashVideoCacheTest {

    @Test
    public void aDownloadedSplashVideoBecomesTheCachedFile() throws Exception {
        byte[] video = "splash video bytes".getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/splash/open.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(video);
            }
        });
        server.start();
        // the system starts the download library's provider (its context holder, declared in the manifest) with the
        // app; Robolectric starts a declared provider when it is first asked for
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.nearme.play.com.liulishuo.okdownload").close();
        try {
            String url = "http://localhost:" + server.getAddress().getPort() + "/splash/open.mp4";
            SplashVideoCache cache = SplashVideoCache.Companion.getInstance();
            assertNull(cache.getFinalFile(url));

            AtomicBoolean downloaded = new AtomicBoolean();
            cache.download(url, () -> downloaded.set(true));
            long deadline = System.currentTimeMillis() + 10_000;
            while (!downloaded.get() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }

            assertTrue(downloaded.get());
            File cached = cache.getFinalFile(url);
            assertArrayEquals(video, Files.readAllBytes(cached.toPath()));
            assertNull(cache.getTmpFile(url));
        } finally {
            server.stop(0);
        }
    }

    /** A media splash that came with a picture but no video: the launch's match passes it over and ends, as for no splash. */
    @Test
    public void aMediaSplashWithNoVideoEndsTheMatch() {
        // a fresh manager, as a new process has one: an earlier test's launch may have matched already
        ReflectionHelpers.setStaticField(SplashManager.class, "instance", null);
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ExposureReporterTest.setUpStatistics();
        try {
            SplashCache.saveSplashList(Collections.singletonList(new SplashDataEntity(5L, "media", "https://a.example/s.png", 4,
                    null, null, null, true, 0L, Long.MAX_VALUE, null, null, null, 2, 9L, null, null, false, 3, false, 0L, 0,
                    null, null, null, 1, false, null)));
            int[] reason = new int[1];
            SplashManager.getInstance().setListener(new SplashManager.SplashCallback() {
                @Override public void onSplashReady(SplashEntity entity) { }
                @Override public void onSplashFailed(SplashDataEntity entity, int code) { reason[0] = code; }
            });

            SplashManager.getInstance().startMatching();

            assertEquals(7, reason[0]);
        } finally {
            AppBusinessProxy.setDataStore(null);
            PreferenceHelper.getPreference(RuntimeEnvironment.getApplication().getPackageName() + "_splash_v1").clearAll();
        }
    }
}

package splash2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import app.stat2.ExposureReporterTest;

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
}

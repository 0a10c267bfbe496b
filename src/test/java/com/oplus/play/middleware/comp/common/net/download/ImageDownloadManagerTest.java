package com.oplus.play.middleware.comp.common.net.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.oplus.play.middleware.comp.common.util.FileUtil2;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class ImageDownloadManagerTest {

    private HttpServer server;
    private final List<String> fetched = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        FileUtil2.init(RuntimeEnvironment.getApplication());
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == int.class || type == long.class) {
                        return 0;
                    }
                    if (type == boolean.class) {
                        return false;
                    }
                    return type == String.class ? "" : null;
                }));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/img/", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            byte[] body = ("png of " + exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        server.stop(0);
    }

    @Test
    public void cachedImagesAnswerWithTheirLocalPathAndMissingOrExpiredOnesAreDownloaded() throws Exception {
        String host = "http://localhost:" + server.getAddress().getPort();
        File imageDir = new File(ReflectionHelpers.getField(ImageDownloadManager.Companion.getInstance(), "baseDir") + "/image");
        imageDir.mkdirs();
        File cached = new File(imageDir, "a.png");
        Files.write(cached.toPath(), "cached".getBytes(StandardCharsets.UTF_8));
        File expired = new File(imageDir, "c.png");
        Files.write(expired.toPath(), "old".getBytes(StandardCharsets.UTF_8));
        expired.setLastModified(System.currentTimeMillis() - 31L * 24 * 3600 * 1000);
        HashMap<String, String>[] answer = new HashMap[1];

        ImageDownloadManager.Companion.getInstance().downloadImages(
                new ArrayList<>(Arrays.asList(host + "/img/a.png", host + "/img/b.png", host + "/img/c.png")),
                map -> answer[0] = map);

        long end = System.currentTimeMillis() + 10_000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertNotNull(answer[0]);
        assertEquals(3, answer[0].size());
        assertEquals(cached.getPath(), answer[0].get(host + "/img/a.png"));
        assertEquals(new File(imageDir, "b.png").getPath(), answer[0].get(host + "/img/b.png"));
        assertEquals(expired.getPath(), answer[0].get(host + "/img/c.png"));
        assertEquals(2, fetched.size());
        end = System.currentTimeMillis() + 5000;
        while (!new File(imageDir, "b.png").exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("png of /img/b.png", new String(Files.readAllBytes(new File(imageDir, "b.png").toPath()), StandardCharsets.UTF_8));
    }
}

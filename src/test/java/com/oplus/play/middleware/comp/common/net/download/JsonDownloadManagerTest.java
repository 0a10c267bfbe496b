package com.oplus.play.middleware.comp.common.net.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.nearme.play.card.impl.util.CardLottieJsonManager;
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
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class JsonDownloadManagerTest {

    private static final String CACHED_URL = "http://localhost:1/anim1.json";
    private static final String STALE_URL = "http://localhost:1/anim2.json";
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
        server.createContext("/", exchange -> {
            fetched.add(exchange.getRequestURI().getPath());
            byte[] body = "{\"v\":\"fresh\"}".getBytes(StandardCharsets.UTF_8);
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
        if (CardLottieJsonManager.getInstance().getCardJsonMap("card-7") != null) {
            CardLottieJsonManager.getInstance().getCardJsonMap("card-7").clear();
        }
    }

    @Test
    public void prefetchTakesValidFreshCacheFilesAndDownloadsTheRest() throws Exception {
        String newUrl = "http://localhost:" + server.getAddress().getPort() + "/anim3.json";
        JsonDownloadManager manager = JsonDownloadManager.Companion.getInstance();
        // the card's folder: the card code in Base64 under the manager's json folder
        File cardDir = new File(ReflectionHelpers.getField(manager, "baseDir") + "/card/Y2FyZC03");
        cardDir.mkdirs();
        Files.write(new File(cardDir, "aHR0cDovL2xvY2FsaG9zdDoxL2FuaW0xLmpzb24=").toPath(),
                "{\"v\":\"cached\"}".getBytes(StandardCharsets.UTF_8));
        // an expired copy is dropped, and the url then fetched anew (here that fails: nothing listens there)
        File expired = new File(cardDir, "aHR0cDovL2xvY2FsaG9zdDoxL2FuaW0yLmpzb24=");
        Files.write(expired.toPath(), "{\"v\":\"old\"}".getBytes(StandardCharsets.UTF_8));
        expired.setLastModified(System.currentTimeMillis() - 31L * 24 * 3600 * 1000);

        manager.prefetch("card-7", Arrays.asList(CACHED_URL, STALE_URL, newUrl));

        CardLottieJsonManager jsons = CardLottieJsonManager.getInstance();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end
                && (jsons.getCardJson("card-7", CACHED_URL) == null || jsons.getCardJson("card-7", newUrl) == null)) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("{\"v\":\"cached\"}", jsons.getCardJson("card-7", CACHED_URL).trim());
        assertEquals("{\"v\":\"fresh\"}", jsons.getCardJson("card-7", newUrl));
        assertEquals(null, jsons.getCardJson("card-7", STALE_URL));
        assertFalse(expired.exists());
        assertEquals(Arrays.asList("/anim3.json"), fetched);
    }
}

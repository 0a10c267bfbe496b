package com.oplus.play.middleware.comp.common.net.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.sun.net.httpserver.HttpServer;

import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.stat2.StatAgentTest;

@RunWith(RobolectricTestRunner.class)
@Config(application = StatAgentTest.TestApp.class)
public class FileDownloadManagerTest {

    private static final byte[] BODY = "{\"frames\":[1,2,3]}".getBytes(StandardCharsets.UTF_8);

    private HttpServer server;

    @Before
    public void setUp() {
        // The request headers read the app's data store, which the app's start sets.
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
    }

    @After
    public void tearDown() {
        AppBusinessProxy.setDataStore(null);
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void downloadWritesTheBodyToThePathAndRefusesTheSameUrlWhileInFlight() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/anim.json", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/anim.json";
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "anim.json");
        Files.write(target.toPath(), "stale".getBytes(StandardCharsets.UTF_8));
        List<String> first = new CopyOnWriteArrayList<>();
        List<String> second = new CopyOnWriteArrayList<>();

        FileDownloadManager manager = FileDownloadManager.Companion.getInstance();
        manager.startDownload(new FileDownloadManager.DownloadTask(url, target.getPath(), new Recorder(first)));
        manager.startDownload(new FileDownloadManager.DownloadTask(url, target.getPath(), new Recorder(second)));
        assertEquals(List.of("fail:已经在下载任务中"), second);

        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end
                && !(first.size() == 2 && Files.exists(target.toPath()) && target.length() == BODY.length)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(List.of("start", "ok:" + target.getPath() + ":" + new String(BODY, StandardCharsets.UTF_8)), first);
        assertTrue(target.exists());
        assertArrayEquals(BODY, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void theListenerIsToldOfSuccessOnceTheFileIsOnDisk() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/frames.json", exchange -> {
            exchange.sendResponseHeaders(200, BODY.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(BODY);
            }
        });
        server.start();
        String url = "http://localhost:" + server.getAddress().getPort() + "/frames.json";
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "frames.json");
        Files.write(target.toPath(), "stale".getBytes(StandardCharsets.UTF_8));
        List<String> read = new CopyOnWriteArrayList<>();

        FileDownloadManager.Companion.getInstance().startDownload(new FileDownloadManager.DownloadTask(url, target.getPath(),
                new Recorder(new CopyOnWriteArrayList<>()) {
                    @Override
                    public void onSuccess(@NonNull String path, @NonNull String json) {
                        // the caller reads the file it was told of at once
                        try {
                            read.add(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
                        } catch (Exception e) {
                            read.add("unreadable: " + e);
                        }
                    }
                }));
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end && read.isEmpty()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(List.of(new String(BODY, StandardCharsets.UTF_8)), read);
    }

    private static class Recorder implements FileDownloadManager.DownloadListener {
        private final List<String> events;

        Recorder(List<String> events) {
            this.events = events;
        }

        @Override
        public void start() {
            events.add("start");
        }

        @Override
        public void onSuccess(@NonNull String path, @NonNull String json) {
            events.add("ok:" + path + ":" + json);
        }

        @Override
        public void onFailure(String message) {
            events.add("fail:" + message);
        }
    }
}

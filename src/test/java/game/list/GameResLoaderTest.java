package game.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nearme.play.model.data.entity.GameInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import app.cache.InstanceFactory;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import app.gameaction.GameActionContract;
import app.instance.ServiceHolder;
import app.stat2.ExposureReporterTest;
import app.view.GameRepository;
import gameres.GamePaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class GameResLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<GameInfo> updatedGames = new ArrayList<>();

    @After
    public void tearDown() {
        ServiceHolder.setFactory(null);
        AppBusinessProxy.setDataStore(null);
    }

    /** A data store with no statistics values, as the statistics events read it. */
    static void useDataStore() {
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getStatParams")) {
                        return new HashMap<String, String>();
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
    }

    private void registerRepository() {
        useDataStore();
        GameRepository repository = (GameRepository) Proxy.newProxyInstance(GameRepository.class.getClassLoader(),
                new Class[]{GameRepository.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateGame")) {
                        updatedGames.add((GameInfo) args[0]);
                    }
                    return null;
                });
        ServiceHolder.setFactory(new InstanceFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> T create(Class<T> key) {
                return key == GameRepository.class ? (T) repository : null;
            }
        });
    }

    private static byte[] gamePackage(String manifestJson) throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (JarOutputStream jar = new JarOutputStream(bytes, manifest)) {
            jar.putNextEntry(new ZipEntry("index.html"));
            jar.write("<html></html>".getBytes(StandardCharsets.UTF_8));
            jar.closeEntry();
            jar.putNextEntry(new ZipEntry("manifest.json"));
            jar.write(manifestJson.getBytes(StandardCharsets.UTF_8));
            jar.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** Collects what the loader reports for one game. */
    private static class Calls implements GameActionContract.GameActionCallback {
        final List<String> events = new ArrayList<>();
        volatile boolean ended;

        @Override public void onProgress(String packageName, int progress) { events.add("progress " + progress); }
        @Override public void onPause(String packageName) { events.add("loading " + packageName); }
        @Override public void onResume(String packageName, int code) { events.add("error " + code); ended = true; }
        @Override public void onCancel(String packageName) { events.add("ready " + packageName); ended = true; }
    }

    /** Serves the package, asks the loader for the game and waits for its end. */
    private Calls load(GameResLoader loader, GameInfo game, byte[] pkg) throws Exception {
        return load(loader, game, pkg, false);
    }

    /** As load; chunked serves the package without a length, its body a moment after the headers. */
    private Calls load(GameResLoader loader, GameInfo game, byte[] pkg, boolean chunked) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/game.gpk", exchange -> {
            // the download library asks for the length with a HEAD first; a file server answers it without a body
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            if (!chunked) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(pkg.length));
            }
            exchange.sendResponseHeaders(200, head ? -1 : chunked ? 0 : pkg.length);
            try (OutputStream body = exchange.getResponseBody()) {
                if (chunked && !head) {
                    body.flush();
                    Thread.sleep(500);
                }
                body.write(head ? new byte[0] : pkg);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        // the system starts the download library's provider (its context holder, declared in the manifest) with the
        // app; Robolectric starts a declared provider when it is first asked for
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.nearme.play.com.liulishuo.okdownload").close();
        // free space on the device, which the library checks before it writes (Robolectric reports none)
        ShadowStatFs.registerStats(folder.getRoot(), 1024, 1024, 1024);
        Calls calls = new Calls();
        try {
            game.setGameUrl("http://localhost:" + server.getAddress().getPort() + "/game.gpk");
            loader.startAction(game, calls);
            long deadline = System.currentTimeMillis() + 15_000;
            while (!calls.ended && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            server.stop(0);
        }
        return calls;
    }

    private GameInfo game(String pkgName, int versionCode, String md5) {
        GameInfo game = new GameInfo();
        game.setPkgName(pkgName);
        game.setResourceType(2);
        game.setVersionCode(versionCode);
        game.setGkpMD5(md5);
        return game;
    }

    @Test
    public void aGamesResourcePackageIsDownloadedUnpackedAndReported() throws Exception {
        registerRepository();
        GamePaths.setDownloadDir(folder.newFolder("download").getPath());
        GamePaths.setExtractDir(folder.newFolder("games").getPath());
        byte[] pkg = gamePackage("{\"package\":\"com.demo.game\",\"versionCode\":7,\"minPlatformVersion\":1}");
        GameResLoader loader = new GameResLoader();
        GameInfo game = game("com.demo.game", 7, md5(pkg));

        Calls calls = load(loader, game, pkg);

        assertEquals("com.demo.game", updatedGames.get(0).getPkgName());
        assertTrue(calls.events.contains("loading com.demo.game"));
        assertEquals("ready com.demo.game", calls.events.get(calls.events.size() - 1));
        assertTrue(new File(GamePaths.getExtractPath("com.demo.game") + "/index.html").isFile());
        assertFalse(new File(GamePaths.getDownloadPath("com.demo.game")).exists());
        assertFalse(loader.isInstalled("com.demo.game"));
    }

    @Test
    public void aGamesResourcePackageServedWithoutALengthIsStillUnpacked() throws Exception {
        registerRepository();
        GamePaths.setDownloadDir(folder.newFolder("download").getPath());
        GamePaths.setExtractDir(folder.newFolder("games").getPath());
        byte[] pkg = gamePackage("{\"package\":\"com.demo.chunked\",\"versionCode\":5,\"minPlatformVersion\":1}");

        Calls calls = load(new GameResLoader(), game("com.demo.chunked", 5, md5(pkg)), pkg, true);

        assertEquals("ready com.demo.chunked", calls.events.get(calls.events.size() - 1));
        assertTrue(new File(GamePaths.getExtractPath("com.demo.chunked") + "/index.html").isFile());
    }

    @Test
    public void aDamagedOrMismatchedPackageIsReportedWithItsErrorCode() throws Exception {
        registerRepository();
        GamePaths.setDownloadDir(folder.newFolder("download").getPath());
        GamePaths.setExtractDir(folder.newFolder("games").getPath());
        byte[] pkg = gamePackage("{\"package\":\"com.demo.a\",\"versionCode\":3,\"minPlatformVersion\":1}");
        GameResLoader loader = new GameResLoader();

        // the package's MD5 is not the one the game names: 16, and the download is removed
        Calls wrongMd5 = load(loader, game("com.demo.a", 3, "0123456789abcdef0123456789abcdef"), pkg);
        assertEquals("error 16", wrongMd5.events.get(wrongMd5.events.size() - 1));
        assertFalse(new File(GamePaths.getDownloadPath("com.demo.a")).exists());

        // a package without the game's index page: 14
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        try (JarOutputStream jar = new JarOutputStream(bytes, manifest)) {
            jar.putNextEntry(new ZipEntry("manifest.json"));
            jar.write("{}".getBytes(StandardCharsets.UTF_8));
            jar.closeEntry();
        }
        Calls noIndex = load(loader, game("com.demo.b", 3, "MD5_NOT_VERTIFY"), bytes.toByteArray());
        assertEquals("error 14", noIndex.events.get(noIndex.events.size() - 1));

        // unpacked, but the manifest is of another version than the game's: 18
        Calls otherVersion = load(loader, game("com.demo.c", 4, md5(pkg)), pkg);
        assertEquals("error 18", otherVersion.events.get(otherVersion.events.size() - 1));
    }

    @Test
    public void aGameRunsOnThisPlatformUnlessItsManifestNeedsANewerOne() throws Exception {
        registerRepository();
        GamePaths.setDownloadDir(folder.newFolder("download").getPath());
        GamePaths.setExtractDir(folder.newFolder("games").getPath());
        GameResLoader loader = new GameResLoader();
        int platform = com.oplus.play.middleware.comp.common.util.AppConfig.platformVersion;
        String[] expected = {"ready com.demo.v0", "ready com.demo.v1", "error 15"};
        for (int i = 0; i < 3; i++) {
            byte[] pkg = gamePackage("{\"package\":\"com.demo.v" + i + "\",\"versionCode\":2,\"minPlatformVersion\":"
                    + (platform - 1 + i) + "}");
            Calls calls = load(loader, game("com.demo.v" + i, 2, md5(pkg)), pkg);
            assertEquals(expected[i], calls.events.get(calls.events.size() - 1));
        }
    }
}

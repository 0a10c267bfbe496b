package com.oplus.play.middleware.comp.common.module.battle.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.nearme.play.model.data.entity.GameInfo;
import com.oplus.play.core.util.NetworkStateManager;
import com.oplus.play.feature.im.internel.im.viewmodel.IMViewModel;
import com.oplus.play.middleware.comp.common.app.BaseApp;
import com.oplus.play.middleware.comp.common.util.AppBusinessProxy;
import com.oplus.play.middleware.comp.common.util.AppDataStore;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

import app.stat2.ExposureReporterTest;
import app.view.GameRepository;
import gameres.GamePaths;

@RunWith(RobolectricTestRunner.class)
@Config(application = ExposureReporterTest.TestApp.class)
public class BasePrepareGameViewModelTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<GameInfo> updatedGames = new ArrayList<>();
    private final ViewModelStore store = new ViewModelStore();
    private String downloadDir;
    private String extractDir;
    private boolean wasOnline;

    @Before
    public void setUp() throws Exception {
        // the device is on a wifi network
        wasOnline = online().get();
        Context context = BaseApp.getSharedBaseApp();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkStateManager.init(context);
        NetworkStateManager.getNetType(context);
        downloadDir = ReflectionHelpers.getStaticField(GamePaths.class, "downloadDir");
        extractDir = ReflectionHelpers.getStaticField(GamePaths.class, "extractDir");
        GamePaths.setDownloadDir(folder.newFolder("download").getPath());
        GamePaths.setExtractDir(folder.newFolder("games").getPath());
        GameRepository games = (GameRepository) Proxy.newProxyInstance(GameRepository.class.getClassLoader(),
                new Class<?>[]{GameRepository.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateGame")) {
                        updatedGames.add((GameInfo) args[0]);
                    }
                    return null;
                });
        AppBusinessProxy.setDataStore((AppDataStore) Proxy.newProxyInstance(AppDataStore.class.getClassLoader(),
                new Class<?>[]{AppDataStore.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getService") && args[0] == GameRepository.class) {
                        return games;
                    }
                    if (method.getName().equals("getStatParams")) {
                        return new HashMap<String, String>();
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                }));
    }

    @After
    public void tearDown() {
        // the view model leaves the event bus
        store.clear();
        online().set(wasOnline);
        AppBusinessProxy.setDataStore(null);
        ReflectionHelpers.setStaticField(GamePaths.class, "downloadDir", downloadDir);
        ReflectionHelpers.setStaticField(GamePaths.class, "extractDir", extractDir);
    }

    private static AtomicBoolean online() {
        return ReflectionHelpers.getStaticField(NetworkStateManager.class, "initialized");
    }

    private static byte[] gamePackage() throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (JarOutputStream jar = new JarOutputStream(bytes, manifest)) {
            jar.putNextEntry(new ZipEntry("index.html"));
            jar.write("<html></html>".getBytes(StandardCharsets.UTF_8));
            jar.closeEntry();
            jar.putNextEntry(new ZipEntry("manifest.json"));
            jar.write("{\"package\":\"com.battle.chess\",\"versionCode\":5,\"minPlatformVersion\":1}"
                    .getBytes(StandardCharsets.UTF_8));
            jar.closeEntry();
        }
        return bytes.toByteArray();
    }

    @Test
    public void anInvitedGamesResourcesAreDownloadedWithProgressAndReportedDone() throws Exception {
        byte[] pkg = gamePackage();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/chess.gpk", exchange -> {
            // the download library asks for the length with a HEAD first; a file server answers it without a body
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(pkg.length));
            exchange.sendResponseHeaders(200, head ? -1 : pkg.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(head ? new byte[0] : pkg);
            }
        });
        server.start();
        // the download library's context holder, declared in the manifest, starts when first asked for here;
        // and the free space it checks before writing (Robolectric reports none)
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.nearme.play.com.liulishuo.okdownload").close();
        ShadowStatFs.registerStats(folder.getRoot(), 1024, 1024, 1024);
        GameInfo game = new GameInfo();
        game.setPkgName("com.battle.chess");
        game.setResourceType(2);
        game.setVersionCode(5);
        game.setGkpMD5("MD5_NOT_VERTIFY");
        game.setGameUrl("http://localhost:" + server.getAddress().getPort() + "/chess.gpk");
        // the chat screen's view model, as the app makes it
        IMViewModel viewModel = new ViewModelProvider(store,
                new ViewModelProvider.AndroidViewModelFactory(BaseApp.getSharedBaseApp())).get(IMViewModel.class);
        List<String> calls = new ArrayList<>();
        boolean downloading;
        try {
            viewModel.downloadGame(null, game, new BasePrepareGameViewModel.PrepareCallback() {
                @Override public void onReady(String pkgName) { calls.add("loading " + pkgName); }
                @Override public void onProgress(String pkgName, int progress) { calls.add("progress " + progress); }
                @Override public void onError(String pkgName, int error) { calls.add("error " + error); }
                @Override public void onCancel(String pkgName) { calls.add("done " + pkgName); }
            });
            downloading = viewModel.isDownloading("com.battle.chess");
            long deadline = System.currentTimeMillis() + 15_000;
            while (!calls.contains("done com.battle.chess") && !calls.toString().contains("error")
                    && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } finally {
            server.stop(0);
        }

        assertEquals("com.battle.chess", updatedGames.get(0).getPkgName());
        assertTrue(downloading);
        assertEquals(List.of("progress 0", "loading com.battle.chess"), calls.subList(0, 2));
        assertTrue(calls.toString(), calls.contains("progress 98"));
        assertEquals("done com.battle.chess", calls.get(calls.size() - 1));
        assertTrue(new File(GamePaths.getExtractPath("com.battle.chess") + "/index.html").isFile());
        assertFalse(viewModel.isDownloading("com.battle.chess"));
    }
}
